/*
 * Drives the register, login, Facebook and account screens under Robolectric against the backend
 * from AppHarness. Each test checks the activity started next, the "userlogin" preferences, the
 * local database rows and what the backend stored for the member. Steps that reach the server run
 * in the background, so those tests wait with waitFor or waitForStart. Assertions made right after
 * a click expect the screen to answer without a server round trip.
 */
package com.gw.photoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;

import com.facebook.AccessToken;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, Facebook, My Account, profile, points. */
public class AccountTest extends AppHarness {

	/**
	 * Fills every field and clicks register, then returns the form so the caller can check the
	 * dialog or wait for the next activity.
	 */
	private static FrontApp registerForm(String loginname, String password, String repassword) {
		FrontApp form = Robolectric.setupActivity(FrontApp.class);
		type(form, R.id.firstname, "Ana");
		type(form, R.id.lastname, "Wijaya");
		type(form, R.id.useremail, "ana@mail.example");
		type(form, R.id.loginname, loginname);
		type(form, R.id.password, password);
		type(form, R.id.repassword, repassword);
		form.findViewById(R.id.btnRegister).performClick();
		return form;
	}

	@Test
	public void registeringSavesTheMemberAndOpensHome() throws Exception {
		FrontApp form = registerForm("ana", "secret", "secret");
		// Waited for because registration goes through the server before home opens.
		assertEquals(MainActivity.class.getName(), waitForStart(form));
		String memberId = prefs("userlogin").getString("memberid", "");
		assertEquals("ana", backend.member(memberId).get("loginname"));
		assertEquals(1, db().getRowCount());
		assertEquals(memberId, db().getProfileDetails().get("memberid"));
		// The stored password must not equal the typed one.
		assertNotEquals("secret", storedPassword());
	}

	/**
	 * Reads the first profile row, which is the only one when a single member is saved.
	 */
	private static String storedPassword() {
		Cursor stored = db().getReadableDatabase().rawQuery("SELECT password FROM profiledetails", null);
		stored.moveToFirst();
		return stored.getString(0);
	}

	@Test
	public void registeringNeedsLoginNameAndMatchingPasswords() throws Exception {
		// A blank login name and a mismatched repeat give the same dialog; resetting between them
		// keeps the second check from reading the first dialog.
		registerForm("", "secret", "secret");
		assertEquals("Missing Information", dialogMessage());
		ShadowAlertDialog.reset();
		registerForm("ana", "secret", "secrets");
		assertEquals("Missing Information", dialogMessage());
	}

	@Test
	public void aPhoneRegistersOnce() throws Exception {
		// With a profile already on the phone, registering any other name is refused at once,
		// without waiting.
		db().addpersonal("1001", "Ana", "W", "", "", "en", "ana", "ana@mail.example", "secret", "1-0-2026", "0");
		registerForm("budi", "secret", "secret");
		assertEquals("You registered before, please login directly.", dialogMessage());
	}

	@Test
	public void theServersRefusalIsShown() throws Exception {
		// The name is taken on the server first, so the refusal arrives only after the server
		// answers; no local row may be saved.
		registerOnServer("ana", "other");
		registerForm("ana", "secret", "secret");
		waitFor(() -> dialogMessage() != null && dialogMessage().contains("taken"));
		assertEquals(0, db().getRowCount());
	}

	private static Loginscreen login(String loginname, String password) {
		Loginscreen screen = Robolectric.setupActivity(Loginscreen.class);
		type(screen, R.id.loginname, loginname);
		type(screen, R.id.password, password);
		screen.findViewById(R.id.loginbtn).performClick();
		return screen;
	}

	@Test
	public void theLocalProfileLogsIn() throws Exception {
		db().addpersonal("1001", "Ana", "W", "", "", "en", "ana", "ana@mail.example", "secret", "1-0-2026", "0");
		// A matching local profile logs in without the server, so started is read without waiting.
		assertEquals(MainActivity.class.getName(), started(login("ana", "secret")));
		assertEquals("1001", prefs("userlogin").getString("memberid", ""));
	}

	@Test
	public void aProfileSavedWithAPlainPasswordStillLogsIn() {
		ContentValues saved = new ContentValues();
		saved.put("memberid", "1001");
		saved.put("loginname", "ana");
		saved.put("password", "secret");
		// Inserted directly to bypass addpersonal, leaving the password as typed; after login the
		// stored value must differ.
		db().getWritableDatabase().insert(DatabaseHandler.profile1, null, saved);
		assertEquals(MainActivity.class.getName(), started(login("ana", "secret")));
		assertNotEquals("secret", storedPassword());
	}

	@Test
	public void aWrongOrMissingPasswordIsRefused() throws Exception {
		db().addpersonal("1001", "Ana", "W", "", "", "en", "ana", "ana@mail.example", "secret", "1-0-2026", "0");
		// A wrong password starts nothing and shows the failure dialog right away.
		assertNull(started(login("ana", "wrong")));
		assertEquals("Login Failed", dialogMessage());
		login("ana", "");
		assertEquals("Please provide login name and password.", dialogMessage());
	}

	@Test
	public void withNoLocalProfileTheServerLogsIn() throws Exception {
		// Takes the part after the first underscore of the server's answer; an answer "a_42" gives
		// "42".
		String memberId = registerOnServer("budi", "pw1").split("_")[1];
		Loginscreen screen = login("budi", "pw1");
		assertNotEquals("Login Failed", dialogMessage());
		assertEquals(MainActivity.class.getName(), waitForStart(screen));
		assertEquals(memberId, prefs("userlogin").getString("memberid", ""));
		// A server login saves exactly one local profile.
		assertEquals(1, db().getRowCount());
	}

	@Test
	public void anUnknownMemberIsNotFound() throws Exception {
		login("nobody", "pw");
		waitFor(() -> "User not Found.".equals(dialogMessage()));
		assertEquals(0, db().getRowCount());
	}

	@Test
	public void aServerAnswerWithNoMemberDoesNotLogIn() throws Exception {
		// Frees the port so this server can answer every request with a 200 and the two-byte body
		// "[]"; the length passed matches those bytes.
		backend.stop();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(DefaultAppWsClient.SERVER).getPort()), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		server.start();
		try {
			Loginscreen screen = login("budi", "pw1");
			waitFor(() -> "User not Found.".equals(dialogMessage()));
			assertNull(started(screen));
		} finally {
			server.stop(0);
			// Restores a backend for later tests, since this test stopped the class's one.
			startBackend();
		}
	}

	@Test
	public void autoLoginGoesStraightHome() {
		// A saved member id plus autologin "1" skips the form: home starts and the login screen
		// finishes.
		prefs("userlogin").edit().putString("memberid", "1001").putString("autologin", "1").commit();
		Loginscreen screen = Robolectric.setupActivity(Loginscreen.class);
		assertEquals(MainActivity.class.getName(), started(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void facebookSignsInTheSameMemberEachTime() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("fb-77", "Citra", "citra@mail.example"));
		Loginscreen screen = Robolectric.setupActivity(Loginscreen.class);
		screen.findViewById(R.id.login_button).performClick();
		// "fb" = "1" is written once the Facebook sign-in has gone through.
		waitFor(() -> "1".equals(prefs("userlogin").getString("fb", "")));
		assertEquals(MainActivity.class.getName(), waitForStart(screen));
		String memberId = prefs("userlogin").getString("memberid", "");
		assertEquals("citra@mail.example", backend.member(memberId).get("useremail"));
		assertEquals(1, db().getRowfbCount());
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertEquals(0xFF3B5998, ((ColorDrawable) home.findViewById(R.id.logoutbtn).getBackground()).getColor());

		// Clearing preferences and signing in again must resolve to the same member id, not a new
		// member.
		prefs("userlogin").edit().clear().commit();
		Robolectric.setupActivity(Loginscreen.class).findViewById(R.id.login_button).performClick();
		waitFor(() -> memberId.equals(prefs("userlogin").getString("memberid", "")));
	}

	@Test
	public void aFailedFacebookRegistrationSavesNoMember() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("fb-77", "Citra", "citra@mail.example"));
		backend.stop();
		try {
			Robolectric.setupActivity(Loginscreen.class).findViewById(R.id.login_button).performClick();
			// AsyncTask runs tasks one at a time by default, so this empty task's onPostExecute
			// comes after the tasks the click queued; that gives a point where the failed
			// registration has been handled.
			final boolean[] after = {false};
			new AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... none) {
					return null;
				}

				protected void onPostExecute(Void none) {
					after[0] = true;
				}
			}.execute();
			waitFor(() -> after[0]);
			assertEquals("", prefs("userlogin").getString("fb", ""));
			assertEquals(0, db().getRowfbCount());
		} finally {
			startBackend();
		}
	}

	@Test
	public void facebookWithNobodySignedInCancels() {
		// With no current token, the click shows a cancel toast and starts nothing, checked
		// without waiting.
		AccessToken.setCurrentAccessToken(null);
		Loginscreen screen = Robolectric.setupActivity(Loginscreen.class);
		screen.findViewById(R.id.login_button).performClick();
		assertEquals("Login cancel", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
	}

	@Test
	public void myAccountOpensProfileOrdersAndPoints() {
		ProfileCircle account = Robolectric.setupActivity(ProfileCircle.class);
		// Each startedAfter clicks a button and takes the one activity it started.
		assertEquals(Myaccount_myprofile.class.getName(), startedAfter(account, R.id.btnmyprofile));
		assertEquals(PastOrderHistory.class.getName(), startedAfter(account, R.id.btnorderhistory));
		assertEquals(CheckCredit.class.getName(), startedAfter(account, R.id.btncheckcredit));
	}

	@Test
	public void theProfileUpdateReachesTheServer() throws Exception {
		String memberId = registerOnServer("dewi", "pw").split("_")[1];
		db().addpersonal(memberId, "Dewi", "S", "Jl. Mawar 1", "0811", "en", "dewi", "dewi@mail.example", "pw", "1-0-2026", "0");
		signedIn(memberId);
		// The locale set here must reach the server as langselect.
		prefs("locale").edit().putString("locale", "in").commit();
		Myaccount_myprofile profile = Robolectric.setupActivity(Myaccount_myprofile.class);
		assertEquals("Dewi", text(profile, R.id.firstname));
		type(profile, R.id.firstname, "Dewi Ayu");
		profile.findViewById(R.id.btnRegister).performClick();
		// The dialog appears at once, while the server update is waited for.
		assertEquals("Updated success.", dialogMessage());
		waitFor(() -> "Dewi Ayu".equals(backend.member(memberId).get("firstname")));
		assertEquals("in", backend.member(memberId).get("langselect"));
		Cursor local = db().getReadableDatabase().rawQuery("SELECT firstname FROM profiledetails", null);
		local.moveToFirst();
		assertEquals("Dewi Ayu", local.getString(0));
	}

	@Test
	public void theFacebookProfileIsShownAfterAFacebookLogin() {
		db().addpersonalfb("1002", "Citra", "", "", "", "en", "", "citra@mail.example", "", "1-0-2026", "1");
		// "fb" = "1" makes the profile screen read the Facebook profile table.
		prefs("userlogin").edit().putString("memberid", "1002").putString("fb", "1").commit();
		Myaccount_myprofile profile = Robolectric.setupActivity(Myaccount_myprofile.class);
		assertEquals("citra@mail.example", text(profile, R.id.useremail));
	}

	@Test
	public void thePointsScreenShowsTheMembersPoints() {
		backend.addPoints("1001", 7);
		signedIn("1001");
		CheckCredit points = Robolectric.setupActivity(CheckCredit.class);
		// The points are read without waiting, so the screen is expected to show them as it is set
		// up.
		assertEquals("You have :7 points left", text(points, R.id.creditpoint));
		points.findViewById(R.id.btnclose).performClick();
		assertTrue(points.isFinishing());
	}
}
