/*
 * Fills the rows of a list of novice loan items with certificate and credit-level icons, a title,
 * a rate, a term in months and a status area. getView reuses recycled rows through a NoviceHolder
 * stored as the row tag, and bindView writes the item's data into that holder. Depending on
 * whether the loan status allows action, the status area shows either a clickable grab label or a
 * disabled state icon.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.activity.loan.LoanStatus;
import com.priratra.finance.data.Novice;

/**
 * The adapter for NoviceAreaActivity's Novice item ListView
 * @see ListAdapterBase
 * @see NoviceAreaActivity
 */
public class NoviceAdapter extends ListAdapterBase<Novice> {

    /**
     * Caches a row's child views so that recycled rows skip findViewById; it is stored as the
     * row's tag.
     */
    class NoviceHolder {
        ImageView certificateIcon;
        ImageView creditLevelIcon;
        ImageView bidIcon;
        TextView titleView;
        TextView rateView;
        TextView infoView;
        TextView statusText;
        ImageView statusIcon;

        View statusLayout;
    }

    public NoviceAdapter(Context c) {
        super(c);
    }

    private void bindView(NoviceHolder holder, int pos) {
        Novice novice = getItem(pos);
        holder.certificateIcon.setImageResource(CertificateType.getCertificateType(
                novice.certificateType).getIconResId());
        holder.creditLevelIcon.setImageResource(CreditLevel.getCreditLevelIconResId(
                novice.borrowerLevel));

        // Set on every bind because rows are recycled, so a row never keeps a visibility left over
        // from another item.
        holder.bidIcon.setVisibility(View.VISIBLE);

        holder.titleView.setText(novice.title);
        // Joins the value and its unit, with the unit sized by rate_unit_size; for example,
        // interest 8.5 shows as "8.5%".
        holder.rateView.setText(TextSpanUtils.getText(
                "" + novice.interest,
                "%",
                context.getResources().getDimensionPixelSize(
                        R.dimen.rate_unit_size)));
        // Same pattern for the term: the month count followed by the months unit.
        holder.infoView.setText(TextSpanUtils.getText(
                String.valueOf(novice.months),
                "个月",
                context.getResources().getDimensionPixelSize(
                        R.dimen.rate_unit_size)));
        // A new listener on each bind ties the click to this row's current item, since a recycled
        // layout may have shown a different item before.
        holder.statusLayout.setOnClickListener(new NoviceItemClickListener(this, novice));
        holder.statusText.setText(context.getString(R.string.grab));
        LoanStatus status = LoanStatus.getStatus(novice.status);
        // Both branches set visibility, enabled and clickable explicitly, so a recycled row never
        // keeps state from the other branch.
        if (status.isActionEffective()) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusLayout.setEnabled(true);
            holder.statusText.setEnabled(true);
            holder.statusLayout.setClickable(true);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(status.getImageIndicator());
            holder.statusLayout.setEnabled(false);
            holder.statusText.setEnabled(false);
            holder.statusLayout.setClickable(false);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        NoviceHolder holder;
        if (convertView == null) {
            holder = new NoviceHolder();
            convertView = inflater.inflate(R.layout.item_loan_chosen, null);
            holder.certificateIcon = (ImageView) convertView.
                    findViewById(R.id.product_prop_image1);
            holder.creditLevelIcon = (ImageView) convertView.
                    findViewById(R.id.product_prop_image2);
            holder.bidIcon = (ImageView) convertView.
                    findViewById(R.id.product_prop_image3);
            holder.titleView = (TextView) convertView.
                    findViewById(R.id.plan_name);
            holder.rateView = (TextView) convertView.findViewById(R.id.rate);
            holder.infoView = (TextView) convertView.findViewById(R.id.info1);
            holder.statusText = (TextView) convertView.
                    findViewById(R.id.status_indicator);
            holder.statusIcon = (ImageView) convertView.
                    findViewById(R.id.img_status);
            holder.statusLayout =  convertView.findViewById(R.id.status_indicator_layout);
            // Storing the holder as the tag is what makes the getTag cast below valid for rows
            // this adapter created.
            convertView.setTag(holder);
        } else {
            holder = (NoviceHolder) convertView.getTag();
        }
        bindView(holder, pos);
        return convertView;
    }

}
