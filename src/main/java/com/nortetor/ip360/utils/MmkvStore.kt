package com.nortetor.ip360.utils

import android.content.Context
import android.content.SharedPreferences
import com.nortetor.ip360.application.MyApplication

/**
 * Small text values grouped by store name; each store is a preference file of that name.
 */
object MmkvStore {

    /** The value, or "" when none is stored. */
    fun getString(key: String, store: String): String {
        return prefs(store).getString(key, "") ?: ""
    }

    fun putString(key: String, value: String?, store: String) {
        prefs(store).edit().putString(key, value).apply()
    }

    private fun prefs(store: String): SharedPreferences {
        return MyApplication.getInstance().getSharedPreferences(store, Context.MODE_PRIVATE)
    }
}
