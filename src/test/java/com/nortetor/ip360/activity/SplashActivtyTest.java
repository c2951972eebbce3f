package com.nortetor.ip360.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: privacy consent on the first launch, then home; cancel and an inactive app close it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivtyTest {

    private static SplashActivty launch() {
        return Robolectric.buildActivity(SplashActivty.class).setup().get();
    }

    /** Lets the splash delay run and returns the screen the splash opened, or null. */
    private static Intent nextScreen(SplashActivty splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenGoesHomeAndLaterLaunchesGoStraightThere() {
        SplashActivty splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        assertNull("nothing opens before the user answers", nextScreen(splash));

        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivty later = launch();
        assertEquals("no second consent", 1, ShadowDialog.getShownDialogs().size());
        assertEquals(HomeActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        SplashActivty splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_cancle).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));
    }

    @Test
    public void inactiveAppFinishesTheSplashAtOnce() {
        MyApplication.getInstance().isActive = false;
        SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).create().get();
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
