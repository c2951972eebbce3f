package app.util;

import android.os.SystemClock;

/**
 * 服务器时间的走时：取证页面拿到的是服务器时间 serviceTime（毫秒），之后的时刻按
 * serviceTime + 已过秒数 × 1000 算出。已过秒数从拿到服务器时间的那一刻（endTiming）数起，
 * 用开机以来的单调时钟，不受手机系统时间改动的影响。
 * startTiming 在向服务器要时间之前调用；应答到达前读数从这一刻数起。
 */
public class TimeUtils {

    private static final long NOT_MARKED = -1L;

    private static volatile long requestedAt = NOT_MARKED;
    private static volatile long receivedAt = NOT_MARKED;

    private TimeUtils() {
    }

    /** 开始向服务器取时间。 */
    public static void startTiming() {
        requestedAt = SystemClock.elapsedRealtime();
    }

    /** 服务器时间已到：已过秒数从此刻重新数起。 */
    public static void endTiming() {
        receivedAt = SystemClock.elapsedRealtime();
    }

    /** 拿到服务器时间后已过的整秒数。 */
    public static long getSeconds() {
        return elapsedMillis() / 1000L;
    }

    public static long getCurrentTimeInLong() {
        return getSeconds();
    }

    public static int getCurrentSeconds() {
        return (int) getSeconds();
    }

    public static long getOffsetSeconds() {
        return getSeconds();
    }

    /** 拿到服务器时间后已过的秒数，带小数（毫秒精度）。 */
    public static double getElapsedSeconds() {
        return elapsedMillis() / 1000.0;
    }

    private static long elapsedMillis() {
        long from = receivedAt != NOT_MARKED ? receivedAt : requestedAt;
        if (from == NOT_MARKED) {
            return 0L;
        }
        return SystemClock.elapsedRealtime() - from;
    }
}
