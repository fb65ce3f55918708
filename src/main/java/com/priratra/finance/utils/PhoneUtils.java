/*
 * Phone number helpers. They format a number with separators, mask the middle digits, and show a
 * confirm dialog whose positive button calls the number through CallClickListener.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ui.dialog.CommonDialog;

public class PhoneUtils {

    /**
     * 将电话号码转换成合适的样式 如：xxx–xxxx–xxxx
     * 
     * @param number 原始电话号码
     * @return 格式化之后的电话号码
     */
    public static String formatTelephoneNum(String number) {
        // The default separator is the en dash character, not the ASCII hyphen.
        return formatTelephoneNum(number, "–");
    }

    /**
     * 将电话号码转换成合适的样式 如：xxx-xxxx-xxxx
     * 
     * @param number 原始电话号码
     * @param separator 分隔符
     * @return 格式化之后的电话号码
     */
    public static String formatTelephoneNum(String number, String separator) {
        // Built around 11-digit numbers: "13812345678" becomes "138–12345678" after the first
        // insert, then "138–1234–5678". A number shorter than 3 characters throws. The second
        // separator always goes before the last four characters.
        StringBuilder sb = new StringBuilder(number);
        sb.insert(3, separator);
        sb.insert(sb.length() - 4, separator);
        return sb.toString();
    }

    /**
     * 手机号打*号
     * 
     * @param mobileNum 原始手机号
     * @return 打*号的手机号
     */
    public static String maskMobile(String mobileNum) {
        // Masks the middle four of each run of 11 digits: "13812345678" gives "138****5678".
        // Strings with no such run come back unchanged.
        return mobileNum.replaceAll("([0-9]{3})([0-9]{4})([0-9]{4})", "$1****$3");
    }

    public static void showCallDialog(final Activity activity, final String number) {

        // Skips the dialog for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        CommonDialog dialog = new CommonDialog(activity, 304);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
        messageTextView.setTextColor(dialog.getContext().getResources().getColor(R.color.dark_grey_v3_0));
        // Only the displayed message is formatted; CallClickListener gets the raw number for the
        // tel: URI.
        String message = formatTelephoneNum(number);
        dialog.setMessage(message);
        dialog.setPositiveButton("拨打", new CallClickListener(activity, number));
        dialog.setNegativeButton("取消", null);

        dialog.show();
    }

}
