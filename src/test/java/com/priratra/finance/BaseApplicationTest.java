package com.priratra.finance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
	@Test
	public void manifestApplicationStartsAndInflatesGeneratedLayouts() {
		assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
		View tab = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.main_tab_title, null);
		assertTrue(tab.findViewById(R.id.tab_text) instanceof ImageView);
	}
}
