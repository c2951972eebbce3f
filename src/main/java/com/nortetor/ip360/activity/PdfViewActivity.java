/*
 * Displays a certificate PDF from a local file path passed in the pdfPath intent extra, using the
 * PDFView library. initView checks that the file exists, then shows a progress indicator that
 * either the load-complete or the error callback hides. A missing file only produces a toast.
 */
package com.nortetor.ip360.activity;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import app.util.ToastUtil;

import java.io.File;

/**
 * 查看证书
 */
public class PdfViewActivity extends BaseActivity {
    private String pdfPath;

    @Override
    public void initData() {
        pdfPath = getIntent().getStringExtra("pdfPath");
    }

    @Override
    public void initView() {
        File file = new File(pdfPath);
        if (file.exists()) {
            showProgress("加载中");
            loadPdf(file);
        } else {
            ToastUtil.showShortToast(this, "证书未下载");
        }
    }

    private void loadPdf(File file) {
        PDFView pdfView = findViewById(R.id.pdf_view);
        // Both callbacks hide the progress shown in initView; on error the view stays empty and a
        // toast is shown.
        pdfView.fromFile(file).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                hideProgress();
            }
        }).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                ToastUtil.showShortToast(PdfViewActivity.this, "证书无法打开");
            }
        }).load();
    }


    @Override
    public int setLayout() {
        return R.layout.activity_pdfview;
    }

    @Override
    public String setTitle() {
        return "查看证书";
    }

}
