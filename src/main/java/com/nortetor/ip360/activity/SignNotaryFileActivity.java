/*
 * Shows a notary file in a PDF view, with a drop-down to switch between the file itself and its
 * certificate document. The file arrives as JSON in the intent extra "signNotaryFile". Tapping the
 * title toggles a checkbox, the checkbox's checked state opens or closes the popup list, and
 * dismissing the popup unchecks it, so the two stay in step. The download button posts a
 * CountHolder carrying the file's data right id on the default EventBus and then shows a toast. If
 * parsing throws, notaryFile stays null, and both the switcher and the download action do nothing.
 */
package com.nortetor.ip360.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.binding.PdfPreviewBindingBase;
import com.nortetor.ip360.bean.SignNotaryFile;
import com.nortetor.ip360.utils.PdfLoader;
import com.nortetor.ip360.utils.PopupHelper;

import org.greenrobot.eventbus.EventBus;

import app.model.CountHolder;
import app.util.ToastUtil;

public class SignNotaryFileActivity extends BaseActivity {


    PdfPreviewBindingBase binding;

    private PopupWindow popupWindow;
    private ListView listView;

    private SignNotaryFile notaryFile;

    @Override
    public int setLayout() {
        return R.layout.activity_sign_notary_file;
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public void initData() {
        // Data binding sets the content view here, so initView, which reads binding, relies on
        // initData having run first.
        binding= DataBindingUtil.setContentView(this,setLayout());
        try {
            String notaryFileJSON=getIntent().getStringExtra("signNotaryFile");
            // A parse exception is caught and printed, and notaryFile is left null;
            // initFileSwitcher and the download click both check for that.
            notaryFile=JSON.parseObject(notaryFileJSON,SignNotaryFile.class);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        popupWindow= PopupHelper.getInstance().createPopupWindow(this,R.layout.layout_listview);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // Keeps the checkbox in step whenever the popup closes, whether from an item
                // choice or from being dismissed some other way.
                binding.cbForm.setChecked(false);
            }
        });
        listView=(ListView)popupWindow.getContentView().findViewById(R.id.list_view);
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                binding.cbForm.setChecked(!binding.cbForm.isChecked());
            }
        });
        binding.cbForm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both showing and hiding the popup go through the checkbox, so title taps and
                // direct checkbox taps take the same path.
                if(isChecked)
                    popupWindow.showAsDropDown(binding.ivTitleLeft,0,0);
                else
                    popupWindow.dismiss();
            }
        });

        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(notaryFile==null)
                    return;
                EventBus.getDefault().post(new CountHolder(notaryFile.getDataRightId()));
                ToastUtil.showShortToast(SignNotaryFileActivity.this,"已下载");
            }
        });
        initFileSwitcher();





    }

    private void initFileSwitcher(){
        if(notaryFile==null)
            return;
        // Index 0 is the file's own name and maps to getPdfPath; index 1 is a fixed label and maps
        // to getInfoPath, as the click handler below chooses.
        String[] k={notaryFile.getFileName(),"电子证据保全证书"};
        PdfLoader.getInstance().showPdf(binding.pdfView,notaryFile.getPdfPath());
        reSetTitle(notaryFile.getFileName());
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_listview_item_left, k);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.tvTitle.setText(k[position]);
                // For example, tapping the second row (position 1) sets the title to the fixed
                // label and loads getInfoPath in place of the current PDF.
                PdfLoader.getInstance().showPdf(binding.pdfView,position==0?notaryFile.getPdfPath():notaryFile.getInfoPath());
                popupWindow.dismiss();
            }
        });
    }

}
