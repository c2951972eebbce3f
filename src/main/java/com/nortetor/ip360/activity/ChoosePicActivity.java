/*
 * Bridges the system image picker and the head-picture editor. onCreate opens the picker with
 * request code 0. onActivityResult turns the picked content URI into a file path through the
 * MediaStore DATA column and passes it as the "path" extra to RoundHeadPicEditActivity. Every
 * outcome ends with this activity finishing.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dapp.dongfang.internetnotaryoffice.R;

public class ChoosePicActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) { // 获取照片  
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        // A null or empty cursor means there is no path to read; any open cursor
                        // is closed and the break leads to the finish below.
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (cursor != null) cursor.close();
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picPath = cursor.getString(columnIndex);
                        cursor.close();

                        Intent intent = new Intent(ChoosePicActivity.this, RoundHeadPicEditActivity.class);
                        intent.putExtra("path", picPath);
                        startActivity(intent);

                        this.finish();
                    }
                }
        }
        // Reached on every path, including cancellation, a missing intent and other request codes,
        // so this activity never stays on screen after the picker returns.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_title);

        // ACTION_PICK over the external image store returns a content URI, not a file path, which
        // is why onActivityResult queries it.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 0);
    }
}
