/*
 * Opens one screen under Robolectric so its contents can be read from the console. It starts the
 * stub server and can sign in first: data_login runs synchronously on the test thread and its user
 * info is stored in the application. It then builds the Activity and keeps idling the main looper
 * for the wait period, so that replies from background threads are delivered. Finally it prints
 * the visible view tree, the latest toast and every Activity the screen started.
 */
package com.example.jyac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valroro.pub.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runner, not a test (its name keeps it out of `mvn test`): launches one screen under Robolectric
 * with stubs/server behind it and prints what it shows. Selected with -Dtest=LaunchScreen:
 *   -Dscreen=pkg.Class   the Activity (default com.example.jyac.Login_main)
 *   -Dlogin=account:pwd  first sign in through data_login (the account is made when missing)
 *   -Dwait=seconds       how long the screen's Data_* threads get to answer (default 3)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

	@Test
	public void launch() throws Exception {
		StubServer.start();
		String screen = System.getProperty("screen", "com.example.jyac.Login_main");
		String login = System.getProperty("login", "");
		if (login.contains(":")) {
			String[] a = login.split(":", 2);
			// StartTest.sql returns the count here; a missing account is created with the sign-in
			// name also used as its name and nickname.
			if (StartTest.sql("SELECT COUNT(*) FROM User_Info WHERE userdlzh=?", a[0]) == 0)
				StartTest.sql("INSERT INTO User_Info (userdlzh, username, usernc, userpwd) VALUES (?, ?, ?, ?)", a[0], a[0], a[0], a[1]);
			data_login dl = new data_login(RuntimeEnvironment.getApplication(), a[0], a[1], new Handler(Looper.getMainLooper()));
			// run() is called directly, so sign-in finishes before the screen exists; its reply
			// handler is on the main looper.
			dl.run();
			// An empty list means the account and password matched nothing.
			if (dl.getMyInfo().isEmpty())
				throw new IllegalStateException("sign-in failed for " + a[0]);
			((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(dl.getMyInfo());
		}
		// The Intent is empty, so screens that read extras get none.
		Activity act = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), new Intent()).setup().get();
		// The wait is given in seconds; for example, the default 3 sets the deadline 3000 ms
		// ahead.
		long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("wait", "3"));
		while (System.currentTimeMillis() < end) {
			// idle() delivers whatever the worker threads have posted so far; the 50 ms sleep
			// gives them time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("== " + screen);
		print(act.getWindow().getDecorView(), "");
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Drains every recorded start; implicit Intents without a component are skipped.
		for (Intent it; (it = shadowOf(act).getNextStartedActivity()) != null;)
			if (it.getComponent() != null)
				System.out.println("opens: " + it.getComponent().getClassName());
	}

	static void print(View v, String ind) {
		// GONE and INVISIBLE views are skipped together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// The id part looks like " #name", or is empty when there is no positive id or no
		// resources.
		String id = v.getId() > 0 && v.getResources() != null ? safeName(v) : "";
		StringBuilder s = new StringBuilder(ind).append(v.getClass().getSimpleName()).append(id);
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Non-empty text is printed in quotes; otherwise the hint is printed in parentheses.
			if (t.getText().length() > 0)
				s.append(" \"").append(t.getText()).append('"');
			else if (t.getHint() != null)
				s.append(" (").append(t.getHint()).append(')');
		}
		// A list with an adapter prints its items inline, as [a, b], and its child views are not
		// walked.
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> a = (AdapterView<?>) v;
			s.append(" [");
			for (int i = 0; i < a.getAdapter().getCount(); i++)
				s.append(i == 0 ? "" : ", ").append(a.getAdapter().getItem(i));
			s.append(']');
			System.out.println(s);
			return;
		}
		// Views without an id are printed only if they show text; children are indented one step
		// only below a view with an id.
		if (id.length() > 0 || v instanceof TextView)
			System.out.println(s);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), id.length() > 0 ? ind + "  " : ind);
	}

	static String safeName(View v) {
		try {
			// getResourceEntryName throws for ids with no resource entry; those views get no name
			// instead of stopping the dump.
			return " #" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
