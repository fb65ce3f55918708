// Stands in for the bank secure-keyboard SDK's password field (cn.cmbc.passguard.PassGuardEdit): a password
// EditText typed with the system keyboard. getOutput1 is the input plus the cipher key, RSA-encrypted with
// the public key given (Base64), or the plain input when encryption is off or no readable key was given.
package cn.cmbc.passguard;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PassGuardEdit extends EditText implements InputFilter {

    private PublicKey publicKey;
    private boolean encrypt;
    private String cipherKey = "";
    private boolean blankSpace = true;
    private String inputRegex;
    private String matchRegex;
    private doAction showAction;
    private doAction hideAction;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPublicKey(int type, String key, String sign) {
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Exception e) {
            publicKey = null;
        }
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey == null ? "" : cipherKey;
    }

    public void setIsBlankSpace(boolean blankSpace) {
        this.blankSpace = blankSpace;
    }

    public void setKeyBoardShowAction(doAction action) {
        showAction = action;
    }

    public void setKeyBoardHideAction(doAction action) {
        hideAction = action;
    }

    /** Key press highlighting of the SDK's own keyboard, which this stand-in does not have. */
    public void setButtonPress(boolean press) {
    }

    /** The symbol page of the SDK's own keyboard, which this stand-in does not have. */
    public void setSymbolKeyboardDisplay(boolean display) {
    }

    /** Each typed character must match this. */
    public void setInputRegex(String regex) {
        inputRegex = regex;
    }

    /** The whole input must match this for checkMatch. */
    public void setMatchRegex(String regex) {
        matchRegex = regex;
    }

    public void initPassGuardKeyBoard() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFilters(new InputFilter[] { this });
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            String c = String.valueOf(source.charAt(i));
            if ((blankSpace || !c.equals(" ")) && (inputRegex == null || c.matches(inputRegex))) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        doAction action = focused ? showAction : hideAction;
        if (action != null) {
            action.doActionFunction();
        }
    }

    public String getOutput1() {
        String input = getText().toString();
        if (!encrypt || publicKey == null) {
            return input;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal((input + cipherKey).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The length of getOutput1, 0 while nothing is typed. */
    public int getOutput3() {
        return getInputLength() == 0 ? 0 : getOutput1().length();
    }

    public int getInputLength() {
        return getText().length();
    }

    public boolean checkMatch() {
        return matchRegex == null || getText().toString().matches(matchRegex);
    }

    public boolean inputEqualsWith(PassGuardEdit other) {
        return getText().toString().equals(other.getText().toString());
    }

    public void destory() {
        getText().clear();
    }
}
