/*
 * Shows a list of ResolveInfo apps as rows of icon, label and an optional cross. The constructor
 * reads the screen size and preferences once, so icon size, label visibility, text color and cross
 * visibility stay fixed for the adapter's life. getView only fills the icon and label per row,
 * reusing recycled rows through a ViewHolder tag.
 */
package com.pelvalix.multi.window;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class SelectedAppsAdapter extends BaseAdapter {

	List<ResolveInfo> selectApps;
	Context context;
	/**
	 * Decides whether each row shows its cross; unlike the label flag, it comes from the caller,
	 * not from preferences.
	 */
	Boolean visible;
	int width,height;
	PackageManager manager;
	int  listid;	
	class ViewHolder
	{
		ImageView icon;
		ImageView cross;
		TextView name;
	}
	RelativeLayout.LayoutParams lp;
	boolean visiblity;
	int textcolor;
	
	/**
	 * The list is kept by reference, so changes to it show after notifyDataSetChanged;
	 * showCross decides whether every row shows the cross.
	 */
	public SelectedAppsAdapter(List<ResolveInfo> apps, Context c,Boolean showCross)
	{
		selectApps = apps;
		context=c;
		visible = showCross;
		DisplayMetrics metrics=c.getResources().getDisplayMetrics();	
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		manager = c.getPackageManager();		
		// The square icon side is one seventh of the shorter screen side, e.g. 1080x1920 gives 154
		// pixels.
		if(width<height)
			lp= new RelativeLayout.LayoutParams(width/7,width/7);
		else
			lp= new RelativeLayout.LayoutParams(height/7,height/7);
		
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
		visiblity = preferences.getBoolean(MultiSettingsActivity.ENABLE_APP_NAME, true);
		// With nothing stored yet, labels are shown and use a fixed default color.
		textcolor = preferences.getInt(ThemesMultiSelection.APP_TEXT_COLOR,Color.parseColor("#fff389"));
	}
	@Override
	public final int getCount() {
		return selectApps.size();
	}

	@Override
	public final Object getItem(int position) {
		return selectApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public  View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			// The cast requires the context given to the constructor to be an Activity, else the
			// first new row throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.selected_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iconImageView);
			holder.cross = (ImageView)convertView.findViewById(R.id.crossImageView);
			holder.name = (TextView) convertView.findViewById(R.id.appNames);			
			holder.icon.setLayoutParams(lp);
			if(visible)
				holder.cross.setVisibility(View.VISIBLE);
			else 
				holder.cross.setVisibility(View.INVISIBLE);
			// Names are only ever hidden here, never shown again; this holds because the flag is
			// fixed per adapter, so every recycled row was set up the same way.
			if(!visiblity)
				holder.name.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Icon and label are loaded from the package manager on every bind, recycled rows
		// included.
		ResolveInfo ri = selectApps.get(position);
		holder.icon.setImageDrawable(ri.loadIcon(manager));
		holder.name.setText(ri.loadLabel(manager));
		holder.name.setTextColor(textcolor);			
		return convertView;
	}

}
