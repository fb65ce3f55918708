/*
 * Feeds bank rows to a list or spinner widget. setBankList supplies the rows and selectedBankName
 * marks one; getView inflates bank_picker_item once per recycled view and fills in its name and
 * check icon.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.data.HasBankName;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank names for the bank picker dialogs; the row whose name equals selectedBankName shows the check
 * icon.
 */
public class BankPickerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 and no row is built before setBankList is called.
     */
    private List<? extends HasBankName> bankList = new ArrayList<HasBankName>();
    public String selectedBankName;

    public BankPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; nothing here asks the widget to
     * redraw.
     */
    public void setBankList(List<? extends HasBankName> bankList) {
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bank_picker_item, null);
        }
        String name = bankList.get(position).getBankName();
        ((TextView) convertView.findViewById(R.id.bankname)).setText(name);
        // A bank without a name never shows the check, and a null selectedBankName checks no row.
        convertView.findViewById(R.id.checkIcon).setVisibility(name != null && name.equals(selectedBankName) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
