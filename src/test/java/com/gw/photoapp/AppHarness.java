/*
 * Base for Robolectric tests of the app. A PhotoBackend on DefaultAppWsClient.SERVER, with uploads
 * under target/uploads, is created once per test class, stopped after it and reset before each
 * test. The static helpers read what the app leaves behind: preferences, the database, the latest
 * alert dialog, started activities and view text. waitFor runs queued main-thread work while
 * background threads finish network calls.
 */
package com.gw.photoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.PhotoBackend;

/** Runs the app against the server stand-in, started for each test class and emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/**
	 * Shared by every test in a class; a test that stops it calls startBackend to replace it.
	 */
	static PhotoBackend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new PhotoBackend(DefaultAppWsClient.SERVER, new File("target/uploads"));
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	@Before
	public void emptyBackend() {
		backend.reset();
	}

	/** Runs the main thread's work until the condition holds, while background threads answer. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives the condition at most ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Robolectric runs queued main-looper work, such as onPostExecute, only when told to,
			// so each round drains it first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The deadline is checked after the condition, so a condition that holds at the
				// deadline still passes.
				throw new AssertionError("timed out");
			}
			// Pauses briefly so background threads can make progress between rounds.
			Thread.sleep(20);
		}
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown since the last reset; String.valueOf turns the
		// CharSequence message into a String.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The class name of the next activity the given one started, or null. */
	static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the
		// following start or null; waitForStart only peeks before calling this.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	static String waitForStart(final Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return started(activity);
	}

	static String startedAfter(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return started(activity);
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE, the mode the app uses for these files.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	static DatabaseHandler db() {
		// A new handler on each call opens the same database the app writes.
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	static void type(Activity activity, int viewId, String text) {
		((TextView) activity.findViewById(viewId)).setText(text);
	}

	/** Registers a member on the server as the register form does; returns the server's answer. */
	static String registerOnServer(String loginname, String password) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("firstname", "Ana"));
		form.add(new BasicNameValuePair("lastname", "Wijaya"));
		form.add(new BasicNameValuePair("useremail", loginname + "@mail.example"));
		form.add(new BasicNameValuePair("loginname", loginname));
		form.add(new BasicNameValuePair("password", password));
		// "0" registers an ordinary account, not a Facebook one.
		form.add(new BasicNameValuePair("fb", "0"));
		HttpPost post = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/normalmobileregister.php");
		post.setEntity(new UrlEncodedFormEntity(form));
		// BasicResponseHandler returns the body as a String and throws HttpResponseException for a
		// status of 300 or above.
		return new DefaultHttpClient().execute(post, new BasicResponseHandler());
	}

	/** Signs a member in as the login screen saves it. */
	static void signedIn(String memberId) {
		// Writes the two keys the app reads for a non-Facebook member.
		prefs("userlogin").edit().putString("memberid", memberId).putString("fb", "0").commit();
	}

	/**
	 * Depth-first search: a view comes before its descendants, and children are visited in index
	 * order.
	 */
	static List<View> all(View view, Class<?> type) {
		List<View> found = new ArrayList<View>();
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
