/*
 * Only hides the slot; no ad is served.
 */
package com.advert.icon;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the icon ad, which can't be had here. No ad is ever served, so its slot is hidden.
 */
public class IconAd {
	public IconAd(Activity activity, String name, ImageView slot) {
		slot.setVisibility(View.GONE);
	}
}
