/*
 * Binds KQChargeResultDialog's status icon, message and content views from the charge-result body
 * by id. bind fails if any of them is absent from the source, and unbind nulls the three public
 * fields.
 */
package com.priratra.finance.ui.dialog;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class KQChargeResultDialog$$ViewBinder<T extends KQChargeResultDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivIconStatus = finder.castView(finder.findRequiredView(source, R.id.ivIconStatus, "field 'ivIconStatus'"), R.id.ivIconStatus, "field 'ivIconStatus'");
        target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivIconStatus = null;
        target.tvMessage = null;
        target.tvContent = null;
    }

}
