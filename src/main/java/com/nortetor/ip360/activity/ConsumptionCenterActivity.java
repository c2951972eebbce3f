/*
 * Shows the account balance above two swipeable tabs: recharge records on page 0 and consumption
 * records on page 1. initData builds both fragments, and the order it adds them fixes the page
 * indices. initView wires the ViewPager, the tab labels and the sliding indicator line. onResume
 * fetches the balance from the server each time the screen returns. Tab clicks and page swipes
 * both go through setTabAnimation, which tracks currentTab so the indicator moves only when the
 * tab really changes.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.open.aweme.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.fragment.ConsumptionRecordFragment;
import com.nortetor.ip360.fragment.RechargeRecordFragment;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.ObjectUtils;

import app.adapter.MainPagerAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsumptionCenterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleLabel,balance,chongzhiButton;
    private ImageView mBack;
    private LinearLayout consumptioncenterLine;
    private TextView consumptionrecord,rechargerecord;
    /**
     * translateAnimation1 slides the indicator from the right half back to the left for tab 0;
     * translateAnimation2 slides it from left to right for tab 1.
     */
    private TranslateAnimation translateAnimation1,translateAnimation2;
    private ViewPager mViewPager;
    private List<Fragment> lists;
    private RechargeRecordFragment rechargeRecordFragment;
    private ConsumptionRecordFragment consumptionRecordFragment;
    /**
     * currentTab is 0 or 1 and mirrors where the indicator was last moved; width is the screen
     * width in pixels.
     */
    private int currentTab,width;
    /**
     * Balance text that starts as the caller's extra, is replaced by the server value, and is
     * forwarded to the top-up screen.
     */
    private String accountbalance;
    /**
     * Consumption records are loaded lazily, only the first time page 1 is selected.
     */
    private boolean isFirstLoaded = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the top-up screen, so a recharge shows
        // without reopening this activity.
        loadBalance();
    }

    private void loadBalance() {
        // Uses the recharge fragment for progress, so initData must have created it before the
        // first resume.
        rechargeRecordFragment.showProgress("");
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                rechargeRecordFragment.hideProgress();
                final PersonalMsgBean bean = (PersonalMsgBean) apiResponse;
                // Only a non-empty bean with code 200 changes the label; any other response keeps
                // the previous text.
                if (!ObjectUtils.isEmpty(bean) && bean.getCode() == 200) {
                    // the balance is delivered in cents
                    double price = bean.getDatas().getAccountBalance() * 0.01;
                    // The pattern always prints two decimals and at least one integer digit, and
                    // DecimalFormat rounds half-even by default.
                    DecimalFormat format = new DecimalFormat("0.00");
                    accountbalance =  format.format(price);
                    balance.setText(accountbalance);
                }
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                // On failure only the spinner is hidden, and the old balance stays.
                rechargeRecordFragment.hideProgress();
            }
        });
    }

    private void initImage() {
        width = MyApplication.getInstance().getScreenWidth();
        // The travel distance is half the screen width minus 10dp, the same as the indicator width
        // set in initView, so the line moves exactly one half-tab. For example, a width of 1080
        // and a dp2px(10) of 30 give 510 px.
        translateAnimation1 = new TranslateAnimation(width/2-DisplayUtils.dp2px(this,10.0F), 0, 0, 0);
        translateAnimation1.setDuration(100);
        // fillAfter keeps the line at its end position, because the animation does not change its
        // layout.
        translateAnimation1.setFillAfter(true);

        translateAnimation2 = new TranslateAnimation(0, width/2-DisplayUtils.dp2px(this,10.0F), 0, 0);
        translateAnimation2.setDuration(100);
        translateAnimation2.setFillAfter(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dapp.dongfang.internetnotaryoffice.R.id.btn_title_left:
                ConsumptionCenterActivity.this.finish();
                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.consumption_consumptionrecord:
                // The animation is set first, and setCurrentItem then fires onPageSelected, whose
                // second setTabAnimation call does nothing because currentTab already matches.
                setTabAnimation(1);
                mViewPager.setCurrentItem(1);
                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.consumption_rechargerecord:
                setTabAnimation(0);
                mViewPager.setCurrentItem(0);
                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.consumption_chongzhi:
                Intent intent1 = new Intent(ConsumptionCenterActivity.this, AccountPayActivity.class);
                // Request code 5; the refreshed balance arrives through onResume when this screen
                // comes back.
                intent1.putExtra("accountBalance", accountbalance);
                startActivityForResult(intent1,5);
                break;
            default:
                break;
        }
    }

    private void setTabAnimation(int position) {
        // This is a two-state switch: only a move to the other tab starts an animation, so
        // repeated calls for the same position do nothing.
        if (currentTab == 0) {
            if (position == 1) {
                consumptioncenterLine.startAnimation(translateAnimation2);
                currentTab = 1;
            }
        } else if (currentTab == 1) {
            if (position == 0) {
                consumptioncenterLine.startAnimation(translateAnimation1);
                currentTab = 0;
            }
        }
    }

    @Override
    public void initData() {
        // May be null until loadBalance succeeds.
        accountbalance = getIntent().getStringExtra("accountBalance");
        rechargeRecordFragment = new RechargeRecordFragment();
        consumptionRecordFragment = new ConsumptionRecordFragment();
        lists = new ArrayList<>();
        // The order of adding sets the page positions that onClick, setTabAnimation and
        // onPageSelected all rely on.
        lists.add(rechargeRecordFragment);
        lists.add(consumptionRecordFragment);
    }

    @Override
    public void initView() {
        titleLabel = (TextView) findViewById(R.id.tv_title);
        titleLabel.setText("");
        mBack = (ImageView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.btn_title_left);
        mBack.setOnClickListener(this);
        balance = (TextView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumption_balance);
        consumptioncenterLine = (LinearLayout) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumptioncenter_line);
        consumptionrecord = (TextView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumption_consumptionrecord);
        rechargerecord = (TextView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumption_rechargerecord);
        chongzhiButton = (TextView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumption_chongzhi);
        chongzhiButton.setOnClickListener(this);
        consumptionrecord.setOnClickListener(this);
        rechargerecord.setOnClickListener(this);
        // Shows the caller's balance at once, before the network call in onResume replaces it.
        balance.setText(accountbalance);
        mViewPager = (ViewPager) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.consumptioncenter_viewPager);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), lists, this);
        mViewPager.setAdapter(pagerAdapter);
        // The indicator is half the screen wide minus 10dp and 2dp tall, matching the animation
        // distance in initImage.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / 2-DisplayUtils.dp2px(this,10.0F), DisplayUtils.dp2px(this,2.0F));
        consumptioncenterLine.setLayoutParams(params);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabAnimation(position);
                // The first selection of page 1 triggers a single loadRecords call, and the flag
                // then blocks later reloads.
                if (isFirstLoaded && position == 1) {
                    consumptionRecordFragment.loadRecords(1, 10);
                    isFirstLoaded = false;
                }
                // Swaps colour, background and bold typeface, so the selected tab is highlighted
                // and the other is dimmed.
                if (position == 0) {
                    rechargerecord.setTextColor(getResources().getColor(com.dapp.dongfang.internetnotaryoffice.R.color.text_theme_color));
                    rechargerecord.setBackgroundResource(com.dapp.dongfang.internetnotaryoffice.R.drawable.round_corner_left_white);
                    rechargerecord.setTypeface(Typeface.DEFAULT_BOLD);
                    consumptionrecord.setTextColor(getResources().getColor(com.dapp.dongfang.internetnotaryoffice.R.color.text_color));
                    consumptionrecord.setBackgroundResource(com.dapp.dongfang.internetnotaryoffice.R.drawable.round_corner_right_color);
                    consumptionrecord.setTypeface(Typeface.DEFAULT);
                } else if (position == 1) {
                    rechargerecord.setTextColor(getResources().getColor(com.dapp.dongfang.internetnotaryoffice.R.color.text_color));
                    rechargerecord.setBackgroundResource(com.dapp.dongfang.internetnotaryoffice.R.drawable.round_corner_left_color);
                    rechargerecord.setTypeface(Typeface.DEFAULT);
                    consumptionrecord.setTextColor(getResources().getColor(com.dapp.dongfang.internetnotaryoffice.R.color.text_theme_color));
                    consumptionrecord.setBackgroundResource(com.dapp.dongfang.internetnotaryoffice.R.drawable.round_corner_right_white);
                    consumptionrecord.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The animations are built here from the screen width; setTabAnimation uses them on the
        // first tab change.
        initImage();
    }

    @Override
    public int setLayout() {
        return com.dapp.dongfang.internetnotaryoffice.R.layout.activity_consumptioncenter;
    }

    @Override
    public String setTitle() {
        return "";
    }
}
