/*
 * Shows one fund's detail page, driven by the PRODUCT_ID intent extra. onCreate inflates a list
 * header and footer, then starts three independent requests: fund detail, K-line data for one
 * period and asset configuration. onRequestSuccess routes each reply by its task key. The detail
 * reply is stored in detailResponse, which every fund-type and status predicate below reads, and
 * is bound into both header and footer. The K-line and asset replies are drawn into the header
 * only. onClick dispatches header, footer and buy-button clicks by view id to open related
 * screens, toggle the holdings list or start the purchase flow.
 */
package com.priratra.finance.activity.fund;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AssetconfParam;
import com.priratra.finance.param.FundDetailParam;
import com.priratra.finance.param.FundKdataParam;
import com.priratra.finance.response.AssetconfResponse;
import com.priratra.finance.response.FundDetailResponse;
import com.priratra.finance.response.FundKdataResponse;
import com.priratra.finance.ui.DountChartView;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.KLineChartView;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.LoginState;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class FundDetailActivity extends BaseActivity {
    /**
     * Inflated once in initViews and attached as the list header. bindDetail, bindKdata and
     * bindAssetConf all look up their views inside it, so it must exist before any response
     * arrives.
     */
    private View headerView;
    /**
     * List footer holding the fee, manager, survey and analysis rows. bindFeeInfo fills it when
     * the detail reply arrives.
     */
    private View footerView;

    /**
     * Adapter for the holdings rows. It is fed either the full stocks list or an empty list,
     * depending on whether the configuration detail is expanded.
     */
    private StockAdapter stockAdapter;

    private TextView buyButton;

    /**
     * Created in bindClickListeners and added to the k_chart_container layout. bindKdata feeds it
     * labels and values on each K-line reply.
     */
    private KLineChartView kChartView;
    private ListView detailListView;

    private FundDetailResponse detailResponse;

    /**
     * Index of the manager shown in the footer text; bindFeeInfo reads element 0 through this.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;

    /**
     * Period codes sent as dateType by requestKdata, indexed 0 to 3. An index outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    private final String[] dateTypes = {"MONTH", "SEASON", "HALFYEAR", "YEAR"};

    /**
     * True while the holdings list is shown. toggleConfigureDetail flips it after using the old
     * value to pick what to show.
     */
    private boolean configureExpanded = false;

    /**
     * Holdings from the last asset configuration reply. The adapter is only handed this list while
     * the section is expanded.
     */
    private ArrayList<AssetconfResponse.Data.Stocks> stocks = new ArrayList<AssetconfResponse.Data.Stocks>();

    /**
     * Turns a fraction into a percentage rounded to one decimal. For example, 0.12345 becomes
     * 123.45, which Math.round makes 123, and 123 / 10.0 gives 12.3.
     */
    private double roundPercent(double d) {
        return Math.round(d * 1000) / 10.0;
    }

    /**
     * Small rounded square, 8dp on each side with a 4dp corner radius. It is coloured by
     * getAssetColor and used as the legend marker beside each asset label.
     */
    private Drawable createColorDot(String text) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DataConverter.dp2px(4));
        drawable.setSize(DataConverter.dp2px(8), DataConverter.dp2px(8));
        drawable.setColor(getAssetColor(text));
        return drawable;
    }

    /**
     * Builds the list: header and footer are added before setAdapter so they show above and below
     * the holdings rows. The buy button starts disabled with the default label because
     * detailResponse is still null at this point.
     */
    private void initViews() {
        headerView = View.inflate(this, R.layout.fund_detail_header, null);
        footerView = View.inflate(this, R.layout.fund_detail_footer, null);
        bindClickListeners(headerView);
        bindSectionListeners(footerView);

        detailListView = (ListView) findViewById(R.id.configure_detail_list);
        stockAdapter = new StockAdapter(this);
        detailListView.addHeaderView(headerView);
        detailListView.addFooterView(footerView);
        stockAdapter.setData(stocks);
        detailListView.setAdapter(stockAdapter);

        buyButton = (TextView) findViewById(R.id.fund_buy_button);
        updateBuyButton();
        buyButton.setOnClickListener(this);
    }

    /**
     * Requests K-line data for dateTypes[index] of the current product. The reply comes back
     * through onRequestSuccess under FUND_KDATA.
     */
    void requestKdata(int index) {
        FundKdataParam param = new FundKdataParam();
        param.code = getIntent().getStringExtra("PRODUCT_ID");
        param.dateType = dateTypes[index];
        RequestSender.startRequest(param, ServiceMap.FUND_KDATA, this, new int[]{18, 4});
    }

    /**
     * Draws the donut chart and its legend from the asset configuration. Each entry's value is
     * turned into a one-decimal percentage of the sum of all values. When the sum is 0, a single
     * placeholder slice and four 0% labels are shown instead. It also refills stocks from the
     * reply but hands the adapter an empty list.
     */
    private void bindAssetConf(View parent, AssetconfResponse response) {
        parent.findViewById(R.id.piechart_info).setVisibility(View.VISIBLE);
        LinearLayout cl = (LinearLayout) parent.findViewById(R.id.piechart_view_container);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout ll = (LinearLayout) parent.findViewById(R.id.piechart_view_layout);
        DountChartView chartView = new DountChartView(this);

        LinkedList<org.xclcharts.a.l> pieData = new LinkedList<>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DataConverter.dp2px(5), 0, DataConverter.dp2px(5));

        boolean otherPage = false;
        double assetTotal = 0;

        // First pass: sums every non-empty value and notes whether an asset named 其他 is present.
        // That flag decides which remainder rule applies below.
        for (AssetconfResponse.Data.AssetsConf assetsConf : response.data.assetsConf) {
            if ("其他".equals(assetsConf.name)) {
                otherPage = true;
            }
            if (!TextUtils.isEmpty(assetsConf.value)) {
                assetTotal += Double.valueOf(assetsConf.value);
            }
        }

        TextView fundTotalView = (TextView) parent.findViewById(R.id.fund_all);

        // A zero total skips every division below, so nothing is ever divided by zero here.
        if (0 != assetTotal) {
            if (otherPage) {
                // the last asset outside the three main kinds takes the remainder up to 100%
                AssetconfResponse.Data.AssetsConf  otherAssetsConf = null;
                BigDecimal totalPer = new BigDecimal(0);
                // Only the three names 债券, 股票 and 银行 get their own rounded share. Any other entry
                // is held back, and if there are several, only the last one seen survives to take
                // the remainder.
                for (AssetconfResponse.Data.AssetsConf assetsConf : response.data.assetsConf) {
                    if ("债券".equals(assetsConf.name) ||
                            "股票".equals(assetsConf.name) || "银行".equals(assetsConf.name)) {
                        double current = 0;
                        if (!TextUtils.isEmpty(assetsConf.value)) {
                            current = Double.valueOf(assetsConf.value) / assetTotal;
                            current = roundPercent(current);
                        }
                        totalPer = totalPer.add(new BigDecimal(Double.toString(current)));
                        addAssetItem(assetsConf, pieData, current, ll, lp);
                    } else {
                        otherAssetsConf = assetsConf;
                    }
                }
                // The remainder is computed in BigDecimal from the Double.toString forms so that
                // the displayed shares sum to exactly 100. For example, with shares 33.3 and 33.3,
                // 100 - 66.6 gives 33.4 rather than a binary rounding artefact.
                BigDecimal landedVal = new BigDecimal(Double.toString(100));
                double other = landedVal.subtract(totalPer).doubleValue();
                addAssetItem(otherAssetsConf, pieData, other, ll, lp);
            } else {
                int dataSize = response.data.assetsConf.size();
                // A single entry gets 100 directly without dividing.
                if (1 == dataSize) {
                    AssetconfResponse.Data.AssetsConf assetsConf = response.data.assetsConf.get(0);
                    addAssetItem(assetsConf, pieData, 100, ll, lp);
                } else {
                    // the last item takes the remainder so the percentages add up to 100
                    BigDecimal totalPer = new BigDecimal(0);
                    // All entries but the last get their own rounded share. For example, with
                    // three equal values, each of the first two is 1/3, rounded to 33.3; their sum
                    // is 66.6, so the last entry gets 100 - 66.6 = 33.4.
                    for (int i = 0; i < dataSize-1; i++ ) {
                        AssetconfResponse.Data.AssetsConf assetsConf = response.data.assetsConf.get(i);
                        double current = 0;
                        if (!TextUtils.isEmpty(assetsConf.value)) {
                            current = Double.valueOf(assetsConf.value) / assetTotal;
                            current = roundPercent(current);
                        }
                        totalPer = totalPer.add(new BigDecimal(Double.toString(current)));
                        addAssetItem(assetsConf, pieData, current, ll, lp);
                    }
                    BigDecimal landedVal = new BigDecimal(Double.toString(100));
                    double other = landedVal.subtract(totalPer).doubleValue();
                    addAssetItem(response.data.assetsConf.get(dataSize-1), pieData, other, ll, lp);
                }
            }
        } else {
            addDefaultAssetItems(pieData, ll, lp);
        }

        if (TextUtils.isEmpty(response.data.marketValue)) {
            fundTotalView.setText("--");
        } else {
            fundTotalView.setText("" + response.data.marketValue);
        }

        // Each call adds a new chart view to the container, so a second asset reply would stack a
        // second chart next to the first.
        chartView.initView(pieData);
        cl.addView(chartView, clp);

        // Holdings are replaced, not appended, and a null list from the server simply leaves
        // stocks empty.
        stocks.clear();
        if (response.data.stocks != null) {
            stocks.addAll(response.data.stocks);
        }
        stockAdapter.setData(new ArrayList<AssetconfResponse.Data.Stocks>());
    }

    /**
     * Adds one slice to the chart data with an empty label and the asset's colour. It also appends
     * a legend row to ll, reading name followed by the percentage, for example 股票33.3%.
     */
    private void addAssetItem(AssetconfResponse.Data.AssetsConf assetsConf,
                              LinkedList<org.xclcharts.a.l> pieData,
                              double current,
                              LinearLayout ll,
                              LinearLayout.LayoutParams lp) {
        pieData.add(new org.xclcharts.a.l("", current, getAssetColor(assetsConf.name)));
        TextView textView = new TextView(this);
        textView.setText(assetsConf.name + current + "%");
        textView.setCompoundDrawablesWithIntrinsicBounds(createColorDot(assetsConf.name), null, null, null);
        textView.setCompoundDrawablePadding(DataConverter.dp2px(9));
        textView.setTextColor(getResources().getColor(R.color.dark_grey_v3_0));
        textView.setLayoutParams(lp);
        ll.addView(textView);
    }

    /**
     * Fallback when the asset values sum to 0: one full slice in the dount_null colour plus a 0%
     * legend row for each of the four fixed asset names.
     */
    @SuppressWarnings("deprecation")
    private void addDefaultAssetItems(LinkedList<org.xclcharts.a.l> pieData,
                                      LinearLayout ll,
                                      LinearLayout.LayoutParams lp) {
        pieData.add(new org.xclcharts.a.l("", 100, getResources().getColor(R.color.dount_null)));
        String[] assetNames = {"股票", "债券", "银行","其他"};
        for (String assetName: assetNames) {
            TextView textView = new TextView(this);
            textView.setText(assetName + "0%");
            textView.setCompoundDrawablesWithIntrinsicBounds(createColorDot(assetName), null, null, null);
            textView.setCompoundDrawablePadding(DataConverter.dp2px(9));
            textView.setTextColor(getResources().getColor(R.color.dark_grey_v3_0));
            textView.setLayoutParams(lp);
            ll.addView(textView);
        }
    }

    /**
     * Maps an asset name to its chart colour. Any name outside the four listed falls back to
     * dount_frozen.
     */
    private int getAssetColor(String assetName) {
        int color = getResources().getColor(R.color.dount_frozen);
        if ("股票".equals(assetName)) {
            color = getResources().getColor(R.color.dount_financeplan);
        } else  if ("债券".equals(assetName)) {
            color = getResources().getColor(R.color.dount_salaryplan);
        }else  if ("银行".equals(assetName)) {
            color = getResources().getColor(R.color.dount_loan);
        } else  if ("其他".equals(assetName)) {
            color = getResources().getColor(R.color.dount_avaliable);
        }
        return color;
    }

    /**
     * Maps the server's fundType code to a display name. Codes 3 and 5 both yield 混合型基金, and any
     * unknown code, or null, yields an empty string.
     */
    private String getFundTypeName(String typeId) {
        String typeName = "";
        if ("1".equals(typeId)) {
            typeName = "股票型基金";
        } else if ("2".equals(typeId)) {
            typeName = "债券型基金";
        } else if ("4".equals(typeId)) {
            typeName = "货币型基金";
        } else if ("3".equals(typeId)) {
            typeName = "混合型基金";
        } else if ("6".equals(typeId)) {
            typeName = "指数型基金";
        }else if ("5".equals(typeId)){
            typeName="混合型基金";
        }
        return typeName;
    }

    /**
     * Fills the header from the detail reply. The three headline titles and values depend on the
     * fund: fundType 4 shows rate7day and profit10k; fundType 5 with fundStatus 1 shows the
     * expected rate and safeMoneyYear; every other fund shows rateGrowth and nav. It then sets
     * update time, type, risk, the four period rates and ranks, and the breakeven section.
     */
    private void bindDetail(View parent, FundDetailResponse response) {
        TextView title1 = (TextView) parent.findViewById(R.id.fund_detail_info1);
        TextView title2 = (TextView) parent.findViewById(R.id.fund_detail_info2);
        TextView title3 = (TextView) parent.findViewById(R.id.fund_detail_info3);
        TextView historyNetValue = (TextView) parent.findViewById(R.id.fund_detail_history_value);
        TextView tv1 = (TextView) parent.findViewById(R.id.fund_detail_rate);
        TextView tv2 = (TextView) parent.findViewById(R.id.fund_detail_amount);

        // The branches are checked in order, so a fundType 4 fund never reaches the fundType 5
        // branch even though both read detailResponse.
        if (isCurrencyFund()) {
            title1.setText(R.string.fund_rate7day);
            title2.setText(R.string.fund_profit10k);
            title3.setText(R.string.fund_rate7dayz);
            historyNetValue.setVisibility(View.INVISIBLE);

            // TextSpanUtils.getText is given the value, a unit suffix and the unit's pixel size
            // taken from detail_info_value_unit_size.
            tv1.setText(TextSpanUtils.getText(response.data.rate7day,"%",getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
            tv2.setText(TextSpanUtils.getText(response.data.profit10k,"元",getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        } else if(isSafeFund() &&  isFundActive()) {
            title1.setText(R.string.fund_expect_profit_rate);
            title2.setText(R.string.fund_safe_year);
            title3.setText(R.string.fund_navz);
            historyNetValue.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(response.data.expected)){
                tv1.setText("--");
            }else{
                tv1.setText(TextSpanUtils.getText(response.data.expected, "%", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
            }
            tv2.setTextColor(getResources().getColor(R.color.dark_grey_v3_0));
            tv2.setText(TextSpanUtils.getText(response.data.safeMoneyYear,"年",getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        }else{
            title1.setText(R.string.fund_rateGrowth);
            title2.setText(R.string.fund_new_nav);
            title3.setText(R.string.fund_navz);
            historyNetValue.setVisibility(View.VISIBLE);
            // A missing or unparsable rateGrowth leaves c at 0.0, so the text keeps its layout
            // colour. Only a parsed negative value switches to the fixed colour.
            Double c=0.0;
            try{
                c=Double.parseDouble(response.data.rateGrowth);
            }
            catch(Exception ignored){}
            if(c<0.0){
                tv1.setTextColor(Color.parseColor("#37b07e"));
            }
            tv1.setText(TextSpanUtils.getText(response.data.rateGrowth, "%", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
            tv2.setText(TextSpanUtils.getText(response.data.nav, "元", getResources().getDimensionPixelSize(R.dimen.detail_info_value_unit_size)));
        }

        // updateTime is treated as milliseconds since the epoch and shown as month-day followed by
        // 更新. A value that fails to parse is ignored and the update-time text is left unchanged.
        if (!TextUtils.isEmpty(response.data.updateTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

            try {
                Date updateTime = new Date(Long.parseLong(response.data.updateTime));
                TextView updateTxtV = (TextView) parent.findViewById(R.id.fund_detail_update_time);
                updateTxtV.setText(dateFormat.format(updateTime) + "更新");
            }
            catch (Exception ignored){}
        }

        TextView typeView = (TextView) parent.findViewById(R.id.fund_detail_type);
        typeView.setText(getFundTypeName(response.data.fundType));

        // When getRisk returns null, the risk view is not touched and keeps its layout visibility.
        RiskLevel riskLevel = RiskLevel.getRisk(response.data.riskLevel);
        if (riskLevel != null) {
            TextView riskView = (TextView) parent.findViewById(R.id.fund_detail_risk);
            bindRiskLevel(riskView, riskLevel);
        }

        ((TextView)parent.findViewById(R.id.kchart_month)).setText("月 " + response.data.rateMonth + "%");
        ((TextView)parent.findViewById(R.id.kchart_season)).setText("季 " + response.data.rateSeason + "%");
        ((TextView)parent.findViewById(R.id.kchart_halfyear)).setText("半年 " + response.data.rateHalfYear + "%");
        ((TextView)parent.findViewById(R.id.kchart_year)).setText("年 " + response.data.rateYear + "%");

        // Empty ranks show as "--". The rate texts above are concatenated as-is, so a null rate
        // appears as the word null.
        String rankMonth = TextUtils.isEmpty(response.data.rankMonth) ? "--" : response.data.rankMonth;
        String rankSeason = TextUtils.isEmpty(response.data.rankSeason) ? "--" : response.data.rankSeason;
        String rankHalfYear = TextUtils.isEmpty(response.data.rankHalfYear) ? "--" : response.data.rankHalfYear;
        String rankYear = TextUtils.isEmpty(response.data.rankYear) ? "--" : response.data.rankYear;

        ((TextView)parent.findViewById(R.id.kchart_month_rank)).setText("排名 " + rankMonth);
        ((TextView)parent.findViewById(R.id.kchart_season_rank)).setText("排名 " + rankSeason );
        ((TextView)parent.findViewById(R.id.kchart_halfyear_rank)).setText("排名 " + rankHalfYear );
        ((TextView)parent.findViewById(R.id.kchart_year_rank)).setText("排名 " + rankYear );

        // The breakeven intro section is shown only for fundType 5 with fundStatus 1.
        if (isSafeFund() && isFundActive()) {
            parent.findViewById(R.id.fund_detail_breakeven_layout).setVisibility(View.VISIBLE);
            ((TextView)parent.findViewById(R.id.fund_detail_breakeven_intro)).setText(response.data.safeIntro);
        } else {
            parent.findViewById(R.id.fund_detail_breakeven_layout).setVisibility(View.GONE);
        }

        // The "more" link is hidden when there is no safeUrl, since openSafeFundIntro would have
        // nothing to open.
        if (TextUtils.isEmpty(response.data.safeUrl)) {
            parent.findViewById(R.id.fund_detail_breakeven_more).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the period rates and ranks, which bindDetail also writes, so whichever reply arrives
     * last sets those texts. It then draws the K-line chart, or shows the no-data view when the
     * list is empty.
     */
    private void bindKdata(View parent, FundKdataResponse response) {
        ((TextView)parent.findViewById(R.id.kchart_month)).setText("月 " + response.data.rateMonth + "%");
        ((TextView)parent.findViewById(R.id.kchart_season)).setText("季 " + response.data.rateSeason + "%");
        ((TextView)parent.findViewById(R.id.kchart_halfyear)).setText("半年 " + response.data.rateHalfYear + "%");
        ((TextView)parent.findViewById(R.id.kchart_year)).setText("年 " + response.data.rateYear + "%");

        String rankMonth = TextUtils.isEmpty(response.data.rankMonth) ? "--" : response.data.rankMonth;
        String rankSeason = TextUtils.isEmpty(response.data.rankSeason) ? "--" : response.data.rankSeason;
        String rankHalfYear = TextUtils.isEmpty(response.data.rankHalfYear) ? "--" : response.data.rankHalfYear;
        String rankYear = TextUtils.isEmpty(response.data.rankYear) ? "--" : response.data.rankYear;

        ((TextView)parent.findViewById(R.id.kchart_month_rank)).setText("排名 " + rankMonth);
        ((TextView)parent.findViewById(R.id.kchart_season_rank)).setText("排名 " + rankSeason );
        ((TextView)parent.findViewById(R.id.kchart_halfyear_rank)).setText("排名 " + rankHalfYear );
        ((TextView)parent.findViewById(R.id.kchart_year_rank)).setText("排名 " + rankYear );

        if (response.data.kdata.list.size() <= 0) {
            parent.findViewById(R.id.k_chart_no_data).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.k_chart_container).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.k_chart_container).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.k_chart_no_data).setVisibility(View.GONE);
            // Called on the chart renderer before the chart is set up for this reply.
            org.xclcharts.renderer.f.setSpecial();

            // Bounds default to 0 when maxvalue or minvalue do not parse. When both end up 0,
            // nothing is drawn, though the chart container has already been made visible.
            double top = 0;
            double bottom = 0;
            try {
                top = Double.parseDouble(response.data.kdata.maxvalue);
                bottom = Double.parseDouble(response.data.kdata.minvalue);
            } catch (Exception e) {
            }
            if (top != 0 || bottom != 0) {
                // The axis is split into four steps, and the chart range adds one step of padding
                // above top and below bottom. For example, top 1.2 and bottom 1.0 give a step of
                // 0.05 and a range of 1.25 down to 0.95.
                double interval = (top - bottom) / 4;
                // Equal bounds would give a zero step, so the step is taken as a quarter of the
                // value instead. For example, top = bottom = 2.0 gives a step of 0.5.
                if (interval == 0) {
                    interval = Math.abs(top) / 4;
                }

                LinkedList<String> axisLabels = new LinkedList<>();
                List<Double> dataSeries = new LinkedList<>();

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                // The first point that fails to parse stops the loop. The points read before it
                // are still drawn, so labels and values stay the same length.
                try {
                    for (FundKdataResponse.Data.KdataAll.Kdata kdata : response.data.kdata.list) {
                        axisLabels.add(dateFormat.format(new Date(Long.parseLong(kdata.x))));
                        dataSeries.add(Double.parseDouble(kdata.y));
                    }
                } catch (Exception e) {
                }

                kChartView.initView(axisLabels, dataSeries, top + interval, bottom - interval, interval);
                kChartView.refreshChart();

                // The marker's bottom margin in dp is the last value's distance above the padded
                // bottom, measured in steps, times 28, plus 8. For example, a value of 1.1 with a
                // bottom of 0.95 and a step of 0.05 is 3 steps, giving 3 × 28 + 8 = 92dp. The
                // value text sits 24dp above the marker and shows four decimals.
                if (dataSeries.size() != 0) {
                    // place the marker for the latest value at its height on the chart
                    float offSert = (float) (dataSeries.get(dataSeries.size() - 1) - (bottom - interval)) / (float) interval * 28 + 8;
                    ImageView imageView = (ImageView) parent.findViewById(R.id.k_chart_dot);
                    imageView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(0, 0, DataConverter.dp2px(17), DataConverter.dp2px(offSert));
                    imageView.setLayoutParams(layoutParams);

                    TextView kdataText = (TextView) parent.findViewById(R.id.k_chart_text);
                    kdataText.setVisibility(View.VISIBLE);
                    kdataText.setText(new DecimalFormat("0.0000").format(dataSeries.get(dataSeries.size() - 1)));
                    RelativeLayout.LayoutParams textLayout = (RelativeLayout.LayoutParams) kdataText.getLayoutParams();
                    textLayout.setMargins(0, 0, DataConverter.dp2px(22), DataConverter.dp2px(offSert + 24));
                    kdataText.setLayoutParams(textLayout);
                }
            }
        }
    }

    /**
     * Shows the risk text, its left icon and its colour, all taken from the RiskLevel.
     */
    private void bindRiskLevel(TextView view, RiskLevel risk) {
        view.setVisibility(View.VISIBLE);
        view.setText(risk.getText());
        view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(risk.getId()), null, null, null);
        view.setTextColor(risk.getColor());
    }

    /**
     * Header and footer are bound separately. Both read detailResponse through the predicates, so
     * it must be assigned before this runs.
     */
    private void bindResponse(FundDetailResponse response) {
        bindDetail(headerView, response);
        bindFeeInfo(footerView, response);
    }

    /**
     * Forwards all of this screen's extras, including PRODUCT_ID, to the history screen.
     */
    private void openHistoryNetValue() {
        Intent intent = new Intent(this, FundHistoryNetValueActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Wires the header's buttons to onClick and creates the K-line chart view. Each of the four
     * period tabs gets its own FundDetailTabClickListener sharing the same tab list. The first tab
     * starts selected, matching loadData, which requests index 0 (MONTH).
     */
    private void bindClickListeners(View parent){
        parent.findViewById(R.id.fund_detail_history_value).setOnClickListener(this);
        parent.findViewById(R.id.fund_detail_configure_detail).setOnClickListener(this);
        parent.findViewById(R.id.fund_detail_breakeven_more).setOnClickListener(this);

        ArrayList<View> tabs = new ArrayList<>();
        tabs.add(parent.findViewById(R.id.fund_k_chart1));
        tabs.add(parent.findViewById(R.id.fund_k_chart2));
        tabs.add(parent.findViewById(R.id.fund_k_chart3));
        tabs.add(parent.findViewById(R.id.fund_k_chart4));
        tabs.get(0).setSelected(true);
        for (View tab : tabs) {
            tab.setOnClickListener(new FundDetailTabClickListener(this, tabs));
        }

        LinearLayout cl = (LinearLayout) parent.findViewById(R.id.k_chart_container);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        kChartView = new KLineChartView(this);
        kChartView.setTwoOrFour(false);
        cl.addView(kChartView, clp);
    }

    /**
     * Fills the footer. For fundStatus 1 the purchase notice switches to the subscription text.
     * For fundType 4 both no-fee labels are shown. Otherwise the discount decides the labels: an
     * empty discount shows the no-fee label, 0 also shows it, and any value other than 0 or 10,
     * such as 8, shows 8折.
     */
    private void bindFeeInfo(View parent, FundDetailResponse response) {
        if (isFundActive()) {
            TextView textView = (TextView) parent.findViewById(R.id.fund_purchase_notice);
            textView.setText(R.string.fund_subscription_info);
        }

        TextView noFeeView = (TextView) parent.findViewById(R.id.no_fee_text);
        TextView redeemNoFeeView = (TextView) parent.findViewById(R.id.fund_redeem_no_fee);
        if (isCurrencyFund()) {
            noFeeView.setVisibility(View.VISIBLE);
            redeemNoFeeView.setVisibility(View.VISIBLE);
        }else{
            redeemNoFeeView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(response.data.discount)){
                // Double.parseDouble throws NumberFormatException on non-numeric text, and this
                // block has no catch.
                if(10.0!=Double.parseDouble(response.data.discount)&&0.0!=Double.parseDouble(response.data.discount)){
                    TextView discountView = (TextView) parent.findViewById(R.id.discount_text);
                    discountView.setVisibility(View.VISIBLE);
                    discountView.setText(response.data.discount + "折");
                }
                if(0.0==Double.parseDouble(response.data.discount)){
                    noFeeView.setVisibility(View.VISIBLE);
                }
            }else{
                noFeeView.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<FundDetailResponse.Data.Manager> managers = response.data.managers;

        // Only the first manager is shown, as name(return%), with "..." appended when there are
        // more managers.
        if (managers != null && managers.size() > 0 &&
                !TextUtils.isEmpty(managers.get(firstIndex).name)) {
            String text = managers.get(firstIndex).name +"(" + managers.get(firstIndex).returnEs + "%)";
            if (managers.size() > 1) {
                text += "...";
            }
            SpannableString strSpan = new SpannableString(text);

            // highlight the first manager's return between the parentheses
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_text_v3_1));
            // The span covers the return and the % sign, starting just after "(". For example, in
            // ABC(12.5%) the start is 3 + 1 = 4 and the end is 3 + 4 + 2 = 9, exclusive, so it
            // covers "12.5%".
            int startFlag = managers.get(firstIndex).name.length() + 1;
            int endFlag = managers.get(firstIndex).name.length() + managers.get(0).returnEs.length() + 2;
            strSpan.setSpan(colorSpan, startFlag, endFlag, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ((TextView)parent.findViewById(R.id.fund_manager)).setText(strSpan);
        }

        // The analysis row is hidden when there is no report URL to open.
        parent.findViewById(R.id.fund_analysis_layout).
                setVisibility(TextUtils.isEmpty(response.data.analysisReport) ? View.GONE : View.VISIBLE);
    }

    /**
     * Routes every footer section click through onClick.
     */
    private void bindSectionListeners(View parent){
        parent.findViewById(R.id.fund_survey_layout).setOnClickListener(this);
        parent.findViewById(R.id.fund_purchase_layout).setOnClickListener(this);
        parent.findViewById(R.id.fund_redeem_layout).setOnClickListener(this);
        parent.findViewById(R.id.fund_analysis_layout).setOnClickListener(this);
        parent.findViewById(R.id.fund_manager_layout).setOnClickListener(this);
    }

    /**
     * Passes the whole detail reply to the rate screen. The rate type is 1002 for fundType 5 with
     * fundStatus 1, and 1000 otherwise.
     */
    private void openPurchaseRate() {
        if (detailResponse != null) {
            Intent intent = new Intent(this, FundRateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fund_detail_response", detailResponse);
            if (isSafeFund() && isFundActive()) {
                bundle.putInt("fund_rate_type", 1002);
            } else {
                bundle.putInt("fund_rate_type", 1000);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same rate screen, with rate type 1001.
     */
    private void openRedeemRate() {
        if (detailResponse != null) {
            Intent intent = new Intent(this, FundRateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fund_detail_response", detailResponse);
            bundle.putInt("fund_rate_type", 1001);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openAnalysisReport() {
        if (detailResponse != null) {
            IntentNavigator.gotoWebActivity(this, getString(R.string.fund_analysis), detailResponse.data.analysisReport);
        }
    }

    private void openFundInfo() {
        if (detailResponse != null) {
            Intent intent = new Intent(this, FundInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fund_detail_response", detailResponse);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other open* methods, this one needs no detail reply, only the PRODUCT_ID extra.
     */
    private void openFundManager() {
        AnalyticsEvents.onEvent("FundDetailPageFundManager");
        Intent intent = new Intent(this, FundManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_ID", getIntent().getStringExtra("PRODUCT_ID"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Decides the buy button's state. If the access status is LoginStatus or SecurityStatus, its
     * hint is shown and the enabled state is left as it was. Otherwise the button stays disabled
     * until the detail arrives; after that, onSale 1 leads to subscribe (fundStatus 1), purchase
     * (0 or 6), closed (9) or paused (anything else). onSale other than 1 shows fund_cantbuy.
     */
    private void updateBuyButton() {
        AccessStatus status = AccessStatus.getFundStatusWithAuthenticate();
        if (status instanceof AccessStatus.LoginStatus || status instanceof AccessStatus.SecurityStatus) {
            buyButton.setText(status.getStatusHint(this));
        } else {
            if (detailResponse == null) {
                buyButton.setText(R.string.fund_buy);
                buyButton.setEnabled(false);
            } else {
                if (isOnSale()) {
                    if (isFundActive()) {
                        buyButton.setText("立即认购");
                        buyButton.setEnabled(true);
                    } else if (canPurchase()) {
                        buyButton.setText("立即申购");
                        buyButton.setEnabled(true);
                    } else if (isClosed()) {
                        buyButton.setText("封闭期");
                        buyButton.setEnabled(false);
                    } else {
                        buyButton.setText("暂停购买");
                        buyButton.setEnabled(false);
                    }
                } else{
                    buyButton.setText(R.string.fund_cantbuy);
                    buyButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * fundStatus 1. Used for the subscription label, the fundType 5 variants and the purchase
     * notice.
     */
    private boolean isFundActive() {
        return detailResponse != null && detailResponse.data.fundStatus == 1;
    }

    private boolean isSafeFund() {
        return detailResponse != null && "5".equals(detailResponse.data.fundType);
    }

    private boolean isOnSale() {
        return detailResponse != null && detailResponse.data.onSale == 1;
    }
    private boolean canPurchase() {
        return detailResponse != null && (detailResponse.data.fundStatus == 0 || detailResponse.data.fundStatus == 6);
    }

    private boolean isCurrencyFund() {
        return detailResponse != null && "4".equals(detailResponse.data.fundType);
    }

    private boolean isClosed() {
        return detailResponse != null && detailResponse.data.fundStatus == 9;
    }

    /**
     * Uses the current flag to choose: when expanded, it hands the adapter an empty list, shows
     * the down arrow and hides configure_layout. When collapsed, it hands over stocks, shows the
     * up arrow and shows the layout. It then flips the flag.
     */
    private void toggleConfigureDetail() {
        TextView button = (TextView) findViewById(R.id.fund_detail_configure_detail);
        if (configureExpanded){
            stockAdapter.setData(new ArrayList<AssetconfResponse.Data.Stocks>());
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down), null);
        }else {
            stockAdapter.setData(stocks);
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up), null);
        }
        findViewById(R.id.configure_layout).setVisibility(configureExpanded ? View.GONE : View.VISIBLE);
        configureExpanded = !configureExpanded;
    }

    /**
     * Logs an analytics event for subscribe or buy, then branches on access status. LoginStatus or
     * SecurityStatus starts that status's action with request code 0. Otherwise it goes by account
     * type: one account type opens the purchase screen with request code 1, the other opens fast
     * account opening, and users with neither are sent to account opening with a toast.
     */
    private void purchaseFund() {
        AccessStatus status = AccessStatus.getFundStatusWithAuthenticate();

        if (isOnSale()) {
            if (isFundActive()) {
                AnalyticsEvents.onEvent("FundDetailPageSubscription");
            } else if (canPurchase()) {
                AnalyticsEvents.onEvent("FundDetailPageBuy");
            }
        }
        if (status instanceof AccessStatus.LoginStatus || status instanceof AccessStatus.SecurityStatus) {
            startActivityForResult(AccessStatus.getFundStatusWithAuthenticate().getActionIntent(this, null), 0);
        } else {
            Intent intent = new Intent();
            if(LoginState.isYMFundUser()) {
                // Without the detail reply there is no fundChannel to pass, so the purchase screen
                // is not opened.
                if (detailResponse != null) {
                    intent.setClass(FundDetailActivity.this, FundPurchaseActivity.class);
                    intent.putExtra("fundChannel", detailResponse.data.fundChannel);
                    intent.putExtra("fundStatus", detailResponse.data.fundStatus);
                    intent.putExtras(getIntent());
                    startActivityForResult(intent, 1);
                }
            }else if(LoginState.isQJFundUser()){
                intent.setClass(FundDetailActivity.this,
                        FundFastOpenAccountActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(FundDetailActivity.this,
                        FundOpenAccountActivity.class);
                startActivity(intent);
                Toast.makeText(FundDetailActivity.this, "您还没有开通基金账户",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns from the login or security step, so the button is refreshed. Request 1
        // returns from a finished purchase, and this screen closes.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {
                updateBuyButton();
            }else if(1 == requestCode){
                finish();
            }
        }
    }

    /**
     * Picks the description layout by fund type; fundType 5 is checked before 4. Tapping the
     * dialog's root view dismisses it through FundDetailDismissClickListener, as does tapping
     * outside or pressing back.
     */
    private void showDescriptionDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_product_description);
        if (isSafeFund()) {
            dialog.setContentView(R.layout.fund_detail_description_layout3);
        } else if(isCurrencyFund()){
            dialog.setContentView(R.layout.fund_detail_description_layout2);
        } else {
            dialog.setContentView(R.layout.fund_detail_description_layout1);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.root).setOnClickListener(new FundDetailDismissClickListener(this, dialog));
        dialog.show();
    }

    private void openSafeFundIntro() {
        if (detailResponse != null) {
            IntentNavigator.gotoWebActivity(this, "保本基金介绍", detailResponse.data.safeUrl);
        }
    }

    /**
     * The three requests are sent together and their replies may arrive in any order. Each is
     * bound on its own in onRequestSuccess.
     */
    private void loadData() {
        requestFundDetail();
        requestKdata(0);
        requestAssetconf();
    }

    private void requestAssetconf() {
        AssetconfParam param = new AssetconfParam();
        param.code = getIntent().getStringExtra("PRODUCT_ID");
        RequestSender.startRequest(param, ServiceMap.ASSETCONF, this, new int[]{18, 4});
    }

    private void requestFundDetail() {
        FundDetailParam param = new FundDetailParam();
        param.code = getIntent().getStringExtra("PRODUCT_ID");
        RequestSender.startRequest(param, ServiceMap.FUND_DETAIL, this, new int[]{18, 4});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fund_buy_button:
                purchaseFund();
                break;
            case R.id.fund_survey_layout:
                openFundInfo();
                break;
            case R.id.fund_manager_layout:
                openFundManager();
                break;
            case R.id.fund_purchase_layout:
                openPurchaseRate();
                break;
            case R.id.fund_redeem_layout:
                openRedeemRate();
                break;
            case R.id.fund_analysis_layout:
                openAnalysisReport();
                break;
            case R.id.fund_detail_breakeven_more:
                openSafeFundIntro();
                break;
            case R.id.fund_detail_history_value:
                openHistoryNetValue();
                break;
            case R.id.fund_detail_configure_detail:
                toggleConfigureDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The optional TITLE_KEY extra replaces the title set by setTitleBar. The layout must be set
     * before initViews, which looks up views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(R.string.fund_detail, 0, R.drawable.product_description_open);

        String title = getIntent().getStringExtra("TITLE_KEY");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        setContentView(R.layout.activity_fund_detail);
        initViews();
        loadData();
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        showDescriptionDialog();
    }

    /**
     * detailResponse is assigned before updateBuyButton and bindResponse, because both read it
     * through the predicates.
     */
    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {
            case FUND_DETAIL:
                detailResponse = (FundDetailResponse) task.response;
                updateBuyButton();
                bindResponse((FundDetailResponse) task.response);
                break;
            case ASSETCONF:
                bindAssetConf(headerView, (AssetconfResponse) task.response);
                break;
            case FUND_KDATA:
                bindKdata(headerView, (FundKdataResponse) task.response);
                break;
            default:
                break;
        }

    }

    /**
     * Shows one holding per row: name, code, holding value and navRatio as a percentage.
     */
    class StockAdapter extends ListAdapterBase<AssetconfResponse.Data.Stocks> {

        public StockAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            AssetconfResponse.Data.Stocks stocks = (AssetconfResponse.Data.Stocks) getItem(position);
            if (convertView == null){
                convertView = inflater.inflate(R.layout.fund_detail_list_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.fund_detail_item_name);
                holder.codeText = (TextView) convertView.findViewById(R.id.fund_detail_item_code);
                holder.valueText = (TextView) convertView.findViewById(R.id.fund_detail_item_value);
                holder.rateText = (TextView) convertView.findViewById(R.id.fund_detail_item_rate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(stocks.stockName);
            holder.codeText.setText(stocks.stockCode);
            holder.valueText.setText(stocks.holdingVal);
            // A numeric navRatio is shown as parsed, so "5" appears as 5.0%. Text that fails to
            // parse is shown as-is with % appended.
            try {
                Double rate = Double.parseDouble(stocks.navRatio);
                holder.rateText.setText(rate + "%");
            } catch (Exception e) {
                holder.rateText.setText(stocks.navRatio + "%");
            }

            // The first row gets 14dp of extra top padding so it is not flush against the header.
            // The other rows get none.
            if (position == 0) {
                convertView.setPadding(DataConverter.dp2px(13.3f), DataConverter.dp2px(14),
                        DataConverter.dp2px(13.3f), DataConverter.dp2px(20));
            } else {
                convertView.setPadding(DataConverter.dp2px(13.3f), 0, DataConverter.dp2px(13.3f),
                        DataConverter.dp2px(20));
            }

            return convertView;
        }

        /**
         * Caches the row's four text views in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView nameText;
            TextView codeText;
            TextView valueText;
            TextView rateText;
        }
    }
}
