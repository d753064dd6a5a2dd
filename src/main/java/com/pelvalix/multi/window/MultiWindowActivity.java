/*
 * Overlay activity with a side strip of chosen shortcut apps and, in edit mode, a panel holding
 * the other launcher apps. loadApps sorts every launcher activity into list (packages saved under
 * PREF_APPLICATION_LIST) or remaningList (the rest), then rebuilds both grid adapters over those
 * lists. Taps move entries between the lists, and the done button writes list back as a
 * semicolon-separated string. editMode decides whether a shortcut tap launches or removes the app.
 * While this activity is in front, the service's floating showList view is hidden.
 */
package com.pelvalix.multi.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowActivity extends Activity {
	LinearLayout mainLayout, content, installLayout, shortcutLayout;
	ImageButton settings_btn, editBtn, slide_btn, done_btn;
	GridView installedAppList, shortcutAppsList;
	InstalledAppsAdapter installedAppsAdapter;
	SelectedAppsAdapter selectedAppsAdapter;
	/**
	 * editMode is true while the edit panel is open. It decides whether a shortcut tap removes or
	 * launches the app.
	 */
	Boolean visible1 = false, editMode = false;
	Activity activity;
	Context context;
	int windowWidth, windowHeight, rotation;
	private List<ResolveInfo> mApps;

	/**
	 * loadApps empties and refills both lists in place, and the adapters hold these same objects,
	 * so the item-click handlers change them directly and then notify.
	 */
	List<ResolveInfo> list = new ArrayList<ResolveInfo>();
	List<ResolveInfo> remaningList = new ArrayList<ResolveInfo>();
	String[] mApplicationList;
	Animation slideright, slideleft;

	SharedPreferences preferences;
	SharedPreferences.Editor pref_editor;
	SensorManager mSensorManager;
	WindowManager.LayoutParams params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_layout);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		windowWidth = metrics.widthPixels;
		windowHeight = metrics.heightPixels;

		slideright = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		slideleft = AnimationUtils.loadAnimation(this, R.anim.slide_left);
		// Hidden while this overlay is up; onPause shows it again.
		MultiWindowService.showList.setVisibility(View.INVISIBLE);

		mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.setOnClickListener(buttonClickListener);

		installLayout = (LinearLayout) findViewById(R.id.installedlayout);
		installLayout.setVisibility(View.GONE);
		shortcutLayout = (LinearLayout) findViewById(R.id.shortcutlayout);
		shortcutLayout.startAnimation(slideright);

		slide_btn = (ImageButton) findViewById(R.id.slide_btn);
		slide_btn.setOnClickListener(buttonClickListener);

		shortcutAppsList = (GridView) findViewById(R.id.shortcutGridView);
		installedAppList = (GridView) findViewById(R.id.installedGridView);

		editBtn = (ImageButton) findViewById(R.id.add_btn);
		editBtn.setOnClickListener(buttonClickListener);
		editBtn.setBackgroundResource(preferences.getInt(ThemesMultiSelection.EDIT_BTN_BACKGROIND, R.drawable.edit5));

		content = (LinearLayout) findViewById(R.id.content);
		// In portrait the sizes come from the width; otherwise the strip and button come from the
		// height. At 720x1280 the strip is 180 px, the panel 468 and the button 64. At 1280x720
		// the strip is 180, the panel 1280-252=1028 and the button 64.
		if (windowWidth < windowHeight) {
			content.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth * 0.25),
					LinearLayout.LayoutParams.MATCH_PARENT));
			installLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth * 0.65),
					LinearLayout.LayoutParams.MATCH_PARENT));
			slide_btn.setLayoutParams(new LinearLayout.LayoutParams((int) (windowHeight * 0.05),
					LinearLayout.LayoutParams.MATCH_PARENT));
		}

		else {

			content.setLayoutParams(new LinearLayout.LayoutParams((int) (windowHeight * 0.25),
					LinearLayout.LayoutParams.MATCH_PARENT));
			installLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth - (windowHeight * 0.35)),
					LinearLayout.LayoutParams.MATCH_PARENT));
			slide_btn.setLayoutParams(new LinearLayout.LayoutParams((int) (windowWidth * 0.05),
					LinearLayout.LayoutParams.MATCH_PARENT));

		}

		done_btn = (ImageButton) findViewById(R.id.done_btn);
		done_btn.setOnClickListener(buttonClickListener);
		done_btn.setBackgroundResource(R.drawable.button_right);


		settings_btn = (ImageButton) findViewById(R.id.settings_btn);
		settings_btn.setOnClickListener(buttonClickListener);
		settings_btn.setBackgroundResource(preferences.getInt(ThemesMultiSelection.SETTINGS_BTN_BACKGROIND, R.drawable.settings5));

		Display display = getWindowManager().getDefaultDisplay();
		rotation = display.getRotation();
		
		Log.d("check","orientation"+rotation);
		
		// Rotation picks the portrait or landscape themed drawables, stored in preferences as
		// resource ids, and sets 3 or 4 installed-app columns.
		switch (rotation) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_180:
			slide_btn.setBackgroundResource(preferences.getInt(ThemesMultiSelection.DRAWER_BTN_BACKGROIND, R.drawable.slide5));
			content.setBackgroundResource(preferences.getInt(ThemesMultiSelection.SIDE_STRIP_BACKGROIND, R.drawable.bar5));
			installedAppList.setNumColumns(3);
			break;
		case Surface.ROTATION_90:
		case Surface.ROTATION_270:
			slide_btn.setBackgroundResource(preferences.getInt(ThemesMultiSelection.LAN_DRAWER_BTN_BG, R.drawable.slide_lan_5));
			content.setBackgroundResource(preferences.getInt(ThemesMultiSelection.LAN_SIDE_STRIP_BG, R.drawable.bar_lan_5));
			installedAppList.setNumColumns(4);
			break;

		}
		
		loadApps();

		shortcutAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Grid positions match list indices because selectedAppsAdapter is built over
				// list.
				ResolveInfo applicationInfo = list.get(position);
				if (editMode) {
					// A removed shortcut is appended to the end of the installed panel; only the
					// done button saves the change.
					list.remove(position);
					remaningList.add(applicationInfo);
					installedAppsAdapter.notifyDataSetChanged();
					selectedAppsAdapter.notifyDataSetChanged();
				} else {
					// Launches through the package's launch intent, then hides the overlay and
					// finishes.
					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(
							applicationInfo.activityInfo.packageName);
					startActivity(LaunchIntent);
					mainLayout.setVisibility(View.GONE);
					finish();
				}
			}
		});

		installedAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Moves the tapped app to the end of the shortcut strip; it is saved only when
				// done is pressed.
				ResolveInfo dragItem = remaningList.get(position);
				remaningList.remove(position);
				list.add(dragItem);
				selectedAppsAdapter.notifyDataSetChanged();
				installedAppsAdapter.notifyDataSetChanged();
			}
		});
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.mainlayout:
				
				// Outside edit mode a tap on the empty area closes the overlay; in edit mode it
				// does nothing.
				hideShortcutList();
				break;

			case R.id.slide_btn:
				
				// Order matters: hideInstalledList clears editMode first, so hideShortcutList then
				// slides the strip out and finishes. In the reverse order editMode would still be
				// true and the strip would stay.
				hideInstalledList();
				hideShortcutList();
				break;

			case R.id.add_btn:

				// editMode must be set before loadApps, because loadApps passes it to
				// SelectedAppsAdapter to build the grid in edit mode.
				if (!editMode) {

					// The themed background shows only while the edit panel is open;
					// hideInstalledList makes it transparent again.
					switch (rotation) {
					case Surface.ROTATION_0:
					case Surface.ROTATION_180:
						mainLayout.setBackgroundResource(preferences.getInt(ThemesMultiSelection.THEME_BACKGROIND, R.drawable.background5));
						break;
					case Surface.ROTATION_90:
					case Surface.ROTATION_270:
						mainLayout.setBackgroundResource(preferences.getInt(ThemesMultiSelection.LAN_THEME_BACKGROIND, R.drawable.back_lan_5));
						break;

					}
					installLayout.setVisibility(View.VISIBLE);
					installLayout.startAnimation(slideright);
					editMode = true;
					loadApps();
				}
				break;

			case R.id.settings_btn:
				shortcutLayout.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(MultiWindowActivity.this, MultiSettingsActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.done_btn:

				// Each package name gets a ';' prefix, so apps a and b give ";a;b" and an empty
				// strip stores "".
				String newList = "";

				for (int i = 0; i < list.size(); i++) {
					newList = newList + ";" + list.get(i).activityInfo.packageName;
				}
				preferences.edit().putString(MultiSettingsActivity.PREF_APPLICATION_LIST, newList).commit();
				// Saving before hiding means the reload inside hideInstalledList reads back the
				// edited list.
				hideInstalledList();
				break;

			}
		}
	};

	private void hideShortcutList() {
		// The 500 ms delay lets the slide-left animation play before the activity finishes.
		if (!editMode) {
			
			
			
			shortcutLayout.clearAnimation();
		
			new Handler().postDelayed(new Runnable()
			{
			@Override
			public void run()
			{
				finish();
			}
			
			
			}, 500);
			shortcutLayout.startAnimation(slideleft);
			
		}
	}

	private void hideInstalledList() {
		if (editMode) {
			installLayout.startAnimation(slideleft);
			// The listener stays on the shared slideleft animation, so it also fires when the
			// shortcut strip slides out.
			slideleft.setAnimationListener(new Animation.AnimationListener()
			{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				installLayout.setVisibility(View.GONE);
				mainLayout.setBackgroundColor(Color.TRANSPARENT);
			}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}

		@Override
		public void onAnimationStart(Animation animation)
		{

		}

		
			});
			// Reloading from preferences drops any moves not yet saved, e.g. when the slide button
			// closes the panel without done. The adapters are rebuilt with editMode false.
			editMode = false;
			loadApps();
		}
	}

	private void loadApps() {
		// Calling removeAll with the list itself empties it but keeps the same object that the
		// adapters use.
		remaningList.removeAll(remaningList);
		list.removeAll(list);

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Returns every launcher activity, so an app with several launcher entries appears once
		// per entry.
		mApps = getPackageManager().queryIntentActivities(mainIntent, 0);

		// Saved text such as ";a;b" splits into "", "a" and "b"; the empty first entry matches no
		// package name.
		String[] strings = preferences.getString(MultiSettingsActivity.PREF_APPLICATION_LIST, "").split(";");

		if (strings.length > 0) {
			// Results follow the order of queryIntentActivities, not the saved order, and a saved
			// name matches a package after trimming.
			for (int j = 0; j < mApps.size(); j++) {
				ResolveInfo activityInfo = mApps.get(j);
				Boolean available = false;
				for (int i = 0; i < strings.length; i++) {
					if (strings[i].trim().equals(activityInfo.activityInfo.packageName)) {
						available = true;
						break;
					}
				}
				if (!available)
					remaningList.add(activityInfo);
				else if (available) {
					list.add(activityInfo);
				}

			}

			Log.d("check", " " + remaningList.size());

			Log.d("check", " " + list.size());
		} else {

			for (int i = 0; i < mApps.size(); i++)
				remaningList.add(mApps.get(i));
		}

		// Adapters are rebuilt on every load, taking the current editMode.
		installedAppsAdapter = new InstalledAppsAdapter(remaningList, MultiWindowActivity.this);
		selectedAppsAdapter = new SelectedAppsAdapter(list, MultiWindowActivity.this, editMode);
		installedAppList.setAdapter(installedAppsAdapter);
		shortcutAppsList.setAdapter(selectedAppsAdapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Only logs; the sizes, drawables and columns chosen in onCreate are not recomputed here.
		if (newConfig.orientation != rotation)
		Log.d("check","rotated");
		
		super.onConfigurationChanged(newConfig);
	}
	
	
	
	@Override
	protected void onResume() {

		MultiWindowService.showList.setVisibility(View.INVISIBLE);
		super.onResume();
	}

	@Override
	protected void onPause() {

		// Brings the floating view back whenever this activity leaves the foreground, including
		// after finish.
		MultiWindowService.showList.setVisibility(View.VISIBLE);

		super.onPause();
	}
}
