/*
 * Drives the signing step for one request identified by pkValue. It fetches the files to sign,
 * shows the first one as a PDF, and offers a popup to switch between templates. Before anything is
 * submitted it needs three things: the agreement checkbox ticked, a handwritten signature returned
 * by PaintActivity, and a passed liveness check whose cropped face is saved to disk. On commit it
 * first sends that face photo, with the requester's name and card id from the intent, for
 * verification. Only a 200 answer leads to uploading the signature with the joined template ids,
 * and a 200 on that upload opens a progress dialog.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.binding.SignPageBindingBase;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.SignFileBean;
import com.nortetor.ip360.dialog.DialogHelper;
import com.nortetor.ip360.utils.LivenessDetector;
import com.nortetor.ip360.utils.PdfLoader;
import com.nortetor.ip360.utils.PopupHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SignPaperActivity extends BaseActivity implements View.OnClickListener {

    SignPageBindingBase binding;
    private PopupWindow popupWindow;
    private ListView listView;

    /**
     * Filled from the server reply only when getSignFiles answers with code 200; it stays null
     * until then.
     */
    private List<SignFileBean.SignFile> signFiles;

    /**
     * Set in onActivityResult for request 10003, and cleared again by saveBitmap if writing the
     * face image fails; onClick requires it to be true.
     */
    private boolean livenessPassed;
    /**
     * Set when a signature path comes back and cleared by the clear button; onClick requires it to
     * be true.
     */
    private boolean signed;

    /**
     * Path returned by PaintActivity; uploadSignature opens this file as the signature image.
     */
    private String signaturePath;
    private File verPhotoFile;

    private String pkValue;
    private String message;
    /**
     * Comma-joined ids of every fetched template, rebuilt by setupTemplates; for example, ids 7
     * and 9 give "7,9". It stays empty until templates arrive.
     */
    private String templateIds="";

    boolean notarFlag;
    int commitAgain;

    @Override
    public int setLayout() {
        return R.layout.activity_sign_paper;
    }

    @Override
    public String setTitle() {
        return "签署文件";
    }

    @Override
    public void initData() {
        LivenessDetector.getInstance().initPreferences(this);

        pkValue=getIntent().getStringExtra("pkValue");

        notarFlag=getIntent().getBooleanExtra("notarFlag",false);
        commitAgain=getIntent().getIntExtra("commitAgain",0);
        message=getIntent().getStringExtra("msg");
        // Data binding sets the content view here, before initView uses any field of binding.
        binding=DataBindingUtil.setContentView(this,setLayout());
        ApiClient.getInstance().getSignFiles(pkValue, new ApiCallback() {
            @Override public void onApiResult(int code, String url, ApiResponse response) {
                // The response is cast to SignFileBean; any code other than 200 shows the server
                // message instead of templates.
                SignFileBean bean= (SignFileBean) response;
                if(bean.getCode()==200){
                    signFiles=bean.getData();
                    setupTemplates(signFiles);
                }else
                    ToastUtil.showShortToast(SignPaperActivity.this,bean.getMsg());
            }

            // Network failures are ignored here, so signFiles and templateIds stay unset.
            @Override public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        popupWindow=PopupHelper.getInstance().createPopupWindow(this,R.layout.layout_listview);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                binding.cbTemplate.setChecked(false);
            }
        });
        listView=(ListView)popupWindow.getContentView().findViewById(R.id.list_view);

        binding.cbTemplate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    popupWindow.showAsDropDown(binding.tvTemplateName,0,0);
                else
                    popupWindow.dismiss();
            }
        });

        binding.btnLiveness.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LivenessDetector.getInstance().startDetection(SignPaperActivity.this);
            }
        });
        binding.ivSignature.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent=new Intent(SignPaperActivity.this,PaintActivity.class);
                // Uses request code 2000, but onActivityResult recognises the signature result by
                // result code 10001, whatever the request code was.
                startActivityForResult(intent,2000);
            }
        });

        binding.btnClearSign.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                binding.signHint.setVisibility(View.VISIBLE);
                // Setting resource 0 clears the shown signature, and setting signed to false makes
                // commit ask for a new one.
                binding.ivSignature.setImageResource(0);
                signed=false;
            }
        });

        binding.btnCommit.setOnClickListener(this);
    }

    private void setupTemplates(final List<SignFileBean.SignFile> list){
        // A null or empty list shows nothing, and templateIds keeps its previous value.
        if(list==null||list.size()<1)
            return;
        String[] k=new String[list.size()];
        templateIds="";
        for (int i = 0; i < list.size(); i++) {
            k[i]=list.get(i).getTemplateName();
            // No separator is added after the last id, so n ids are joined with n-1 commas.
            templateIds=templateIds + list.get(i).getId() + (i==list.size()-1?"":",");
        }
        // The first template is shown by default; rows in the popup list share their positions
        // with list, so position indexes both.
        PdfLoader.getInstance().openPdf(binding.pdfView, list.get(0).getPath(),false);
        binding.tvTemplateName.setText(list.get(0).getTemplateName());

        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_listview_item_left, k);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.tvTemplateName.setText(list.get(position).getTemplateName());
                PdfLoader.getInstance().openPdf(binding.pdfView,list.get(position).getPath(),false);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10003){
            if(resultCode== Activity.RESULT_OK){
                // Makes sure the head directory exists before naming verPhoto.jpg inside it;
                // verifyIdentity later uploads that file.
                String path = AppConstants.headDir;
                File file=new File(path);
                if(!file.exists())
                    file.mkdirs();
                verPhotoFile=new File(file,"verPhoto.jpg");
                // Missing data, or the extra result_deal_error_inner set to true, counts as a
                // failed check, and no image is saved.
                if(data == null ||data.getBooleanExtra("result_deal_error_inner",false)){
                    livenessPassed=false;
                }else{
                    Bitmap croppedImage = LivenessDetector.getInstance().getCroppedImage(data);
                    // The cropped face is saved as verPhoto.jpg, which verifyIdentity later
                    // uploads. A failed write clears livenessPassed and shows the check as failed.
                    livenessPassed=true;
                    saveBitmap(croppedImage,verPhotoFile.getAbsolutePath());
                }
                // Both outcomes update the same icon and text views and differ only in drawable,
                // text and colour.
                if(livenessPassed){
                    binding.ivLivenessResult.setImageResource(R.drawable.jc_success_icon);
                    binding.ivLivenessResult.setVisibility(View.VISIBLE);
                    binding.tvLivenessResult.setText("活体检测通过");
                    binding.tvLivenessResult.setTextColor(Color.parseColor("#73D13D"));
                }else{
                    binding.ivLivenessResult.setImageResource(R.drawable.jc_fail_icon);
                    binding.ivLivenessResult.setVisibility(View.VISIBLE);
                    binding.tvLivenessResult.setText("活体检测失败，点击重新检验");
                    binding.tvLivenessResult.setTextColor(Color.parseColor("#F5222D"));
                }
                // Scrolls to the bottom so the updated result is in view.
                binding.scrollView.fullScroll(View.FOCUS_DOWN);

            }
        }else if(resultCode==10001){
            if(data!=null){
                // Only the path extra is read; the preview bitmap is decoded from that file, and
                // signed becomes true even if decoding yields nothing.
                signaturePath=data.getStringExtra("paintPath");
                binding.ivSignature.setImageBitmap(BitmapFactory.decodeFile(signaturePath));
                signed=true;
                binding.signHint.setVisibility(View.GONE);
            }
        }
    }

    private void verifyIdentity(){
        showProgress("正在加载");
        // The name and card id come from the intent extras requestName and requestCardId; the face
        // file is the one saved in onActivityResult.
        ApiClient.getInstance().verifyFace(verPhotoFile, getIntent().getStringExtra("requestName"), getIntent().getStringExtra("requestCardId"), "1", "1.4", pkValue, new ApiCallback() {
            @Override public void onApiResult(int code, String url, ApiResponse response) {
                BaseStringBean bean= (BaseStringBean) response;
                // Progress is hidden before the code is checked, so it closes on every answer.
                hideProgress();
                if(bean.getCode()==200){
                    // The signature is uploaded only after identity verification has returned 200.
                    uploadSignature();
                }else
                    ToastUtil.showShortToast(SignPaperActivity.this,bean.getMsg());
            }

            @Override public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {
                hideProgress();
                ToastUtil.showShortToast(SignPaperActivity.this,"验证失败，请重试");
            }
        });
    }

    private void uploadSignature(){
        // Reads the stored user id and account from the IP360_user_key preferences and casts them
        // to Integer and String.
        int id=(Integer)SharedPrefsHelper.getValue(this,"IP360_user_key","userId",2);
        String name=(String)SharedPrefsHelper.getValue(this,"IP360_user_key","userAccount",0);
        // The id becomes a string through concatenation with "", and the signature file is opened
        // from signaturePath.
        ApiClient.getInstance().submitSignature(pkValue, ""+id,name, templateIds, new File(signaturePath), new ApiCallback() {
            @Override public void onApiResult(int code, String url, ApiResponse response) {
                if(response.getCode()==200) {
                    // The message, notary flag and retry count all come straight from the intent
                    // extras read in initData.
                    DialogHelper.getInstance().showProgressDialog(SignPaperActivity.this, message,notarFlag,commitAgain);
                }else
                    ToastUtil.showShortToast(SignPaperActivity.this,response.getMsg());
            }

            @Override public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {
                ToastUtil.showShortToast(SignPaperActivity.this,"提交失败，请重试");
            }
        });
    }

    /**
     * The checks run in a fixed order: agreement, then signature, then liveness. The first one
     * missing shows its toast and stops the commit.
     */
    @Override public void onClick(View v) {
        if(v.getId()==R.id.btn_commit) {
            if (!binding.cbAgree.isChecked()) {
                ToastUtil.showShortToast(this, "请勾选并同意");
                return;
            }
            if (!signed) {
                ToastUtil.showShortToast(this, "请填写个人签名");
                return;
            }
            if (!livenessPassed) {
                ToastUtil.showShortToast(this, "请完成活体检测");
                return;
            }
            // Reached only when all three checks pass.
            verifyIdentity();
        }
    }

    /**
     * Saves as JPEG at quality 80. A failed write clears livenessPassed.
     */
    private void saveBitmap(Bitmap bitmap,String path) {

        try {
            // For example, onActivityResult has already created the parent directory, so mkdirs
            // returns false and the write goes ahead, with FileOutputStream creating the file.
            File file=new File(path);
            // writes unless the parent directory was just created and the file could not be
            if(file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {
                BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
                // compress returning false means the JPEG was not written, so the liveness check
                // is treated as failed.
                if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)){
                    livenessPassed=false;
                }
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException also clears livenessPassed, so the result views in onActivityResult
            // show the failure.
            livenessPassed=false;
        }
    }
}
