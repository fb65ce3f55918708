/*
 * Lists the user's loans that are being repaid, with a second mode for choosing loans to transfer.
 * displayMode decides which list type is requested (REPAYING_LOAN or PRE_TRANSFERRED), which empty
 * view is shown, and which mode the adapter is given; toggleDisplayMode flips it and calls
 * refresh. The adapter shows status, original amount, repaid and remaining amounts, terms left,
 * and a transfer button for transferable loans. A result with request code 23 and RESULT_OK calls
 * the parent fragment's onTransferChanged, and this fragment's own onTransferChanged refreshes the
 * list.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.loantransfer.LoanTransferChangeListener;
import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.DataConverter;

public class RepayingUserLoanListFragment extends UserLoanListFragment implements LoanTransferChangeListener {
    /**
     * Mode the fragment starts in and the one resetDisplayMode returns to.
     */
    private static final DisplayMode defaultMode = DisplayMode.Normal;
    /**
     * Fragment显示模式,默认显示为normal模式
     */
    private DisplayMode displayMode = defaultMode;

    public RepayingUserLoanListFragment() {
    }

    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new RepayingLoanAdapter(this);
    }

    @Override
    protected String getListType() {
        return inTransferMode() ? "PRE_TRANSFERRED" : "REPAYING_LOAN";
    }

    public boolean inTransferMode() {
        return DisplayMode.Transfer == displayMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, including the super call.
        if (Activity.RESULT_OK == resultCode) {
            // 通知父Fragment转让状态已变更
            if (23 == requestCode) {
                // The cast needs the parent fragment to implement LoanTransferChangeListener;
                // otherwise it throws ClassCastException, or the call throws NullPointerException
                // when there is no parent fragment.
                LoanTransferChangeListener listener = (LoanTransferChangeListener) getParentFragment();
                listener.onTransferChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTransferChanged() {
        refresh(true);
    }

    /**
     * With two modes, one toggle always lands on Normal; when already in Normal nothing happens,
     * not even a refresh.
     */
    public void resetDisplayMode() {
        if (defaultMode != this.displayMode) {
            toggleDisplayMode();
        }
    }

    public void toggleDisplayMode() {
        // The mode flips first, so the checks below read the new mode: entering Transfer sets the
        // transferable-empty layout, and returning to Normal logs the DebtTransfer event and
        // restores the blank page layout. getListAdapter must return the RepayingLoanAdapter from
        // createAdapter; its private setDisplayMode is reachable because the adapter is a nested
        // class.
        this.displayMode = inTransferMode() ? DisplayMode.Normal : DisplayMode.Transfer;
        if (inTransferMode()) {
            setEmptyView(R.layout.loan_transferable_list_empty_layout);
        } else {
            AnalyticsEvents.onEvent("DebtTransfer");
            setEmptyView(R.layout.blank_page_layout);
        }
        ((RepayingLoanAdapter) getListAdapter()).setDisplayMode(displayMode);
        // refresh runs last, after both getListType and the adapter reflect the new mode.
        refresh(true);
    }

    /**
     * 交互模式
     */
    enum DisplayMode {
        /**
         * 普通
         */
        Normal,

        /**
         * 转让模式
         */
        Transfer;
    }

    /**
     * 还款中的借款列表
     */
    public static class RepayingLoanAdapter extends UserLoanListAdapter {

        /**
         * One listener is shared by every row; each action view carries its row position as its
         * tag.
         */
        private View.OnClickListener actionClickListener = new RepayingLoanTransferClickListener(this);

        /**
         * 当前列表所在的Fragment
         */
        Fragment parentFragment;

        // 显示模式
        private DisplayMode displayMode = DisplayMode.Normal;

        /**
         * The context comes from parent.getActivity(), which is null while the fragment is not
         * attached.
         */
        public RepayingLoanAdapter(Fragment parent) {
            super(parent.getActivity());
            this.parentFragment = parent;
        }

        /**
         * Private, but called from the outer fragment in toggleDisplayMode.
         */
        private void setDisplayMode(DisplayMode mode) {
            this.displayMode = mode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserLoanListResponse.Data.Loan loan = getItem(position);
            View v = super.getView(position, convertView, parent);
            TextView tvState = (TextView) v.findViewById(R.id.status);
            tvState.setText(loan.status);

            TextView title = ((TextView) v.findViewById(R.id.title1));
            title.setText("原始投资金额");
            TextView value = ((TextView) v.findViewById(R.id.value1));
            value.setText(DataConverter.getMoneyString(Double.valueOf(loan.amount), 2, true));

            title = ((TextView) v.findViewById(R.id.title2));
            title.setText("已收本息");
            TextView yieldValue = ((TextView) v.findViewById(R.id.value2));
            yieldValue.setText(DataConverter.getMoneyString(loan.repaid, 2, false));
            yieldValue.setTextColor(context.getResources().getColor(R.color.orange_v3_0));

            title = ((TextView) v.findViewById(R.id.title3));
            title.setText("待收本息");
            value = ((TextView) v.findViewById(R.id.value3));
            value.setText(DataConverter.getMoneyString(Double.valueOf(loan.toRepay), 2, false));

            v.findViewById(R.id.uplan_action_btn_wrapper).setVisibility(View.VISIBLE);

            TextView extraInfo = (TextView) v.findViewById(R.id.extra_info);
            // Shows terms left over total terms; for example termsLeft 3 and termsintotal 12 give
            // "3/12期".
            extraInfo.setText(loan.termsLeft + "/" + loan.termsintotal + "期");

            // 可转让标的,以及转让管理
            TextView action = (TextView) v.findViewById(R.id.action_btn);
            action.setText(R.string.transfer);
            action.setTag(position);
            action.setOnClickListener(actionClickListener);
            // Visibility is set on every call because convertView rows are reused, so a
            // non-transferable loan must hide a button that a reused row may still show.
            action.setVisibility(loan.isTransferable() ? View.VISIBLE : View.GONE);

            return v;
        }

    }
}
