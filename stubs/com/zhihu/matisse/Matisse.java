// Stand-in for Matisse (com.zhihu.android:matisse is not served): reads the picked items from the
// picker's result Intent.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {

    /**
     * The result extra holding the picked items' content Uris.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
