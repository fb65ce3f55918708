/*
 * Shows the fund managers of one product, one at a time, from a list loaded over the network.
 * onCreate binds the views and sends a FUND_MANAGER request for the PRODUCT_ID extra.
 * onRequestSuccess hands the reply to handleResponse, which stores the manager list and shows the
 * first entry. bindManager fills the profile, the return-rate texts and the history list for the
 * current entry, and the previous and next buttons shift position by one and bind again. managers
 * and position are shared state: bindManager reads both to decide which arrows to show.
 */
package com.priratra.finance.activity.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundManagerParam;
import com.priratra.finance.response.FundManagerResponse;
import com.priratra.finance.ui.DividerItemDecoration;
import com.priratra.finance.ui.MyLinearLayoutManager;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.util.List;

/**
 * 基金经理
 *
 */
public class FundManagerActivity extends BlankIfRequestFailActivity {

    @Bind(R.id.iv_avatar) ImageView mIvAvatar;
    @Bind(R.id.tv_name) TextView mTvName;
    @Bind(R.id.tv_degree) TextView mTvDegree;
    @Bind(R.id.tv_resume) TextView mTvResume;
    @Bind(R.id.tv_return_rate_total) TextView mTvReturnRateTotal;
    @Bind(R.id.tv_return_rate_6month) TextView mTvReturnRate6Month;
    @Bind(R.id.tv_return_rate_1year) TextView mTvReturnRate1Year;
    @Bind(R.id.tv_return_rate_2year) TextView mTvReturnRate2Year;
    @Bind(R.id.tv_return_rate_3year) TextView mTvReturnRate3Year;
    @Bind(R.id.rccv_history_performance) RecyclerView mRccvHistoryPerformance;
    @Bind(R.id.previous) View mPrevious;
    @Bind(R.id.next) View mNext;

    /**
     * Feeds one row per history entry of the current manager. It is static, so it holds no
     * reference to the activity.
     */
    public static class HistoryPerformanceAdapter
            extends RecyclerView.Adapter<HistoryPerformanceAdapter.HistoryPerformanceViewHolder> {

        /**
         * Stays null until setDataList is called; getItemCount counts null as zero rows.
         */
        List<FundManagerResponse.Data.Manager.History> history;

        public List<FundManagerResponse.Data.Manager.History> getDataList() {
            return history;
        }

        /**
         * Replaces the list reference and redraws all rows. Passing null leaves the list empty.
         */
        public void setDataList(List<FundManagerResponse.Data.Manager.History> dataList) {
            this.history = dataList;
            notifyDataSetChanged();
        }


        public static class HistoryPerformanceViewHolder extends RecyclerView.ViewHolder {
            public @Bind(R.id.tv_period) TextView tvPeriod;
            public @Bind(R.id.tv_corporation) TextView tvCorporation;
            public @Bind(R.id.tv_name) TextView tvName;
            public @Bind(R.id.tv_type) TextView tvType;
            public @Bind(R.id.tv_return_rate) TextView tvReturnRate;

            public HistoryPerformanceViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public HistoryPerformanceViewHolder onCreateViewHolder(ViewGroup group, int i) {
            View view = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_fund_manager_history_performance, group, false);
            return new HistoryPerformanceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryPerformanceViewHolder holder, int position) {
            FundManagerResponse.Data.Manager.History data = history.get(position);
            // Dates arrive as yyyy-MM-dd and are shown as yyyy年MM月dd日, so 2015-03-01 becomes
            // 2015年03月01日. An empty begin date gives an empty string.
            String beginDate = TextUtils.isEmpty(data.beginDate) ? "" :
                    DateUtils.reformatDateTimeStr(data.beginDate, "yyyy-MM-dd", "yyyy年MM月dd日");
            // The end date 至今 is shown as it is, not parsed as a date. Begin 2015-03-01 with end
            // 至今 shows "2015年03月01日 - 至今".
            String endDate = "至今".equals(data.endDate) ? data.endDate :
                    TextUtils.isEmpty(data.endDate) ? "" :
                            DateUtils.reformatDateTimeStr(data.endDate, "yyyy-MM-dd", "yyyy年MM月dd日");
            holder.tvPeriod.setText(beginDate.concat(" - ").concat(endDate));
            holder.tvName.setText(data.name);
            holder.tvCorporation.setText(data.corporation);
            // A percent sign is appended to cpRate, so 12.5 shows as 12.5%; a null or empty rate
            // shows blank.
            holder.tvReturnRate.setText(TextUtils.isEmpty(data.cpRate) ? "" :data.cpRate.concat("%"));
            holder.tvType.setText(data.type == null ? "" : data.type);
        }

        @Override
        public int getItemCount() {
            int count = history == null ? 0 : history.size();
            AppLogger.e("TAG", "count = " + count);
            return count;
        }
    }


    /**
     * Draws a timeline down the left side of the history list: one line starting at the middle of
     * the first visible row's period text, plus a dot at the period text of each visible row.
     */
    public class PerformanceDecoration extends DividerItemDecoration {

        private Drawable dotDrawable;
        private Drawable lineDrawable;

        public PerformanceDecoration(Context context, int orientation) {
            super(context, orientation);
            dotDrawable = context.getResources().getDrawable(R.drawable.orange_dot);
            lineDrawable = context.getResources().getDrawable(R.drawable.gray_line);
        }

        @Override
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            // Only vertical lists are drawn; a horizontal orientation throws.
            throw new IllegalAccessError("Not Support Horizontal List!");
        }

        @Override
        public void drawVertical(Canvas canvas, RecyclerView parent) {
            int childCount = parent.getChildCount();
            // The dots start 20dp from the list's left edge.
            int left = DataConverter.dp2px(20.0F);
            if (parent.getChildCount() > 0) {
                View child = parent.getChildAt(0);
                View tvPeriod = child.findViewById(R.id.tv_period);
                // The line is centred under the dot and is 1dp wide. With a dot 10px wide and left
                // at 40px, it spans from x 45 to 45 plus 1dp, and it runs from the first row's
                // period midpoint to the bottom of the canvas.
                lineDrawable.setBounds(dotDrawable.getIntrinsicWidth() / 2 + left,
                        child.getTop() + tvPeriod.getTop() + tvPeriod.getHeight() / 2,
                        dotDrawable.getIntrinsicWidth() / 2 + left + DataConverter.dp2px(1.0F),
                        canvas.getHeight());
                lineDrawable.draw(canvas);
                AppLogger.e("TAG", "line :"+ lineDrawable.getBounds());
            }
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                View tvPeriod = child.findViewById(R.id.tv_period);
                // The dot is centred vertically on the period text. With child top 100, text top
                // 8, text height 20 and dot height 10, its bounds run from 113 to 123.
                dotDrawable.setBounds(left,
                        child.getTop() + tvPeriod.getTop() + tvPeriod.getHeight() / 2 - dotDrawable.getIntrinsicHeight() / 2,
                        dotDrawable.getIntrinsicWidth() + left,
                        child.getTop() + tvPeriod.getTop() + tvPeriod.getHeight() / 2 + dotDrawable.getIntrinsicHeight() / 2);
                AppLogger.e("TAG", "point :" + dotDrawable.getBounds());
                dotDrawable.draw(canvas);
            }
        }
    }

    /**
     * Index of the manager currently shown. handleResponse resets it and the arrow clicks change
     * it.
     */
    private int position;
    private List<FundManagerResponse.Data.Manager> managers;
    private HistoryPerformanceAdapter historyAdapter;

    private void initViews(){
        ButterKnife.bind(this);
        mRccvHistoryPerformance.setLayoutManager(new MyLinearLayoutManager(this));
        historyAdapter = new HistoryPerformanceAdapter();
        // The decoration is added before the adapter, and nested scrolling is off so the list
        // moves with its enclosing layout.
        mRccvHistoryPerformance.addItemDecoration(new PerformanceDecoration(this, 1));
        mRccvHistoryPerformance.setAdapter(historyAdapter);
        mRccvHistoryPerformance.setNestedScrollingEnabled(false);
    }

    private void bindManager(FundManagerResponse.Data.Manager manager) {
        ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(manager.avatar), mIvAvatar);
        mTvName.setText(manager.name);
        mTvDegree.setText(manager.edu);
        mTvResume.setText(manager.resume);
        // Each return rate gets a percent sign, or shows blank when empty, in the same way as the
        // history rows.
        mTvReturnRateTotal.setText(TextUtils.isEmpty(manager.returnEs) ? "" : manager.returnEs.concat("%"));
        mTvReturnRate6Month.setText(TextUtils.isEmpty(manager.return6M) ? "" : manager.return6M.concat("%"));
        mTvReturnRate1Year.setText(TextUtils.isEmpty(manager.return1Y) ? "" : manager.return1Y.concat("%"));
        mTvReturnRate2Year.setText(TextUtils.isEmpty(manager.return2Y) ? "" : manager.return2Y.concat("%"));
        mTvReturnRate3Year.setText(TextUtils.isEmpty(manager.return3Y) ? "" : manager.return3Y.concat("%"));
        historyAdapter.setDataList(manager.history);
        // Hiding previous at index 0 and next at the last index keeps the arrow clicks within 0 to
        // size minus 1. With three managers at position 2, only previous shows.
        mPrevious.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        mNext.setVisibility(position == managers.size() - 1 ? View.GONE : View.VISIBLE);
    }

    private void handleResponse(FundManagerResponse response) {
        // If the list is null or empty, nothing is bound and the blank cover stays in place.
        managers = response.data.managers;
        if (managers != null && managers.size() > 0) {
            AppLogger.e("TAG", "managers :"+ managers.size());
            // Starting at 0 means each new response shows the first manager and hides the previous
            // arrow.
            position = 0;
            bindManager(managers.get(position));
            hideBlankCover();
        }
    }


    @OnClick({R.id.next, R.id.previous})
    @Override
    public void onClick(View view) {
        AppLogger.e("TAG", "Clicked: "+ view.getId());
        switch (view.getId()) {
            case R.id.next:
                // The pre-increment and pre-decrement move position before the lookup, so the
                // field always matches the manager being shown.
                bindManager(managers.get(++position));
                break;
            case R.id.previous:
                bindManager(managers.get(--position));
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.tv_more)
    public void onShowMoreResume(ToggleButton toggleButton, boolean isChecked) {
        if (isChecked) {
            mTvResume.setMaxLines(Integer.MAX_VALUE);
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
        } else {
            mTvResume.setMaxLines(3);
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.fund_manager));
        setContentView(R.layout.activity_fund_manager);
        initViews();

        FundManagerParam param = new FundManagerParam();
        // The product id from the launching intent is sent as the request's code.
        param.code = getIntent().getStringExtra("PRODUCT_ID");
        RequestSender.startRequest(param, ServiceMap.FUND_MANAGER, this, new int[]{4, 18});
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        // The superclass handles the success first. Only FUND_MANAGER replies are handled here,
        // and any other key is ignored.
        super.onRequestSuccess(task);
        switch (task.key) {
            case FUND_MANAGER:
                handleResponse((FundManagerResponse)task.response);
                break;
        }
    }

}
