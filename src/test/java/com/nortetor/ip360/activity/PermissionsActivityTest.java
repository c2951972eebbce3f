package com.nortetor.ip360.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nortetor.ip360.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Asking for runtime permissions: the missing ones are asked for and the answer returned. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int[] answers(int result) {
        int[] answers = new int[ASKED.length];
        java.util.Arrays.fill(answers, result);
        return answers;
    }

    @Test
    public void grantedPermissionsEndWithResultZero() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsActivity screen = TestSupport.openFromHome("权限申请", PermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(java.util.Arrays.asList(ASKED), java.util.Arrays.asList(request.requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        screen.onRequestPermissionsResult(0, ASKED, answers(PackageManager.PERMISSION_GRANTED));
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultCode());

        // With everything granted it asks nothing and ends at once.
        PermissionsActivity again = TestSupport.openFromHome("权限申请", PermissionsActivity.class);
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aDenialOffersTheSettingsAndCancellingThemEndsWithResultOne() {
        PermissionsActivity screen = TestSupport.openFromHome("权限申请", PermissionsActivity.class);
        assertEquals("the system request", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(screen).getNextStartedActivity().getAction());
        screen.onRequestPermissionsResult(0, ASKED, answers(PackageManager.PERMISSION_DENIED));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("当前应用缺少必要权限，取消可能导致应用无法正常运行", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test(expected = RuntimeException.class)
    public void withoutThePermissionListItRefusesToOpen() {
        Robolectric.buildActivity(PermissionsActivity.class).create();
    }
}
