/*
 * Lists every image path from MediaStore, ordered by id, in a grid, and lets the user mark
 * several. Marked items keep ordercount values 1..n with no gaps, numbered in the order they were
 * picked. A tap toggles an item and renumbers the others. OK builds the path array indexed by
 * those numbers. If started for a result, the array is returned under "all_path"; otherwise the
 * pick MainActivity is started with it. The adapter shares the items list, so notifyDataSetChanged
 * redraws the numbers.
 */
package com.luminous.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gw.photoapp.R;
import com.gw.photoapp.common.CustomGallery;

import java.util.ArrayList;

/**
 * The device's images in a grid; a tap marks or unmarks one, numbered in the order picked. OK hands
 * the marked paths on in that order: to the caller that asked for them, or else to Edit and Print.
 */
public class CustomGalleryActivity extends Activity {
	final ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	GalleryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gallery);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);

		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID);
		while (c != null && c.moveToNext()) {
			CustomGallery item = new CustomGallery();
			item.sdcardPath = c.getString(0);
			items.add(item);
		}
		// query can return null, so the cursor is closed only when one came back.
		if (c != null) {
			c.close();
		}
		adapter = new GalleryAdapter(this, items);
		GridView grid = (GridView) findViewById(R.id.gridGallery);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(items.get(position));
			}
		});

		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent().putExtra("all_path", selectedPaths());
				// getCallingActivity is non-null only when this activity was started with
				// startActivityForResult.
				if (getCallingActivity() != null) {
					setResult(RESULT_OK, data);
				} else {
					// Reuses the result intent with its extra; the unqualified MainActivity is the
					// one in this package.
					startActivity(data.setClass(CustomGalleryActivity.this, MainActivity.class));
				}
				finish();
			}
		});
	}

	/**
	 * Keeps marked numbers contiguous. Example: A=1, B=2, C=3 are marked; unmarking B lowers C to
	 * 2 and resets B to 0, so the numbers are A=1, C=2.
	 */
	private void toggle(CustomGallery item) {
		if (item.isSeleted) {
			for (CustomGallery other : items) {
				if (other.ordercount > item.ordercount) {
					other.ordercount--;
				}
			}
			item.isSeleted = false;
			item.ordercount = 0;
		} else {
			// selectedPaths is counted before this item is marked, so it gets n+1 when n are
			// already marked.
			item.ordercount = selectedPaths().length + 1;
			item.isSeleted = true;
		}
		adapter.notifyDataSetChanged();
	}

	private String[] selectedPaths() {
		int count = 0;
		for (CustomGallery item : items) {
			if (item.isSeleted) {
				count++;
			}
		}
		String[] paths = new String[count];
		for (CustomGallery item : items) {
			if (item.isSeleted) {
				// Relies on the 1..n numbering: each path lands at its pick position, and every
				// slot is filled.
				paths[item.ordercount - 1] = item.sdcardPath;
			}
		}
		return paths;
	}
}
