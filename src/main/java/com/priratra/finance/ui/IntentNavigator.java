/*
 * Static helpers that build Intents for the app's screens and start them from a Context, Activity
 * or Fragment. The generic helpers put an optional Bundle of extras and launch flags on an Intent
 * for a target class. The specific helpers fill fixed extra keys such as "URL_KEY", "TITLE_KEY",
 * "target_tab" and "type", so those names must stay in step with the screens that read them.
 * navigateByPushMessage turns a push message's type and page pair into a call to one of these
 * helpers. The class keeps no state between calls; its only field is a constant request code.
 */
package com.priratra.finance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.priratra.finance.R;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.LoginRegisterActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.WebActivity;
import com.priratra.finance.activity.financeplan.FinancePlanDetailActivity;
import com.priratra.finance.activity.fund.FundDetailActivity;
import com.priratra.finance.activity.fund.FundFragment;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.param.FundListParam;
import com.priratra.finance.utils.PushMessage;

import io.card.payment.CardIOActivity;

/**
 * 根据特定条件跳转各种界面<br>
 * <ul>
 *   <li>gotoXXX:根据Class跳转对应的activity</li>
 *   <li>backToXXX:回到特定的activity</li>
 *   <li> xxActivity: 静态的方法，全局都可以使用</li>
 * </ul>
 *
 */
public class IntentNavigator {

    /**
     * Request code goRiskTestActivity passes to startActivityForResult; the caller's
     * onActivityResult compares against it to tell this result from others, such as the 256 that
     * gotoLogin uses.
     */
    public static final int REQ_CODE_RISK = 0x105;//风险测评请求码

    /**
     * 启动activity
     *
     * @param context
     * @param clazz         需要启动的activity
     * @param kvPairs       启动activity需要传递的参数 (key-value)
     * @param flags         Intent.addFlags()
     */
    public static void startActivity(Context context, Class<? extends Activity> clazz, Bundle kvPairs,
                                     int... flags) {
        // Extras are copied in before the class is set, and each flag is added with addFlags, so
        // an empty flags array adds nothing.
        Intent intent = new Intent();

        if (kvPairs != null) {
            intent.putExtras(kvPairs);
        }
        // When context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK among these
        // flags before startActivity is called.
        for (int f : flags) {
            intent.addFlags(f);
        }
        intent.setClass(context, clazz);

        context.startActivity(intent);
    }

    /**
     * 回到某个activity(FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP)
     * 将已存在的这个activity以上的页面全部弹出
     *
     * @param context
     * @param clazz         需要回到的activity
     * @param kvparis       跳转到为activity需要传递的参数 (key-value)
     */
    public static void backToActivity(Context context, Class<? extends Activity> clazz, Bundle kvparis) {
        Intent intent = new Intent();

        if (kvparis != null) {
            intent.putExtras(kvparis);
        }
        intent.setClass(context, clazz);
        // setFlags replaces any flags rather than adding to them. SINGLE_TOP with CLEAR_TOP
        // finishes the activities above an existing instance, and that instance gets the extras
        // through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    /**
     * 重新启动某个activity
     * (FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_HISTORY)
     * 将该activity以上的页面全部弹出
     *
     * @param context
     * @param clazz         需要启动的activity
     */
    public static void startActivityClearPrevious(Activity context, Class<? extends Activity> clazz) {
        Intent intent = new Intent();

        intent.setClass(context, clazz);
        // Adding the two constants gives the same value as OR-ing them, because each is a distinct
        // single bit. NO_HISTORY keeps the started activity out of the back stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        context.startActivity(intent);
        // The caller is finished after the start, so pressing back does not return to it.
        context.finish();
    }

    /**
     * 重新启动某个activity(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK)
     * 将该activity以上的页面全部弹出,并将该页面添加到历史记录中
     *
     * @param context
     * @param clazz         需要启动的activity
     */
    public static void startActivityClearPreviousAddToHistory(Activity context, Class<? extends Activity> clazz) {
        Intent intent = new Intent();

        intent.setClass(context, clazz);
        // Same as startActivityClearPrevious but without NO_HISTORY, so the new activity stays in
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.finish();

    }

    /**
     * 跳转到某个activity
     *
     * @param context
     * @param clazz         需要启动的activity
     */
    public static void gotoActivity(Context context, Class<? extends Activity> clazz) {
        // Plain start with no extras or flags; from a non-Activity context the same NEW_TASK rule
        // applies.
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * 调用activity.startActivityForResult()
     *
     * @param curActivity
     * @param clazz         需要启动的activity
     * @param kvparis       跳转到为activity需要传递的参数 (key-value)
     * @param reqCode       请求码
     */
    public static void startActivityForResult(Activity curActivity, Class<? extends Activity> clazz, Bundle kvparis, int reqCode) {
        Intent intent = new Intent();

        if (kvparis != null) {
            intent.putExtras(kvparis);
        }
        intent.setClass(curActivity, clazz);
        // The result comes back to curActivity's onActivityResult with reqCode.
        curActivity.startActivityForResult(intent, reqCode);
    }

    public static void startActivityForResult(Activity curActivity, Class<? extends Activity> clazz, int reqCode) {
        // Overload with no extras; a null Bundle is skipped by the null check.
        startActivityForResult(curActivity, clazz, null, reqCode);
    }

    public static void quitApp(Activity act) {
        Bundle kvpairs = new Bundle();
        // The "intent_to" extra with 1000 reaches MainTabActivity through backToActivity's
        // SINGLE_TOP|CLEAR_TOP start. The calling activity is then finished as well.
        kvpairs.putInt("intent_to", 1000);
        backToActivity(act, MainTabActivity.class, kvpairs);
        act.finish();

    }

    /**
     * 回到主页
     */
    public static void backToHomePage(Context context) {
        gotoMainTabActivity(context, "home_page");
    }

    public static void backToHomePage(Context context, String productID) {
        // productID travels as the "target_tab_message" extra next to the "home_page" tab.
        gotoMainTabActivity(context, "home_page", productID);
    }

    public static void gotoMainTabActivity(Context context) {
        // A null tab means no "target_tab" extra is added, so MainTabActivity is opened without a
        // tab request.
        gotoMainTabActivity(context, null);
    }

    public static void gotoMainTabActivity(Context context, String tab) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // An empty or null tab is treated the same as no tab.
        if (!TextUtils.isEmpty(tab)) {
            intent.putExtra("target_tab", tab);
        }

        context.startActivity(intent);
    }

    public static void gotoMainTabActivity(Context context, String tab, String productId) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (!TextUtils.isEmpty(tab)) {
            // productId is attached only together with a non-empty tab; with an empty tab it is
            // dropped, and a null productId is stored as a null extra.
            intent.putExtra("target_tab", tab);
            intent.putExtra("target_tab_message", productId);
        }
        context.startActivity(intent);
    }


    public static final void gotoLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        // "type" 1 opens LoginRegisterActivity in login mode and 2 in register mode. Only login is
        // started for a result, with request code 256; register gives no result back.
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 256);

    }

    public static final void gotoRegister(Activity activity) {
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    /**
     * 跳转到Web页面，无需显示标题，无退出按钮
     *
     * @param context
     * @param url
     */
    public static void gotoWebActivity(Context context, String url) {
        // A null title means no TITLE_KEY is sent and EXIT_BUTTON is not set at all.
        gotoWebActivity(context, null, url);
    }

    /**
     * 跳转到Web页面,无退出按钮
     * @param context
     * @param title
     * @param url
     */
    public static void gotoWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL_KEY", url);
        // This overload drops empty as well as null titles through TextSpanUtils.isEmptyOrNull.
        // The overloads with exitBtn test only for null, so they still send an empty title.
        if (!TextSpanUtils.isEmptyOrNull(title)) {
            intent.putExtra("TITLE_KEY", title);
        }

        context.startActivity(intent);
    }

    /**
     * 跳转到Web页面
     * @param context
     * @param title
     * @param url
     * @param exitBtn
     */
    public static void gotoWebActivity(Context context, String title, String url, boolean exitBtn) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL_KEY", url);
        if (title != null) {
            intent.putExtra("TITLE_KEY", title);
        }
        // Here EXIT_BUTTON is always set explicitly, whichever value is given.
        intent.putExtra("EXIT_BUTTON", exitBtn);
        context.startActivity(intent);
    }

    /**
     * 跳转到Web页面
     * @param context
     * @param title
     * @param url
     * @param exitBtn
     * @param rightTxt
     */
    public static void gotoWebActivity(Context context, String title, String url, boolean exitBtn, String rightTxt) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL_KEY", url);
        // TITLE_RIGHT_TEXT is added even when rightTxt is null.
        intent.putExtra("TITLE_RIGHT_TEXT", rightTxt);
        if (title != null) {
            intent.putExtra("TITLE_KEY", title);
        }
        intent.putExtra("EXIT_BUTTON", exitBtn);
        context.startActivity(intent);
    }

    /*跳转风险测评*/
    public static void goRiskTestActivity(Activity activity, boolean isRegister) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("TITLE_KEY", activity.getString(R.string.fund_risk_level_test));
        // isRegister picks the app test page, built from a relative path by
        // ServerUrls.getWholeUrl, or else a fixed absolute page. The same flag also travels as
        // RISK_TYPEKEY.
        if (isRegister) {
            /*APP 风险测评*/
            intent.putExtra("URL_KEY", ServerUrls.getWholeUrl("/app/fundrisk/fundrisk.html", false));
        } else {
            /*PC 风险测评*/
            intent.putExtra("URL_KEY", "http://www.finance.example/pc/user/risk/riskMo");
        }
        intent.putExtra("TITLE_RIGHT_TEXT", "跳过");
        intent.putExtra("RISK_TYPEKEY", isRegister);
        intent.putExtra("EXIT_BUTTON", true);
        // The page shows a right title text and an exit button, and its result returns with
        // REQ_CODE_RISK.
        activity.startActivityForResult(intent, REQ_CODE_RISK);
    }

    /*跳转到CARDIO 扫描*/
    public static void gotoCardIOActivity(Activity activity, int reqCode) {

        // The scan asks only for the card number: expiry, CVV and postal code are not required.
        // The confirmation screen and manual entry are suppressed, so the result comes straight
        // from the scan to onActivityResult with reqCode.
        Intent scanIntent = new Intent(activity, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, activity.getResources().getColor(R.color.blue_common));
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

        activity.startActivityForResult(scanIntent, reqCode);

    }

    /**
     * Fragment overload: the Intent uses the fragment's context, and it is started through the
     * fragment so that the fragment's onActivityResult receives reqCode.
     */
    public static void startActivityForResult(Fragment curActivity, Class<? extends Activity> clazz, Bundle kvparis, int reqCode) {
        Intent intent = new Intent();

        if (kvparis != null) {
            intent.putExtras(kvparis);
        }
        intent.setClass(curActivity.getContext(), clazz);
        curActivity.startActivityForResult(intent, reqCode);
    }


    public static void navigateByPushMessage(Activity activity, PushMessage message) {
        // A missing message, params, type or page makes the method return without navigating.
        if (message == null
                || message.params == null
                || TextUtils.isEmpty(message.params.type)
                || TextUtils.isEmpty(message.params.page)) return;
        String type = message.params.type;
        String page = message.params.page;

        Intent intentProdList;
        // type "uplan" is compared ignoring case, while "salary", "exchange", "fund" and "others"
        // must match case exactly. page is always compared ignoring case, and a type/page pair
        // that matches no branch does nothing.
        if ("uplan".equalsIgnoreCase(type)) {
            // uplan
            if ("list".equalsIgnoreCase(page)) {
                intentProdList = FinancingActivity.getIntentToProduct(activity, "financePlan");
                activity.startActivity(intentProdList);
            } else if ("detail".equalsIgnoreCase(page)) {
                Intent intentPlanDetail = new Intent(activity, FinancePlanDetailActivity.class);
                // This branch reads params.extras without a null check, so extras must be present
                // for "detail".
                intentPlanDetail.putExtra("PRODUCT_ID", message.params.extras.code);
                // for_novice "1" (any case) gives true; any other value, including null, gives
                // false because equalsIgnoreCase on the literal returns false for null.
                intentPlanDetail.putExtra("IS_FOR_NEWBIE_KEY", "1".equalsIgnoreCase(message.params.extras.for_novice));
                activity.startActivity(intentPlanDetail);
            }
        } else if ("salary".equals(type)) {
            if ("list".equalsIgnoreCase(page)) {
                // salary list
                IntentNavigator.gotoActivity(activity, SalaryPlanListActivity.class);
            }
        } else if ("exchange".equals(type)) {
            if ("list".equalsIgnoreCase(page)) {
                // exchange list
                intentProdList = FinancingActivity.getIntentToProduct(activity, "exchange");
                activity.startActivity(intentProdList);
            }
        } else if ("fund".equals(type)) {
            if ("list".equalsIgnoreCase(page)) {
                // fund list
                FundListParam.FundType fundType = FundListParam.FundType.Hybrid;
                // Unlike the detail branches, extras may be null here; a missing or unknown
                // fund_type keeps the Hybrid default. For example, "fund_etf" maps to Index and
                // "FUND_MONEY" maps to Currency.
                String fund_type = message.params.extras == null ? null : message.params.extras.fund_type;
                if ("FUND_BOND".equalsIgnoreCase(fund_type)) {
                    fundType = FundListParam.FundType.Bond;
                } else if ("FUND_ETF".equalsIgnoreCase(fund_type)) {
                    fundType = FundListParam.FundType.Index;
                } else if ("FUND_MIX".equalsIgnoreCase(fund_type)) {
                    fundType = FundListParam.FundType.Hybrid;
                } else if ("FUND_MONEY".equalsIgnoreCase(fund_type)) {
                    fundType = FundListParam.FundType.Currency;
                } else if ("FUND_STOCK".equalsIgnoreCase(fund_type)) {
                    fundType = FundListParam.FundType.Stock;
                }
                Intent goToFundListIntent = FundFragment.getIntentToTargetFundType(activity, fundType);

                activity.startActivity(goToFundListIntent);

            } else if ("detail".equalsIgnoreCase(page)) {
                // fund detail
                Intent intentFundDetail = new Intent(activity, FundDetailActivity.class);
                // As in the uplan detail branch, extras must be non-null to read code and title.
                intentFundDetail.putExtra("PRODUCT_ID", message.params.extras.code);
                intentFundDetail.putExtra("TITLE_KEY", message.params.extras.title);
                activity.startActivity(intentFundDetail);
            }
        } else if ("others".equals(type)) {
            // "others" pages map to home, register, login, the "my_account" tab or a web page. For
            // "h5", the title is sent only when non-empty, and extras must be present.
            if ("home".equalsIgnoreCase(page)) {
                // my tab home
                backToHomePage(activity);
            } else if ("register".equalsIgnoreCase(page)) {
                // my tab 注册
                gotoRegister(activity);
            } else if ("login".equalsIgnoreCase(page)) {
                // my tab 登录
                gotoLogin(activity);
            } else if ("account".equalsIgnoreCase(page)) {
                // my tab 账户管理
                gotoMainTabActivity(activity, "my_account");
            } else if ("h5".equalsIgnoreCase(page)) {
                gotoWebActivity(activity, message.params.extras.title, message.params.extras.url);
            }
        }

    }

}
