/*
 * Checks that Soft_About shows the text Ver:1.5, and that tapping lblWz starts Gg_WebView.
 */
package com.valroro.sys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Gg_WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class Soft_AboutTest {
	@Test
	public void showsVersionAndOpensTheSiteInTheWebView() {
		Soft_About a = Robolectric.buildActivity(Soft_About.class).setup().get();
		assertEquals("Ver:1.5", ((TextView) a.findViewById(R.id.Soft_About_lblVer)).getText().toString());
		a.findViewById(R.id.Soft_About_lblWz).performClick();
		// Robolectric records the started Intent rather than launching it, so its component class
		// is what gets checked.
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Gg_WebView.class.getName(), next.getComponent().getClassName());
	}
}
