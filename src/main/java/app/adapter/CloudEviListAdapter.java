/*
 * Binds a list of CloudEviItemBean records to rows of the item_upload layout and turns taps on
 * those rows into server requests. getView picks an icon and side colour from the data type,
 * evidence type, link count and file type, then shows a status text; status 0, 1 or 2 decides
 * whether the retry icon can be pressed. A retry on a web item first asks getAccountStatus, which
 * leads either to showRetryConfirm and then recrawl, or to a recharge dialog that opens
 * AccountPayActivity; a retry on a phone item calls retryCapture directly. A row tap in status 1
 * opens a full-screen popup offering delete or retry, and successful requests report back through
 * the RefreshListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.PaasWebRecrawlBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.listener.DismissListener;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.LoadingDialog;
import cz.msebera.android.httpclient.Header;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.util.List;

import org.json.JSONException;

/**
 * The constructor casts the Context to Activity for the loading dialog, so the adapter can only be
 * built with an Activity context.
 */
public class CloudEviListAdapter extends BaseAdapter{
    private Context context;
    private List<CloudEviItemBean> items;
    private LayoutInflater inflater;
    /**
     * One loading dialog shared by retryCapture, checkAccountStatus and recrawl; each shows it
     * before its request and dismisses it in both its result and failure callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Replaced on every showDeletePopup or showRetryPopup call; the popup click listeners dismiss
     * whichever window this field holds at the moment of the click.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Rebuilt by each popup method so the listener captures the item of the row that opened that
     * popup.
     */
    private View.OnClickListener popupClickListener;
    /**
     * Called with 1 after a delete and with 0 after a successful retry or recrawl; it is used
     * without a null check, so setRefreshListener has to be called before any request can
     * complete.
     */
    private RefreshListener refreshListener;
    /**
     * Each confirm or recharge helper assigns a new dialog here, so the field holds only the most
     * recently created one.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Sent as a string with the item id when a web item is deleted.
     */
    private int userId;

    public CloudEviListAdapter(Context context, List<CloudEviItemBean> items, int userId) {
        this.context = context;
        this.items = items;
        this.userId  =userId;
        inflater = LayoutInflater.from(context);
        // The dismiss listener is empty, so closing the loading dialog triggers nothing else.
        loadingDialog = new LoadingDialog((Activity) context, new DismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes to that list appear only after the adapter
        // is notified of them.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listeners created below capture this row's item rather than whatever
        // the recycled view showed before.
        final CloudEviItemBean item = items.get(position);
        CloudEviViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its views are looked up
        // once and kept in the holder stored as the view tag.
        if (convertView==null){
            // Inflating with a null parent means the root layout parameters of item_upload are not
            // applied from the parent.
            convertView  = inflater.inflate(R.layout.item_upload,null);
            holder = new CloudEviViewHolder();
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.fileNameView = (TextView) convertView.findViewById(R.id.tv_fileName);
            holder.retryView = (ImageView) convertView.findViewById(R.id.btn_upload_download_again);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.lineView = (LinearLayout) convertView.findViewById(R.id.ll_item_updownload_line);
            holder.detailView = (ImageView) convertView.findViewById(R.id.tv_upload_detail);
            holder.rightColorView =  convertView.findViewById(R.id.right_color_view);
            convertView.setTag(holder);
        }else {
            holder = (CloudEviViewHolder) convertView.getTag();
        }

        holder.retryView.setTag(position);
        // Recycled rows are reset to defaults here, with the detail icon hidden and retry visible,
        // before the status branch below changes them.
        holder.detailView.setVisibility(View.GONE);
        holder.retryView.setVisibility(View.VISIBLE);

        holder.descView.setText(item.getFileDate());
        holder.fileNameView.setText(item.getFileTitle());
        // Data type 4 items pick their icon from evidence type and link count; for example
        // evidence type "2" with a link count of 3 gets the wenjianjia icon, while a link count of
        // 1 gets zjk_lb_wangye.
        if (item.getDataType() ==4){
            if (item.getEvidenceType().equals("1")){
                holder.iconView.setBackgroundResource(R.drawable.zjk_lb_shipin);
                holder.rightColorView.setBackgroundColor(context.getResources().getColor(R.color.text_color_wangyevideo));
            }else {
                if (item.getLinkCount()>1){//多页
                    holder.iconView.setBackgroundResource(R.drawable.wenjianjia);
                    holder.rightColorView.setBackgroundColor(context.getResources().getColor(R.color.text_color_wangye));
                }else {
                    holder.iconView.setBackgroundResource(R.drawable.zjk_lb_wangye);
                    holder.rightColorView.setBackgroundColor(context.getResources().getColor(R.color.text_color_wangye));
                }

            }
        }else if (item.getFileType()==50004){//电话
            // File type 50004 is only checked when the data type is not 4, and gets the
            // zjk_lb_tonghua icon with no side colour.
            holder.iconView.setBackgroundResource(R.drawable.zjk_lb_tonghua);
            holder.rightColorView.setBackgroundColor(Color.TRANSPARENT);
        }else {
            // Resource 0 clears the icon so a recycled row does not keep the previous item's
            // picture.
            holder.iconView.setBackgroundResource(0);
            holder.rightColorView.setBackgroundColor(Color.TRANSPARENT);
        }

        long fileSize = item.getFileSize();
        // Reset to 12sp on each bind because status 0 shrinks the text to 10sp and the view may
        // come back for another item.
        holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // Status 2 shows a text only and hides retry; status 1 shows a different text and keeps
        // retry visible; status 0 shows the formatted file size in smaller grey text with retry
        // hidden.
        if (item.getStatus()==2){
            holder.sizeView.setText("保全中");
            holder.sizeView.setTextColor(ContextCompat.getColor(context,R.color.text_color_red));
            holder.retryView.setVisibility(View.INVISIBLE);
        }else if (item.getStatus()==1){
            holder.sizeView.setText("保全中，点击刷新完成");
            holder.sizeView.setTextColor(ContextCompat.getColor(context,R.color.text_color_red));
            holder.retryView.setVisibility(View.VISIBLE);
        }else if (item.getStatus()==0){
            holder.sizeView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            holder.sizeView.setText(FileSizes.formatSize(fileSize));
            holder.retryView.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is attached on every bind so the captured item always matches the row
        // currently shown.
        holder.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web items choose the account-status type from evidence type, "2" giving 30001
                // and "1" giving 30002; phone items need data type 3 together with file type 50004
                // and skip the account check.
                if (item.getDataType() ==4){//网页
                    if (item.getEvidenceType().equals("2")){
                        checkAccountStatus(item.getPkValue(),30001);
                    }else if (item.getEvidenceType().equals("1")){//视频保全
                        checkAccountStatus(item.getPkValue(),30002);
                    }

                }else if (item.getDataType()==3 && item.getFileType()==50004){//电话
                    retryCapture(item.getFileType(),item.getPkValue());

                }


            }
        });
        // Row taps do nothing unless the item is in status 1; then web items (data type 4) get the
        // delete popup and data type 3 items get the retry popup.
        holder.lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() ==1){//保全中
                    if (item.getDataType() ==4){//网页
                        showDeletePopup(item);

                    }else if (item.getDataType()==3 ){
                        showRetryPopup(item);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 云证据视图类
     */
    public class CloudEviViewHolder{
        /**
         * Views found once when a row is inflated and reused through the row's tag on later binds.
         */
        private TextView sizeView;
        private ImageView iconView;
        private ImageView detailView;
        private TextView fileNameView;
        private ImageView retryView;
        private TextView descView;
        private LinearLayout lineView;
        private View rightColorView;
    }
    /**
     * Must be set before any delete, retry or recrawl request returns, since those callbacks call
     * the listener directly.
     */
    public void setRefreshListener(RefreshListener listener){
        this.refreshListener = listener;
    }

    /**
     * The type argument is 1 after a deletion and 0 after a successful retry or recrawl.
     */
    public interface RefreshListener{
        void onRefresh(int type);
    }

    /**
     * The response wrapper carries its own code, and its data is a JSON string with a second code;
     * both must be 200 to count as a deletion, otherwise the inner msg or the wrapper message is
     * shown. No loading dialog is used and the failure callback shows nothing.
     */
    private  void deleteItem(String id, String uid) {
        ApiClient.getInstance().deleteEvidence(id, uid, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse data) {
                BaseStringBean bean = (BaseStringBean) data;
                if (bean.getCode()==200){
                    // Parsed with fastjson; the inner code and msg decide the outcome.
                    JSONObject jsonObject = JSON.parseObject(bean.getData());
                    if (jsonObject.getIntValue("code")==200){
                        JSONObject datas = jsonObject.getJSONObject("datas");
                        ToastUtil.showShortToast(context,"删除成功");
                        refreshListener.onRefresh(1);
                    }else {
                        ToastUtil.showShortToast(context,jsonObject.getString("msg"));

                    }
                }else {
                    ToastUtil.showShortToast(context,bean.getMessage());
                }

            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable error) {

            }
        });
    }

    /***
     * 重试
     */
    private void retryCapture(int filetype,  int pkId) {
        // Only when the wrapper code is 200 and its data is non-empty is the inner JSON read;
        // otherwise the dialog closes with no message.
        loadingDialog.showLoading("正在重试");
        ApiClient.getInstance().retryEvidence(filetype,pkId, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse data) {
                loadingDialog.dismissLoading();
                SnapShotBean bean = (SnapShotBean) data;
                if (bean.getCode()==200 && !StringUtils.isEmpty(bean.getData())){
                    JSONObject jsonObject = JSON.parseObject(bean.getData());
                    // Inner code 200 refreshes and shows msg, 309 opens the recharge dialog with
                    // the account amount, and any other code shows msg.
                    if (jsonObject.getIntValue("code") == 200){
                        refreshListener.onRefresh(0);
                        ToastUtil.showShortToast(context,jsonObject.getString("msg"));
                    }else if (jsonObject.getIntValue("code") == 309){//资金不足
                        JSONObject datasObject = JSON.parseObject(jsonObject.getString("datas"));
                        // For example an aPrice of "12.5" is put into the message text and also
                        // passed on, so AccountPayActivity receives "12.5" as accountBalance.
                        showBalanceInsufficient("非常抱歉，您的账户目前为"+datasObject.getString("aPrice")+"元，请充值后重试。",datasObject.getString("aPrice"));
                    }else {
                        ToastUtil.showShortToast(context,jsonObject.getString("msg"));
                    }

                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable error) {
                loadingDialog.dismissLoading();
                ToastUtil.showShortToast(context,"重试失败，请稍后再试");
            }
        });
    }

    /**
     * Confirming the dialog starts recrawl for the given primary key value; cancelling does
     * nothing.
     */
    private void showRetryConfirm(String msg, final int pkValue){

        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(msg).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                recrawl(pkValue);

            }
        });
        if (!confirmDialog.isShowing()){
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 弹出充值的提示框
     */
    private void showRechargeDialog(String msg){

        // Unlike showBalanceInsufficient, this opens AccountPayActivity with no balance extra.
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(msg).setConfirmText("去充值").setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent1 = new Intent(context,AccountPayActivity.class);
                context.startActivity(intent1);
            }
        });
        if (!confirmDialog.isShowing()){
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.show();
        }
    }
    /**
     * Passes the balance string through as the accountBalance extra so the pay screen can show it.
     */
    private void showBalanceInsufficient(String msg, final String balance){

        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(msg).setConfirmText("去充值").setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent1 = new Intent(context,AccountPayActivity.class);
                intent1.putExtra("accountBalance",balance);
                context.startActivity(intent1);
            }
        });
        if (!confirmDialog.isShowing()){
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The data type argument is 30001 or 30002 from the retry click, and the second request
     * argument is always 1. Account status 1 asks to confirm the paid retry, status 0 offers a
     * recharge, and any other status, a null bean or a non-200 code shows the same failure toast.
     */
    private void checkAccountStatus(final int pkValue, int dataType){
        loadingDialog.showLoading("加载中");
        ApiClient.getInstance().getAccountStatus(dataType, 1, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse data) {
                AccountStatusBean bean = (AccountStatusBean) data;
                if (!ObjectUtils.isNull(bean) && bean.getCode() == 200){
                    if (bean.getDatas().getStatus() == 1){
                        loadingDialog.dismissLoading();
                        showRetryConfirm("重试须支付账户额度，是否确定？",pkValue);
                    }else if (bean.getDatas().getStatus() == 0){//余额不足
                        loadingDialog.dismissLoading();
                        showRechargeDialog("余额不足，请充值！");
                    }else {
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context,"获取账户状态失败");
                    }

                }else {
                    loadingDialog.dismissLoading();
                    ToastUtil.showShortToast(context,"获取账户状态失败");
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable error) {
                loadingDialog.dismissLoading();
                ToastUtil.showShortToast(context,"获取账户状态失败");
            }
        });
    }

    /**
     * Sends the current time in milliseconds and the key as a string; the loading dialog is
     * dismissed before the response is inspected.
     */
    private  void recrawl(int pkId){
        loadingDialog.showLoading("重新抓取");
        ApiClient.getInstance().recrawlWebEvidence(System.currentTimeMillis(), "" + pkId, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse data) {
                loadingDialog.dismissLoading();
                PaasWebRecrawlBean bean = (PaasWebRecrawlBean) data;
                // The raw data is logged before the wrapper code is checked.
                Log.i("","重新抓取"+bean.getData());
                if (bean.getCode() ==200){
                    try {
                        // Parsed with org.json here, whose getInt and getString throw
                        // JSONException when code or msg is missing; that case is caught below and
                        // only printed, so the user sees no message.
                        org.json.JSONObject result = new org.json.JSONObject(bean.getData());
                        int retCode = result.getInt("code");
                        String resMsg = result.getString("msg");
                        if (retCode == 200){
                            // A successful recrawl refreshes the list but shows no toast.
                            refreshListener.onRefresh(0);

                        }else {
                            ToastUtil.showShortToast(context,resMsg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showShortToast(context,bean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable error) {
                loadingDialog.dismissLoading();
                ToastUtil.showShortToast(context,"重新抓取失败，请稍后再试");
            }
        });

    }
    /**
     * Builds a new full-screen popup from popup_uploadlist on every call, hides its upload entry,
     * and routes the delete, cancel and backdrop views to one listener; delete calls deleteItem
     * with the item key and user id as strings.
     */
    public void showDeletePopup(final CloudEviItemBean item) {
        popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_uploadlist_delete:
                        deleteItem(item.getPkValue()+"", userId+"");
                        // The popup closes right after the asynchronous delete is started, without
                        // waiting for its result.
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_cancelview:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        //获取视图
        popupView = inflater.inflate(R.layout.popup_uploadlist, null);
        TextView uploadView = (TextView) popupView.findViewById(R.id.popup_uploadlist_upload);
        TextView deleteView = (TextView) popupView.findViewById(R.id.popup_uploadlist_delete);
        TextView cancelView = (TextView) popupView.findViewById(R.id.popup_uploadlist_cancel);
        View cancelContainer = popupView.findViewById(R.id.popup_uploadlist_cancelview);
        uploadView.setVisibility(View.GONE);
        deleteView.setOnClickListener(popupClickListener);
        cancelView.setOnClickListener(popupClickListener);
        cancelContainer.setOnClickListener(popupClickListener);
        //显示PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
    }

    /**
     * Reuses the delete popup layout, but the delete entry is relabelled and instead calls
     * retryCapture with the item's file type and primary key value.
     */
    public void showRetryPopup(final CloudEviItemBean item) {
        popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_uploadlist_delete:
                        retryCapture(item.getFileType(), item.getPkValue());
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_cancelview:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        //获取视图
        popupView = inflater.inflate(R.layout.popup_uploadlist, null);
        TextView uploadView = (TextView) popupView.findViewById(R.id.popup_uploadlist_upload);
        TextView deleteView = (TextView) popupView.findViewById(R.id.popup_uploadlist_delete);
        // Only the label changes; the view keeps the delete id, which is why the listener below
        // switches on popup_uploadlist_delete to run the retry.
        deleteView.setText("重    试");
        TextView cancelView = (TextView) popupView.findViewById(R.id.popup_uploadlist_cancel);
        View cancelContainer = popupView.findViewById(R.id.popup_uploadlist_cancelview);
        uploadView.setVisibility(View.GONE);
        deleteView.setOnClickListener(popupClickListener);
        cancelView.setOnClickListener(popupClickListener);
        cancelContainer.setOnClickListener(popupClickListener);
        //显示PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
    }
}
