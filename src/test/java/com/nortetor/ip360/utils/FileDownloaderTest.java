package com.nortetor.ip360.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nortetor.ip360.TestSupport;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import server.BackendStub;
import server.Store;

/**
 * The evidence-detail download: the photo, then the certificate once the photo's thread has ended,
 * each reporting 1 when done and 2 when it failed (leaving no file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void secondDownloadStartsAfterTheFirstAndEachReportsItsStatus() throws Exception {
        byte[] photo = new byte[200_000];
        photo[123] = 7;
        Store.StoredFile photoFile = BackendStub.store().saveFile("photo.jpg", photo);
        Store.StoredFile certFile = BackendStub.store().saveFile("cert.pdf", "%PDF cert".getBytes(StandardCharsets.UTF_8));
        final File photoOut = new File(folder.getRoot(), "identity/photo.jpg");
        File certOut = new File(folder.getRoot(), "certificate/cert.pdf");
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(4);

        Thread photoThread = FileDownloader.createDownloadThread(BackendStub.urlOf(photoFile), photoOut.getPath(),
                status -> events.add("photo " + status));
        FileDownloader.downloadFileAfter(BackendStub.urlOf(certFile), certOut.getPath(), photoThread,
                status -> events.add("cert " + status + " photo complete " + (photoOut.length() == photo.length)));

        assertEquals("photo 1", events.poll(10, TimeUnit.SECONDS));
        assertEquals("cert 1 photo complete true", events.poll(10, TimeUnit.SECONDS));
        assertArrayEquals(photo, Files.readAllBytes(photoOut.toPath()));
        assertEquals("%PDF cert", new String(Files.readAllBytes(certOut.toPath()), StandardCharsets.UTF_8));

        File missingOut = new File(folder.getRoot(), "certificate/missing.pdf");
        FileDownloader.createDownloadThread(BackendStub.baseUrl() + "/files/missing.pdf", missingOut.getPath(),
                status -> events.add("missing " + status));
        assertEquals("missing 2", events.poll(10, TimeUnit.SECONDS));
        assertFalse(missingOut.exists());
        assertTrue(photoOut.exists());
    }
}
