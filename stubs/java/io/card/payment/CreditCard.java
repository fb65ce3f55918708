// Stands in for card.io's scan result (io.card.payment.CreditCard): the card number the scanner read,
// handed back as a Parcelable extra.
package io.card.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in.readString());
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    private final String cardNumber;

    public CreditCard(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /** The digits in groups of four, e.g. "6222 0000 1111 2222". */
    public String getFormattedCardNumber() {
        return cardNumber.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cardNumber);
    }
}
