/*
 * Ties the enabled state of PhoneFragment's nextButton to a compound button, so the next button is
 * enabled only while that button is checked.
 */
package com.priratra.finance.activity.myaccount;

import android.widget.CompoundButton;

class PhoneCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{

	final PhoneFragment phoneFragment;

	PhoneCheckChangeListener(final PhoneFragment phoneFragment)
	{
		this.phoneFragment = phoneFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		phoneFragment.nextButton.setEnabled(isChecked);
	}
}
