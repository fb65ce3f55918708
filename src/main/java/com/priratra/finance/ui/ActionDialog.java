/*
 * A dialog whose behaviour depends on the layout id given to the constructor. The avatar layout
 * offers a camera capture or a gallery pick, and the ticket and cash-password layouts pass button
 * presses to the hosting activity through listener interfaces. The share layout sends a webpage
 * built from setData's JSON through WxApiHelper. The constructor inflates the layout at once, and
 * onCreate, run on the first show, wires the buttons for whichever layout matched; any other
 * layout gets no click handling. The small listener classes call back into this dialog and then
 * dismiss it.
 */
package com.priratra.finance.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.R;
import com.priratra.finance.activity.cash.CashPasswordListener;
import com.priratra.finance.activity.chargekq.TicketUseListener;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.wxapi.WxApiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActionDialog extends Dialog implements View.OnClickListener{
    
    /**
     * The hosting activity, taken by casting the constructor context. It launches the camera and
     * gallery intents and, for the ticket and cash layouts, must implement the matching listener
     * interface.
     */
    private Activity activity;
    private int layoutId;
    /**
     * JSON text from setData, read only by shareWebpage when a share button is pressed.
     */
    private String jsonData;
    private Uri photoUri;                   //当点击拍照时，保存photoUri的临时变量

    public ActionDialog(Context context, int layoutId) {
        super(context, R.style.dialog_normal);
        // A context that is not an Activity fails here with a ClassCastException.
        activity = (Activity) context;
        this.layoutId = layoutId;
        // Inflating in the constructor makes the views findable by the time onCreate binds them.
        setContentView(this.layoutId);
    }

    //拍照或从相册选取照片
    @Override
    public void onClick(View v) {
        // Only the avatar layout's buttons use this dialog as their click listener, so clicks from
        // any other layout return at once.
        if (this.layoutId != R.layout.update_avatar_dialog) {
            return;
        }

        if (v.getId() == R.id.btnCancel) {
            ActionDialog.this.dismiss();
        }else if (v.getId() == R.id.btnTakePhoto) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // photoUri is kept in a field because the capture intent writes the picture to this
            // uri, and the caller can read it through getPhotoUri when the result for request code
            // 101 arrives.
            photoUri = getOutputUri(1);
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(intent, 101);
                ActionDialog.this.dismiss();
            } else {
                // A null uri means the pictures folder could not be found or created. A notice
                // about missing storage is shown instead of the camera, and this dialog stays
                // open.
                CommonDialog dialog = new CommonDialog(getContext(), 301);
                dialog.setTitle(getContext().getResources().getString(R.string.no_sdcard_title));
                dialog.setMessage(getContext().getResources().getString(R.string.no_sdcard_content));
                dialog.show();
            }
        }else if (v.getId() == R.id.btnPickPhoto) {
            // The gallery pick uses request code 102, so the chosen image comes back to the
            // activity's result handler rather than to this dialog.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 102);
            ActionDialog.this.dismiss();
        }
    }

    /**
     * 点击拍照后，会将手机拍摄的照片或者视频存储到该方法返回的uri中。
     */
    private static Uri getOutputUri(int fileType) {
        // A null file, from a folder that cannot be made or an unknown type, becomes a null uri,
        // which onClick treats as no storage.
        File file = createOutputFile(fileType);

        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * Builds a path in an ExampleCamera folder under the public Pictures directory and creates the
     * folder if needed. Type 1 gives IMG_<timestamp>.jpg, type 2 gives VID_<timestamp>.mp4, and
     * any other type, or a folder that cannot be made, gives null. The file itself is not created.
     * The timestamp has one-second resolution, so two calls within the same second yield the same
     * name.
     */
    private static File createOutputFile(int fileType) {
        File file = null;
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ExampleCamera");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            if (fileType == 1) {
                file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
                        + ".jpg");
            } else if (fileType == 2) {
                file = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp
                        + ".mp4");
            }
        }

        return file;
    }
    
    /**
     * Null until a capture has been started; it keeps the last capture's uri even after the dialog
     * is dismissed.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exactly one branch binds buttons, chosen by the layout passed to the constructor;
        // unmatched layouts only get the cancel-on-outside setting below.
        if (layoutId == R.layout.update_avatar_dialog) {
            LinearLayout llDialog = (LinearLayout) findViewById(R.id.llDialog);
            llDialog.setBackgroundColor(Color.WHITE);
            View btnTakePhoto = findViewById(R.id.btnTakePhoto);
            View btnPickPhoto = findViewById(R.id.btnPickPhoto);
            View btnCancel = findViewById(R.id.btnCancel);
            btnTakePhoto.setOnClickListener(this);
            btnPickPhoto.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        }else if (layoutId == R.layout.dialog_ticket_used_or_not) {
            bindTicketButtons();
        }else if (layoutId == R.layout.dialog_share_thirdparty) {
            bindShareButtons();
        }else if (layoutId == R.layout.dialog_cash_pw) {
            bindCashButtons();
        }
        // This applies to every layout: tapping outside the window cancels the dialog.
        this.setCanceledOnTouchOutside(true);
    }

    public void setData(String json){
    	jsonData = json;
    }
    
    private void bindTicketButtons() {
        // Fails fast with a RuntimeException when the hosting activity lacks the callback, instead
        // of binding buttons that would have nowhere to report.
        if (!(this.activity instanceof TicketUseListener)) {
            throw new RuntimeException("activity not impl OnTicketUseOrNotListener");
        }
        TicketUseListener listener = (TicketUseListener) this.activity;
        View btnUse = findViewById(R.id.btnUsed);
        View btnBackCancel = findViewById(R.id.btnNotUsed);
        btnUse.setOnClickListener(new TicketUseClickListener(this, listener));
        btnBackCancel.setOnClickListener(new TicketNotUseClickListener(this, listener));
    }
    
    private void bindCashButtons() {
        // Same check as the ticket layout, for the cash-password callbacks.
        if (!(this.activity instanceof CashPasswordListener)) {
            throw new RuntimeException("activity not impl OnCashPWListener");
        }
        CashPasswordListener listener = (CashPasswordListener) this.activity;
        View btnModify = findViewById(R.id.btnModify);
        View btnRetrievePw = findViewById(R.id.btnRetrievel);
        btnModify.setOnClickListener(new ModifyPwClickListener(this, listener));
        btnRetrievePw.setOnClickListener(new RetrievePwClickListener(this, listener));
    }
    
    private void bindShareButtons() {
        // init must run before the availability checks below.
        WxApiHelper.init(this.activity);
        //绑定微信分享按键
        TextView weixin = (TextView) findViewById(R.id.share_weixin);
        TextView timeline = (TextView) findViewById(R.id.share_wenxin_timeline);
        //如果未安装微信，将微信按钮显示为不可用，并不响应用户点击事件
        if (!WxApiHelper.isWXAvailable()) {
            weixin.setEnabled(false);
            timeline.setEnabled(false);
        } 
        //如果微信不支持分享到朋友圈，将分享朋友圈的按钮显示为不可用，并不响应用户点击事件
        if (!WxApiHelper.isTimeLineSupport()) {
            timeline.setEnabled(false);
        }
        // The listeners are attached even to buttons disabled above.
        weixin.setOnClickListener(new WeixinShareClickListener(this));
        timeline.setOnClickListener(new TimelineShareClickListener(this)); 
    }
    
    /**
     * Sets the window up before showing it: full width, height wrapping its content, and x and y
     * as offsets applied relative to the given gravity. For example, Gravity.BOTTOM with 0, 0 pins
     * the window to the bottom edge. show is called last, so onCreate runs on the first show after
     * these attributes are set.
     */
    public void showDialog(int x, int y, int gravity) {
        Window window = this.getWindow();

        window.setWindowAnimations(R.style.dialogWindowAnim);
        
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        android.view.WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = x;
        attrs.y = y;
        attrs.gravity = gravity;

        window.setAttributes(attrs);
        this.show();
    }
    
    /**
     * 将webpage分享给微信好友或分享到朋友圈
     * 
     * @param isWeChat  分享的webpage是发送给微信好友还是分享到朋友圈
     */
    void shareWebpage(final boolean isWeChat) {
        // Does nothing when setData was never called or was given an empty string.
        if(!TextUtils.isEmpty(jsonData)){
            JSONObject jsob = JSON.parseObject(jsonData);
            // Values are read under the keys title, desc, img and url. A missing key yields null,
            // and a value that is not a string fails the cast.
            String title = (String)jsob.get("title");
            String description = (String)jsob.get("desc");
            String imgUrl = (String)jsob.get("img") ;
            String url = (String)jsob.get("url") ;
        
            // WxApiHelper obtains the image bytes on the calling thread, which is the UI thread
            // for the share buttons, before the page is sent.
            byte[] data = WxApiHelper.getImageData(imgUrl);
            WxApiHelper.sendWebpage(title, description, data, url, isWeChat);
        }
    } 
}
