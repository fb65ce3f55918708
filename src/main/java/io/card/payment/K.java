/*
 * Runnable holding a CardIOActivity that, when run, changes its window flags and starts
 * DataEntryActivity for a result. It carries along the scan result and the activity's own launch
 * extras.
 */
package io.card.payment;

import android.content.Intent;

final class K implements Runnable {

    private final CardIOActivity a;

    K(CardIOActivity activity) {
        this.a = activity;
    }

    @Override
    public final void run() {
        CardIOActivity cardIOActivity = a;
        cardIOActivity.getWindow().clearFlags(1024);
        cardIOActivity.getWindow().addFlags(512);
        Intent intent = new Intent(cardIOActivity, DataEntryActivity.class);
        if (cardIOActivity.f != null) {
            cardIOActivity.f.b();
            // The previous static value is recycled only if it is still live, so recycle is never
            // called twice before a new value from f.a() replaces it.
            if (CardIOActivity.a != null && !CardIOActivity.a.isRecycled()) {
                CardIOActivity.a.recycle();
            }
            CardIOActivity.a = cardIOActivity.f.a();
        }
        if (cardIOActivity.i != null) {
            intent.putExtra("io.card.payment.scanResult", cardIOActivity.i);
            // The field is cleared after copying, so a later run cannot attach the same result
            // again.
            cardIOActivity.i = null;
        }
        intent.putExtras(cardIOActivity.getIntent());
        intent.addFlags(1082195968);
        cardIOActivity.startActivityForResult(intent, CardIOActivity.e);
    }
}
