/*
 * Shared base for KQ charge screens. onCreate builds a KQChargeManager and registers this activity
 * as its status listener, so subclasses must call super.onCreate before using chargeController.
 * The start and end callbacks show and hide one loading dialog, and the completion callback sets
 * an activity result and opens a result dialog. Each result dialog uses this activity as its
 * dismiss listener, so closing it finishes the screen with that result already set.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;
import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.data.IKQChargeResult;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.ui.dialog.KQChargeLoadingDialog;
import com.priratra.finance.ui.dialog.KQChargeResultDialog;

public class KQChargeActivityBase extends BlankIfRequestFailActivity implements DialogInterface.OnDismissListener,KQChargeManager.ChargeStatusListener {
     protected KQChargeManager chargeController;
     private KQChargeLoadingDialog loadingDialog;

     void showSuccessDialog() {
       KQChargeResultDialog successDialog = new KQChargeResultDialog(this);
       successDialog.setResult("0");
       successDialog.setOnDismissListener(this);
       successDialog.show();
     }

    @Override
    public void onChargeTransactionComplete(IKQChargeResult result) {
        // Status "0" maps to result 596 and the success dialog, and "2" maps to 66 and the
        // processing dialog. Status "1" maps to 416 and an error dialog with the result's message.
        // Any other status sets no result and shows nothing.
        switch (result.getStatus()) {
            case "0":
                setResult(596);
                showSuccessDialog();
                break;
            case "2":
                setResult(66);
                showProcessingDialog();
                break;
            case "1":
                setResult(416);
                showErrorDialog(result.getErrorMessage());
                break;
        }
    }

    void showErrorDialog(String msg) {
       CommonDialog errorDialog = new CommonDialog(this, 301);
       errorDialog.setTitle(R.string.notice_title);
       errorDialog.setMessage(msg);
       errorDialog.setOnDismissListener(this);
       errorDialog.show();       
    }

    void showProcessingDialog(){
       KQChargeResultDialog processingDialog = new KQChargeResultDialog(this);
       processingDialog.setResult("2");
       processingDialog.setOnDismissListener(this);
       processingDialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       chargeController = new KQChargeManager();
       chargeController.setKQChargeStatusListener(this);
       loadingDialog = new KQChargeLoadingDialog(this);
    }
     
    @Override
    public void onChargeStart() {
       // The isShowing checks mean a repeated start or end callback neither re-shows nor
       // re-dismisses the loading dialog.
       if (!loadingDialog.isShowing()) {
          loadingDialog.show();
       }
     }
     
    @Override
    public void onChargeEnd() {
       if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
       }
    }
     
    @Override
    public void onDismiss(DialogInterface dialog) {
       finish();
    }
}
