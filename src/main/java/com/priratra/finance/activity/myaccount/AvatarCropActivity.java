/*
 * Crop screen for a picked avatar. It loads the image from the intent's data URI into a crop view.
 * The title bar's right button saves the crop as avatar.jpg in app storage and returns that file's
 * URI with RESULT_OK.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.priratra.finance.R;
import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.BaseActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarCropActivity extends BaseActivity{
	private CropImageView cropView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_avatar);
		setTitleBar(R.string.crop_title,true,R.string.sure,-1);
		cropView = (CropImageView) findViewById(R.id.crop_view);
		Uri uri = getIntent().getData();
		try {
			// Decodes the picked image at screen size, then rotates it by the degree
			// readPictureDegree returns. On IOException a message is shown and the screen closes.
			Bitmap selectbitmap = UserFullInfoActivity.getResizedBitmap(
					uri,
					this,
					getWindowManager().getDefaultDisplay().getWidth(),
					getWindowManager().getDefaultDisplay().getHeight());
			cropView.setImageBitmap(selectbitmap);
			int degree = UserFullInfoActivity.readPictureDegree(uri);
			cropView.rotateImage(degree);
		} catch (IOException e) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
		}	
	}
	
	@Override
	protected void onRightButtonClick() {
		FileOutputStream fileos = null;
		Bitmap bitmap = cropView.getCroppedImage();
		// When the crop view gives no bitmap, nothing is saved and the screen stays open.
		if(bitmap==null){
			return;
		}
		try {
			fileos = new FileOutputStream(AppStorage.getFile("avatar.jpg"));
			// Written as JPEG at quality 100, the highest setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileos);
			Intent intent = new Intent();
			// The same path is returned as a file URI so the caller can read the saved image.
			intent.setData(Uri.fromFile(AppStorage.getFile("avatar.jpg")));
			setResult(RESULT_OK, intent);
			finish();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
		} finally{
			if(fileos != null){
				try {
					fileos.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
