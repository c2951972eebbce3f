package com.nortetor.ip360.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The size texts the evidence, upload and download lists show. */
public class FileSizesTest {

    @Test
    public void formatSizeTakesTheUnitThatFitsTheSize() {
        assertEquals("0B", FileSizes.formatSize(0));
        assertEquals("1023B", FileSizes.formatSize(1023));
        assertEquals("1.00KB", FileSizes.formatSize(1024));
        assertEquals("1.50KB", FileSizes.formatSize(1536));
        assertEquals("1.00MB", FileSizes.formatSize(1024L * 1024));
        assertEquals("2.25MB", FileSizes.formatSize(1024L * 1024 * 9 / 4));
        assertEquals("1.50GB", FileSizes.formatSize(1024L * 1024 * 1024 * 3 / 2));
    }

    @Test
    public void formatSizeKMShowsKilobytesUnderOneMegabyteAndMegabytesAbove() {
        assertEquals("0.50KB", FileSizes.formatSizeKM(512));
        assertEquals("1.50KB", FileSizes.formatSizeKM(1536));
        assertEquals("1.00MB", FileSizes.formatSizeKM(1024L * 1024));
        assertEquals("1536.00MB", FileSizes.formatSizeKM(1024L * 1024 * 1024 * 3 / 2));
    }
}
