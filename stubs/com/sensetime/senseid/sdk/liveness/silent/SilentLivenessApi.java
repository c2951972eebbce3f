// Stand-in for the SenseTime silent-liveness SDK (device-bound, not served): it names its version.
package com.sensetime.senseid.sdk.liveness.silent;

public final class SilentLivenessApi {

    private static final String SDK_VERSION = "stand-in";

    private SilentLivenessApi() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
