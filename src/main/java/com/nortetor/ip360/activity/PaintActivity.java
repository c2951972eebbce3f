/*
 * Signature-drawing screen: the user draws on a PaintView sized to the screen width and to the
 * screen height minus 40dp, and picks black, blue or red from circle views. The title-bar submit
 * button saves the drawing as paint.png under AppConstants.signFileDir and returns that path to
 * the caller with result 10001.
 */
package com.nortetor.ip360.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.view.ImageViewCircle;
import com.nortetor.ip360.view.PaintView;

import app.config.AppConstants;

public class PaintActivity extends BaseActivity implements View.OnClickListener {
    private PaintView paintView;
    private TextView clearText, colorText;
    private ImageViewCircle blackCircle, blueCircle, redCircle;
    private Button submitButton;

    @Override
    public void initView() {
        paintView = findViewById(R.id.paintView);
        paintView.setCanvasSize(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this) - DisplayUtils2.dipToPx(40));
        clearText = findViewById(R.id.tv_clear);
        colorText = findViewById(R.id.tv_color);
        blackCircle = findViewById(R.id.iv_color_black);
        blueCircle = findViewById(R.id.iv_color_blue);
        redCircle = findViewById(R.id.iv_color_red);
        submitButton = findViewById(R.id.btn_title_right);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        blackCircle.setOnClickListener(this);
        blueCircle.setOnClickListener(this);
        redCircle.setOnClickListener(this);
        clearText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_paint;
    }

    @Override
    public String setTitle() {
        return "绘制签名";
    }

    /**
     * Each color circle sets both the label's text color and the brush color to that circle's
     * paint color; the clear text wipes the canvas.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // The saved path goes into the launching intent under paintPath, and that same
                // intent is handed back as the result data.
                paintView.saveToFile(AppConstants.signFileDir + "/paint.png");
                getIntent().putExtra("paintPath", AppConstants.signFileDir + "/paint.png");
                setResult(10001, getIntent());
                finish();
                break;
            case R.id.tv_clear:
                paintView.clear();
                break;
            case R.id.iv_color_black:
                colorText.setTextColor(blackCircle.getPaintColor());
                paintView.setPaintColor(blackCircle.getPaintColor());
                break;
            case R.id.iv_color_blue:
                colorText.setTextColor(blueCircle.getPaintColor());
                paintView.setPaintColor(blueCircle.getPaintColor());
                break;
            case R.id.iv_color_red:
                colorText.setTextColor(redCircle.getPaintColor());
                paintView.setPaintColor(redCircle.getPaintColor());
                break;
        }
    }
}
