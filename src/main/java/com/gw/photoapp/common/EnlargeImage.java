/*
 * Shows one image file full screen in a zoomable view with a close button. The file path comes
 * from the "passimage" intent extra. The image is first decoded at one eighth of its width and
 * height and shown. It is then decoded again at half size and shown with the view's zoom reset.
 */
package com.gw.photoapp.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.gw.photoapp.R;
import com.theappguruz.imagezoom.ImageViewTouch;

public class EnlargeImage extends Activity implements View.OnTouchListener {

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enlargeimage);

		// A missing extra gives a null path, which makes the decodes return no bitmap.
		String filepath = getIntent().getStringExtra("passimage");
		ImageViewTouch myimage = (ImageViewTouch) findViewById(R.id.targetimage);
		ImageView closebtn = (ImageView) findViewById(R.id.closebtn);
		closebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bitmap bitmap;

		BitmapFactory.Options options = new BitmapFactory.Options();

		// A sample size of 8 keeps every eighth pixel per axis, so a 4000x3000 photo first decodes
		// to 500x375 for a quick display.
		options.inSampleSize = 8;

		bitmap = BitmapFactory.decodeFile(filepath, options);
		myimage.setImageBitmap(bitmap);
		options.inJustDecodeBounds = true;

		if (options.outWidth > 3000 || options.outHeight > 2000) {
			options.inSampleSize = 4;
		} else if (options.outWidth > 2000 || options.outHeight > 1500) {
			options.inSampleSize = 3;
		} else if (options.outWidth > 1000 || options.outHeight > 1000) {
			options.inSampleSize = 2;
		} else if (options.outWidth > 1000 && options.outHeight > 1000) {
			options.inSampleSize = 8;
		} else {
			options.inSampleSize = 8;
		}
		options.inJustDecodeBounds = false;

		// The last decode always halves width and height, whatever the branches above chose: a
		// 4000x3000 photo becomes 2000x1500.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(filepath, options);
		myimage.setImageBitmapReset(bitmap, 0, true);
	}

	/**
	 * Returning false leaves the touch event unconsumed, so other handlers still receive it.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}
}
