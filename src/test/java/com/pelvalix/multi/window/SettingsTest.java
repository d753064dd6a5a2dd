/*
 * Drives the settings screen, started from the launcher entry through TestApp, and checks what
 * each control writes to the default preferences and what it starts: the floating button's
 * service, the store page and the interstitials. Several checks read static fields of
 * MultiWindowService and AdWrapperActivity, so each one reads its field right after the step that
 * sets it.
 */
package com.pelvalix.multi.window;

import static com.pelvalix.multi.window.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void launcherEntryShowsStoredTogglesAndRunsThePreview() {
		MultiSettingsActivity settings = startSettings();
		// With no stored preferences, the side-list toggle starts off, the app-name toggle starts
		// on and imageView1 starts hidden.
		assertFalse(((ToggleButton) settings.findViewById(R.id.enable_side_list)).isChecked());
		assertTrue(((ToggleButton) settings.findViewById(R.id.enable_app_name)).isChecked());
		assertEquals(View.GONE, settings.findViewById(R.id.imageView1).getVisibility());

		RelativeLayout slot = settings.findViewById(R.id.icon_imageview);
		MovingWindow preview = (MovingWindow) slot.getChildAt(0);
		// pt_x is read before and after 20 ms of looper time; a different value shows that the
		// preview keeps moving through posted work.
		int start = preview.pt_x;
		idleFor(20);
		assertNotEquals(start, preview.pt_x);

		// Losing and regaining focus must not add a second preview; the slot still holds exactly
		// one child.
		settings.onWindowFocusChanged(false);
		settings.onWindowFocusChanged(true);
		assertEquals(1, slot.getChildCount());
		// Detaching the preview must remove its runnable from the handler, so nothing keeps
		// running for a view that is gone.
		slot.removeView(preview);
		assertFalse(preview.handler.hasCallbacks(preview.runnable));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp")
	public void floatingButtonToggleStartsAndStopsTheService() {
		View toggle = startSettings().findViewById(R.id.enable_side_list);
		toggle.performClick();
		assertTrue(prefs().getBoolean(MultiSettingsActivity.ENABLE_SLIDE_WINDOW, false));
		// Robolectric does not run a started service by itself, so the test builds it from the
		// exact intent the toggle started.
		Intent started = shadowOf(app()).getNextStartedService();
		ServiceController<MultiWindowService> service = Robolectric.buildService(MultiWindowService.class, started).create();
		ImageButton button = MultiWindowService.showList;
		assertTrue(button.isAttachedToWindow());
		assertEquals(96, button.getLayoutParams().width);
		assertEquals(576, button.getLayoutParams().height);
		assertBackground(R.drawable.button5, button);

		// The second click clears the preference and stops the service, but only destroying the
		// built controller detaches the button.
		toggle.performClick();
		assertFalse(prefs().getBoolean(MultiSettingsActivity.ENABLE_SLIDE_WINDOW, true));
		assertEquals(MultiWindowService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertFalse(button.isAttachedToWindow());
	}

	@Test
	public void appNamesOffHidesLabelsInBothGrids() {
		install(ALPHA, BETA);
		// The saved list is a string of package names, each preceded by ';', so one entry is ';'
		// followed by ALPHA.
		prefs().edit().putString(MultiSettingsActivity.PREF_APPLICATION_LIST, ";" + ALPHA).commit();
		startSettings().findViewById(R.id.enable_app_name).performClick();
		assertFalse(prefs().getBoolean(MultiSettingsActivity.ENABLE_APP_NAME, true));

		MultiWindowActivity strip = openStrip();
		strip.findViewById(R.id.add_btn).performClick();
		// Runs the posted work, so the panel's grid children exist before getChildAt reads them.
		idleFor(0);
		GridView shortcuts = strip.findViewById(R.id.shortcutGridView);
		GridView panel = strip.findViewById(R.id.installedGridView);
		assertEquals(View.GONE, shortcuts.getChildAt(0).findViewById(R.id.appNames).getVisibility());
		assertEquals(View.GONE, panel.getChildAt(0).findViewById(R.id.installedAppNames).getVisibility());
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		startSettings().findViewById(R.id.rate_app_btn).performClick();
		Intent rate = nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The URI is built from the package name, so it names this app.
		assertEquals("market://details?id=com.pelvalix.multi.window", rate.getDataString());
	}

	@Test
	public void moreAppsShowsTheMoreAppsAdElseTheLoadedFacebookInterstitial() {
		View more = startSettings().findViewById(R.id.more_app_btn);
		// Both fields are read once; the later assertions only hold if the screen keeps these same
		// objects across clicks.
		com.facebook.ads.InterstitialAd moreapp = AdWrapperActivity.moreapp, facebook = AdWrapperActivity.fbInterstitialAd;
		int facebookShown = facebook.shown;
		// With nothing loaded, a click shows neither ad.
		more.performClick();
		assertEquals(0, moreapp.shown);
		assertEquals(facebookShown, facebook.shown);

		// With only the Facebook ad loaded, it is shown once and then reads as not loaded, because
		// the screen requests it again.
		facebook.markLoaded();
		more.performClick();
		assertEquals(facebookShown + 1, facebook.shown);
		assertFalse(facebook.isAdLoaded());

		// With both loaded, the more-apps ad wins and the Facebook count stays the same.
		facebook.markLoaded();
		moreapp.markLoaded();
		more.performClick();
		assertEquals(1, moreapp.shown);
		assertEquals(facebookShown + 1, facebook.shown);
	}
}
