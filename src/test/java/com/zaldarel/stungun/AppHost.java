package com.zaldarel.stungun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/**
 * The host's part that Robolectric does not do by itself: the taser sound's media info, the
 * launch of the manifest's launcher activity, and the creation of the preview surface.
 */
final class AppHost {
	private AppHost() {
	}

	static void registerMedia() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.taser),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Builds the launcher activity that the manifest names and lets the main looper run. */
	static Activity launch() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Builds the main screen, creates its preview surface and lets the main looper run. */
	static ActivityController<TaserUnleashedActivity> showMain(Intent intent) {
		ActivityController<TaserUnleashedActivity> controller =
				Robolectric.buildActivity(TaserUnleashedActivity.class, intent).setup();
		SurfaceView surface = controller.get().findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
