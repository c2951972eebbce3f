package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.LiveRecordImplementationActivity;
import com.nortetor.ip360.activity.LiveRecordPreActivity;
import com.nortetor.ip360.activity.RecordPreAct;
import com.nortetor.ip360.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.config.AppConstants;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Audio evidence: the microphone (the imitated one of {@link Microphone}) recorded to
 * WAV, previewed, and kept as a registered record with its checksum.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCaptureTest {

    private static final long SERVICE_TIME = 1_700_000_000_000L;
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.closeScreens();
        CaptureHub.forgetPosition();
        Store.clockOffset = 0;
    }

    /** Records about a second and stops; returns the preview the recording goes to. */
    private static RecordPreAct recordASecond() throws Exception {
        LiveRecordImplementationActivity recorder = CaptureHub.start("录音取证", LiveRecordImplementationActivity.class);
        click(recorder, R.id.btn_record);
        Thread.sleep(1200);
        click(recorder, R.id.btn_record);
        waitFor("the preview", () -> Shadows.shadowOf(recorder).peekNextStartedActivity() != null);
        RecordPreAct preview = next(recorder, RecordPreAct.class);
        waitFor("the checksum", () -> preview.getIntent().getStringExtra("hashCode") != null);
        return preview;
    }

    @Test
    public void aRecordingIsPreviewedAndKeptWithItsChecksum() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000021");
        Store.clockOffset = WebCaptureTest.SERVER_TIME - System.currentTimeMillis();
        RecordPreAct preview = recordASecond();
        Intent facts = preview.getIntent();
        File wav = new File(facts.getStringExtra("filePath"));
        assertEquals(new File(AppConstants.recordDir), wav.getParentFile());
        assertTrue(wav.getName().endsWith(".wav"));
        assertEquals(wav.length(), (long) facts.getDoubleExtra("fileSize_B", 0));
        assertEquals("00:00:01", facts.getStringExtra("fileTime"));
        assertEquals(1, facts.getIntExtra("mintime", 0));
        assertTrue(facts.getStringExtra("date").startsWith("2023-11-1"));

        click(preview, R.id.btn_save);
        assertTrue(preview.isFinishing());
        waitFor("the registration", () -> !EvidenceEndpoints.of(user).isEmpty());
        EvidenceEndpoints.Record record = EvidenceEndpoints.of(user).get(0);
        assertEquals(50002, record.fileType);
        assertEquals(wav.getName(), record.fileTitle);
        assertEquals(HashUtils.getFileMd5(wav.getAbsolutePath()), record.checksum);
        assertEquals("上海市黄浦区人民广场", record.fileLocation);
    }

    @Test
    public void aConfirmedRecordingIsSummedUpBeforeItIsKept() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000022");
        RecordPreAct preview = recordASecond();
        String checksum = preview.getIntent().getStringExtra("hashCode");
        click(preview, R.id.confirm);
        LiveRecordPreActivity summary = next(preview, LiveRecordPreActivity.class);
        assertTrue(text(summary, R.id.recordInfo)
                .contains("文件校验值：" + checksum));
        click(summary, R.id.btn_save);
        assertTrue(summary.isFinishing());
        waitFor("the registration", () -> !EvidenceEndpoints.of(user).isEmpty());
        assertEquals(checksum, EvidenceEndpoints.of(user).get(0).checksum);
    }
}
