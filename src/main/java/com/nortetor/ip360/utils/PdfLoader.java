package com.nortetor.ip360.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import app.util.ToastUtil;

/**
 * 在 PDFView 里显示 PDF：本地文件直接打开，网址先下载到缓存目录（同一网址只下载一次）再打开。
 */
public class PdfLoader {

    private static PdfLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PdfLoader() {
    }

    public static synchronized PdfLoader getInstance() {
        if (instance == null) {
            instance = new PdfLoader();
        }
        return instance;
    }

    /** 竖向翻页显示。 */
    public void showPdf(PDFView pdfView, String url) {
        openPdf(pdfView, url, false);
    }

    /** horizontal 为 true 时横向翻页。url 为空时不显示。 */
    public void openPdf(final PDFView pdfView, String url, final boolean horizontal) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        File local = new File(url);
        if (local.isFile()) {
            show(pdfView, local, horizontal);
            return;
        }
        final File cached = new File(new File(pdfView.getContext().getCacheDir(), "pdf"), Md5Utils.md5(url) + ".pdf");
        if (cached.isFile()) {
            show(pdfView, cached, horizontal);
            return;
        }
        FileDownloader.createDownloadThread(url, cached.getAbsolutePath(), new FileDownloader.StatusCallback() {
            @Override
            public void onDownloadStatus(final int status) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            show(pdfView, cached, horizontal);
                        } else {
                            ToastUtil.show(pdfView.getContext(), "文件加载失败");
                        }
                    }
                });
            }
        });
    }

    private void show(PDFView pdfView, File file, boolean horizontal) {
        Context context = pdfView.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        pdfView.fromFile(file).swipeHorizontal(horizontal).load();
    }
}
