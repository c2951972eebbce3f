/*
 * Reads the device MediaStore and turns each external image row and each MP4 video row into entity
 * objects. loadImages is the main entry: it first caches a map from image id to mini-thumbnail
 * path, then walks the image cursor once. For each row it builds an image entity and adds one
 * folder entry per distinct parent directory. It then appends a single folder entry that sums up
 * all MP4 videos, taken from loadVideos. Its results go into the shared companion lists folders
 * and images, which findImagesInDir later filters, so findImagesInDir sees only what the last
 * loadImages run stored.
 */
package app.media

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import com.nortetor.ip360.kotlin.entity.FolderEntity
import com.nortetor.ip360.kotlin.entity.impl.ImageMediaEntity
import com.nortetor.ip360.kotlin.entity.impl.VideoMediaEntity
import java.io.File
import java.io.FilenameFilter
import java.util.Arrays

class MediaLoader {

    companion object {

        /**
         * Shared by all callers and refilled by each loadImages call. It holds one entry per
         * distinct image directory, in cursor order, plus at most one video entry at the end.
         */
        val folders = ArrayList<FolderEntity>()
        /**
         * Filled only after the whole image cursor and the video step have finished. A run that
         * finds no rows or throws therefore leaves it empty.
         */
        val images = ArrayList<ImageMediaEntity>()

        /**
         * Maps an image id to its mini-thumbnail path for the duration of one loadImages run.
         * loadMiniThumbnails sets it, and it is reset to null after the image loop. When the
         * thumbnail query yields no rows it is left unchanged.
         */
        private var thumbnailPaths: Map<String, String>? = null

        fun loadImages(context: Context?): List<ImageMediaEntity>? {
            // Clearing both lists first means a run that returns null leaves them empty rather
            // than holding the previous run's data.
            folders.clear()
            images.clear()
            // Holds the absolute paths of directories already turned into folder entries. For
            // example, three photos in one camera directory give one entry, created at the first
            // of them met.
            val paths = HashSet<String>()
            val resultImage = ArrayList<ImageMediaEntity>()
            var cursor: Cursor? = null
            val contentResolver = context?.contentResolver
            // Thumbnails are loaded before the image query so each builder in the loop can look up
            // its id. The !! throws NullPointerException when context or its resolver is null,
            // before any query runs.
            loadMiniThumbnails(contentResolver!!, arrayOf<String>(MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA))
            try {
                // With no selection and no sort order, every external image row comes back in the
                // provider's default order.
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf<String>(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE),
                        null,
                        null,
                        null)
                cursor?.run {
                    //判断是否为空
                    if (!moveToFirst()) {
                        close()
                        return null
                    }
                    do {
                        val imagePath = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                        val imageId = getString(getColumnIndex(MediaStore.Images.Media._ID))
                        val imageSize = getString(getColumnIndex(MediaStore.Images.Media.SIZE))
                        val imageMimeType = getString(getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                        resultImage.add(ImageMediaEntity.Builder(imageId, imagePath)
                                .setMimeType(imageMimeType)
                                .setSize(imageSize)
                                .setThumbnailPath(thumbnailPaths?.get(imageId))
                                .build()
                        )
                        Log.e("图片路径", " = $imagePath")
                        // In a do-while, continue jumps to the moveToNext condition, so the cursor
                        // still advances. A path with no parent keeps its entity but adds no
                        // folder.
                        val parentFile = File(imagePath).parentFile ?: continue
                        val dir = parentFile.absolutePath
                        // Only the first image met in a directory creates its folder entry, so
                        // that image's path becomes the folder's cover path.
                        if (paths.contains(dir)) {
                            continue
                        } else {
                            paths.add(dir)
                        }

                        val picSize = parentFile.list(FilenameFilter { dir, filename -> isImageFile(dir, filename) })?.size ?: 0

                        // The count is the number of files in the directory whose names end in
                        // .jpg, .png or .jpeg, matched case-sensitively. It can therefore differ
                        // from the number of MediaStore rows for that directory. When File.list
                        // returns null, for example for an unreadable directory, the count is 0.
                        folders.add(FolderEntity(
                                parentFile.list(FilenameFilter { dir, filename -> isImageName(dir, filename) })?.size ?: 0,
                                dir,
                                imagePath
                        ))
                        Log.e("====", "文件夹=" + Arrays.toString(folders.toTypedArray()))
                    } while (moveToNext())
                    // The map is dropped after the loop so a later run cannot reuse ids from this
                    // one.
                    thumbnailPaths = null

                    val videoFolders = ArrayList<FolderEntity>()

                    // loadVideos is called only when the image cursor had at least one row.
                    val videoList = loadVideos(context)
                    Log.e("====", "文件夹video=" + videoList?.size)
                    // The videos add one entry whose count is the number of videos and whose cover
                    // is the first video row's path. For example, 5 MP4 rows give FolderEntity(5,
                    // "/视频", path of row 0).
                    if (videoList != null && videoList.size > 0) {
                        folders.add(FolderEntity(videoList.size, "/视频", videoList[0].path))
                    }
                    // The images list is filled only here. If loadVideos throws, images stays
                    // empty while folders already holds the directory entries.
                    images.addAll(resultImage)
                    close()
                    return resultImage
                }
                return null
            } catch (e: Throwable) {
                cursor?.close()
                throw e
            }
        }

        /**
         * Matching is case-sensitive, so a name ending in .JPG does not match.
         */
        private fun isImageFile(dir: File, filename: String) = filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")

        private fun isImageName(dir: File, filename: String) = filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")

        private fun loadMiniThumbnails(resolver: ContentResolver, projection: Array<out String?>?) {
            var cursor: Cursor? = null
            try {
                // Only MINI_KIND thumbnails are queried, using the projection passed in by
                // loadImages.
                cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(resolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.MINI_KIND, projection)
                // On a null cursor or no rows the method returns early, and the finally block
                // still closes the cursor.
                if (cursor == null || !cursor.moveToFirst()) {
                    return
                }
                val map = HashMap<String, String>()
                do {
                    // If two rows carry the same image id, the later row overwrites the earlier
                    // one.
                    map[cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID))] = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA))
                } while (cursor.moveToNext())
                thumbnailPaths = map
            } finally {
                cursor?.close()
            }
        }

        /**
         * Returns every external video whose MIME type is exactly video/mp4, as a video entity. It
         * returns null when the context, the resolver or the result is empty.
         */
        fun loadVideos(context: Context?): List<VideoMediaEntity>? {
            val resultVideo = ArrayList<VideoMediaEntity>()
            var cursor: Cursor? = null
            val contentResolver = context?.contentResolver
            try {
                // A null resolver makes the cursor null, which the check below turns into a null
                // return.
                cursor = contentResolver?.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.RESOLUTION,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.DATE_MODIFIED
                        ),
                        MediaStore.Video.Media.MIME_TYPE + "=?",
                        arrayOf("video/mp4"),
                        null)

                if (cursor == null || !cursor.moveToFirst()) {
                    cursor?.close()
                    return null
                }

                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The catch below closes the cursor and rethrows it.
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    val resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val dataTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    // Id, modified date, duration and size are stored as decimal strings made from
                    // the cursor's long values. The modified date goes into the date-taken field.
                    resultVideo.add(
                            VideoMediaEntity.Builder(id.toString(), path)
                                    .setTitle(title)
                                    .setDateTaken(dataTaken.toString())
                                    .setDuration(duration.toString())
                                    .setSize(size.toString())
                                    .build()
                    )
                } while (cursor.moveToNext())

                cursor.close()
                return resultVideo
            } catch (e: Throwable) {
                cursor?.close()
                throw e
            }
        }

        /**
         * Runs the same MP4 query as loadVideos, but builds image entities that keep only id,
         * path, size and display name.
         */
        fun loadVideos2(context: Context?): List<ImageMediaEntity>? {
            val resultVideo = ArrayList<ImageMediaEntity>()
            var cursor: Cursor? = null
            val contentResolver = context?.contentResolver
            try {
                cursor = contentResolver?.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.RESOLUTION,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.DATE_MODIFIED
                        ),
                        MediaStore.Video.Media.MIME_TYPE + "=?",
                        arrayOf("video/mp4"),
                        null)

                if (cursor == null || !cursor.moveToFirst()) {
                    cursor?.close()
                    return null
                }

                do {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    val resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val dataTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    // The display name is stored in the mime type slot of the image entity
                    resultVideo.add(
                            ImageMediaEntity.Builder(id.toString(), path)
                                    .setMimeType(title)
                                    .setSize(size.toString())
                                    .build()
                    )
                } while (cursor.moveToNext())

                cursor.close()
                return resultVideo
            } catch (e: Throwable) {
                cursor?.close()
                throw e
            }
        }

        /**
         * Matches by the prefix dir plus a separator, so images in nested folders under dir are
         * included and those of a sibling folder whose name starts with dir's are not. It only
         * sees what the last loadImages call stored, and it returns an empty list before that
         * call.
         */
        fun findImagesInDir(dir: String): List<ImageMediaEntity> {
            val imagePathList = ArrayList<ImageMediaEntity>()
            images.forEach {
                // With dir "/sdcard/DCIM", "/sdcard/DCIM/a.jpg" and "/sdcard/DCIM/sub/b.jpg"
                // match, but "/sdcard/DCIMX/c.jpg" does not. A dir passed with a trailing
                // separator gets a doubled separator and matches nothing.
                if (it.path.startsWith(dir + File.separator)) {
                    imagePathList.add(it)
                }
            }
            // A new list is returned, so changes made by the caller do not touch the shared images
            // list.
            return imagePathList
        }
    }


}
