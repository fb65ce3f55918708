/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, username) from the
 * app-wide UserVo, and lets the user replace the avatar or log out. To change the avatar, an image
 * is taken either from a result intent (request 102) or from the avatar dialog's photo URI
 * (request 101). It must pass a minimum-size check, then goes to AvatarCropActivity (155), and the
 * cropped result is resized and uploaded. Network results come back through onRequestSuccess and
 * onNetError, routed by ServiceMap key. A successful upload writes the new path into UserVo and
 * PreferenceStore. Logout goes through a confirmation dialog whose positive listener calls back
 * into logout.
 */
package com.priratra.finance.activity.myaccount;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AvatarUploadParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UploadUserAvatarResponse;
import com.priratra.finance.response.UserFullInfoResponse;
import com.priratra.finance.ui.ActionDialog;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ImageOptions;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

public class UserFullInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the image at the server path held in UserVo, or the default head drawable when that
     * path is null.
     */
    private ImageView avatarView;
    /**
     * Avatar-picking dialog. Besides being shown on an avatar-row click, it supplies the photo URI
     * read back for request code 101.
     */
    private ActionDialog avatarDialog;

    /**
     * Fills the profile rows from the app-wide UserVo. A text row is set only when its field is
     * non-null, so a null leaves whatever text the layout already shows.
     */
    private void refreshViews() {
        UserVo userVo = BaseApplication.getContext().getUserVo();

        if (userVo.avatar != null) {
            ImageLoader.getInstance()
                    .displayImage(ServerUrls.getImageUrl(userVo.avatar),
                            avatarView, ImageOptions.getProductDefaultOptions());
        } else {
            avatarView.setImageResource(R.drawable.head_default);
        }
        if (userVo.nickName != null) ((TextView) findViewById(R.id.tv_nickname)).setText(userVo.nickName);

        // Only the exact string MALE gets the first label; any other non-null value, including
        // lowercase or unknown ones, gets the second.
        if (userVo.gender != null)
            ((TextView) findViewById(R.id.tv_gender)).setText(userVo.gender.equals("MALE") ? "男" : "女");

        if (userVo.birth != null) ((TextView) findViewById(R.id.tv_birthday)).setText(userVo.birth);

        // The username row comes from LoginState, not from UserVo.username, even though
        // onUserInfoLoaded fills that field.
        String username = LoginState.getEncryptUserName();

        if (username != null) ((TextView) findViewById(R.id.tv_username)).setText(username);
    }

    /**
     * Hands the bitmap to the shared upload helper with a progress message. The outcome returns
     * through onRequestSuccess or onNetError under the UPLOAD_USER_AVATAR key.
     */
    private void uploadAvatar(Bitmap avatar) {
        RequestSender.startUpload(new AvatarUploadParam(), ServiceMap.UPLOAD_USER_AVATAR, this,
                getResources().getString(R.string.uploading_avatar), avatar, getCacheDir(),
                18, 4);
    }

    /**
     * The server's message is always shown. The stored avatar changes only when the response
     * carries a new path.
     */
    private void onAvatarUploaded(UploadUserAvatarResponse resp) {
        ToastUtil.makeText(getApplicationContext(), resp.message, Toast.LENGTH_SHORT).show();

        if (resp.data.avatar != null) {
            // The new path is written into the shared UserVo and drawn, then saved on the
            // application and in PreferenceStore, and the local avatar.jpg is removed.
            UserVo userVo = ((BaseApplication) getApplication()).getUserVo();
            userVo.avatar = resp.data.avatar;
            ImageLoader.getInstance()
                    .displayImage(ServerUrls.getImageUrl(userVo.avatar),
                            avatarView, ImageOptions.getProductDefaultOptions());

            BaseApplication.getContext().setUserVo(userVo);
            PreferenceStore.putUserVo(userVo);
            AppStorage.getFile("avatar.jpg").delete();
        }
    }

    /**
     * Copies seven profile fields from the response into the shared UserVo and redraws. Unlike
     * onAvatarUploaded, it does not write to PreferenceStore.
     */
    private void onUserInfoLoaded(UserFullInfoResponse resp) {
        UserVo userVo = ((BaseApplication) getApplication()).getUserVo();
        userVo.avatar = resp.data.avatar;
        userVo.birth = resp.data.birth;
        userVo.gender = resp.data.gender;
        userVo.nickName = resp.data.nickName;
        userVo.username = resp.data.username;
        userVo.encryptRealName = resp.data.encryptRealName;
        userVo.userBankCount = resp.data.userBankCount;
        BaseApplication.getContext().setUserVo(userVo);

        refreshViews();
    }

    /**
     * Returns true when either side is 100 pixels or less; for example 100×400 is rejected and
     * 101×101 passes. Any exception, including a URI that cannot be opened, also counts as too
     * small, so the caller rejects the image.
     */
    private boolean isImageTooSmall(Uri imageUri) {
        boolean isTooSmall = false;
        InputStream stream = null;
        try {
            stream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With default options this decodes the whole image and fills outWidth and outHeight.
            // If decoding fails, both are left at -1, which also falls under the 100 limit.
            BitmapFactory.decodeStream(stream, null, options);
            if (options.outWidth <= 100 || options.outHeight <= 100) {
                isTooSmall = true;
            }
        } catch (Exception e) {
            isTooSmall = true;

        } finally {
            try {
                // A null stream here means opening failed. A not-found toast is shown, the method
                // still returns true, and the caller then shows its size toast as well.
                if (stream != null) {
                    stream.close();
                } else {
                    ToastUtil.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
        return isTooSmall;

    }

    /**
     * Must run before refreshViews and onResume, which both draw into avatarView.
     */
    private void initViews() {
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarDialog = new ActionDialog(this, R.layout.update_avatar_dialog);
    }

    /**
     * The crop screen answers through onActivityResult with request code 155.
     */
    private void startAvatarCrop(Uri imageUri) {
        Intent intent = new Intent(this, AvatarCropActivity.class);
        intent.setData(imageUri);
        startActivityForResult(intent, 155);
    }

    private void initLogoutButton() {
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Logout confirmation. The positive button dismisses the dialog, tells the server and calls
     * logout.
     */
    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(this, 302);
        dialog.setMessage(getString(R.string.notice_logout));
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.sure), new LogoutClickListener(this));

        dialog.show();
    }

    /**
     * Called from the logout confirmation. It clears the login state first, then shows a toast,
     * returns to the home page and finishes this screen; the analytics event is sent last.
     */
    final void logout() {
        LoginState.clearLoginStatus();
        ToastUtil.makeText(this, getResources().getString(R.string.toast_logout), Toast.LENGTH_LONG)
                .show();
        IntentNavigator.backToHomePage(this);
        finish();
        AnalyticsEvents.umengCustomEvent("Logout");
    }

    /**
     * Uses default bounds of 480 by 800 pixels.
     */
    public static Bitmap getResizedBitmap(Uri imageUri, Context activity) throws IOException {
        return getResizedBitmap(imageUri, activity, 480, 800);
    }

    /**
     * Decodes in two passes because the bounds-only read consumes the first stream. The sample
     * size is the larger of width/maxWidth and height/maxHeight in integer division, at least 1. A
     * 1920×1080 image gives max(4, 1) = 4 and decodes at about 480×270. A 900×800 image gives 1,
     * so it stays 900 wide and can exceed the bounds.
     */
    public static Bitmap getResizedBitmap(Uri imageUri, Context activity, int maxSideLengthWidth,
                                          int maxSideLengthHeight) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        InputStream input = resolver.openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeStream(input, null, options);
        int originalSize = Math.max(options.outWidth / maxSideLengthWidth, options.outHeight
                / maxSideLengthHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, originalSize);
        input.close();

        input = resolver.openInputStream(imageUri);
        Bitmap square = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return square;
    }
    
	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270. Any other tag value, a missing tag or an
	 * IOException gives 0. The URI's encoded path is passed to ExifInterface as a file name.
	 */
	public static int readPictureDegree(Uri temUri) {  
	   int degree  = 0;  
	   try {  
	       ExifInterface exifInterface = new ExifInterface(temUri.getEncodedPath());  
	       int orientation = exifInterface.getAttributeInt(  
	                ExifInterface.TAG_ORIENTATION,   
	                ExifInterface.ORIENTATION_NORMAL);  
	       switch (orientation) {  
	           case ExifInterface.ORIENTATION_ROTATE_90:  
	               degree = 90;  
	               break;  
	           case ExifInterface.ORIENTATION_ROTATE_180:  
	       		   degree = 180;  
	               break;  
	           case ExifInterface.ORIENTATION_ROTATE_270:  
	       		   degree = 270;  
	               break;  
	           case ExifInterface.ORIENTATION_NORMAL:  
	       		   degree = 0;  
	               break;  
	       }  
	   } catch (IOException e) {  
	        e.printStackTrace();  
	   }  
	   return degree;  
	} 

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 carries the chosen image in the result intent; 101 takes it from
        // avatarDialog.getPhotoUri(); 155 is the crop result. Other exceptions are swallowed, so a
        // null intent for 102 fails silently; 155 shows a message.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 102) {
                    // Images with a side of 100 pixels or less are stopped here, before cropping.
                    if (!isImageTooSmall(data.getData())) {
                        startAvatarCrop(data.getData());
                    } else {
                        ToastUtil.makeText(this, "照片像素不可小于100*100", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == 101) {
                    if (!isImageTooSmall(avatarDialog.getPhotoUri())) {
                        startAvatarCrop(avatarDialog.getPhotoUri());

                    } else {
                        ToastUtil.makeText(this, "照片像素不可小于100*100", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == 155) {
                    // cropped avatar returned from AvatarCropActivity
                    try {
                        // The cropped image is scaled to fit 480×800 before upload. A read failure
                        // or a missing result skips the upload and shows a message.
                        Bitmap avatar = getResizedBitmap(data.getData(), this);
                    	uploadAvatar(avatar);
					} catch (Exception e) {
						ToastUtil.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
					}
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive only from the avatar row and the logout button, the two views given this
        // listener.
        switch (v.getId()) {
            case R.id.ll_avatar:
                AnalyticsEvents.umengCustomEvent("AccountAvatar");
                // The dialog is anchored at the bottom of the screen with zero offsets.
                avatarDialog.showDialog(0, 0, Gravity.BOTTOM);
                break;
            case R.id.btn_logout:
                // showLogoutDialog shows the logout confirmation.
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_fullinfo_activity);
        setTitle(getString(R.string.account_info));
        // View lookups must come before refreshViews, which uses avatarView.
        initViews();
        initLogoutButton();
        refreshViews();
    }

    @Override
    public void onNetError(NetworkTask task) {
        // A failed upload deletes the local avatar.jpg, as onAvatarUploaded does after a
        // successful one. Logout failures skip the base handler, so no base error handling runs
        // for them.
        if (task.key == ServiceMap.UPLOAD_USER_AVATAR) {
            AppStorage.getFile("avatar.jpg").delete();

        }
        if(task.key!=ServiceMap.USER_LOGOUT){
            super.onNetError(task);	
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse resp = task.response;

        // Only the full-info and avatar-upload keys are handled; other successful responses are
        // ignored here.
        switch (task.key) {
            case USER_FULLINFO:
                onUserInfoLoaded((UserFullInfoResponse) resp);
                break;
            case UPLOAD_USER_AVATAR:
                onAvatarUploaded((UploadUserAvatarResponse) resp);
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        UserVo userVo = BaseApplication.getContext().getUserVo();
        if (userVo.avatar != null) {
            ImageLoader.getInstance()
                    .displayImage(ServerUrls.getImageUrl(userVo.avatar),
                            avatarView, ImageOptions.getProductDefaultOptions());
        } else {
            avatarView.setImageResource(R.drawable.head_default);
        }

    }

}
