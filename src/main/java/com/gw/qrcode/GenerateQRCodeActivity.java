/*
 * Shows a QR code for a finished order and a navigation bar for leaving the screen. On start it
 * clears the stored order id in the "orderstatus" preferences and reads the new id from the
 * launching intent. It shows that id in a text field and in a scrollable message. It then encodes
 * the id as a square QR bitmap sized from the screen. Five radio buttons share one listener that
 * picks the next screen by the button's label and closes this one.
 */
package com.gw.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.gw.photoapp.MainActivity;
import com.gw.photoapp.Myaccount_myprofile;
import com.gw.photoapp.OrderHistory;
import com.gw.photoapp.R;

import java.io.File;

public class GenerateQRCodeActivity extends Activity {

	private String LOG_TAG = "GenerateQRCode";
	private String getorderid;
	String orderid, memid;

	SharedPreferences prefsorderstatus;
	SharedPreferences.Editor editor;
	File mediaFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qrcodemain);
		// The stored order id is reset to empty before the new one is read; commit writes it
		// synchronously.
		prefsorderstatus = getSharedPreferences("orderstatus", 0);
		editor = prefsorderstatus.edit();
		editor.putString("orderid", "");
		editor.commit();
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws.
		getorderid = getIntent().getExtras().getString("qrcodeorderid");

		System.out.println("pass order id=" + getorderid);

		EditText oid = (EditText) findViewById(R.id.orderid);
		oid.setText("Order ID: " + getorderid);

		// display text with scroller bar
		TextView myTextView = (TextView) findViewById(R.id.qrcodetext);
		// The scrolling movement method lets the long message below scroll inside its text view.
		myTextView.setMovementMethod(new ScrollingMovementMethod());
		myTextView
				.setText("Your order is completed! Your order number is "
						+ getorderid
						+ "\n\nPlease bring along your phone and scan your QR code to print the photos at Fun Centers.\n\nIf you have any questions about the photo printing, please kindly refer to our FAQ page where you could find the most solution.\n\nIf you have completed your order, click the home button to return your homepage.");

		RadioButton btnReply = (RadioButton) findViewById(R.id.btnReply);
		btnReply.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);

		RadioButton btnVideo = (RadioButton) findViewById(R.id.btnVideo);
		btnVideo.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);

		RadioButton btnAll = (RadioButton) findViewById(R.id.btnAll);
		btnAll.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);

		RadioButton btnFile = (RadioButton) findViewById(R.id.btnFile);
		btnFile.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);

		RadioButton btnMore = (RadioButton) findViewById(R.id.btnMore);
		btnMore.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);

		findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This runs after setContentView, because it looks up imageView1 in the layout.
		generateorderidqrcode();
	}

	public void generateorderidqrcode() {
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

		Display display = manager.getDefaultDisplay();

		Point point = new Point();

		display.getSize(point);
		int width = point.x;
		int height = point.y;
		// The shorter screen side is used so the square code fits either orientation.
		int smallerDimension = width < height ? width : height;
		// Multiplying before dividing keeps integer precision: a 1080x1920 screen gives 1080 * 3 /
		// 4 = 810 pixels.
		smallerDimension = smallerDimension * 3 / 4;
		// The order id is the encoded content, as a QR code of smallerDimension pixels.
		QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(getorderid, null,
				"TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),
				smallerDimension);
		try {
			Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
			ImageView myImage = (ImageView) findViewById(R.id.imageView1);
			myImage.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The field is set during construction, so it already exists when onCreate attaches it to the
	 * buttons.
	 */
	private CompoundButton.OnCheckedChangeListener btnNavBarOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only a button becoming checked navigates; a button being unchecked does nothing.
			if (isChecked) {

				// Routing compares the button's visible label, ignoring case, so a changed or
				// translated label stops that button from navigating.
				if (buttonView.getText().toString().equalsIgnoreCase("home")) {

					Intent i = new Intent(GenerateQRCodeActivity.this,
							MainActivity.class);
					startActivity(i);
					finish();

				} else if (buttonView.getText().toString()
						.equalsIgnoreCase("photoprint")) {
					Intent i = new Intent(GenerateQRCodeActivity.this,
							com.luminous.pick.MainActivity.class);
					startActivity(i);
					finish();
				} else if (buttonView.getText().toString()
						.equalsIgnoreCase("profile")) {
					Intent i = new Intent(GenerateQRCodeActivity.this,
							Myaccount_myprofile.class);
					startActivity(i);
					finish();
				} else if (buttonView.getText().toString()
						.equalsIgnoreCase("catalog")) {
					// "catalog" opens the same MainActivity as "home".
					Intent i = new Intent(GenerateQRCodeActivity.this,
							MainActivity.class);
					startActivity(i);
					finish();
				} else if (buttonView.getText().toString()
						.equalsIgnoreCase("cart")) {
					Intent i = new Intent(GenerateQRCodeActivity.this,
							OrderHistory.class);
					startActivity(i);
					// Each branch closes this screen after starting the next; a label matching no
					// branch leaves the screen open.
					finish();
				}
			}
		}
	};

}
