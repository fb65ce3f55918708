/*
 * Lets the user add a bank card for charging. It first demands an opened MinSheng account, then
 * fetches pay info to fill the bank picker and pre-fill any default card. Picking a bank or typing
 * a card number drives the next button through updateNextButton. submitCardNo branches on the
 * shared channel value, either sending a CMBC bind request or handing off to AddCardActivity. A
 * successful bind response opens ChargeAddCardConfirmActivity with request code 520, whose result
 * decides between a success dialog and a failure dialog. Request code 625 triggers a fresh pay
 * info fetch.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.cash.AddCardActivity;
import com.priratra.finance.data.UserBankVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.param.AddCardParam;
import com.priratra.finance.param.PayInfoParam;
import com.priratra.finance.response.MessageCipherResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.ui.BankPickerAdapter;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.EditTextWatcher;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.NextButtonUpdater;
import com.priratra.finance.utils.SpacedDigitTextWatcher;

public class ChargeAddCardActivity extends BlankIfRequestFailActivity implements NextButtonUpdater
{
   private Button nextButton;
   private TextView cardNoDisplay;
   TextView bankNameView;
   /**
    * Static, so the user info from the last pay info response is shared by every instance of this
    * activity. It is forwarded to AddCardActivity on the channel "1" path.
    */
   private static PayInfoResponse.Data.UserInfo userInfo;
   String bankId;
   BankPickerAdapter bankAdapter;
   /**
    * Static like userInfo. Null means no card is locked in, which leaves the card number field
    * editable and makes updateNextButton require typed digits.
    */
   private static UserBankVo selectedBank;
   private EditText cardNoInput;
   private Toast toast;
   /**
    * Channel of the last non-null bank shown, starting at "0". submitCardNo reads it to pick the
    * bind path, and showBank(null) leaves it unchanged.
    */
   static String channel = "0";
   private Intent intent;
   
   @Override
   protected void onCreate( Bundle savedInstanceState ){
      super.onCreate( savedInstanceState );
      // Without an opened MinSheng account the screen closes straight away after starting the
      // account opening flow, so no layout is set and no request is made.
      if (!LoginState.isUserMinShengAccountOpened()){
         OpenMinShengAccountDialogActivity.startOpenAccount(this);
         finish();
      }
      else{
         setTitle(R.string.addcard);
         setContentView(R.layout.activity_add_paycard);
         initViews();
         // 查询银行卡
         requestPayInfo();
      }
  
   }
   
   private void initViews(){
      // One Toast is reused so repeated validation messages replace its text instead of stacking
      // new toasts.
      toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
      cardNoInput = (EditText) findViewById(R.id.edtCardNo);
      cardNoDisplay = (TextView) findViewById(R.id.tvCardNo);
      bankNameView = (TextView) findViewById( R.id.tvBankName );
      // Two watchers listen to the field; submitCardNo and updateNextButton both strip spaces
      // before using the text.
      cardNoInput.addTextChangedListener(new SpacedDigitTextWatcher());
      cardNoInput.addTextChangedListener(new EditTextWatcher(this));
      bankAdapter = new BankPickerAdapter( this );
      findViewById( R.id.ll_bank_picker ).setOnClickListener( this );
      nextButton = (Button) findViewById(R.id.next);
      nextButton.setOnClickListener(this);
   }
   
   @Override
   public void onRequestSuccess( NetworkTask task ){
      super.onRequestSuccess( task );
      // 返回查询的银行卡列表
      switch( task.key ){
         case PAY_INFO:
            handlePayInfo( (PayInfoResponse) task.response );
            // The blank cover is lifted only after pay info arrives, so the form stays hidden
            // until the bank list and default card are applied.
            hideBlankCover();
            break;
         case CMBC_BIND_CARD:
            {
               Intent intent = new Intent( this, ChargeAddCardConfirmActivity.class );
               // The cipher travels under BIND_CARD_CONTEXT and the message under SUCCESS_MESSAGE.
               // The confirm screen hands that message back on success, where onActivityResult
               // shows it.
               intent.putExtra( "BIND_CARD_CONTEXT", ((MessageCipherResponse) task.response).getCipher());
               intent.putExtra("SUCCESS_MESSAGE", ((MessageCipherResponse)task.response).getMessage());
               startActivityForResult( intent, 520 );
            }
            break;
      }
   }
   
   @Override
   public void onClick( View v ){
      switch( v.getId() ){
         case R.id.ll_bank_picker:
            showBankPicker();
            break;
         case R.id.next:
            submitCardNo();
            break;
      }
      
   }
   
   private void showBankPicker(){

      final Dialog dialog = new Dialog( this, R.style.dialog_common );
      View dialogView = View.inflate( this, R.layout.dialog_bank_picker, null );
      dialog.setContentView(dialogView);
      // With an empty bank list the inflated picker content is replaced by an empty view, and
      // tapping its root only dismisses the dialog.
      if (bankAdapter.getCount() == 0) {
         dialog.setContentView(R.layout.bank_picker_emptyview);
         View view = dialog.findViewById(R.id.rootview);
         view.setOnClickListener(new DialogDismissClickListener(this,dialog));
      } else {
         ListView listView = (ListView) dialog.findViewById(R.id.bank_picker_list);
         listView.setAdapter(bankAdapter);
         listView.setOnItemClickListener(new BankItemClickListener(this,dialog));   
      }
      dialog.show();   
      
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode,Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
      // Request 625 only refreshes pay info; its result code and data are not looked at.
      case 625:
         requestPayInfo();
         break;
      case 520:
         switch (resultCode) {
         case RESULT_OK:
               // The message comes from data when it carries a non-empty SUCCESS_MESSAGE. If data
               // is null or the message is empty, the fallback string resource is shown instead.
               CommonDialog bankCardAddSuccessDialog = new CommonDialog(this, 305);
              if (data != null && !TextUtils.isEmpty( data.getStringExtra("SUCCESS_MESSAGE"))) {
                  bankCardAddSuccessDialog.setMessage(data.getStringExtra("SUCCESS_MESSAGE"));
              } else {
                  bankCardAddSuccessDialog.setMessage(R.string.cmbc_offline_tranfer_accounts_message);
              }
              bankCardAddSuccessDialog.setButtonView(R.layout.common_dialog_single_btn_footer);
              bankCardAddSuccessDialog.setImageRes(R.drawable.invest_processing);
              bankCardAddSuccessDialog.findViewById(R.id.title).setVisibility(View.GONE);
              bankCardAddSuccessDialog.setNegativeButton("我知道了",new OpenMyCardListener(this));
              bankCardAddSuccessDialog.show();            
              break;
            // 246 is the result code ChargeAddCardConfirmActivity sets when its bind flow returns
            // 2, so this branch shows the failure dialog with a retry message.
            case 246:
               CommonDialog dialog = new CommonDialog(this, 305);
               dialog.setTitle("提示");
               dialog.setMessage("添加银行卡失败，请重试。");
               dialog.setImageRes(R.drawable.invest_fail);
               dialog.setButtonView(R.layout.common_dialog_single_btn_footer);
               dialog.setNegativeButton("我知道了", new DismissDialogListener(this,dialog));
               dialog.show();
               break;
            default:
               break;
         }
         break;
      }
   }
   
   private void handlePayInfo( PayInfoResponse payInfo ){
      bankAdapter.setBankList( payInfo.data.bank_list );
      bankAdapter.notifyDataSetChanged();
      userInfo = payInfo.data.userInfo;
      // A default bank only counts when it has a non-empty fullCardNo. Otherwise the form resets
      // to manual entry, and the next button is not re-evaluated here.
      if( payInfo.data.defaultBank != null && !TextUtils.isEmpty( payInfo.data.defaultBank.fullCardNo ) ){
         // card exists
         showBank( payInfo.data.defaultBank );
         updateNextButton();
      }
      else{
         showBank((UserBankVo) null);
      }
   }
   /**
    * The same request runs on create and after the 625 result. Its success lands in
    * onRequestSuccess under PAY_INFO.
    */
   private void requestPayInfo(){
      RequestSender.startRequest( new PayInfoParam(),ServiceMap.PAY_INFO, this, new int[] { 18, 4 } );
   }
        
   /**
    * Stores the bank in the static selectedBank. It switches the form between an editable number
    * field for null and a locked, read-only display for a real bank.
    */
   private void showBank(UserBankVo bank) {
      selectedBank = bank;
      if (selectedBank == null) {
        findViewById(R.id.ll_bank_picker).setClickable(true);
        cardNoInput.setVisibility(View.VISIBLE);
        cardNoDisplay.setVisibility(View.GONE);
        cardNoDisplay.setText("");
        bankNameView.setText("");
      } else {
        bankNameView.setCompoundDrawables(null, null, null, null);
        findViewById(R.id.ll_bank_picker).setClickable(false);
        cardNoInput.setVisibility(View.GONE);
        // The full number is copied into the hidden input because submitCardNo reads the card
        // number only from that field.
        cardNoInput.setText(selectedBank.fullCardNo);
        cardNoDisplay.setVisibility(View.VISIBLE);
        // Inserts a space after every group of four characters. For example, "1234567890" becomes
        // "1234 5678 90", and a 16-character number ends with a trailing space.
        cardNoDisplay.setText(selectedBank.fullCardNo.replaceAll("(.{4})", "$1 "));
        bankNameView.setText(selectedBank.bankType);
        bankId = selectedBank.bankId;
        channel = selectedBank.channel;
      }
   }
   
   void submitCardNo(){
      // Spaces are removed before the length check, so "1234 5678 9012" becomes a 12-character
      // string and passes. Only the lower bound of 12 is enforced here.
      String cardNo = cardNoInput.getText().toString().replaceAll(" ", "");
      if( cardNo.length() < 12 ){
         toast.setText("请输入12-19位真实卡号");
         toast.show();
      }
      else{
         // Channel "0" sends a CMBC bind request whose reply comes back in onRequestSuccess.
         // Channel "1" opens AddCardActivity with user info, bank id, card number and shown bank
         // name. Any other channel does nothing.
         switch(channel){
         case "0":
            AddCardParam param = new AddCardParam();
            param.bankId = bankId;
            param.cardId = cardNo;
            param.bindMode = "1";
            RequestSender.startRequest( param, ServiceMap.CMBC_BIND_CARD, this, new int[] { 18, 4 } );
            break;
         case "1":
            intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("bankId", bankId);
            intent.putExtra("cardNo", cardNo);
            intent.putExtra("bankName", bankNameView.getText().toString());
            startActivity(intent);        
            break;
         default:
            break;
         }
      }
   }
   
    @Override
    public void updateNextButton() {
      // Disabled when no bank is locked in and the typed number is empty after removing spaces, or
      // whenever bankId is empty. For example, a typed card with no bank picked still leaves the
      // button disabled.
      if ((selectedBank == null &&  TextUtils.isEmpty(cardNoInput.getEditableText().toString().replace(" ", "")))||TextUtils.isEmpty(bankId)) {
         nextButton.setEnabled(false);
      }
      else {
         nextButton.setEnabled(true);
      }
    }
}
