/*
 * Loads the product list from the server in the background and shows each product as an image
 * slide in a ViewPager, with a PageIndicator bound to it. onCreateView starts a LoadProducts task.
 * Its onPostExecute runs on the main thread: it replaces the products array, sets a new
 * SlidesAdapter and binds the indicator. The adapter reads products on every count or item
 * request, so slides always come from the current array. Any failure yields an empty array, which
 * means no slides and no dots. Tapping a slide makes the host MainActivity switch to that
 * product's detail fragment.
 */
package com.dorderen.imageslideshow.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorderen.imageslideshow.json.GetJSONObject;
import com.dorderen.imageslideshow.utils.PageIndicator;
import com.dorderen.imageslideshow.utils.TagName;
import com.gw.photoapp.DefaultAppWsClient;
import com.gw.photoapp.MainActivity;
import com.gw.photoapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home banner: the server's products as image slides, with an indicator marking the current
 * slide; a tap on a slide opens that product's details.
 */
public class HomeFragment extends Fragment {
	public static final String PRODUCTS_URL = DefaultAppWsClient.SERVER + "/ihappy/products.php";
	ViewPager mViewPager;
	PageIndicator mIndicator;
	/**
	 * Starts empty, so the pager has zero pages until the load finishes.
	 */
	JSONArray products = new JSONArray();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		mIndicator = (PageIndicator) view.findViewById(R.id.indicator);
		// Started on every view creation, so each time the view is rebuilt the list is fetched
		// again.
		new LoadProducts().execute();
		return view;
	}

	class LoadProducts extends AsyncTask<Void, Void, JSONArray> {
		@Override
		protected JSONArray doInBackground(Void... params) {
			try {
				JSONObject json = GetJSONObject.getJSONObject(PRODUCTS_URL);
				// Only the status "ok" returns the products; any other status falls through to the
				// empty array.
				if ("ok".equals(json.getString(TagName.TAG_STATUS))) {
					return json.getJSONArray(TagName.TAG_PRODUCTS);
				}
			} catch (IOException | JSONException e) {
				Log.e("HomeFragment", "products not loaded", e);
			}
			// Reached on an exception or a status other than "ok", so callers never get null.
			return new JSONArray();
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			products = result;
			// Setting a new adapter makes the pager rebuild its pages from the new array.
			mViewPager.setAdapter(new SlidesAdapter());
			// Bound after the adapter is set because the indicator's onDraw takes its dot count
			// from the pager's adapter; with no adapter it draws nothing.
			mIndicator.setViewPager(mViewPager);
		}
	}

	class SlidesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return products.length();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Declared final so the click listener below captures this slide's own product.
			final JSONObject product = products.optJSONObject(position);
			ImageView slide = new ImageView(container.getContext());
			slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// ImageLoader fetches and sets the bitmap on its own, so the slide appears before the
			// image does.
			ImageLoader.getInstance().displayImage(product.optString(TagName.KEY_IMAGE_URL), slide);
			slide.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((MainActivity) getActivity()).switchContent(ProductDetailFragment.newInstance(product),
							"pdt_detail_fragment");
				}
			});
			// The pager expects instantiateItem to add the view itself; the view returned is also
			// the key that isViewFromObject compares.
			container.addView(slide);
			return slide;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem returned for this position.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
