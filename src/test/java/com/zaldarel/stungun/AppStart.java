package com.zaldarel.stungun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, with Robolectric as its host: the launcher activity, then what
 * the app goes on to by itself, and a press on the power button. Run with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.registerMedia();
		Activity splash = AppHost.launch();
		System.out.println("Launcher: " + splash.getClass().getSimpleName()
				+ ", finished: " + splash.isFinishing());
		Activity main = AppHost.showMain(shadowOf(splash).getNextStartedActivity()).get();
		System.out.println("On screen: " + main.getClass().getSimpleName());
		ImageView power = main.findViewById(R.id.onoffImg);
		System.out.println("Power button shows: " + shown(power));
		power.performClick();
		System.out.println("After a press: " + shown(power));
		power.performClick();
		System.out.println("After a second press: " + shown(power));
	}

	private static String shown(ImageView view) {
		return view.getResources().getResourceEntryName(
				shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
