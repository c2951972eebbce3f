/*
 * A GLSurfaceView that is its own Renderer and hands every GL lifecycle callback to a
 * CameraRenderer built with a fresh EncoderConfig. It draws only when a frame is requested. The
 * output file goes to the renderer through queueEvent, so it arrives on the GL thread. A
 * touch-down becomes a focus point, and the renderer is released when the surface is destroyed.
 */
package com.nortetor.ip360.kotlin.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.media.audio.encoder.core.EncoderConfig
import java.io.File
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

@Suppress("DEPRECATION")
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs),
    GLSurfaceView.Renderer {

    /**
     * These factors are passed unchanged to applyBitmap, and no shown code reassigns them.
     */
    private var scaleX = -1.0f
    private var scaleY = 1.0f

    private lateinit var renderer: CameraRenderer
    private var bitmap: Bitmap? = null

    private lateinit var config: EncoderConfig

    init {

        // The client version must be set before setRenderer, and setRenderer must come before
        // renderMode is assigned.
        setEGLContextClientVersion(2)
        setRenderer(this)
        renderMode = RENDERMODE_WHEN_DIRTY

        config = EncoderConfig()
        // GL callbacks only begin once the surface exists, so this lateinit field is set before
        // they use it.
        renderer = CameraRenderer(this, config)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        renderer.onSurfaceCreated(gl, config)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        renderer.onSurfaceChanged(gl, width, height)

        if (bitmap != null) {
            // The bitmap is re-applied at each new surface size.
            renderer.applyBitmap(bitmap!!, scaleX, scaleY, width, height)
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        renderer.onDrawFrame(gl)
    }

    fun setOutputFile(outputFile: File) {
        queueEvent { applyOutputFile(this, outputFile) }
    }

    // Runs on the GL thread so the renderer gets the file on its own thread
    private fun applyOutputFile(view: CameraView, outputFile: File) {
        view.renderer.setOutputFile(outputFile)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        // Release runs after super has stopped the surface's GL use.
        renderer.release()
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        Log.d("=== 输出123 ===", "STOP recording" + e?.action)
        if (e != null && MotionEvent.ACTION_DOWN == e.action) {
            val point = Point(e.x.toInt(), e.y.toInt())
            Log.d("=== 输出 ===", "STOP recording" + e.x.toInt())
            renderer.focus(point)
        }

        return super.onTouchEvent(e)
    }

}
