/*
 * Builds a password-entry dialog on CommonDialog's type 303 layout (title, body with an edit
 * field, and a two-button footer). It sets up that field as a single-line masked password input of
 * up to 30 characters, and callers can then read or clear what was typed.
 */
package com.priratra.finance.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.R;

public class CashPasswordDialog extends CommonDialog {

    public CashPasswordDialog(Context context) {
        // Type 303 is the only code in CommonDialog's switch that inflates the body with the edit
        // text that the setup below looks up by id.
        super(context, 303);

        adjustMessageMargin();
    }

    private void adjustMessageMargin() {
        EditText edit = (EditText) findViewById(R.id.edittext);
        // The length filter stops input at 30 characters, so a pasted longer text is cut to its
        // first 30.
        edit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(30),
        });
        edit.setSingleLine();
        edit.setHint(R.string.plz_input_cash_password);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        setTitle(R.string.cash_password_auth);
        TextView belowEdit = (TextView) findViewById(R.id.message_below_edit);
        belowEdit.setVisibility(View.VISIBLE);
        belowEdit.setText(R.string.cash_below_text);
    }

    public void clearPassword() {
        ((EditText)findViewById(R.id.edittext)).setText("");
    }

    public CharSequence getPassword() {
        // Returns the field's text object as is, not a String, so callers wanting a stable value
        // should call toString().
        return ((EditText)findViewById(R.id.edittext)).getText();
    }
}
