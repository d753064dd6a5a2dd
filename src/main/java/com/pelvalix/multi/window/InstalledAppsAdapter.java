/*
 * Feeds a grid with one cell per ResolveInfo in the given list, showing each app's icon and label.
 * Icon size, label visibility and text colour are fixed once in the constructor from the screen
 * size and default shared preferences. Each cell keeps a tagged ViewHolder so that recycled cells
 * skip the view lookups.
 */
package com.pelvalix.multi.window;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class InstalledAppsAdapter extends BaseAdapter {
	List<ResolveInfo> instApps;
	Context context;
	LinearLayout.LayoutParams lp;
	int width, height;
	boolean visiblity;
	int textcolor;

	public InstalledAppsAdapter(List<ResolveInfo> mApps, Context con) {
		instApps = mApps;
		context = con;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// Icons are square, at one seventh of the shorter screen side; for example, 720x1280 px
		// gives 102x102.
		if (width < height)
			lp = new LinearLayout.LayoutParams((width / 7), (width / 7));
		else
			lp = new LinearLayout.LayoutParams((height / 7), (height / 7));

		// This is read only once, so a changed setting appears only in a newly built adapter.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(con);
		visiblity = preferences.getBoolean(MultiSettingsActivity.ENABLE_APP_NAME, true);

		// Only the background3 theme gets black text; any other stored value, including the
		// background2 default, gives white.
		if (preferences.getInt(ThemesMultiSelection.THEME_BACKGROIND, R.drawable.background2) == R.drawable.background3)
			textcolor = Color.BLACK;
		else
			textcolor = Color.WHITE;
	}

	public final int getCount() {
		return instApps.size();
	}

	public final Object getItem(int position) {
		return instApps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		View gridViewItem = convertView;

		if (gridViewItem == null) {

			// The context passed to the constructor must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			gridViewItem = inflater.inflate(R.layout.installed_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) gridViewItem.findViewById(R.id.installedIcon);
			viewHolder.name = (TextView) gridViewItem.findViewById(R.id.installedAppNames);
			viewHolder.icon.setLayoutParams(lp);
			// Hiding the label only at inflation is enough because visiblity is fixed for the
			// adapter's life, so recycled cells already carry it.
			if (!visiblity)
				viewHolder.name.setVisibility(View.GONE);
			gridViewItem.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) gridViewItem.getTag();

		// The icon and label are loaded from the package manager on every bind; they are not
		// cached.
		ResolveInfo temp = instApps.get(position);
		viewHolder.icon.setImageDrawable(temp.loadIcon(context.getPackageManager()));
		viewHolder.name.setText(temp.loadLabel(context.getPackageManager()));
		viewHolder.name.setTextColor(textcolor);
		return gridViewItem;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
