/*
 * Downloads the document named by the "url" extra and shows it inside a TbsReaderView that is
 * appended to the page layout. The file extension is cut from the URL and used three times: to
 * name the downloaded file, to ask the reader whether it can render that type, and to choose a
 * MIME type when the file must go to another app. If the reader declines the type, an ACTION_VIEW
 * intent hands the file to an external viewer. initView must set url and parentLayout before
 * loadDocument runs, since loadDocument reads both.
 */
package com.nortetor.ip360.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.config.AppConstants;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.HttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DocumentDetailActivity extends BaseActivity {

    private WebView webView;


    private TbsReaderView readerView;
    private LinearLayout parentLayout;
    private String url;

    /**
     * Returns the text after the last dot in the whole string, or an empty string for null, empty
     * or dot-free input. For example, "…/report.pdf?t=1" gives "pdf?t=1", which loadDocument then
     * trims to "pdf".
     */
    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }

    private String getMimeType(String fileType) {
        String memeType = null;

        if (fileType.equals("asf"))
            memeType = "video/x-ms-asf";
        else if (fileType.equals("doc"))
            memeType = "application/msword";
        else if (fileType.equals("docx"))
            memeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        else if (fileType.equals("xls"))
            memeType = "application/vnd.ms-excel";
        else if (fileType.equals("xlsx"))
            memeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        else if (fileType.equals("ppt"))
            memeType = "application/vnd.ms-powerpoint";
        else if (fileType.equals("pptx"))
            memeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        else if (fileType.equals("pdf"))
            memeType = "application/pdf";
        else if (fileType.equals("jpg") || fileType.equals("jpeg"))
            memeType = "image/jpeg";
        else if (fileType.equals("png"))
            memeType = "image/png";
        else if (fileType.equals("txt") || fileType.equals("java") || fileType.equals("c") || fileType.equals("conf")
                || fileType.equals("sh") || fileType.equals("htm") || fileType.equals("cpp") || fileType.equals("h")
                || fileType.equals("log") || fileType.equals("prop") || fileType.equals("rc") || fileType.equals("xml"))
            memeType = "text/plain";
        else if (fileType.equals("wps"))
            memeType = "application/vnd.ms-works";
        else if (fileType.equals("bin") || fileType.equals("class") || fileType.equals("exe"))
            memeType = "application/octet-stream";
        else if (fileType.equals("m4a") || fileType.equals("m4b") || fileType.equals("m4p"))
            memeType = "audio/mp4a-latm";
        else if (fileType.equals("rmvb"))
            memeType = "audio/x-pn-realaudio";
        else if (fileType.equals("rtf"))
            memeType = "application/rtf";
        else if (fileType.equals("zip"))
            memeType = "application/x-zip-compressed";
        else if (fileType.equals("z"))
            memeType = "application/x-compress";
        else if (fileType.equals("js"))
            memeType = "application/x-javascript";
        else if (fileType.equals("jar"))
            memeType = "application/java-archive";
        else if (fileType.equals("wav"))
            memeType = "audio/x-wav";
        else
            memeType = "*/*";

        return memeType;
    }


    /**
     * The reader view is created and added to the layout straight away, while the file arrives
     * later through the download callback. Every download is saved as "test." plus the extension
     * in the download directory, so a file with the same extension is reused under one name and
     * replaced each time.
     */
    private void loadDocument() {

        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });

        // strip a query string from the extension
        String type = getFileType(url);
        // A query string after the extension would otherwise become part of the saved file name
        // and of the type given to the reader.
        if (type.contains("?")) {
            String[] parts = type.split("\\?");
            if (parts.length > 0) {
                type = parts[0];
            }
        }
        final String fileType = type;

        HttpUtils.INSTANCE.downloadFile(url, new FileCallBack(AppConstants.DOWNLOAD_FILE_DIR, "test." + fileType) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.INSTANCE.showMessage(DocumentDetailActivity.this, "文件异常，请退出重试");
            }

            @Override
            public void onResponse(File file, int id) {
                // A missing file and a zero-byte file both count as a failed download and show the
                // same message as a network error.
                if (file == null || !file.exists()) {
                    AppUtils.INSTANCE.showMessage(DocumentDetailActivity.this, "文件异常，请退出重试");

                } else if (file.length() == 0) {
                    AppUtils.INSTANCE.showMessage(DocumentDetailActivity.this, "文件异常，请退出重试");
                } else {
                    boolean bool = false;
                    // Asks the reader whether it can render this extension before any file is
                    // opened; a false result sends the file to an external app instead.
                    bool = readerView.preOpen(fileType, false);
                    if (bool) {

                        Bundle localBundle = new Bundle();
                        localBundle.putString("filePath", file.getAbsolutePath());
                        // Gives the reader a cache folder under the download directory for its
                        // working files.
                        localBundle.putString("tempPath", AppConstants.DOWNLOAD_FILE_DIR + "/cache");
                        readerView.openFile(localBundle);
                    } else {
                        Intent localIntent = new Intent(Intent.ACTION_VIEW);

                        File localFile = new File(file.getAbsolutePath());
                        Uri localUri = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            localUri = FileProvider.getUriForFile(DocumentDetailActivity.this, AppConstants.PACKAGE_ID + ".fileprovider", localFile);
                            // Lets the receiving app read the content URI.
                            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            localUri = Uri.fromFile(localFile);
                        }
                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Needed when the activity is started from a context that may not belong
                        // to a task; the intent also declares the default category so ordinary
                        // viewers match it.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setDataAndType(localUri, getMimeType(fileType));
                        try {
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DocumentDetailActivity.this, "No" + fileType + " application found", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(DocumentDetailActivity.this, "UnkNown error", Toast.LENGTH_SHORT).show();
                        }

                    }


                }

            }
        });
        // Makes the reader fill the parent and places it after every child the layout already has.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        readerView.setLayoutParams(params);
        parentLayout.addView(readerView, parentLayout.getChildCount());
    }


    @Override
    public int setLayout() {
        return R.layout.activity_document_detail;
    }

    @Override
    public void initView() {

        // A null extra reaches getFileType as an empty extension rather than failing there.
        url = getIntent().getStringExtra("url");
        DebugLog.logError("地址===" + url);
        parentLayout = findViewById(R.id.mWbDocumentParent);
        loadDocument();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.removeAllViews();
            webView.destroy();
            parentLayout.removeView(webView);
        }
        // Stops the reader so it releases the opened file when the page closes.
        if (null != readerView) {
            readerView.onStop();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.evidence_preview);
    }
}
