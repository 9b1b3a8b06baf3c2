// Stand-in for the StartApp SDK (ad services are not reached from here): a plain banner view that
// loads itself. The load is answered later on the main looper: it fails unless StartAppSDK.init
// was given an app id.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * This view draws nothing and never calls onClick, while the StartApp banner shows the ad it gets.
 */
public class Banner extends View {

    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        final boolean filled = StartAppSDK.hasAppId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    bannerListener.onReceiveAd(Banner.this);
                } else {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
