/*
 * Lists the user's loans currently offered for transfer and lets the user revoke an offer. The
 * adapter fills each row with loan value, transfer price, discount ratio and remaining shares, and
 * its revoke button calls back into the fragment through TransferCancelCallback. The fragment asks
 * for confirmation in a CommonDialog and sends a CANCEL_TRANSFER request when the user confirms.
 * On success it tells the parent fragment that transfers changed and opens MinShengAgentActivity
 * with the context returned by the server.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.loantransfer.LoanTransferChangeListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.param.CancelTransferParam;
import com.priratra.finance.response.MinShengBaseResponse;
import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.DataConverter;

public class TransferingUserLoanListFragment extends UserLoanListFragment implements LoanTransferChangeListener, TransferCancelCallback {
    /**
     * Positive-button handler of the confirm dialog; it holds the id given to cancelTransfer so
     * the request goes out only after the user confirms.
     */
    public class ConfirmTransferCancelListener implements DialogInterface.OnClickListener {
        private String productId;

        public ConfirmTransferCancelListener(String productId) {
            this.productId = productId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            cancelTransferRequest(productId);
        }
    }

    public static class TransferingLoanAdapter extends UserLoanListAdapter {
        /**
         * One listener instance serves every row; it finds the loan from the position stored in
         * the clicked button's tag.
         */
        private View.OnClickListener clickListener = new CancelTransferClickListener();
        /**
         * The constructor replaces this default with its argument, so the callback used at click
         * time is the one the fragment passes in.
         */
        TransferCancelCallback transferListener = new NoopTransferCancelCallback(this);

        public TransferingLoanAdapter(Context context, TransferCancelCallback transferListener) {
            super(context);
            this.transferListener = transferListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            UserLoanListResponse.Data.Loan loan = getItem(position);

            TextView statusText = (TextView) view.findViewById(R.id.status);
            statusText.setVisibility(View.GONE);

            TextView titleValue1 = (TextView) view.findViewById(R.id.title1);
            titleValue1.setText(R.string.loan_value);

            TextView value1 = (TextView) view.findViewById(R.id.value1);
            String txt = DataConverter.getMoneyString(loan.loanPice, 2, false);
            value1.setText(TextSpanUtils.getText(txt, "元/份"));

            TextView titleValue2 = (TextView) view.findViewById(R.id.title2);
            titleValue2.setText(R.string.transfer_price);

            TextView value2 = (TextView) view.findViewById(R.id.value2);
            txt = DataConverter.getMoneyString(loan.resultPice, 2, false);
            value2.setText(TextSpanUtils.getText(txt, "元/份"));

            TextView titleValue3 = (TextView) view.findViewById(R.id.title3);
            titleValue3.setText(R.string.discount_ratio);

            TextView value3 = (TextView) view.findViewById(R.id.value3);
            // The ratio is scaled by 100 before formatting, so a discountRatio of 0.05 is
            // formatted from 5 and shown with a "%" suffix.
            txt = DataConverter.getMoneyString(loan.discountRatio * 100, 2);
            value3.setText(TextSpanUtils.getText(txt, "%"));

            View actionBtnWrapper = view.findViewById(R.id.uplan_action_btn_wrapper);
            actionBtnWrapper.setVisibility(View.VISIBLE);

            TextView extraInfo = (TextView) view.findViewById(R.id.extra_info);
            // Shows remaining over initial shares, e.g. share 3 and initShare 10 give 剩余份数3/10.
            extraInfo.setText("剩余份数" + loan.share + "/" + loan.initShare);

            TextView actionBtn = (TextView) view.findViewById(R.id.action_btn);
            actionBtn.setText("撤销");
            // The tag is rewritten on every bind because row views are recycled; a stale tag would
            // point the click at another loan.
            actionBtn.setTag(Integer.valueOf(position));
            actionBtn.setOnClickListener(clickListener);

            return view;
        }

        private class CancelTransferClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                int position = ((Integer) view.getTag()).intValue();

                UserLoanListResponse.Data.Loan loan = (UserLoanListResponse.Data.Loan) getItem(position);
                // The loan's transId is what the fragment receives as productId and later sends in
                // CancelTransferParam.
                transferListener.cancelTransfer(loan.transId);
            }
        }
    }

    @Override
    protected ListAdapterBase<?> createAdapter() {
        // Passes this fragment as the TransferCancelCallback, so revoke clicks land in
        // cancelTransfer below.
        return new TransferingLoanAdapter(getActivity(), this);
    }

    @Override
    protected String getListType() {
        // List type this subclass supplies to UserLoanListFragment for its query.
        return "OF_TRANSFERRED";
    }

    @Override
    public void cancelTransfer(String productId) {
        // Only the positive button leads to cancelTransferRequest, and it dismisses the dialog
        // before the request is sent.
        CommonDialog dialog = new CommonDialog(getActivity(), 302);
        dialog.setTitle(R.string.revoke_transfer);
        dialog.setMessage(R.string.confirm_to_cancel_transfer);
        dialog.setNegativeButton(R.string.cancel, new DismissCancelListener(this));
        dialog.setPositiveButton(R.string.confirm, new ConfirmTransferCancelListener(productId));
        dialog.show();
    }

    void cancelTransferRequest(String productId) {
        CancelTransferParam param = new CancelTransferParam();
        param.productId = productId;

        RequestSender.startRequest(param,
                ServiceMap.CANCEL_TRANSFER, this,
                new int[] { 18 });
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
            case CANCEL_TRANSFER:
                // Requires the parent fragment to implement LoanTransferChangeListener; otherwise
                // this cast throws ClassCastException.
                LoanTransferChangeListener listener = (LoanTransferChangeListener) getParentFragment();
                listener.onTransferChanged();

                // The response is cast to MinShengBaseResponse and its data.context is handed
                // unchanged to the agent activity.
                MinShengBaseResponse response = (MinShengBaseResponse) task.response;
                String returnContext = response.data.context;
                MinShengAgentActivity.startAgent(getActivity(),
                        535,
                        returnContext);
                break;
        }

        // Runs for every key, after the cancel-specific handling, so base-class handling of other
        // requests still happens.
        super.onRequestSuccess(task);
    }

    @Override
    public void onTransferChanged() {
        // 当转让有变化的时候就刷新界面吧
        refresh(true);
    }

}
