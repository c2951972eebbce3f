/*
 * Requests an encryption public key through the shared ApiClient and publishes the outcome on one
 * of four LiveData streams chosen by the type number 1 to 4. The caller's miniType and ext pass
 * through unchanged into the result. A failure or a reply without code 200 and data publishes an
 * empty key, so observers still get a result. A null response posts nothing, and so does a type
 * outside 1..4.
 */
package app.encrypt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse
import com.nortetor.ip360.bean.EncryptBean
import cz.msebera.android.httpclient.Header

class EncryptViewModel:ViewModel() {

    private val TYPE_1=1
    private val TYPE_2=2
    private val TYPE_3=3
    private val TYPE_4=4
    val type1Live:MutableLiveData<EncryptLiveDataBean> by lazy { MutableLiveData<EncryptLiveDataBean>() }
    val type2Live:MutableLiveData<EncryptLiveDataBean> by lazy { MutableLiveData<EncryptLiveDataBean>() }
    val type3Live:MutableLiveData<EncryptLiveDataBean> by lazy { MutableLiveData<EncryptLiveDataBean>() }
    val type4Live:MutableLiveData<EncryptLiveDataBean> by lazy { MutableLiveData<EncryptLiveDataBean>() }

    /**
     * Uses setValue, so the ApiClient callbacks must arrive on the main thread.
     */
    private fun postResult(type:Int,result:EncryptLiveDataBean){
        if(type==TYPE_1){
            type1Live.value=result
        }else if(type==TYPE_2){
            type2Live.value=result
        }else if(type==TYPE_3){
            type3Live.value=result
        }else if(type==TYPE_4){
            type4Live.value=result
        }
    }

    fun fetchEncryptKey(type: Int){
        requestEncryptKey(type,null,null)
    }

    fun requestEncryptKey(type: Int,miniType:Int?,ext:String?){
        ApiClient.instance().enqueue(object:ApiCallback{
            override fun onApiResult(apiType: Int, errorMsg: String?, result: ApiResponse?) {
                if(result!=null){
                    // Throws ClassCastException if the response is not an EncryptBean.
                    val bean = result as EncryptBean
                    if(bean.code==200 && bean.datas!=null){
                        postResult(type, EncryptLiveDataBean(miniType,bean.datas!!.encryptPubKey,ext))
                    }else{
                        postResult(type, EncryptLiveDataBean(miniType,"",ext))
                    }
                }
            }

            override fun onApiResultFailure(apiType: Int, result: Array<Header>?,
                                            content: ByteArray?, error: Throwable?) {
                postResult(type, EncryptLiveDataBean(miniType,"",ext))
            }

        })
    }

    /**
     * Exposes the private type numbers so callers can pass them to fetchEncryptKey and pick the
     * matching stream.
     */
    public fun getType1() : Int{
        return TYPE_1
    }

    public fun getType2() : Int{
        return TYPE_2
    }

    public fun getType3() : Int{
        return TYPE_3
    }

    public fun getType4() : Int{
        return TYPE_4
    }
}
