/*
 * Settings screen that stores two toggles in default shared preferences and opens the themes,
 * rating and more-apps entries. The slide-window toggle also starts or stops MultiWindowService;
 * InstalledAppsAdapter reads the app-name toggle later. MultiWindowActivity and
 * InstalledAppsAdapter read these key constants too, so their string values must match across all
 * three. A MovingWindow animation is added once the layout has been measured.
 */
package com.pelvalix.multi.window;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.advert.icon.IconAd;
import com.advert.util.RateApp;
import com.google.android.gms.ads.InterstitialAd;

public class MultiSettingsActivity extends AdWrapperActivity {
	public static final String SELECTED_TEXT_COLOR = "com.pelvalix.multi.window.SELECTED_TEXT_COLOR";
	public static final String PREF_APPLICATION_LIST = "com.pelvalix.multi.window.PREF_APPLICATION_LIST";
	/**
	 * The default is true both here and in InstalledAppsAdapter, so an unset key shows app names
	 * in both places.
	 */
	public static final String ENABLE_APP_NAME = "com.pelvalix.multi.window.ENABLE_APP_NAME";
	public static final String ENABLE_SLIDE_WINDOW = "com.pelvalix.multi.window.ENABLE_SLIDE_WINDOW";

	ImageButton theme, rate, moreappbtn;
	RelativeLayout iconRellayout;
	ToggleButton enableSlideWindow, enableAppName;
	SharedPreferences preferences;
	SharedPreferences.Editor pref_editor;

	/**
	 * Stays null until the first focus change, and that null check is the only guard against
	 * adding the view twice.
	 */
	MovingWindow animCanvas;
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity_layout);

		theme = (ImageButton) findViewById(R.id.set_theme_btn);
		rate = (ImageButton) findViewById(R.id.rate_app_btn);
		moreappbtn = (ImageButton) findViewById(R.id.more_app_btn);
		iconRellayout = (RelativeLayout) findViewById(R.id.icon_imageview);
		enableSlideWindow = (ToggleButton) findViewById(R.id.enable_side_list);
		enableAppName = (ToggleButton) findViewById(R.id.enable_app_name);
		enableSlideWindow.setOnClickListener(buttonClicklistener);
		enableAppName.setOnClickListener(buttonClicklistener);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		pref_editor = preferences.edit();

		// Until the user changes them, the slide window starts off and app names start on.
		enableSlideWindow.setChecked(preferences.getBoolean(MultiSettingsActivity.ENABLE_SLIDE_WINDOW, false));
		enableAppName.setChecked(preferences.getBoolean(MultiSettingsActivity.ENABLE_APP_NAME, true));

		theme.setOnClickListener(buttonClicklistener);
		rate.setOnClickListener(buttonClicklistener);
		moreappbtn.setOnClickListener(buttonClicklistener);

		new IconAd(MultiSettingsActivity.this, "apptour", (ImageView) findViewById(R.id.imageView1));

		loadMoreapp();
		loadAdmobInterstitial();
		loadFBInterstitialAd();
		setFBIntersttialListener();

	}

	/**
	 * Runs after layout, so iconRellayout has real width and height for the bitmaps. It runs on
	 * every focus gain and loss, but adds the MovingWindow only the first time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (animCanvas != null)
			return;
		animCanvas = new MovingWindow(MultiSettingsActivity.this, iconRellayout.getWidth(), iconRellayout.getHeight());
		iconRellayout.addView(animCanvas);
	}

	View.OnClickListener buttonClicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.enable_side_list:

				// isChecked already holds the new state when the click listener runs, and commit
				// writes synchronously, so the stored value is in place before the service is
				// started or stopped.
				pref_editor.putBoolean(ENABLE_SLIDE_WINDOW, enableSlideWindow.isChecked()).commit();
				if (enableSlideWindow.isChecked())
					startService(new Intent(MultiSettingsActivity.this, MultiWindowService.class));
				else
					stopService(new Intent(MultiSettingsActivity.this, MultiWindowService.class));
				break;

			case R.id.enable_app_name:

				pref_editor.putBoolean(ENABLE_APP_NAME, enableAppName.isChecked()).commit();
				break;

			case R.id.set_theme_btn:
				startActivity(new Intent(MultiSettingsActivity.this, ThemesMultiSelection.class));

				break;

			case R.id.rate_app_btn:
				RateApp.showRatePage(MultiSettingsActivity.this);
				break;

			// Prefers the more-apps ad and falls back to the Facebook interstitial, requesting a
			// new one right after showing so one is loading for the next tap. If neither is
			// loaded, the tap does nothing.
			case R.id.more_app_btn:
				if (moreapp != null && moreapp.isAdLoaded())
					moreapp.show();
				else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
					fbInterstitialAd.show();
					loadFBInterstitialAd();
				}
				break;
			}

		}

	};

	@Override
	protected void onPause() {
		// Asks for a garbage collection before the screen goes to the background.
		System.gc();
		super.onPause();
	}

}
