// Stands in for card.io's scanner screen (io.card.payment.CardIOActivity), which reads a card number
// through the camera: there is no camera on this host, so it scans nothing and the user can only go
// back (RESULT_CANCELED). A scan answers RESULT_OK with a CreditCard under "io.card.payment.scanResult".
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CardIOActivity extends Activity {

    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_REQUIRE_CVV = "io.card.payment.requireCVV";
    public static final String EXTRA_REQUIRE_POSTAL_CODE = "io.card.payment.requirePostalCode";
    public static final String EXTRA_USE_CARDIO_LOGO = "io.card.payment.useCardIOLogo";
    public static final String EXTRA_GUIDE_COLOR = "io.card.payment.guideColor";
    public static final String EXTRA_SUPPRESS_CONFIRMATION = "io.card.payment.suppressConfirmation";
    public static final String EXTRA_SUPPRESS_MANUAL_ENTRY = "io.card.payment.suppressManualEntry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("没有可用的摄像头，无法扫描银行卡");
        setContentView(text);
    }
}
