/*
 * Displays one image in a zoomable PhotoView, loaded with Glide from the url in the fragment's
 * arguments, with a frame animation shown until loading ends. onViewCreated picks the loader from
 * the string. An "http" string ending in ".gif" loads as a GifDrawable, any other "http" string
 * loads as a bitmap, and everything else loads as a bitmap from a local file path. The bitmap
 * targets switch very tall images to CENTER_CROP before setting them. The animation object is
 * created on the first show and afterwards only paused and resumed.
 */
package com.nortetor.ip360.invoices.imageshow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dapp.dongfang.internetnotaryoffice.R
import com.github.chrisbanes.photoview.PhotoView
import com.dapp.dongfang.internetnotaryoffice.R.id as ActivityId
import com.nortetor.ip360.application.MyApplication
import com.nortetor.ip360.fragment.BaseFragment
import com.nortetor.ip360.utils.DebugLog
import com.nortetor.ip360.view.FrameAnimation
import java.io.File

class ImageShowFragment : BaseFragment() {
    /**
     * This is read from the arguments on every access, so it is null unless the bundle from
     * getInstance was set.
     */
    private val imageUrl: String?
        get() = arguments?.getString("imageUrl")

    override fun setViewId(): Int {
        return R.layout.fragment_image_show
    }

    override fun initData() {

    }

    override fun initView(
        rootView: View?,
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

    }

    private var frameAnimation: FrameAnimation? = null

    /**
     * Builds the frame ids of the loading array in order; an entry that is not a resource yields
     * -1. The typed array is recycled before returning.
     */
    private val res: IntArray
        private get() {
            val array = resources.obtainTypedArray(R.array.loading)
            val resId = IntArray(array.length())
            for (i in resId.indices) {
                resId[i] = array.getResourceId(i, -1)
            }
            array.recycle()
            return resId
        }

    /**
     * Pauses rather than discards the animation, so the next show can resume it. It uses the
     * nullable view because Glide callbacks can arrive after the view is destroyed.
     */
    private fun hideLoadingProgress() {
        if (frameAnimation != null) {
            frameAnimation?.pause()
        }
        view?.findViewById<ImageView>(ActivityId.imageDetailLoading)?.visibility =
            View.GONE
    }

    /**
     * This needs a created view, because requireView throws otherwise. The first call builds the
     * animation from the frame ids, 1000 / 30 (33 with integer division) and true.
     */
    private fun showLoadingProgress() {
        if (frameAnimation == null) {
            val imageView: ImageView =
                requireView().findViewById<ImageView>(ActivityId.imageDetailLoading)
            val res = res
            frameAnimation = FrameAnimation(imageView, res, 1000 / 30, true)
        } else {
            frameAnimation?.resume()
        }
        requireView().findViewById<ImageView>(ActivityId.imageDetailLoading)?.visibility =
            View.VISIBLE
    }
    /**
     * The url is stored in the returned fragment's arguments, not on the one this is called on, so
     * a fragment the pager recreates keeps it.
     */
    fun getInstance(imageUrl: String): ImageShowFragment {
        DebugLog.logError("=========$imageUrl")
        val fragment = ImageShowFragment()
        fragment.arguments = Bundle().apply { putString("imageUrl", imageUrl) }
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLog.logError("tupiandiah==${requireView().findViewById<PhotoView>(ActivityId.mImageDetailShow)}==$imageUrl")
        // With no url nothing loads, and the loading view keeps the visibility the layout gives
        // it.
        imageUrl?.run {
            showLoadingProgress()
            // Only the prefix is checked, so "https" matches too. The ".gif" check is
            // case-sensitive, so ".GIF" loads as a bitmap.
            if (this.startsWith("http")) {
                if (this.endsWith(".gif")) {
                    // Glide is bound to the application rather than to this fragment, so the
                    // request is not cancelled with the fragment. Each callback therefore goes
                    // through the nullable view.
                    Glide.with(MyApplication.getAppInstance()).asGif().load(this)
                        .into(object : CustomTarget<GifDrawable?>() {
                            override fun onResourceReady(
                                resource: GifDrawable,
                                transition: Transition<in GifDrawable?>?
                            ) {
                                view?.findViewById<PhotoView>(ActivityId.mImageDetailShow)
                                    ?.setImageDrawable(resource)
                                hideLoadingProgress()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                hideLoadingProgress()
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                hideLoadingProgress()
                            }
                        })
                } else {
                    Glide.with(MyApplication.getAppInstance()).asBitmap()
                        .load(this)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                DebugLog.logError("图片大小==${resource.width}===${resource.height}")
                                // Images at least twice as tall as wide are cropped to fill the
                                // view. A 1000x2000 bitmap gets CENTER_CROP, while a 1000x1999 one
                                // keeps the layout's scale type.
                                if (resource.height >= resource.width*2) {
                                    view?.findViewById<PhotoView>(ActivityId.mImageDetailShow)
                                        ?.scaleType =
                                        ImageView.ScaleType.CENTER_CROP
                                }
                                view?.findViewById<PhotoView>(ActivityId.mImageDetailShow)
                                    ?.setImageBitmap(resource)
                                hideLoadingProgress()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                hideLoadingProgress()
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                hideLoadingProgress()
                            }
                        })
                }
            } else {
                // Any string without the "http" prefix is opened as a local file.
                Glide.with(MyApplication.getAppInstance()).asBitmap()
                    .load(File(this))
                    .into(object : CustomTarget<Bitmap?>() {
                        // Clearing does nothing here, unlike in the two network targets.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            if (resource.height >= resource.width*2) {
                                view?.findViewById<PhotoView>(ActivityId.mImageDetailShow)
                                    ?.scaleType =
                                    ImageView.ScaleType.CENTER_CROP
                            }
                            view?.findViewById<PhotoView>(ActivityId.mImageDetailShow)
                                ?.setImageBitmap(resource)
                            hideLoadingProgress()
                        }

                    })
                // This runs as soon as the request is queued, so for local files the loading view
                // is hidden before the bitmap arrives.
                hideLoadingProgress()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
