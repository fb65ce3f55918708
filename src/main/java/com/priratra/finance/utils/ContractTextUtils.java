/*
 * Builds styled text for a contract name. The whole name is covered by a ContractSpan holding the
 * contract URL and name, plus a foreground color. The prefix variant puts unstyled text in front
 * of that styled name.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.priratra.finance.response.ContractItem;

/**
 * 
 * <ul>
 * <li>动态生成合同文本</li>
 * </ul>
 * 
 */
public class ContractTextUtils {
    public static SpannableStringBuilder makeContractText(ContractItem contractItem, int color) {
        // Passes a null activity to ContractSpan.
        return makeSpannableContract(null, contractItem, color);
    }

    public static SpannableStringBuilder makeContractTextWithPrefix(ContractItem contractItem, CharSequence prefix,
            int color) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The prefix stays unstyled. The appended name keeps its spans, shifted by the prefix
        // length: a 6-character prefix moves them to start at 6.
        builder.append(prefix);
        builder.append(makeContractText(contractItem, color));
        return builder;
    }

    public static SpannableStringBuilder makeSpannableContract(Activity activity, ContractItem item, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(item.contractName);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the link and color
        // ranges.
        builder.setSpan(new ContractSpan(item.contractUrl, item.contractName, activity), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
