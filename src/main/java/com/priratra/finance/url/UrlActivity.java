/*
 * Lets a tester pick a server environment and, for the custom one, type four addresses. The form
 * starts out holding the current static addresses and shows the push client id. On confirm,
 * saveEnvironment checks the custom fields, copies them into the shared static addresses, switches
 * the environment, saves the result and closes the screen.
 */
package com.priratra.finance.url;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.constants.Env;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ToastUtil;

/**
 * 测试环境管理页面
 * 
 */
public class UrlActivity extends BaseActivity {
    Spinner envSpinner;
    Button okButton;
    EditText hostEdit, nodeHostEdit, imageEdit, aboutEdit;

    private void initViews() {
        envSpinner = (Spinner) findViewById(R.id.test_environment_type);
        okButton = (Button) findViewById(R.id.btnOK);
        // The spinner items are the enum constants themselves, so saveEnvironment can cast the
        // selected item back to Env.
        ArrayAdapter<Env> stateAdapter = new ArrayAdapter<Env>(this, R.layout.spinner_item_default, Env.values());
        stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_default);
        envSpinner.setAdapter(stateAdapter);
        envSpinner.setOnItemSelectedListener(new EnvSelectedListener(this));
        TextView txtGeTuiCID = (TextView) findViewById(R.id.txtGeTuiCID);
        String cid = PushManager.getInstance().getClientid(BaseApplication.getContext());
        // An empty or null client id shows a retry hint instead of a blank line.
        if (TextUtils.isEmpty(cid)) {
            txtGeTuiCID.setText("没显示cid，重新进入此页面，再试一次");
        } else {
            txtGeTuiCID.setText(cid);
        }
        hostEdit = (EditText) findViewById(R.id.edtHost);
        nodeHostEdit = (EditText) findViewById(R.id.edtNodeHost);
        imageEdit = (EditText) findViewById(R.id.edtImage);
        aboutEdit = (EditText) findViewById(R.id.edtAbout);
        hostEdit.setText(ServerUrls.apiServerHost);
        nodeHostEdit.setText(ServerUrls.apiNodeServerHost);
        imageEdit.setText(ServerUrls.imageServerHost);
        aboutEdit.setText(ServerUrls.wapAboutUrl);
        okButton.setOnClickListener(new OkClickListener(this));
    }

    /**
     * For the custom environment, the fields are checked in the order host, node host, image,
     * about. The first empty one shows a toast and returns without saving or closing. Other
     * environments skip the fields.
     */
    final void saveEnvironment() {
        Env selectedEnv = (Env) envSpinner.getSelectedItem();
        if (Env.CUSTOM == selectedEnv) {
            String host = hostEdit.getText().toString();
            String nodeHost = nodeHostEdit.getText().toString();
            String image = imageEdit.getText().toString();
            String about = aboutEdit.getText().toString();
            if (TextUtils.isEmpty(host)) {
                ToastUtil.makeText(this, "输入host地址", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(nodeHost)) {
                ToastUtil.makeText(this, "输入nodeHost地址", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(image)) {
                ToastUtil.makeText(this, "输入image地址", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(about)) {
                ToastUtil.makeText(this, "输入about地址", Toast.LENGTH_LONG).show();
                return;
            } else {
                ServerUrls.apiServerHost = host;
                ServerUrls.apiNodeServerHost = nodeHost;
                ServerUrls.imageServerHost = image;
                ServerUrls.wapAboutUrl = about;
            }
        }
        // The static addresses and the environment must be set before saving, because saveUrlData
        // reads them back from those static fields.
        ServerUrls.setEnvironment(selectedEnv);
        UrlStorage.saveUrlData();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up its views by id.
        setContentView(R.layout.activity_url);
        setTitle("更改测试环境");
        initViews();
    }
}
