/*
 * Callback contract in which onStart defaults to empty, while success and failure must be
 * implemented.
 */
package com.nortetor.ip360.invoices

interface ConnectCallBack {
    fun onStart() {}
    fun onSuccess(success : String?)
    fun onFailure(message : Exception?)
}
