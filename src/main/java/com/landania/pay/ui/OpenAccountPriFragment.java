/*
 * Collects a person's details, a trade password typed twice into secured keyboard fields, and an
 * SMS code, then posts them to open a personal account and reports the outcome to the hosting
 * activity. onCreateView parses the "jsondata" argument into createAccountPersonalEntity.
 * onViewCreated depends on that entity to prefill and lock fields, to seed the password fields'
 * encryption key, and to build every request. Network callbacks and the countdown thread report
 * mostly through integer-coded messages to mHandler, which updates the SMS button, shows toasts,
 * and either finishes the activity with a result or swaps in a failure fragment. One loading
 * dialog at a time is shared through dialogLoading: showDialog creates it and hideDialog removes
 * it.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_IdInforAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.IdInfor;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_CreateAccountPersonalEntity;
import com.landania.pay.model.Sdk_CreateAccountPersonalSuccessEntity;
import com.landania.pay.model.Sdk_CreateAccountPersonalSureEntity;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人账户开户
 *
 */
public class OpenAccountPriFragment extends Fragment {

    Activity mActivity;
    /**
     * Raw JSON from the "jsondata" argument; it stays "" when the argument is absent, and in that
     * case the entity below is never parsed.
     */
    String    jsondata = "";
    /**
     * Flipped by the agreement checkbox row; while it is false, checkIsAgree stops submission and
     * queues a toast naming the protocol.
     */
    boolean isAgree = false;
    /**
     * Gates the countdown thread: a tick sleeps and posts only while this is true. Messages 114
     * and 115 and setResultAnswer clear it. Once it is false, the remaining loop passes do nothing
     * and message 9 follows at once.
     */
    boolean contentShowing = true;
    /**
     * Set to true only by message 114. setResultAnswer reads it to choose result code 1 over 2.
     */
    boolean isSuccess = false;//交易是否成功
    /**
     * Rebuilt on every tap of the ID type label; the item click handler dismisses it after a
     * selection.
     */
    PopupWindow pWindowidType;
    /**
     * Seconds left on the SMS button. Message 10 decrements it and message 9 resets it to 60.
     */
    int time = 60;
    /**
     * Its encrypted output is sent as tradePwd. Before submit it is checked together with
     * pgeAffirm by Tool.encryptDouble.
     */
    PassGuardEdit pgePay; // 交易密码控密软键盘
    String payStr = ""; // 交易码
    PassGuardEdit pgeAffirm;
    EditText etIdCode;
    EditText etRealName;
    EditText etMobile;
    private TextView tvShow1;
    /**
     * Holds at most one loading dialog. It is created, dismissed and cleared only inside
     * runOnUiThread blocks, so the field is replaced on the UI thread.
     */
    DialogLoading dialogLoading;
    ImageView btnCreateAccountCheck;
    /**
     * Parsed in onCreateView and dereferenced throughout onViewCreated and the click handlers
     * without a null check, so the fragment needs the "jsondata" argument.
     */
    Sdk_CreateAccountPersonalEntity createAccountPersonalEntity;
    private RelativeLayout rlCreateAccountAgreeIv;
    private RelativeLayout rlCreateAccountAgreeTv;
    Button btnSendSmsCheck;
    /**
     * Read from etSms at submit time, before notNullChekCreateAccountPersonal runs, because that
     * check validates this field rather than the text box.
     */
    String strSms;
    EditText etSms;
    TextView idTypeTxt;
    Button btnSubmit;
    private TextView tv_yuyin;
    /**
     * Copied from getRandomForEnc in onViewCreated. SetGuardEditOther uses it as the cipher key
     * for both password fields, so it must be assigned before InitGuardEdit runs.
     */
    private String random;
    /**
     * Static, so one value is shared by every instance. Submit sets it to true just before the
     * open-account request goes out, and setResultAnswer reads it to pick the result code.
     */
    public static Boolean isback ;
    /**
     * Filled from the submit response. The message 114 handler reads its context string, so it
     * must be assigned before 114 is sent, as the submit callback does.
     */
    Sdk_CreateAccountPersonalSuccessEntity accountPersonalSuccessEntity;
    /**
     * Code of the chosen ID type. It is empty until the user picks one from the popup or the
     * entity supplies one, and the non-empty check blocks submission while it is empty.
     */
    String idType = "";
    /**
     * Options for the ID type popup; onViewCreated adds the single entry with code "1".
     */
    List<IdInfor> idInforList = new ArrayList<IdInfor>();
    /**
     * Placeholder layout sized for the secure keyboard; showAction and hideAction toggle it.
     */
    View pwdAdaptationView;
    RelativeLayout rl_yuyin;
    /**
     * Given to each password field as its keyboard-show callback by SetGuardEditOther.
     */
    final doAction showAction = new doAction() {
        @Override
        public void doActionFunction() {
            //假设pwdAdaptationView是遮挡在界面上的空白布局，显示一个密码控件就显示一个该布局，密码控件会把软键盘调整到该布局之上。
            pwdAdaptationView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Keyboard-hide counterpart of showAction, registered in the same place.
     */
    final doAction hideAction = new doAction() {
        @Override
        public void doActionFunction() {
            //隐藏假设的pwdAdaptationView。
            pwdAdaptationView.setVisibility(View.GONE);
        }
    };
    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the fragment. Codes: 6 sending, 7 sent, 8 send failed, 9 reset, 10 countdown
     * tick, 12 toast of msg.obj, 114 success, 115 failure.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // The server answered with a code other than "0000". Re-enabling the button lets
                // the user retry without waiting for a countdown.
                case 8:
                    Toast.makeText(mActivity, "获取短信验证码出错，请您再试一次！", Toast.LENGTH_LONG).show();
                    btnSendSmsCheck.setText("发送验证码");
                    btnSendSmsCheck.setEnabled(true);
                    break;
                // Disables the button while the SMS request is in flight, so repeated taps do not
                // send duplicate requests.
                case 6:
                    btnSendSmsCheck.setEnabled(false);
                    btnSendSmsCheck.setText("正在获取验证");
                    break;
                // Starts the countdown. The button stays disabled from message 6 until message 9
                // re-enables it.
                case 7:
                    Toast.makeText(mActivity, "发送成功", Toast.LENGTH_LONG).show();
                    btnSendSmsCheck.setText("60秒");
                    timeOneMinute();
                    break;
                // Sent when the countdown ends or a send fails. It restores the counter so the
                // next countdown starts from 60 again.
                case 9:
                    time = 60;
                    btnSendSmsCheck.setText("发送验证码");
                    btnSendSmsCheck.setEnabled(true);
                    break;
                // One tick per second. After message 7 shows "60秒", the first tick shows "59秒" and
                // the sixtieth shows "0秒", just before message 9 resets the label.
                case 10:
                    --time;
                    btnSendSmsCheck.setText(time + "秒");
                    break;
                // Generic toast. Every sender of code 12 sets msg.obj to a string.
                case 12:
                    Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                // isSuccess is set before setResultAnswer so that, with isback true, the activity
                // gets result code 1. Clearing contentShowing stops further countdown ticks before
                // finish.
                case 114:
                    contentShowing = false;
                    isSuccess = true;
                    setResultAnswer(accountPersonalSuccessEntity.getContext());
                    mActivity.finish();
                    break;
                // Replaces the main container with FailFragment and passes the raw response JSON.
                // commitAllowingStateLoss lets the swap commit even if the activity has already
                // saved its state.
                case 115:
                    contentShowing = false;
                    // The title view lives in the activity's layout, not this fragment's, and is
                    // looked up by resource name at runtime.
                    TextView tvTitle = (TextView) mActivity.findViewById(getResources().getIdentifier(
                        "cmbc_titletTxtView", "id", mActivity.getPackageName()));
                    tvTitle.setText("交易失败");
                    Bundle data = new Bundle();
                    data.putString("jsondata", (String) msg.obj);
                    data.putString("transName", "个人开户失败！");
                    FailFragment fail = new FailFragment();
                    fail.setArguments(data);
                    FragmentManager fragmentManager = mActivity.getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(getResources().getIdentifier("main_layout_375930324", "id",
                        mActivity.getPackageName()), fail);
                    ft.commitAllowingStateLoss();
                    break;

            }
        }

    };


    /**
     * 设置控密控件其它属性
     */
    private void SetGuardEditOther(PassGuardEdit pg) {
        // Loads the RSA public key and its signature from properties, enables encryption with the
        // random field as cipher key, disallows spaces, and registers the keyboard show and hide
        // callbacks. It reads the field random, not any parameter.
        pg.setPublicKey(0, Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
            Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
        pg.setEncrypt(true);
        pg.setCipherKey(random);// 加密key
        pg.setIsBlankSpace(false);
        pg.setKeyBoardShowAction(showAction);
        pg.setKeyBoardHideAction(hideAction);
    }

    /**
     * 证件 类型
     */
    final void popWindowContact(final List<IdInfor> procolTypeList) {
        // The list is laid out inside an inflated drop-down view whose width matches the ID type
        // label, so the popup lines up under it.
        View view = LayoutInflater.from(mActivity).inflate(
            mActivity.getResources().getIdentifier("cmbc_drop_down", "layout", mActivity.getPackageName()), null);
        int width = idTypeTxt.getWidth();
        pWindowidType = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) view.findViewById(getResources().getIdentifier("drop_down_lv", "id",
            mActivity.getPackageName()));
        Sdk_IdInforAdapter contactRelAdapter = new Sdk_IdInforAdapter(mActivity, procolTypeList);
        listView.setAdapter(contactRelAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the item through the adapter. A tap copies the type code into idType for
                // the request and the type name into the label for display.
                IdInfor idInfor = (IdInfor) parent.getAdapter().getItem(position);
                idType = idInfor.getIdType();
                idTypeTxt.setText(idInfor.getIdTypeName());
                pWindowidType.dismiss();
            }
        });
        // Focusable plus a background drawable plus outside-touchable lets a touch outside the
        // popup, or the back key, dismiss it.
        pWindowidType.setFocusable(true);
        pWindowidType.setBackgroundDrawable(new BitmapDrawable());
        pWindowidType.setOutsideTouchable(true);
        pWindowidType.update();
        pWindowidType.showAsDropDown(idTypeTxt);
    }

    // 获取短信验证码倒计时
    final void timeOneMinute() {
        // Counts down on a background thread and talks to the UI only by posting messages 10 and
        // 9. Each call starts a separate thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // At most 60 ticks one second apart, so a full countdown lasts about a minute.
                    for (int i = 0; i < 60; i++) {
                        if (contentShowing) {
                            sleep(1000);
                            if (mHandler != null)
                                mHandler.sendEmptyMessage(10);
                        }

                    }
                    // Sent after the loop whether it ticked or was skipped, re-enabling the SMS
                    // button.
                    if (mHandler != null)
                        mHandler.sendEmptyMessage(9);


                } catch (InterruptedException e) {
                    // If the thread is interrupted, message 9 is not sent, and the button keeps
                    // its current text and disabled state.
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 控密控件初始化
     */
    public void InitGuardEdit(PassGuardEdit pge, String random) {
        // The input pattern admits only letters and digits. The match pattern needs a letter and a
        // digit next to each other somewhere at the start: "abc123" matches, while "123456" and
        // "abcdef" do not.
        pge.setButtonPress(true); // 延迟标红
        pge.setInputRegex("[0-9a-zA-Z]"); // 开发者可以根据需求设置输入的字符，限制输入特殊字符
        pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
        // 检验控密控件字符串有效性的正则表达式
        // 关闭符号键盘
        pge.setSymbolKeyboardDisplay(false);
        // Runs before initPassGuardKeyBoard, so the key, cipher key and keyboard callbacks are set
        // when the keyboard is initialised.
        SetGuardEditOther(pge);
        pge.initPassGuardKeyBoard();
    }

    /**
     * Returns false and queues a toast naming the protocol while the box is unchecked; otherwise
     * returns true and posts nothing.
     */
    protected boolean checkIsAgree(String protocolName) {
        boolean result = true;
        if (!isAgree) {
            Message message = new Message();
            message.what = 12;
            message.obj = "您尚未浏览并同意《" + protocolName + "》";
            mHandler.sendMessage(message);
            result = false;
        }
        return result;
    }

    /**
     * Blocks the calling thread for one second, then dismisses the dialog on the UI thread.
     * Callers that post a message right after it therefore deliver it about a second later.
     */
    void hideDialog(final Activity activity) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                    dialogLoading = null;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mActivity is captured here and used by every later method. The layout is looked up by
        // resource name rather than a generated ID.
        mActivity = getActivity();
        View rootView = inflater.inflate(
            getResources().getIdentifier("cmbc_open_account_fragment", "layout", mActivity.getPackageName()),
            null);
        // The entity is parsed only when the argument bundle carries "jsondata"; otherwise it
        // remains null.
        if (getArguments() != null) {
            Bundle data = getArguments();
            if (data.containsKey("jsondata")) {
                jsondata = data.getString("jsondata");
                createAccountPersonalEntity = JSON.parseObject(jsondata, Sdk_CreateAccountPersonalEntity.class);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases each password field once and nulls the reference, so a second pass does
        // nothing.
        if (pgePay != null) {
            // 控密控件资源释放
            pgePay.destory();
            pgePay = null;
        }
        if (pgeAffirm != null) {
            // 控密控件资源释放
            pgeAffirm.destory();
            pgeAffirm = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Needs the entity parsed in onCreateView; its random becomes the cipher key for both
        // password fields.
        random = createAccountPersonalEntity.getRandomForEnc();
        pgePay = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_openaccount_pay", "id",
            mActivity.getPackageName()));
        pgeAffirm = (PassGuardEdit) view.findViewById(getResources().getIdentifier("pge_openaccount_affirm", "id",
            mActivity.getPackageName()));

        etIdCode = (EditText) view.findViewById(getResources().getIdentifier("et_openaccount_id", "id",
            mActivity.getPackageName()));
        etRealName = (EditText) view.findViewById(getResources().getIdentifier("et_openaccount_name", "id",
            mActivity.getPackageName()));
        etMobile = (EditText) view.findViewById(getResources().getIdentifier("et_openaccount_phone", "id",
            mActivity.getPackageName()));
        btnSubmit = (Button) view.findViewById(getResources().getIdentifier("btn_openaccount_submit", "id",
            mActivity.getPackageName()));
        btnCreateAccountCheck = (ImageView) view.findViewById(getResources().getIdentifier(
            "btn_create_account_check_iv", "id", mActivity.getPackageName()));
        rlCreateAccountAgreeIv = (RelativeLayout) view.findViewById(getResources().getIdentifier("rl_create_account_check",
            "id", mActivity.getPackageName()));
        rlCreateAccountAgreeTv = (RelativeLayout) view.findViewById(getResources().getIdentifier(
            "rl_create_account_check_tv", "id", mActivity.getPackageName()));
        btnSendSmsCheck = (Button) view.findViewById(getResources().getIdentifier("btn_sms_check", "id",
            mActivity.getPackageName()));
        etSms = (EditText) view.findViewById(getResources().getIdentifier("et_sms_check", "id",
            mActivity.getPackageName()));
        tvShow1 = (TextView) view.findViewById(getResources().getIdentifier("tv_check", "id",
            mActivity.getPackageName()));
        idTypeTxt = (TextView) view.findViewById(getResources().getIdentifier("et_openaccount_idType", "id",
            mActivity.getPackageName()));
        rl_yuyin = (RelativeLayout) view.findViewById(getResources().getIdentifier("rl_openaccount_yuyin", "id",
            mActivity.getPackageName()));
        tv_yuyin = (TextView) view.findViewById(getResources().getIdentifier("tv_account_yuyin", "id",
            mActivity.getPackageName()));
        pwdAdaptationView = (View) view.findViewById(getResources().getIdentifier("pwdAdaptationView", "id",
            mActivity.getPackageName()));

        // The popup offers a single option: code "1".
        IdInfor idInfor = new IdInfor();
        idInfor.setIdType("1");
        idInfor.setIdTypeName("身份证");
        idInforList.add(idInfor);
        idTypeTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowContact(idInforList);
            }
        });
        // A prefilled ID type locks the label by making it non-clickable, so the popup cannot
        // open. Otherwise the label shows a hint and stays clickable.
        if (createAccountPersonalEntity.getIdType() != null && !createAccountPersonalEntity.getIdType().equals("")) {
            idTypeTxt.setText(createAccountPersonalEntity.getIdTypeName());
            idTypeTxt.setBackgroundColor(Color.WHITE);
            idTypeTxt.setTextColor(Color.BLACK);
            idTypeTxt.setClickable(false);
            idType = createAccountPersonalEntity.getIdType();
        } else {
            idTypeTxt.setHint("请选择");
            idTypeTxt.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable",
                mActivity.getPackageName()));
            idTypeTxt.setTextColor(Color.GRAY);
            idTypeTxt.setClickable(true);
        }
        // Both fields share one cipher key, taken from the entity's random.
        InitGuardEdit(pgePay, random);
        InitGuardEdit(pgeAffirm, random);
        etIdCode.setText(createAccountPersonalEntity.getIdCode());
        etRealName.setText(createAccountPersonalEntity.getClientName());
        // The masked number is displayed, while the unmasked number decides below whether the
        // field is locked. Handlers treat any text containing "*" as a request to use the entity's
        // real number.
        etMobile.setText(createAccountPersonalEntity.getMobileStar());
        // Same rule for each prefilled field: a non-empty value disables editing and shows it in
        // black on white, and an empty value leaves the field editable with the input background.
        if (!"".equals(createAccountPersonalEntity.getIdCode()) && createAccountPersonalEntity.getIdCode() != null) {
            etIdCode.setBackgroundColor(Color.WHITE);
            etIdCode.setTextColor(Color.BLACK);
            etIdCode.setEnabled(false);
        } else {
            etIdCode.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable",
                mActivity.getPackageName()));
            etIdCode.setEnabled(true);
            etIdCode.setTextColor(Color.GRAY);
        }
        if (!"".equals(createAccountPersonalEntity.getClientName()) && createAccountPersonalEntity.getClientName() != null) {
            etRealName.setBackgroundColor(Color.WHITE);
            etRealName.setTextColor(Color.BLACK);
            etRealName.setEnabled(false);
        } else {
            etRealName.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable",
                mActivity.getPackageName()));
            etRealName.setEnabled(true);
            etRealName.setTextColor(Color.GRAY);
        }
        if (!"".equals(createAccountPersonalEntity.getMobile()) && createAccountPersonalEntity.getMobile() != null) {
            etMobile.setBackgroundColor(Color.WHITE);
            etMobile.setTextColor(Color.BLACK);
            etMobile.setEnabled(false);
        } else {
            etMobile.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable",
                mActivity.getPackageName()));
            etMobile.setEnabled(true);
            etMobile.setTextColor(Color.GRAY);
            etMobile.setBackgroundResource(getResources().getIdentifier("cmbc_inputtxt", "drawable",
                mActivity.getPackageName()));
        }
        Tool.setColorTextCheck(mActivity, tvShow1);
        // Each tap flips isAgree and swaps the checkbox image to match.
        rlCreateAccountAgreeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    isAgree = true;
                    btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier(
                        "cmbc_check_box_selected", "drawable", mActivity.getPackageName()));
                } else {
                    isAgree = false;
                    btnCreateAccountCheck.setImageResource(mActivity.getResources().getIdentifier(
                        "cmbc_check_box_unselected", "drawable", mActivity.getPackageName()));
                }
            }
        });

        rlCreateAccountAgreeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {// 处理点击html的操作。
                // Protocol page address: base URL + "tradeBank/protocol/" + transCode + "_" +
                // secuNo + ".htm". For example, transCode T and secuNo S give base +
                // "tradeBank/protocol/T_S.htm".
                String strUrlTemp = Tool.getPropertiesURL(mActivity, "URL");
                String protocolPath = "tradeBank/protocol/";
                String agreeurl = strUrlTemp + protocolPath + createAccountPersonalEntity.getTransCode() + "_" + createAccountPersonalEntity.getSecuNo()
                        + ".htm";
                Intent intent = new Intent(mActivity, AgreeSdkActivity.class);
                intent.putExtra("agreeurl", agreeurl);
                mActivity.startActivity(intent);
            }

        });

        btnSendSmsCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked text is replaced by the entity's real number; any other text must be
                // exactly 11 characters. For example, "1381234" (7 characters) is rejected with a
                // toast.
                String mobile = etMobile.getText().toString();
                if (mobile == null) {
                    Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mobile.equals("")) {
                    Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {// 检测手机号格式
                    if (mobile.contains("*")) {
                        mobile = createAccountPersonalEntity.getMobile();
                    } else {
                        if (mobile.length() < 11 || mobile.length() > 11) {
                            Toast.makeText(mActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // Identical to the voice request except for the last argument, "0" here and "1"
                // there.
                SMSCheckEntity entity = new SMSCheckEntity(createAccountPersonalEntity.getSecuNo(), createAccountPersonalEntity.getUsrId(),
                        createAccountPersonalEntity.getToken(), createAccountPersonalEntity.getOrderId(), "", "", mobile,
                        createAccountPersonalEntity.getTransCode(), "0");
                sendSmsCheckRequest(entity);
                // Reveals the voice-code option once an SMS send has been attempted, whatever its
                // outcome.
                rl_yuyin.setVisibility(View.VISIBLE);
            }
        });
        // Validates the number like the SMS handler but posts directly instead of going through
        // sendSmsCheckRequest, so it leaves the SMS button and the countdown untouched.
        tv_yuyin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断网络
                if (!Tool.isConnectedNow(mActivity)) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "当前无网络，请您联网！";
                    mHandler.sendMessage(message);

                } else {
                    String mobile = etMobile.getText().toString();
                    if (mobile == null) {
                        Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mobile.equals("")) {
                        Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else {// 检测手机号格式
                        if (mobile.contains("*")) {
                            mobile = createAccountPersonalEntity.getMobile();
                        } else {
                            if (mobile.length() < 11 || mobile.length() > 11) {
                                Toast.makeText(mActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    Tool.showLog("开户发送语音url=" + Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
                        + "tradeBank/trans/sendMsgCode.json");
                    showDialog(mActivity, "发送语音验证码，请稍候！");

                    SMSCheckEntity entity = new SMSCheckEntity(createAccountPersonalEntity.getSecuNo(), createAccountPersonalEntity.getUsrId(),
                            createAccountPersonalEntity.getToken(), createAccountPersonalEntity.getOrderId(), "", "", mobile,
                            createAccountPersonalEntity.getTransCode(), "1");
                    // Uses the same parameter names and endpoint as the SMS request; only
                    // issueMode differs.
                    NameValuePair[] nameValuePairs = new NameValuePair[] {
                            new NameValuePair("secuNo", entity.getSecuNo()), new NameValuePair("usrId", entity.getUsrId()),
                            new NameValuePair("token", entity.getToken()), new NameValuePair("orderId", entity.getOrderId()),
                            new NameValuePair("bussNo", entity.getBussNo()), new NameValuePair("mobile", entity.getMobile()),
                            new NameValuePair("transCode", entity.getTransCode()), new NameValuePair("fundAcc", entity.getFundAcc()),
                        new NameValuePair("issueMode", entity.getIssueMode()) };
                    String url = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
                            + "tradeBank/trans/sendMsgCode.json";
                    Sdk_HttpTool.doPost(url, nameValuePairs, new Sdk_ResponseListener() {
                        @Override
                        public void onFail(String code, String desc) {
                            hideDialog(mActivity);
                            Message message = new Message();
                            message.what = 12;
                            message.obj = code + ":" + desc;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onSuccess(String json) {
                            hideDialog(mActivity);
                            // A null, "null" or empty body is treated as a timeout.
                            if (json == null || "null".equals(json) || "".equals(json)) {
                                Message message = new Message();
                                message.what = 12;
                                message.obj = "网络超时，请重试！";
                                mHandler.sendMessage(message);
                            } else {
                                String retMsg = "";
                                String retCode = "";
                                Tool.showLog("time t=" + json);
                                try {
                                    // If retCode parses but retMsg is missing, the exception comes
                                    // after retCode was assigned, so a "0000" code still yields
                                    // the success text.
                                    JSONObject jsonObject = new JSONObject(json);
                                    retCode = jsonObject.getString("retCode");
                                    retMsg = jsonObject.getString("retMsg");
                                } catch (JSONException e) {
                                    retMsg = "获取语音验证码出错，请您再试一次！";
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.what = 12;
                                // Only retCode "0000" counts as success. If parsing fails, the
                                // toast shows the error text.
                                if ("0000".equals(retCode)) {
                                    message.obj = "您的手机将在60秒内收到95568的电话，请接听";
                                } else {
                                    message.obj = retMsg;
                                }
                                mHandler.sendMessage(message);

                            }
                        }
                    });

                }
            }
        });

        btnSubmit.setClickable(true);
        // The button disables itself for the whole attempt. Each early return below, and both
        // response callbacks, make it clickable again.
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btnSubmit.setClickable(false);
                String protocol = Tool.protocol_sfxy;
                // 检查是否同意
                if (!checkIsAgree(protocol)) {
                    btnSubmit.setClickable(true);
                    return;
                }
                String strUrl = "";
                // 判断网络
                if (!Tool.isConnectedNow(mActivity)) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "当前无网络，请您联网！";
                    mHandler.sendMessage(message);
                    btnSubmit.setClickable(true);
                    return;
                }

                // Captured before validation because notNullChekCreateAccountPersonal checks
                // strSms, not etSms.
                strSms = etSms.getText().toString();
                // 非空效验
                if (!notNullChekCreateAccountPersonal()) {
                    btnSubmit.setClickable(true);
                    return;
                }
                // 加密控件效验
                if (!Tool.encryptDouble(mActivity, pgePay, pgeAffirm)) {
                    btnSubmit.setClickable(true);
                    return;
                }



                // The encrypted output of the first field is what the request sends as tradePwd.
                payStr = pgePay.getOutput1();// 获取加密串

                // A masked display is swapped for the entity's real number, and the result must be
                // 11 characters. For example, if the entity's number is empty, the length is 0 and
                // the user sees a toast.
                String mobile = "";
                if (etMobile.getText().toString().contains("*")) {
                    mobile = createAccountPersonalEntity.getMobile();
                } else {
                    mobile = etMobile.getText().toString();
                }
                if (mobile.length() != 11) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "输入手机号有误,请重新输入";
                    mHandler.sendMessage(message);
                    btnSubmit.setClickable(true);
                    return;
                }

                // From here on isback is true, so setResultAnswer returns code 1 or 2 instead of
                // 3.
                showDialog(mActivity, "开户中，请稍候！");
                isback = true;
                String clientName = etRealName.getText().toString();
                String icode = etIdCode.getText().toString();
                Sdk_CreateAccountPersonalSureEntity createAccountPersonalSureEntity = new Sdk_CreateAccountPersonalSureEntity(
                    createAccountPersonalEntity.getSecuNo(), createAccountPersonalEntity.getUsrId(), createAccountPersonalEntity.getToken(),
                        createAccountPersonalEntity.getOrderId(), createAccountPersonalEntity.getBussNo(), clientName,
                        idType, icode, "", mobile.trim(), payStr, strSms, createAccountPersonalEntity.getRandomForEnc(),
                        createAccountPersonalEntity.getTransCode());
                // bussNo is sent as "" whatever the entity holds, and clientType and channel are
                // fixed values.
                NameValuePair[] nameValuePairs = new NameValuePair[] {
                        new NameValuePair("secuNo", createAccountPersonalSureEntity.getSecuNo()),
                        new NameValuePair("usrId", createAccountPersonalSureEntity.getUsrId()),
                        new NameValuePair("token", createAccountPersonalSureEntity.getToken()),
                        new NameValuePair("orderId", createAccountPersonalSureEntity.getOrderId()),
                        new NameValuePair("bussNo", ""),new NameValuePair("clientType", "1"),
                        new NameValuePair("clientName", createAccountPersonalSureEntity.getClientName()),
                        new NameValuePair("idType", createAccountPersonalSureEntity.getIdType()),
                        new NameValuePair("idCode", createAccountPersonalSureEntity.getIdCode()),
                        new NameValuePair("mobile", createAccountPersonalSureEntity.getMobile()),
                        new NameValuePair("channel", "1401"),
                        new NameValuePair("transCode", createAccountPersonalSureEntity.getTransCode()),
                        new NameValuePair("tradePwd", createAccountPersonalSureEntity.getTradePwd()),
                        new NameValuePair("messageCode", createAccountPersonalSureEntity.getMessageCode()),
                        new NameValuePair("randomForEnc", createAccountPersonalSureEntity.getRandomForEnc()) };

                strUrl = Tool.getPropertiesURL(mActivity, "URL") + "tradeBank/trans/doCreateAccountByCust.json";
                Tool.showLog("durl=" + strUrl);
                Sdk_HttpTool.doPost(strUrl, nameValuePairs, new Sdk_ResponseListener() {
                    @Override
                    public void onFail(String code, String desc) {
                        btnSubmit.setClickable(true);
                        hideDialog(mActivity);
                        Message message = new Message();
                        message.what = 12;
                        message.obj = code + ":" + desc;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onSuccess(String json) {
                        // Re-enabled before parsing, so an empty or failed response leaves the
                        // form usable for another try.
                        btnSubmit.setClickable(true);
                        hideDialog(mActivity);
                        if (json == null || "null".equals(json) || "".equals(json)) {
                            Message message = new Message();
                            message.what = 12;
                            message.obj = "网络超时，请重试！";
                            mHandler.sendMessage(message);
                            return;
                        }
                        // Type "S" means success and triggers message 114. Otherwise the body is
                        // parsed again as a failure: PERR or MERR only toasts and keeps the form,
                        // and any other code sends message 115 with the raw JSON.
                        accountPersonalSuccessEntity = JSON.parseObject(json, Sdk_CreateAccountPersonalSuccessEntity.class);
                        Tool.showLog("OpenAccountCompanySuccessJson=" + json.toString());
                        if ("S".equals(accountPersonalSuccessEntity.getType())) {
                            mHandler.sendEmptyMessage(114);
                        } else {
                            Sdk_FailureEntity failureEntity = JSON.parseObject(json, Sdk_FailureEntity.class);
                            if (ConstantValue.PERR.equals(failureEntity.getRetCode()) || ConstantValue.MERR.equals(failureEntity.getRetCode())) {
                                isSuccess = false;
                                Message message = new Message();
                                message.what = 12;
                                message.obj = failureEntity.getRetMsg();
                                mHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 115;
                                message.obj = json;
                                mHandler.sendMessage(message);
                            }
                        }

                    }

                });
            }

            // Checks fields in order (name, ID type, ID number, mobile, SMS code, code length) and
            // posts a toast only for the first failure. For example, an SMS code "12345" passes
            // the empty check but fails the six-character minimum.
            private boolean notNullChekCreateAccountPersonal() {
                boolean booleanvalue = false;
                if (etRealName.getText() == null || "".equals(etRealName.getText().toString())) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "您还没有输入真实姓名！";
                    mHandler.sendMessage(message);

                } else if (idType == null || idType.equals("")) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "请选择证件类型";
                    mHandler.sendMessage(message);
                } else if (etIdCode.getText() == null || "".equals(etIdCode.getText().toString())) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "您还没有输入证件号码！";
                    mHandler.sendMessage(message);
                } else if (etMobile.getText() == null || "".equals(etMobile.getText().toString())) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "您还没有输入手机号码！";
                    mHandler.sendMessage(message);
                } else if (etSms.getText() == null || "".equals(strSms)) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = "您还没有输入短信验证码！";
                    mHandler.sendMessage(message);
                } else if (strSms.length() < 6) {
                    {
                        Message message = new Message();
                        message.what = 12;
                        message.obj = "验证码输入错误";
                        mHandler.sendMessage(message);
                    }
                } else {
                    booleanvalue = true;
                }

                return booleanvalue;
            }
        });
        // The superclass call comes after all wiring.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Offline, it dismisses any dialog and toasts without touching the SMS button. Online, it
     * disables the button with message 6, shows the dialog and posts. A "0000" answer starts the
     * countdown through message 7; any other answer leads to message 8 or 9, which re-enable the
     * button.
     */
    public void sendSmsCheckRequest(final SMSCheckEntity entity) {


        // 如网络不通,给出提示
        if (!Tool.isConnectedNow(mActivity)) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (dialogLoading != null) {
                        dialogLoading.dismiss();
                        dialogLoading = null;
                    }
                }
            });
            Message message = new Message();
            message.what = 12;
            message.obj = "当前无网络，请您联网！";
            mHandler.sendMessage(message);

        } else {
            Tool.showLog("绑卡发送验证码url=" + Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL")
                + "tradeBank/trans/sendMsgCode.json");
            mHandler.sendEmptyMessage(6);
            showDialog(mActivity, "发送验证码，请稍候！");

            NameValuePair[] nameValuePairs = new NameValuePair[] {
                    new NameValuePair("secuNo", entity.getSecuNo()), new NameValuePair("usrId", entity.getUsrId()),
                    new NameValuePair("token", entity.getToken()), new NameValuePair("orderId", entity.getOrderId()),
                    new NameValuePair("bussNo", entity.getBussNo()), new NameValuePair("mobile", entity.getMobile()),
                    new NameValuePair("transCode", entity.getTransCode()), new NameValuePair("fundAcc", entity.getFundAcc()),
                new NameValuePair("issueMode", entity.getIssueMode()) };

            String urld = Tool.getPropertiesURL(mActivity.getApplicationContext(), "URL") + "tradeBank/trans/sendMsgCode.json";
            Sdk_HttpTool.doPost(urld, nameValuePairs, new Sdk_ResponseListener() {
                @Override
                public void onFail(String code, String desc) {
                    hideDialog(mActivity);
                    Message message = new Message();
                    message.what = 12;
                    message.obj = code + ":" + desc;
                    mHandler.sendMessage(message);
                    // Message 9 follows the toast so that a failed request does not leave the
                    // button stuck on "正在获取验证".
                    mHandler.sendEmptyMessage(9);

                }

                @Override
                public void onSuccess(String json) {
                    hideDialog(mActivity);
                    // Here an empty body is reported as no network, and the button is reset.
                    if (json == null || "null".equals(json) || "".equals(json)) {
                        Message message = new Message();
                        message.what = 12;
                        message.obj = "当前无网络，请您联网！";
                        mHandler.sendMessage(message);
                        mHandler.sendEmptyMessage(9);
                    } else {
                        String retCode = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            retCode = jsonObject.getString("retCode");
                            // retMsg is read but not kept. A missing retMsg throws after retCode
                            // was already set, so the outcome still follows retCode.
                            jsonObject.getString("retMsg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("0000".equals(retCode)) {
                            mHandler.sendEmptyMessage(7);
                        } else {
                            mHandler.sendEmptyMessage(8);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置返回结果
     */

    public void setResultAnswer(String context) {

        // 传入交易结果
        Intent intent = new Intent();
        // Result codes: 1 when the request was sent and succeeded, 2 when it was sent but
        // isSuccess is false, 3 when isback is false. Clearing contentShowing also stops countdown
        // ticks.
        intent.putExtra("context", context);
        // 显示内容为true则赋值为false；
        if (contentShowing) {
            contentShowing = false;
        }
        if (isback) {
            if (isSuccess) {
                // 写成功结果到SDK调用方
                mActivity.setResult(1, intent);
            } else {
                // 写失败结果到SDK调用方
                mActivity.setResult(2, intent);
            }
        } else {
            // 写失败结果到SDK调用方
            mActivity.setResult(3, intent);
        }

    }

    /**
     * Any dialog already showing is dismissed first, so dialogLoading holds at most one loading
     * dialog.
     */
    void showDialog(final Activity activity, final String strShow) {

        // The dialog is not cancellable by the back key or by touch, so only hideDialog, a later
        // showDialog or the failure path in sendSmsCheckRequest removes it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                    dialogLoading = null;
                }

                dialogLoading = new DialogLoading(activity, strShow);
                dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有标题
                dialogLoading.setCancelable(false);
                dialogLoading.setCanceledOnTouchOutside(false);
                dialogLoading.show();

            }
        });
    }}
