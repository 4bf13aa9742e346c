/*
 * Runs a stun-gun effect: while switched on it blinks the camera light through PreviewSurface,
 * cycles three electricity images, loops a sound and vibrates, and it surrounds this with banner
 * and full-screen ads. Taps on the power image go through toggleTaserTasks to startTaser or
 * stopTaser. startTaser schedules a Timer whose task alternates turnOn and turnOff on a background
 * thread and posts updateElec to the UI thread. The sound, vibration and light settings come from
 * AppSettings at creation and again on each resume, and the camera-permission result sets
 * isCameraPermissionAllowed, which every light call checks. A "counter" value in the default
 * shared preferences makes each third stop try a full-screen ad.
 */
package com.zaldarel.stungun;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zaldarel.stungun.util.AppSettings;
import com.google.android.gms.ads.AdRequest;

import java.util.Timer;
import java.util.TimerTask;

public class TaserUnleashedActivity extends Activity implements
		View.OnClickListener, PreviewSurface.Callback {
	private ImageView menuImg, onoffImg;
	private boolean isTaserOn;// TASER buttonn on or off
	private com.google.android.gms.ads.AdView adView;
	private RelativeLayout addbannerRelative = null;
	private com.google.android.gms.ads.InterstitialAd interstitial;
	private AdRequest adRequest;
	private AdView FBAdView;
	private InterstitialAd FBInterstitial;
	/**
	 * Set by onPause and cleared by onStop, so onResume reopens the camera only after a pause that
	 * was not followed by a stop.
	 */
	private boolean paused = false;
	private PreviewSurface mSurface;
	/**
	 * Non-null only between startTaser and stopTaser; turnOn reads it to refuse lighting once the
	 * taser is stopped.
	 */
	private Timer timer = null;
	private MediaPlayer mediaPlayer = null;
	private ImageView elec1, elec2, elec3;

	private Vibrator vibrator = null;
	private boolean isLightOn, isSoundOn, isVibrationOn;

	private AlertDialog backDialog;
	private AppSettings appSettings = null;
	private SharedPreferences prefs = null;
	
	// Shows the electricity on the screen
	private Runnable updateElec = new Runnable() {
		// Cycles 0, 1, 2: at 2 it is set to -1 so the increment brings it back to 0, and
		// successive ticks show elec1, elec2, elec3, elec1 and so on.
		int pat = 0;

		@Override
		public void run() {
			if (pat == 0) {
				elec1.setVisibility(View.VISIBLE);
				elec2.setVisibility(View.INVISIBLE);
				elec3.setVisibility(View.INVISIBLE);
			} else if (pat == 1) {
				elec1.setVisibility(View.INVISIBLE);
				elec2.setVisibility(View.VISIBLE);
				elec3.setVisibility(View.INVISIBLE);
			} else if (pat == 2) {
				elec1.setVisibility(View.INVISIBLE);
				elec2.setVisibility(View.INVISIBLE);
				elec3.setVisibility(View.VISIBLE);
				pat = -1;
			}
			pat++;
		}
	};

	// Turns off the electricity on the screen
	private Runnable disableElec = new Runnable() {
		@Override
		public void run() {
			elec1.setVisibility(View.INVISIBLE);
			elec2.setVisibility(View.INVISIBLE);
			elec3.setVisibility(View.INVISIBLE);
		}
	};

	// Hides the electricity on the UI thread from a background thread
	private Runnable threadRunnable = new Runnable() {
		@Override
		public void run() {
			// View visibility may only change on the UI thread, and stopTaser runs this on a fresh
			// background thread.
			runOnUiThread(disableElec);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		AppLovinSdk.initializeSdk(this);

		Chartboost.startWithAppId(this, getString(R.string.appID),
				getString(R.string.appSignature));
		Chartboost.onCreate(this);
		// Caches a new Chartboost interstitial after each one is dismissed, so the back dialog's
		// Chartboost fallback has an ad ready next time.
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didDismissInterstitial(String location) {
				Chartboost.cacheInterstitial("Default");
			}
		});

		initializeElements(); // Initializes all the required variables and UI references
	}

	private void initializeElements() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		appSettings = new AppSettings(getApplicationContext());

		isSoundOn = appSettings.isSound();
		isVibrationOn = appSettings.isVibration();
		isLightOn = appSettings.isLight();

		menuImg = (ImageView) findViewById(R.id.menuImg);
		onoffImg = (ImageView) findViewById(R.id.onoffImg);
		elec1 = (ImageView) findViewById(R.id.electricity1Img);
		elec2 = (ImageView) findViewById(R.id.electricity2Img);
		elec3 = (ImageView) findViewById(R.id.electricity3Img);

		try {
			// Registers this activity for the surface's cameraReady and cameraNotAvailable calls.
			mSurface = (PreviewSurface) findViewById(R.id.surface);
			mSurface.setCallback(this);
		} catch (Exception e) {
		}

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = MediaPlayer.create(getApplicationContext(),
				R.raw.taser);
		// Looping keeps the sound going until stopTaser pauses it; pause keeps the position, so
		// the next start resumes it.
		mediaPlayer.setLooping(true);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		menuImg.setOnClickListener(this);
		onoffImg.setOnClickListener(this);

		onoffImg.setFocusable(true);
		onoffImg.setFocusableInTouchMode(true);

		addbannerRelative = (RelativeLayout) findViewById(R.id.addbanner);
		showFBBannerAd();// displays the facebook banner

		initFBFullScreenAd(); // initialize facebook full screen ad

		loadAdmobInterstitialAd();

		checkForPermission();

		// Built once and reused by onBackPressed. "No" tries a Facebook, then an AppLovin, then a
		// Chartboost interstitial, and reloads the Facebook ad whenever it was not the one shown.
		backDialog = new AlertDialog.Builder(this).setMessage("Are you sure you want to exit the app?")
				.setTitle(getString(R.string.app_name))
				.setIcon(R.mipmap.ic_launcher)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (FBInterstitial.isAdLoaded()) {    //Facebook interstitial
							FBInterstitial.show();
						} else if (AppLovinInterstitialAd.isAdReadyToDisplay(TaserUnleashedActivity.this)) {   // Applovin interstitial
							AppLovinInterstitialAd.show(TaserUnleashedActivity.this);
							FBInterstitial.loadAd();
						} else {   // Chartboost interstitial
							Chartboost.showInterstitial("Default");
							FBInterstitial.loadAd();
						}
						dialog.dismiss();
					}

				})
				.create();

	}

	/**
	 * Creates its own interstitial, separate from FBInterstitial, that shows itself as soon as it
	 * loads; load errors are ignored.
	 */
	private void loadAndShowInterstitial() {
		final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.FBinteretialID));
		InterstitialAdListener listener = new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Show the ad

				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		};
		interstitialAd.setAdListener(listener);
		interstitialAd.loadAd();
	}

	// Stop the TASER device
	private void stopTaser() {
		onoffImg.setImageResource(R.drawable.off_button);

		elec1.setVisibility(View.INVISIBLE);
		elec2.setVisibility(View.INVISIBLE);
		elec3.setVisibility(View.INVISIBLE);

		if (timer != null) {
			// Cancelling stops further ticks, but a tick already running can still finish and post
			// updateElec.
			timer.cancel();
		}

		timer = null;

		// After the timer is cleared, so no tick can turn the light on again (see turnOn).
		turnOff();

		elec1.setVisibility(View.INVISIBLE);
		elec2.setVisibility(View.INVISIBLE);
		elec3.setVisibility(View.INVISIBLE);

		if (isSoundOn) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}

		if (isVibrationOn) {
			if (vibrator != null) {
				vibrator.cancel();
				vibrator.cancel();
				vibrator.cancel();
			}
		}

		// The background thread starts only after a 100 ms wait, one timer period, so its
		// disableElec lands after any updateElec that a final tick posted, and the images end
		// hidden.
		Thread thread = new Thread(threadRunnable);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		thread.start();

		isTaserOn = false;
	}

	// Starts the TASER device
	private void startTaser() {
		isTaserOn = true;
		onoffImg.setImageResource(R.drawable.on_button);

		// Runs the first tick at once and then one every 100 ms; ticks alternate the light on and
		// off, so it is on for 100 ms and off for 100 ms.
		timer = new Timer();
		timer.schedule(new UpdateTaserTask(), 0, 100);

		if (isSoundOn) {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}

		if (isVibrationOn) {
			// Android reads the pattern as wait 0 ms, vibrate 2000 ms, pause 3000 ms, and the
			// repeat index 0 loops it until stopTaser cancels it.
			long[] pattern = { 0, 2000, 3000 };
			vibrator.vibrate(pattern, 0);
		}
	}

	private class UpdateTaserTask extends TimerTask {
		/**
		 * Runs on the Timer thread; turnOn and turnOff are synchronized, so a tick and stopTaser's
		 * turnOff never switch the light at the same time.
		 */
		int val = 0;
		public void run() {
			if (val == 0) {
				turnOn();
				val = 1;
			} else if (val == 1) {
				turnOff();
				val = 0;

			}
			runOnUiThread(updateElec);
		}
	}

	/*
	 * The handler of menu button and power button
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

	@Override
	public void onClick(View v) {
		if (v == menuImg) {
			startActivity(new Intent(TaserUnleashedActivity.this, MenuActivity.class));
		} else if (v == onoffImg) {
			toggleTaserTasks();

		}
	}

	private void toggleTaserTasks() {
		if (!isTaserOn) {
			startTaser();
		} else {// taser running

			stopTaser();

			//show Admob ad
			int counter = prefs.getInt("counter", 0);
			counter = counter + 1;
			if (counter % 3 == 0) {
				if (showAdmobFullScreenAd()) {
					counter = 0;
				} else {
					counter = counter - 1;
				}
			}
			prefs.edit().putInt("counter", counter).commit();

		}
	}

	boolean isCameraPermissionAllowed = false;

	/**
	 * The light is used only when the camera permission was granted and the light setting is on.
	 * Until the permission result arrives, this stays off. A tick still running after stopTaser has
	 * cleared the timer leaves it off too.
	 */
	private synchronized void turnOn() {
		if (timer != null && isCameraPermissionAllowed && isLightOn) {
			mSurface.lightOn();
		}
	}

	private synchronized void turnOff() {
		// Unlike turnOn it does not check the timer, so stopTaser's call after clearing it still
		// switches the light off.
		if (isCameraPermissionAllowed && isLightOn) {
			mSurface.lightOff();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here means the app always comes back with the taser off, sound paused and the
		// camera released.
		stopTaser();
		mSurface.releaseCamera();
		paused = true;
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

		Chartboost.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-reading here lets changes made in MenuActivity take effect when the user returns.
		if (appSettings != null) {
			isSoundOn = appSettings.isSound();
			isVibrationOn = appSettings.isVibration();
			isLightOn = appSettings.isLight();
		}

		if (paused) {
			mSurface.initCamera();
		}

		Chartboost.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		paused = false;

		Chartboost.onStop(this);
	}

	@Override
	public void cameraReady() {

	}

	@Override
	public void cameraNotAvailable() {
		// Id 0 is the dialog built in onCreateDialog.
		showDialog(0);
	}

	// Dialog 0 tells the user that the camera, and so its flash, could not be opened.
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return new AlertDialog.Builder(this).setMessage("The camera flash is not available.")
					.setTitle(getString(R.string.app_name))
					.setIcon(R.mipmap.ic_launcher)
					.setPositiveButton("OK", null)
					.create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Facebook ad functions
	 */
	private void initFBFullScreenAd() {
		FBInterstitial = new InterstitialAd(this,
				getString(R.string.FBinteretialID));

		InterstitialAdListener listener = new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				FBInterstitial.loadAd();
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		};

		FBInterstitial.setAdListener(listener);
		FBInterstitial.loadAd();
	}

	private void showFBBannerAd() {
		// If the Facebook banner fails, its listener destroys it and loadAd puts an AdMob banner
		// in the same container.
		FBAdView = new AdView(this, getString(R.string.FBbannerID), AdSize.BANNER_HEIGHT_50);
		addbannerRelative.removeAllViews();
		addbannerRelative.addView(FBAdView);
		FBAdView.loadAd();
		AdListener listener = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				FBAdView.destroy();
				loadAd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		};
		FBAdView.setAdListener(listener);

	}

	/**
	 * Builds an AdMob smart banner and swaps it into the banner container in place of whatever
	 * view was there.
	 */
	private void loadAd() {
		adRequest = new AdRequest.Builder().build();

		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobpublisherID));
		
		addbannerRelative.removeAllViews();
		addbannerRelative.addView(adView);

		adView.loadAd(adRequest);

	}

	/**
	 * Loads only when the stored counter is a multiple of 3. On a failed load it reloads the
	 * Facebook interstitial, and after the ad is closed it builds a new interstitial through this
	 * same method.
	 */
	public void loadAdmobInterstitialAd() {
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);

		interstitial.setAdUnitId(getString(R.string.interetialID));

		AdRequest adRequest = new AdRequest.Builder().build();
		int c = prefs.getInt("counter", 0);

		if (c % 3 == 0) {
			interstitial.loadAd(adRequest);
		}

		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				FBInterstitial.loadAd();
			}

			@Override
			public void onAdClosed() {
				loadAdmobInterstitialAd();

			}
		});
	}

	/**
	 * Tries Facebook, then AdMob, then AppLovin. It returns true only for the first two, so an
	 * AppLovin ad leaves the counter short of a multiple of 3 and the next stop tries again.
	 */
	private boolean showAdmobFullScreenAd() {
		boolean isShown = false;
		if (FBInterstitial != null && FBInterstitial.isAdLoaded()) {
			FBInterstitial.show();
			isShown = true;
		} else if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
			isShown = true;
		} else {
			showAppLovinInterAd();
		}
		return isShown;
	}

	private void showAppLovinInterAd() {
		if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
			AppLovinInterstitialAd.show(this);
		}
	}

	private void checkForPermission() {
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		// Request code 1 is matched in onRequestPermissionsResult; until that answer arrives
		// isCameraPermissionAllowed stays false and the light calls do nothing.
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "You need to allow CAMERA access for the stun gun flash to work.", Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
		} else {
			isCameraPermissionAllowed = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only code 1 is handled. A denial, or a cancelled request with empty result arrays,
		// leaves the flag false, so the taser runs without the light.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					isCameraPermissionAllowed = true;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		Chartboost.onStart(this);
		// Caches a Chartboost interstitial on each start so the back dialog's last fallback can
		// show one.
		Chartboost.cacheInterstitial("Default");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (FBInterstitial != null) {
			FBInterstitial.destroy();
		}
		// The banners and the sound player are released with the activity too.
		FBAdView.destroy();
		// adView exists only if the Facebook banner failed and loadAd ran.
		if (adView != null) {
			adView.destroy();
		}
		mediaPlayer.release();

		Chartboost.onDestroy(this);
	}

	@Override
	public void onBackPressed() {

		// Chartboost returns true when it handled the back press itself, for example by closing
		// its own ad; only when it returns false is the exit dialog shown.
		if (!Chartboost.onBackPressed()) {
			backDialog.show();
		}
	}

}
