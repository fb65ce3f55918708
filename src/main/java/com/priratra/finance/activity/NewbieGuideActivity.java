/*
 * Shows a swipeable guide built from the images listed in R.array.user_guide_drawable_list. Each
 * page has a skip button, except the last page, which has an enter button instead. A touch
 * listener on the pager feeds each gesture into a VelocityTracker. A fast leftward fling while on
 * the last page starts MainTabActivity through IntentNavigator. mainLaunched stops that launch
 * from firing more than once in one gesture and is reset on each ACTION_DOWN. The tracker is
 * obtained per gesture and recycled at gesture end or in onDestroy.
 */
package com.priratra.finance.activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priratra.finance.R;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.BitmapDecoder;

/**
 * 首次进入app的用户引导页
 * 
 */
public class NewbieGuideActivity extends BaseActivity implements OnTouchListener {
  private ViewPager viewPager;
  private VelocityTracker velocityTracker;
  /**
   * Set when a fling has launched the main screen and cleared at the start of the next touch.
   */
  private boolean mainLaunched;

  private void initViews() {
    // Converted into plain resource ids so the adapter can hold them after the TypedArray is
    // recycled at the end of this method.
    TypedArray resource = getResources().obtainTypedArray(R.array.user_guide_drawable_list);
    int[] drawableIds = new int[resource.length()];
    for (int i = 0; i < resource.length(); i++) {
      // An entry that is not a resource gives id 0.
      int drawableId = resource.getResourceId(i, 0);
      drawableIds[i] = drawableId;
    }
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(drawableIds);
    viewPager.setAdapter(guidePagerAdapter);
    // The listener returns false, so the pager still receives each event and scrolls normally.
    viewPager.setOnTouchListener(this);

    resource.recycle();
  }

  /**
   * 判断切换图片移动速度，达到一定速度及进入app首页
   * 
   * @param velocity
   */
  private void handleFlingVelocity(float velocity) {
    // Velocity is in pixels per second, and a negative value means the finger moves left. For
    // example, -1500 on the last page launches the main screen, while -800, or any speed on an
    // earlier page, does nothing.
    if (!mainLaunched && velocity < -1000.0F && isLastPage()) {
      mainLaunched = true;
      IntentNavigator.startActivityClearPreviousAddToHistory(this, MainTabActivity.class);
    }
  }

  private boolean isLastPage() {
    // With four guide images the last page is item 3.
    return viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_newbie_guide);
    hideTitleBar();
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Releases a tracker left over if the activity is destroyed mid-gesture.
    if (null != velocityTracker) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Each new gesture may launch again.
      mainLaunched = false;
      if (null == velocityTracker) {
        velocityTracker = VelocityTracker.obtain();
      } else {
        // Drops the movement from the previous gesture so the velocity reflects only this one.
        velocityTracker.clear();
      }
      velocityTracker.addMovement(event);
      break;

    case MotionEvent.ACTION_MOVE:
      // Covers a move that arrives without a preceding ACTION_DOWN having created the tracker.
      if (null == velocityTracker) {
        velocityTracker = VelocityTracker.obtain();
      }
      velocityTracker.addMovement(event);
      // Units of 1000 give pixels per second, which matches the -1000 threshold.
      velocityTracker.computeCurrentVelocity(1000);
      handleFlingVelocity(velocityTracker.getXVelocity());
      break;

    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      if (null != velocityTracker) {
        // The tracker is returned to the system at the end of each gesture and recreated on the
        // next down.
        velocityTracker.recycle();
        velocityTracker = null;
      }
      break;

    default:
      break;
    }
    return false;
  }

  class GuidePagerAdapter extends PagerAdapter {
    final NewbieGuideActivity activity = NewbieGuideActivity.this;
    private int[] drawableIds;

    /**
     * Holds one resource id per page, and its length is the page count.
     */
    GuidePagerAdapter(int[] drawableIds) {
      this.drawableIds = drawableIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The object is the page view returned by instantiateItem.
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return drawableIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      RelativeLayout view = (RelativeLayout) View.inflate(NewbieGuideActivity.this.getApplicationContext(),
          R.layout.newbie_guide_page, null);
      // Above API 19 the background is set straight from the resource. Otherwise the image is
      // decoded through BitmapDecoder with the screen width as the size argument and wrapped in a
      // BitmapDrawable.
      if (Build.VERSION.SDK_INT > 19) {
        view.setBackgroundResource(drawableIds[position]);
      } else {
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromResource(container.getResources(),
            drawableIds[position], AppConfig.getInstance().screenWidth, 0);
        view.setBackgroundDrawable(new BitmapDrawable(
            container.getResources(), bitmap));
      }
      ImageView enterApp = (ImageView) view.findViewById(R.id.btn_entry);
      ImageView skip = (ImageView) view.findViewById(R.id.iv_skip);
      // Only the last page shows the enter button, and every other page shows skip instead.
      enterApp.setVisibility(position == drawableIds.length - 1 ? View.VISIBLE : View.GONE);
      skip.setVisibility(position == drawableIds.length - 1 ? View.GONE : View.VISIBLE);
      enterApp.setOnClickListener(new NewbieGuideButtonListener(this));
      skip.setOnClickListener(new NewbieGuideSkipListener(this));
      // The page view itself is returned as the page key, which is why isViewFromObject compares
      // by identity.
      container.addView(view);
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
