/*
 * Drives the message centre against the stub server. A helper logs in as 13800000000, opens the
 * main tabs and follows the home page's message board into the message list. Two tests then check
 * what reaches the server. The first adds an unread mail to the user's server record, opens its
 * detail and checks that the server now marks it read. It removes the mail again in a finally
 * block. The second taps mark-all-read and checks that the server recorded both ids and that the
 * list's first row turned read.
 */
package com.priratra.finance.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.response.MessageListResponse.Data.MessageListItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

	/** Logs in and opens the message centre from the home page's message board. */
	private MessageListActivity openMessages() {
		AppDriver.logIn("13800000000");
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		AppDriver.until(() -> main.findViewById(R.id.flipper) != null, 10000);
		// Empties Robolectric's record of started activities, so that follow takes the screen this
		// click starts rather than one queued while the main tabs came up.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(R.id.flipper).performClick();
		return AppDriver.follow(3000);
	}

	@Test
	public void innerMailOpensItsDetailFromTheServerAndIsRead() {
		StubState.User user = StubbedApplication.server.state.users.get("13800000000");
		JSONObject mail = StubServer.obj("id", "m-test", "type", "MAIL", "innerMailType", "REPAY", "title", "回款通知",
				"date", "2026-12-01 10:00:00", "content", "您投资的借款已回款100元", "shortContent", "已回款", "isRead", "false");
		user.mails.add(mail);
		try {
			MessageListActivity messages = openMessages();
			ListView list = AppDriver.find(messages.getWindow().getDecorView(), ListView.class);
			assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(messages).contains("回款通知"), 10000));
			int index = 0;
			// Scans the fragment's adapter from index 0 for the mail's title; the wait above has
			// already shown that the title is listed.
			while (!"回款通知".equals(((MessageListItem) messages.fragment.getListAdapter().getItem(index)).title)) {
				index++;
			}
			// The click goes to list position index + 1, one past the adapter index found above.
			list.performItemClick(null, index + 1, 0);

			Activity detail = AppDriver.follow(3000);
			assertTrue(detail instanceof MessageDetailActivity);
			assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("您投资的借款已回款100元"), 10000));
			// The same JSONObject that was added is read back, so this checks that the server
			// changed its stored mail when the detail was fetched.
			assertEquals("true", mail.getString("isRead"));
		} finally {
			user.mails.remove(mail);
		}
	}

	@Test
	public void markAllReadReachesTheServer() {
		StubState.User user = StubbedApplication.server.state.users.get("13800000000");
		// Clears ids marked read earlier, so the check below sees only what this tap sends.
		user.read.clear();
		MessageListActivity messages = openMessages();
		// Waits for rows first, so the tap acts on a loaded list.
		AppDriver.until(() -> messages.fragment.getListAdapter().getCount() > 0, 10000);
		messages.findViewById(R.id.llRight).performClick();
		assertTrue(AppDriver.until(() -> user.read.contains("1") && user.read.contains("2"), 10000));
		assertTrue(AppDriver.until(() -> "true".equals(((MessageListItem) messages.fragment.getListAdapter().getItem(0)).isRead), 10000));
	}
}
