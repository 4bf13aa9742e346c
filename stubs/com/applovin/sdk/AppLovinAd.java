// Stand-in for the AppLovin SDK: no ad network can be reached here.
package com.applovin.sdk;

public interface AppLovinAd {
}
