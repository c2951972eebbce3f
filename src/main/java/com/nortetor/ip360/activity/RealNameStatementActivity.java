/*
 * Collects a signed real-name statement: it shows the name, ID number and public key from the
 * intent with today's date, takes a face photo through CameraContainer, gets a drawn signature
 * from PaintActivity, then uploads both images. The photo arrives in onPhotoTaken and the
 * signature in onActivityResult, and each stores its file path in a field and recolours the commit
 * button by whether the other path is already set. The commit click requires both paths, shrinks
 * the photo file in place and uploads it with the signature while feeding the circular progress
 * bar. A code-200 response finishes this screen and RealNameCertification through ActivityStack,
 * and posts a UserBean event.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.CameraView;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.listener.SelectionListener;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.ImageUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.CircleProgressBar;

import app.config.AppConstants;
import app.model.UserBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RealNameStatementActivity extends BaseActivity implements View.OnClickListener, CameraContainer.TakePictureListener {

    private Button commitButton;
    private String cardId;
    private String name;
    private String publicKey;
    private ImageView signImage;
    private TextView nameText;
    private TextView cardIdText;
    private TextView publicKeyText;
    private TextView timeText;
    private RelativeLayout controlLayout;
    private LinearLayout startLayout;
    private TextView startText;
    private CameraContainer cameraContainer;

    private ConstraintLayout.LayoutParams cameraLayoutParams;
    private ImageView headImage;
    /**
     * Request code for PaintActivity, checked again in onActivityResult.
     */
    private final int paintRequestCode = 100;
    private TextView clickToSignText;

    private int cameraHeight;
    /**
     * Set only after a signature result arrives; it is checked together with both paths before
     * upload.
     */
    private boolean signed;
    private String paintPath;
    private String photoPath;

    private FrameLayout progressContainer;
    private CircleProgressBar progressBar;

    @Override
    public String setTitle() {
        return "声明书";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_realname_statement;
    }

    @Override
    public void initData() {
        name = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("cardId");
        publicKey = getIntent().getStringExtra("publicKey");
        DebugLog.logError("公钥" + publicKey);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView() {
        controlLayout = findViewById(R.id.sign_activity_rl_control);

        startLayout = findViewById(R.id.sign_control_ll_start);
        startText = findViewById(R.id.sign_control_tv_start);
        headImage = findViewById(R.id.iv_headimg);
        startLayout.setOnClickListener(this);

        progressContainer = findViewById(R.id.ll_circleProgressBr);
        progressBar = findViewById(R.id.circleProgressBr);

        clickToSignText = findViewById(R.id.click_to_sign);
        publicKeyText = findViewById(R.id.public_key);
        timeText = findViewById(R.id.state_time);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        //初始化相机
        cameraContainer = findViewById(R.id.camera_container);
        cameraContainer.setRootPath(AppConstants.externalFilesPath);
        //设置闪光灯
        cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        cameraContainer.setServerTime(-1);
        cameraContainer.filterPreviewSizes();
        //隐藏对焦图片
        cameraContainer.setFocusImageVisibility(false);

        cameraContainer.setPreviewSizeListener(new CameraView.PreviewSizeListener() {
            @Override
            public void onPreviewSize(int width, int height) {
                cameraLayoutParams = (ConstraintLayout.LayoutParams) cameraContainer.getLayoutParams();
                // Fits the preview to the screen width minus 15dp on each side and scales the
                // height by the reported width over height, multiplying before the integer
                // division. For example, 990px available with a 1920x1080 preview gives
                // 990*1920/1080 = 1760px. The params are kept so that a retake can restore them.
                cameraLayoutParams.height = (DisplayUtils.getScreenWidth(RealNameStatementActivity.this) - DisplayUtils2.dipToPx(15) * 2) * width / height;
                cameraContainer.setLayoutParams(cameraLayoutParams);
                cameraHeight = cameraLayoutParams.height;
            }
        });

        signImage = findViewById(R.id.iv_sign);
        signImage.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signImage.getLayoutParams();
        // Gives the signature box a 35:16 shape from the screen width minus 20dp. For example,
        // 1000px yields 1000*16/35 = 457px after integer division.
        layoutParams.height = (DisplayUtils.getScreenWidth(this) - DisplayUtils2.dipToPx(20)) * 16 / 35;
        signImage.setLayoutParams(layoutParams);

        nameText = findViewById(R.id.state_name);
        cardIdText = findViewById(R.id.state_cardid);
        nameText.setText("声明人：" + name);
        cardIdText.setText("身份证号码：" + cardId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        timeText.setText("声明时间：" + simpleDateFormat.format(new Date()));
        publicKeyText.setText(publicKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10001 with non-null data is taken. Any other result leaves the previous
        // signature, path and flag unchanged.
        if (requestCode == paintRequestCode && resultCode == 10001) {
            //签名完成,回传签名图片的地址
            if (data != null) {
                paintPath = data.getStringExtra("paintPath");
                signImage.setImageBitmap(BitmapFactory.decodeFile(paintPath));
                // The grey_actionbar colour marks a missing photo and the theme colour marks both
                // images present. The commit click checks the paths itself, so the colour is only
                // a hint.
                if (StringUtils.isEmpty(photoPath)) {
                    commitButton.setBackgroundColor(getResources().getColor(R.color.grey_actionbar));
                } else {
                    commitButton.setBackgroundColor(getResources().getColor(R.color.text_theme_color));
                }
                signed = true;
                clickToSignText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPhotoTaken(String photoPath) {
        // Closes the progress shown when the capture was started in onClick.
        hideProgress();
        this.photoPath = photoPath;
        headImage.setVisibility(View.VISIBLE);
        cameraContainer.setVisibility(View.INVISIBLE);
        //获取到图片的宽高
        bitmap = BitmapFactory.decodeFile(photoPath);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //照片宽>高时,将照片旋转为竖放(宽<高)

        if (width > height) {
            Matrix matrix = new Matrix();
            matrix.setRotate(-90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        headImage.setImageBitmap(bitmap);
        // Overwrites the captured file with the rotated bitmap, so the later compression step
        // reads an upright image from the same path.
        ImageUtils.saveBitmap(bitmap, this.photoPath);
        // The new label switches the next tap of the start control from capture to retake.
        startText.setText("重新拍照");
        if (StringUtils.isEmpty(paintPath)) {
            commitButton.setBackgroundColor(getResources().getColor(R.color.grey_actionbar));
        } else {
            commitButton.setBackgroundColor(getResources().getColor(R.color.text_theme_color));
        }

    }

    /**
     * Holds the last upright photo; commit reads its size instead of decoding the file again.
     */
    private Bitmap bitmap;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_control_ll_start: {
                // The label text doubles as the mode flag: it reads 开始拍照 before a capture and 重新拍照
                // after one.
                if (startText.getText().toString().equals("开始拍照")) {
                    //开始拍照
                    showProgress("请稍后");
                    cameraContainer.takePicture(this);
                } else {
                    // Retake clears the photo path so commit is blocked until a new photo arrives,
                    // greys the button and shows the camera again with the saved layout size.
                    photoPath = null;
                    commitButton.setBackgroundColor(getResources().getColor(R.color.grey_actionbar));
                    startText.setText("开始拍照");
                    cameraContainer.setLayoutParams(cameraLayoutParams);
                    headImage.setVisibility(View.INVISIBLE);
                    cameraContainer.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.btn_commit: {
                // Returns silently when either image is missing; the button colour is the only
                // feedback.
                if (!signed || StringUtils.isEmpty(paintPath) || StringUtils.isEmpty(photoPath)) {
                    return;
                }
                progressContainer.setVisibility(View.VISIBLE);

                // 压缩图片
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(photoPath);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //照片宽>高时,将照片旋转为竖放(宽<高)
                    if (width > height) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(-90);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    }
                }
                // Limits the photo to 360px wide, keeping the aspect ratio taken from the cached
                // bitmap. For example, 1080x1440 gives h = 1440*360/1080 = 480. The file at
                // photoPath is recompressed and overwritten, not the bitmap in memory. The local
                // bitmap variables shadow the field, so the else branch reads this.bitmap.
                if (bitmap.getWidth() > 360) {
                    int h = bitmap.getHeight() * 360 / bitmap.getWidth();
                    Bitmap bitmap = ImageUtils.compressBitmap(photoPath, 360, h);
                    ImageUtils.saveBitmap(bitmap, photoPath);
                } else {
                    Bitmap bitmap = ImageUtils.compressBitmap(photoPath, this.bitmap.getWidth(), this.bitmap.getHeight());
                    ImageUtils.saveBitmap(bitmap, photoPath);
                }

                // Uploads the signature and photo files; the listener passes each progress value
                // straight to the circular progress bar.
                ApiClient.getInstance().uploadFiles(new File(paintPath), new File(photoPath), new ApiCallback() {
                    @Override
                    public void onApiResult(int statusCode, String ret, ApiResponse response) {
                        // The response is cast to BaseStringBean. Code 200 counts as success, and
                        // any other code only shows the returned message.
                        BaseStringBean baseStringBean = (BaseStringBean) response;
                        if (baseStringBean.getCode() == 200) {
                            ToastUtil.showShortToast(RealNameStatementActivity.this, baseStringBean.getMsg());
                            // Asks ActivityStack to finish RealNameCertification activities, then
                            // finishes this one and posts a new UserBean on the default EventBus.
                            ActivityStack.getInstance().finishActivitiesOfClass(RealNameCertification.class);
                            finish();
                            EventBus.getDefault().post(new UserBean());
                        } else {
                            ToastUtil.showShortToast(RealNameStatementActivity.this, baseStringBean.getMsg());
                        }
                        progressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // A network failure hides the overlay without showing any message.
                        progressContainer.setVisibility(View.GONE);
                    }
                }, new SelectionListener() {
                    @Override
                    public void onSelected(int selection) {
                        progressBar.setProgress(selection);
                    }
                });
            }
            break;
            case R.id.iv_sign: {
                // Opens the drawing screen; its result comes back through onActivityResult under
                // paintRequestCode.
                Intent intent = new Intent(this, PaintActivity.class);
                startActivityForResult(intent, paintRequestCode);
            }
            break;
        }

    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * TargetApi marks this as API 26 code, the level at which onPointerCaptureChanged was added.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
