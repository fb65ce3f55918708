/*
 * Feeds a ListView with a mixed list of loan rows, one horizontal image-gallery row and fund rows,
 * all held as plain Objects. getItemViewType sorts each item by its runtime class and, for loans,
 * by a marker id. getView then inflates or recycles the layout for that type and fills it: loans
 * through bindLoanItem, the gallery through bindGallery, and funds inline. The gallery row shares
 * one GalleryAdapter, which setImgInfos fills, and a scroll position that saveGalleryState records
 * and the next bindGallery restores. setData must run before the list asks for its count.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.loan.CertificateType;
import com.priratra.finance.activity.loan.CreditLevel;
import com.priratra.finance.activity.loan.LoanDetailStatus;
import com.priratra.finance.activity.loan.LoanStatus;
import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.param.FundListParam;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.response.FundBase;

import java.util.ArrayList;
import java.util.List;

public class ListChosenAdapter extends BaseAdapter
{
    /**
     * Null until setData is first called, so getCount, getItem and getView all need setData to
     * have run before the adapter is attached.
     */
    private ArrayList<Object> data;
    final int TYPE_LOAN = 0;
    final int TYPE_GALLERY = 1;
    final int TYPE_FUND = 2;
    Context context;
    private final LayoutInflater inflater;
    /**
     * One instance serves every gallery row; setImgInfos replaces its images, and bindGallery
     * reattaches it each time the row is bound.
     */
    GalleryAdapter galleryAdapter;
    RecyclerView galleryView;
    LinearLayoutManager layoutManager;
    /**
     * Scroll state taken by saveGalleryState from the last gallery layout manager; when it is
     * non-null, bindGallery restores it instead of jumping to the start position.
     */
    Parcelable galleryState;

    public ListChosenAdapter(Context context)
    {
        this.context = context;
        galleryAdapter = new GalleryAdapter(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int i)
    {
        return data.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    /**
     * A LoanBrief whose loanId is "imageid" stands for the gallery row; any other LoanBrief is a
     * loan. Every other object is treated as a fund, and getView later casts it to FundBase.
     */
    @Override
    public int getItemViewType(int position)
    {
        Object imgInfo = getItem(position);
        if (imgInfo instanceof LoanBrief)
        {
            LoanBrief loanBrief = (LoanBrief)imgInfo;
            if ("imageid".equals(loanBrief.loanId))
                return TYPE_GALLERY;
            else
                return TYPE_LOAN;
        } else
            return TYPE_FUND;
    }

    /**
     * Must stay equal to the number of type constants, 0 to 2, because ListView keeps one recycle
     * pool per type. A recycled view handed to getView therefore always comes from a row of the
     * same type.
     */
    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    /**
     * Follows the holder pattern. A new view gets its holder stored as the tag, and a recycled
     * view gives its holder back through getTag. Because views are reused, every field that any
     * branch sets must be set on every path.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        Object item = getItem(i);
        int type = getItemViewType(i);
        switch (type)
        {
        // Loan rows look up their views by hand and leave all field filling to bindLoanItem.
        case TYPE_LOAN:
            LoanDetailStatus.getStatus((LoanBrief) item);
            LoanViewHolder loanViewHolder;
            if(view == null)
            {
                loanViewHolder = new LoanViewHolder();
                view = inflater.inflate(R.layout.item_loan_chosen, null);
                loanViewHolder.productImage1 = (ImageView) view.findViewById(R.id.product_prop_image1);
                loanViewHolder.productImage2 = (ImageView) view.findViewById(R.id.product_prop_image2);
                loanViewHolder.productImage3 = (ImageView) view.findViewById(R.id.product_prop_image3);
                loanViewHolder.planNameTv = (TextView) view.findViewById(R.id.plan_name);
                loanViewHolder.rateTv = (TextView) view.findViewById(R.id.rate);
                loanViewHolder.info1Tv = (TextView) view.findViewById(R.id.info1);
                loanViewHolder.statusIndicatorTv = (TextView) view.findViewById(R.id.status_indicator);
                loanViewHolder.statusImg = (ImageView) view.findViewById(R.id.img_status);
                loanViewHolder.statusLayout = view.findViewById(R.id.status_indicator_layout);
                view.setTag(loanViewHolder);
            } else
            {
                loanViewHolder = (LoanViewHolder) view.getTag();
            }
            bindLoanItem(loanViewHolder, i);
            break;
        case TYPE_GALLERY:
            GalleryViewHolder galleryViewHolder;
            if (view == null) {
                galleryViewHolder = new GalleryViewHolder();
                view = inflater.inflate(R.layout.layout_gallery, null);
                galleryViewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.gallery);
                view.setTag(galleryViewHolder);
            } else {
                galleryViewHolder = (GalleryViewHolder) view.getTag();
            }
            bindGallery(galleryViewHolder);
            break;
        // Fund rows get their views from ButterKnife through the generated ViewBinder. The holder
        // is tagged before binding, and both steps happen only on first inflation.
        case TYPE_FUND:
            FundBase fundBase = (FundBase)item;
            FundViewHolder holder;
            if(view == null)
            {
                view = inflater.inflate(R.layout.item_fund_chosen, viewGroup, false);
                holder = new FundViewHolder();
                view.setTag(holder);
                ButterKnife.bind(holder, view);
            } else
            {
                holder = (FundViewHolder)view.getTag();
            }
            holder.nameView.setText(fundBase.abbrev + " " +fundBase.fundCode);
            if (!TextUtils.isEmpty(fundBase.remark)) {
                holder.remarkTv.setVisibility(View.VISIBLE);
                holder.remarkTv.setText(fundBase.remark);
            } else {
                holder.remarkTv.setVisibility(View.GONE);
            }
            // A rate that parses below zero turns the first value green. An empty or non-negative
            // rate turns it orange. For example, "-3.2" gives green, while "5" or "" gives orange.
            if (!TextUtils.isEmpty(fundBase.rate) && Float.valueOf(fundBase.rate) < 0){
                holder.value1Tv.setTextColor(context.getResources().getColor(R.color.green_text));
            } else {
                holder.value1Tv.setTextColor(context.getResources().getColor(R.color.orange_text_v3_1));
            }
            // Hidden up front so that only the subscribed branch with a non-empty endBuy makes the
            // end date visible. This keeps a recycled row from showing an earlier fund's date.
            holder.endDateTv.setVisibility(View.INVISIBLE);
            // Both branches reset the background, text colour and name drawable, so a recycled hot
            // row does not keep its hot styling.
            if (fundBase.isHot()) {
                holder.purchaseActionTv.setBackgroundResource(R.drawable.selector_btn_item_list_chosen);
                holder.purchaseActionTv.setTextColor(context.getResources().getColor(R.color.white));
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_symbol, 0, 0, 0);
            } else {
                holder.purchaseActionTv.setBackgroundResource(R.drawable.list_action_btn_selector);
                holder.purchaseActionTv.setTextColor(context.getResources().getColor(R.color.orange_text_v3_1));
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Three layouts follow. Currency funds show the seven-day yield and per-ten-thousand
            // profit. Other funds not yet subscribed show rate and net value. Subscribed funds
            // show the expected rate and period for the SAFE type, or placeholder values for any
            // other type, along with a subscribe label and an optional end date.
            if (FundListParam.FundType.Currency.type.equals(fundBase.fundType)) {
                holder.value1Tv.setText(TextSpanUtils.getText(fundBase.rate7day, "%"));
                holder.title1Tv.setText("七日年化收益率");
                holder.value2Tv.setText(TextSpanUtils.getText(fundBase.profit10k, "元"));
                holder.title2Tv.setText("万份收益");
                holder.endDateTv.setVisibility(View.INVISIBLE);
                holder.purchaseActionTv.setText(R.string.purchase);
            } else {
                if (!fundBase.isSubscribed()) {
                    holder.value1Tv.setText(TextSpanUtils.getText(fundBase.rate, "%"));
                    holder.title1Tv.setText("年涨跌幅");
                    holder.value2Tv.setText(TextSpanUtils.getText(fundBase.nav, "元"));
                    holder.title2Tv.setText("单位净值");
                    holder.endDateTv.setVisibility(View.INVISIBLE);
                    holder.purchaseActionTv.setText(R.string.purchase);
                } else {
                    if (FundListParam.FundType.SAFE.type.equals(fundBase.fundType)) {
                        holder.title1Tv.setText(R.string.fund_expect_profit_rate);
                        holder.value1Tv.setText(TextSpanUtils.getText(fundBase.expected, "%"));
                        holder.value2Tv.setText(TextSpanUtils.getText(fundBase.safeMoneyYear, "年"));
                        holder.title2Tv.setText("保本周期");
                    } else {
                        holder.title1Tv.setText("年涨跌幅");
                        holder.value1Tv.setText(R.string.no_valid_value);
                        holder.value2Tv.setText(R.string.no_valid_value);
                        holder.title2Tv.setText("单位净值");
                    }
                    holder.purchaseActionTv.setText(R.string.subscribe);
                    if(TextUtils.isEmpty(fundBase.endBuy)) {
                        holder.endDateTv.setVisibility(View.INVISIBLE);
                    } else {
                        holder.endDateTv.setVisibility(View.VISIBLE);
                        holder.endDateTv.setText(fundBase.endBuy);
                    }
                }
            }
            break;
        default:

            break;
        }
        return view;
    }


    /**
     * Builds a fresh horizontal LinearLayoutManager on each bind and records it, with its
     * RecyclerView, in the fields that saveGalleryState reads.
     */
    private void bindGallery(GalleryViewHolder galleryViewHolder) {
        galleryView = galleryViewHolder.recyclerView;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryViewHolder.recyclerView.setLayoutManager(layoutManager);
        // A saved state wins. Otherwise the list starts at Integer.MAX_VALUE / 2, which is
        // 1073741823, rather than at position 0.
        if(galleryState != null) {
            layoutManager.onRestoreInstanceState(galleryState);
        }else {
            layoutManager.scrollToPosition(Integer.MAX_VALUE / 2);
        }
        galleryViewHolder.recyclerView.setAdapter(galleryAdapter);
        galleryAdapter.setOnItemClickLitener(new GalleryItemClickListener(this));
    }

    /**
     * Fills a loan row from its LoanBrief. The status decides whether the action area at the right
     * shows clickable text or a plain image.
     */
    private void bindLoanItem(LoanViewHolder holder, int position) {
        LoanBrief loanBrief = (LoanBrief)getItem(position);
        LoanStatus status = LoanStatus.getStatus(loanBrief.status);
        holder.productImage1.setImageResource(CertificateType.getCertificateType(loanBrief.certificateType).getIconResId());
        holder.productImage2.setImageResource(CreditLevel.getCreditLevelIconResId(loanBrief.borrowerLevel));
        // The third badge appears only when the loan type is "noob"; every other row hides it,
        // including recycled ones.
        if ("noob".equals(loanBrief.type)) {
            holder.productImage3.setVisibility(View.VISIBLE);
        } else {
            holder.productImage3.setVisibility(View.GONE);
        }
        holder.planNameTv.setText(loanBrief.title);
        holder.rateTv.setText(TextSpanUtils.getText(loanBrief.interest, "%", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));
        holder.info1Tv.setText(TextSpanUtils.getText(String.valueOf(loanBrief.months), "个月", context.getResources().getDimensionPixelSize(R.dimen.rate_unit_size)));

        // The buy listener is attached on every bind. It only takes effect while the layout is
        // enabled and clickable, which the status check below decides.
        holder.statusLayout.setOnClickListener(new BuyClickListener(this, loanBrief));
        holder.statusIndicatorTv.setText(status.getStatusAction(context, null));
        // When the action is effective, the text is shown and the image hidden, and the area
        // accepts clicks. Otherwise the status image replaces the text and the area is disabled.
        if (status.isActionEffective()) {
            holder.statusIndicatorTv.setVisibility(View.VISIBLE);
            holder.statusImg.setVisibility(View.GONE);
            holder.statusLayout.setEnabled(true);
            holder.statusIndicatorTv.setEnabled(true);
            holder.statusLayout.setClickable(true);
        } else {
            holder.statusImg.setVisibility(View.VISIBLE);
            holder.statusIndicatorTv.setVisibility(View.GONE);
            holder.statusImg.setImageResource(status.getImageIndicator());
            holder.statusLayout.setEnabled(false);
            holder.statusIndicatorTv.setEnabled(false);
            holder.statusLayout.setClickable(false);
        }
    }

    /**
     * Replaces the list by reference rather than copying it, then asks the ListView to rebuild its
     * rows.
     */
    public void setData(ArrayList<Object> objects) {
        data = objects;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a gallery row has been bound. After that, it captures the scroll position
     * of the most recently bound gallery.
     */
    public void saveGalleryState() {
        if (layoutManager != null)
            galleryState = layoutManager.onSaveInstanceState();
    }

    public void setImgInfos(List<FinanceIndexResponse.Data.ImgListItem> imgInfos) {
        galleryAdapter.setImgInfos(imgInfos);
    }

    /**
     * Its fields must stay non-private, because the generated ViewBinder assigns and clears them
     * directly.
     */
    final public class FundViewHolder
    {
        @Bind(R.id.name)
        public TextView nameView;
        @Bind(R.id.remark)
        public TextView remarkTv;

        @Bind(R.id.value1)
        public TextView value1Tv;
        @Bind(R.id.title1)
        public TextView title1Tv;
        @Bind(R.id.value2)
        public TextView value2Tv;
        @Bind(R.id.title2)
        public TextView title2Tv;
        @Bind(R.id.purchase_action)
        public TextView purchaseActionTv;
        @Bind(R.id.end_date)
        public TextView endDateTv;
    }

    final public class GalleryViewHolder
    {
        RecyclerView recyclerView;
    }

    /**
     * Filled by findViewById in getView; statusLayout is a plain View, since only its click and
     * enabled state are used.
     */
    final public class LoanViewHolder
    {
        ImageView productImage1;
        ImageView productImage2;
        ImageView productImage3;
        TextView planNameTv;
        TextView rateTv;
        TextView info1Tv;
        TextView statusIndicatorTv;
        View statusLayout;
        ImageView statusImg;
    }

}
