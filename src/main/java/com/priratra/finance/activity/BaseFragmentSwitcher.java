/*
 * Hosts one of several fragments in product_container and lets the user switch between them from a
 * popup list opened from the product selector. Subclasses supply the entries through getMenuItems.
 * onCreate builds the adapter and popup, then loadInitialPosition picks an entry from the intent.
 * selectMenuItem then puts a new instance of that entry's fragment class in place under one fixed
 * tag. getCurrentFragment finds the shown fragment only through that tag, and the adapter's
 * curPosition drives both the check indicator and getCurrentPosition.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

import java.util.List;

/**
 * 用fragment切换的页面
 */
public abstract class BaseFragmentSwitcher extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	
	protected abstract List<MenuItem> getMenuItems();
	
	/**
	 * List adapter for the popup menu; it keeps the selected index so that only the row at
	 * curPosition shows its check indicator.
	 */
	private static class ProductMenuAdapter extends ListAdapterBase<MenuItem> {
		private int curPosition;
		public ProductMenuAdapter(Context context) {
			super(context);
		}

		public int getCurPosition() {
			return curPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.menu_item, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(getItem(position).getTitleResId());
			View indicatorView = convertView.findViewById(R.id.check_indicator);
			indicatorView.setVisibility(position == curPosition ? View.VISIBLE : View.GONE);
			return convertView;
		}
		
		/**
		 * notifyDataSetChanged makes the visible rows rebind, so the indicator moves to the new
		 * row.
		 */
		public void setCurPosition(int position) {
			this.curPosition = position;
			this.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * One menu entry: a title string resource and the fragment class that selectMenuItem creates
	 * by reflection, so that class needs an accessible no-argument constructor.
	 */
	public static abstract class MenuItem {
		public abstract int getTitleResId();
		
		public abstract Class<? extends Fragment> getEntryClass();
	}

	/**
	 * One tag for whichever fragment is shown; replacing under this tag is what lets
	 * getCurrentFragment find it after any switch.
	 */
	private static final String TAG_ENTRY_FRAGMENT = "entry_fragment_tag";

	private ProductMenuAdapter menuAdapter;
	PopupWindow popupWindow;
	View titleBarLayout2;
	private TextView rightText2;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getSupportFragmentManager().beginTransaction().remove(getCurrentFragment()).commit();
			finish();
			break;

		default:
			break;
		}
	}

	protected void onRightTextClick(){}

	protected Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentByTag(TAG_ENTRY_FRAGMENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullContentView(R.layout.financing_container);
		setContainerDimmed(false);
		findViewById(R.id.back).setOnClickListener(this);
		titleBarLayout2 = findViewById(R.id.titleBarLayout);
		rightText2 = (TextView) titleBarLayout2.findViewById(R.id.right_text);
		rightText2.setOnClickListener(new SwitcherClickListener(this));
		TextView productSelector = (TextView) findViewById(R.id.product_selector);
		productSelector
				.setOnClickListener(new FragmentSwitcherMenuListener(this, productSelector));
		menuAdapter = new ProductMenuAdapter(this);
		menuAdapter.setData(getMenuItems());
		View menuView = getLayoutInflater().inflate(R.layout.product_menu_popup, null);
		ListView menuListView = (ListView) menuView.findViewById(R.id.menu_list);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击空白区域关闭PopupWindow，注意一同使用setFocusable起作用
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this, productSelector));
		loadInitialPosition();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Menu picks pass no arguments, so a fragment created from the menu gets null arguments,
		// unlike the first one, which receives the intent extras.
		selectMenuItem(position, null);
	}

	private void loadInitialPosition() {
		// Falls back to getDefaultPosition(), which is 0 unless overridden. The value must be a valid
		// index into getMenuItems().
		int position = getIntent().getIntExtra("PRODUCT_POSITION", getDefaultPosition());
		// The indicator is set here first because selectMenuItem only moves it when it actually
		// replaces the fragment, for example when onNewIntent points at the entry already shown.
		menuAdapter.setCurPosition(position);
		selectMenuItem(position, getIntent().getExtras());
	}

	private void selectMenuItem(int position, Bundle args) {
		MenuItem menuItem = getMenuItems().get(position);
		TextView productSelector = (TextView) findViewById(R.id.product_selector);
		productSelector.setText(menuItem.getTitleResId());
		Class<? extends Fragment> fragianceClass = menuItem.getEntryClass();
		Fragment fragment = getCurrentFragment();
		// Fragments are compared by simple class name. If the shown fragment already has the
		// chosen entry's class name, nothing is replaced and its state is kept, so two entries
		// with the same class both resolve to the fragment already on screen.
		if(fragment == null || 
				!(menuItem.getEntryClass().getSimpleName()).equals(fragment.getClass().getSimpleName())){
			try {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				fragment = fragianceClass.newInstance();
				fragment.setArguments(args);
				transaction.replace(R.id.product_container, fragment, TAG_ENTRY_FRAGMENT);
				// commitAllowingStateLoss lets the swap go through even if it runs after the
				// activity's state was saved; the swap is then not part of that saved state.
				transaction.commitAllowingStateLoss();
				menuAdapter.setCurPosition(position);
			} catch (Exception e) {
				// Any reflection failure, such as a missing no-argument constructor, is rethrown
				// as an unchecked IllegalStateException.
				throw new IllegalStateException(e);
			}
		}
		// This is also reached from loadInitialPosition while the menu is closed, hence the
		// isShowing check.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that loadInitialPosition reads its PRODUCT_POSITION and extras
		// instead of those of the launching intent.
		setIntent(intent);
		loadInitialPosition();
	}

	void setContainerDimmed(boolean dimmed) {
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.product_container);
		// Relies on product_container having a foreground drawable; alpha 150 of 255 dims the
		// content and 0 clears it.
		frameLayout.getForeground().setAlpha(dimmed ? 150 : 0);
		frameLayout.invalidate();
	}
	
	protected int getDefaultPosition(){
		return 0;
	};
	
	public void setRightText(int resId) {
		setRightText(getText(resId));
	}

	public void setRightText(CharSequence cs) {
		// Null or empty text hides the right title button instead of showing a blank one.
		if (TextUtils.isEmpty(cs)) {
			rightText2.setVisibility(View.GONE);
		} else {
			rightText2.setVisibility(View.VISIBLE);
			rightText2.setText(cs);
		}
	}
	protected int getCurrentPosition(){
		return menuAdapter.getCurPosition();
	};
	
}
