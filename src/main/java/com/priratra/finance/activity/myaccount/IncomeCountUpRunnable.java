/*
 * Animates the income figure on IncomeDetailActivity as a count-up. Each run decrements scaleStep,
 * increments unusedCount, shows barAmount times unusedCount, and reposts itself on the activity's
 * handler after scaleDivisor. Once scaleStep reaches zero or below, it writes latestEarning itself
 * and stops reposting. The sign is always taken from latestEarning.
 */
package com.priratra.finance.activity.myaccount;

import java.math.BigDecimal;

class IncomeCountUpRunnable implements Runnable
{

	final IncomeDetailActivity incomeDetailActivity;

	IncomeCountUpRunnable(final IncomeDetailActivity incomeDetailActivity)
	{
		this.incomeDetailActivity = incomeDetailActivity;
	}

	@Override
	public void run()
	{
		incomeDetailActivity.scaleStep--;
		incomeDetailActivity.unusedCount++;

		// This is the last step, with no repost. It shows the absolute value of latestEarning
		// through formatAmount with 2 as the argument, and the prefix supplies the sign.
		if (incomeDetailActivity.scaleStep <= 0)
		{
			StringBuilder profitStr;
			if (incomeDetailActivity.latestEarning.doubleValue() < 0)
			{
				profitStr = new StringBuilder("-");
			}
			else
			{
				profitStr = new StringBuilder("+");
			}
			profitStr.append(incomeDetailActivity.formatAmount(String.valueOf(incomeDetailActivity.latestEarning.abs()), 2));
			incomeDetailActivity.numText.setText(profitStr.toString());
		}
		else
		{
			StringBuilder profitStr;
			if (incomeDetailActivity.latestEarning.doubleValue() < 0)
			{
				profitStr = new StringBuilder("-");
			}
			else
			{
				profitStr = new StringBuilder("+");
			}
			// For example, barAmount 1.25 with unusedCount 3 gives 3.75, shown as "+3.75" when
			// latestEarning is not negative. The scale is 2 with half-up rounding.
			profitStr.append(String.valueOf(incomeDetailActivity.barAmount.multiply(BigDecimal.valueOf(incomeDetailActivity.unusedCount)).setScale(2, BigDecimal.ROUND_HALF_UP)));
			incomeDetailActivity.numText.setText(profitStr.toString());
			incomeDetailActivity.handler.postDelayed(this, incomeDetailActivity.scaleDivisor);
		}
	}
}
