/*
 * Runs the bank-card binding screen for a private client, taking a JSON `Sdk_BindCardEntity` from
 * the fragment arguments. It prefills the client, bank and mode fields, and locks every field the
 * entity already supplies. The user picks a bind mode, requests an SMS or voice code, and types a
 * trading password into a `PassGuardEdit`. The bind request then goes through
 * `Sdk_HttpTool.doPost` to one of two endpoints chosen by the mode. Network callbacks pass their
 * outcome to `mHandler` as message codes: 12 shows a toast, 6 to 10 drive the send-code button and
 * its countdown, 13 launches UPPay, 114 finishes with a success result and 115 shows
 * `FailFragment`. Loading-dialog and result state is shared with `PayMainActivity` through its
 * static fields `dialogLoading`, `isback`, `isSuccess` and `contentShowing`.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_AreaAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_BankList;
import com.landania.pay.model.Sdk_BindCardEntity;
import com.landania.pay.model.Sdk_BindCardSureEntity;
import com.landania.pay.model.Sdk_BindCardSuccessEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_ProvinceCity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment relies on the lifecycle order. `onCreateView` parses the arguments into
 * `bindCardEntity`, `bankNo`, `bindMode`, `random` and `ylMobile`. `onViewCreated` then reads
 * those fields to fill the views and to key the password field, so moving the parse later would
 * leave the screen empty and the cipher key null.
 */
public class BindCardPriFragment extends Fragment
{
    /**
     * Host activity captured in `onCreateView`. Resource lookups, toasts, dialogs and result codes
     * all go through it, so it is null until the view is being created.
     */
    Activity mActivity;
    /**
     * Extra information text, made visible for the top-up label and mode "1" and hidden for the
     * withdrawal label and mode "0".
     */
    TextView tvShow2;
    // 倒计时秒数
    int time = 60;
    private TextView tvShow1, tv_yuyin;
    private TextView tvRealName, tvResetPWD;
    private TextView tvIdCode;
    TextView tv_bindcard_xiugai;
    /**
     * `etMobile` starts disabled and is enabled only after the modify link is pressed.
     * `etBankName` and `etBankAcc` are enabled only when the entity lacks their values.
     */
    EditText etMobile, etBankName, etBankAcc;
    Button btnSendSmsCheck, btnSubmit;
    ImageView btnCreateAccountCheck;
    private RelativeLayout rlCreateAccountAgreeIv, rlCreateAccountAgreeTv;
    LinearLayout llProtocol, ll_cardbind_pwd, ll_cardbind_sms;
    /**
     * Encryption random taken from the entity's `randomForEnc`. `SetGuardEditOther` passes it to
     * the password field as its cipher key, so it must be set before `InitGuardEdit` runs.
     */
    private String random;
    /**
     * Becomes true once the modify-phone link is tapped, and no shown code sets it back. While
     * true, the phone sent in the bind and SMS requests is read from `etMobile`; otherwise the
     * entity's mobile is used.
     */
    boolean isXiugai = false;
    /**
     * Agreement checkbox state, reset to false each time the view is created. It is checked only
     * when the chosen mode label is the top-up one.
     */
    boolean isAgree = false;
    /**
     * View shown while the secure keyboard is up and hidden when it closes, through `showAction`
     * and `hideAction`.
     */
    View pwdAdaptationView;

    EditText etSms;
    /**
     * Snapshot of the SMS field taken in the submit handler right before `notNullSmsCheck` reads
     * it.
     */
    String strSms;
    /**
     * Output of the password field, filled only after `encryptOnly` passes, and sent as
     * `tradePwd`.
     */
    String payStr = "";
    PassGuardEdit pgePay;
    /**
     * Raw argument JSON. It is kept so the reset-password screen receives exactly the same data.
     */
    String jsondata = "";
    /**
     * Phone number sent as `mobile` in the bind request: the typed value when `isXiugai` is set,
     * otherwise the entity's mobile.
     */
    String phoneNumber;
    /**
     * `bindMode` starts from the entity and is overwritten by a popup selection. Its "0" or "1"
     * value chooses the bind endpoint. `tnHao` holds the order id returned by a successful bind.
     */
    String bankNo, bindMode, tnHao;
    /**
     * Starts as an empty entity, so getter calls in `onViewCreated` still have an object when no
     * "jsondata" argument was given.
     */
    Sdk_BindCardEntity bindCardEntity = new Sdk_BindCardEntity();
    /**
     * Written by the bind callback and read later by handler cases 13 and 114. Those cases
     * therefore see whatever the most recent response parsed into.
     */
    Sdk_BindCardSuccessEntity bindCardSuccessEntity = new Sdk_BindCardSuccessEntity();
    /**
     * Initialised from the entity's mobile. It is cleared when the bind mode is "0", so the
     * `ylMobile` parameter is sent empty in that mode.
     */
    String ylMobile = "";

    /**
     * Validates `strSms`, which the caller must assign first. Any failure sends a code-12 toast
     * and returns false. For example, "12345" has 5 characters and fails, while "123456" passes.
     */
    final boolean notNullSmsCheck()
    {
        boolean flag = false;

        // An empty snapshot counts as no code entered, and the user is asked to type one.
        if (etSms.getText() == null || "".equals(strSms))
        {
            Message msgertop = new Message();
            msgertop.what = 12;
            msgertop.obj = "您还没有输入短信验证码！";
            mHandler.sendMessage(msgertop);
        } else
        {
            int len = strSms.length();
            // Only the length is checked, so any six or more characters pass here.
            if (len < 6)
            {
                Message msgertop = new Message();
                msgertop.what = 12;
                msgertop.obj = "验证码输入错误";
                mHandler.sendMessage(msgertop);
            } else
            {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Builds and shows the drop-down for choosing a bind mode under `etBindMode`. Picking a row
     * stores its id in `bindMode` and its name in the field, which in turn fires the field's
     * `TextWatcher`.
     */
    final void popWindowContact(int layout, final List<Sdk_ProvinceCity> cities,
            final List<Sdk_BankList> mBanks, String datas)
    {
        // PopupWindow浮动下拉框布局
        View loginwindow = (View) LayoutInflater.from(getActivity()).inflate(
                layout, null);
        // The popup is created only for the "bindMode" caller, with its width set to the current
        // width of `etBindMode`. A field 600 px wide gives a 600 px popup, and the height wraps
        // the list.
        if (datas == "bindMode")
        {
            int len = etBindMode.getWidth();
            pWindowAdress = new PopupWindow(loginwindow, len,
                    LayoutParams.WRAP_CONTENT);
        }

        // The list is looked up by resource name in the host package, so the inflated layout must
        // contain an id named `drop_down_lv`.
        drop_down_contact_lv = (ListView) loginwindow.findViewById(getResources()
                .getIdentifier("drop_down_lv", "id",
                        mActivity.getPackageName()));
        // The adapter is filled from `cities` only when no bank list is supplied.
        if (mBanks == null)
        {
            areaAdapter = new Sdk_AreaAdapter(mActivity, cities);
            drop_down_contact_lv.setAdapter(areaAdapter);
        }

        drop_down_contact_lv
                .setOnItemClickListener(new OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v,
                            int index, long arg3)
                    {
                        // `index` is the tapped row position in `cities`. With the list built in
                        // `onViewCreated`, row 0 gives id "1" and row 1 gives id "0".
                        bindMode = cities.get(index).getId();
                        pWindowAdress.dismiss();
                        etBindMode.setText(cities.get(index).getName());
                    }
                });
        // to set focus able, so that the pop layout can response to the touch
        // event

        // 要为popWindow设置一个背景才有效
        pWindowAdress.setFocusable(true);

        // An empty `BitmapDrawable` is enough to give the popup a background, so outside touches
        // and the back key can dismiss it.
        pWindowAdress.setBackgroundDrawable(new BitmapDrawable());
        pWindowAdress.setOutsideTouchable(true);
        // Applies the focus and touch flags set above before the popup is shown.
        pWindowAdress.update();

        pWindowAdress.showAsDropDown(etBindMode);
    }

    /**
     * Sets the activity result, with the JSON text under the "context" extra. If `isback` is false
     * the code is 3. If it is true, the code is 1 when `isSuccess` is true and 2 otherwise. A
     * confirmed bind sets both flags first (`isback` at submit and `isSuccess` in case 114), so
     * that path returns 1.
     */
    public void setResultAnswer(String strJson)
    {
        Intent mIntent = new Intent();
        mIntent.putExtra("context", strJson);
        // 设置结果，并进行传送

        if (PayMainActivity.contentShowing)
        {
            // Clears the flag that the countdown thread checks on each pass, so any running
            // countdown stops waiting.
            PayMainActivity.contentShowing = false;
        }
        // `isback` is set to true when a bind request is sent. Code 3 therefore marks a result
        // produced before any bind was attempted.
        if (PayMainActivity.isback)
        {
            if (PayMainActivity.isSuccess)
            {
                mActivity.setResult(1, mIntent);
            } else
            {
                mActivity.setResult(2, mIntent);
            }

        } else
        {
            // Result code 3 is also what the back button sets directly.
            mActivity.setResult(3, mIntent);
        }

    }

    /**
     * Shows the shared loading dialog held in `PayMainActivity.dialogLoading`, posting the work to
     * the UI thread so network callbacks on any thread can call it.
     */
    void showDialog(final Activity activity, final String dialogContent)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Dismisses any earlier dialog first, so only one loading dialog is held and shown
                // at a time.
                if (PayMainActivity.dialogLoading != null)
                {
                    PayMainActivity.dialogLoading.dismiss();
                    PayMainActivity.dialogLoading = null;
                }
                PayMainActivity.dialogLoading = new DialogLoading(activity,
                        dialogContent);
                PayMainActivity.dialogLoading
                        .requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Neither the back key nor an outside touch can close it; only `hideDialog` or the
                // next `showDialog` removes it.
                PayMainActivity.dialogLoading.setCancelable(false);
                PayMainActivity.dialogLoading.setCanceledOnTouchOutside(false);
                PayMainActivity.dialogLoading.show();
            }
        });
    }

    /**
     * Dismisses the shared loading dialog on the UI thread.
     */
    void hideDialog(Activity activity)
    {
        try
        {
            // Blocks the calling thread for about one second before the dismissal is posted, so
            // the dialog stays up at least that long after a response.
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (PayMainActivity.dialogLoading != null)
                {
                    PayMainActivity.dialogLoading.dismiss();
                    PayMainActivity.dialogLoading = null;
                }
            }
        });
    }

    /**
     * Captures the activity, inflates the layout by resource name, and decodes the "jsondata"
     * argument into the entity and its derived fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        mActivity = (Activity) getActivity();
        // The layout is resolved by name through `getIdentifier`, so the host package must contain
        // a layout named `cmbc_card_bind_fragment`.
        View view = inflater.inflate(
                getResources().getIdentifier(
                        "cmbc_card_bind_fragment", "layout",
                        mActivity.getPackageName()), null);
        // Without arguments, or without a "jsondata" key, every derived field keeps its default
        // and the entity stays empty.
        if (getArguments() != null)
        {
            Bundle b = getArguments();
            if (b.containsKey("jsondata"))
            {
                jsondata = b.getString("jsondata");
                // fastjson maps the argument's keys onto `Sdk_BindCardEntity` properties.
                bindCardEntity = JSON.parseObject(jsondata,
                        Sdk_BindCardEntity.class);

                bankNo = bindCardEntity.getBankNo();
                bindMode = bindCardEntity.getBindMode();
                // The same `randomForEnc` value is later sent again as a request parameter,
                // through `getRandomForEnc()` in the bind entity.
                random = bindCardEntity.getRandomForEnc();
                ylMobile = bindCardEntity.getMobile();
            }
        }
        return view;
    }

    /**
     * Releases the secure password field before the view hierarchy goes away.
     */
    @Override
    public void onDestroyView()
    {
        if (pgePay != null)
        {
            // The method name `destory` is the one the password library exposes. The field is then
            // cleared, so a second destroy call is skipped.
            pgePay.destory();
            pgePay = null;
        }
        super.onDestroyView();
    }

    /**
     * Keyboard-show callback given to the password field. It reads `pwdAdaptationView` when the
     * keyboard opens, by which time `onViewCreated` has assigned it.
     */
    final doAction showAction = new doAction()
    {
        @Override
        public void doActionFunction()
        {
            pwdAdaptationView.setVisibility(View.VISIBLE);
        };
    };
    /**
     * Keyboard-hide callback that removes the adaptation view from the layout with `GONE`.
     */
    final doAction hideAction = new doAction()
    {
        @Override
        public void doActionFunction()
        {
            pwdAdaptationView.setVisibility(View.GONE);
        };
    };
    private ListView drop_down_contact_lv;

    private Sdk_AreaAdapter areaAdapter;
    /**
     * Created only inside `popWindowContact` and reused by the item-click listener to dismiss
     * itself.
     */
    PopupWindow pWindowAdress;
    EditText etBindMode;
    /**
     * Voice-code row, revealed after the first tap on the send-SMS button.
     */
    RelativeLayout rl_yuyin;
    /**
     * Phone used for the most recent SMS request. The voice-code request reuses it rather than
     * reading the field again.
     */
    String cardbindphone;
    /**
     * Looked up in the activity's view tree, not the fragment's, because the back button belongs
     * to the host layout.
     */
    private ImageView cmbc_backBtn;

    /**
     * Configures encryption on the password field. The RSA public key and its signature are read
     * from the properties under `RSA_PUBLIC_KEY` and `RSA_PUBLIC_KEY_SIG`, and `random` is used as
     * the cipher key.
     */
    private void SetGuardEditOther(PassGuardEdit pge)
    {
        // 设置公钥证书
        pge.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
                Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
        // 开启密码加密功能
        pge.setEncrypt(true);
        // `random` comes from the parsed entity. If it was never set, the field is keyed with
        // null.
        pge.setCipherKey(random);
        // 设置输入框显示空格，true显示空格，false不显示空格
        pge.setIsBlankSpace(false);
        // 设置软键盘弹出时事件
        pge.setKeyBoardShowAction(showAction);
        // 设置软键盘隐藏时事件
        pge.setKeyBoardHideAction(hideAction);
    }

    /**
     * Applies the input rules, then `SetGuardEditOther`, and calls `initPassGuardKeyBoard` last so
     * the keyboard is built with all settings in place.
     */
    public void InitGuardEdit(PassGuardEdit pge, String strSecNo)
    {
        // 确定按钮是否显示<非必须>
        pge.setButtonPress(true);
        // 密码输入框只接受字母和数字<非必须>
        pge.setInputRegex("[0-9a-zA-Z]");
        // 符号键盘弹出与关闭<非必须>
        pge.setSymbolKeyboardDisplay(false);
        // The pattern needs letters followed by a digit, or digits followed by a letter, and then
        // any letters or digits. "abc123" and "1a2b3c" can match it, but "abcdef" and "123456"
        // cannot, because each lacks either a digit or a letter.
        pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
        SetGuardEditOther(pge);

        pge.initPassGuardKeyBoard();
    }

    /**
     * Returns whether the agreement box is checked. If not, it sends a toast naming the agreement
     * `title` and returns false.
     */
    protected boolean checkIsAgree(String title)
    {
        if (!isAgree)
        {
            Message msgertop = new Message();
            msgertop.what = 12;
            msgertop.obj = "您尚未浏览并同意《" + title + "》";
            mHandler.sendMessage(msgertop);
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Validates the password field in three steps and sends the same format toast at the first
     * failure: the field is null or `getOutput3()` is zero, fewer than 6 characters, or
     * `checkMatch()` fails against the pattern set in `InitGuardEdit`.
     */
    public boolean encryptOnly(PassGuardEdit pge)
    {

        boolean flag = false;
        // A null field is caught here before any other call, so the later checks never run on
        // null.
        if (pge == null || pge.getOutput3() == 0)
        {
            Message msgertop = new Message();
            msgertop.what = 12;
            msgertop.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
            mHandler.sendMessage(msgertop);
        } else
        {

            // A five-character entry such as "ab123" stops here even though it would satisfy the
            // pattern.
            int len = pge.getInputLength();
            if (len < 6)
            {
                Message msgertop = new Message();
                msgertop.what = 12;
                msgertop.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
                mHandler.sendMessage(msgertop);
            } else
            {
                // The length can be 6 or more and still fail here. For example, "abcdefg" has no
                // digit.
                if (pge.checkMatch() == false)
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
                    mHandler.sendMessage(msgertop);
                } else
                {
                    flag = true;
                }
            }

        }
        return flag;
    }

    /**
     * Binds every view by resource name, fills them from `bindCardEntity`, and decides which
     * fields the user may edit. It then wires the submit, reset-password, SMS, voice,
     * modify-phone, bind-mode, agreement and back handlers, and sets the sections visible for the
     * initial mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        // Each view is found by id name in the host package's resources. A missing id yields 0,
        // `findViewById` returns null, and later calls on that view throw.
        tvRealName = (TextView) view.findViewById(getResources().getIdentifier(
                "tv_bindcard_name", "id", mActivity.getPackageName()));
        tvIdCode = (TextView) view.findViewById(getResources().getIdentifier(
                "tv_bindcard_id", "id", mActivity.getPackageName()));
        etMobile = (EditText) view.findViewById(getResources().getIdentifier(
                "tv_bindcard_phonenumber", "id", mActivity.getPackageName()));

        etBankName = (EditText) view.findViewById(getResources()
                .getIdentifier("ed_bindcard_bank", "id",
                        mActivity.getPackageName()));
        etBankAcc = (EditText) view.findViewById(getResources().getIdentifier(
                "ed_bindcard_cardnum", "id", mActivity.getPackageName()));
        btnSubmit = (Button) view.findViewById(getResources().getIdentifier(
                "btn_bindcard_sure", "id", mActivity.getPackageName()));

        btnCreateAccountCheck = (ImageView) view.findViewById(getResources()
                .getIdentifier("btn_card_bind_check_iv", "id",
                        mActivity.getPackageName()));

        llProtocol = (LinearLayout) view.findViewById(getResources()
                .getIdentifier("ll_card_bind_protocol", "id",
                        mActivity.getPackageName()));
        rlCreateAccountAgreeIv = (RelativeLayout) view.findViewById(getResources()
                .getIdentifier("rl_card_bind_check", "id",
                        mActivity.getPackageName()));
        rlCreateAccountAgreeTv = (RelativeLayout) view.findViewById(getResources()
                .getIdentifier("rl_card_bind_check_tv", "id",
                        mActivity.getPackageName()));
        tvResetPWD = (TextView) view.findViewById(getResources().getIdentifier(
                "tvResetPWD", "id", mActivity.getPackageName()));
        tvShow1 = (TextView) view.findViewById(getResources().getIdentifier(
                "tv_card_bind_check", "id", mActivity.getPackageName()));
        tvShow2 = (TextView) view.findViewById(getResources().getIdentifier(
                "tv_card_bind_info", "id", mActivity.getPackageName()));
        etBindMode = (EditText) view.findViewById(getResources().getIdentifier(
                "tv_bindcard_bindMode", "id", mActivity.getPackageName()));
        ll_cardbind_pwd = (LinearLayout) view.findViewById(getResources()
                .getIdentifier("ll_cardbind_pwd", "id",
                        mActivity.getPackageName()));
        ll_cardbind_sms = (LinearLayout) view.findViewById(getResources()
                .getIdentifier("ll_cardbind_sms", "id",
                        mActivity.getPackageName()));
        // The secure password widget. `onDestroyView` destroys it, and `encryptOnly` checks it
        // before the bind.
        pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier(
                "pge_cardbind_pay", "id", mActivity.getPackageName()));
        pwdAdaptationView = (View) view.findViewById(getResources().getIdentifier(
                "pwdAdaptationView", "id", mActivity.getPackageName()));

        etSms = (EditText) view.findViewById(getResources().getIdentifier(
                "et_cardbindsms_check", "id", mActivity.getPackageName()));
        btnSendSmsCheck = (Button) view.findViewById(getResources()
                .getIdentifier("btn_cardbindsms_check", "id",
                        mActivity.getPackageName()));

        // Runs after `onCreateView` has set `random`. The second argument is passed through
        // unchanged.
        InitGuardEdit(pgePay, random);
        tv_bindcard_xiugai = (TextView) view.findViewById(getResources()
                .getIdentifier("tv_bindcard_xiugai", "id",
                        mActivity.getPackageName()));
        rl_yuyin = (RelativeLayout) view.findViewById(getResources()
                .getIdentifier("rl_cardbind_yuyin", "id",
                        mActivity.getPackageName()));
        tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier(
                "tv_cardbind_yuyin", "id", mActivity.getPackageName()));

        // The back button is looked up with the activity's resources and view tree, unlike the
        // fragment views above.
        cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity
                .getResources().getIdentifier("cmbc_backBtn", "id",
                        mActivity.getPackageName()));
        tvRealName.setText(bindCardEntity.getClientName());
        tvIdCode.setText(bindCardEntity.getIdCode());
        // The field shows `getMobileStar()`, while requests use `getMobile()` unless the user
        // edits the number.
        etMobile.setText(bindCardEntity.getMobileStar());

        etBankName.setText(bindCardEntity.getBankName());
        etBankAcc.setText(bindCardEntity.getBankAcc());
        // The mode code is shown as its label through `Tool.getBindModeString`. Setting this text
        // fires no watcher, because the `TextWatcher` is added later in this method.
        String StrBindMode = Tool.getBindModeString(bindCardEntity.getBindMode());
        // The phone stays read-only until the modify link enables it.
        etMobile.setEnabled(false);
        etBindMode.setText(StrBindMode);

        Tool.setColorTextCheckCardBind(mActivity, tvShow1);
        // A missing mode (null, empty or the literal text "null") makes the field look like an
        // input and enables it. A supplied mode is shown as fixed black text on white. The same
        // rule is applied to the bank name and account below.
        if (bindCardEntity.getBindMode() == null
                || "".equals(bindCardEntity.getBindMode())
                || "null".equals(bindCardEntity.getBindMode()))
        {
            etBindMode.setBackgroundResource(getResources().getIdentifier(
                    "cmbc_inputtxt", "drawable", mActivity.getPackageName()));
            etBindMode.setEnabled(true);
            etBindMode.setTextColor(Color.GRAY);
        } else
        {
            etBindMode.setBackgroundColor(Color.WHITE);
            etBindMode.setTextColor(Color.BLACK);
            etBindMode.setEnabled(false);
        }

        // The literal "null" string counts as missing, the same as for the mode.
        if (bindCardEntity.getBankName() == null
                || "".equals(bindCardEntity.getBankName())
                || "null".equals(bindCardEntity.getBankName()))
        {
            etBankName.setBackgroundResource(getResources().getIdentifier(
                    "cmbc_inputtxt", "drawable", mActivity.getPackageName()));
            etBankName.setEnabled(true);
            etBankName.setTextColor(Color.GRAY);
        } else
        {
            etBankName.setBackgroundColor(Color.WHITE);
            etBankName.setTextColor(Color.BLACK);
            etBankName.setEnabled(false);
        }
        if (bindCardEntity.getBankAcc() == null
                || "".equals(bindCardEntity.getBankAcc())
                || "null".equals(bindCardEntity.getBankAcc()))
        {
            etBankAcc.setBackgroundResource(getResources().getIdentifier(
                    "cmbc_inputtxt", "drawable", mActivity.getPackageName()));
            etBankAcc.setEnabled(true);
            etBankAcc.setTextColor(Color.GRAY);
        } else
        {
            etBankAcc.setBackgroundColor(Color.WHITE);
            etBankAcc.setTextColor(Color.BLACK);
            etBankAcc.setEnabled(false);
        }
        // The submit handler disables the button at once and turns it back on at every early
        // return and in both network callbacks, so only one bind request is in flight per tap.
        btnSubmit.setClickable(true);
        btnSubmit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                btnSubmit.setClickable(false);
                // Checks connectivity first, so an offline tap shows the network toast before any
                // field is validated.
                if (!Tool.isConnectedNow(mActivity))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "当前无网络，请您联网！";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }
                // The checks run in screen order: phone, bank account, bank name, then bind mode.
                // The first empty field gives the toast, and the rest are not checked.
                if (etMobile.getText() == null
                        || "".equals(etMobile.getText().toString()))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "您还没有输入手机号";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }

                if (etBankAcc.getText() == null
                        || "".equals(etBankAcc.getText().toString()))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "您还没有输入银行卡号";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }
                if (etBankName.getText() == null
                        || "".equals(etBankName.getText().toString()))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "您还没有选择银行名称";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }
                if (etBindMode.getText() == null
                        || "".equals(etBindMode.getText().toString()))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "您还没有选择绑定模式";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }

                // When the phone was unlocked for editing, the typed number must have at least 11
                // characters. A 10-digit entry is rejected.
                if (isXiugai)
                {
                    phoneNumber = etMobile.getText().toString().trim();
                    if (phoneNumber == null)
                    {
                        Message msgertop = new Message();
                        msgertop.what = 12;
                        msgertop.obj = "请输入手机号";
                        mHandler.sendMessage(msgertop);
                        btnSubmit.setClickable(true);
                        return;
                    } else if (phoneNumber.length() < 11)
                    {
                        Message msgertop = new Message();
                        msgertop.what = 12;
                        msgertop.obj = "请输入正确手机号";

                        mHandler.sendMessage(msgertop);
                        btnSubmit.setClickable(true);
                        return;
                    }
                } else
                {
                    // Without editing, the unmasked number from the entity is sent.
                    phoneNumber = bindCardEntity.getMobile();
                }
                // The snapshot must be taken before `notNullSmsCheck`, which reads `strSms` rather
                // than the field.
                strSms = etSms.getText().toString();
                if (notNullSmsCheck() == false)
                {
                    btnSubmit.setClickable(true);
                    return;
                }
                if (encryptOnly(pgePay) == false)
                {
                    btnSubmit.setClickable(true);
                    return;
                }
                // The password output is read only after all checks pass, and it becomes the
                // `tradePwd` parameter.
                payStr = pgePay.getOutput1();
                String url = "";
                // Mode "0" posts to the `doCardBindForPrivateClient` path. Mode "1" posts to the
                // `cardBindForPrivateClientPwd` path, after the agreement check when the field
                // shows the top-up label.
                if ("0".equals(bindMode))
                {
                    url = Tool.getPropertiesURL(mActivity, "URL")
                            + "tradeBank/trans/doCardBindForPrivateClient.json";
                } else if ("1".equals(bindMode))
                {
                    // The agreement is required only when the field text is exactly the top-up
                    // label, which the watcher also uses to show the protocol row.
                    if ("充值绑卡".equals(etBindMode.getText().toString()))
                    {
                        if (checkIsAgree(Tool.protocol_czdk) == false)
                        {
                            btnSubmit.setClickable(true);
                            return;
                        }
                    }
                    url = Tool.getPropertiesURL(mActivity, "URL")
                            + "tradeBank/trans/cardBindForPrivateClientPwd.json";
                }
                // Connectivity is checked again just before the request, after the user-facing
                // checks.
                if (!Tool.isConnectedNow(mActivity))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "当前无网络，请您联网！";
                    mHandler.sendMessage(msgertop);
                    btnSubmit.setClickable(true);
                    return;
                }
                Tool.showLog("绑卡url=" + url);
                // The shared loading dialog stays up until either callback calls `hideDialog`.
                showDialog(mActivity, "绑卡中，请稍候！");
                // Marks that a bind was attempted, so `setResultAnswer` reports 1 or 2 from now on
                // instead of 3.
                PayMainActivity.isback = true;
                String bankacc = etBankAcc.getText().toString();
                String bankname = etBankName.getText().toString();
                // Collects the request values. The bank number and mode come from fields that may
                // have been changed on screen, and the account and name come from the text fields.
                // Everything else comes straight from the entity.
                Sdk_BindCardSureEntity entity = new Sdk_BindCardSureEntity(
                        bindCardEntity.getSecuNo(), bindCardEntity.getUsrId(),
                        bindCardEntity.getToken(), bindCardEntity.getOrderId(),
                        bindCardEntity.getBussNo(), bankNo, bankacc,
                        "123456", bankname,
                        bindCardEntity.getClientName(),
                        bindCardEntity.getRandomForEnc(),
                        bindCardEntity.getTransCode(),
                        bindCardEntity.getFundAcc(), phoneNumber, bindMode,
                        payStr, strSms);

                // Mode "0" sends an empty `ylMobile`. Mode "1" keeps the mobile taken from the
                // entity in `onCreateView`.
                if (bindMode.equals("0"))
                {
                    ylMobile = "";
                }
                // Posts the form to the chosen URL with a fixed channel value of "1401". The
                // outcome arrives through the listener below.
                Sdk_HttpTool
                        .doPost(
                                url,
                                new NameValuePair[] {
                                        new NameValuePair("secuNo", entity
                                                .getSecuNo()),
                                        new NameValuePair("usrId", entity
                                                .getUsrId()),
                                        new NameValuePair("token", entity
                                                .getToken()),
                                        new NameValuePair("orderId", entity
                                                .getOrderId()),
                                        new NameValuePair("bussNo", entity
                                                .getBussNo()),
                                        new NameValuePair("bankNo",
                                                entity.getBankNo()),
                                        new NameValuePair("bankAcc",
                                                entity.getBankAcc()),
                                        new NameValuePair("cardPwd",
                                                entity.getCardPwd()),
                                        new NameValuePair("bankName", entity
                                                .getBankName()),
                                        new NameValuePair("clientName",
                                                entity.getClientName()),
                                        new NameValuePair("channel",
                                                "1401"),
                                        new NameValuePair("randomForEnc", entity
                                                .getRandomForEnc()),
                                        new NameValuePair("transCode", entity
                                                .getTransCode()),
                                        new NameValuePair("fundAcc", entity
                                                .getFundAcc()),
                                        new NameValuePair("ylMobile", ylMobile),
                                        new NameValuePair("mobile", entity
                                                .getMobile()),
                                        new NameValuePair("bindMode", entity
                                                .getBindMode()),
                                        new NameValuePair("tradePwd", entity
                                                .getTradePwd()),
                                        new NameValuePair("messageCode", entity
                                                .getMessageCode())

                                },

                                new Sdk_ResponseListener()
                                {
                                    // On transport failure the button is re-enabled, the dialog
                                    // hidden, and "err:retMsg" shown as a toast.
                                    @Override
                                    public void onFail(String err,
                                            String retMsg)
                                    {
                                        btnSubmit.setClickable(true);
                                        hideDialog(mActivity);
                                        Message msgertop = new Message();
                                        msgertop.what = 12;
                                        msgertop.obj = err + ":" + retMsg;
                                        mHandler.sendMessage(msgertop);
                                    }

                                    @Override
                                    public void onSuccess(String result)
                                    {

                                        // Handles a response body. Empty, null or "null" bodies
                                        // are reported as a timeout. Otherwise the body is parsed
                                        // once as a success entity, and, when its type is not "S",
                                        // again as a failure entity.
                                        btnSubmit.setClickable(true);
                                        hideDialog(mActivity);
                                        if (result == null
                                                || "null".equals(result)
                                                || "".equals(result))
                                        {
                                            Message msgertop = new Message();
                                            msgertop.what = 12;
                                            msgertop.obj = "网络超时，请重试！";
                                            mHandler.sendMessage(msgertop);
                                            return;
                                        }
                                        // The parsed entity is stored in the field, so handler
                                        // cases 13 and 114 read the same response later.
                                        bindCardSuccessEntity = JSON
                                                .parseObject(
                                                        result,
                                                        Sdk_BindCardSuccessEntity.class);
                                        tnHao = bindCardSuccessEntity
                                                .getCkhOrderId();
                                        Tool.showLog("CardBindSuccessJson="
                                                + result.toString());
                                        // Type "S" means the bind succeeded. An empty `ckhOrderId`
                                        // ends with message 114. Any other value, including a
                                        // missing id that leaves `tnHao` null, goes to message 13
                                        // to start UPPay with that id.
                                        if ("S".equals(bindCardSuccessEntity
                                                .getType()))
                                        {
                                            if ("".equals(tnHao))
                                            {
                                                mHandler.sendEmptyMessage(114);
                                            } else
                                            {
                                                mHandler.sendEmptyMessage(13);

                                            }

                                        } else
                                        {
                                            // The same body is parsed again with the failure
                                            // fields to read `retCode` and `retMsg`.
                                            Sdk_FailureEntity failureEntity = JSON
                                                    .parseObject(
                                                            result,
                                                            Sdk_FailureEntity.class);
                                            // A `retCode` equal to `ConstantValue.PERR` or `MERR`
                                            // keeps the user on this screen with a toast and marks
                                            // the attempt unsuccessful.
                                            if (ConstantValue.PERR
                                                    .equals(failureEntity
                                                            .getRetCode())
                                                    || ConstantValue.MERR
                                                            .equals(failureEntity
                                                                    .getRetCode()))
                                            {
                                                PayMainActivity.isSuccess = false;
                                                Message msgertop = new Message();
                                                msgertop.what = 12;
                                                msgertop.obj = failureEntity
                                                        .getRetMsg();
                                                mHandler.sendMessage(msgertop);
                                            } else
                                            {
                                                // Any other failure code hands the raw JSON to case
                                                // 115, which replaces this screen with
                                                // `FailFragment`.
                                                Message msgertop = new Message();
                                                msgertop.what = 115;
                                                msgertop.obj = result;
                                                mHandler.sendMessage(msgertop);
                                            }
                                        }
                                    }
                                });
            }
        });
        // Opens the reset-password screen in the host container, passing the same argument JSON
        // and a `transFlag` of 103.
        tvResetPWD.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ResetPwdFragment mFragment = new ResetPwdFragment();

                Bundle bundle = new Bundle();
                bundle.putString("jsondata", jsondata);
                bundle.putInt("transFlag",103);
                mFragment.setArguments(bundle);
                FragmentManager mFragmentManager = mActivity
                        .getFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager
                        .beginTransaction();
                mFragmentTransaction.replace(getResources().getIdentifier(
                        "main_layout_375930324", "id",
                        mActivity.getPackageName()), mFragment);
                // Committing while allowing state loss avoids an exception if the activity has
                // already saved its state, at the cost of possibly losing this transaction on
                // restore.
                mFragmentTransaction.commitAllowingStateLoss();
            }
        });
        // Sends an SMS code request for the current phone, then reveals the voice-code option.
        btnSendSmsCheck.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset on each tap, so an invalid edited number leaves no phone from an earlier
                // tap for the voice request.
                cardbindphone = "";
                if (isXiugai)
                {
                    cardbindphone = etMobile.getText().toString().trim();
                    if (cardbindphone == null)
                    {
                        Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else if (cardbindphone.length() < 11)
                    {
                        Toast.makeText(mActivity, "请输入正确手机号",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else
                {
                    // Without editing, the entity's full mobile is used.
                    cardbindphone = bindCardEntity.getMobile();
                }
                // The last constructor argument becomes `issueMode`: "0" here for SMS, and "1" in
                // the voice handler.
                SMSCheckEntity entity = new SMSCheckEntity(
                        bindCardEntity.getSecuNo(),
                        bindCardEntity.getUsrId(), bindCardEntity.getToken(),
                        bindCardEntity.getOrderId(),
                        bindCardEntity.getBussNo(),
                        bindCardEntity.getFundAcc(), cardbindphone,
                        bindCardEntity.getTransCode(), "0");
                sendSmsCheckRequest(entity); // 绑卡短信验证码
                // The voice row appears even if the SMS request then fails.
                rl_yuyin.setVisibility(View.VISIBLE);
            }
        });

        // 语音验证码

        tv_yuyin.setOnClickListener(new OnClickListener()
        {

            // Requests a voice code. It checks connectivity, shows the loading dialog and posts
            // the same fields as the SMS request with `issueMode` "1", then reports the outcome as
            // a toast.
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v)
            {
                if (!Tool.isConnectedNow(mActivity))
                {
                    Message msgertop = new Message();
                    msgertop.what = 12;
                    msgertop.obj = "当前无网络，请您联网！";
                    mHandler.sendMessage(msgertop);
                } else
                {
                    Tool.showLog("绑卡发送语音url="
                            + Tool.getPropertiesURL(mActivity
                                    .getApplicationContext(), "URL")
                            + "tradeBank/trans/sendMsgCode.json");
                    showDialog(mActivity, "发送语音验证码，请稍候！");
                    // Reuses `cardbindphone` from the last SMS tap, so the voice request targets
                    // the same number as that SMS request.
                    SMSCheckEntity smsVoiceEntity = new SMSCheckEntity(
                            bindCardEntity.getSecuNo(),
                            bindCardEntity.getUsrId(),
                            bindCardEntity.getToken(),
                            bindCardEntity.getOrderId(),
                            bindCardEntity.getBussNo(),
                            bindCardEntity.getFundAcc(), cardbindphone,
                            bindCardEntity.getTransCode(), "1");
                    Sdk_HttpTool.doPost(
                            Tool.getPropertiesURL(
                                    mActivity.getApplicationContext(), "URL")
                                    + "tradeBank/trans/sendMsgCode.json",
                            new NameValuePair[] {
                                    new NameValuePair("secuNo", smsVoiceEntity
                                            .getSecuNo()),
                                    new NameValuePair("usrId", smsVoiceEntity
                                            .getUsrId()),
                                    new NameValuePair("token", smsVoiceEntity
                                            .getToken()),
                                    new NameValuePair("orderId",
                                            smsVoiceEntity.getOrderId()),
                                    new NameValuePair("bussNo", smsVoiceEntity
                                            .getBussNo()),
                                    new NameValuePair("mobile", smsVoiceEntity
                                            .getMobile()),
                                    new NameValuePair("transCode",
                                            smsVoiceEntity.getTransCode()),
                                    new NameValuePair("fundAcc", smsVoiceEntity
                                            .getFundAcc()),
                                    new NameValuePair("issueMode",
                                            smsVoiceEntity.getIssueMode()) },
                            new Sdk_ResponseListener()
                            {

                                @Override
                                public void onFail(String err, String retMsg)
                                {
                                    hideDialog(mActivity);
                                    Message msgertop = new Message();
                                    msgertop.what = 12;
                                    msgertop.obj = err + ":" + retMsg;
                                    mHandler.sendMessage(msgertop);
                                }

                                @Override
                                public void onSuccess(String result)
                                {
                                    hideDialog(mActivity);
                                    // An empty or "null" body is treated as a timeout.
                                    if (result == null
                                            || "null".equals(result)
                                            || "".equals(result))
                                    {
                                        Message msgertop = new Message();
                                        msgertop.what = 12;
                                        msgertop.obj = "网络超时，请重试！";
                                        mHandler.sendMessage(msgertop);
                                    } else
                                    {
                                        // The body is logged before parsing.
                                        Tool.showLog("time t=" + result);
                                        String strcode = "";
                                        String strmsg = "";
                                        try
                                        {
                                            // `getString` throws if a key is missing. If `retCode`
                                            // is absent, `strcode` stays empty and the error text
                                            // set in the catch block is shown.
                                            JSONObject obj = new JSONObject(
                                                    result);
                                            strcode = obj.getString("retCode");
                                            strmsg = obj.getString("retMsg");
                                        } catch (JSONException e)
                                        {
                                            strmsg = "获取语音验证码出错，请您再试一次！";
                                            e.printStackTrace();
                                        }
                                        Message msgertop = new Message();
                                        msgertop.what = 12;

                                        // "0000" is the only success code. If the JSON parse
                                        // fails, strcode stays empty and the toast shows the
                                        // error text.
                                        if ("0000".equals(strcode))
                                        {
                                            msgertop.obj = "您的手机将在60秒内收到95568的电话，请接听";
                                        } else
                                        {
                                            msgertop.obj = strmsg;
                                        }
                                        mHandler.sendMessage(msgertop);
                                    }

                                }

                            });

                }

            }
        });

        // The modify link unlocks the phone field once. It swaps the displayed value for the
        // entity's full mobile, opens the keyboard and hides itself.
        tv_bindcard_xiugai.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isXiugai)
                {
                    isXiugai = true;
                    etMobile.setBackgroundResource(getResources().getIdentifier(
                            "cmbc_inputtxt", "drawable",
                            mActivity.getPackageName()));
                    etMobile.setEnabled(true);
                    etMobile.setTextColor(Color.GRAY);
                    etMobile.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) etMobile
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // `toggleSoftInput` shows the keyboard if it is hidden, right after focus
                    // moves to the phone field.
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    etMobile.setText(bindCardEntity.getMobile());
                    // Places the cursor after the 11th character. This assumes the stored mobile
                    // is at least 11 characters, since `setSelection` throws for a position past
                    // the end of the text.
                    etMobile.setSelection(11);
                    tv_bindcard_xiugai.setVisibility(View.GONE);
                }
            }
        });

        // The mode picker is attached only when the entity supplied no mode. Otherwise the field
        // stays disabled with no listener.
        if (bindCardEntity.getBindMode() == null
                || "".equals(bindCardEntity.getBindMode())
                || "null".equals(bindCardEntity.getBindMode()))
        {
            etBindMode.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The popup lists the top-up entry (id "1") first and the withdrawal entry (id
                    // "0") second.
                    List<Sdk_ProvinceCity> mlist = new ArrayList<Sdk_ProvinceCity>();
                    Sdk_ProvinceCity area3 = new Sdk_ProvinceCity("0", "提现绑卡");
                    Sdk_ProvinceCity area1 = new Sdk_ProvinceCity("1", "充值绑卡");
                    mlist.add(area1);
                    mlist.add(area3);
                    popWindowContact(
                            getResources().getIdentifier("sdk_drop_down",
                                    "layout", mActivity.getPackageName()),
                            mlist, null, "bindMode");

                }
            });

        }

        // Toggles the protocol and information sections whenever the mode text changes, including
        // when the popup sets it. Text matching neither label leaves visibility as it was.
        etBindMode.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                Log.i("info", " onTextChanged   s=" + s);
                // For the withdrawal label the agreement row and information text are hidden. The
                // password and SMS sections become visible for both labels.
                if ("提现绑卡".equals(s.toString()))
                {
                    Log.i("info",
                            "----------------------------hide--------------------------------");
                    llProtocol.setVisibility(View.GONE);
                    tvShow2.setVisibility(View.GONE);
                    ll_cardbind_pwd.setVisibility(View.VISIBLE);
                    ll_cardbind_sms.setVisibility(View.VISIBLE);
                }
                // For the top-up label the agreement row is shown, which matches the agreement
                // check made at submit for that label.
                if ("充值绑卡".equals(s.toString()))
                {
                    Log.i("info",
                            "----------------------------show--------------------------------");
                    llProtocol.setVisibility(View.VISIBLE);
                    tvShow2.setVisibility(View.VISIBLE);
                    ll_cardbind_pwd.setVisibility(View.VISIBLE);
                    ll_cardbind_sms.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Log.i("info", "afterTextChanged     s=" + s.toString());
            }
        });
        // Each tap flips `isAgree` and swaps the checkbox icon to match, so the icon and flag stay
        // in step.
        rlCreateAccountAgreeIv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isAgree)
                {
                    isAgree = true;
                    btnCreateAccountCheck
                            .setImageResource(mActivity
                                    .getResources()
                                    .getIdentifier(
                                            "cmbc_check_box_selected",
                                            "drawable",
                                            mActivity
                                                    .getPackageName()));
                } else
                {
                    isAgree = false;
                    btnCreateAccountCheck
                            .setImageResource(mActivity
                                    .getResources()
                                    .getIdentifier(
                                            "cmbc_check_box_unselected",
                                            "drawable",
                                            mActivity
                                                    .getPackageName()));
                }
            }
        });
        // The agreement starts unchecked each time the view is created, whatever it was before.
        isAgree = false;
        btnCreateAccountCheck.setImageResource(mActivity
                .getResources()
                .getIdentifier(
                        "cmbc_check_box_unselected",
                        "drawable",
                        mActivity
                                .getPackageName()));
        // Opens the agreement page in `AgreeSdkActivity`. The address is the base URL plus
        // `tradeBank/protocol/`, the transaction code, an underscore, the security number and
        // `.htm`. A code "T1" with number "S2" gives `…tradeBank/protocol/T1_S2.htm`.
        rlCreateAccountAgreeTv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String agreeurl = Tool.getPropertiesURL(mActivity, "URL")
                        + "tradeBank/protocol/"
                        + bindCardEntity.getTransCode()
                        + "_"
                        + bindCardEntity.getSecuNo() + ".htm";

                Intent mIntent = new Intent(mActivity, AgreeSdkActivity.class);
                mIntent.putExtra("agreeurl", agreeurl);
                mActivity.startActivity(mIntent);
            }
        });

        // Sets the starting visibility from the entity's mode, before any text change. Mode "1"
        // shows the agreement row and information text; mode "0" hides the information text. Any
        // other value keeps the layout defaults.
        if ("1".equals(bindCardEntity.getBindMode()))
        {
            llProtocol.setVisibility(View.VISIBLE);
            tvShow2.setVisibility(View.VISIBLE);
            ll_cardbind_pwd.setVisibility(View.VISIBLE);
            ll_cardbind_sms.setVisibility(View.VISIBLE);
        } else if ("0".equals(bindCardEntity.getBindMode()))
        {
            ll_cardbind_pwd.setVisibility(View.VISIBLE);
            ll_cardbind_sms.setVisibility(View.VISIBLE);
            tvShow2.setVisibility(View.GONE);
        }

        // Back leaves with result 3 without calling `setResultAnswer`, so the flags in
        // `PayMainActivity` are not changed.
        cmbc_backBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mActivity.setResult(3);
                mActivity.finish();
            }
        });
        // The superclass callback runs last, after all views and listeners are set.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Drives the send-code countdown on a background thread. It posts 10 about once a second, then
     * 9 to reset the button.
     */
    final void timeOneMinute()
    {

        new Thread()
        {
            public void run()
            {
                try
                {
                    // Runs exactly 60 passes. On each pass where `contentShowing` is true, it
                    // sleeps one second and sends a tick.
                    for (int i = 0; i < 60; i++)
                    {
                        // If the flag is false or becomes false, later passes neither sleep nor
                        // tick, so the loop finishes at once and message 9 follows.
                        if (PayMainActivity.contentShowing)
                        {
                            sleep(1000);
                            if (mHandler != null)
                            {
                                mHandler.sendEmptyMessage(10);
                            }
                        }
                    }

                    // Sent after the loop ends, and skipped only if the sleep is interrupted.
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(9);
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Receives all status messages from validation and network callbacks, so view and toast
     * updates run on the handler's thread. Each code stands for one step in the flow.
     */
    Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
            // Code 6 is sent just before the SMS request, locking the button so it cannot be
            // tapped twice.
            case 6:
                btnSendSmsCheck.setEnabled(false);
                btnSendSmsCheck.setText("正在获取验证");
                break;
            // Code 7 follows a "0000" reply. It shows "60秒" and starts the countdown.
            case 7:
                Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
                btnSendSmsCheck.setText("60秒");
                timeOneMinute();
                break;
            // Code 8 follows a non-"0000" reply. It shows an error and unlocks the button with no
            // countdown.
            case 8:
                Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG)
                        .show();

                btnSendSmsCheck.setText("发送验证码");
                btnSendSmsCheck.setEnabled(true);
                break;
            // Code 9 ends the countdown or a failed send. It resets `time` to 60 and unlocks the
            // button.
            case 9:
                time = 60;

                btnSendSmsCheck.setText("发送验证码");
                btnSendSmsCheck.setEnabled(true);
                break;
            // Code 10 decrements before displaying. Starting from 60, the first tick shows "59秒",
            // and the 60th shows "0秒" before code 9 resets the button.
            case 10:
                btnSendSmsCheck.setText(String.valueOf(--time) + "秒");
                break;

            // Code 12 shows `msg.obj` as a long toast, so every sender must set `obj`.
            case 12:
                Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
                        .show();
                break;
            // Code 13 starts the UPPay payment with the order id from the last bind response and
            // the mode string read from properties under `UPPAY_MODE`.
            case 13:
                // 调银联移动支付认证支付
                tnHao = bindCardSuccessEntity.getCkhOrderId();
                String tnMode = Tool.getPropertiesURL(mActivity, "UPPAY_MODE");

                UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null,
                        null, tnHao, tnMode);

                break;

            // Code 114 is a bind that succeeded with no order id. It sets `isSuccess`, so
            // `setResultAnswer` returns result 1 with the response's context text, and then closes
            // the activity.
            case 114:
                PayMainActivity.contentShowing = false;
                PayMainActivity.isSuccess = true;
                setResultAnswer(bindCardSuccessEntity.getContext());
                mActivity.finish();
                break;
            // Code 115 is a failure outside the `PERR`/`MERR` codes. It retitles the host screen
            // and replaces this fragment with `FailFragment`, passing the raw response and a fixed
            // transaction name.
            case 115:
                PayMainActivity.contentShowing = false;
                TextView titleTxtView = (TextView) mActivity
                        .findViewById(getResources().getIdentifier(
                                "cmbc_titletTxtView", "id",
                                mActivity.getPackageName()));

                titleTxtView.setText("交易失败");
                Bundle NOMErrbundle = new Bundle();
                NOMErrbundle.putString("jsondata", (String) msg.obj);
                NOMErrbundle.putString("transName", "个人绑卡失败！");
                FailFragment paypreFragment = new FailFragment();
                paypreFragment.setArguments(NOMErrbundle);
                FragmentManager mFragmentManager5 = mActivity
                        .getFragmentManager();
                FragmentTransaction mFragmentTransaction5 = mFragmentManager5
                        .beginTransaction();
                mFragmentTransaction5.replace(getResources().getIdentifier(
                        "main_layout_375930324", "id",
                        mActivity.getPackageName()), paypreFragment);
                mFragmentTransaction5.commitAllowingStateLoss();
                break;

            }
        }
    };

    /**
     * Posts a send-code request built from the given entity to the `sendMsgCode` path. A "0000"
     * `retCode` starts the countdown through code 7. Other codes give code 8, and transport
     * failures or empty bodies give a toast plus code 9.
     */
    public void sendSmsCheckRequest(SMSCheckEntity sMSCheckEntity)
    {
        // When offline, any loading dialog is dismissed and a toast shown. No code 6 is sent, so
        // the button stays enabled.
        if (!Tool.isConnectedNow(mActivity))
        {
            if (PayMainActivity.dialogLoading != null)
            {
                PayMainActivity.dialogLoading.dismiss();
                PayMainActivity.dialogLoading = null;
            }
            Message msgertop = new Message();
            msgertop.what = 12;
            msgertop.obj = "当前无网络，请您联网！";
            mHandler.sendMessage(msgertop);
        } else
        {
            Tool.showLog("绑卡发送验证码url="
                    + Tool.getPropertiesURL(mActivity.getApplicationContext(),
                            "URL") + "tradeBank/trans/sendMsgCode.json");
            // The button is locked before the request so a second tap cannot start another one
            // while it runs.
            mHandler.sendEmptyMessage(6);
            showDialog(mActivity, "发送验证码，请稍候！");
            Sdk_HttpTool
                    .doPost(
                            Tool.getPropertiesURL(
                                    mActivity.getApplicationContext(), "URL")
                                    + "tradeBank/trans/sendMsgCode.json",
                            new NameValuePair[] {
                                    new NameValuePair("secuNo", sMSCheckEntity
                                            .getSecuNo()),
                                    new NameValuePair("usrId", sMSCheckEntity
                                            .getUsrId()),
                                    new NameValuePair("token", sMSCheckEntity
                                            .getToken()),
                                    new NameValuePair("orderId",
                                            sMSCheckEntity.getOrderId()),
                                    new NameValuePair("bussNo", sMSCheckEntity
                                            .getBussNo()),
                                    new NameValuePair("mobile", sMSCheckEntity
                                            .getMobile()),
                                    new NameValuePair("transCode",
                                            sMSCheckEntity.getTransCode()),
                                    new NameValuePair("fundAcc", sMSCheckEntity
                                            .getFundAcc()),
                                    new NameValuePair("issueMode",
                                            sMSCheckEntity.getIssueMode()) },
                            new Sdk_ResponseListener()
                            {

                                // A transport failure shows "err:retMsg" and unlocks the button
                                // through code 9, with no countdown.
                                @Override
                                public void onFail(String err, String retMsg)
                                {
                                    hideDialog(mActivity);
                                    Message msgertop = new Message();
                                    msgertop.what = 12;
                                    msgertop.obj = err + ":" + retMsg;
                                    mHandler.sendMessage(msgertop);
                                    mHandler.sendEmptyMessage(9);
                                }

                                @Override
                                public void onSuccess(String result)
                                {
                                    hideDialog(mActivity);
                                    // An empty or "null" body shows the no-network toast, and the
                                    // button is reset to its idle state (9).
                                    if (result == null
                                            || "null".equals(result)
                                            || "".equals(result))
                                    {
                                        Message msgertop = new Message();
                                        msgertop.what = 12;
                                        msgertop.obj = "当前无网络，请您联网！";
                                        mHandler.sendMessage(msgertop);
                                        mHandler.sendEmptyMessage(9);
                                    } else
                                    {
                                        // `retCode` is read before `retMsg`, so a body that has a
                                        // code but no message still counts by its code. An
                                        // unparsable body leaves `strcode` empty and ends in code
                                        // 8.
                                        String strcode = "";
                                        try
                                        {
                                            JSONObject obj = new JSONObject(
                                                    result);
                                            strcode = obj.getString("retCode");
                                            obj.getString("retMsg");
                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // Only "0000" counts as sent and starts the countdown. Any
                                        // other code, or an empty one after a parse error, goes to
                                        // code 8.
                                        if ("0000".equals(strcode))
                                        {
                                            mHandler.sendEmptyMessage(7);
                                        } else
                                        {
                                            mHandler.sendEmptyMessage(8);
                                        }
                                    }

                                }

                            });
        }
    }
}
