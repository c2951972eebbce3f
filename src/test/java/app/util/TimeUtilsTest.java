package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The capture screens stamp evidence with serviceTime + seconds counted by TimeUtils: the count
 * starts when the server time arrives, and a later request does not restart a running count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilsTest {

    /** As a new process has it: no time asked or received yet (the JVM outlives the apps of earlier tests). */
    @Before
    public void noServerTimeYet() throws Exception {
        for (String mark : new String[]{"requestedAt", "receivedAt"}) {
            Field field = TimeUtils.class.getDeclaredField(mark);
            field.setAccessible(true);
            field.setLong(null, -1L);
        }
    }

    @Test
    public void countsFromTheServerAnswerAndANewRequestKeepsTheCount() {
        TimeUtils.startTiming();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
        assertEquals(1, TimeUtils.getSeconds());

        TimeUtils.endTiming();
        assertEquals(0, TimeUtils.getCurrentSeconds());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertEquals(2, TimeUtils.getSeconds());
        assertEquals(2, TimeUtils.getCurrentTimeInLong());
        assertEquals(2, TimeUtils.getOffsetSeconds());
        assertEquals(2.5, TimeUtils.getElapsedSeconds(), 0.0001);

        TimeUtils.startTiming();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertEquals(3, TimeUtils.getCurrentSeconds());
    }
}
