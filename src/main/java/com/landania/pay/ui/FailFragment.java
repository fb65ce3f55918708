/*
 * Shows the failure result of a transaction and returns a result code to the hosting activity.
 * onCreateView reads the arguments: "jsondata" is parsed by fastjson into an Sdk_FailureEntity,
 * along with a transaction name and two flags. onViewCreated, which runs after it, finds the
 * views, hides the host's back icon, chooses an image, and shows or hides each row depending on
 * whether its field has a value. The back button puts the entity's context into an Intent, sets
 * result code 1 or 2 from uupayflag, and finishes the activity.
 */
package com.landania.pay.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.util.Tool;

public class FailFragment extends Fragment {
    private ImageView iv_failure_imag;
    Button btn_failure_back;
    private TextView tv_error_code;// 错误码
    private TextView tv_failure_content;// 失败时的描述
    private TextView tv_failure_orderid;// orderid
    private TextView tv_failure_wholecontent;// 整个的返回数据
    private LinearLayout rl_error_code, rl_failure_wholecontent,
            rl_failure_orderid;// 分别为错误显示，返回数据全文 ,OrderId的Layout
    Activity mActivity;
    /**
     * These defaults let the view setup work when there are no arguments or some keys are missing.
     */
    String jsondata = "";
    String transName="";
    Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
    boolean uupayflag = false;
    boolean uupayflagsuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        View rootView = inflater.inflate(getResources().getIdentifier(
                "cmbc_failure_fragment", "layout",
                mActivity.getPackageName()), null);
        Bundle databundle = getArguments();
        if (databundle != null) {
            if (databundle.containsKey("jsondata")) {
                jsondata = databundle.getString("jsondata");
                // Malformed JSON makes fastjson throw here, and nothing catches it. A null result
                // is replaced below by an empty entity, so the getters in onViewCreated always
                // have an object to call.
                failureEntity = JSON.parseObject(jsondata,
                        Sdk_FailureEntity.class);
                if (failureEntity == null) {
                    failureEntity = new Sdk_FailureEntity();
                }
            }
            if (databundle.containsKey("transName")) {
                transName = databundle.getString("transName");
            }
            if (databundle.containsKey("uupayflag")) {
                uupayflag = databundle.getBoolean("uupayflag");
            }
            if (databundle.containsKey("uupayflagsuccess")) {
                uupayflagsuccess = databundle.getBoolean("uupayflagsuccess");
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The icon is looked up in the host activity's layout, not in this fragment's view.
        // INVISIBLE hides it but keeps its space in the layout.
        ImageView cmbc_refresh = (ImageView) mActivity.findViewById(getResources()
                .getIdentifier("cmbc_backBtn", "id", mActivity.getPackageName()));
        cmbc_refresh.setVisibility(View.INVISIBLE);
        btn_failure_back = (Button) view.findViewById(getResources()
                .getIdentifier("btn_failure_back", "id", mActivity.getPackageName()));
        tv_failure_content = (TextView) view.findViewById(getResources()
                .getIdentifier("tv_failure_content", "id",
                        mActivity.getPackageName()));
        tv_error_code = (TextView) view.findViewById(getResources()
                .getIdentifier("tv_error_code", "id", mActivity.getPackageName()));
        tv_failure_orderid = (TextView) view.findViewById(getResources()
                .getIdentifier("tv_failure_orderid", "id",
                        mActivity.getPackageName()));
        tv_failure_wholecontent = (TextView) view.findViewById(getResources()
                .getIdentifier("tv_failure_wholecontent", "id", mActivity.getPackageName()));
        rl_error_code = (LinearLayout) view.findViewById(getResources()
                .getIdentifier("rl_error_code", "id", mActivity.getPackageName()));
        rl_failure_wholecontent = (LinearLayout) view.findViewById(
                getResources().getIdentifier("rl_failure_wholecontent", "id",
                        mActivity.getPackageName()));
        rl_failure_orderid = (LinearLayout) view.findViewById(
                getResources().getIdentifier("rl_failure_orderid", "id",
                        mActivity.getPackageName()));
        iv_failure_imag = (ImageView) view.findViewById(getResources()
                .getIdentifier("iv_failure_imag", "id", mActivity.getPackageName()));
        if (uupayflagsuccess) {//绑卡失败的图片
            iv_failure_imag.setBackgroundResource(getResources()
                    .getIdentifier("cmbc_bindcardfailed", "drawable",
                            mActivity.getPackageName()));
        } else {//失败的图片
            iv_failure_imag.setBackgroundResource(getResources()
                    .getIdentifier("cmbc_failure_img", "drawable",
                            mActivity.getPackageName()));
        }

        // 失败描述
        if (!transName.equals("")) {
            tv_failure_content.setText(transName);
        } else {
            tv_failure_content.setVisibility(View.GONE);
        }
        // 错误码
        if (failureEntity.getRetCode() != null
                && !failureEntity.getRetCode().equals("")) {
            tv_error_code.setText(failureEntity.getRetCode());
        } else {
            rl_error_code.setVisibility(View.GONE);
        }
        // 显示的errion
        if (failureEntity.getRetMsg() != null
                && !failureEntity.getRetMsg().equals("null")
                && !failureEntity.getRetMsg().equals("")) {
            tv_failure_wholecontent.setText(failureEntity.getRetMsg());
        } else {
            rl_failure_wholecontent.setVisibility(View.GONE);
        }
        // The branches are the other way round from the checks above: an empty orderId hides its
        // row, and otherwise the id is shown.
        if (failureEntity.getOrderId() == null
                || failureEntity.getOrderId().equals("")) {
            rl_failure_orderid.setVisibility(View.GONE);
        } else {
            tv_failure_orderid.setText(failureEntity.getOrderId());
        }
        btn_failure_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // The entity's context goes back to the caller unchanged in the "context" extra.
                it.putExtra("context", failureEntity.getContext());
                Tool.showLog("context：" + failureEntity.getContext());
                // The result code depends only on uupayflag: true gives 1, false gives 2. For
                // example, arguments without "uupayflag" leave it false, so the caller gets 2.
                if (uupayflag) {
                    mActivity.setResult(1, it);
                } else {
                    mActivity.setResult(2, it);
                }
                mActivity.finish();
            }
        });

        // super is called only after the views are bound and the listener is set.
        super.onViewCreated(view, savedInstanceState);
    }
}
