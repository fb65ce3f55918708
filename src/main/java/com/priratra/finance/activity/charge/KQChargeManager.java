/*
 * Sends a charge payment request, then polls its status until a final answer arrives or about ten
 * seconds have passed. requestKQCharge starts the request with this object as network listener and
 * records the start time. Every KQ_CHARGE_STATUS reply reaches handleStatusResponse, which either
 * reports the result or posts a KQStatusRetryTask that calls queryStatus one second later. The
 * ChargeStatusListener must be set before requestKQCharge, or it misses onChargeStart.
 */
package com.priratra.finance.activity.charge;

import android.os.Handler;
import android.os.SystemClock;

import com.priratra.finance.data.IKQChargeResult;
import com.priratra.finance.http.NetworkListener;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.KQPayParam;
import com.priratra.finance.param.KQPayStatusParam;
import com.priratra.finance.response.KQPayStatusResponse;

/**
 * 快钱支付管理器，负责：
 * <ol>
 * <li>支付请求的发送</li>
 * <li>结果的自动轮询和状态通知</li>
 * </ol>
 * 使用流程：
 * <ol>
 * <li>调用setKQChargeStatusListener(ChargeStatusListener)监听充值的状态变化</li>
 * <li>调用requestKQCharge方法发起请求</li>
 * <li>请求发送后，回调onChargeStart方法</li>
 * <li>如果服务器响应成功或失败（或处理中超过10秒），客户端将回调onChargeTransactionComplete，充值请求过程结束，回调onChargeEnd</li>
 * <li>如果服务器响应处理中，客户端将每秒自动轮询服务器，直到充值结果出来</li>
 * </ol>
 */
public class KQChargeManager implements NetworkListener {
    /**
     * 充值状态回调接口
     */
    public interface ChargeStatusListener {

        void onRequestFail(NetworkTask task);

        void onNetError(NetworkTask task);

        /**
         * 充值在途开始
         */
        void onChargeStart();

        /**
         * 获取到充值结果时回调
         */
        void onChargeTransactionComplete(IKQChargeResult result);

        /**
         * 充值在途结束，不管成功还是失败都会回调
         */
        void onChargeEnd();
    }

    /**
     * 判断请求码是否属于快钱充值的结果
     * 
     * @param request
     */
    public static boolean isKQResult(int request) {
        return request == 596 || request == 416 || request == 66;
    }

    private ChargeStatusListener listener;
    /**
     * Elapsed-realtime milliseconds of the latest requestKQCharge call. The polling timeout is
     * measured from it, and queryStatus does not reset it.
     */
    long lastRequestTime = 0;

    public void setKQChargeStatusListener(ChargeStatusListener listener) {
        this.listener = listener;
    }

    public KQChargeManager() {}

    @Override
    public boolean isListenerOn() {
        // open and closeListener do nothing, so this manager never switches itself off between
        // polls.
        return true;
    }

    @Override
    public void openListener() {}

    @Override
    public void closeListener() {}

    @Override
    public void onFail(NetworkTask task) {}

    @Override
    public void onRequestStart(NetworkTask task) {}

    @Override
    public void onRequestEnd(NetworkTask task) {}

    /**
     * Request and network failures end the charge with no retry: the listener gets the failure
     * first, then onChargeEnd.
     */
    @Override
    public void onRequestFail(NetworkTask task) {
        if (listener != null) {
            listener.onRequestFail(task);
            listener.onChargeEnd();
        }
    }

    @Override
    public void onNetError(NetworkTask task) {
        if (listener != null) {
            listener.onNetError(task);
            listener.onChargeEnd();
        }
    }

    /**
     * 发起充值请求
     * 
     * @param externalRefNumber
     * @param amount
     * @param pan
     * @param phoneNo
     * @param token
     * @param validCode
     * @param bankId
     */
    public void requestKQCharge(String externalRefNumber, String amount, String pan, String phoneNo, String token,
            String validCode, String bankId) {
        KQPayParam param = new KQPayParam();
        param.externalRefNumber = externalRefNumber;
        param.amount = amount;
        param.pan = pan;
        param.phoneNo = phoneNo;
        param.token = token;
        param.validCode = validCode;
        param.bankId = bankId;

        // externalRefNumber is passed as the task's extra value; KQStatusRetryTask reads it back
        // from task.ext to poll the same order. The first reply arrives under KQ_CHARGE_STATUS and
        // is handled like any status poll.
        RequestSender.startRequest(param, externalRefNumber, ServiceMap.KQ_CHARGE_STATUS, this);
        // Timeout clock starts here, so calling requestKQCharge again restarts it.
        lastRequestTime = SystemClock.elapsedRealtime();

        if (listener != null) {
            listener.onChargeStart();
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
        case KQ_CHARGE_STATUS:
            handleStatusResponse(task);
            break;

        default:
            // do nothing.
            break;
        }
    }

    /**
     * 处理发送快钱请求查询状态的结果
     * 
     * @param task
     */
    private void handleStatusResponse(NetworkTask task) {
        KQPayStatusResponse.Data data = ((KQPayStatusResponse) task.response).data;
        // "0" and "1" end the charge at once, and "2" is still pending. Any other value triggers
        // no callback and no further poll.
        switch (data.status) {
        case "0":
        case "1":
            if (listener != null) {
                listener.onChargeTransactionComplete(data);
                listener.onChargeEnd();
            }
            break;
        case "2":
            long elapsedRealTime = SystemClock.elapsedRealtime();
            elapsedRealTime = elapsedRealTime - lastRequestTime;
            // Example: a charge started at 5000 ms with a pending reply at 16000 ms gives 11000 >
            // 10000, so the pending data is delivered as the result. The same reply at 9000 ms
            // (4000 ms elapsed) schedules another query instead.
            if (elapsedRealTime > 1000 * 10) {
                if (listener != null) {
                    listener.onChargeTransactionComplete(data);
                    listener.onChargeEnd();
                }
            } else {
                // new Handler() binds to the calling thread's Looper, so replies must arrive on a
                // Looper thread such as the main thread. Each retry's reply comes back here,
                // repeating about once per second.
                new Handler().postDelayed(new KQStatusRetryTask(this, task), 1000);
            }
            break;
        }
    }

    /**
     * 发起查询请求
     * 
     * @param externalRefNumber
     */
    void queryStatus(String externalRefNumber) {
        // Only the reference number is sent; lastRequestTime is left alone, so the timeout keeps
        // counting from the original charge request.
        KQPayStatusParam param = new KQPayStatusParam();
        param.externalRefNumber = externalRefNumber;
        RequestSender.startRequest(param, externalRefNumber, ServiceMap.KQ_CHARGE_STATUS, this);
    }
}
