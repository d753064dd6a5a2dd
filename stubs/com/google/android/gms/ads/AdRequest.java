/*
 * Builds an empty request.
 */
package com.google.android.gms.ads;

/** Stand-in for Google's ad request, which InterstitialAd.loadAd takes; it carries nothing. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
