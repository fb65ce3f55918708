/*
 * Checks that the configured application is the one BaseApplication.getContext returns, and that
 * main_tab_title inflates with its tab_text view as an ImageView.
 */
package com.priratra.finance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BaseApplicationTest extends AppTest {
	@Test
	public void manifestApplicationStartsAndInflatesGeneratedLayouts() {
		// assertSame compares identity, not equality.
		assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
		View tab = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.main_tab_title, null);
		assertTrue(tab.findViewById(R.id.tab_text) instanceof ImageView);
	}
}
