/*
 * Walks a new user's personal-info screen. It checks the nickname and the gender the server holds,
 * then drives the avatar flow by hand. The photo pick and the crop are both started for a result.
 * The test answers the pick with a PNG it writes to the cache dir, runs the crop screen itself and
 * feeds the crop's result back to the info screen. It ends once the server has stored a file under
 * the avatar id the user record now holds.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends AppTest {
	@Test
	public void personalInfoShowsTheUserAndUploadsACroppedAvatar() throws IOException {
		StubState.User u = MyAccountTest.newUser();
		u.gender = "MALE";
		u.birth = "1990-01-01";
		MainTabActivity main = MyAccountTest.openMyAccount(u.mobile);
		UserFullInfoActivity info = click(main, R.id.user_info_layout);
		assertEquals(u.nickName, ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
		// The server's "MALE" is shown as 男.
		assertEquals("男", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());

		info.findViewById(R.id.ll_avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPickPhoto).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked image is a 300×300 solid blue PNG at quality 100, handed back as a file URI.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// The picked image makes the screen start the crop screen for a result; the test starts it
		// itself from that same intent.
		Intent cropIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		AvatarCropActivity crop = AppDriver.start(cropIntent);
		// Tapping llRight confirms the crop, which must finish the crop screen with a result
		// intent.
		crop.findViewById(R.id.llRight).performClick();
		assertTrue(crop.isFinishing());
		shadowOf(info).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

		assertTrue(AppDriver.until(() -> u.avatar != null, 10000));
		assertNotNull(StubbedApplication.server.state.files.get(u.avatar));
	}
}
