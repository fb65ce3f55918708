/*
 * Reports Umeng analytics events for key user actions and builds a JSON description of the device.
 * Each event method turns a piece of app state into a fixed event name: an activity's exact class,
 * a service call, a home list item or a status object. It then passes that name to onEvent, which
 * sends it against the application context. In each chain the first matching branch wins, and
 * input that matches no branch sends nothing. getDeviceInfo does not depend on the event methods.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.BaseInvestActivity;
import com.priratra.finance.activity.cash.MyCardActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.financeplan.FinancePlanDetailActivity;
import com.priratra.finance.activity.financeplan.FinancePlanStatus;
import com.priratra.finance.activity.financeplan.JoinFinancePlanActivity;
import com.priratra.finance.activity.financeplan.OrderFinancePlanActivity;
import com.priratra.finance.activity.loan.BidLoanActivity;
import com.priratra.finance.activity.loan.LoanDetailActivity;
import com.priratra.finance.activity.loan.LoanDetailStatus;
import com.priratra.finance.activity.loantransfer.BuyLoanTransferActivity;
import com.priratra.finance.activity.loantransfer.LoanTransferDetailActivity;
import com.priratra.finance.activity.loantransfer.LoanTransferStatus;
import com.priratra.finance.activity.more.AboutActivity;
import com.priratra.finance.activity.more.FeedbackActivity;
import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.activity.myaccount.BackAccountActivity;
import com.priratra.finance.activity.myaccount.PointLogActivity;
import com.priratra.finance.activity.myaccount.UserFullInfoActivity;
import com.priratra.finance.activity.myaccount.UserSafeActivity;
import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity;
import com.priratra.finance.activity.salaryplan.Status;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.response.FinanceIndexResponse;

import org.json.JSONObject;

/**
 * 用于友盟统计关键事件
 * 
 */
public class AnalyticsEvents {

    /**
     * 获取设备信息，包括macAddress和device_id
     * 
     */
    public static String getDeviceInfo(Context context) {

        // Stays null unless every step below succeeds, so any exception makes the method return
        // null.
        String jsonString = null;

        try {
            JSONObject deviceInfo = new JSONObject();
            // getDeviceId needs phone-state permission; without it a SecurityException is thrown,
            // caught below, and the method returns null.
            String deviceId =
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            // The "mac" key holds the Wi-Fi MAC exactly as read, even when device_id later comes
            // from another source.
            deviceInfo.put("mac", macAddress);
            // macAddress is reused as the device_id candidate, tried in this order: telephony
            // device id, then the Wi-Fi MAC, then ANDROID_ID. For example, an empty device id with
            // MAC "m" gives device_id "m".
            if (!TextUtils.isEmpty(deviceId)) {
                macAddress = deviceId;
            }
            // ANDROID_ID is consulted only when both the device id and the MAC are empty.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            deviceInfo.put("device_id", macAddress);
            jsonString = deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Matches item.abbreviations exactly and case-sensitively against six keys; any other value,
     * including null, sends nothing. The item itself must be non-null.
     */
    public static void home6Event(FinanceIndexResponse.Data.BriefListItem item) {
        if ("financePlan".equals(item.abbreviations)) {
            onEvent("HomeUplan");
        } else if ("exchange".equals(item.abbreviations)) {
            onEvent("HomeExchange");
        } else if ("autoInvest".equals(item.abbreviations)) {
            onEvent("HomeXplan");
        } else if ("loanTransfer".equals(item.abbreviations)) {
            onEvent("HomeLoanTransfer");
        } else if ("loan".equals(item.abbreviations)) {
            onEvent("HomeLoan");
        } else if ("fund".equals(item.abbreviations)) {
            onEvent("HomeFund");
        }
    }

    /**
     * For REGISTER_PLAN the activity is cast to JoinFinancePlanActivity, so callers must pass that
     * type or get a ClassCastException. Invest types other than BUY and APPEND, and service maps
     * other than the two listed, send nothing.
     */
    public static void investAuthorizationEvent(ServiceMap serviceMap, BaseInvestActivity activity) {
        if (serviceMap == ServiceMap.REGISTER_PLAN) {
            String investTpe = ((JoinFinancePlanActivity) activity).getInvestType();
            if ("BUY".equals(investTpe)) {
                onEvent("CMBCUPlanBuyAuthorization");
            } else if ("APPEND".equals(investTpe)) {
                onEvent("CMBCUPlanJoinAuthorization");
            }
        } else if (serviceMap == ServiceMap.REGISTER_SALARY_PLAN) {
            onEvent("CMBCXinPlanBuyAuthorization");
        }
    }

    /**
     * getClass().equals is an exact match, so a subclass of BuyLoanTransferActivity does not
     * trigger the event.
     */
    public static void investContractClickEvent(Activity activity) {
        if (activity.getClass().equals(BuyLoanTransferActivity.class)) {
            onEvent("PurchaseDebtTreaty");
        }
    }

    /**
     * Only the three product detail screens produce a login event; any other activity is ignored.
     */
    public static void loginEvent(BaseActivity activity) {
        if (activity.getClass().equals(LoanDetailActivity.class)) {
            onEvent("LendDetailLogin");
        } else if (activity.getClass().equals(FinancePlanDetailActivity.class)) {
            onEvent("PlanDetailLogin");
        } else if (activity.getClass().equals(LoanTransferDetailActivity.class)) {
            onEvent("DebtDetailLogin");
        }
    }

    /**
     * Every event passes through here; null or empty names are dropped. The application context is
     * used, so reporting does not depend on the calling activity's lifecycle.
     */
    public static final void onEvent(String eventType) {
        if (!TextUtils.isEmpty(eventType)) {
            com.umeng.analytics.MobclickAgent.onEvent(BaseApplication.getContext(), eventType);
        }
    }

    /**
     * Uses instanceof, so subclasses of these status types also match, unlike the exact class
     * checks used elsewhere. The first matching branch wins.
     */
    public static void openMinShengAccountInProductDetailEvent(AccessStatus activityStatus) {
        if (activityStatus instanceof FinancePlanStatus) {
            onEvent("CMBCUPlanOpenAccount");
        } else if (activityStatus instanceof Status) {
            onEvent("CMBCXinPlanOpenAccount");
        } else if (activityStatus instanceof LoanDetailStatus) {
            onEvent("CMBCLendDetailOpenAccount");
        } else if (activityStatus instanceof LoanTransferStatus) {
            onEvent("CMBCDebtDetailBuyOpenAccount");
        }
    }

    /**
     * This method and the failure, sold-out and success methods below share the same four-activity
     * mapping with an outcome suffix. For example, BidLoanActivity gives PurchaseLend,
     * PurchaseLendFailed, PurchaseLendSoldout and PurchaseLendSucceed.
     */
    public static void purchaseEvent(Activity activity) {
        if (activity.getClass().equals(BidLoanActivity.class)) {
            onEvent("PurchaseLend");
        } else if (activity.getClass().equals(OrderFinancePlanActivity.class)) {
            onEvent("PurchasePlanb");
        } else if (activity.getClass().equals(JoinFinancePlanActivity.class)) {
            onEvent("PurchasePlan");
        } else if (activity.getClass().equals(BuyLoanTransferActivity.class)) {
            onEvent("PurchaseDebt");
        }
    }

    public static void purchaseFailEvent(BaseActivity activity) {
        if (activity.getClass().equals(BidLoanActivity.class)) {
            onEvent("PurchaseLendFailed");
        } else if (activity.getClass().equals(OrderFinancePlanActivity.class)) {
            onEvent("PurchasePlanbFailed");
        } else if (activity.getClass().equals(JoinFinancePlanActivity.class)) {
            onEvent("PurchasePlanFailed");
        } else if (activity.getClass().equals(BuyLoanTransferActivity.class)) {
            onEvent("PurchaseDebtFailed");
        }
    }

    public static void purchaseSoldOutEvent(Activity activity) {
        if (activity.getClass().equals(BidLoanActivity.class)) {
            onEvent("PurchaseLendSoldout");
        } else if (activity.getClass().equals(OrderFinancePlanActivity.class)) {
            onEvent("PurchasePlanbSoldout");
        } else if (activity.getClass().equals(JoinFinancePlanActivity.class)) {
            onEvent("PurchasePlanSoldout");
        } else if (activity.getClass().equals(BuyLoanTransferActivity.class)) {
            onEvent("PurchaseDebtSoldout");
        }
    }

    public static void purchaseSuccessEvent(BaseActivity activity) {
        if (activity.getClass().equals(BidLoanActivity.class)) {
            onEvent("PurchaseLendSucceed");
        } else if (activity.getClass().equals(OrderFinancePlanActivity.class)) {
            onEvent("PurchasePlanbSucceed");
        } else if (activity.getClass().equals(JoinFinancePlanActivity.class)) {
            onEvent("PurchasePlanSucceed");
        } else if (activity.getClass().equals(BuyLoanTransferActivity.class)) {
            onEvent("PurchaseDebtSucceed");
        }
    }

    /**
     * SalaryPlanListActivity reports "HomeXplan", the same name home6Event sends for "autoInvest",
     * so both actions count under one event.
     */
    public static void umengCustomEvent(BaseActivity activity) {
        if (activity.getClass().equals(AboutActivity.class)) {
            onEvent("About");
        } else if (activity.getClass().equals(BackAccountActivity.class)) {
            onEvent("AccountBonusHistory");
        } else if (activity.getClass().equals(AssetsManageActivity.class)) {
            onEvent("AccountFundManage");
        } else if (activity.getClass().equals(UserSafeActivity.class)) {
            onEvent("AccountSecure");
        } else if (activity.getClass().equals(PointLogActivity.class)) {
            onEvent("AccountTradingHistory");
        } else if (activity.getClass().equals(FeedbackActivity.class)) {
            onEvent("Feedback");
        } else if (activity.getClass().equals(UserFullInfoActivity.class)) {
            onEvent("AccountPersonInfo");
        } else if (activity.getClass().equals(ChargeActivity.class)) {
            onEvent("Charge");
        } else if (activity.getClass().equals(MyCardActivity.class)) {
            onEvent("AccountCart");
        } else if (activity.getClass().equals(SalaryPlanListActivity.class)) {
            onEvent("HomeXplan");
        }
    }

    /**
     * Passes the name straight to onEvent, so the same empty-name check applies.
     */
    public static void umengCustomEvent(String eventType) {
        onEvent(eventType);
    }

    /**
     * Covers the same three detail screens as loginEvent, with a Secure suffix instead of Login.
     */
    public static void userSafeEvent(BaseActivity activity) {
        if (activity.getClass().equals(LoanDetailActivity.class)) {
            onEvent("LendDetailSecure");
        } else if (activity.getClass().equals(FinancePlanDetailActivity.class)) {
            onEvent("PlanDetailSecure");
        } else if (activity.getClass().equals(LoanTransferDetailActivity.class)) {
            onEvent("DebtDetailSecure");
        }
    }

}
