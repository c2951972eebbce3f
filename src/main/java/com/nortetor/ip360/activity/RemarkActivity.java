/*
 * Lets the user edit a text remark for one record and sends it to the server. initData reads the
 * remark and record key from the launching Intent. initView fills the input from that remark and
 * keeps a live "n/50" counter. onClick decides whether a save request is needed. saveRemark shows
 * progress until the callback, then reports the server message and closes with result code 1.
 */
package com.nortetor.ip360.activity;

import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

	private String remark;//备注信息
	private String primaryKey;//主键值
	private EditText remarkInput;//备注输入框
	private TextView remarkCountView;//备注字符计数
	private Button saveButton;//保存按钮
	
	@Override
	public int setLayout() {
		return R.layout.activity_remark;
	}

	@Override
	public void initView() {

		remarkInput = (EditText) findViewById(R.id.et_remark);
		remarkCountView = (TextView)findViewById(R.id.tv_remark);
		saveButton = (Button ) findViewById(R.id.button_save);
		saveButton.setOnClickListener(this);
		// If initData left remark null or empty, the hint is shown and remark becomes "", so
		// onClick can trim it without a null check; initView therefore needs initData to have run
		// first.
		if (!StringUtils.isEmpty(remark)) {
			remarkInput.setText(remark);
			// Puts the cursor after the existing text so that typing appends to it.
			remarkInput.setSelection(remark.length());
			remarkCountView.setText(remark.length() + "/50");
		} else {
			remarkInput.setHint("请输入备注信息（限制50个字符）");
			remark = "";
		}
		//文本输入框监听：设置备注字符计数
		remarkInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Counts the raw, untrimmed text, so "ab " shows "3/50".
				remarkCountView.setText(s.toString().length() + "/50");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button_save)
		{
			String inputString = remarkInput.getText().toString().trim();
			String current = remark.toString().trim();
			// Both values are trimmed before comparing. Original "abc" and input " abc " match, so
			// the screen closes with no request. Any other non-empty input is saved. Blank input
			// sends "" to clear the remark, even when it was already empty.
			if(!StringUtils.isEmpty(inputString))
			{
				if(!StringUtils.isEmpty(current)&&current.equals(inputString))
				{
					hideKeyboard(remarkInput.getWindowToken());
					finish();
				}
				else 
				{
					saveRemark(inputString);
				}
			}
			else
			{
				saveRemark("");
			}
		}   
		else if(v.getId() == R.id.btn_title_left)
		{
			hideKeyboard(remarkInput.getWindowToken());
			finish();
		}
	}   
	
	/**
	 * 提交网络请求，保存备注
	 */
	private void saveRemark(String inputString) {   
		showProgress("正在保存...");
		ApiClient.getInstance().updateRemark(primaryKey, inputString,
				new ApiCallback() {

					@Override
					public void onApiResultFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						hideProgress();
					}

					@Override
					public void onApiResult(int statusCode, String content,
							ApiResponse apiResponse) {
						hideProgress();
						// A null response only shows a toast and keeps the screen open for another
						// try. Any parsed response, code 200 or not, shows the server message,
						// returns result code 1 and finishes.
						if (!ObjectUtils.isNull(apiResponse)) {
							if (apiResponse.getCode() == 200) {
								hideKeyboard(remarkInput.getWindowToken());
								ToastUtil.showShortToast(RemarkActivity.this, apiResponse.getMsg());//提交成功
							} else {
								ToastUtil.showShortToast(RemarkActivity.this, apiResponse.getMsg());
							}
							setResult(1);
							finish();
						}
						else {
							ToastUtil.showShortToast(RemarkActivity.this, "保存失败");
						}
					}

				});
	}
	
	private void hideKeyboard(IBinder binder) {
		// A null token means the input has no window, so there is no keyboard to hide.
		if (binder != null) 
		{
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(binder,
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void initData() {
		remark = getIntent().getStringExtra("remark");
		primaryKey = getIntent().getStringExtra("pkValue");
	} 

	@Override
	public String setTitle() {
		return "备注";
	} 
	
}
