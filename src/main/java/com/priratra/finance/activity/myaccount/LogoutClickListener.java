/*
 * Handles the confirm button of the logout dialog: it closes the dialog, starts a USER_LOGOUT
 * request with the activity as the callback target and a logout notice string, sets
 * LoginState.lockPatternBypassed to true, and then calls activity.logout() right after starting
 * the request.
 */
package com.priratra.finance.activity.myaccount;

import android.content.DialogInterface;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.LogoutParam;
import com.priratra.finance.utils.LoginState;

/**
 * 登出监听器,由UserFullInfoActivity创建
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final UserFullInfoActivity activity;

    LogoutClickListener(UserFullInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestSender.startRequest(new LogoutParam(), ServiceMap.USER_LOGOUT, activity, activity.getResources().getString(R.string.notice_state_logout),
                new int[] { 18, 4 });
        LoginState.lockPatternBypassed = true;
        activity.logout();
    }
}
