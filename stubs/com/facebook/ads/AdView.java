// Stand-in for the Facebook Audience Network SDK: no ad network can be reached here, so a banner
// never loads (see NoFill).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.report(this, () -> adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
