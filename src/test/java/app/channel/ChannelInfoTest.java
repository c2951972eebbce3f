package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** ChannelInfo reads the manifest's meta-data the way AppConstants and LogUtil ask for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelInfoTest {

    @Test
    public void absentMetaDataGivesTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1", ChannelInfo.getPackageChannelCode(app));
        assertFalse(ChannelInfo.isFlagEnabled(app));
    }

    @Test
    public void metaDataOverridesTheDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        ApplicationInfo ai = info.applicationInfo;
        ai.metaData = new Bundle();
        ai.metaData.putString("PACKAGE_CHANNEL_CODE", "7");
        ai.metaData.putString("flag", "TRUE");
        ai.metaData.putString("UMENG_CHANNEL", "huawei");
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("7", ChannelInfo.getPackageChannelCode(app));
        assertTrue(ChannelInfo.isFlagEnabled(app));
        assertEquals("huawei", ChannelInfo.getChannel(app));
    }
}
