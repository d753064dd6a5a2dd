/*
 * Only onError, unlike Facebook's fuller listener.
 */
package com.facebook.ads;

/** Stand-in for Facebook's interstitial listener: told when a request brings no ad. */
public interface InterstitialAdListener {
	void onError(InterstitialAd ad, String error);
}
