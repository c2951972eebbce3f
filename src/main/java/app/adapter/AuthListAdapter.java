/*
 * Backs a list of evidence records: each row shows a masked name, a creation time and a status
 * derived from the chain and check codes, and tapping a row opens a bottom popup menu of actions
 * for that record. The adapter is its own click handler, and the handler finds the record in one
 * of two ways: row controls carry their list position as a view tag, while popup items use
 * selectedPos, saved when the popup opens. Actions either start another screen with the record's
 * id as an extra or call ApiClient. Results go back through the AuthActionListener set with
 * setListener, or through an EventBus post after a delete.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.AuthenticationActivity;
import com.nortetor.ip360.activity.CertificationActivity;
import com.nortetor.ip360.activity.PhotoDetailActivity;
import com.nortetor.ip360.bean.AuthListItemBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.notificationletter.NotificationLetterActivity;
import com.nortetor.ip360.notificationletter.NotificationLetterStep2Activity;
import com.nortetor.ip360.notificationletter.NotificationLetterStep3Activity;
import com.nortetor.ip360.fragment.UpdateListener;
import com.nortetor.ip360.listener.DismissListener;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.LoadingDialog;
import app.model.ConfigBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class AuthListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<AuthListItemBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Position of the row whose popup menu was last opened; every popup branch of onClick reads
     * the record from this rather than from a view tag.
     */
    private int selectedPos;
    /**
     * Integer.MAX_VALUE, used as the "no expanded row" marker that bindExpandState tests and
     * setData restores.
     */
    private int mItem = 2147483647;
    /**
     * Only deleteAuth stores a request here, so dismissing progressDialog cancels an in-flight
     * delete and nothing else.
     */
    private RequestHandle mApiRequest;
    private AuthActionListener mListener;
    private ConfirmDialog mDialog;
    private UpdateListener mFragment;
    private LoadingDialog progressDialog;

    /**
     * The context must be an Activity, because the loading dialog casts it; the chain upload path
     * further needs it to be an AuthenticationActivity. The list is kept by reference, not copied.
     */
    public AuthListAdapter(Context context, List<AuthListItemBean> list) {
        mData = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initPopup();
        progressDialog = new LoadingDialog((Activity) context, new DismissListener() {
            @Override
            public void onDismiss() {
                // Guards the case where the dialog is dismissed before any delete has been sent.
                if (null != mApiRequest) {
                    mApiRequest.cancel(true);
                }
            }
        });
    }

    /**
     * The popup view is inflated once here and reused for every row; showPopupMenu reconfigures it
     * on each open.
     */
    private void initPopup() {

        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_zjk_function, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // On API 21 and up, the private mLayoutInScreen flag is set by reflection on this
        // full-screen, focusable popup. If the field is missing or not accessible, the stack trace
        // is printed and the popup keeps its default layout.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AuthHolder holder;

        // Standard holder reuse: views are looked up once per inflated row and then reached
        // through the tag on recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_authencation, null);
            holder = new AuthHolder();

            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_file_preview = (LinearLayout) convertView.findViewById(R.id.tv_file_preview);
            holder.tv_certificate_preview = (LinearLayout) convertView.findViewById(R.id.tv_certificate_preview);
            holder.tvFilename = (TextView) convertView.findViewById(R.id.tv_filename);
            holder.tvFileDate = (TextView) convertView.findViewById(R.id.tv_filedate);
            holder.tvRemark = (LinearLayout) convertView.findViewById(R.id.tv_remark);
            holder.ll_option = (LinearLayout) convertView.findViewById(R.id.ll_option);
            holder.cb_option = (CheckBox) convertView.findViewById(R.id.cb_option);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.iv_retry = (ImageView) convertView.findViewById(R.id.iv_retry);

            // The row's own tag holds the holder, while the child controls below get the position
            // as their tag, so the two kinds of tag never clash.
            convertView.setTag(holder);
        } else {
            holder = (AuthHolder) convertView.getTag();

            // A recycled row may still show the option strip of the record it displayed before;
            // bindExpandState sets the final state below.
            if (holder.ll_option.getVisibility() == View.VISIBLE) {
                holder.ll_option.setVisibility(View.GONE);
            }
        }
        holder.tvFilename.setText(maskName(mData.get(position).getAuthName()));
        holder.tvFileDate.setText(mData.get(position).getCreateTime());
        // 只有上链与未上链的区别
        if (mData.get(position).getBcStatus() != 3) {
            // Any bcStatus other than 3 is shown as still in progress, with the retry icon and the
            // tap-to-refresh text. For example, bcStatus 1 shows the pending text whatever its
            // authCode is.
            holder.iv_retry.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("保全中，点击刷新完成");
            holder.tvStatus.setTextColor(0xFFFF4D4F);
        } else {
            holder.iv_retry.setVisibility(View.INVISIBLE);
            // Only once bcStatus is 3 does authCode matter: 1 or 2 shows the failure text, and any
            // other value, 0 included, shows success.
            if (mData.get(position).getAuthCode() == 1 || mData.get(position).getAuthCode() == 2) {
                holder.tvStatus.setText("核验失败");
                holder.tvStatus.setTextColor(0xFFFF4D4F);
            } else {
                holder.tvStatus.setTextColor(0xFF61DB21);
                holder.tvStatus.setText("核验成功");
            }
        }

        // Each clickable control carries its position as a tag, because one shared onClick serves
        // every row and parses that tag to find the record.
        holder.tv_file_preview.setOnClickListener(this);
        holder.tv_file_preview.setTag(position);

        holder.tvRemark.setOnClickListener(this);
        holder.tvRemark.setTag(position);

        holder.tv_certificate_preview.setOnClickListener(this);
        holder.tv_certificate_preview.setTag(position);

        holder.cb_option.setTag(position);

        holder.iv_retry.setTag(position);
        holder.tvStatus.setTag(position);

        // The refresh listeners are attached only when the pending text was just set. onClick
        // checks bcStatus again, so a listener left on a recycled row that now shows a chained
        // record does nothing.
        if ("保全中，点击刷新完成".contentEquals(holder.tvStatus.getText())) {
            holder.tvStatus.setOnClickListener(this);
            holder.iv_retry.setOnClickListener(this);
        }

        bindExpandState(position, holder.rl_item, holder.ll_option, holder.cb_option);

        return convertView;
    }

    /**
     * Collapses the option strip and unchecks the box, then expands only the row at mItem. Tapping
     * the row body always opens the popup menu for that position.
     */
    private void bindExpandState(final int position, RelativeLayout rl_item, final LinearLayout ll_option, final CheckBox cb_option) {
        // 默认折叠
        ll_option.setVisibility(View.GONE);
        cb_option.setChecked(false);

        // With mItem at Integer.MAX_VALUE no position can match, so every row stays collapsed.
        if (position == mItem && mItem != Integer.MAX_VALUE) {
            ll_option.setVisibility(View.VISIBLE);
            cb_option.setChecked(true);
        } else {
            ll_option.setVisibility(View.GONE);
            cb_option.setChecked(false);
        }

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(position);
            }
        });
    }

    /**
     * A null list is ignored and the old data kept. A new list also clears any expanded row before
     * the redraw.
     */
    public void setData(List<AuthListItemBean> data) {
        if (data != null) {
            this.mData = data;
            mItem = Integer.MAX_VALUE;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Popup items (preview, certificate, remark, delete, cancel, apply) act on selectedPos.
        // Row controls (status, retry, remark, file and certificate preview) act on the position
        // in the clicked view's tag.
        switch (view.getId()) {
            case R.id.popup_bottom_preview:
                // Expired records block the popup actions with a toast, and the popup stays open
                // in that case.
                if (!mData.get(selectedPos).getIsExpirationBoolean()) {
                    // Writes selectedPos into the popup view's tag so openPhotoDetail can read the
                    // position the same way it does for row controls.
                    view.setTag(selectedPos);
                    openPhotoDetail(1, view);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.showShort("证据已过期，请续费后再操作");
                }
                break;

            case R.id.tv_status:
            case R.id.iv_retry:
                // Upload is requested only while the record is not yet on chain, so bcStatus 3
                // makes these taps do nothing.
                if (mData.get(Integer.parseInt(view.getTag().toString())).getBcStatus() != 3)
                    recordOnChain(mData.get(Integer.parseInt(view.getTag().toString())).getMobileAuthenticationId());
                break;
            case R.id.popup_bottom_chakanzhengshu:
                if (!mData.get(selectedPos).getIsExpirationBoolean()) {
                    view.setTag(selectedPos);
                    openCertificate(view);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.showShort("证据已过期，请续费后再操作");
                }
                break;

            // 弹窗中此项显示为“备注”
            case R.id.popup_bottom_shenqinggongzheng:
                if (!mData.get(selectedPos).getIsExpirationBoolean()) {
                    // Editing the remark from the popup also requires a successful certificate
                    // status. mListener must already be set, or this call throws.
                    if (mData.get(selectedPos).getCertificateStatusSuccess()) {
                        mListener.onRemarkEdit(mData.get(selectedPos).getRemarks(), mData.get(selectedPos).getMobileAuthenticationId() + "");
                        popupWindow.dismiss();
                    } else {
                        ToastUtils.showShort("证据未申请存证证明，请申请成功后再操作");
                    }
                } else {
                    ToastUtils.showShort("证据已过期，请续费后再操作");
                }
                break;
            case R.id.tv_remark:
                // The row's remark control skips the expiry and certificate checks that the popup
                // remark item applies.
                mListener.onRemarkEdit(mData.get(Integer.parseInt(view.getTag().toString())).getRemarks(), mData.get(Integer.parseInt(view.getTag().toString())).getMobileAuthenticationId() + "");
                break;

            case R.id.tv_certificate_preview:
                openCertificate(view);
                break;
            case R.id.tv_file_preview:
                openPhotoDetail(1, view);
                break;
            case R.id.popup_bottom_delete1:
                // Certificate status "3" means an application is under way, so delete is refused
                // and the popup stays open.
                if ("3".equals(mData.get(selectedPos).getCertificateStatus())) {
                    ToastUtils.showShort("证据正在申请存证证明中，暂时不可删除");
                } else {
                    showDeleteConfirm(mData.get(selectedPos).getMobileAuthenticationId());
                    popupWindow.dismiss();
                }
                break;
            case R.id.popup_bottom_cancel:
                popupWindow.dismiss();
                break;
            case R.id.popup_bottom_shenqingbaoquan:
                // Routes by certificate status: "0" starts a new application, "1" and "2" open the
                // result step with isSuccess true or false, and "3" opens the middle step with no
                // extras.
                AuthListItemBean bean = mData.get(selectedPos);

                if (bean.getIsExpirationBoolean()) {
                    ToastUtils.showShort("证据已过期，请续费后再操作");
                    return;
                }

                // Each route except "3" passes the record id as a string under pkValues, with type
                // 5.
                if ("0".equals(bean.getCertificateStatus())) {
                    Intent intent = new Intent(mContext, NotificationLetterActivity.class);
                    intent.putExtra("pkValues", bean.getMobileAuthenticationId() + "");
                    intent.putExtra("type", 5);
                    mContext.startActivity(intent);

                } else if ("1".equals(bean.getCertificateStatus())) {
                    Intent intent = new Intent(mContext, NotificationLetterStep3Activity.class);
                    intent.putExtra("pkValues", bean.getMobileAuthenticationId() + "");
                    intent.putExtra("type", 5);
                    intent.putExtra("isSuccess", true);
                    mContext.startActivity(intent);
                } else if ("2".equals(bean.getCertificateStatus())) {
                    Intent intent = new Intent(mContext, NotificationLetterStep3Activity.class);
                    intent.putExtra("pkValues", bean.getMobileAuthenticationId() + "");
                    intent.putExtra("type", 5);
                    intent.putExtra("isSuccess", false);
                    mContext.startActivity(intent);
                } else if ("3".equals(bean.getCertificateStatus())) {
                    Intent intent = new Intent(mContext, NotificationLetterStep2Activity.class);
                    mContext.startActivity(intent);
                }
                // Any status outside "0" to "3" starts nothing but still closes the popup.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 上链权益存证
     *
     * @param pkValue 权益ID
     */
    private void recordOnChain(int pkValue) {
        ((AuthenticationActivity) mContext).showProgress("请稍等，上链中...");
        // The host's progress is hidden on both callbacks. Code 200 lets the listener reload the
        // list, any other code toasts the server message, and a null response toasts the callback
        // message.
        ApiClient.getInstance().uploadToChain(pkValue + "", new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String message, ApiResponse response) {

                ((AuthenticationActivity) mContext).hideProgress();

                if (!ObjectUtils.isNull(response)) {
                    BaseStringBean baseStringBean = (BaseStringBean) response;

                    if (baseStringBean.getCode() == 200) {
                        mListener.onDataChanged();
                    } else {
                        ToastUtil.showShortToast(mContext, baseStringBean.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(mContext, message);
                }
            }

            // Transport failures only hide the progress and show no message.
            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                ((AuthenticationActivity) mContext).hideProgress();
            }
        });
    }

    /**
     * Keeps the first and last characters when the trimmed name has 3 or more characters. Example:
     * "abcd" gives "a**d". Shorter names keep only the last character: "ab" gives "*b" and "a"
     * gives "a". An empty name gives an empty string.
     */
    private String maskName(String name) {
        // Only the length test uses the trimmed name; both masking loops walk the untrimmed
        // string. The name must not be null.
        StringBuffer adjustedName = new StringBuffer();
        int length = name.trim().length();

        if (length >= 3) {
            for (int i = 0; i < name.length(); i++) {
                if (i == 0 || i == name.length() - 1) {
                    adjustedName.append(name.charAt(i));
                } else {
                    adjustedName.append("*");
                }
            }
        } else if (name.length() > 0) {
            // For a name of length 1 or 2 the loop writes one star fewer than its length, then the
            // last character.
            for (int i = 0; i < name.length() - 1; i++) {
                adjustedName.append("*");
            }
            adjustedName.append(name.charAt(name.length() - 1));
        }

        return adjustedName.toString();
    }

    /**
     * Holds the row's child views so getView looks them up only when a row is first inflated.
     */
    public class AuthHolder {
        TextView tvStatus, tvFilename, tvFileDate;
        LinearLayout tv_file_preview, tv_certificate_preview, tvRemark, ll_option;
        public CheckBox cb_option;
        RelativeLayout rl_item;
        ImageView iv_retry;
    }

    // 删除确认对话框
    private void showDeleteConfirm(final int pkValue) {
        // A new dialog is built on each request, so the isShowing check below is always false on a
        // fresh instance.
        mDialog = new ConfirmDialog(mContext);
        mDialog.setMessage("是否确认删除？").setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                deleteAuth(pkValue);
            }
        });

        if (!mDialog.isShowing()) {
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 删除权益
     *
     * @param pkValue 权益主键
     */
    private void deleteAuth(int pkValue) {
        // The loading dialog opens before the request is stored in mApiRequest, so dismissing it
        // can cancel the request.
        progressDialog.showLoading("删除中...");
        mApiRequest = ApiClient.getInstance()
                .deleteEvidence(5, pkValue + "", new ApiCallback() {
                    @Override
                    public void onApiResult(int statusCode, String message, ApiResponse response) {
                        progressDialog.hideLoading();
                        // The outer code reports the transport result; the data field holds a
                        // second JSON object with its own code and msg, and both must be 200 for
                        // success.
                        SnapShotBean snapShotBean = (SnapShotBean) response;
                        if (!ObjectUtils.isNull(snapShotBean)) {
                            if (snapShotBean.getCode() == 200) {
                                try {
                                    // Malformed inner JSON is only printed, so the user sees
                                    // neither success nor failure.
                                    org.json.JSONObject jObject = new org.json.JSONObject(snapShotBean.getData());
                                    int code = jObject.getInt("code");
                                    if (code == 200) {
                                        ToastUtils.showShort("删除成功");
                                        // Success hands a ConfigBean to EventBus.getDefault().post instead of
                                        // calling onDataChanged.
                                        EventBus.getDefault().post(new ConfigBean());
                                    } else {
                                        // A rejected delete shows the server's msg in a dialog
                                        // rather than a toast.
                                        String msg = jObject.getString("msg");
                                        new ConfirmDialog(mContext).setLayout(R.layout.dialog_iknow).setMessage(msg).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showShort("删除失败，请重试");
                            }
                        } else {
                            ToastUtils.showShort("删除失败，请重试");
                        }
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                        progressDialog.hideLoading();
                        ToastUtils.showShort("删除失败，请重试");
                    }
                });
    }

    /**
     * 打开证据详情
     *
     * @param flag 为1时打开详情页
     */
    private void openPhotoDetail(final int flag, final View view) {

        // The position is read from the view tag once, before the request is sent.
        // Failures, and an empty datas field, show nothing.
        final int pos = Integer.parseInt(view.getTag().toString());
        // The record id is sent as a string, and the detail's filePath and infoPath are read from
        // the returned datas JSON using fastjson.
        ApiClient.getInstance().getAuthDetail(mData.get(pos).getMobileAuthenticationId() + "", new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String message, ApiResponse response) {

                if (!ObjectUtils.isNull(response)) {
                    BaseStringBean baseStringBean = (BaseStringBean) response;

                    if (baseStringBean.getCode() == 200) {

                        if (!StringUtils.isEmpty(baseStringBean.getDatas())) {
                            if (flag == 1) {
                                JSONObject jsonObject = JSON.parseObject(baseStringBean.getDatas());

                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                // Both the flag value and the list fields are passed to
                                // PhotoDetailActivity together with the two paths.
                                intent.putExtra("flag", 50006);
                                intent.putExtra("url", jsonObject.getString("filePath"));
                                intent.putExtra("infoPath", jsonObject.getString("infoPath"));
                                intent.putExtra("certificateStatus", mData.get(pos).getCertificateStatus());
                                intent.putExtra("authName", mData.get(pos).getAuthName());
                                intent.putExtra("pkValue", mData.get(pos).getMobileAuthenticationId());
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, baseStringBean.getMsg());
                    }
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
            }
        });
    }

    /**
     * 打开存证证明
     */
    private void openCertificate(final View view) {
        // Opens the certificate screen straight away with no request. The record comes from the
        // clicked view's tag, with type 4 and applyType 5 fixed.
        Intent intent = new Intent(mContext, CertificationActivity.class);
        AuthListItemBean bean = mData.get(Integer.parseInt(view.getTag().toString()));
        intent.putExtra("pkValue", bean.getMobileAuthenticationId());
        intent.putExtra("type", 4);
        intent.putExtra("certificateStatus", bean.getCertificateStatus());
        intent.putExtra("applyType", 5);
        mContext.startActivity(intent);
    }

    /**
     * selectedPos is set first so that onClick acts on this row. On each open the same popup hides
     * three items, shows the delete item, relabels the preview and remark entries, and reattaches
     * every listener.
     */
    private void showPopupMenu(int pos) {
        selectedPos = pos;

        TextView cancel = (TextView) popupView.findViewById(R.id.popup_bottom_cancel);
// 去掉原函数的展示项
        popupView.findViewById(R.id.popup_bottom_download).setVisibility(View.GONE);
        popupView.findViewById(R.id.popup_bottom_delete).setVisibility(View.GONE);
        popupView.findViewById(R.id.popup_bottom_remark).setVisibility(View.GONE);

// 显示要显示的项
        LinearLayout delete1 = (LinearLayout) popupView.findViewById(R.id.popup_bottom_delete1);
        delete1.setVisibility(View.VISIBLE);
        LinearLayout preview = (LinearLayout) popupView.findViewById(R.id.popup_bottom_preview);
        LinearLayout chakanzhengshu = (LinearLayout) popupView.findViewById(R.id.popup_bottom_chakanzhengshu);
        LinearLayout shenqinggongzheng = (LinearLayout) popupView.findViewById(R.id.popup_bottom_shenqinggongzheng);
        LinearLayout shenqingbaoquan = (LinearLayout) popupView.findViewById(R.id.popup_bottom_shenqingbaoquan);

// 更改显示的文案
        TextView tvPreview = (TextView) popupView.findViewById(R.id.popup_tv_bottom_preview);
        tvPreview.setText("保全详情");
        TextView tvRemark = (TextView) popupView.findViewById(R.id.popup_tv_bottom_shenqinggongzheng);
        tvRemark.setText("备注");

        ImageView ivRemark = (ImageView) popupView.findViewById(R.id.popup_iv_bottom_shenqinggongzheng);
        ivRemark.setImageResource(R.drawable.xxbz_icon);

        // The backdrop area outside the menu closes the popup without going through onClick.
        popupView.findViewById(R.id.popup_bottom_cancleview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(this);
        delete1.setOnClickListener(this);
        preview.setOnClickListener(this);
        chakanzhengshu.setOnClickListener(this);
        shenqinggongzheng.setOnClickListener(this);
        shenqingbaoquan.setOnClickListener(this);

        // A second tap while the popup is showing only updates selectedPos and the labels; it does
        // not show it again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Must be called before any remark or chain action, since those call mListener without a null
     * check.
     */
    public void setListener(AuthActionListener listener) {
        mListener = listener;
    }

    /**
     * 处理业务逻辑的回调
     */
    public interface AuthActionListener {
        /**
         * 点击备注时的回调
         *
         * @param remark 当前备注
         * @param authId 权益ID
         */
        void onRemarkEdit(String remark, String authId);

        /**
         * 影响到数据变化的操作之后，手动刷新列表数据的动作回调接口
         */
        void onDataChanged();
    }

    public void setFragment(UpdateListener fragment) {
        mFragment = fragment;
    }
}
