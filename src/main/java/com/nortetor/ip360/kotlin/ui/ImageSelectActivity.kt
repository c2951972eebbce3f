package com.nortetor.ip360.kotlin.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.FolderAdapter
import app.gallery.adapter.ImageAdapter
import app.gallery.adapter.VideoAdapter
import app.media.MediaLoader
import app.model.ResultStatus
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.application.ActivityStack
import com.nortetor.ip360.kotlin.activity.BaseActivity
import com.nortetor.ip360.kotlin.entity.FolderEntity
import com.nortetor.ip360.kotlin.entity.impl.ImageMediaEntity
import com.nortetor.ip360.kotlin.entity.impl.VideoMediaEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 选择文件：按文件夹列出本机的图片和视频（MediaLoader），勾选的文件以结果码 101 返回，
 * extra "result" 为路径列表的文字形式 "[/a.jpg, /b.mp4]"。每次勾选都更新结果，所以预览页
 * （PhotoViewActivity）的“确定”关掉本页时也带回已选的文件。
 */
class ImageSelectActivity : BaseActivity() {

    private val folderAdapter = FolderAdapter()
    private val videoAdapter = VideoAdapter()
    /** 每个打开过的文件夹一个图片列表，切换回来时勾选还在。 */
    private val imageAdapters = HashMap<String, ImageAdapter>()
    private val checkedImages = HashMap<String, List<String>>()
    private var currentAdapter: ImageAdapter? = null
    private var folders: List<FolderEntity> = emptyList()
    private var allMedia: List<ImageMediaEntity> = emptyList()
    private var videos: List<VideoMediaEntity> = emptyList()
    private var checkedVideo: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_image_select
    }

    override fun getTitleText(): String {
        return "选择文件"
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        ActivityStack.getInstance().pushActivity(this)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rv_main_images).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_video).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_main_imageFolders).layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btn_title_right).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_item_folderName).setOnClickListener {
            val folderList = findViewById<View>(R.id.ll_folder_list)
            folderList.visibility = if (folderList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        folderAdapter.registerListener(object : FolderAdapter.OnFolderClickListener {
            override fun onFolderClick(path: String, pos: Int) {
                openFolder(pos)
            }
        })
        videoAdapter.listener = object : VideoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val checked = view.findViewById<CheckBox>(R.id.local_video_item_cb).isChecked
                checkedVideo = if (checked) videos[position].path else null
                updateResult()
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadMedia()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 111)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia()
        }
    }

    /** 全部（图片和视频）在前，再是各图片文件夹，有 mp4 时最后是“视频”。 */
    private fun loadMedia() {
        val images = MediaLoader.loadImages(this) ?: emptyList()
        allMedia = images + (MediaLoader.loadVideos2(this) ?: emptyList())
        videos = MediaLoader.loadVideos(this) ?: emptyList()
        val all = FolderEntity(allMedia.size, "/全部", allMedia.firstOrNull()?.path)
        folders = listOf(all) + MediaLoader.folders
        folderAdapter.setFolders(folders)
        findViewById<RecyclerView>(R.id.rv_main_imageFolders).adapter = folderAdapter
        videoAdapter.setVideos(videos)
        findViewById<RecyclerView>(R.id.rv_video).adapter = videoAdapter
        openFolder(0)
    }

    private fun openFolder(position: Int) {
        val dir = folders[position].dirPath
        folderAdapter.selectedPosition = position
        folderAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.ll_folder_list).visibility = View.GONE
        findViewById<TextView>(R.id.tv_item_folderName).text = dir.substring(dir.lastIndexOf("/") + 1)
        val isVideo = dir == "/视频"
        findViewById<View>(R.id.rv_video).visibility = if (isVideo) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rv_main_images).visibility = if (isVideo) View.GONE else View.VISIBLE
        if (isVideo) {
            currentAdapter = null
            return
        }
        val adapter = imageAdapters.getOrPut(dir) {
            ImageAdapter().also {
                it.setImages(if (position == 0) allMedia else MediaLoader.findImagesInDir(dir))
                it.listener = object : ImageAdapter.OnCheckListener {
                    override fun onItemChecked(view: View?, position: Int, paths: List<String>) {
                        checkedImages[dir] = paths
                        updateResult()
                    }
                }
            }
        }
        currentAdapter = adapter
        findViewById<RecyclerView>(R.id.rv_main_images).adapter = adapter
    }

    private fun updateResult() {
        val picked = LinkedHashSet<String>()
        checkedImages.values.forEach { picked.addAll(it) }
        checkedVideo?.let { picked.add(it) }
        findViewById<Button>(R.id.btn_title_right).text = if (picked.isEmpty()) "确定" else "确定(${picked.size})"
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(101, Intent().putExtra("result", picked.toList().toString()))
        }
    }

    /** 图片详情与文件预览页改了勾选，回到当前列表。 */
    @Subscribe
    fun onEvent(status: ResultStatus) {
        currentAdapter?.onSelectEvent(status)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
