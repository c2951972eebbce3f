/*
 * Creates one OpenGL ES texture name on the given target, sets minification to nearest,
 * magnification to linear and clamp-to-edge wrapping, then returns it unbound. A GL context must
 * be current on the calling thread.
 */
package app.camera

import android.opengl.GLES20

/**
 * 类描述：使用Opengl 产生一个 texture id
 */
internal object TextureUtil {
    private val tag = TextureUtil::class.java.simpleName

    /**
     * 获取一个Texture Id
     */
    fun createTexture(target: Int): Int {
        val mTextures = intArrayOf(0)
        GLES20.glGenTextures(mTextures.size, mTextures, 0)
        // glGenTextures leaves 0 when no name is produced, so 0 doubles as the failure value
        // callers must check.
        if (mTextures[0] == 0) {
            Logger.warn(tag, "cretae texture failed")
            return 0
        }
        // glTexParameteri acts on whatever texture is bound to target, so binding must come first.
        GLES20.glBindTexture(target, mTextures[0])
        // GL_TEXTURE_MAG_FILTER 放大过滤为线性
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            target,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        // Unbinding leaves target with no texture bound once setup is done.
        GLES20.glBindTexture(target, 0)
        return mTextures[0]
    }
}
