/*
 * Value delivered to observers of a public-key request.
 */
package app.encrypt

data class EncryptLiveDataBean(val miniType:Int?, val encryptPubKey:String?, val ext:String?)
