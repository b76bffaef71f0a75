package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ViewBadger library: a small text badge shown over the top right corner of a
 * target view. show() wraps the target in a frame that also holds the badge.
 */
public class BadgeView extends TextView {
	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setPadding(8, 0, 8, 0);
		setVisibility(View.GONE);
	}

	public void show() {
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
			parent.addView(frame, index, params);
		}
		setVisibility(View.VISIBLE);
	}
}
