/*
 * Edit and Print screen: paths come either from the launching intent's "all_path" extra or from
 * the gallery, opened for a result with ACTION_MULTIPLE_PICK. show replaces paths and rebuilds the
 * grid from them, and grid clicks index paths by position, so both must stay in the same order.
 * Add to cart writes one order-detail row per path with the saved order id and today's date, then
 * opens order history and finishes.
 */
package com.luminous.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gw.photoapp.DatabaseHandler;
import com.gw.photoapp.OrderHistory;
import com.gw.photoapp.R;
import com.gw.photoapp.common.Action;
import com.gw.photoapp.common.CustomGallery;
import com.gw.photoapp.common.EnlargeImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Edit and Print: picks several photos from the gallery, shows them, enlarges one on a tap, and
 * puts each of them in the cart as an open order line.
 */
public class MainActivity extends Activity {
	static final int PICK_MULTIPLE = 200;
	/**
	 * Empty until a pick arrives, so adding to the cart before any pick writes no rows.
	 */
	String[] paths = new String[0];
	GridView gridGallery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pick_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);

		gridGallery = (GridView) findViewById(R.id.gridGallery);
		// The extra is present when the gallery started this screen directly, and absent when the
		// photo menu did.
		show(getIntent().getStringArrayExtra("all_path"));

		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnGalleryPickMul).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Implicit intent: handled by whichever activity declares this action; only a
				// RESULT_OK answer is used below.
				startActivityForResult(new Intent(Action.ACTION_MULTIPLE_PICK), PICK_MULTIPLE);
			}
		});
		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent enlarge = new Intent(MainActivity.this, EnlargeImage.class);
				enlarge.putExtra("passimage", paths[position]);
				startActivity(enlarge);
			}
		});
		findViewById(R.id.btnAddCart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addToCart();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_MULTIPLE && resultCode == RESULT_OK) {
			show(data.getStringArrayExtra("all_path"));
		}
	}

	private void show(String[] picked) {
		// A null array leaves the earlier paths and grid unchanged.
		if (picked == null) {
			return;
		}
		paths = picked;
		ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
		for (String path : paths) {
			CustomGallery item = new CustomGallery();
			item.sdcardPath = path;
			items.add(item);
		}
		// The new items start unmarked, so the adapter hides their order numbers.
		gridGallery.setAdapter(new GalleryAdapter(this, items));
	}

	private void addToCart() {
		// Falls back to an empty order id when none is saved in "orderstatus".
		String orderid = getSharedPreferences("orderstatus", MODE_PRIVATE).getString("orderid", "");
		// Formats the day as year-month-day in the default time zone.
		String created_at = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		for (String path : paths) {
			db.addorderdetails(orderid, path, "0", created_at);
		}
		startActivity(new Intent(this, OrderHistory.class));
		// Finishing removes this screen from the back stack, so Back from order history skips it.
		finish();
	}
}
