/*
 * Checks the strip screen that the floating button of MultiWindowService opens: the shortcut grid
 * filled from the saved package list, the edit panel of installed apps, closing on taps, and the
 * layout on a rotated display. Most tests open the strip through TestApp.openStrip, which builds
 * the service, clicks its static showList button and builds the activity from the intent that was
 * fired. They advance the main looper with idleFor wherever the screen posts or delays work.
 */
package com.pelvalix.multi.window;

import static com.pelvalix.multi.window.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class StripTest {

	@Test
	public void floatingButtonOpensStripInNewTaskAndHidesWhileItIsInFront() {
		Robolectric.buildService(MultiWindowService.class).create();
		MultiWindowService.showList.performClick();
		Intent fired = nextStarted();
		assertEquals(MultiWindowActivity.class.getName(), fired.getComponent().getClassName());
		// The flag is required because the intent is started from a service rather than from an
		// activity.
		assertNotEquals(0, fired.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		ActivityController<MultiWindowActivity> strip = Robolectric.buildActivity(MultiWindowActivity.class, fired).setup();
		// The button is invisible while the strip is resumed and visible again once the strip
		// pauses.
		assertEquals(View.INVISIBLE, MultiWindowService.showList.getVisibility());
		strip.pause();
		assertEquals(View.VISIBLE, MultiWindowService.showList.getVisibility());
	}

	@Test
	public void savedPackagesFillTheStripAndATapLaunchesOneAndCloses() {
		install(ALPHA, BETA);
		prefs().edit().putString(MultiSettingsActivity.PREF_APPLICATION_LIST, ";" + ALPHA + ";" + BETA).commit();
		MultiWindowActivity strip = openStrip();
		GridView shortcuts = strip.findViewById(R.id.shortcutGridView);
		assertEquals(2, shortcuts.getCount());

		// The position is looked up, so the test does not depend on the order of the grid.
		int beta = positionOf(shortcuts, BETA);
		shortcuts.performItemClick(shortcuts.getChildAt(beta), beta, beta);
		assertEquals(BETA, nextStarted().getComponent().getPackageName());
		// Launching an app also finishes the strip.
		assertTrue(strip.isFinishing());
	}

	@Test
	public void editMovesAppsBetweenPanelAndStripAndDoneSavesTheStrip() {
		install(ALPHA, BETA);
		MultiWindowActivity strip = openStrip();
		GridView shortcuts = strip.findViewById(R.id.shortcutGridView);
		GridView panel = strip.findViewById(R.id.installedGridView);
		View panelLayout = strip.findViewById(R.id.installedlayout);
		// With no saved list, the strip starts empty.
		assertEquals(0, shortcuts.getCount());

		strip.findViewById(R.id.add_btn).performClick();
		idleFor(0);
		assertEquals(View.VISIBLE, panelLayout.getVisibility());
		// The default portrait configuration gives the panel 3 columns.
		assertEquals(3, panel.getNumColumns());
		assertBackground(R.drawable.background5, strip.findViewById(R.id.mainlayout));
		// Each tap moves one app from the panel to the strip; afterwards BETA is no longer found
		// in the panel (-1).
		for (String pkg : new String[] { ALPHA, BETA }) {
			int position = positionOf(panel, pkg);
			panel.performItemClick(panel.getChildAt(position), position, position);
		}
		assertEquals(-1, positionOf(panel, BETA));
		idleFor(0);
		// In edit mode every shortcut shows its cross.
		assertEquals(View.VISIBLE, shortcuts.getChildAt(0).findViewById(R.id.crossImageView).getVisibility());

		// ALPHA was added first and sits at position 0; tapping it in edit mode removes it from
		// the strip and returns it to the panel.
		shortcuts.performItemClick(shortcuts.getChildAt(0), 0, 0);
		assertEquals(1, shortcuts.getCount());
		assertNotEquals(-1, positionOf(panel, ALPHA));

		// Done saves what remains, ';' followed by BETA. The panel only hides and the crosses only
		// clear after 600 ms of delay.
		strip.findViewById(R.id.done_btn).performClick();
		assertEquals(";" + BETA, prefs().getString(MultiSettingsActivity.PREF_APPLICATION_LIST, null));
		idleFor(600);
		assertEquals(View.GONE, panelLayout.getVisibility());
		assertEquals(View.INVISIBLE, shortcuts.getChildAt(0).findViewById(R.id.crossImageView).getVisibility());
	}

	@Test
	public void tapOutsideOrOnSlideButtonClosesTheStripOutsideEditMode() {
		MultiWindowActivity strip = openStrip();
		// Outside edit mode the close happens after a delay: the strip is not finishing at once,
		// but is finishing after 500 ms.
		strip.findViewById(R.id.mainlayout).performClick();
		assertFalse(strip.isFinishing());
		idleFor(500);
		assertTrue(strip.isFinishing());

		strip = openStrip();
		// In edit mode the same tap does nothing even after 600 ms, while slide_btn still closes
		// the strip.
		strip.findViewById(R.id.add_btn).performClick();
		strip.findViewById(R.id.mainlayout).performClick();
		idleFor(600);
		assertFalse(strip.isFinishing());
		strip.findViewById(R.id.slide_btn).performClick();
		idleFor(500);
		assertTrue(strip.isFinishing());
	}

	@Test
	public void settingsButtonOpensSettingsAndClosesTheStrip() {
		MultiWindowActivity strip = openStrip();
		strip.findViewById(R.id.settings_btn).performClick();
		assertEquals(MultiSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(strip.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land")
	public void onItsSideTheStripTakesTheLandscapeDrawablesAndFourColumns() {
		// The rotation is set before openStrip, so the strip sees it when it builds its layout.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		MultiWindowActivity strip = openStrip();
		// Pixel widths for this landscape configuration: content 270, panel 1542, slide button 96.
		assertEquals(270, strip.findViewById(R.id.content).getLayoutParams().width);
		assertEquals(1542, strip.findViewById(R.id.installedlayout).getLayoutParams().width);
		assertEquals(96, strip.findViewById(R.id.slide_btn).getLayoutParams().width);
		assertBackground(R.drawable.bar_lan_5, strip.findViewById(R.id.content));
		assertBackground(R.drawable.slide_lan_5, strip.findViewById(R.id.slide_btn));

		strip.findViewById(R.id.add_btn).performClick();
		idleFor(0);
		assertBackground(R.drawable.back_lan_5, strip.findViewById(R.id.mainlayout));
		assertEquals(4, ((GridView) strip.findViewById(R.id.installedGridView)).getNumColumns());
	}
}
