/*
 * loadAd here fetches nothing, unlike Google's, so only markLoaded() sets isLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial ad, whose SDK is not served here. No ad is ever served, so a
 * request leaves it not loaded; only a test's markLoaded() makes one loaded, and show() then counts.
 */
public class InterstitialAd {
	boolean loaded;
	public int shown;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown++;
	}

	public void markLoaded() {
		loaded = true;
	}
}
