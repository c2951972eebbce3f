package com.nortetor.ip360.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * Base of the app's screens. A subclass gives its layout, title and two setup steps; onCreate sets
 * the layout (or, when isNeedViewBinding is true, lets viewBinding set the content), runs initData,
 * fills the title bar, then runs initView. A layout without a title of its own gets the title bar
 * of base_title_bar on top. The back icon calls topLeftOnclick, which by default finishes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Seconds before a shown progress gives up, as in the Kotlin base of the Tuomin screens. */
    private static final int PROGRESS_TIMEOUT_SECONDS = 61;

    /** The title bar's back icon; screens hide it while they select items. */
    protected ImageView btn_title_left;
    private TextView titleView;

    private Dialog progressDialog;
    private TextView progressText;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTimeout = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(BaseActivity.this, "网络请求超时，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public abstract int setLayout();

    public abstract String setTitle();

    public abstract void initData();

    public abstract void initView();

    public boolean isNeedViewBinding() {
        return false;
    }

    public void viewBinding() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedViewBinding()) {
            viewBinding();
        } else {
            setContentView(setLayout());
        }
        // initData comes first: some screens set their content again there (data binding).
        initData();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        if (findViewById(R.id.tv_title) == null && findViewById(R.id.btn_title_left) == null) {
            addTitleBar();
        }
        btn_title_left = findViewById(R.id.btn_title_left);
        if (btn_title_left != null) {
            btn_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topLeftOnclick(v);
                }
            });
        }
        titleView = findViewById(R.id.tv_title);
        reSetTitle(setTitle());
    }

    /** Lays the title bar over the top of the content and moves the content below it. */
    private void addTitleBar() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View page = content.getChildAt(0);
        View bar = LayoutInflater.from(this).inflate(R.layout.base_title_bar, content, false);
        content.addView(bar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) page.getLayoutParams();
        params.topMargin += bar.getLayoutParams().height;
        page.setLayoutParams(params);
    }

    public void reSetTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        setTitle((CharSequence) title);
    }

    protected void topLeftOnclick(View v) {
        leftBackPress();
    }

    protected void leftBackPress() {
        finish();
    }

    public void showProgress(String msg) {
        showProgress(msg, PROGRESS_TIMEOUT_SECONDS);
    }

    /**
     * Shows the loading dialog with msg; after timeoutSeconds (none when 0) it closes with a
     * timeout notice. May be called from any thread.
     */
    public void showProgress(final String msg, final int timeoutSeconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.loading_dialog, null);
                    progressText = view.findViewById(R.id.tipTextView);
                    progressDialog = new Dialog(BaseActivity.this, R.style.loading_dialog);
                    progressDialog.setContentView(view);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onProgressCancel();
                        }
                    });
                }
                if (progressText != null) {
                    progressText.setText(msg);
                }
                progressHandler.removeCallbacks(progressTimeout);
                if (timeoutSeconds > 0) {
                    progressHandler.postDelayed(progressTimeout, timeoutSeconds * 1000L);
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /** May be called from any thread. */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHandler.removeCallbacks(progressTimeout);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void showProgressAnim(String msg) {
        showProgress(msg);
    }

    public void hideProgressAnim() {
        hideProgress();
    }

    /** Back pressed while the progress shows: it has closed. */
    protected void onProgressCancel() {
        progressHandler.removeCallbacks(progressTimeout);
    }

    @Override
    protected void onDestroy() {
        progressHandler.removeCallbacks(progressTimeout);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
