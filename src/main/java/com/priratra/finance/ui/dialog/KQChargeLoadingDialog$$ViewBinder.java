/*
 * Binds KQChargeLoadingDialog's three views from the charge-result body, storing the view with id
 * ivIconStatus in the field ivLoading. bind fails if any id is missing from the inflated body, and
 * unbind clears the three fields.
 */
package com.priratra.finance.ui.dialog;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class KQChargeLoadingDialog$$ViewBinder<T extends KQChargeLoadingDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivLoading = finder.castView(finder.findRequiredView(source, R.id.ivIconStatus, "field 'ivLoading'"), R.id.ivIconStatus, "field 'ivLoading'");
        target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivLoading = null;
        target.tvMessage = null;
        target.tvContent = null;
    }

}
