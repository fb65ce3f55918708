/*
 * Binds KQChargeDialog's message text, verification-code field and retrieve-code view. bind finds
 * each required view by id in the source, failing if one is absent, and casts it into the dialog's
 * field; unbind nulls all three fields. It works only once the dialog's body layout holding these
 * ids has been inflated.
 */
package com.priratra.finance.ui.dialog;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class KQChargeDialog$$ViewBinder<T extends KQChargeDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'");
        target.edtVerifyCode = finder.castView(finder.findRequiredView(source, R.id.edtVerifyCode, "field 'edtVerifyCode'"), R.id.edtVerifyCode, "field 'edtVerifyCode'");
        target.tvRetrieveVerifyCode = finder.castView(finder.findRequiredView(source, R.id.tvRetrieveVerifyCode, "field 'tvRetrieveVerifyCode'"), R.id.tvRetrieveVerifyCode, "field 'tvRetrieveVerifyCode'");
    }

    @Override
    public void unbind(T target) {
        target.tvMessage = null;
        target.edtVerifyCode = null;
        target.tvRetrieveVerifyCode = null;
    }

}
