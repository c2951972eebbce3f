/*
 * Shows a paged, filterable, multi-select list of EvidenceExpiration records and sends the chosen
 * ids to ValidityPeriodPayActivity. getEvidenceBaseList is the single loader: pull-to-refresh,
 * load-more, the category popup, initData and a ValidityPeriodEvent all set or keep pagerNumber
 * and then call it. Its reply appends to the shared list, increments pagerNumber and redraws
 * through the adapter. The popup is rebuilt by showPop on each opening; each entry writes the
 * evidenceCategory/evidenceType filter pair plus leiBieTag, clears the rows and reloads from page
 * 1. Selection lives in the adapter's selected list, and setAllChooseStatus mirrors it in the
 * select-all icon and count hint after each change.
 */
package com.nortetor.ip360.validityperiod;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.fragment.BaseFragment;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the select-all icon and text, the submit button and both
 * action-bar category controls; the popup rows get their own anonymous listeners in showPop.
 */
public class ValidityPeriodListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Empty-state view; shown whenever list is empty after a load, and also shown by clearRows as
     * soon as the rows are wiped ahead of a new request.
     */
    private View v_no_data;
    private LinearLayout ll_choose,ll_top;
    private TextView tv_all_choose,tv_choose_hint,tv_all_choose_submit,acition_bar_left_text;
    private ImageView iv_all_choose;
    /**
     * Checkbox that mirrors the popup: showPop checks it and the popup's dismiss listener unchecks
     * it.
     */
    private CheckBox acition_bar_left;
    /**
     * Drives both the refresh and load-more gestures; every reply and every failure calls
     * finishRefresh and finishLoadMore, since either gesture may have started the request.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Owns the selection (getSelectedList, setAllChoose, clearAllChoose); its rows come from list,
     * which the fragment mutates in place before each notifyDataSetChanged.
     */
    private ValidityPeriodListAdapter adapter = new ValidityPeriodListAdapter();
    /**
     * Rows loaded so far across pages, in the order the server returned them; cleared by page-1
     * replies and by clearRows.
     */
    private List<EvidenceExpiration> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1. A successful reply increments it, so after the first
     * page arrives it is 2 and load-more asks for page 2; refresh and every category choice set it
     * back to 1.
     */
    private int pagerNumber = 1;

    /**
     * Sequence number of the latest list request. Replies to older requests are ignored.
     */
    private int requestSeq = 0;

    /**
     * Which popup entry is current, using the same numbers as the cases in checkType; 5 is the 全部
     * entry, matching the -1/-1 filter that initData starts with.
     */
    private int leiBieTag = 5;
    /**
     * Stays null until the first showPop, hence the null checks in onClick and hidePop; each
     * showPop replaces it with a new window.
     */
    private PopupWindow cloudWindow;//弹窗
    private RelativeLayout tv_photo,  tv_video,  tv_applp,  tv_record,
            tv_phone,  tv_pc;
    private RelativeLayout tv_allevi,  tv_webEvi, tv_qq, tv_qqwj,
            tv_qqtm, tv_qqwy, tv_gc, tv_ydd, tv_sfhy;

    private ImageView tv_photo_img, tv_video_img, tv_applp_img, tv_record_img,
            tv_phone_img, tv_pc_img;
    private TextView tv_photo_tv, tv_video_tv, tv_applp_tv, tv_record_tv,
            tv_phone_tv, tv_pc_tv;

    private ImageView tv_allevi_img, tv_webEvi_img, tv_qq_img, tv_qqwj_img, tv_qqtm_img, tv_qqwy_img, tv_gc_img, tv_ydd_img, tv_sfhy_img;
    private TextView tv_allevi_tv, tv_webEvi_tv, tv_qq_tv, tv_qqwj_tv, tv_qqtm_tv, tv_qqwy_tv, tv_gc_tv, tv_ydd_tv, tv_sfhy_tv;

    /**
     * Filter values passed to the list request; -1 for both is the 全部 choice, and each popup entry
     * sets its own fixed pair.
     */
    private int evidenceCategory, evidenceType;
    /**
     * Inflated anew by initPopView on every showPop, so all popup row, label and icon fields point
     * into the newest popup.
     */
    private View popview;


    @Override
    public int setViewId() {
        return R.layout.fragment_validity_period_list;
    }

    @Override
    protected void initView(View v, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        recyclerView = v.findViewById(R.id.recyclerView);
        v_no_data = v.findViewById(R.id.v_no_data);
        ll_choose = v.findViewById(R.id.ll_choose);
        iv_all_choose = v.findViewById(R.id.iv_all_choose);
        iv_all_choose.setOnClickListener(this);
        tv_all_choose = v.findViewById(R.id.tv_all_choose);
        tv_all_choose.setOnClickListener(this);
        tv_all_choose_submit = v.findViewById(R.id.tv_all_choose_submit);
        tv_all_choose_submit.setOnClickListener(this);
        tv_choose_hint = v.findViewById(R.id.tv_choose_hint);

        ll_top = v.findViewById(R.id.ll_top);
        acition_bar_left_text = v.findViewById(R.id.acition_bar_left_text);
        acition_bar_left_text.setOnClickListener(this);
        acition_bar_left = v.findViewById(R.id.acition_bar_left);
        acition_bar_left.setOnClickListener(this);


        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Pull-to-refresh reloads page 1 with the current filter; the reply, seeing pagerNumber 1,
        // replaces the rows instead of appending.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });
        // Load-more keeps pagerNumber as it is, because it already points one past the last loaded
        // page.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getEvidenceBaseList();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The adapter is handed the fragment's list once; later loads change that list and call
        // notifyDataSetChanged without submitting again.
        adapter.submitList(list);

        // Tapping a row toggles that row's object in the adapter's selected list, then refreshes
        // the select-all icon and count and redraws so the row's check state updates.
        adapter.setOnItemClickListener(new Function3<BaseQuickAdapter<EvidenceExpiration, ?>, View, Integer, Unit>() {
            @Override
            public Unit invoke(BaseQuickAdapter<EvidenceExpiration, ?> baseQuickAdapter, View view, Integer position) {
                if (adapter.getSelectedList().contains(list.get(position))) {
                    adapter.getSelectedList().remove(list.get(position));
                } else {
                    adapter.getSelectedList().add(list.get(position));
                }
                setAllChooseStatus();
                adapter.notifyDataSetChanged();
                return null;
            }
        });

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onEvent can reload the list while the
        // fragment is alive.
        EventBus.getDefault().register(this);

        // Start unfiltered, the 全部 choice, on page 1; this first request relies on the refresh
        // layout found in initView.
        evidenceCategory = -1;
        evidenceType = -1;
        getEvidenceBaseList();
    }

    /**
     * 初始化弹窗布局参数控件
     */
    private void initPopView(int tag) {
        // Inflates a fresh popup layout with no parent and binds every entry's row, label and
        // icon. It also fixes which entries show: 确权 is hidden, while 身份核验 and the three 确权
        // variants are visible.
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_category_cloudcvidence, null);

        tv_photo = popview.findViewById(R.id.tv_photo);
        tv_photo_tv = popview.findViewById(R.id.tv_photo_text);
        tv_photo_img = popview.findViewById(R.id.tv_photo_img);
        tv_photo_tv.setText("拍照取证");

        tv_video = popview.findViewById(R.id.tv_video);
        tv_video_tv = popview.findViewById(R.id.tv_video_text);
        tv_video_img = popview.findViewById(R.id.tv_video_img);
        tv_video_tv.setText("录像取证");

        tv_applp = popview.findViewById(R.id.tv_applp);
        tv_applp_tv = popview.findViewById(R.id.tv_applp_text);
        tv_applp_img = popview.findViewById(R.id.tv_applp_img);
        tv_applp_tv.setText("录屏取证");

        tv_record = popview.findViewById(R.id.tv_record);
        tv_record_tv = popview.findViewById(R.id.tv_record_text);
        tv_record_img = popview.findViewById(R.id.tv_record_img);
        tv_record_tv.setText("录音取证");


        tv_phone = popview.findViewById(R.id.tv_phone);
        tv_phone_tv = popview.findViewById(R.id.tv_phone_text);
        tv_phone_img = popview.findViewById(R.id.tv_phone_img);
        tv_phone_tv.setText("通话取证");

        tv_pc = popview.findViewById(R.id.tv_pc);
        tv_pc_tv = popview.findViewById(R.id.tv_pc_text);
        tv_pc_img = popview.findViewById(R.id.tv_pc_img);
        tv_pc_tv.setText("网页录屏取证");

        tv_allevi = popview.findViewById(R.id.tv_allevi);
        tv_allevi_tv = popview.findViewById(R.id.tv_allevi_text);
        tv_allevi_img = popview.findViewById(R.id.tv_allevi_img);
        tv_allevi_tv.setText("全部");

        tv_webEvi = popview.findViewById(R.id.tv_web);
        tv_webEvi_tv = popview.findViewById(R.id.tv_web_text);
        tv_webEvi_img = popview.findViewById(R.id.tv_web_img);
        tv_webEvi_tv.setText("网页快照取证");

        tv_sfhy = popview.findViewById(R.id.tv_sfhy);
        tv_sfhy_tv = popview.findViewById(R.id.tv_sfhy_text);
        tv_sfhy_img = popview.findViewById(R.id.tv_sfhy_img);
        tv_sfhy_tv.setText("身份核验");
        tv_sfhy.setVisibility(View.VISIBLE);

        tv_qq = popview.findViewById(R.id.tv_qq);
        tv_qq_tv = popview.findViewById(R.id.tv_qq_text);
        tv_qq_img = popview.findViewById(R.id.tv_qq_img);
        tv_qq_tv.setText("确权");
        tv_qq.setVisibility(View.GONE);


        tv_qqwj = popview.findViewById(R.id.tv_qqwj);
        tv_qqwj_tv = popview.findViewById(R.id.tv_qqwj_text);
        tv_qqwj_img = popview.findViewById(R.id.tv_qqwj_img);
        tv_qqwj_tv.setText("文件确权");
        tv_qqwj.setVisibility(View.VISIBLE);

        tv_qqtm = popview.findViewById(R.id.tv_qqtm);
        tv_qqtm_tv = popview.findViewById(R.id.tv_qqtm_text);
        tv_qqtm_img = popview.findViewById(R.id.tv_qqtm_img);
        tv_qqtm_tv.setText("脱敏确权");
        tv_qqtm.setVisibility(View.VISIBLE);

        tv_qqwy = popview.findViewById(R.id.tv_qqwy);
        tv_qqwy_tv = popview.findViewById(R.id.tv_qqwy_text);
        tv_qqwy_img = popview.findViewById(R.id.tv_qqwy_img);
        tv_qqwy_tv.setText("网页确权");
        tv_qqwy.setVisibility(View.VISIBLE);


        tv_gc = popview.findViewById(R.id.tv_gc);
        tv_gc_tv = popview.findViewById(R.id.tv_gc_text);
        tv_gc_img = popview.findViewById(R.id.tv_gc_img);
        tv_gc_tv.setText("过程取证");

        tv_ydd = popview.findViewById(R.id.tv_ydd);
        tv_ydd_tv = popview.findViewById(R.id.tv_ydd_text);
        tv_ydd_img = popview.findViewById(R.id.tv_ydd_img);
        tv_ydd_tv.setText("移动端取证");

        // Highlights only the current entry; the others keep the layout's default look because the
        // view was just inflated.
        checkType(tag);

    }

    /**
     * The select-all icon is filled only when every loaded row is selected and there is at least
     * one row, so an empty list never shows as all selected. Example: 3 selected of 5 loaded gives
     * the unselected icon and the hint 已选3个; 0 selected hides the hint.
     */
    private void setAllChooseStatus() {
        int selectCount = adapter.getSelectedList().size();
        if (selectCount == list.size() && list.size() != 0) {
            iv_all_choose.setImageResource(R.drawable.selected_icon);
        } else {
            iv_all_choose.setImageResource(R.drawable.unselected_icon);
        }


        if (selectCount > 0) {
            tv_choose_hint.setVisibility(View.VISIBLE);
            tv_choose_hint.setText("已选" + selectCount + "个");
        } else {
            tv_choose_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗
     */
    private void showPop(int tag) {
        // Checked before the window is built; the dismiss listener below unchecks it, keeping the
        // checkbox in step with the popup however it closes.
        acition_bar_left.setChecked(true);
        initPopView(tag);

        FrameLayout flEmpty = popview.findViewById(R.id.fl_empty);

        // Full-size window over a translucent dark backdrop; on API 24 and later its height is
        // replaced further down.
        cloudWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景显示
        ColorDrawable cd = new ColorDrawable(0xb0000000);

        cloudWindow.setBackgroundDrawable(cd);
        cloudWindow.setTouchable(true);
        cloudWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                acition_bar_left.setChecked(false);
            }
        });

        //弹窗点击监听
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("拍照取证");
                leiBieTag = 1;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }
                clearRows();
                evidenceCategory = 4;
                evidenceType = 50001;
                pagerNumber = 1;
                getEvidenceBaseList();


            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("录像取证");
                leiBieTag = 2;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }
                clearRows();
                evidenceCategory = 4;
                evidenceType = 50003;
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });
        tv_applp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("录屏取证");
                leiBieTag = 11;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }
                clearRows();
                evidenceCategory = 4;
                evidenceType = 50005;
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("录音取证");
                leiBieTag = 3;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 4;
                evidenceType = 50002;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });


        tv_pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("网页录屏取证");
                leiBieTag = 4;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 2;
                evidenceType = 1;
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });

        // Back to the unfiltered request, the same -1 pair that initData uses.
        tv_allevi.setOnClickListener(new View.OnClickListener() {// 全部
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("全部");
                leiBieTag = 5;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = -1;
                evidenceType = -1;
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });


        tv_webEvi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("网页快照取证");
                leiBieTag = 6;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 2;
                evidenceType = 2;
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });
        //身份核验布局
        tv_sfhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("身份核验");
                leiBieTag = 15;

                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 5;
                evidenceType = 50006;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        //确权布局
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("确权");
                leiBieTag = 7;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 1;
                evidenceType = 5;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        //文件确权
        tv_qqwj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("文件确权");
                leiBieTag = 12;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 1;
                evidenceType = 0;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        //脱敏确权
        tv_qqtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("脱敏确权");
                leiBieTag = 13;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 1;
                evidenceType = 5;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        //网页确权
        tv_qqwy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("网页确权");
                leiBieTag = 14;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }


                clearRows();
                evidenceCategory = 2;
                evidenceType = 7;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        tv_gc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                acition_bar_left_text.setText("过程取证");
                leiBieTag = 8;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 2;
                evidenceType = 4;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        tv_ydd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("移动端取证");
                leiBieTag = 9;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }


                clearRows();
                evidenceCategory = 2;
                evidenceType = 3;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acition_bar_left_text.setText("通话取证");
                leiBieTag = 10;
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

                clearRows();
                evidenceCategory = 4;
                evidenceType = 50004;
                pagerNumber = 1;
                getEvidenceBaseList();

            }
        });

        // Tapping fl_empty only closes the popup; the filter and the list stay as they were.
        flEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                }

            }
        });
        cloudWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // topY is the on-screen y of ll_top's bottom edge, where the popup begins.
        int[] location = new int[2];
        ll_top.getLocationOnScreen(location);
        int topY = location[1] + ll_top.getHeight();
        int statusBarHeight = 0;
        // statusBarHeight stays 0 unless BarUtils.isNavBarVisible returns true for this activity.
        if (BarUtils.isNavBarVisible(getActivity())) {
            statusBarHeight = BarUtils.getNavBarHeight();
        }

        // From API 24 the window is placed explicitly at topY, with a height that stops above the
        // navigation bar; earlier versions anchor it below ll_top and keep the MATCH_PARENT
        // height. Example: screen height 2000 and ll_top at y 100 with height 120 give topY 220; a
        // visible 130-pixel bar then gives popHeight 2000 - 130 - 220 = 1650.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 弹窗高度取顶部栏下方的剩余高度
            int popHeight = ScreenUtils.getScreenHeight() - statusBarHeight - topY;
            cloudWindow.setHeight(popHeight);
            cloudWindow.showAtLocation(ll_top, Gravity.TOP | Gravity.LEFT, 0, topY);
        } else {
            cloudWindow.showAsDropDown(ll_top);
        }

    }

    /**
     * 刷新列表
     */
    private void toRefresh() {
        // Same as pull-to-refresh: page 1 with the current filter. onEvent reaches it when a
        // ValidityPeriodEvent is posted.
        pagerNumber = 1;
        getEvidenceBaseList();
    }

    /**
     * Empties rows and selection and shows the empty view at once, so the screen is blank while
     * the new filter's request runs; the reply hides the empty view again if rows arrive.
     */
    private void clearRows() {
        list.clear();
        adapter.clearAllChoose();
        setAllChooseStatus();
        v_no_data.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks one popup entry as current by tinting its label with text_color and swapping in its
     * highlighted icon. The case numbers are the leiBieTag values set by the popup listeners, and
     * a value outside 1 to 15 highlights nothing. It needs the views bound by initPopView, which
     * calls it last.
     */
    public void checkType(int type) {
        switch (type) {
            case 1:
                tv_photo_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_photo_img.setImageResource(R.drawable.zjk_xiala_paizhao_h);
                break;
            case 2:
                tv_video_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_video_img.setImageResource(R.drawable.zjk_xiala_luxiang_h);
                break;
            case 3:
                tv_record_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_record_img.setImageResource(R.drawable.zjk_xiala_luxin_h);
                break;
            case 4:
                tv_pc_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_pc_img.setImageResource(R.drawable.zjk_xiala_shiping_h);
                break;
            case 5:
                tv_allevi_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_allevi_img.setImageResource(R.drawable.zjk_xiala_quanbu_h);
                break;
            case 6:
                tv_webEvi_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_webEvi_img.setImageResource(R.drawable.zjk_xiala_wangye_h);
                break;
            case 7:
                tv_qq_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_qq_img.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 8:
                tv_gc_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_gc_img.setImageResource(R.drawable.zjk_xiala_guocheng_h);
                break;
            case 9:
                tv_ydd_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_ydd_img.setImageResource(R.drawable.zjk_xiala_ydd_h);
                break;
            case 10:
                tv_phone_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_phone_img.setImageResource(R.drawable.zjk_xiala_tonghua_h);
                break;
            case 11:
                tv_applp_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_applp_img.setImageResource(R.drawable.zjk_xiala_luping_h);
                break;
            case 12:
                tv_qqwj_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_qqwj_img.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 13:
                tv_qqtm_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_qqtm_img.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 14:
                tv_qqwy_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_qqwy_img.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 15:
                tv_sfhy_tv.setTextColor(getResources().getColor(R.color.text_color));
                tv_sfhy_img.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;

        }
    }

    /**
     * 获取证据列表
     */
    public void getEvidenceBaseList() {
        // Each call takes a new sequence number. A reply whose number is no longer the latest
        // returns before touching the list, so a slow older reply cannot overwrite the rows of a
        // newer filter or page. Example: picking two categories quickly sends seq 4 and 5; if 4
        // answers last, it is dropped.
        final int seq = ++requestSeq;
        ApiClient.getInstance().getEvidenceExpirationList(evidenceCategory, evidenceType, pagerNumber, 0, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse response) {
                if (seq != requestSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                SnapShotBean responseBean = (SnapShotBean) response;
                // There are two layers of status. The response wrapper's code must be 200 with
                // non-empty data, and the JSON inside data must carry code 200. Each failing layer
                // shows its own message and leaves the list as it was.
                if (responseBean.getCode() == 200 && !StringUtils.isEmpty(responseBean.getData())) {

                    JSONObject jsonObject = JSON.parseObject(responseBean.getData());
                    if (jsonObject.getIntValue("code") == 200) {
                        // pagerNumber is still the page just requested, so 1 means a fresh load:
                        // old rows and selection are dropped and the no-more-data state is lifted
                        // before the new page is added.
                        if (pagerNumber == 1) {
                            list.clear();
                            adapter.clearAllChoose();
                            smartRefreshLayout.resetNoMoreData();
                        }
                        // Incremented even when the page comes back empty; in that case the footer
                        // is switched to its no-more-data state below.
                        pagerNumber++;

                        // datas holds a JSON string that Gson decodes into EvidenceExpirationBean;
                        // its list holds this page's rows.
                        EvidenceExpirationBean bean = com.blankj.utilcode.util.GsonUtils.fromJson(jsonObject.getString("datas"), EvidenceExpirationBean.class);

                        List<EvidenceExpiration> pending = bean.getList();

                        if (!CollectionUtils.isEmpty(pending)) {
                            list.addAll(pending);
                        } else {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        // Rerun after the rows change, because adding a page after a full
                        // selection must turn the icon back to unselected.
                        setAllChooseStatus();

                        if (list.size() == 0) {
                            v_no_data.setVisibility(View.VISIBLE);
                        } else {
                            v_no_data.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtils.showShort(responseBean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Select-all toggles: when every row is already selected, or there are no rows, it
            // clears; otherwise it selects all. Example: 5 of 5 selected clears the selection,
            // while 2 of 5 selects all five.
            case R.id.iv_all_choose:
            case R.id.tv_all_choose:
                if (adapter.getSelectedList().size() == list.size() || list.size() == 0) {
                    adapter.clearAllChoose();
                } else {
                    adapter.setAllChoose();
                }
                setAllChooseStatus();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_choose_submit:
                // Submitting needs at least one selection, which also keeps the trailing-comma cut
                // below from running on an empty builder.
                ArrayList<EvidenceExpiration> selectList = adapter.getSelectedList();
                if (selectList.size() == 0) {
                    ToastUtils.showShort("请先选择证据");
                    return;
                }

                // Ids are joined in the selected list's order with commas and the last comma is
                // removed, so ids 7 and 9 become "7,9" in the idList extra.
                StringBuilder stringBuilder = new StringBuilder();
                for (EvidenceExpiration item : selectList) {
                    stringBuilder.append(item.getId());
                    stringBuilder.append(",");
                }

                Intent intent = new Intent(getActivity(), ValidityPeriodPayActivity.class);
                intent.putExtra("idList", stringBuilder.substring(0, stringBuilder.length() - 1));
                startActivity(intent);

                break;
            case R.id.acition_bar_left:
            case R.id.acition_bar_left_text:// 更改取证类别文字点击监听
                // Both action-bar controls toggle the popup: close it if it is open, otherwise
                // build and show it with the current entry highlighted.
                if (!ObjectUtils.isNull(cloudWindow) && cloudWindow.isShowing()) {
                    cloudWindow.dismiss();
                } else {
                    showPop(leiBieTag);
                }
                break;
        }

    }

    /**
     * Lets callers outside the fragment close the popup; does nothing before the first showPop or
     * when the popup is already closed.
     */
    public void hidePop() {
        if (!ObjectUtils.isNull(cloudWindow) && cloudWindow.isShowing()) {
            cloudWindow.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering
        // ValidityPeriodEvent to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted ValidityPeriodEvent reloads page 1 with the current filter; the event's contents
     * are not read.
     */
    @Subscribe
    public void onEvent(ValidityPeriodEvent event) {
        toRefresh();
    }
}
