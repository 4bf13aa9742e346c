/*
 * A splash screen that shows one full-screen ad and then opens TaserUnleashedActivity. onCreate
 * starts the Chartboost and AppLovin SDKs and registers close callbacks for Chartboost, AppLovin
 * and Facebook, each leading to startMainActivity. It then loads a Facebook interstitial, shows it
 * as soon as it loads, and on error falls back to the other networks. Every lifecycle callback is
 * forwarded to Chartboost, and onStart caches the "Default" interstitial so it may be ready when
 * the fallback runs.
 */
package com.zaldarel.stungun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SplashActivity extends Activity {
    /**
     * Kept as a field so the load callback can show it and onDestroy can release it.
     */
    private InterstitialAd FBInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Chartboost.startWithAppId(this, getString(R.string.appID), getString(R.string.appSignature));
        Chartboost.onCreate(this);
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        AppLovinSdk.initializeSdk(this);
        // When a Chartboost interstitial is dismissed, the user moves on to the main screen.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
                SplashActivity.this.startMainActivity();
            }
        });
        // The display listener sends the user on to the main screen once an AppLovin ad is hidden.
        AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(sdk, this);
        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                SplashActivity.this.startMainActivity();
            }
        });
        this.FBInterstitialAd = new InterstitialAd(this, getString(R.string.FBinteretialID));
        this.FBInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                SplashActivity.this.startMainActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB ERROR:", adError.getErrorMessage() + "->" + adError.getErrorCode());
                SplashActivity.this.showFallbackFullScreenAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown right away on load; its dismissal then calls startMainActivity.
                SplashActivity.this.FBInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.FBInterstitialAd.loadAd();
    }

    /**
     * finish() removes the splash so Back from the main screen does not return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, TaserUnleashedActivity.class);
        startActivity(intent);
        finish();
    }

    // Fallback chain after the Facebook interstitial fails: Chartboost, then AppLovin, then straight on
    private void showFallbackFullScreenAd() {
        // "Default" matches the location cached in onStart; if nothing is cached or ready, the
        // user goes straight on with no ad.
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        } else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            AppLovinInterstitialAd.show(this);
        } else {
            startMainActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
        // Caching on every start gives the fallback a ready Chartboost ad if the Facebook load
        // fails.
        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.FBInterstitialAd != null) {
            this.FBInterstitialAd.destroy();
        }
        Chartboost.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // Chartboost gets the first chance to handle Back, for example to close its own ad;
        // otherwise the splash closes without opening the main screen.
        if (!Chartboost.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }
}
