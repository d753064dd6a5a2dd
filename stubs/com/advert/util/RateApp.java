/*
 * Opens this package's store page by intent.
 */
package com.advert.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Replacement for the outside RateApp, which can't be had here: opens this app's store page. */
public class RateApp {
	public static void showRatePage(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
