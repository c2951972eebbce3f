/*
 * Shows the user's evidence items of product code 20003 as a paged, searchable list, and runs bulk
 * actions on the adapter's items: apply for a certificate, delete, download, send a notification
 * letter, or start a notarization upload. toRefresh clears evidenceList, resets pageIndex to 1 and
 * calls loadPage. onLoadMore advances pageIndex and calls loadPage again. Each loadPage callback
 * drops items whose status is not 0, appends the rest to evidenceList (which the adapter shares)
 * and hands the list to adapter.updateData. A ConfigBean on EventBus triggers a refresh, and a
 * successful delete posts one. initData registers with EventBus and onDestroy unregisters, so
 * events only arrive while the activity is alive.
 */
package com.nortetor.ip360.kotlin.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.DownLoadListActivity
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.bean.BaseStringBean
import com.nortetor.ip360.bean.CloudEviItemBean
import com.nortetor.ip360.bean.CloudEvidenceBean
import com.nortetor.ip360.bean.SnapShotBean
import com.nortetor.ip360.fragment.UpdateListener
import com.nortetor.ip360.kotlin.entity.TuominFileEntity
import com.nortetor.ip360.modle.ProductPKValueCode
import com.nortetor.ip360.notificationletter.NotificationLetterActivity
import com.nortetor.ip360.utils.FileDownloader
import com.nortetor.ip360.utils.FileSizes
import com.nortetor.ip360.utils.ObjectUtils
import com.nortetor.ip360.utils.PopupHelper2
import com.nortetor.ip360.utils.StringUtils
import com.nortetor.ip360.view.ConfirmDialog
import com.nortetor.ip360.view.RefreshListView
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import app.adapter.CloudEvidenceAdapter
import app.config.AppConstants
import app.db.DownloadManager
import app.model.ConfigBean
import app.model2.FileInfo
import app.net.ApiCallback
import app.net.ApiClient
import app.net.ApiResponse
import app.util.ToastUtil
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_tuomin_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the list's refresh and load-more listener, and as the adapter's UpdateListener through
 * update().
 */
class TuominListActivity : BaseActivity(), RefreshListView.OnRefreshListener2,
    RefreshListView.OnLoadListener, UpdateListener {

    /**
     * Created in initData; every action after that dereferences it with !!, so none may run before
     * initData.
     */
    private var adapter: CloudEvidenceAdapter? = null

    /**
     * Index in evidenceList of the row whose option panel update() last saw opened. Reset to 0
     * whenever the list is reloaded.
     */
    private var lastPosition = 0

    /**
     * Handed to the adapter in initData.
     */
    private lateinit var adapterListener: CloudEvidenceAdapter.AdapterListener
    /**
     * One slot shared by showOkDialog, showSuccessDialogWithFinish and showInfoDialog, so only one
     * of these three messages shows at a time.
     */
    private var messageDialog: ConfirmDialog? = null
    private lateinit var settingsDialog: ConfirmDialog
    /**
     * Given to the adapter's constructor; its callbacks only log each stage of a share.
     */
    private var shareListener: UMShareListener? = null
    /**
     * Keeps repeated download prompts from stacking; see showDownloadDialog.
     */
    private var downloadDialog: ConfirmDialog? = null
    /**
     * Same list object the adapter receives in its constructor and in updateData. Clearing or
     * appending here changes what the adapter shows once it is notified.
     */
    private val evidenceList = mutableListOf<CloudEviItemBean>()
    /**
     * Holds the most recent searchEvidence response, replaced on every successful callback.
     */
    private var evidenceBean: CloudEvidenceBean = CloudEvidenceBean()
    /**
     * Passed as the search type, the adapter's product codes, the download task types and the
     * certificate request's productCode string.
     */
    val productCode = 20003

    /**
     * One-based page number of the last page requested; loadPage steps it back when a later page
     * fails or comes back empty.
     */
    private var pageIndex = 1
    private val userId = MyApplication.getInstance().userId

    /**
     * Sends one ProductPKValueCode per adapter item, with the code as a string such as "20003", to
     * applyCertificate. The reply is a BaseStringBean whose data field is parsed again as JSON.
     * Selection mode is left whenever the inner code is 200, whether or not datas.success is true.
     * Success shows a dialog that ends the activity with result 1; otherwise datas.msg is shown.
     */
    private fun applyForCertificate() {
        if (adapter!!.items.size > 0) {
            showLoading("正在加载")
            val productPKValueCodes = mutableListOf<ProductPKValueCode>()
            for (i in adapter!!.items.indices) {
                val productPKValueCode = ProductPKValueCode()
                productPKValueCode.productCode = "" + productCode
                productPKValueCode.pkValue = "" + adapter!!.items[i].pkValue
                productPKValueCodes.add(productPKValueCode)
            }
            // The loading dialog is dismissed first in both callbacks, so it closes whatever the
            // outcome.
            ApiClient.getInstance().applyCertificate(productPKValueCodes, 0, object : ApiCallback {
                override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                    dismissLoadingDialog()
                    val resp = response as BaseStringBean
                    if (resp.code == 200) {
                        val jsonRoot = JSON.parseObject(resp.data)
                        if (jsonRoot.getIntValue("code") == 200) {
                            val datas = jsonRoot.getJSONObject("datas")
                            resetSelectionMode()
                            if (datas.getBooleanValue("success")) {
                                val msg = datas.getString("msg")
                                showSuccessDialogWithFinish(msg)
                            } else {
                                val msg = datas.getString("msg")
                                showInfoDialog(msg)
                            }
                        } else {
                            ToastUtil.showShortToast(
                                this@TuominListActivity,
                                jsonRoot.getString("msg")
                            )
                        }
                    } else {
                        ToastUtil.showShortToast(this@TuominListActivity, resp.message)
                    }
                }

                // A transport failure leaves selection mode as it was, so the user can retry with
                // the same items.
                override fun onApiResultFailure(
                    code: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    dismissLoadingDialog()
                    ToastUtil.showShortToast(this@TuominListActivity, "申请失败，请重试")
                }

            })
        } else {
            ToastUtil.showShortToast(this, "请选择证据")
        }
    }

    /**
     * Returns false and shows a warning at the first item whose certificateStatusCanApply is
     * false. Any other case, an empty list included, returns true. Callers proceed only on true.
     */
    private fun hasUnapplicableCertificate(): Boolean {
        if (adapter!!.items.size != 0) {
            for (item in adapter!!.items) {
                if (!item.certificateStatusCanApply) {
                    ConfirmDialog(this).setMessage("您选择的证据中包含已出证证据，请重新选择后再提交！")
                        .setNegativeButton("取消").setPositiveButton("确定").show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true and warns at the first item whose certificateStatus is the string "3". The
     * item's status is compared as text, not as a number.
     */
    private fun hasPendingCertificate(): Boolean {
        if (adapter!!.items.size != 0) {
            for (item in adapter!!.items) {
                if ("3" == item.certificateStatus) {
                    ConfirmDialog(this).setMessage("您选择的证据中包含正在申请存证证明中的证据，请重新选择后再提交！")
                        .setNegativeButton("取消").setPositiveButton("确定").show()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns false at the first item whose certificateStatusSuccess is false, so true means every
     * item has a successful certificate or the list is empty.
     */
    private fun hasNotAppliedCertificate(): Boolean {
        if (adapter!!.items.size != 0) {
            for (item in adapter!!.items) {
                if (!item.certificateStatusSuccess) {
                    ConfirmDialog(this).setMessage("您选择的证据中包含未申请存证证明的证据，请重新选择后再提交！")
                        .setNegativeButton("取消").setPositiveButton("确定").show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true at the first expired item; only one warning dialog is shown, however many items
     * are expired.
     */
    private fun hasExpiredCertificate(): Boolean {
        if (adapter!!.items.size != 0) {
            for (item in adapter!!.items) {
                if (item.isExpirationBoolean) {
                    ConfirmDialog(this).setMessage("您的选择包含已过期的证据，请重新选择！")
                        .setNegativeButton("取消").setPositiveButton("确定").show()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Items already known to DownloadManager get a prompt instead of a new task.
     * showDownloadDialog ignores calls while its dialog is up, so a mixed selection yields one
     * dialog, not one per item. Selection mode is left after the loop.
     */
    private fun downloadSelected() {
        val items = adapter!!.items
        if (items.size > 0) {
            for (i in items.indices) {
                if (isDownloaded(items[i].pkValue)) {
                    showDownloadDialog("已下载，前往下载列表查看？")
                } else downloadFile(items[i])
            }
            resetSelectionMode()
        } else {
            ToastUtil.showShortToast(this, "请选择证据")
        }
    }

    /**
     * Needs the item's local clientFilePath to exist; otherwise it shows a notice and stops. Only
     * items with fileType 20003 get a task, and others fall through without any message. If
     * certificateUrl is set, the certificate is fetched from ossCertificateUrl into certificateDir
     * under the URL's last path segment. For example, ".../cert/abc.pdf" gives certificateDir +
     * "/abc.pdf". The task's tempPath stays empty when there is no certificateUrl.
     */
    private fun downloadFile(bean: CloudEviItemBean) {
        if (StringUtils.isEmpty(bean.clientFilePath) || !File(bean.clientFilePath).exists()) {
            showOkDialog("您所“下载”证据路径发生变化，或者源文件已经不存在，暂时无法进行下载。")
            return
        }
        if (bean.fileType == 20003) {
            val downLoadBean = FileInfo()
            var outPath = ""
            if (!StringUtils.isEmpty(bean.certificateUrl)) {
                outPath =
                    AppConstants.certificateDir + "/" + bean.certificateUrl.substring(bean.certificateUrl.lastIndexOf("/") + 1)
                FileDownloader.downloadFile(bean.ossCertificateUrl, outPath)
            }
            downLoadBean.tempPath = outPath
            downLoadBean.filePath = bean.clientFilePath
            downLoadBean.fileName = bean.fileTitle
            downLoadBean.type = productCode
            downLoadBean.mobiletype = productCode
            downLoadBean.fileType = bean.fileType
            downLoadBean.fileSize = FileSizes.formatSizeKM(bean.fileSize)
            downLoadBean.llsize = "" + bean.fileSize
            downLoadBean.position = 0
            downLoadBean.fileTime = bean.fileTime
            downLoadBean.resourceId = bean.pkValue
            downLoadBean.fileLoc = bean.fileLocation
            downLoadBean.fileCreatetime = bean.fileDate
            downLoadBean.resourceId = bean.pkValue
            downLoadBean.fileFormat = bean.fileFormat
            downLoadBean.reMark = bean.remarkText
            downLoadBean.dataType = bean.dataType
            DownloadManager.getInstance().addTask(
                downLoadBean.fileTime,
                downLoadBean.downloadUrl,
                downLoadBean.fileSize,
                downLoadBean.fileType,
                downLoadBean.reMark,
                downLoadBean.status,
                downLoadBean.progress,
                downLoadBean.mobiletype,
                downLoadBean.fileUrl,
                downLoadBean.ossUrl,
                0,
                downLoadBean.savePath,
                downLoadBean.fileName,
                downLoadBean.objectKey
            )
            // Stores the download moment under the item's pkValue as "yyyy-MM-dd HH:mm:ss" text,
            // formatted with the device's default locale.
            DownloadManager.getInstance().recordDownloadTime(
                "0",
                "${bean.pkValue}",
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance(Locale.CHINA).time.time)
            )
            showDownloadDialog("下载中，前往下载列表查看？")
        }
    }

    /**
     * Mode 1 is passed both by toRefresh and by onLoadMore. The empty-view hint depends on whether
     * the search field is blank: "no files yet" or "no search results". The query is read from the
     * field at call time, so a search only needs the field filled before toRefresh.
     */
    private fun loadPage(mode: Int, page: Int, type: Int) {
        if (StringUtils.isEmpty(et_find_service.text.toString().trim())) {
            (kong_view_hint as TextView).text = "您目前还没有文件"
        } else {
            (kong_view_hint as TextView).text = "没有搜索到相关内容"
        }
        showLoading("正在加载...")
        ApiClient.getInstance().searchEvidence(
            et_find_service.text.toString(),
            page,
            type,
            1,
            mode,
            10,
            1,
            object : ApiCallback {
                override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                    // In mode 1 the pull-to-refresh header and the load-more footer are both
                    // closed, and the footer text is reset to "查看更多".
                    if (mode == 1) {
                        tuomin_listview.onRefreshComplete()
                        tuomin_listview.setLoadStart("查看更多")
                        tuomin_listview.onLoadComplete()
                    } else {
                        tuomin_listview.onLoadComplete()
                    }
                    evidenceBean = response as CloudEvidenceBean
                    val list = mutableListOf<CloudEviItemBean>()
                    if (!ObjectUtils.isEmpty(evidenceBean)) {
                        if (evidenceBean.code == 200) {
                            val tempList: MutableList<CloudEviItemBean> = evidenceBean.datas
                            if (tempList.size > 0) {
                                val iterator = tempList.iterator()
                                while (iterator.hasNext()) {
                                    val bean = iterator.next()
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while filtering the response
                                    // list in place.
                                    if (bean.status != 0) {
                                        iterator.remove()
                                    }
                                }
                                evidenceList.addAll(tempList)
                            } else {
                                // An empty page marks the footer as finished. The page number is
                                // stepped back only if pageIndex still equals this page, so a
                                // newer request that already advanced it is not undone. Example:
                                // pageIndex 3, load more asks for 4, it is empty, pageIndex
                                // returns to 3 and the next load more asks for 4 again.
                                tuomin_listview.setLoadComplete("没有更多数据了")
                                if (page > 1 && pageIndex == page) pageIndex--
                            }
                            if (evidenceList.size > 0) {
                                kong_view.visibility = View.GONE
                                for (i1 in evidenceList.indices) {
                                    // Every item accumulated so far is preloaded again on each
                                    // page, not only the new ones.
                                    DownloadManager.getInstance().preload(
                                        evidenceList[i1].fileUrl,
                                        0
                                    )
                                }
                            } else kong_view.visibility = View.VISIBLE
                            // The adapter gets the whole accumulated list plus the page number,
                            // even when the page added nothing.
                            adapter?.updateData(evidenceList, page, productCode)

                        } else {
                            if (page > 1 && pageIndex == page) pageIndex--
                            ToastUtil.showShortToast(this@TuominListActivity, evidenceBean.msg)
                        }
                    } else {
                        // A null or empty bean still closes the loading dialog below. The toast
                        // shows only when the HTTP-level code was 200.
                        if (page > 1 && pageIndex == page) pageIndex--
                        if (code == 200) ToastUtil.showShortToast(
                            this@TuominListActivity,
                            "数据加载失败请刷新重试"
                        )
                    }
                    dismissLoadingDialog()
                }

                override fun onApiResultFailure(
                    code: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Both list indicators are closed here because a failure can come from either
                    // a refresh or a load-more.
                    tuomin_listview.onRefreshComplete()
                    tuomin_listview.onLoadComplete()
                    if (page > 1 && pageIndex == page) pageIndex--
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Android 6.0 (API 23) and later check READ_EXTERNAL_STORAGE. If it is missing, a confirm
     * dialog requests CAMERA and WRITE_EXTERNAL_STORAGE with request code 111, which
     * onRequestPermissionsResult matches.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ConfirmDialog(this).setTitle("温馨提示").setMessage(resources.getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机和媒体权限，" + AppConstants.noticeText1)
                    .setPositiveButton("确定")
                    .setOnPositive({
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                111)
                    }).show()
        }
    }

    /**
     * If every item is already selected, it only makes sure the checkboxes are shown; otherwise it
     * selects all. invalidateViews redraws the visible rows so the checks appear.
     */
    fun selectAll() {
        if (adapter!!.isAllSelected) {
            adapter!!.setShowCheck(true)
        } else {
            adapter!!.setAllSelected(true)
        }
        tuomin_listview.invalidateViews()
    }

    /**
     * Does nothing on an empty list. The right title button's text doubles as the mode flag: the
     * click handler in initViews enters selection mode when it reads "选择". So this method and
     * resetSelectionMode must keep the two labels in step.
     */
    fun enterSelectionMode() {
        if (evidenceList.size == 0) return
        bottom_view_download.visibility = View.VISIBLE
        btn_title_left_text.visibility = View.VISIBLE
        btn_title_left.visibility = View.INVISIBLE
        btn_title_right.text = "取消"
        adapter!!.setShowCheck(true)
        tuomin_listview.invalidateViews()
        tuomin_listview.setOnLoad(true)
        tuomin_listview.setOnRefresh(true)
    }

    /**
     * Restores the normal title bar and hides the bottom action bar. Every bulk action that
     * completes calls this.
     */
    fun resetSelectionMode() {
        adapter!!.setShowCheck(false)
        tuomin_listview.invalidateViews()
        tuomin_listview.setOnLoad(true)
        tuomin_listview.setOnRefresh(true)
        bottom_view_download.visibility = View.INVISIBLE
        btn_title_left_text.visibility = View.INVISIBLE
        btn_title_left.visibility = View.VISIBLE
        btn_title_right.text = "选择"
    }

    /**
     * Treats an item as downloaded when DownloadManager holds a non-empty FileInfo for its
     * pkValue.
     */
    private fun isDownloaded(i: Int): Boolean {
        val fileInfo = DownloadManager.getInstance().getFileInfo(i)
        return !ObjectUtils.isEmpty(fileInfo)
    }

    /**
     * Joins the items' pkValues with commas and drops the trailing comma, so [5, 9] gives "5,9".
     * The server's reply sits in SnapShotBean.data as a JSON string. Success posts a ConfigBean,
     * which reaches onEvent and reloads the list from page 1.
     */
    private fun deleteSelected() {
        if (adapter!!.items.size > 0) {
            val idBuilder = StringBuilder()
            for (i in adapter!!.items.indices) {
                idBuilder.append(adapter!!.items[i].pkValue)
                idBuilder.append(",")
            }
            val deleteIds = idBuilder.substring(0, idBuilder.length - 1)
            showLoading("删除中...")
            ApiClient.getInstance().deleteEvidence(1, deleteIds, object : ApiCallback {
                override fun onApiResult(code: Int, message: String, response: ApiResponse) {
                    dismissLoadingDialog()
                    val snapShotBean = response as SnapShotBean
                    if (!ObjectUtils.isEmpty(snapShotBean) && snapShotBean.code == 200) {
                        try {
                            val `object` = org.json.JSONObject(snapShotBean.data)
                            if (`object`.getInt("code") == 200) {
                                ToastUtils.showShort("删除成功")
                                EventBus.getDefault().post(ConfigBean())
                            } else {
                                val msg = `object`.getString("msg")
                                ConfirmDialog(this@TuominListActivity).setLayoutRes(R.layout.dialog_iknow).setMessage(msg).show()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else ToastUtils.showShort("删除失败，请重试")
                }

                override fun onApiResultFailure(code: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                    dismissLoadingDialog()
                    ToastUtils.showShort("删除失败，请重试")
                }
            })
        } else ToastUtils.showShort("请选择证据")
    }

    /**
     * Deletion runs only from the dialog's positive button.
     */
    private fun confirmDelete() {
        ConfirmDialog(this).setMessage("确认删除该证据吗？").setOnPositive({ deleteSelected() }).show()
    }

    /**
     * 延时弹出软键盘，并在输入法搜索键时刷新列表
     */
    private fun showSearchKeyboard() {
        // The keyboard is shown 300 ms later on the UI thread, after the search field can take
        // input.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread {
                    val inputManager = et_find_service.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(et_find_service, 0)
                }
            }
        }, 300)
        // Only the IME search action reloads. Returning false leaves the action unconsumed, so the
        // system's default handling still runs.
        et_find_service.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val temp = et_find_service.text.toString()
                var st = 0
                var end = temp.length - 1
                var f = false
                while (st <= end) {
                    val index = if (f) end else st
                    val has = temp[index] <= ' '
                    if (!f) {
                        if (!has) f = true else st++
                    } else {
                        if (!has) break else end--
                    }
                }
                val searchStr = temp.subSequence(st, end + 1).toString()

                // The list is cleared before toRefresh, which clears it again and reloads page 1
                // using the field's current text.
                evidenceList!!.clear()
                toRefresh()
            }
            false
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tuomin_list
    }

    override fun getTitleText(): String {
        return "脱敏确权"
    }

    /**
     * Order matters: the adapter must exist before the list listeners and the adapter listener are
     * wired, and before any refresh in onResume runs.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        requestStoragePermission()
        start_tuomin.setOnClickListener { startActivity(Intent(this@TuominListActivity, StartTuominActivity::class.java)) }
        shareListener = object : UMShareListener {
            override fun onCancel(shareMedia: SHARE_MEDIA) {
                Log.i("--分享--", "取消分享")
            }

            override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                Log.i("--分享--", "分享失败")
            }

            override fun onResult(shareMedia: SHARE_MEDIA) {
                Log.i("--分享--", "分享成功")
            }

            override fun onStart(shareMedia: SHARE_MEDIA) {
                Log.i("--分享--", "开始分享")
            }
        }
        // The adapter receives evidenceList itself, so later changes to the list show up after a
        // notify or updateData.
        adapter = CloudEvidenceAdapter(productCode, this@TuominListActivity, evidenceList, 2, productCode, 0, 2, shareListener)
        tuomin_listview.setOnRefreshListener(this)
        tuomin_listview.setOnLoadListener(this)
        tuomin_listview.setOnLoad(true)
        tuomin_listview.setOnRefresh(true)
        adapter!!.setUpdateListener(this)
        tuomin_listview.setAdapter(adapter!!)
        val headView = LayoutInflater.from(this@TuominListActivity).inflate(
                R.layout.head_cloudevidence, null)
        // A header row is added above the items, which shifts the list's view positions relative
        // to evidenceList indices.
        tuomin_listview.addHeaderView(headView)
        et_find_service.setHint("请输入确权文件名称")
        adapterListener = object : CloudEvidenceAdapter.AdapterListener {
            override fun onRefresh() {
                lastPosition = 0
                when (productCode) {
                    30001 -> evidenceList!!.clear()
                    30002 -> evidenceList!!.clear()
                }
            }

            override fun onItemSelect(position: Int) {

            }
        }
        adapter!!.setAdapterListener(adapterListener)
        showSearchKeyboard()
        // Registers this screen with the app-wide ActivityStack.
        ActivityStack.getInstance().pushActivity(this@TuominListActivity)
    }

    /**
     * Each bottom-bar button runs its checks in a fixed order and stops at the first one that
     * shows a dialog.
     */
    override fun initViews() {
        btn_title_left_text.text = "全选"
        btn_title_right.visibility = View.VISIBLE
        btn_title_right.text = "选择"
        btn_title_right.setOnClickListener {
            if (btn_title_right.text == "选择") enterSelectionMode() else resetSelectionMode()
        }
        btn_title_left_text.setOnClickListener { selectAll() }
        // Goes ahead only when no item is expired and every item already has
        // certificateStatusSuccess.
        popup_addtobase_add.setOnClickListener { //申请存证证明
            if (hasExpiredCertificate()) return@setOnClickListener
            if (!hasNotAppliedCertificate()) return@setOnClickListener
            applyForCertificate()
        }
        popup_addtobase_delete.setOnClickListener {
            // Items whose certificateStatus is "3" block deletion.
            if (hasPendingCertificate()) return@setOnClickListener
            confirmDelete()
        }
        // The expiry and applicability checks pass on an empty list, so emptiness is checked
        // separately after them.
        popup_addtobase_shenqingbaoquan.setOnClickListener {
            if (hasExpiredCertificate()) return@setOnClickListener
            if (!hasUnapplicableCertificate()) return@setOnClickListener
            if (adapter!!.items.isEmpty()) {
                ToastUtil.showShortToast(this, "请选择证据")
                return@setOnClickListener
            }
            val idBuilder = StringBuilder()
            for (i in adapter!!.items.indices) {
                idBuilder.append(adapter!!.items[i].pkValue)
                idBuilder.append(",")
            }
            // Comma-joined pkValues, the same format deleteSelected sends, passed with type 1.
            val mPkValues =
                idBuilder.substring(0, idBuilder.length - 1)
            val intentLetter =
                Intent(this@TuominListActivity, NotificationLetterActivity::class.java)
            intentLetter.putExtra("pkValues", mPkValues)
            intentLetter.putExtra("type", 1)
            startActivity(intentLetter)
        }
        // Same gate as the certificate button: nothing expired and all certificates successful.
        popup_addtobase_down.setOnClickListener {
            if (hasExpiredCertificate()) return@setOnClickListener
            if (!hasNotAppliedCertificate()) return@setOnClickListener
            downloadSelected()
        }
        // 申请公证: the chosen files, with the hashes recorded when their rights were confirmed, go
        // to TuominUploadFileActivity, which uploads each one and checks it against those hashes.
        popup_addtobase_shenqinggongzheng.setOnClickListener {
            // Items are not checked for certificate status here, only for expiry and emptiness.
            if (hasExpiredCertificate()) return@setOnClickListener
            if (adapter!!.items.isEmpty()) {
                ToastUtil.showShortToast(this, "请选择证据")
                return@setOnClickListener
            }
            val files = ArrayList<TuominFileEntity>()
            for (item in adapter!!.items) {
                // Each entry carries the local path, title, both stored hashes, pkValue and format
                // of one item.
                files.add(TuominFileEntity(item.clientFilePath, item.fileTitle, item.fileHash512, item.fileHash256, item.pkValue, item.fileFormat))
            }
            startActivity(Intent(this, TuominUploadFileActivity::class.java).putExtra("tuomin", files))
        }

    }

    /**
     * pageIndex is advanced before the request and stepped back if that page fails or comes back
     * empty.
     */
    override fun onLoadMore() {
        // Reset so update() does not look up a row index from before the new page.
        lastPosition = 0
        loadPage(1, ++pageIndex, productCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any ConfigBean posted on the default bus, including the one from deleteSelected, reloads
     * from page 1.
     */
    @Subscribe
    fun onEvent(configBean: ConfigBean) {
        toRefresh()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the read permission is checked afterwards, whatever was granted from the request.
        if (requestCode == 111 && ContextCompat.checkSelfPermission(this@TuominListActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showSettingsDialog("您没有开启存储空间权限！")
        }
    }

    /**
     * The negative button asks for the permission again; the positive one opens the system
     * settings through PopupHelper2.
     */
    private fun showSettingsDialog(s: String) {
        settingsDialog = ConfirmDialog(this)
        settingsDialog.setMessage(s).setPositiveButton("去设置")
                .setOnPositive { PopupHelper2.of(this).openSettings() }.setOnNegative { requestStoragePermission() }
        if (!settingsDialog.isShowing) {
            settingsDialog.show()
            settingsDialog.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Returns without showing anything while another message in messageDialog is still up.
     */
    private fun showOkDialog(str: String) {
        if (messageDialog != null && messageDialog!!.isShowing) {
            return
        }
        messageDialog = ConfirmDialog(this)
        messageDialog!!.setLayoutRes(R.layout.dialog_iknow).setMessage(str).setPositiveButton("确定").show()
    }

    /**
     * Answering "是" opens DownLoadListActivity; "否" just closes the dialog.
     */
    private fun showDownloadDialog(str: String) {
        if (downloadDialog != null && downloadDialog!!.isShowing) {
            return
        }
        downloadDialog = ConfirmDialog(this)
        downloadDialog!!.setLayoutRes(R.layout.dialog_confirm_cancle).setMessage(str).setPositiveButton("是").setNegativeButton("否").setOnPositive {
            startActivity(Intent(this@TuominListActivity, DownLoadListActivity::class.java))
        }.show()
    }

    /**
     * Its confirm button sets result 1 and finishes, returning to the screen that started this
     * one.
     */
    private fun showSuccessDialogWithFinish(str: String) {
        if (messageDialog != null && messageDialog!!.isShowing) {
            return
        }
        messageDialog = ConfirmDialog(this)
        messageDialog!!.setLayoutRes(R.layout.dialog_iknow).setMessage(str).setOnPositive {
            setResult(1)
            finish()
        }.show()
    }

    private fun showInfoDialog(str: String) {
        if (messageDialog != null && messageDialog!!.isShowing) {
            return
        }
        messageDialog = ConfirmDialog(this)
        messageDialog!!.setLayoutRes(R.layout.dialog_iknow).setMessage(str).show()
    }

    /**
     * Each return to the screen reloads from page 1, but only once read access is granted. The
     * first resume after a permission prompt may therefore show an empty list until access is
     * given.
     */
    override fun onResume() {
        if (ContextCompat.checkSelfPermission(this@TuominListActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            toRefresh()
        }
        super.onResume()
    }

    /**
     * Clearing and notifying before the request makes old rows vanish right away. The request
     * itself then fills the list from page 1.
     */
    override fun toRefresh() {
        lastPosition = 0
        evidenceList.clear()
        adapter?.notifyDataSetChanged()
        pageIndex = 1
        loadPage(1, 1, productCode)
    }

    /**
     * Called by the adapter when a row's option panel is toggled. A tap on the adapter's last row
     * scrolls to it. The previously open row, if still on screen, has its option panel hidden and
     * its checkbox cleared.
     */
    override fun update(position: Int) {
        if (position == adapter!!.count - 1) {
            tuomin_listview.setSelection(position)
        }
        if (position != lastPosition) {
            // Both visible bounds are shifted by 2 so they can be compared with evidenceList
            // indices. Example: visible views 5 to 12 give 3 to 10, and lastPosition 4 maps to
            // child 1.
            val first = tuomin_listview.firstVisiblePosition - 2
            val last = tuomin_listview.lastVisiblePosition - 2
            val bean = evidenceList!![lastPosition]
            if (lastPosition in first..last) {
                val child: View = tuomin_listview.getChildAt(lastPosition - first)
                val moreLayout: LinearLayout
                // Items with more than one link use the ll_option1 panel and the rest use
                // ll_option, matching the row layout the adapter builds.
                moreLayout = if (bean.linkCount > 1) {
                    child.findViewById<View>(R.id.ll_option1) as LinearLayout
                } else {
                    child.findViewById<View>(R.id.ll_option) as LinearLayout
                }
                if (moreLayout.visibility == View.VISIBLE) {
                    moreLayout.visibility = View.GONE
                    (child.tag as CloudEvidenceAdapter.ViewHolder).checkBox.isChecked = false
                }
            }
        }
        // Remembered even when it equals the previous position, so the next call compares against
        // this row.
        lastPosition = position
    }
}
