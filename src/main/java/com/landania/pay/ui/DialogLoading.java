/*
 * Loading dialog that shows a message above a frame animation, with its style, layout, ids and
 * animation looked up by name in the host package. The constructors pick the "cmbc_Dialog" style
 * and store the context and an optional message. The window and views are built only in onCreate,
 * which runs when the dialog is first shown. Because contentString is read only there,
 * setContentString must be called before the first show.
 */
package com.landania.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogLoading extends Dialog {

	private Context mContext;

	private Window window = null;

	private ImageView loadingImg;

	private TextView contentTxt;

	private String contentString = "";

	public DialogLoading(Context context) {
		super(
				context,
				context.getResources().getIdentifier(
						"cmbc_Dialog", "style", context.getPackageName()));
		mContext = context;
	}

	public DialogLoading(Context context, String contentString) {
		super(
				context,
				context.getResources().getIdentifier(
						"cmbc_Dialog", "style", context.getPackageName()));
		mContext = context;
		this.contentString = contentString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		window = this.getWindow();
		window.setWindowAnimations(mContext.getResources().getIdentifier("cmbc_activity_push_bottom",
				"style", mContext.getPackageName()));
		// No-title must be requested before setContentView below, because window features cannot
		// change once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(mContext.getResources().getIdentifier("cmbc_loading_dialog",
				"layout", mContext.getPackageName()));

		loadingImg = (ImageView)this.findViewById(mContext.getResources().getIdentifier("loadingImg",
				"id", mContext.getPackageName()));
		contentTxt = (TextView)this.findViewById(mContext.getResources().getIdentifier("contentTxt",
				"id", mContext.getPackageName()));
		contentTxt.setText(contentString);
		loadingImg.setBackgroundResource(mContext.getResources().getIdentifier("cmbc_dialog_loading",
				"anim", mContext.getPackageName()));
		// The cast requires the "cmbc_dialog_loading" anim resource to be a frame animation.
		// Stopping it first makes start play again from the first frame.
		AnimationDrawable animationDrawable = (AnimationDrawable)loadingImg.getBackground();
		if (animationDrawable.isRunning()) //是否正在运行
			animationDrawable.stop();//停止
		animationDrawable.start();//启动
	}

	/**
	 * Has an effect only before the first show, because onCreate copies the text into the view
	 * once.
	 */
	public void setContentString(String contentString) {
		this.contentString = contentString;
	}


}
