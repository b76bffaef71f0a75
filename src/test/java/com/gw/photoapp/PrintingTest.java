/*
 * Robolectric tests of the print flow, run with native graphics so bitmaps hold real pixels. They
 * cover picking photos from the device gallery, enlarging one, the cart in OrderHistory, checkout
 * against the harness's backend server, and the QR code shown for a placed order. photo() writes
 * real one-colour JPEG files registered in the media store. openRows() counts cart rows still open
 * in the local database. Checkout tests first register and sign in a member on the server, then
 * grant points with backend.addPoints, because the member's balance decides whether the order is
 * accepted.
 */
package com.gw.photoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gw.photoapp.common.EnlargeImage;
import com.gw.qrcode.GenerateQRCodeActivity;
import com.luminous.pick.CustomGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Pick photos, cart, checkout, the order's QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest extends AppHarness {

	/** Puts a photo of one colour on the device, as the camera would, and returns its path. */
	private static String photo(String name, int color) throws Exception {
		// Inserting a media-store row yields a DATA column holding a file path. The file itself is
		// written only afterwards, so the path and the pixels match.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		// The media folders may not exist yet in the test environment, so the parent directories
		// are created before writing.
		file.getParentFile().mkdirs();
		// Each photo is one solid colour at 64 by 48, so any pixel read back later shows which
		// photo was displayed.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private static int openRows() {
		// Counts order-details rows whose ordercomplete is '0', that is, cart rows not yet sent.
		return db().getReadableDatabase().rawQuery("SELECT * FROM orderdetails WHERE ordercomplete='0'", null).getCount();
	}

	@Test
	public void photosArePickedInOrderShownEnlargedAndPutInTheCart() throws Exception {
		String red = photo("red.jpg", Color.RED);
		String blue = photo("blue.jpg", Color.BLUE);
		photosubmenu menu = Robolectric.setupActivity(photosubmenu.class);
		// The submenu's edit-and-print button leads to the picker activity in com.luminous.pick,
		// not to the app's own MainActivity.
		assertEquals(com.luminous.pick.MainActivity.class.getName(), startedAfter(menu, R.id.btneditprint));

		com.luminous.pick.MainActivity pick = Robolectric.setupActivity(com.luminous.pick.MainActivity.class);
		pick.findViewById(R.id.btnGalleryPickMul).performClick();
		// The multi-pick button starts an activity for result. Resolving its intent through the
		// package manager checks that the intent is routed to CustomGalleryActivity.
		ShadowActivity.IntentForResult ask = shadowOf(pick).getNextStartedActivityForResult();
		assertEquals(CustomGalleryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(ask.intent, 0).activityInfo.name);
		// The gallery is built by hand from a copy of that intent. Its calling activity is set to
		// the picker, as a real start for result would do.
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(ask.intent)).setup().get();
		shadowOf(gallery).setCallingActivity(new ComponentName(pick, com.luminous.pick.MainActivity.class));
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 (blue, inserted second) is clicked before position 0 (red). The result {blue,
		// red} therefore shows that paths come back in click order, not grid order.
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 0, 0);
		gallery.findViewById(R.id.btnGalleryOk).performClick();
		Intent picked = shadowOf(gallery).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertArrayEquals(new String[] {blue, red}, picked.getStringArrayExtra("all_path"));

		// Delivering the gallery's result to the picker fills the picker's grid with the two
		// photos, blue first.
		shadowOf(pick).receiveResult(ask.intent, Activity.RESULT_OK, picked);
		GridView shown = (GridView) pick.findViewById(R.id.gridGallery);
		assertEquals(2, shown.getAdapter().getCount());
		// Tapping the first shown item starts the enlarge screen with that photo's path in
		// "passimage".
		shown.performItemClick(null, 0, 0);
		Intent enlarge = shadowOf(pick).getNextStartedActivity();
		assertEquals(blue, enlarge.getStringExtra("passimage"));
		EnlargeImage big = Robolectric.buildActivity(EnlargeImage.class, enlarge).setup().get();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.targetimage)).getDrawable()).getBitmap();
		// The enlarged image must be blue at pixel (1,1). The loose thresholds allow for JPEG
		// compression shifting the colour.
		int pixel = bitmap.getPixel(1, 1);
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);

		// Adding to the cart opens OrderHistory and writes one open row per picked photo, so 2
		// here.
		assertEquals(OrderHistory.class.getName(), startedAfter(pick, R.id.btnAddCart));
		assertEquals(2, openRows());
	}

	@Test
	public void fromHomeTheGalleryLeadsToEditAndPrintWithTheRemainingPick() throws Exception {
		photo("red.jpg", Color.RED);
		String blue = photo("blue.jpg", Color.BLUE);
		// The gallery is started directly, with no caller, as from the home bottom bar.
		CustomGalleryActivity gallery = Robolectric.setupActivity(CustomGalleryActivity.class);
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		// Clicking position 0 twice selects and then deselects red, leaving only blue. Pressing OK
		// then starts the picker with the remaining path, instead of setting a result.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 0, 0);
		gallery.findViewById(R.id.btnGalleryOk).performClick();
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(com.luminous.pick.MainActivity.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] {blue}, next.getStringArrayExtra("all_path"));
	}

	@Test
	public void theCartListsRemovesAndChecksOut() throws Exception {
		db().addorderdetails("", photo("red.jpg", Color.RED), "0", "2026-12-01");
		db().addorderdetails("", photo("blue.jpg", Color.BLUE), "0", "2026-12-01");
		OrderHistory cart = Robolectric.setupActivity(OrderHistory.class);
		ListAdapter rows = cart.getListAdapter();
		assertEquals(2, rows.getCount());
		// The remove button on the first row deletes it from the adapter and from the database,
		// going from 2 rows to 1.
		rows.getView(0, null, cart.getListView()).findViewById(R.id.removeBtn).performClick();
		assertEquals(1, rows.getCount());
		assertEquals(1, openRows());
		// The back button leads to the photo submenu, and checkout leads to Checkout.
		assertEquals(photosubmenu.class.getName(), startedAfter(cart, R.id.backbtn));
		assertEquals(Checkout.class.getName(), startedAfter(cart, R.id.checkoutbtn));
	}

	@Test
	public void anEmptyCartDoesNotCheckOut() {
		OrderHistory cart = Robolectric.setupActivity(OrderHistory.class);
		// With no rows, checkout only shows the empty-cart dialog and starts no screen.
		cart.findViewById(R.id.checkoutbtn).performClick();
		assertEquals("Your cart is empty!", dialogMessage());
		assertEquals(null, started(cart));
	}

	@Test
	public void checkoutNeedsEnoughPaidPointsThenSendsTheOrder() throws Exception {
		// The registration reply has the form registrationok_<id>, so splitting on "_" gives the
		// member id, for example registrationok_1001 gives 1001.
		String memberId = registerOnServer("eka", "pw").split("_")[1];
		signedIn(memberId);
		db().addorderdetails("", photo("red.jpg", Color.RED), "0", "2026-12-01");
		db().addorderdetails("", photo("blue.jpg", Color.BLUE), "0", "2026-12-01");
		// A new member has 0 points. Checkout of two photos then shows "Not enough points" as soon
		// as the screen opens, and hides the confirm button.
		Checkout poor = Robolectric.setupActivity(Checkout.class);
		assertEquals("Not enough points", dialogMessage());
		assertEquals(View.GONE, poor.findViewById(R.id.btnRegister).getVisibility());

		// With 5 points the screen opens normally and announces a 2-point deduction for the two
		// photos. After the order, the balance is 5 - 2 = 3.
		backend.addPoints(memberId, 5);
		Checkout checkout = Robolectric.setupActivity(Checkout.class);
		assertEquals("This order will deduct 2 points", text(checkout, R.id.mobilenumber));
		checkout.findViewById(R.id.btnRegister).performClick();
		// Confirming finishes later, not within the click, so the test waits until a started
		// activity is queued.
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		Intent qr = shadowOf(checkout).getNextStartedActivity();
		assertEquals(GenerateQRCodeActivity.class.getName(), qr.getComponent().getClassName());
		// The order id handed to the QR screen must equal the oid the server stored for the first
		// order it accepted.
		String orderId = qr.getStringExtra("qrcodeorderid");
		assertEquals(orderId, backend.orders.get(0).getString("oid"));
		assertEquals(3, backend.pointsOf(memberId));
		// Uploads land in target/uploads/<orderId>, one file per photo, and the first must decode
		// as an image.
		File[] uploaded = new File("target/uploads", orderId).listFiles();
		assertEquals(2, uploaded.length);
		assertNotNull(BitmapFactory.decodeFile(uploaded[0].getPath()));
		// After success no cart row stays open, and the productorder row for this id carries
		// today's date in yyyy-MM-dd form.
		assertEquals(0, openRows());
		Cursor order = db().getReadableDatabase().rawQuery("SELECT created_at FROM productorder WHERE orderID=?",
				new String[] {orderId});
		order.moveToFirst();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), order.getString(0));
	}

	@Test
	public void aRefusedOrderKeepsTheCartAndConfirmWorksAgain() throws Exception {
		String memberId = registerOnServer("eka", "pw").split("_")[1];
		signedIn(memberId);
		db().addorderdetails("", photo("red.jpg", Color.RED), "0", "2026-12-01");
		backend.addPoints(memberId, 1);
		// One point is enough for the screen to open with its confirm button. Removing that point
		// afterwards makes the server refuse at confirm time, since a balance of 0 is less than a
		// fee of 1.
		Checkout checkout = Robolectric.setupActivity(Checkout.class);
		backend.addPoints(memberId, -1);
		checkout.findViewById(R.id.btnRegister).performClick();
		waitFor(() -> "The order was not accepted, please try again.".equals(dialogMessage()));
		// A refused order leaves the row open and starts nothing, so the same screen can confirm
		// again once the point is restored.
		assertEquals(1, openRows());
		assertNull(started(checkout));

		backend.addPoints(memberId, 1);
		checkout.findViewById(R.id.btnRegister).performClick();
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		String orderId = shadowOf(checkout).getNextStartedActivity().getStringExtra("qrcodeorderid");
		// The accepted retry's folder holds exactly the one photo in the cart.
		assertEquals(1, new File("target/uploads", orderId).listFiles().length);
		assertEquals(0, openRows());
	}

	@Test
	public void aPhotoGoneFromThePhoneIsReportedAndTheCartKept() throws Exception {
		String memberId = registerOnServer("eka", "pw").split("_")[1];
		signedIn(memberId);
		// The stored path has no file behind it. Checkout must name that path in its dialog and
		// leave the cart row open.
		db().addorderdetails("", "/sdcard/DCIM/deleted.jpg", "0", "2026-12-01");
		backend.addPoints(memberId, 1);
		Checkout checkout = Robolectric.setupActivity(Checkout.class);
		checkout.findViewById(R.id.btnRegister).performClick();
		waitFor(() -> "Photo not found: /sdcard/DCIM/deleted.jpg".equals(dialogMessage()));
		assertEquals(1, openRows());
		assertNull(started(checkout));
	}

	@Test
	public void theQrCodeHoldsTheOrderIdAndItsButtonsNavigate() throws Exception {
		// The QR screen is given only the order id, in the "qrcodeorderid" extra.
		Intent intent = new Intent().putExtra("qrcodeorderid", "AB12CD");
		GenerateQRCodeActivity done = Robolectric.buildActivity(GenerateQRCodeActivity.class, intent).setup().get();
		assertEquals("Order ID: AB12CD", text(done, R.id.orderid));
		Bitmap code = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// The bitmap's pixels are copied out and scanned with the ZXing QR reader. Getting
		// "AB12CD" back proves the image encodes the order id.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals("AB12CD", new QRCodeReader().decode(scanned).getText());

		// buttons and screens are parallel arrays: button i must start screens[i]. Here btnVideo
		// leads to the picker, not to the gallery as it does on home.
		int[] buttons = {R.id.btnReply, R.id.btnVideo, R.id.btnAll, R.id.btnFile, R.id.btnMore};
		Class<?>[] screens = {MainActivity.class, com.luminous.pick.MainActivity.class, Myaccount_myprofile.class,
				MainActivity.class, OrderHistory.class};
		for (int i = 0; i < buttons.length; i++) {
			// Each button gets a fresh activity, because each click is expected to finish the
			// screen it was made on.
			GenerateQRCodeActivity screen = Robolectric.buildActivity(GenerateQRCodeActivity.class, intent).setup().get();
			((RadioButton) screen.findViewById(buttons[i])).performClick();
			assertEquals(screens[i].getName(), started(screen));
			assertTrue(screen.isFinishing());
		}
		// The close button must finish the screen.
		done.findViewById(R.id.closebtn).performClick();
		assertTrue(done.isFinishing());
	}
}
