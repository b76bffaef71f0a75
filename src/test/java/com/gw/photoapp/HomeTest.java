/*
 * Robolectric tests of the home screen, MainActivity, and the screens it leads to: the cart badge,
 * the slide pager, the drawer, language switching, logout, the bottom bar, the FAQ page and the
 * past-order list. Each test seeds the local database or shared preferences through the harness's
 * db() and prefs(). It then starts an activity with Robolectric.setupActivity and checks texts,
 * dialogs or the screens started by clicks. Where a test changes stored data, it starts a fresh
 * MainActivity before checking the result.
 */
package com.gw.photoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.facebook.AccessToken;
import com.luminous.pick.CustomGalleryActivity;
import com.readystatesoftware.viewbadger.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home, drawer, bottom bar, FAQ, past orders. */
public class HomeTest extends AppHarness {

	@Test
	public void theBadgeCountsOpenCartRows() {
		// Only the two rows with ordercomplete "0" and no order id are open cart rows. The third
		// row is marked "1" under an order id, so the badge must read 2, not 3.
		db().addorderdetails("", "/photos/1.jpg", "0", "2026-12-01");
		db().addorderdetails("", "/photos/2.jpg", "0", "2026-12-01");
		db().addorderdetails("AB12CD", "/photos/0.jpg", "1", "2026-11-01");
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// The badge is found by its type among the window's descendant views, not by an id.
		View badge = all(home.getWindow().getDecorView(), BadgeView.class).get(0);
		assertEquals("2", ((BadgeView) badge).getText().toString());
		assertTrue(badge.isShown());

		// A null where-clause deletes every order-details row. The new activity must then add no
		// badge at all, rather than a badge showing 0.
		db().getWritableDatabase().delete(DatabaseHandler.orderdetils, null, null);
		home = Robolectric.setupActivity(MainActivity.class);
		assertTrue(all(home.getWindow().getDecorView(), BadgeView.class).isEmpty());
	}

	@Test
	public void aSlideOpensItsProductAndBackReturnsToTheSlides() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		// The pager is filled later, not during setup, so the test waits until it has an adapter
		// and at least one page before counting.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		assertEquals(3, pager.getAdapter().getCount());
		// Clicking the first slide opens its product inside the same activity, so the test waits
		// for the pdt_name view to appear here instead of looking for a started activity.
		pager.getChildAt(0).performClick();
		waitFor(() -> home.findViewById(R.id.pdt_name) != null);
		assertEquals("4R Photo Print", text(home, R.id.pdt_name));

		// The first back press only returns from the product to the slides, with no dialog. Only a
		// second back press, from the slides, asks whether to exit.
		home.onBackPressed();
		waitFor(() -> home.findViewById(R.id.view_pager) != null);
		assertNull(home.findViewById(R.id.pdt_name));
		assertNull(dialogMessage());
		home.onBackPressed();
		assertEquals("Are you sure you want to exit?", dialogMessage());
	}

	@Test
	public void theDrawerOpensMyAccountAndFaq() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// The drawer entry exists but is hidden until the header's left button opens the drawer.
		assertFalse(home.findViewById(R.id.title_myaccount).isShown());
		home.findViewById(R.id.header_left_btn).performClick();
		assertTrue(home.findViewById(R.id.title_myaccount).isShown());
		// Each drawer entry is checked against the class name that startedAfter reports for that
		// view.
		assertEquals(ProfileCircle.class.getName(), startedAfter(home, R.id.title_myaccount));
		assertEquals(FAQ.class.getName(), startedAfter(home, R.id.title_faq));
	}

	@Test
	public void theLanguageSwitchesTheLabelsAndIsKept() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertEquals("My Account", text(home, R.id.title_myaccount));
		// Clicking langind relabels the open screen at once, without a restart, including the
		// bottom bar's btnMore.
		home.findViewById(R.id.langind).performClick();
		assertEquals("Akun Saya", text(home, R.id.title_myaccount));
		assertEquals("Keranjang", text(home, R.id.btnMore));

		// A second activity reads the choice back: its langind button starts checked and its
		// labels are already switched. Switching back with langeng stores "en" under the "locale"
		// key in the "locale" preferences.
		MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
		assertTrue(((RadioButton) restarted.findViewById(R.id.langind)).isChecked());
		assertEquals("Akun Saya", text(restarted, R.id.title_myaccount));
		restarted.findViewById(R.id.langeng).performClick();
		assertEquals("My Account", text(restarted, R.id.title_myaccount));
		assertEquals("en", prefs("locale").getString("locale", ""));
	}

	@Test
	public void logoutForgetsTheLogin() {
		// The test seeds both a current SDK access token and a saved auto-login member, so logout
		// must clear both kinds of login.
		AccessToken.setCurrentAccessToken(new AccessToken("fb-77", "Citra", "citra@mail.example"));
		prefs("userlogin").edit().putString("memberid", "1001").putString("autologin", "1").commit();
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertEquals(Loginscreen.class.getName(), startedAfter(home, R.id.logoutbtn));
		// memberid must be blanked to an empty string. If it were removed, the null default would
		// be returned instead. autologin is set to "0".
		assertEquals("", prefs("userlogin").getString("memberid", null));
		assertEquals("0", prefs("userlogin").getString("autologin", null));
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void theBottomBarOpensItsScreens() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// Both btnReply and btnFile lead back to MainActivity itself, while textView1 opens the
		// photo submenu.
		assertEquals(MainActivity.class.getName(), startedAfter(home, R.id.btnReply));
		assertEquals(CustomGalleryActivity.class.getName(), startedAfter(home, R.id.btnVideo));
		assertEquals(Myaccount_myprofile.class.getName(), startedAfter(home, R.id.btnAll));
		assertEquals(MainActivity.class.getName(), startedAfter(home, R.id.btnFile));
		assertEquals(OrderHistory.class.getName(), startedAfter(home, R.id.btnMore));
		assertEquals(photosubmenu.class.getName(), startedAfter(home, R.id.textView1));
	}

	@Test
	public void theFaqShowsItsAnswersAndBackCloses() {
		FAQ faq = Robolectric.setupActivity(FAQ.class);
		WebView content = (WebView) faq.findViewById(R.id.textContent);
		// The FAQ is loaded into the WebView as HTML data with a base URL. The shadow returns the
		// last such load, and two fixed phrases are looked for in it.
		String page = shadowOf(content).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("How Do I Start Printing Photos?") && page.contains("Photos will start printing"));
		faq.findViewById(R.id.header_left_btn).performClick();
		assertTrue(faq.isFinishing());
	}

	@Test
	public void pastOrdersAreListedWithTheirDatesAndRemoved() {
		// Two orders are stored for the same member. Row 0 of the list is expected to be the first
		// one inserted.
		db().addproductorder("1001", "AB12CD", "1", "2026-12-01");
		db().addproductorder("1001", "EF34GH", "1", "2026-12-05");
		PastOrderHistory orders = Robolectric.setupActivity(PastOrderHistory.class);
		ListView list = orders.getListView();
		ListAdapter adapter = orders.getListAdapter();
		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, list);
		assertEquals("AB12CD", ((android.widget.TextView) first.findViewById(R.id.label)).getText().toString());
		assertEquals("2026-12-01", ((android.widget.TextView) first.findViewById(R.id.value)).getText().toString());
		// The remove button is clicked on a row view built directly with getView. It must remove
		// the order from both the adapter and the productorder table, leaving one of the two.
		first.findViewById(R.id.removeBtn).performClick();
		assertEquals(1, adapter.getCount());
		assertEquals(1, db().getReadableDatabase().rawQuery("SELECT * FROM productorder", null).getCount());
	}
}
