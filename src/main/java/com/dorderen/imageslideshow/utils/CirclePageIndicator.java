/*
 * Draws one dot per page of the bound ViewPager and fills the current page's dot white.
 * setViewPager registers this view as the pager's page-change listener. From then on,
 * onPageSelected updates currentPage and redraws, while the other two callbacks only pass events
 * on to the optional listener. onDraw reads the page count from the pager's adapter on every draw,
 * so a changed adapter appears after invalidate, which is what notifyDataSetChanged does.
 */
package com.dorderen.imageslideshow.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page of the bound ViewPager; the current page's dot is filled white.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	/**
	 * Receives every pager event passed through, because this view takes the pager's own listener
	 * slot.
	 */
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Replaces any listener already on the pager; other code that needs page events should
		// register through setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		// Must come first because setCurrentItem dereferences viewPager.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		// Also set here, not only in onPageSelected, so the highlighted dot matches the requested
		// item at once.
		currentPage = item;
		invalidate();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero dots while unbound or before an adapter is set.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float step = radius * 3;
		// Centres the row: the first and last centres are step*(count-1) apart. For example,
		// height 40 gives radius 10 and step 30; with 3 dots and width 300, left = (300-90+30)/2 =
		// 120, so the centres are 120, 150 and 180, around the midpoint 150.
		float left = (getWidth() - step * count + step) / 2;
		for (int i = 0; i < count; i++) {
			// A currentPage outside 0..count-1 leaves every dot grey.
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
