// Stand-in for the SenseTime silent-liveness detection screen (device-bound SDK, not served): without
// the SDK's detector, licence and models nothing can be detected, so it ends at once with the SDK's
// inner-error result, which its callers handle as a failed detection.
package com.sensetime.senseid.sdk.liveness.silent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SilentLivenessActivity extends Activity {

    /** Asks for the front camera (boolean). */
    public static final String EXTRA_FRONT_CAMERA = "extra_front_camera";
    /** Result: true when detection could not be done. */
    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";
    /** Result of a passed detection: the selected frame as JPEG bytes. */
    public static final String RESULT_IMAGE = "result_image";
    /** Result of a passed detection: the face's android.graphics.Rect within the frame. */
    public static final String RESULT_FACE_RECT = "result_face_rect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(RESULT_DEAL_ERROR_INNER, true));
        finish();
    }
}
