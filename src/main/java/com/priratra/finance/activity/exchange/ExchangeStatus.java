/*
 * Models how an exchange product is shown and what tapping it does, with one subclass per state.
 * getStatus turns the server status code, together with the begin and server timestamps, into a
 * subclass. Callers then ask that subclass for list and detail images, button text and color, tag
 * text, countdown text and the Intent to open. The base class supplies empty or false defaults and
 * each subclass overrides only what differs. BuyStatus, CountdownStatus and DetailStatus open the
 * buy or detail page, while the others get null from both getActionIntent forms.
 */
package com.priratra.finance.activity.exchange;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.Exchange;

import java.math.BigDecimal;
import java.util.Calendar;

public abstract class ExchangeStatus extends AccessStatus {

    /**
     * Private, so only the nested classes below can extend it.
     */
    private ExchangeStatus() {}

    /**
     * Left-pads to two digits: 5 becomes "05", 12 stays "12" and 125 stays "125".
     */
    private static String digitString(long number) {
        String numberString = String.valueOf(number);
        if (numberString.length() < 2) {
            numberString = "0" + numberString;
        }
        return numberString;
    }

    /**
     * Splits the gap between the two times into whole minutes and remaining seconds; 125000 ms
     * gives 2 and 5, shown as "02:05".
     */
    protected static String formatElapsed(Calendar startTime, Calendar endTime) {
        long elapsed = endTime.getTimeInMillis() - startTime.getTimeInMillis();
        long minutes = elapsed / 1000 / 60;
        long seconds = elapsed / 1000 % 60;
        return digitString(minutes) + ":" + digitString(seconds);
    }

    /**
     * Reads both strings as millisecond counts and returns true when the server time is at most
     * 1,800,000 ms after the start, or is before it; input that cannot be parsed gives false.
     */
    private static boolean isWithinHalfHour(String beginTime, String serverTime) {
        try {
            long beginTimestamp = Long.parseLong(beginTime);
            long serverTimestamp = Long.parseLong(serverTime);
            return (serverTimestamp - beginTimestamp) <= 30 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A status that is not a number throws NumberFormatException here, because parseInt is outside
     * any catch.
     */
    public static ExchangeStatus getStatus(String status, String beginTime, String serverTime) {
        ExchangeStatus exchangeStatus;
        switch (Integer.parseInt(status)) {
            case 1:
                exchangeStatus = new BuyStatus();
                break;
            // Status 2 depends on timing: a begin of 0 and a server time of 1800000 is exactly
            // thirty minutes, so CountdownStatus; one ms later gives DetailStatus.
            case 2:
                exchangeStatus = isWithinHalfHour(beginTime, serverTime)
                        ? new CountdownStatus()
                        : new DetailStatus();
                break;
            case 3:
                exchangeStatus = new FullStatus();
                break;
            case 4:
                exchangeStatus = new BuyNowStatus();
                break;
            case 5:
                exchangeStatus = new ProfitStatus();
                break;
            // Any code other than 1 to 4, including 5, yields ProfitStatus.
            default:
                exchangeStatus = new ProfitStatus();
        }
        return exchangeStatus;
    }

    /**
     * The default is no text; only CountdownStatus fills it in.
     */
    public String getStatusTextByCalendar(Calendar current, Calendar server) {
        return "";
    }

    protected boolean isCountingDown() {
        return false;
    }

    protected boolean isLocked() {
        return false;
    }

    protected int getButtonColorRes() {
        return R.color.status_color;
    }

	protected String getTagText() {
		return "";
	}

	/**
	 * This String-time form returns null in every class here.
	 */
	@Override
	public Intent getActionIntent(Context current, String statusTime) {
		return null;
    }

	/**
	 * Null means a tap opens nothing; BuyStatus, CountdownStatus and DetailStatus override this.
	 */
	public Intent getActionIntent(Context current, Exchange exchange) {
		return null;
    }

	protected abstract int getListImageRes();

	protected abstract int getDetailImageRes();

	protected abstract String getButtonText();

	@Override
    public String getStatusAction(Context current, Calendar statusTime) {
        return "";
    }

	/**
	 * Used for status 5 and for any unknown code; it opens nothing.
	 */
	public static class ProfitStatus extends ExchangeStatus {

        @Override
		public int getListImageRes() {

			return R.drawable.exchange_list_profit;
		}

        @Override
		protected int getDetailImageRes() {
            return R.drawable.exchange_detail_profit;
        }

		@Override
		protected String getButtonText() {
            return "收益中";
        }

    }

    /**
     * Status 3; its list and detail images are the full drawables, and it opens nothing.
     */
    public static class FullStatus extends ExchangeStatus {

        @Override
		public int getListImageRes() {

			return R.drawable.exchange_list_full;
		}

        @Override
		protected int getDetailImageRes() {
            return R.drawable.exchange_detail_full;
        }

		@Override
		protected String getButtonText() {
            return "已满额";
        }

    }

    /**
     * Status 2 within thirty minutes of the begin time: it counts down, uses the orange_low color
     * and opens the detail page with the product id.
     */
    public static class CountdownStatus extends ExchangeStatus {

        /**
         * Shows the gap from the current calendar to the server calendar as mm:ss.
         */
        @Override
        public String getStatusTextByCalendar(Calendar current, Calendar server) {
            return formatElapsed(current, server);
        }

        @Override
        protected boolean isCountingDown() {
            return true;
        }

        @Override
        protected int getButtonColorRes() {
            return R.color.orange_low;
        }

		@Override
		public Intent getActionIntent(Context current, Exchange exchange) {
			Intent intent = new Intent(current, ExchangeDetailActivity.class);
			intent.putExtra("PRODUCT_ID", exchange.productNo);
            return intent;
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }

        @Override
		public int getListImageRes() {

            return R.drawable.cash_button_enable_bg;
        }

        @Override
		protected int getDetailImageRes() {
            // Returns 0, which is never a valid Android resource id.
            return 0;
        }

		@Override
		protected String getButtonText() {
            return "立即购买";
        }
		
    }

    /**
     * Status 1: opens the buy page with the product id, the start and append amounts, the contract
     * URL and the remaining amount.
     */
    public static class BuyStatus extends ExchangeStatus {

        @Override
        protected int getButtonColorRes() {
            return R.color.orange_text_v3_0;
        }

        @Override
		protected String getTagText() {
			return "抢购";
		}

		@Override
		public Intent getActionIntent(Context current, Exchange exchange) {
			Intent intent = new Intent(current, ExchangeBuyActivity.class);
			intent.putExtra("PRODUCT_ID", exchange.productNo);
			intent.putExtra("StartAmount", exchange.startAmount);
			intent.putExtra("AppendAmount", exchange.appendAmount);
			intent.putExtra("ContractUrl", exchange.contractUrl);
            // The remaining amount is total minus actual, computed with BigDecimal and sent as its
            // text, so 10000 and 2500 give "7500".
            intent.putExtra("AvailableAmount", new BigDecimal(exchange.totalAmount).subtract(new BigDecimal(exchange.actualAmount)).toString());
            return intent;
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }

        @Override
		public int getListImageRes() {

            return R.drawable.cash_button_bg;
        }

        @Override
		protected int getDetailImageRes() {
            return 0;
        }

		@Override
		protected String getButtonText() {
            return "立即购买";
        }

    }

    /**
     * Status 4: uses the confirm drawables and opens nothing.
     */
    public static class BuyNowStatus extends ExchangeStatus {

        @Override
		public int getListImageRes() {

            return R.drawable.exchange_list_confirm;
        }

        @Override
		protected int getDetailImageRes() {
            return R.drawable.exchange_detail_confirm;
        }

		@Override
		protected String getButtonText() {
            return "立即购买";
        }

    }

    /**
     * Status 2 once more than thirty minutes have passed, or when the times cannot be parsed: it
     * is locked, uses the orange_low color and opens the detail page.
     */
    public static class DetailStatus extends ExchangeStatus {

        @Override
        protected boolean isLocked() {
            return true;
        }

        @Override
        protected int getButtonColorRes() {
            return R.color.orange_low;
        }

        @Override
		protected String getTagText() {
			return "抢购";
		}

		@Override
		public Intent getActionIntent(Context current, Exchange exchange) {
			Intent intent = new Intent(current, ExchangeDetailActivity.class);
			intent.putExtra("PRODUCT_ID", exchange.productNo);
            return intent;
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }

        @Override
		public int getListImageRes() {

            return R.drawable.cash_button_enable_bg;
        }

        @Override
		protected int getDetailImageRes() {
            return 0;
        }

		@Override
		protected String getButtonText() {
            return "立即购买";
        }

    }

}
