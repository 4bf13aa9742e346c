// Part of the stand-in for the Facebook Audience Network SDK: no ad network can be reached here,
// so every load fails. The failure goes to the listener that is set when the main thread gets to
// it, never from inside loadAd, since the app sets some listeners only after loading.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener adListener = listener.get();
                if (adListener != null) {
                    adListener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: no ad network can be reached"));
                }
            }
        });
    }
}
