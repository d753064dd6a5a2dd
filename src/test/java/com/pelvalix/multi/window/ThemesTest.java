/*
 * Checks the theme picker: six themes in a grid, the selected one marked by a ColorDrawable frame,
 * and a pick that stores a background, a landscape background and a label color, then restarts an
 * enabled floating button. It also checks that the strip and its panel take the picked theme's
 * drawables and label colors, and which interstitial the back key shows. pick opens a new themes
 * screen each time. panelLabel enters edit mode, so stripLabel is read first.
 */
package com.pelvalix.multi.window;

import static com.pelvalix.multi.window.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

	static boolean framed(GridView grid, int position) {
		// Only the selected cell's frame has a ColorDrawable background, so the type check is how
		// selection is read.
		return grid.getChildAt(position).findViewById(R.id.theme_frame).getBackground() instanceof ColorDrawable;
	}

	static void pick(int position) {
		GridView grid = openThemes().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	static int stripLabel(MultiWindowActivity strip) {
		// Reads the first shortcut's label, so a package must already be saved and installed.
		return ((TextView) ((GridView) strip.findViewById(R.id.shortcutGridView)).getChildAt(0)
				.findViewById(R.id.appNames)).getCurrentTextColor();
	}

	static int panelLabel(MultiWindowActivity strip) {
		strip.findViewById(R.id.add_btn).performClick();
		idleFor(0);
		return ((TextView) ((GridView) strip.findViewById(R.id.installedGridView)).getChildAt(0)
				.findViewById(R.id.installedAppNames)).getCurrentTextColor();
	}

	@Test
	public void pickStoresTheThemeRestartsTheEnabledButtonAndMovesTheFrame() {
		// Enabling the button first is what makes a pick stop and restart the service.
		prefs().edit().putBoolean(MultiSettingsActivity.ENABLE_SLIDE_WINDOW, true).commit();
		ThemesMultiSelection themes = openThemes();
		GridView grid = themes.findViewById(R.id.gridview);
		assertEquals(6, grid.getCount());
		// With nothing stored, theme 4 is selected. Its color has the alpha masked off, e.g.
		// 0xFF336699 & 0xFFFFFF gives 0x336699.
		assertTrue(framed(grid, 4));
		assertEquals(0x336699, ((ColorDrawable) grid.getChildAt(4).findViewById(R.id.theme_frame).getBackground()).getColor() & 0xFFFFFF);

		grid.performItemClick(grid.getChildAt(2), 2, 2);
		// Position 2 stores resources numbered 3, so a position maps to number + 1: 2 gives
		// background3 and back_lan_3, and the default 4 gives the ...5 drawables.
		assertEquals(R.drawable.background3, prefs().getInt(ThemesMultiSelection.THEME_BACKGROIND, 0));
		assertEquals(R.drawable.back_lan_3, prefs().getInt(ThemesMultiSelection.LAN_THEME_BACKGROIND, 0));
		assertEquals(Color.WHITE, prefs().getInt(ThemesMultiSelection.APP_TEXT_COLOR, 0));
		// The restart is a stop followed by a start; building the started service shows the
		// button3 drawable.
		assertEquals(MultiWindowService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		Robolectric.buildService(MultiWindowService.class, shadowOf(app()).getNextStartedService()).create();
		assertBackground(R.drawable.button3, MultiWindowService.showList);
		// The frame moves only after idle, so the grid updates in a posted step.
		idleFor(0);
		assertTrue(framed(grid, 2));
		assertFalse(framed(grid, 4));
	}

	@Test
	public void stripPanelAndLabelsFollowThePickedTheme() {
		install(ALPHA);
		prefs().edit().putString(MultiSettingsActivity.PREF_APPLICATION_LIST, ";" + ALPHA).commit();
		MultiWindowActivity strip = openStrip();
		// Default theme: strip labels #fff389, panel labels white.
		assertEquals(Color.parseColor("#fff389"), stripLabel(strip));
		assertEquals(Color.WHITE, panelLabel(strip));

		// After picking 2, a newly opened strip takes the number-3 drawables, white strip labels
		// and black panel labels.
		pick(2);
		strip = openStrip();
		assertBackground(R.drawable.bar3, strip.findViewById(R.id.content));
		assertBackground(R.drawable.slide3, strip.findViewById(R.id.slide_btn));
		assertBackground(R.drawable.edit3, strip.findViewById(R.id.add_btn));
		assertBackground(R.drawable.settings3, strip.findViewById(R.id.settings_btn));
		assertEquals(Color.WHITE, stripLabel(strip));
		assertEquals(Color.BLACK, panelLabel(strip));
		assertBackground(R.drawable.background3, strip.findViewById(R.id.mainlayout));

		// Theme 5 sets the strip labels to #54300C, with white panel labels.
		pick(5);
		strip = openStrip();
		assertEquals(Color.parseColor("#54300C"), stripLabel(strip));
		assertEquals(Color.WHITE, panelLabel(strip));
	}

	@Test
	public void backShowsOneLoadedInterstitialGoogleFirstAndFinishesEitherWay() {
		ThemesMultiSelection themes = openThemes();
		com.facebook.ads.InterstitialAd facebook = AdWrapperActivity.fbInterstitialAd;
		int facebookShown = facebook.shown;
		// With nothing loaded, back shows no ad and still finishes.
		themes.onBackPressed();
		assertEquals(0, AdWrapperActivity.interstitial.shown);
		assertEquals(facebookShown, facebook.shown);
		assertTrue(themes.isFinishing());

		themes = openThemes();
		InterstitialAd google = AdWrapperActivity.interstitial;
		// With both loaded, Google wins, the Facebook ad stays untouched and a new Google object
		// replaces the shown one.
		google.markLoaded();
		facebook.markLoaded();
		themes.onBackPressed();
		assertEquals(1, google.shown);
		assertEquals(facebookShown, facebook.shown);
		assertNotSame(google, AdWrapperActivity.interstitial);
		assertTrue(themes.isFinishing());

		themes = openThemes();
		// The new Google object is not loaded, so only the Facebook ad shows, and then it reads as
		// not loaded because it is requested again.
		facebook.markLoaded();
		themes.onBackPressed();
		assertEquals(facebookShown + 1, facebook.shown);
		assertFalse(facebook.isAdLoaded());
		assertTrue(themes.isFinishing());
	}
}
