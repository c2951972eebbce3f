package com.nortetor.ip360.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.binding.LegalPersonFormBinding;
import com.nortetor.ip360.activity.binding.NotarizationDetailBinding2;
import com.nortetor.ip360.activity.binding.NotaryApplyBinding;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The two Android build steps: SmartRefreshLayout rewritten to AndroidX, and the generated data-binding mapper. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBuildStepsTest {

    @Test
    public void smartRefreshLayoutInflatesAndRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_recycle_bin);
        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        AtomicInteger refreshes = new AtomicInteger();
        refreshLayout.setOnRefreshListener(layout -> refreshes.incrementAndGet());
        ShadowLooper.idleMainLooper();

        assertTrue(refreshLayout.autoRefresh());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, refreshes.get());
    }

    @Test
    public void bindingLayoutsGiveTheProjectsBindings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewDataBinding apply = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_commitmsg, null, false);
        NotaryApplyBinding notaryApply = (NotaryApplyBinding) apply;
        assertSame(apply.getRoot().findViewById(R.id.btn_commit), notaryApply.btnNext);
        // the included company form is bound as its own binding
        assertTrue(notaryApply.titleBar instanceof LegalPersonFormBinding);
        assertSame(apply.getRoot().findViewById(R.id.et_faren_name), notaryApply.titleBar.nameInput);
        apply.executePendingBindings();
        assertFalse(apply.hasPendingBindings());

        NotarizationDetailBinding2 detail = DataBindingUtil.setContentView(activity, R.layout.activity_notarization_detail);
        assertSame(activity.findViewById(R.id.notarization_status), detail.statusText);
        assertSame(activity.findViewById(R.id.lv_sign_file), detail.listView);
    }
}
