/*
 * A CommonDialog variant, built with type 303, that asks for the cash password. The constructor
 * turns the dialog's edit field into a masked single-line input capped at 30 characters and sets
 * its hint, the title and a note below the field. getText and setText read and replace what was
 * typed.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ui.dialog.CommonDialog;

public class CashPasswordDialog extends CommonDialog {
    private EditText inputField;

    public CashPasswordDialog(Context context) {
        // initViews needs the views R.id.edittext and R.id.message_below_edit to exist once the
        // super constructor returns.
        super(context, 303);
        initViews();
    }

    private void initViews() {
        inputField = (EditText) findViewById(R.id.edittext);
        inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        inputField.setSingleLine();
        inputField.setHint(R.string.plz_input_cash_password);
        // TEXT combined with the PASSWORD variation masks the typed characters.
        inputField.setInputType(EditorInfo.TYPE_CLASS_TEXT
                | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        setTitle(R.string.cash_password_auth);
        TextView tv = (TextView) findViewById(R.id.message_below_edit);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.cash_below_text);
    }
    
    public String getText() {
        return inputField.getText().toString();
    }

    public void setText(CharSequence pw) {
        inputField.setText(pw);
    }

}
