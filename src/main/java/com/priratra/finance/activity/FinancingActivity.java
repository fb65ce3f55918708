/*
 * Fragment switcher over six product pages, in the order fund, exchange, U plan, salary plan, loan
 * transfer and loan. Each ProductEntry supplies a fragment class, a title and a description image.
 * The right title image opens a dialog showing the current product's description image. On entry
 * the dialog pops up automatically once for each newbie logged-in user, or once for logged-out
 * use, with the flag kept in PreferenceStore. getIntentToProduct turns a string key into a
 * "PRODUCT_POSITION" extra equal to that product's index in getMenuItems. A RESULT_OK result for
 * request 261 is passed to the exchange list inside the current ExchangeFragment.
 */
package com.priratra.finance.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.exchange.ExchangeFragment;
import com.priratra.finance.activity.financeplan.UPlanFragment;
import com.priratra.finance.activity.fund.FundFragment;
import com.priratra.finance.activity.loan.LoanFragment;
import com.priratra.finance.activity.loantransfer.LoanTransferFragment;
import com.priratra.finance.activity.salaryplan.SalaryPlanHomePageFragment;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财产品列表
 * 
 */
public class FinancingActivity extends BaseFragmentSwitcher implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Decides whether the description dialog should appear by itself and records that it did,
	 * using one preference key per logged-in user or the shared "unlogin_user" key.
	 */
	private static final class AutoPopupHelper {

		/**
		 * For a logged-in user the encrypted user name is the key: show only if the user is a
		 * newbie and the flag is unset, so a non-newbie never gets it. For logged-out use the
		 * "unlogin_user" flag alone decides.
		 */
		public static boolean shouldAutoPopup() {
			boolean show = false;
			if (LoginState.isUserLogin()) {
				String encryptName = LoginState.getEncryptUserName();
				boolean shown = PreferenceStore.getInstance().getPreferences(encryptName, false);
				show = BaseApplication.getContext().getUserVo()
						.isUserNewbie() && !shown;
			} else {
				// check if unlogin user descriction has been displayed
				show = !PreferenceStore.getInstance().getPreferences("unlogin_user", false);
			}

			return show;
		}

		/**
		 * Writes true under the same key shouldAutoPopup reads, so the two methods must keep the
		 * same key choice.
		 */
		public static void updateAutoShowStatus() {
			if (LoginState.isUserLogin()) {
				String encryptName = LoginState.getEncryptUserName();
				PreferenceStore.getInstance().putPreferences(encryptName, true);
			} else {
				// unlogin user has seen the dialog
				PreferenceStore.getInstance().putPreferences("unlogin_user", true);
			}
		}

	}

	private static final class ExchangeEntry extends ProductEntry {

		private ExchangeEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_exchange;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return ExchangeFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.exchange_title;
		}
	}

	private static final class FundEntry extends ProductEntry {

		private FundEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_fund;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return FundFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.fund_title;
		}
	}

	public static final class LoanEntry extends ProductEntry {

		public LoanEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_loan;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return LoanFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.loan_title;
		}

	}

	public static final class LoanTransferEntry extends ProductEntry {

		public LoanTransferEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_loantransfer;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return LoanTransferFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.loan_transfer_title;
		}

	}
	
	public static final class SalaryPlanEntry extends ProductEntry {

		public SalaryPlanEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_salaryplan;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return SalaryPlanHomePageFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.xin_plan_title;
		}

	}

	/**
	 * Adds a description image to MenuItem; getCurrentDescriptionImageRes casts every menu item to
	 * this type, so each entry in getMenuItems must extend it.
	 */
	private static abstract class ProductEntry extends MenuItem {

		abstract int getDescriptionImageRes();
	}

	public static final class UPlanEntry extends ProductEntry {

		public UPlanEntry() {
		}

		@Override
		int getDescriptionImageRes() {
			return R.drawable.product_description_uplan;
		}

		@Override
		public Class<? extends Fragment> getEntryClass() {
			return UPlanFragment.class;
		}

		@Override
		public int getTitleResId() {
			return R.string.u_plan;
		}

	}

	Dialog productDialog;
	private ImageView rightImage2;

	/**
	 * Builds the dialog once and reuses it, but resets the image before every show so it matches
	 * the page open at that moment. Taps on its root view go to FinancingDismissListener.
	 */
	private void loadInitialPosition() {
		if (productDialog == null) {
			productDialog = new Dialog(this,
					R.style.dialog_product_description);
			productDialog.setContentView(R.layout.product_description_layout);
			productDialog.setCanceledOnTouchOutside(true);
			productDialog.setCancelable(true);

			productDialog.findViewById(R.id.root).setOnClickListener(
					new FinancingDismissListener(this));
		}

		ImageView img = (ImageView) productDialog
				.findViewById(R.id.which_product);
		img.setImageResource(getCurrentDescriptionImageRes());

		productDialog.show();
	}

	private int getCurrentDescriptionImageRes() {
		int index = getCurrentPosition();
		// The value from getCurrentPosition() is used as an index into getMenuItems().
		MenuItem entry = getMenuItems().get(index);
		ProductEntry pe = (ProductEntry) entry;
		// Each entry class returns its own product_description_* drawable.
		return pe.getDescriptionImageRes();
	}

	public static Intent getIntentToProduct(Context context, String key) {
		return getIntentToProduct(context, key, null);
	}

	public static Intent getIntentToProduct(Context context, String key,
			Bundle bundle) {
		Intent intent = new Intent(context, FinancingActivity.class);
		int productPosition = getProductPosition(key);
		intent.putExtra("PRODUCT_POSITION", productPosition);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	/**
	 * Maps a product key to its index in getMenuItems; the numbers must follow the order entries
	 * are added there (fund 0 … loan 5). An unknown key, or null, since equals is called on the
	 * literal, yields 0.
	 */
	public static int getProductPosition(String key) {
		int pos = 0;
		if ("fund".equals(key)) {
			// fund
			pos = 0;
		} else if ("exchange".equals(key)) {
			// exchange
			pos = 1;
		} else if ("financePlan".equals(key)) {
			// u plan
			pos = 2;
		} else if ("autoInvest".equals(key)) {
			// xin plan
			pos = 3;
		} else if ("loanTransfer".equals(key)) {
			// loan transer
			pos = 4;
		} else if ("loan".equals(key)) {
			// loan
			pos = 5;
		} // else , nothing will happen, set to 0

		return pos;
	}

	/**
	 * Cache of the menu entries, filled on the first getMenuItems call.
	 */
	private List<MenuItem> entries = new ArrayList<MenuItem>();

	/**
	 * Records the status only after showing, so the dialog appears exactly once per key.
	 */
	private void autoPopupIfNeeded() {
		if (AutoPopupHelper.shouldAutoPopup()) {
			loadInitialPosition();
			AutoPopupHelper.updateAutoShowStatus();
		}
	}

	/**
	 * Filled only when empty, so repeated calls return the same entry objects in a fixed order
	 * that defines each product's position.
	 */
	@Override
	protected List<MenuItem> getMenuItems() {
		// to avoid create entries each time
		if (entries.size() == 0) {
			entries.add(new FundEntry());
			entries.add(new ExchangeEntry());
			entries.add(new UPlanEntry());
			entries.add(new SalaryPlanEntry());
			entries.add(new LoanTransferEntry());
			entries.add(new LoanEntry());
		}
		return entries;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, or have another request code, get only the base
		// handling.
		if (resultCode == RESULT_OK) {
			if (requestCode == 261) {
				// forward the result to the exchange list
				Fragment fragment = getCurrentFragment();
				// Only forwarded when the exchange page is the one currently shown; otherwise the
				// result is dropped here.
				if (fragment instanceof ExchangeFragment) {
					((ExchangeFragment) fragment).getExchangeListFragment()
							.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right image opens the description dialog; every other view id is handled by the base
		// switcher.
		case R.id.right_img:
			loadInitialPosition();
			break;

		default:
			super.onClick(v);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		rightImage2 = (ImageView) findViewById(R.id.right_img);
		rightImage2.setVisibility(View.VISIBLE);
		rightImage2.setOnClickListener(this);

		// Runs at the end of onCreate, after the title image is set up, so the first-visit dialog
		// opens over the finished screen.
		autoPopupIfNeeded();
	}
}
