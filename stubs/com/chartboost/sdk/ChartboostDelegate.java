// Stand-in for the Chartboost SDK: no ad network can be reached here.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didDismissInterstitial(String location) {
    }
}
