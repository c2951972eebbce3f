/*
 * Shows an image file in a round-edit view and saves the cropped result as a PNG on external
 * storage. onCreate decodes the file named by the "path" extra and wires the finish button, whose
 * click takes a cropped bitmap from the view and passes it to saveBitmap. saveBitmap writes into a
 * folder at the storage root, creating it if needed, and toasts on failure. onActivityResult only
 * looks up the path of an image picked under request code 0.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.view.RoundEditImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RoundHeadPicEditActivity extends Activity{

	 private RoundEditImageView editImageView;
	 private Button finishButton;
	 
	 public void saveBitmap(Bitmap bm) {  
		    File f = new File(Environment.getExternalStorageDirectory(), "0000");  
		    if (!f.exists()) {  
		        // mkdir creates just this single directory under the storage root.
		        f.mkdir();  
		    }  
		     
		    // Naming by current milliseconds gives each save its own file instead of overwriting
		    // the last one.
		    String png = System.currentTimeMillis() + ".png";
			File file = new File(f, png);
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality argument of 100 has no effect.
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			}
	 }
	  
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
	 
		 if(requestCode == 0 && resultCode == Activity.RESULT_OK && null != data) {
			 
			 Uri selectedImage = data.getData();
			 String[] filePathColumn = { MediaStore.Images.Media.DATA };
	     
			 // Asks the content provider for the MediaStore DATA column of the picked Uri and
			 // reads the first row.
			 Cursor cursor = getContentResolver().query(selectedImage, 
					 filePathColumn, null, null, null);
			 cursor.moveToFirst();
	     
			 int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			 cursor.getString(columnIndex);
			 cursor.close();
	     
	   }
	 }

	 @Override  
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);                          
		 setContentView(R.layout.activity_headpic_edit);
		 
		 editImageView = (RoundEditImageView) findViewById(R.id.headpic_edit);
		 
		 String path = getIntent().getStringExtra("path");
		 // decodeFile returns null when the path is missing or cannot be decoded, which leaves the
		 // view without an image.
		 Bitmap headPic = BitmapFactory.decodeFile(path);
		 editImageView.setImageBitmap(headPic);
		 
		 finishButton = (Button) findViewById(R.id.pic_finish);
		 finishButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap bitmap = editImageView.createCroppedBitmap(300);
				saveBitmap(bitmap);
			}
		 });
	 }
}
