// Stand-in for the AppLovin SDK: no ad network can be reached here, so the dialog never shows an
// ad and its listener is never called.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
    }
}
