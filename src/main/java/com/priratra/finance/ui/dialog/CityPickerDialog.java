/*
 * Shows two linked wheels for choosing a province and then one of its cities from a
 * caller-supplied list, with confirm and cancel buttons. setData must be called before the dialog
 * is first shown, because onCreate builds both wheel adapters from that list.
 * CityPickerWheelListener then swaps the city wheel's adapter whenever the province wheel changes,
 * and getCityVO reads both current positions to return the chosen city.
 */
package com.priratra.finance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.response.ExchangeBankProvinceResponse;

import java.util.List;

public class CityPickerDialog extends Dialog {

    @Bind(R.id.province_picker)
    AbstractWheel mProvincePicker;
    @Bind(R.id.city_picker)
    AbstractWheel mCityPicker;

    @Bind(R.id.btn_positive)
    Button btnPositive;

    @Bind(R.id.btn_negative)
    Button btnNegative;

    @Bind(R.id.picker_title)
    TextView tvPickerTitle;

    /**
     * Supplied by setData and read by onCreate, getCityVO and the wheel listener; it must be
     * non-null and non-empty before the dialog is shown.
     */
    List<ExchangeBankProvinceResponse.ProvinceVo> provinces;

    public CityPickerDialog(Context context) {
        super(context, R.style.dialog_common);
    }

    /**
     * Indexes the province list by the province wheel's position, then that province's cities by
     * the city wheel's position; with wheels at 2 and 0 it returns the first city of the third
     * province.
     */
    public ExchangeBankProvinceResponse.ProvinceVo.CityVO getCityVO() {

        return provinces.get(mProvincePicker.getCurrentItem()).cityList.get(mCityPicker.getCurrentItem());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_city_picker);
        // Binding must follow setContentView, since the bound views come from the layout just set.
        ButterKnife.bind(this);
        tvPickerTitle.setText("银行卡所在地");
        mProvincePicker.setViewAdapter(new ProvinceAdapter(getContext(), provinces));
        // The city wheel starts on the first province's cities, matching the province wheel's
        // initial position; an empty province list throws here.
        mCityPicker.setViewAdapter(new CityAdapter(getContext(), provinces.get(0).cityList));
        mProvincePicker.addChangingListener(new CityPickerWheelListener(this));

    }

    @OnClick(R.id.btn_positive)
    void onPositiveClick() {

        if (positiveListener != null) {

            // The -1 matches DialogInterface.BUTTON_POSITIVE; with no listener set, the click does
            // nothing and the dialog stays open.
            positiveListener.onClick(this, -1);
        }
    }

    @OnClick(R.id.btn_negative)
    void onNegativeClick() {

        if (negativeListener != null) {
            // The -2 matches DialogInterface.BUTTON_NEGATIVE; the listener then decides whether to
            // dismiss, and only when none is set does the dialog close itself.
            negativeListener.onClick(this, -2);
        } else {
            dismiss();
        }
    }

    public void setData(List<ExchangeBankProvinceResponse.ProvinceVo> provinces) {

        this.provinces = provinces;
    }

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) {

        this.positiveListener = listener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener listener) {

        this.negativeListener = listener;
    }

    /**
     * Static adapter whose a(int) override returns the province name at each index, and whose item
     * count is the province list's size.
     */
    public static class ProvinceAdapter extends antistatic.spinnerwheel.a.b {

        private List<ExchangeBankProvinceResponse.ProvinceVo> provinces;

        protected ProvinceAdapter(Context context, List<ExchangeBankProvinceResponse.ProvinceVo> provinces) {

            super(context, R.layout.city_picker_item, R.id.tv_item);
            this.provinces = provinces;
        }

        @Override
        protected CharSequence a(int index) {
            return provinces.get(index).province;
        }

        @Override
        public int getItemsCount() {
            return provinces.size();
        }
    }

    /**
     * Inner, not static, which is why CityPickerWheelListener creates it with dialog.new; it
     * labels each row with the city's getCity() text.
     */
    public class CityAdapter extends antistatic.spinnerwheel.a.b {

        private List<ExchangeBankProvinceResponse.ProvinceVo.CityVO> cities;

        protected CityAdapter(Context context, List<ExchangeBankProvinceResponse.ProvinceVo.CityVO> cities) {

            super(context, R.layout.city_picker_item, R.id.tv_item);
            this.cities = cities;
        }

        public void setData(List<ExchangeBankProvinceResponse.ProvinceVo.CityVO> cities) {

            this.cities = cities;
        }

        @Override
        protected CharSequence a(int index) {
            return cities.get(index).getCity();
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }
    }
}
