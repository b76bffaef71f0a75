package com.theappguruz.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the image zoom library's view: an ImageView whose setImageBitmapReset shows a
 * bitmap turned by the given degrees, fitted to the view when reset is asked for.
 */
public class ImageViewTouch extends ImageView {

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
		setImageBitmap(bitmap);
		setRotation(rotation);
		if (reset) {
			setScaleType(ScaleType.FIT_CENTER);
		}
	}
}
