/*
 * Parcelable creator that rebuilds the lock pattern view's saved state from a parcel and allocates
 * arrays of that state type.
 */
package com.priratra.finance.activity.gesture;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState>
{
	@Override
	public LockPatternView.SavedState createFromParcel (Parcel in)
	{
		return new LockPatternView.SavedState (in);
	}

	@Override
	public LockPatternView.SavedState[] newArray (int size)
	{
		return new LockPatternView.SavedState[size];
	}
}
