/*
 * Shared helpers for the Robolectric tests. They reach the test Application and its default
 * SharedPreferences, register fake launcher apps with the shadow package manager, pop started
 * intents and advance the main looper's clock. The open helpers follow the app's own paths:
 * startSettings resolves the launch intent from the manifest, openStrip goes through the floating
 * button and openThemes through the settings button, so each screen gets the intent the app built.
 */
package com.pelvalix.multi.window;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the app's parts as the app joins them, and registers launcher apps. */
class TestApp {
	static final String ALPHA = "com.example.alpha", BETA = "com.example.beta";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static void install(String... packages) {
		// Each package gets one activity, pkg + ".Main", with a MAIN/LAUNCHER filter, which is
		// what a query for launcher apps matches.
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		for (String pkg : packages) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, launcher);
		}
	}

	static Intent nextStarted() {
		// Pops the intent, so each call returns the next one, or null when none remain.
		return shadowOf(app()).getNextStartedActivity();
	}

	static void idleFor(long ms) {
		// Advances the paused looper's clock and runs every task due by then; a value of 0 runs
		// only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The launcher entry of the manifest, started as Android starts it and given focus. */
	static MultiSettingsActivity startSettings() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Fails at once if the manifest's launcher entry is some other activity.
		assertEquals(MultiSettingsActivity.class.getName(), launch.getComponent().getClassName());
		// setup() leaves the screen visible and resumed; window focus comes only from the extra
		// call.
		return Robolectric.buildActivity(MultiSettingsActivity.class, launch).setup().windowFocusChanged(true).get();
	}

	/** Starts the floating button's service, taps the button and starts the strip it fired. */
	static MultiWindowActivity openStrip() {
		// A new service on every call; showList is static, so the click goes to the button of the
		// service created last.
		Robolectric.buildService(MultiWindowService.class).create();
		MultiWindowService.showList.performClick();
		MultiWindowActivity strip = Robolectric.buildActivity(MultiWindowActivity.class, nextStarted()).setup().get();
		idleFor(0);
		return strip;
	}

	static ThemesMultiSelection openThemes() {
		startSettings().findViewById(R.id.set_theme_btn).performClick();
		// Built from the intent the settings button started, not from a hand-made one.
		return Robolectric.buildActivity(ThemesMultiSelection.class, nextStarted()).setup().get();
	}

	static int positionOf(GridView grid, String pkg) {
		// A linear scan that requires the adapter items to be ResolveInfo; it returns -1 when the
		// package is absent, which tests use to check removal.
		for (int i = 0; i < grid.getCount(); i++)
			if (((ResolveInfo) grid.getItemAtPosition(i)).activityInfo.packageName.equals(pkg))
				return i;
		return -1;
	}

	static void assertBackground(int drawable, View view) {
		// Compares the resource id the drawable was created from, so a background not created from
		// a resource fails.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}
}
