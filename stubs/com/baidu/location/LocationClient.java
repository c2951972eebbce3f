// Stand-in for Baidu location's client (not served; a device service). Where the device is comes
// from a setting: the system property "baidu.location" = "latitude,longitude", with the optional
// "baidu.location.address", ".province", ".cityCode" and ".describe". start() delivers that fix to
// the listeners on the main thread, or a no-fix BDLocation when the setting is absent or invalid;
// stop() drops a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    public static final String PROPERTY = "baidu.location";

    private static boolean sAgreePrivacy;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    /**
     * As in the SDK, the user's consent must be recorded before a client is made.
     */
    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("LocationClient: setAgreePrivacy(true) has not been called");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final BDLocation location = readLocation(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Ends the updates: a fix not yet delivered is dropped. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation readLocation(LocationClientOption option) {
        String value = System.getProperty(PROPERTY);
        if (value == null) {
            return new BDLocation();
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return new BDLocation();
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return new BDLocation();
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return new BDLocation();
        }
        return new BDLocation(latitude, longitude, option.coorType,
                option.needAddress ? System.getProperty(PROPERTY + ".address") : null,
                option.needAddress ? System.getProperty(PROPERTY + ".province") : null,
                option.needAddress ? System.getProperty(PROPERTY + ".cityCode") : null,
                option.needLocationDescribe ? System.getProperty(PROPERTY + ".describe") : null);
    }
}
