package com.navdrawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SimpleSideDrawer library: the left drawer is inflated into the activity's
 * window, after its content, so that Activity.findViewById finds its views whenever the activity
 * sets its content. It starts hidden; toggleLeftDrawer shows it and slides the screen aside, or
 * hides it again.
 */
public class SimpleSideDrawer {
	private final Activity activity;
	private View leftBehind;

	public SimpleSideDrawer(Activity activity) {
		this.activity = activity;
	}

	public void setLeftBehindContentView(int layout) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		leftBehind = activity.getLayoutInflater().inflate(layout, decor, false);
		leftBehind.setVisibility(View.GONE);
		int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		decor.addView(leftBehind, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggleLeftDrawer() {
		boolean show = leftBehind.getVisibility() != View.VISIBLE;
		leftBehind.setVisibility(show ? View.VISIBLE : View.GONE);
		View screen = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
		screen.setTranslationX(show ? leftBehind.getLayoutParams().width : 0);
	}
}
