/*
 * Shows the capture layout and wires its light checkbox so that each change of its checked state
 * is written to the log as true or false; nothing else reacts to the box.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dapp.dongfang.internetnotaryoffice.R;

public class DemoTest extends Activity {


    private CheckBox lightCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        lightCheckBox = (CheckBox) this.findViewById(R.id.capture_light);

        // Runs before the listener is attached, so resetting the box to unchecked here produces no
        // log line.
        lightCheckBox.setChecked(false);
        lightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("=======", "======" + lightCheckBox.isChecked());
            }
        });

    }

}
