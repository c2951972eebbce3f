/*
 * Pages through images given as a list of URLs or local paths: one view is inflated per page, the
 * image is loaded through the kit's image loader and photo taps are forwarded. Each page's save
 * button stores its URL in pendingUrl, then either asks the fragment for both storage permissions
 * or calls downloadImage directly. downloadImage reads only pendingUrl. Web addresses go to
 * OnlineDownloadManager. An existing local file is copied into the public Downloads folder under a
 * fresh name, and a toast reports the path.
 */
package app.session.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.fragment.ImageFragment;
import com.tinet.oskit.listener.TImageLoaderListener;
import com.tinet.oslib.manager.OnlineDownloadManager;
import com.tinet.threepart.tools.TFileUtils;
import com.tinet.timclientlib.utils.TLogUtils;
import com.tinet.timclientlib.utils.TStringUtils;
import com.tinet.timclientlib.utils.TToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Null until setUrls is called; getCount reports 0 for null, so the pager builds no page from
     * a null list.
     */
    private ArrayList<String> urls = null;
    private ImageFragment fragment;
    private OnPhotoTapListener photoTapListener;

    public ImagePagerAdapter(ImageFragment fragment, OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
        this.fragment = fragment;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container explicitly further down.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.frg_image_item, container, false);
        if (rootView != null) {
            PhotoView photoView = rootView.findViewById(R.id.pvImage);
            final ProgressBar progressBar = rootView.findViewById(R.id.pbLoadIng);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            final String url = urls.get(position);
            rootView.findViewById(R.id.ivDownloadAndSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TLogUtils.d("下载路径：" + url);

                    if (!TextUtils.isEmpty(url)) {
                        // Stored before the permission check so that downloadImage can still find
                        // this URL if it runs after the permission request returns.
                        pendingUrl = url;

                        // The download starts here only when both read and write storage are
                        // already granted; if either is missing, both are requested and nothing is
                        // saved yet.
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            fragment.requestPermissions(
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1664);
                        } else {
                            downloadImage();
                        }
                    }
                }
            });
            // A ready image hides the spinner, while a failed load shows it.
            TOSClientKit.getImageLoader().loadImage(photoView, url, Integer.MIN_VALUE, Integer.MIN_VALUE,
                    new TImageLoaderListener() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
            // Index 0 inserts the page at the front of the container's children.
            container.addView(rootView, 0);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    if (photoTapListener != null) photoTapListener.onPhotoTap(view, x, y);
                }
            });
        }
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the identity of the root view that instantiateItem returned.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * No pager state survives a save and restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


    private String pendingUrl;

    public void downloadImage() {
        // Runs only when TStringUtils counts pendingUrl as non-empty.
        if (!TStringUtils.isNotEmpty(pendingUrl)) return;
        String path = pendingUrl;
        // Any string that begins with "http" takes this branch, "https" ones included.
        if(path.startsWith("http") || path.startsWith("https")) {
            // Uses the application context, which is not tied to the fragment's lifecycle.
            OnlineDownloadManager.download(fragment.requireContext().getApplicationContext(),path, "");
        } else {
            File img = new File(path);
            try {
                // Only an existing regular file is copied; a missing path or a directory falls
                // through without any message.
                if (img.exists() && img.isFile()) {
                    // A random UUID gives each saved copy its own name: if getExtensionName
                    // returns "png" the file becomes <uuid>.png, and an empty extension leaves the
                    // bare UUID.
                    String imgName = UUID.randomUUID().toString();
                    String extensionName = TFileUtils.getExtensionName(path);
                    imgName = !TextUtils.isEmpty(extensionName) ? imgName + "." + extensionName : imgName;
                    File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), imgName);
                    // The toast appears only when copyFile reports success; any exception during
                    // the copy is logged instead.
                    if (TFileUtils.copyFile(img, saveFile, false)) {
                        TToastUtils.showLongToast(fragment.getContext(),fragment.getContext().getString(R.string.tinet_file_download_success_and_save, saveFile.getAbsolutePath()));
                    }
                }
            } catch (Exception e) {
                TLogUtils.e(e.toString());
            }
        }
    }
}
