/*
 * A settings screen that loads stored preferences from AppSettings into check boxes and writes
 * every change back at once with save(). Sound, vibration and light can be toggled by their check
 * box or by tapping the surrounding row. The two taser boxes act as a pair stored as default taser
 * 0 or 1. A banner container shows a Facebook banner and swaps in an AdMob banner if it fails. The
 * back image opens TaserUnleashedActivity, and the privacy text opens a web page.
 */
package com.zaldarel.stungun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zaldarel.stungun.util.AppSettings;
import com.google.android.gms.ads.AdRequest;

public class MenuActivity extends Activity implements View.OnClickListener {
    /**
     * Facebook banner, created in showFBBannerAd from onCreate, so it is set for the whole life of
     * the activity and destroyed in onDestroy.
     */
    private AdView FBAdView;
    private RelativeLayout addbannerRelative;
    /**
     * Holds the persisted preferences; each setter is followed by save() so a change survives even
     * if the screen is closed right after.
     */
    private AppSettings appSettings;
    private CheckBox brutusCheckBox;
    private RelativeLayout settingBrutus;
    private RelativeLayout settingGoliath;
    private RelativeLayout settingSeeMore;
    private RelativeLayout settingsChooseYourTaser;
    private ImageView backImg = null;
    private CheckBox goliathCheckBox = null;
    private CheckBox soundOnCheckBox = null;
    private CheckBox vibrationOnCheckBox = null;
    private CheckBox lightOnCheckBox = null;
    private TextView privacyPolicy = null;
    private RelativeLayout settingSoundOn = null;
    private RelativeLayout settingVibrationOn = null;
    private RelativeLayout settingLight = null;
    private AdRequest adRequest = null;
    /**
     * AdMob banner, created only when the Facebook banner reports an error, so it stays null
     * otherwise and onDestroy checks for that.
     */
    private com.google.android.gms.ads.AdView adView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        this.settingsChooseYourTaser = (RelativeLayout) findViewById(R.id.settingsChooseYourTaser);
        this.settingBrutus = (RelativeLayout) findViewById(R.id.settingBrutus);
        this.settingGoliath = (RelativeLayout) findViewById(R.id.settingGoliath);
        this.settingSeeMore = (RelativeLayout) findViewById(R.id.settingSeeMore);
        this.brutusCheckBox = (CheckBox) findViewById(R.id.brutusCheckBox);
        this.goliathCheckBox = (CheckBox) findViewById(R.id.goliathCheckBox);
        this.soundOnCheckBox = (CheckBox) findViewById(R.id.soundOnCheckBox);
        this.vibrationOnCheckBox = (CheckBox) findViewById(R.id.vibrationOnCheckBox);
        this.lightOnCheckBox = (CheckBox) findViewById(R.id.lightOnCheckBox);
        this.backImg = (ImageView) findViewById(R.id.backImg);
        this.settingSoundOn = (RelativeLayout) findViewById(R.id.settingSoundOn);
        this.settingLight = (RelativeLayout) findViewById(R.id.settingLight);
        this.settingVibrationOn = (RelativeLayout) findViewById(R.id.settingVibrationOn);
        // GONE hides the taser chooser and takes no layout space.
        this.settingsChooseYourTaser.setVisibility(View.GONE);
        this.settingLight.setOnClickListener(this);
        this.settingVibrationOn.setOnClickListener(this);
        this.settingSoundOn.setOnClickListener(this);
        this.backImg.setOnClickListener(this);
        this.settingBrutus.setOnClickListener(this);
        this.settingGoliath.setOnClickListener(this);
        this.settingSeeMore.setOnClickListener(this);
        this.brutusCheckBox.setOnClickListener(this);
        this.goliathCheckBox.setOnClickListener(this);
        this.soundOnCheckBox.setOnClickListener(this);
        this.vibrationOnCheckBox.setOnClickListener(this);
        this.lightOnCheckBox.setOnClickListener(this);
        // Must be created before the reads below that set the initial check states.
        this.appSettings = new AppSettings(getApplicationContext());
        this.settingGoliath.setVisibility(View.GONE);
        this.settingBrutus.setVisibility(View.GONE);
        // 0 checks Brutus and any other value checks Goliath, so exactly one taser box starts
        // checked.
        int defaultTaser = this.appSettings.getDefaultTaser();
        if (defaultTaser == 0) {
            this.brutusCheckBox.setChecked(true);
        } else {
            this.goliathCheckBox.setChecked(true);
        }
        this.soundOnCheckBox.setChecked(this.appSettings.isSound());
        this.vibrationOnCheckBox.setChecked(this.appSettings.isVibration());
        this.lightOnCheckBox.setChecked(this.appSettings.isLight());
        // The container must be found before showFBBannerAd, which clears it and adds the banner
        // to it.
        this.addbannerRelative = (RelativeLayout) findViewById(R.id.addbanner);
        showFBBannerAd();
        this.privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);
        this.privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI hands the page to whatever browser the device has.
                MenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://examplestudio.example/privacy-policy.html")));
            }
        });
    }

    /**
     * Builds a 50dp-high Facebook banner from the placement ID in the string resources, puts it in
     * the cleared container and starts loading; only the error callback does any work.
     */
    private void showFBBannerAd() {
        this.FBAdView = new AdView(this, getString(R.string.FBbannerID), AdSize.BANNER_HEIGHT_50);
        this.addbannerRelative.removeAllViews();
        this.addbannerRelative.addView(this.FBAdView);
        this.FBAdView.loadAd();
        this.FBAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook banner fails
                MenuActivity.this.FBAdView.destroy();
                // Runs on the error callback, after the failed Facebook view has been destroyed.
                MenuActivity.this.loadAd();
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
        });
    }

    /**
     * Builds an AdMob SMART_BANNER with the unit ID from resources; clearing the container first
     * removes the failed Facebook view so only one banner is shown.
     */
    private void loadAd() {
        this.adRequest = new AdRequest.Builder().build();
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        this.adView.setAdUnitId(getString(R.string.admobpublisherID));
        this.addbannerRelative.removeAllViews();
        this.addbannerRelative.addView(this.adView);
        this.adView.loadAd(this.adRequest);
    }

    /**
     * Dispatches by comparing the clicked view against the stored fields. A CheckBox has already
     * flipped its own state before this listener runs, so isChecked() on a clicked box returns its
     * new state.
     */
    @Override
    public void onClick(View v) {
        // A row tap switches taser only when the other one is selected, so tapping the
        // already-selected row changes and saves nothing.
        if (v == this.settingBrutus) {
            if (this.goliathCheckBox.isChecked()) {
                this.brutusCheckBox.setChecked(true);
                this.goliathCheckBox.setChecked(false);
                this.appSettings.setDefaultTaser(0);
                this.appSettings.save();
            }
        } else if (v == this.settingGoliath) {
            if (this.brutusCheckBox.isChecked()) {
                this.brutusCheckBox.setChecked(false);
                this.goliathCheckBox.setChecked(true);
                this.appSettings.setDefaultTaser(1);
                this.appSettings.save();
            }
        } else if (v == this.settingSeeMore) {
            showMoreApps();
        } else if (v == this.brutusCheckBox) {
            // Example: Goliath checked, user taps Brutus; Brutus is now checked and Goliath still
            // checked, so Goliath is cleared and 0 is saved.
            if (this.brutusCheckBox.isChecked()) {
                if (this.goliathCheckBox.isChecked()) {
                    this.goliathCheckBox.setChecked(false);
                    this.appSettings.setDefaultTaser(0);
                    this.appSettings.save();
                }
            } else if (!this.goliathCheckBox.isChecked()) {
                this.brutusCheckBox.setChecked(true);
            }
        } else if (v == this.goliathCheckBox) {
            if (this.goliathCheckBox.isChecked()) {
                if (this.brutusCheckBox.isChecked()) {
                    this.brutusCheckBox.setChecked(false);
                    this.appSettings.setDefaultTaser(1);
                    this.appSettings.save();
                }
            } else if (!this.brutusCheckBox.isChecked()) {
                this.goliathCheckBox.setChecked(true);
            }
        } else if (v == this.soundOnCheckBox) {
            // The box has already toggled itself, so its new state is stored as is.
            this.appSettings.setSound(this.soundOnCheckBox.isChecked());
            this.appSettings.save();
        } else if (v == this.vibrationOnCheckBox) {
            this.appSettings.setVibration(this.vibrationOnCheckBox.isChecked());
            this.appSettings.save();
        } else if (v == this.lightOnCheckBox) {
            this.appSettings.setLight(this.lightOnCheckBox.isChecked());
            this.appSettings.save();
        } else if (v == this.settingLight) {
            // Rows do not toggle the box on their own, so the new state is the opposite of the
            // current one; e.g. a checked box gives false. setChecked does not fire the click
            // listener, so this saves only once.
            boolean checked = true;
            if (this.lightOnCheckBox.isChecked()) {
                checked = false;
            }
            this.lightOnCheckBox.setChecked(checked);
            this.appSettings.setLight(checked);
            this.appSettings.save();
        } else if (v == this.settingVibrationOn) {
            boolean checked = true;
            if (this.vibrationOnCheckBox.isChecked()) {
                checked = false;
            }
            this.vibrationOnCheckBox.setChecked(checked);
            this.appSettings.setVibration(checked);
            this.appSettings.save();
        } else if (v == this.settingSoundOn) {
            boolean checked = true;
            if (this.soundOnCheckBox.isChecked()) {
                checked = false;
            }
            this.soundOnCheckBox.setChecked(checked);
            this.appSettings.setSound(checked);
            this.appSettings.save();
        } else if (v == this.backImg) {
            // Opens the main screen on top of this one; this activity is not finished.
            startActivity(new Intent(getApplicationContext(), TaserUnleashedActivity.class));
        }
    }

    /**
     * Opens a store search through the market URI scheme; any exception, such as no app handling
     * that scheme, is swallowed so the tap just does nothing.
     */
    private void showMoreApps() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")));
        } catch (Exception e) {
        }
    }

    /**
     * The Facebook banner always exists after onCreate; the AdMob banner exists only if the
     * fallback ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.FBAdView.destroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
