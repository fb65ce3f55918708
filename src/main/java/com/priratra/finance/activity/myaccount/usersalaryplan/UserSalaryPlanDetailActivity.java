/*
 * Shows one salary plan's details. onCreate requests the detail for the plan key from its launch
 * intent, and the success callback fills the summary fields, the shared extra-line buttons, a date
 * timeline and, when entries exist, an overdue log. The overdue log is a list whose first row is a
 * fixed header; each later row carries one overdue entry with a pay button bound through
 * UserSalaryPlanButtonBinder. planKey is kept in a field because both the extra line and each
 * overdue row need it after the response arrives.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.UserSalaryPlanDetailParam;
import com.priratra.finance.response.UserSalaryPlanDetailResponse;
import com.priratra.finance.ui.TimeLineView;
import com.priratra.finance.utils.ContractSpan;

import java.util.List;

public class UserSalaryPlanDetailActivity extends BlankIfRequestFailActivity {
    /**
     * Set in onCreate before the request is sent, then read by showPlanDetail and by the overdue
     * adapter's rows.
     */
    private String planKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_salary_plan_detail);
        UserSalaryPlanDetailParam requestParam = new UserSalaryPlanDetailParam();
        this.planKey = getIntent().getStringExtra("userSalaryPlanKey");
        requestParam.my_plan_key = planKey;
        RequestSender.startRequest(requestParam, ServiceMap.USER_AUTO_INVEST_DETAIL, this, new int[]{18, 4});
        initViews();
    }
    private void initViews() {

    }
    public void onRequestSuccess(NetworkTask event){
        super.onRequestSuccess(event);
        // Only the detail response is handled here; any other key is left to the base class call
        // above.
        switch (event.key) {
            case USER_AUTO_INVEST_DETAIL:
                hideBlankCover();
                showPlanDetail((UserSalaryPlanDetailResponse) event.response);
                break;
        }
    }
    private void showPlanDetail(UserSalaryPlanDetailResponse response) {
        setTitle(response.data.auto_plan);
        ((TextView)findViewById(R.id.term_no)).setText(response.data.auto_plan);
        ((TextView)findViewById(R.id.field1)).setText(response.data.already_income);
        ((TextView)findViewById(R.id.field2)).setText(response.data.already_amount);
        ((TextView)findViewById(R.id.field3)).setText(response.data.month_invest);
        ((TextView)findViewById(R.id.field4)).setText(response.data.expected_year_income + "%");
        UserSalaryPlanButtonBinder.setExtraLineStatus(this, (ViewGroup) findViewById(R.id.user_salary_plan_extra_line),
                response.data.button_type, response.data.invest_day, response.data.allow_recharge_advance_days_cn,
                planKey, response.data.auto_invest_id);

        TimeLineView timeline = (TimeLineView) findViewById(R.id.timeline);

        TextView joinDate = (TextView) findViewById(R.id.join_plan_date);
        joinDate.setText(response.data.start);
        TextView nextInvest = (TextView) findViewById(R.id.next_invest_date);
        TextView nextInvestTitle = (TextView) findViewById(R.id.next_invest_title);
        // Without a next invest date, the date and its title are hidden and the timeline drops
        // from 4 circles to 3.
        if (TextUtils.isEmpty(response.data.next)) {
            nextInvest.setVisibility(View.GONE);
            nextInvestTitle.setVisibility(View.GONE);
            timeline.setCircleCount(3);
        }else {
            nextInvest.setVisibility(View.VISIBLE);
            nextInvestTitle.setVisibility(View.VISIBLE);
            nextInvest.setText(response.data.next);
            timeline.setCircleCount(4);
        }
        TextView exitDate = (TextView) findViewById(R.id.exit_plan_date);
        exitDate.setText(response.data.over);
        TextView paidMonths = (TextView) findViewById(R.id.invested_months_title);
        paidMonths.setText(getString(R.string.payed_months, response.data.pay_months));

        List<UserSalaryPlanDetailResponse.Data.Overdue> overdueList = response.data.overdue_list;
        // The overdue section is shown only when the list has at least one entry; a null or empty
        // list hides the whole container.
        if (overdueList != null && overdueList.size() > 0) {
            TextView notice = (TextView) findViewById(R.id.total_overdue_days);
            notice.setText(getStringWithSpans(R.string.notice_total_overdue_days, response.data.total_overdue_day, new StyleSpan(Typeface.BOLD)));

            TextView tips_overdue_cost = (TextView) findViewById(R.id.contract_tip);
            // The contract name inside the tip is colored and given a ContractSpan. The
            // setMovementMethod call below lets the TextView pass taps to clickable spans in its
            // text.
            tips_overdue_cost.setText(getStringWithSpans(R.string.tips_overdue_cost_contract, response.data.contract_name,
                    new ForegroundColorSpan(getResources().getColor(R.color.blue_common)), new ContractSpan(response.data.contract_url)));
            tips_overdue_cost.setMovementMethod(LinkMovementMethod.getInstance());

            ListView overdueListView = (ListView) findViewById(R.id.list_overdue);
            overdueListView.setDividerHeight(0);
            overdueListView.setAdapter(new OverdueAdapter(overdueList));
            findViewById(R.id.container_overdue).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.container_overdue).setVisibility(View.GONE);
        }
    }

    /**
     * Formats the resource with format as its argument, then applies every given span to the range
     * where format's text first appears in the result. Example: if the text is "total 5 days" and
     * format is "5", from is 6 and each span covers 6 to 7. All spans share one range, so a color
     * span and a link span style the same characters.
     */
    public CharSequence getStringWithSpans(int resId, CharSequence format, Object ... spans) {
        SpannableString text = new SpannableString(getString(resId, format));
        // the match range start from first occurrence
        int from = TextUtils.indexOf(text, format);
        for (Object span : spans) {
            text.setSpan(span, from, from + format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
    /**
     * Adapter to populate overdue case log.
     */
    public class OverdueAdapter extends BaseAdapter {
        private List<UserSalaryPlanDetailResponse.Data.Overdue> overdueList;
        public OverdueAdapter(List<UserSalaryPlanDetailResponse.Data.Overdue> overdueList) {
            this.overdueList = overdueList;
        }
        /**
         * Example: two overdue entries give a count of 3, with the header at 0 and the entries at
         * 1 and 2.
         */
        @Override
        public int getCount() {
            // return ItemCount + Header
            return overdueList.size() + 1;
        }

        /**
         * Shifts by one to skip the header, so position 1 maps to overdueList.get(0). getView
         * calls this only for positions after the header.
         */
        @Override
        public Object getItem(int position) {
            return overdueList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches a row's three child views so that recycled rows skip the findViewById lookups.
         */
        public class OverdueViewHolder{
            Button payButton;
            TextView dateView;
            TextView daysView;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OverdueViewHolder holder;
            if (convertView == null) {
                holder = new OverdueViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_overdue_case, parent, false);

                // Setting the tag before the fields are filled is harmless, because the tag holds
                // this same holder object and the next lines complete it before it is read back.
                convertView.setTag(holder);

                holder.dateView = (TextView) convertView.findViewById(R.id.tv_invest_date);
                holder.daysView = (TextView) convertView.findViewById(R.id.tv_overdue_days_count);
                holder.payButton = (Button) convertView.findViewById(R.id.btn_pay);
            }
            // Read back from the tag for both fresh and recycled rows, so holder is always the one
            // attached to this view.
            holder = (OverdueViewHolder) convertView.getTag();
            // Row 0 is the header, with dark grey column titles and no pay button. Each branch
            // sets the colors and button visibility explicitly, because a recycled view may carry
            // styling from the row it showed before.
            if (position == 0) {

                holder.dateView.setTextColor(getResources().getColor(R.color.dark_grey));
                holder.daysView.setTextColor(getResources().getColor(R.color.dark_grey));
                holder.payButton.setVisibility(View.GONE);

                holder.dateView.setText("投资日");
                holder.daysView.setText("延期天数");
            }else {
                UserSalaryPlanDetailResponse.Data.Overdue item = (UserSalaryPlanDetailResponse.Data.Overdue) getItem(position);

                // Entries whose button code is "bcjr" are shown in orange with the pay button
                // visible; all other entries use light black and hide the button.
                if ("bcjr".equals(item.button)) {
                    holder.dateView.setTextColor(getResources().getColor(R.color.orange));
                    holder.daysView.setTextColor(getResources().getColor(R.color.orange));
                    holder.payButton.setVisibility(View.VISIBLE);
                } else {
                    holder.dateView.setTextColor(getResources().getColor(R.color.light_black));
                    holder.daysView.setTextColor(getResources().getColor(R.color.light_black));
                    holder.payButton.setVisibility(View.GONE);
                }
                    holder.dateView.setText(item.date);
                    holder.daysView.setText(item.days);
                    // Binds the button to this entry's invest id and the screen's plan key; this
                    // call runs for every entry row, whether or not the button is visible.
                    UserSalaryPlanButtonBinder.setButtonType(UserSalaryPlanDetailActivity.this, holder.payButton, item.button,
                            planKey, item.overdue_auto_invest_id);
            }
            return convertView;
        }
    }
}
