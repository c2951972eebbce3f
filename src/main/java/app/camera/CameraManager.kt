/*
 * Opens a legacy android.hardware.Camera, picks preview and picture sizes that fit a target size,
 * and drives preview, display orientation and touch focus on it. The camera field is the only
 * shared state: openCamera fills it and releaseCamera clears it. The other methods do nothing, or
 * just print, while it is null. setTargetSize must be called before openCamera to have any effect,
 * because sizes are chosen only while opening. setPreviewTexture and updateDisplayOrientation then
 * go before startPreview.
 */
package app.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import java.util.Collections
import kotlin.math.abs

class CameraManager {
    private var camera: Camera? = null
    private var previewSize: Camera.Size?=null
    private var pictureSize:Camera.Size?=null
    /**
     * Portrait target, read only inside openCamera; orientation does not matter because
     * chooseBestSize compares short and long sides.
     */
    private var targetWidth=1080 //竖屏
    private var targetHeight=1920

    // 按宽高乘积从大到小排序
    private fun compareByArea(lhs: Camera.Size, rhs: Camera.Size): Int {
        // Returning -1 for the larger area sorts sizes in descending order, e.g. 1920x1080
        // (2073600) ahead of 1280x720 (921600).
        return if (lhs.height.times(lhs.width) == rhs.height.times(rhs.width)
        ) {
            0
        } else if (lhs.height.times(lhs.width) > rhs.height.times(
                rhs.width
            ) // 宽高乘积更大的排在前面
        ) {
            -1
        } else {
            1
        }
    }

    private val sizeComparator =
        Comparator<Camera.Size> { lhs, rhs -> compareByArea(lhs, rhs) }

    /**
     * Normalises the size to short/long before comparing, so 720x1280 and 1280x720 both give
     * 0.5625; the absolute tolerance of 0.05 accepts 0.5625 against a 1080x1920 target but rejects
     * 640x480 (0.75).
     */
    private fun isMatch(size: Camera.Size, ratio: Float): Boolean {
        val w = if (size.width < size.height) size.width else size.height
        val h = if (size.width < size.height) size.height else size.width
        val currentRatio = w.toFloat()/h
        return abs(currentRatio - ratio) <= 0.05
    }

    /**
     * Sorts the passed list in place, then tries three passes: exact short/long match, then the
     * largest size within the ratio tolerance, then the largest size of all. An empty list makes
     * get(0) throw IndexOutOfBoundsException, which openCamera catches as a RuntimeException.
     */
    private fun chooseBestSize(sizes: MutableList<Camera.Size>, targetW:Int, targetH:Int): Camera.Size{
        Collections.sort(
            sizes, sizeComparator
        )
        // 短边和长边，与方向无关
        val targetShort = if (targetW < targetH) targetW else targetH
        val targetLong = if (targetW < targetH) targetH else targetW
        // Always short divided by long, so the ratio is at most 1, matching isMatch.
        val targetRatio = if(targetW < targetH) targetW.toFloat()/targetH else targetH.toFloat()/ targetW
        for (size in sizes) {
            val w = if (size.width < size.height) size.width else size.height
            val h = if (size.width < size.height) size.height else size.width
            if ((w==targetShort) && h==targetLong) {
                // 直接使用宽高完全相同的方案
                return size
            }
        }
        for (size in sizes) {
            if (isMatch(size,targetRatio)) {
                // 选择宽高比例相对比较接近的方案
                return size
            }
        }
        // 选择一个宽高最大的方案
        return sizes.get(0)
    }

    /**
     * Returns true without reopening if a camera is already held. Any RuntimeException from open
     * or from applying parameters releases the camera and returns false.
     */
    fun openCamera(cameraId: Int):Boolean{

        if (camera == null) {
            try {
                camera = Camera.open(cameraId)
                camera?.apply {
                    val parameters: Camera.Parameters = parameters
                    val previewSizes = parameters.supportedPreviewSizes
                    previewSize = chooseBestSize(previewSizes, targetWidth, targetHeight)
                    val pictureSizes = parameters.supportedPictureSizes
                    pictureSize = chooseBestSize(pictureSizes, targetWidth, targetHeight)
                    // 设置预览大小
                    parameters.setPreviewSize(previewSize?.width?:0, previewSize?.height?:0)
                    // 设置拍照图片大小
                    parameters.setPictureSize(pictureSize?.width?:0, pictureSize?.height?:0)
                    parameters.pictureFormat = ImageFormat.JPEG
                    // JPEG rotation is fixed at 90 degrees whatever the device orientation.
                    parameters.setRotation(90)
                    // Edits to the Parameters object take effect only when assigned back here.
                    this.parameters = parameters
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
                camera?.release()
                camera = null
                return false;
            }

        }
        return true
    }

    /**
     * Nulling the field afterwards lets a later openCamera open the device again.
     */
    fun releaseCamera(){
        // 关闭预览并释放资源
        camera?.setPreviewTexture(null)
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * Worked values: a back camera with orientation 90 at ROTATION_0 gives (90-0+360)%360 = 90. A
     * front camera with orientation 270 at ROTATION_0 gives (360-270)%360 = 90, the subtraction
     * compensating for the mirrored preview.
     */
    fun updateDisplayOrientation(context: Context, cameraId: Int){
        camera?.apply {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            val wm=context.getSystemService(Context.WINDOW_SERVICE) as WindowManager //得到窗口管理器
            val rotation = wm.defaultDisplay.rotation // 得到当前屏幕旋转的角度
            var degrees = 0
            when(rotation){ // 根据手机旋转的角度，来设置 camera 预览的方向
                Surface.ROTATION_0 -> degrees =  0
                Surface.ROTATION_90 -> degrees =  90
                Surface.ROTATION_180 -> degrees =  180
                Surface.ROTATION_270 -> degrees =  270
            }
            if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 如果当前打开的是前置摄像头，则进行镜像翻转处理
                setDisplayOrientation((360-(((info.orientation+degrees)%360)))%360);
            } else {
                setDisplayOrientation((info.orientation-degrees+360)%360);
            }
        }
    }

    fun setPreviewTexture(surfaceTexture: SurfaceTexture){
        if (camera != null) {
            camera?.setPreviewTexture(surfaceTexture)
        } else {
            System.out.println("not set camera")
        }
    }

    /**
     * Only the next openCamera call uses these values; an open camera keeps its sizes.
     */
    fun setTargetSize(width: Int, height: Int){
        this.targetWidth = width
        this.targetHeight = height
    }

    fun startPreview(){
        if (camera != null) {
            camera?.startPreview()
        } else {
            System.out.println("not set camera")
        }
    }

    fun stopPreview(){
        if (camera != null) {
            camera?.stopPreview()
        } else {
            System.out.println("not set camera")
        }
    }

    /**
     * The point must already be in camera area coordinates (-1000..1000). A 600x600 box is built
     * around it and clamped, e.g. x=900 gives left 600 and right 1200→1000, a narrower box. Weight
     * 100 is applied to the single area.
     */
    fun focusAt(point: Point,areaWH: Float){
        camera?:return
        val parameters=camera!!.parameters //获取相机参数
        val maxNum=parameters.maxNumFocusAreas
        // Cameras reporting zero focus areas are left unchanged.
        if(maxNum<=0){ //保证相机可以设置焦点
            return
        }
        val areas=ArrayList<Camera.Area>()
        // 以手指触摸位置为中心进行区域划定，并限制在 [-1000, 1000] 内
        val left:Int=point.x - 300
        val top:Int=point.y - 300
        val right:Int=point.x + 300
        val bottom:Int=point.y + 300
        var left1=if (left < -1000) -1000 else left
        var top1=if(top< -1000) -1000 else top
        var right1=if(right>1000) 1000 else right
        var bottom1=if(bottom >1000) 1000 else bottom
        areas.add(Camera.Area(Rect(left1,top1,right1,bottom1),100))
        parameters.focusAreas=areas
        Log.d("=== 输出 ===", "STOP recording对焦")
        // A rejected parameter set is only logged, and autoFocus still runs with the previous
        // areas.
        try {
            camera?.parameters = parameters
        } catch (e: Exception) {
            e.printStackTrace()
        }

        camera?.autoFocus(object:Camera.AutoFocusCallback{
            override fun onAutoFocus(success: Boolean, param: Camera?) {
                Log.d("=== 输出 ===", "STOP recording对焦状态${success}")

            }
        })
    }
}
