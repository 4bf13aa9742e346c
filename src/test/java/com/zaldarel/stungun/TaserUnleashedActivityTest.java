/*
 * Robolectric tests of the main stun gun screen. start() can grant the camera permission first,
 * then builds the screen through AppHost.showMain and keeps the controller, activity and power
 * button. The helpers read private fields by reflection (the surface's camera, the activity's
 * mediaPlayer) and read which frames and which button image are shown. The light is switched from
 * a background timer while frame changes reach the main looper, so some checks poll the camera and
 * others sleep before idling.
 */
package com.zaldarel.stungun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zaldarel.stungun.util.AppSettings;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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
			// The grant must come before the screen is built; with start(false), the screen shows
			// a toast and requests the permission during start.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		}
		controller = AppHost.showMain(null);
		activity = controller.get();
		power = activity.findViewById(R.id.onoffImg);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the stop's delayed hiding of the frames reach the main looper. */
	private static void settle() throws InterruptedException {
		// A real sleep, because the posts come from another thread; idle() alone runs only what is
		// already queued.
		Thread.sleep(250);
		idle();
	}

	private Camera camera() {
		// PreviewSurface's private camera field: null before the surface opens the camera and
		// again after releaseCamera.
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
		// 100 checks 5 ms apart watch for about 500 ms, several 100 ms ticks; false means the
		// torch never showed in that window.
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
				// Builds one digit per visible frame, in order: only frame 2 gives 2, frames 1 and
				// 3 give 13, none gives 0.
				visible = visible * 10 + i + 1;
			}
		}
		return visible;
	}

	private int shownImage() {
		// Robolectric records the resource id the drawable was made from, so it can be compared
		// with R.drawable ids.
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
		// The pattern is a 0 ms wait, 2000 ms on, then 3000 ms off, and repeat index 0 loops it
		// from the start.
		assertArrayEquals(new long[] { 0, 2000, 3000 }, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());

		power.performClick();
		settle();
		assertEquals(R.drawable.off_button, shownImage());
		assertEquals(0, visibleFrame());
		// Read back from the camera's parameters, so it is the last flash mode that setFlashMode
		// applied.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		assertFalse(mediaPlayer().isPlaying());
		assertTrue(vibrator().isCancelled());
	}

	@Test
	public void aTickThatLandsWhileTheStopTurnsTheLightOffLeavesItOff() throws Exception {
		start(true);
		final AtomicBoolean lit = new AtomicBoolean();
		final Semaphore ticks = new Semaphore(0);
		// Replaces the activity's surface with one that records light calls; each lightOn releases
		// one permit, so a lightOff on the main thread can wait for a tick that races it.
		ReflectionHelpers.setField(activity, "mSurface", new PreviewSurface(activity, null) {
			@Override
			public void lightOn() {
				lit.set(true);
				ticks.release();
			}

			@Override
			public void lightOff() {
				lit.set(false);
				// Only the stop, on the main thread, waits here; lightOff calls from the timer
				// thread return at once.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					// The stop's light-off waits for the timer's next turn-on, if one still comes.
					ticks.drainPermits();
					try {
						// If a tick lands within 300 ms, lit becomes true again, and the assertion
						// below catches a light left on.
						ticks.tryAcquire(300, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
			}
		});
		// Start and stop back to back, so the stop's light-off overlaps the running timer.
		power.performClick();
		power.performClick();
		settle();
		assertFalse(lit.get());
	}

	@Test
	public void cameraNotAvailableTellsTheUser() {
		start(true);
		// Called directly, as the surface does when Camera.open yields no camera.
		activity.cameraNotAvailable();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The camera flash is not available.", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void electricityFramesCycleOneTwoThree() {
		start(false);
		// Runs the frame runnable by hand with no timer, so each call moves exactly one frame.
		Runnable updateElec = ReflectionHelpers.getField(activity, "updateElec");
		for (int frame : new int[] { 1, 2, 3, 1, 2, 3 }) {
			updateElec.run();
			assertEquals(frame, visibleFrame());
		}
	}

	@Test
	public void settingsThatAreOffLeaveTheirPartOut() throws Exception {
		// Saved before start(), so the screen reads them when it is built.
		AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
		settings.setSound(false);
		settings.setVibration(false);
		settings.setLight(false);
		settings.save();
		start(true);
		power.performClick();
		assertFalse(torchSeen());
		assertFalse(mediaPlayer().isPlaying());
		assertFalse(vibrator().isVibrating());
		// The second click stops the run so the timer does not outlive the test.
		power.performClick();
	}

	@Test
	public void everyThirdStopTriesAnInterstitialAndStaysOneShortWhenNoneShows() {
		start(false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Each pass is one start and one stop. The stored counter is expected to go 1, 2, then
		// stay at 2 on the third stop, because no interstitial can show; -1 would mean it was
		// never stored.
		for (int counter : new int[] { 1, 2, 2 }) {
			power.performClick();
			power.performClick();
			assertEquals(counter, prefs.getInt("counter", -1));
		}
	}

	@Test
	public void withoutCameraItAsksAndAGrantLetsTheTorchFlash() throws Exception {
		start(false);
		assertEquals("You need to allow CAMERA access for the stun gun flash to work.",
				ShadowToast.getTextOfLatestToast());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Request code 1 is the code the results below are sent with.
		assertEquals(1, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, request.requestedPermissions);
		// The grant is delivered by hand; Robolectric records the request but does not answer it.
		activity.onRequestPermissionsResult(1, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		power.performClick();
		assertTrue(torchSeen());
		power.performClick();
	}

	@Test
	public void aDenialKeepsTheTorchOffWhileTheRestRuns() throws Exception {
		start(false);
		String[] camera = { Manifest.permission.CAMERA };
		// An empty result array, as Android sends when a request is interrupted, comes first and
		// must be tolerated before the real denial.
		activity.onRequestPermissionsResult(1, camera, new int[0]);
		activity.onRequestPermissionsResult(1, camera, new int[] { PackageManager.PERMISSION_DENIED });
		power.performClick();
		assertFalse(torchSeen());
		// Sound still plays without the torch.
		assertTrue(mediaPlayer().isPlaying());
		power.performClick();
	}

	@Test
	public void menuButtonOpensSettings() {
		start(false);
		activity.findViewById(R.id.menuImg).performClick();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedFacebookBannerGivesWayToOneAdMobBanner() {
		start(false);
		ViewGroup banner = activity.findViewById(R.id.addbanner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
	}

	@Test
	public void backAsksBeforeExiting() {
		start(false);
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Negative must keep the screen, positive must finish it; idle() runs the click handling
		// and dismissal posted to the main looper.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsEverythingAndResumeReadsSettingsAndReopensTheCamera() {
		start(true);
		power.performClick();
		// Kept so this same object can be checked as released after pause and told apart from the
		// one that resume opens.
		Camera camera = camera();
		controller.pause();
		assertEquals(R.drawable.off_button, shownImage());
		assertFalse(mediaPlayer().isPlaying());
		assertTrue(shadowOf(camera).isReleased());

		// Sound is turned off while paused, so resume must read the settings again for the next
		// run to stay silent.
		AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
		settings.setSound(false);
		settings.save();
		controller.resume();
		assertNotNull(camera());
		assertNotSame(camera, camera());
		power.performClick();
		assertFalse(mediaPlayer().isPlaying());
		power.performClick();
	}
}
