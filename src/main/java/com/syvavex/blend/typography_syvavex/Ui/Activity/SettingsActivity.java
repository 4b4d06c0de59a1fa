/*
 * Shows the settings screen, whose rows (about, update, help, rate, share, more apps, privacy
 * policy, email) all send their taps to one onClick switch that opens another activity or an
 * external intent. onCreate runs the setup in a fixed order: window flags, then the layout, then
 * initialize to look up views, then clicklistner to register them, then setAds to load a banner
 * and an interstitial. The interstitial and the isError flag are shared between the ad listener
 * and both back paths, the hardware back key and the back image. Back either finishes at once or
 * shows the interstitial, and the ad's dismissal then finishes the screen.
 */
package com.syvavex.blend.typography_syvavex.Ui.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvavex.blend.typography_syvavex.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SettingsActivity.class.getSimpleName();

    RelativeLayout aboutUsLayout;
    RelativeLayout appUpdateLayout;
    RelativeLayout helpLayout;
    RelativeLayout moreAppsLayout;
    RelativeLayout rateLayout;
    RelativeLayout shareLayout;
    /**
     * These are typed RelativeLayout like the other rows, and findViewById casts to the field
     * type, so the views behind these ids must be RelativeLayouts or initialize throws
     * ClassCastException.
     */
    RelativeLayout llPrivacyPolicy, llEmailLayout;
    AppCompatImageView imgBack;
    private LinearLayout adContainer;

    /**
     * Created and loaded in setAds, checked by both back paths, and released in onDestroy.
     */
    private InterstitialAd fbInterstitialAd;
    /**
     * Set to true only by the interstitial's onError and never reset, so once a load fails, back
     * finishes directly for the rest of this activity's life.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise the platform throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because findViewById only searches the inflated layout;
        // before it, every field would be null.
        initialize();
        // Depends on initialize having filled the fields; any id missing from activity_setting
        // leaves a null here and a NullPointerException.
        clicklistner();
        // Runs last because it adds the banner into adContainer, which initialize has just looked
        // up.
        setAds();
    }

    /**
     * Registers the activity itself as the one listener for every row, so onClick tells the taps
     * apart only by view id.
     */
    private void clicklistner() {
        appUpdateLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llEmailLayout.setOnClickListener(this);
    }

    private void initialize() {
        imgBack = findViewById(R.id.img_back);
        llPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        helpLayout = findViewById(R.id.helpandfeedbaclLayout);
        rateLayout = findViewById(R.id.rateLayout);
        shareLayout = findViewById(R.id.shareLayout);
        moreAppsLayout = findViewById(R.id.moreAppsLayout);
        aboutUsLayout = findViewById(R.id.aboutasLayout);
        llEmailLayout = findViewById(R.id.emailLayout);
        adContainer = findViewById(R.id.banner_container);
    }

    private void setAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The banner is added to the container before loading, so it takes its 90dp slot when
        // content arrives.
        AdView adView = new AdView(SettingsActivity.this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        // All callbacks are empty, so a banner that fails to load just leaves the container empty,
        // with no retry.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
        adView.loadAd();


        // Loaded as soon as the screen opens, so it has time to be ready when the user leaves.
        fbInterstitialAd = new InterstitialAd(SettingsActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                // Finishing is deferred to here when back showed the ad, so the user leaves only
                // after closing it.
                SettingsActivity.this.finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Records the failure so back paths stop waiting for an ad that will not arrive.
                isError = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        fbInterstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Three cases: a failed load sets isError, so finish; a load still in progress makes
        // isAdLoaded false, so finish; a loaded ad is shown and onInterstitialDismissed finishes
        // later.
        if (isError) {
            this.finish();
        } else if (!this.fbInterstitialAd.isAdLoaded()) {
            this.finish();
        } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial's resources in the SDK when the screen goes away, whether or
        // not it was shown.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // Every handled case returns on its own, so no case falls through into the next.
        switch (view.getId()) {
            case R.id.aboutasLayout:
                startActivity(new Intent(this, AboutusActivity.class));
                return;
            case R.id.appUpdateLayout:
                try {
                    String packageName = getApplication().getPackageName();
                    try {
                        // Tries the Play Store app's market scheme first; without a handler this
                        // throws ActivityNotFoundException and the web store address below is used
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        return;
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.emailLayout:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to apps that handle email rather
                    // than every text sender.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Give your Feedback for Birthday Photo Frame Editor Pro");
                    intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback to us, we will apply on our app and update it.");
                    try {
                        // When no app can take the send intent, the catch below shows a short
                        // toast instead of crashing.
                        startActivity(Intent.createChooser(intent, "Send Email..."));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "There are no email clients installed!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.helpandfeedbaclLayout:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Same email intent as the emailLayout case, differing only in subject, body
                    // and chooser title.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Help or Feedback for Birthday Photo Frame Editor Pro");
                    intent.putExtra(Intent.EXTRA_TEXT, "Please write your problem to us, we will try our best to solve it.");
                    try {
                        startActivity(Intent.createChooser(intent, "Send Feedback..."));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "There are no email clients installed!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.img_back:
                // Repeats onBackPressed, so the back image and the hardware back key leave the
                // same way.
                if (isError) {
                    this.finish();
                } else if (!this.fbInterstitialAd.isAdLoaded()) {
                    this.finish();
                } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                }
                return;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                return;
            case R.id.moreAppsLayout:
                try {
                    // Opens the developer page directly without a market-scheme attempt, so
                    // whichever app handles the https link shows it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.rateLayout:
                try {
                    // Identical to the appUpdateLayout case: both rows open this app's own store
                    // page.
                    String packageName = getApplication().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        return;
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.shareLayout:
                try {
                    String packageName = getApplication().getPackageName();
                    // The shared link is built from the runtime package name, so it points at
                    // whatever package the app is installed as, with the app_name string inserted
                    // as its label.
                    String shareMessage = "Hello Friends, Download Our new and amazing Birthday Photo Frame Editor Pro App. " +
                            "Birthday Photo Frame Editor offers everything you want to edit pictures. " +
                            "Download Free Now " + getString(R.string.app_name) + " app From : " + " http://play.google.com/store/apps/details?id=" + packageName;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The chooser lets the user pick any app that accepts plain text, and app_name
                    // doubles as its title and the subject.
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Taps from views with other ids are ignored.
            default:
        }
    }
}
