/*
 * Shows one product's image, name and description. newInstance copies three string fields from the
 * product JSON into the fragment's argument Bundle, and onCreateView reads them back to fill the
 * layout. Because the arguments hold only strings, the system can recreate the fragment without
 * the JSON object. optString gives an empty string for a missing key, so a product without a name
 * shows blank text.
 */
package com.dorderen.imageslideshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderen.imageslideshow.utils.TagName;
import com.gw.photoapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * One product's image, name and description.
 */
public class ProductDetailFragment extends Fragment {

	public static ProductDetailFragment newInstance(JSONObject product) {
		Bundle args = new Bundle();
		args.putString(TagName.KEY_NAME, product.optString(TagName.KEY_NAME));
		args.putString(TagName.KEY_DESCRIPTION, product.optString(TagName.KEY_DESCRIPTION));
		args.putString(TagName.KEY_IMAGE_URL, product.optString(TagName.KEY_IMAGE_URL));
		ProductDetailFragment fragment = new ProductDetailFragment();
		// Arguments are set before the fragment is attached, which is when the platform accepts
		// them.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
		// Always non-null when the fragment was built through newInstance.
		Bundle args = getArguments();
		ImageLoader.getInstance().displayImage(args.getString(TagName.KEY_IMAGE_URL),
				(ImageView) view.findViewById(R.id.pdt_image));
		((TextView) view.findViewById(R.id.pdt_name)).setText(args.getString(TagName.KEY_NAME));
		((TextView) view.findViewById(R.id.pdt_description)).setText(args.getString(TagName.KEY_DESCRIPTION));
		return view;
	}
}
