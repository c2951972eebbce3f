package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.DownloadManager;

/** The transfer list on Home: the device's tasks are listed; a failed or finished one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class FileListViewTest {

    @Test
    public void aFinishedTaskIsDeletedAfterConfirmationAndARunningOneIsKept() {
        DownloadManager tasks = DownloadManager.getInstance();
        tasks.saveUploadRecord("/data/a.jpg", "a.jpg", "2048", 0, 101, "key/a", 4, 50001);
        tasks.saveUploadRecord("/data/b.mp4", "b.mp4", "4096", 0, 102, "key/b", 2, 50003);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((FrameLayout) home.findViewById(R.id.home_files)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("a.jpg", row.getText().toString());

        // A task still running offers no deletion.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        assertNull(ShadowAlertDialog.getLatestDialog());

        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(tasks.getFileInfo(101));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b.mp4", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1))
                .getText().toString());
    }
}
