package com.nortetor.ip360.invoices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortetor.ip360.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.net.config.ApiUrls;
import app.config.AppConstants;

/** The file preview: the file is downloaded from the stand-in into the download folder. */
@RunWith(RobolectricTestRunner.class)
public class FileViewDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void thePreviewDownloadsTheFile() throws Exception {
        // the folder is the JVM's (AppConstants), where other tests download too
        File folder = new File(AppConstants.downloadFileDir);
        List<String> before = folder.exists() ? Arrays.asList(folder.list()) : Collections.emptyList();
        TestSupport.openFromHome("文件预览", FileViewDetailsActivity.class);
        TestSupport.waitForToast("下载成功");

        File[] files = folder.listFiles((dir, name) -> name.matches("\\d+\\.pdf") && !before.contains(name));
        assertEquals(1, files.length);
        byte[] served;
        try (java.io.InputStream in = new URL(ApiUrls.url(ApiUrls.SAMPLE_FILE)).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(new String(served, "ISO-8859-1").startsWith("%PDF-"));
        assertArrayEquals(served, Files.readAllBytes(files[0].toPath()));
    }
}
