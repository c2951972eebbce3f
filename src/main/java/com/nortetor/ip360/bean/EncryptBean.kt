/*
 * Response bean whose datas holds an optional encryption public key.
 */
package com.nortetor.ip360.bean

import app.net.ApiResponse

class EncryptBean : ApiResponse() {
    var datas: Encrypt? = null

    class Encrypt(
        var encryptPubKey: String? = null
    )
}
