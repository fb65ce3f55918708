package com.priratra.finance.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PreferenceStore;

import java.io.File;
import java.util.Timer;

/**
 * Launcher: shows the start-up image that the main screen cached under "urlLoadingImage", then
 * opens the main screen, or the newbie guide on the first start. Push extras are passed on. The
 * gesture lock is asked for on the main screen, not here.
 */
public class SplashActivity extends BaseActivity implements BaseApplication.Marker {
	static final long SPLASH_MILLIS = 2000L;

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		File cached = new File(PreferenceStore.getInstance().getPreferences("urlLoadingImage", ""));
		if (cached.isFile()) {
			image.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
		} else {
			image.setImageResource(R.drawable.ic_launcher);
		}
		setContentView(image);

		if (!PreferenceStore.getInstance().getPreferences("guide_ever_show", false)) {
			PreferenceStore.getInstance().putPreferences("guide_ever_show", true);
			startActivity(new Intent(this, NewbieGuideActivity.class));
			finish();
			return;
		}
		timer = new Timer();
		timer.schedule(new SplashTimerTask(this), SPLASH_MILLIS);
	}

	@Override
	public void startActivity(Intent intent) {
		intent.putExtras(getIntent());
		super.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
}
