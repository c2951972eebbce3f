/*
 * Called with a view once that view has been created.
 */
package com.nortetor.ip360.view.picker

import android.view.View

interface ViewCreatedListener {

    fun onViewCreated(v: View)
}
