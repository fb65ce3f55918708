/*
 * Wires CityPickerDialog's views for ButterKnife. bind finds each required view in the source by
 * id, casts it into the matching field of the target dialog, and gives both buttons debounced
 * click listeners that forward to the dialog's handlers. unbind clears the same five fields so the
 * dialog no longer holds the views.
 */
package com.priratra.finance.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.priratra.finance.R;

public class CityPickerDialog$$ViewBinder<T extends CityPickerDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mProvincePicker = finder.castView(finder.findRequiredView(source, R.id.province_picker, "field 'mProvincePicker'"), R.id.province_picker, "field 'mProvincePicker'");
        target.mCityPicker = finder.castView(finder.findRequiredView(source, R.id.city_picker, "field 'mCityPicker'"), R.id.city_picker, "field 'mCityPicker'");
        // The button is kept in a local because it is both stored in a field and given a click
        // listener; the description text names the field and method in the failure message when
        // the id is absent.
        View positiveView = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onPositiveClick'");
        target.btnPositive = finder.castView(positiveView, R.id.btn_positive, "field 'btnPositive'");
        positiveView.setOnClickListener(new CityPickerPositiveListener(this, target));
        View negativeView = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onNegativeClick'");
        target.btnNegative = finder.castView(negativeView, R.id.btn_negative, "field 'btnNegative'");
        negativeView.setOnClickListener(new CityPickerNegativeListener(this, target));
        target.tvPickerTitle = finder.castView(finder.findRequiredView(source, R.id.picker_title, "field 'tvPickerTitle'"), R.id.picker_title, "field 'tvPickerTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mProvincePicker = null;
        target.mCityPicker = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.tvPickerTitle = null;
    }

}
