/*
 * Tests the launch path: the launcher the manifest names must be SplashActivity, which sets a
 * content view, finishes and starts the main screen; Back must also close it.
 */
package com.zaldarel.stungun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		AppHost.registerMedia();
	}

	@Test
	public void launcherShowsSplashThenGoesOnToTheMainScreen() throws Exception {
		Activity splash = AppHost.launch();
		assertEquals(SplashActivity.class, splash.getClass());
		assertNotNull(shadowOf(splash).getContentView());
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TaserUnleashedActivity.class.getName(), next.getComponent().getClassName());
		// The started intent goes to showMain, which also creates the preview surface, so the main
		// screen is built the way the app reaches it.
		Activity main = AppHost.showMain(next).get();
		assertTrue(main.findViewById(R.id.onoffImg).isShown());
	}

	@Test
	public void backClosesTheSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Called directly rather than through a key event.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}
}
