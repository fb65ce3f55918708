/*
 * Edits the user's nickname. The input carries a NicknameTextWatcher and the confirm button an
 * UpdateNicknameClick, both given this activity. On a successful UPDATE_NICKNAME response, the new
 * nickname and isAllPassed flag go into the stored user, which is saved in the app context and in
 * preferences. The activity then shows a toast, returns RESULT_OK and finishes.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UpdateNicknameResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.KeyboardUtil;

/**
 * 修改昵称
 */
public class UpdateNicknameActivity extends BaseActivity {

    EditText nicknameInput;

    Button confirmButton;

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_positive);
        confirmButton.setOnClickListener(new UpdateNicknameClick(UpdateNicknameActivity.this));

        nicknameInput = (EditText) findViewById(R.id.ciet_nickname);
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(UpdateNicknameActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_nickname_activity);
        setTitle(getString(R.string.nickname));
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        BaseResponse response = task.response;
        // Stays null unless this update is the one that first makes isAllPassed "1", so the usual
        // result carries no data.
        Intent intent = null;
        switch (task.key) {
        case UPDATE_NICKNAME: {
            UpdateNicknameResponse res = (UpdateNicknameResponse) response;

            // 修改本地存储的用户数据
            UserVo userVo = BaseApplication.getContext().getUserVo();
            // 修改昵称后将更新全局字段isAllPassed
            if ("1".equals(res.data.isAllPassed) && !("1".equals(userVo.isAllPassed))) {
                intent = new Intent();
                intent.putExtra("extraFirstAllPass", true);
            }
            userVo.nickName = res.data.nickName;
            userVo.isAllPassed = res.data.isAllPassed;
            // Set to "1" on every successful update, whatever the response holds.
            userVo.isNickNamePassed = "1";
            BaseApplication.getContext().setUserVo(userVo);
            PreferenceStore.getInstance().putPreferences("userVO", userVo, true);

            ToastUtil.makeText(getApplicationContext(), getString(R.string.update_nickname_success), Toast.LENGTH_SHORT).show();
            // The caller can detect the first full pass from the "extraFirstAllPass" extra;
            // otherwise the intent is null.
            setResult(RESULT_OK, intent);
            finish();
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtil.showInputPanel();
    }

}
