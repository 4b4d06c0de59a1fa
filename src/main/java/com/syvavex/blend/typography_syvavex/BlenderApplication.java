/*
 * Initializes the ads library when the application process starts, then registers a test device ID
 * with the library's ad settings.
 */
package com.syvavex.blend.typography_syvavex;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class BlenderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }
}
