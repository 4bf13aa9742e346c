package com.zaldarel.stungun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaserUnleashedActivityTest {
	private ActivityController<TaserUnleashedActivity> controller;
	private TaserUnleashedActivity activity;
	private ImageView power;

	@Before
	public void setUp() {
		AppHost.registerMedia();
	}

	private void start(boolean cameraGranted) {
		if (cameraGranted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		}
		controller = Robolectric.buildActivity(TaserUnleashedActivity.class).setup();
		activity = controller.get();
		AppHost.createSurface(activity);
		idle();
		power = activity.findViewById(R.id.onoffImg);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the stop's delayed hiding of the frames reach the main looper. */
	private static void settle() throws InterruptedException {
		Thread.sleep(250);
		idle();
	}

	private Camera camera() {
		return ReflectionHelpers.getField(activity.findViewById(R.id.surface), "camera");
	}

	private MediaPlayer mediaPlayer() {
		return ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** The timer turns the torch on every other 100 ms tick; watch for it for a while. */
	private boolean torchSeen() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(camera().getParameters().getFlashMode())) {
				return true;
			}
			Thread.sleep(5);
		}
		return false;
	}

	private int visibleFrame() {
		int[] frames = { R.id.electricity1Img, R.id.electricity2Img, R.id.electricity3Img };
		int visible = 0;
		for (int i = 0; i < frames.length; i++) {
			if (activity.findViewById(frames[i]).getVisibility() == View.VISIBLE) {
				visible = visible * 10 + i + 1;
			}
		}
		return visible;
	}

	private int shownImage() {
		return shadowOf(power.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void powerButtonRunsAndStopsTheStunGun() throws Exception {
		start(true);
		power.performClick();
		assertEquals(R.drawable.on_button, shownImage());
		assertTrue(torchSeen());
		settle();
		assertTrue(visibleFrame() > 0);
		assertTrue(mediaPlayer().isPlaying());
		assertArrayEquals(new long[] { 0, 2000, 3000 }, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());

		power.performClick();
		settle();
		assertEquals(R.drawable.off_button, shownImage());
		assertEquals(0, visibleFrame());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		assertFalse(mediaPlayer().isPlaying());
		assertTrue(vibrator().isCancelled());
	}

	@Test
	public void cameraNotAvailableTellsTheUser() {
		start(true);
		activity.cameraNotAvailable();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The camera flash is not available.", shadowOf(dialog).getMessage().toString());
	}
}
