/*
 * Feeds gallery entries to a grid: getView reuses convertView when given, decodes each thumbnail
 * from its file at a reduced size on the calling thread, and shows the entry's pick number only
 * when it is marked.
 */
package com.luminous.pick;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.photoapp.R;
import com.gw.photoapp.common.CustomGallery;

import java.util.List;

/**
 * Thumbnails of gallery entries; a marked entry shows its place in the selection.
 */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List<CustomGallery> items;

	public GalleryAdapter(Context context, List<CustomGallery> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
		CustomGallery item = items.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.sdcardPath, options);
		// The larger side divided by 256, at least 1. For 4000x3000, 4000/256 = 15; the decoder
		// rounds this down to the power of two 8, giving 500x375. Images under 512 px on both
		// sides decode at full size, and a file that can't be read reports -1 and gets 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
		options.inJustDecodeBounds = false;
		((ImageView) view.findViewById(R.id.imgQueue)).setImageBitmap(BitmapFactory.decodeFile(item.sdcardPath, options));
		TextView order = (TextView) view.findViewById(R.id.tvOrder);
		order.setText(String.valueOf(item.ordercount));
		// Set in both directions because recycled views may carry an earlier item's state.
		order.setVisibility(item.isSeleted ? View.VISIBLE : View.GONE);
		return view;
	}
}
