/*
 * loadAd here calls onError at once and never loads, unlike Facebook's network fetch.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook's interstitial ad, whose AAR's dependencies are not served here. No ad is
 * ever served, so a request ends in the listener's onError and leaves it not loaded; only a test's
 * markLoaded() makes one loaded, and show() then counts.
 */
public class InterstitialAd {
	boolean loaded;
	public int shown;
	InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = false;
		if (listener != null)
			listener.onError(this, "No fill");
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		shown++;
	}

	public void markLoaded() {
		loaded = true;
	}
}
