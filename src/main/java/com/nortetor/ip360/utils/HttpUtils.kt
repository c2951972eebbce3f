package com.nortetor.ip360.utils

import android.os.Handler
import android.os.Looper
import app.common.net.config.ApiUrls
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.invoices.ConnectCallBack
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 按接口路径发 GET / POST（参数带上登录 token），返回的文本交给 ConnectCallBack；另可下载文件。
 * 回调都在主线程。
 */
object HttpUtils {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun token(): String =
        SharedPrefsHelper.getValue(MyApplication.getAppInstance(), "IP360_user_key", "token", 0)?.toString() ?: ""

    fun getWithParams(url: String, params: Map<out String?, String?>?, callBack: ConnectCallBack) {
        val builder = ApiUrls.url(url).toHttpUrl().newBuilder()
        params?.forEach { (k, v) -> if (k != null && v != null) builder.addQueryParameter(k, v) }
        builder.addQueryParameter("token", token())
        execute(Request.Builder().url(builder.build()).get().build(), callBack)
    }

    fun postWithParams(url: String, params: Map<out String?, String?>?, callBack: ConnectCallBack) {
        val body = FormBody.Builder()
        params?.forEach { (k, v) -> if (k != null && v != null) body.add(k, v) }
        body.add("token", token())
        execute(Request.Builder().url(ApiUrls.url(url)).post(body.build()).build(), callBack)
    }

    private fun execute(request: Request, callBack: ConnectCallBack) {
        callBack.onStart()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callBack.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    response.use { it.body?.string() ?: "" }
                } catch (e: IOException) {
                    mainHandler.post { callBack.onFailure(e) }
                    return
                }
                if (response.isSuccessful) {
                    mainHandler.post { callBack.onSuccess(text) }
                } else {
                    mainHandler.post { callBack.onFailure(IOException("HTTP " + response.code)) }
                }
            }
        })
    }

    /**
     * 下载 url（可为接口路径）指向的文件，由 FileCallBack 写到它的目录与文件名。
     */
    fun downloadFile(url: String, callBack: FileCallBack) {
        val request = Request.Builder().url(ApiUrls.url(url)).get().build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callBack.onError(call, e, 0) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val file = response.use { callBack.parseNetworkResponse(it, 0) }
                    mainHandler.post { callBack.onResponse(file, 0) }
                } catch (e: Exception) {
                    mainHandler.post { callBack.onError(call, e, 0) }
                }
            }
        })
    }
}
