/*
 * Base screen for one action on a finance plan entry. onCreate reads the plan id and sub id from
 * the intent, builds the layout through initViews, and sends the detail request the subclass
 * builds. The submit button gets a PlanActionClickListener that is handed this activity. Responses
 * are routed by comparing the task key with the two service keys: on detail success the blank
 * cover is hidden and onDetailLoaded is called, on action success onActionResult is called, and a
 * failure for either key goes to the parent handler.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.response.BaseResponse;

/**
 * U and V type the detail request and response; W and X type the button-triggered request and
 * response. Subclasses must pair them with the keys from getDetailServiceMap() and getActionServiceMap().
 */
public abstract class BaseUserFinancePlanActionActivity<U extends BaseParam, V extends BaseResponse, W extends BaseParam, X extends BaseResponse> extends BlankIfRequestFailActivity {
    /**
     * Both ids are read from the intent in onCreate and are null when the extra is absent; they
     * are passed as they are to buildRequestParam, plan id first.
     */
    String financePlanSubId;
    String financePlanId;

    // 详情请求的接口
    abstract ServiceMap getDetailServiceMap();

    // 详情请求的请求参数
    abstract U buildRequestParam(String planId, String subPointId);

    // 页面布局资源id
    protected abstract int getLayoutResId();

    // 动作按钮触发的请求接口
    abstract ServiceMap getActionServiceMap();

    // 将服务器返回的数据绑定到指定试图
    protected abstract void onDetailLoaded(V response);

    // 动作按钮触发的请求参数
    abstract W buildActionParam(String planId, String subPointId);

    // 处理动作按钮触发的请求结果
    protected abstract void onActionResult(X response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        financePlanSubId = getIntent().getStringExtra("financePlanSubId");
        financePlanId = getIntent().getStringExtra("financePlanId");

        // Runs before the detail request so the layout and the submit button exist before any
        // response is bound to views.
        initViews();

        RequestSender.startRequest(buildRequestParam(financePlanId, financePlanSubId), getDetailServiceMap(), this, new int[] {
                18, 4 });
    }

    protected void initViews() {
        setContentView(getLayoutResId());
        findViewById(R.id.btn_submit).setOnClickListener(new PlanActionClickListener(this));
    }

    @Override
    public void onRequestFail(NetworkTask task) {
        // Failures whose key matches neither service are dropped here and never reach the parent
        // handler.
        if (task.key == getDetailServiceMap()) {
            // 请求详情失败
            super.onRequestFail(task);
        } else if (task.key == getActionServiceMap()) {
            // 按钮触发的请求失败
            super.onRequestFail(task);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(NetworkTask task) {
        // The parent handler runs for every successful task, before the key check.
        super.onRequestSuccess(task);
        if (task.key == getDetailServiceMap()) {
            // 请求详情成功
            this.hideBlankCover();
            // V is erased to BaseResponse, so a wrong pairing is not caught by this cast but as a
            // ClassCastException in the subclass's own cast.
            onDetailLoaded((V) task.response);
        } else if (task.key == getActionServiceMap()) {
            // 按钮触发得请求成功
            onActionResult((X) task.response);
        }

    }

}
