// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network can be reached here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
