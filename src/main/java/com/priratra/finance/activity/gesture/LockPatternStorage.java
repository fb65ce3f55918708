/*
 * Persists the lock pattern, the wrong-attempt count and a guide-shown flag in one private
 * shared-preferences file. A list of pattern cells is turned into a colon-separated string by
 * patternToString, encrypted with the app-wide secret key and stored. Reads decrypt it again, and
 * isLockPatternEnabled and patternMatch both build on that decrypted value. Every write goes
 * through a small helper that opens an editor and commits at once.
 */
package com.priratra.finance.activity.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class LockPatternStorage
{
	private SharedPreferences preferences;

	public LockPatternStorage (Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE; every instance opens the same named file, so several
		// instances share the stored values.
		preferences = context.getSharedPreferences ("MyPreferences", 0);
	}

	private void removePreference (String key)
	{
		SharedPreferences.Editor editor = preferences.edit ();
		editor.remove (key);
		// commit blocks until the write finishes, unlike apply.
		editor.commit ();
	}

	private void putIntPreference (String key, int value)
	{
		SharedPreferences.Editor editor = preferences.edit ();
		editor.putInt (key, value);
		editor.commit ();
	}

	private void putStringPreference (String key, String value)
	{
		SharedPreferences.Editor editor = preferences.edit ();
		editor.putString (key, value);
		editor.commit ();
	}

	private void putBooleanPreference (String key, boolean value)
	{
		SharedPreferences.Editor editor = preferences.edit ();
		editor.putBoolean (key, value);
		editor.commit ();
	}

	/**
	 * convert the {@link LockPatternView.Cell} list into a string of row and
	 * column pairs separated by ":".
	 */
	public static String patternToString (List<LockPatternView.Cell> pattern)
	{
		String patternString;
		// Null and empty lists both yield the empty string.
		if (pattern == null || pattern.size () == 0)
			patternString = "";
		else
		{
			StringBuilder sp = new StringBuilder ();
			for (LockPatternView.Cell cell : pattern)
			{
				// Each cell becomes its row then its column followed by a colon, so cells (0,0)
				// then (1,2) build "00:12:".
				sp.append (cell.getRow () + "" + cell.getColumn ()).append (":");
			}
			// Drops the trailing colon, giving "00:12" in that example.
			sp.delete (sp.length () - 1, sp.length ());
			patternString = sp.toString ();
		}
		return patternString;
	}

	public static List<LockPatternView.Cell> stringToPattern (String patternString)
	{
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell> ();

		// Null or empty input yields an empty list rather than null.
		if (!TextUtils.isEmpty (patternString))
		{
			for (String cellString : patternString.split (":"))
			{
				// Each piece must have at least two characters; the first is passed as the row and
				// the second as the column.
				LockPatternView.Cell cell = LockPatternView.Cell.of (cellString.charAt (0), cellString.charAt (1));
				result.add (cell);
			}
		}

		return result;
	}

	public void clearAttemptNumbers ()
	{
		AppLogger.d ("clear wrong attempt numbers");
		removePreference ("num_wrong_attempts");
	}

	public void clearLockPattern ()
	{
		removePreference ("pattern_key");
		// The attempt count is removed as well, so clearing the pattern also resets the failure
		// history, using two separate commits.
		removePreference ("num_wrong_attempts");
	}

	/**
	 * @return the wrong attempt count.
	 */
	public int getAttemptNumbers ()
	{
		// Defaults to 0 when no count has been saved or after it was cleared.
		int result = preferences.getInt ("num_wrong_attempts", 0);
		return result;
	}

	/**
	 * @return the stored lock pattern, decrypted.
	 */
	public String getLockPattern ()
	{
		String pattern = preferences.getString ("pattern_key", "");
		// The stored value is the ciphertext written by saveLockPattern, and decrypting it with
		// the same app-wide key gives back the colon string.
		String result = CipherUtil.decrypt (pattern, AppConfig.getInstance ().secretKey);
		return result;
	}

	public boolean isGestureGuideEverShow ()
	{
		return preferences.getBoolean ("gesture_guide_ever_show", false);
	}

	public boolean isLockPatternEnabled ()
	{
		String pattern = getLockPattern ();
		return !TextUtils.isEmpty (pattern);
	}

	public boolean patternMatch (List<LockPatternView.Cell> pattern)
	{
		String patternA = getLockPattern ();

		// A pattern must be saved first; with none stored this throws instead of returning false.
		if (TextUtils.isEmpty (patternA))
			throw new IllegalStateException ("Hasn't save lock pattern.");

		String patternB = patternToString (pattern);
		// Compares the encoded strings, so the order of cells counts as well as the cells
		// themselves: "00:12" does not equal "12:00".
		return patternA.equals (patternB);
	}

	public void saveAttemptNumbers (int fail_count)
	{
		AppLogger.d ("save attempt numbers " + fail_count);
		putIntPreference ("num_wrong_attempts", fail_count);
	}

	/**
	 * Save new lock pattern into lock pattern store.
	 */
	public void saveLockPattern (List<LockPatternView.Cell> pattern)
	{
		String patternStr = patternToString (pattern);
		// A null or empty list encodes to the empty string, which is still encrypted and stored.
		String result = CipherUtil.encrypt (patternStr, AppConfig.getInstance ().secretKey);
		AppLogger.d ("pattern string saved");
		putStringPreference ("pattern_key", result);
	}

	public void setGestureGuideEverShow ()
	{
		putBooleanPreference ("gesture_guide_ever_show", true);
	}

}
