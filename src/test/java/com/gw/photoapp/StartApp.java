/*
 * The backend server is started first. Then the launcher activity is built, its main looper is
 * drained, and its window is rendered to a PNG. Finally every visible text is printed in view-tree
 * order. The server is stopped in a finally block, so its port is released even when a step
 * throws.
 */
package com.gw.photoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.PhotoBackend;

/**
 * Starts the app as its host does: the server stand-in on the photoapp.server address, then the
 * manifest's launcher activity; its screen goes to target/screen.png and its texts are printed.
 * Run by the README's start command; not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		PhotoBackend backend = new PhotoBackend(DefaultAppWsClient.SERVER, new File("target/uploads"));
		try {
			// The launcher class is read from the manifest through the package manager, not named
			// in the code. Changing the manifest's launcher therefore changes what starts here.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.gw.photoapp");
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// Idling the main looper runs callbacks queued during setup before the window is
			// measured and drawn. createBitmap throws if the decor view's width or height is 0.
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started " + launcher.getName() + "; screen in target/screen.png");
			printTexts(screen);
		} finally {
			backend.stop();
		}
	}

	private static void printTexts(View view) {
		// Only TextViews that are shown get printed, which includes subclasses such as buttons.
		// Children are then visited depth-first in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
