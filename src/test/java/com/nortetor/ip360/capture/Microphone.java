package com.nortetor.ip360.capture;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The imitated phone's microphone, for every test (src/test/resources/robolectric.properties): a
 * device's minimum buffer (whole stereo frames, which Robolectric's own imitation doesn't give for
 * 16-bit stereo), and sound at the pace a device records it, 176,400 bytes a second. (A per-class
 * config would give the audio test a sandbox of its own, and switching sandboxes breaks later tests'
 * callbacks.)
 */
@Implements(AudioRecord.class)
public class Microphone {

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        return 3528 * channelCount * 2;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes,
                                            boolean isBlocking) {
        try {
            Thread.sleep(sizeInBytes * 1000L / 176_400);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (int i = 0; i < sizeInBytes; i++) {
            audioData[offsetInBytes + i] = (byte) (i % 64);
        }
        return sizeInBytes;
    }
}
