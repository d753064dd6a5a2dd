/*
 * Creates and requests the three interstitials that subclasses show: a Google one, a Facebook one
 * and a separate Facebook more-apps ad, each kept in a static field. Each load method builds or
 * reuses its field and then calls the ad's load. setFBIntersttialListener dereferences
 * fbInterstitialAd, so loadFBInterstitialAd must run before it, or it throws a
 * NullPointerException.
 */
package com.pelvalix.multi.window;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the screens that show ads: holds the interstitials and requests them. They are static,
 * so the ads that the settings screen requests are there for the themes screen's back too, and
 * they take the application context, not a screen that ends. moreapp is the more-apps ad, a
 * Facebook interstitial of its own placement.
 */
public class AdWrapperActivity extends Activity {
	static InterstitialAd interstitial;
	static com.facebook.ads.InterstitialAd fbInterstitialAd, moreapp;

	protected void loadMoreapp() {
		// A new object each call, so any load state of the previous moreapp is dropped.
		moreapp = new com.facebook.ads.InterstitialAd(getApplicationContext(), "moreapp");
		moreapp.loadAd();
	}

	protected void loadAdmobInterstitial() {
		// Replaced on every call as well, so a caller holding the old reference keeps the ad that
		// was already shown.
		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	// The same ad object is requested again, so the listener set once stays on it.
	protected void loadFBInterstitialAd() {
		if (fbInterstitialAd == null)
			fbInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), "interstitial");
		fbInterstitialAd.loadAd();
	}

	protected void setFBIntersttialListener() {
		fbInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(com.facebook.ads.InterstitialAd ad, String error) {
				Log.d("check", "fb interstitial: " + error);
			}
		});
	}
}
