/*
 * Lets the user pick one of six visual themes from a grid and stores that theme's resources in
 * default shared preferences for other screens to read. Each theme is one index shared across
 * parallel arrays: grid cell i shows imageIDs[i], and choosing it saves entry i of every other
 * array under its matching key. After saving, the floating-button service is restarted if the
 * slide window is enabled, and the grid is redrawn so the highlight moves to the new choice.
 * Pressing back shows a loaded interstitial, if there is one, before closing.
 */
package com.pelvalix.multi.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.advert.icon.IconAd;

public class ThemesMultiSelection extends AdWrapperActivity {

	/**
	 * Keys under which the chosen theme's values are stored; readers supply their own defaults,
	 * e.g. the floating button falls back to button5.
	 */
	public static final String THEME_BACKGROIND = "com.pelvalix.multi.window.THEME_BACKGROIND";
	public static final String LAN_THEME_BACKGROIND = "com.pelvalix.multi.window.LAN_THEME_BACKGROIND";
	public static final String SIDE_STRIP_BACKGROIND = "com.pelvalix.multi.window.SIDE_STRIP_BACKGROIND";
	public static final String SLIDE_BTN_BACKGROIND = "com.pelvalix.multi.window.SLIDE_BTN_BACKGROIND";
	public static final String SETTINGS_BTN_BACKGROIND = "com.pelvalix.multi.window.SETTINGS_BTN_BACKGROIND";
	public static final String EDIT_BTN_BACKGROIND = "com.pelvalix.multi.window.EDIT_BTN_BACKGROIND";
	public static final String DONE_BTN_BACKGROIND = "com.pelvalix.multi.window.DONE_BTN_BACKGROIND";
	public static final String APP_TEXT_COLOR = "com.pelvalix.multi.window.APP_TEXT_COLOR";
	public static final String LAN_SIDE_STRIP_BG = "com.pelvalix.multi.window.LAN_SIDE_STRIP_BG";
	public static final String DRAWER_BTN_BACKGROIND = "com.pelvalix.multi.window.DRAWER_BTN_BACKGROIND";
	public static final String LAN_DRAWER_BTN_BG = "com.pelvalix.multi.window.LAN_DRAWER_BTN_BG";
	
	
	//screen height and width
	int width,height;
	
	//to save preferences
	SharedPreferences preferences;
	/**
	 * One editor is kept for the activity's life and reused on every pick; commit writes each
	 * batch.
	 */
	SharedPreferences.Editor pref_editor ;
	
	//layout paramaters
	LinearLayout.LayoutParams lp1;
	/**
	 * Every grid cell gets these same two instances, sized once in onCreate.
	 */
	RelativeLayout.LayoutParams lp2;
		
	//array to store ids of the background images
	Integer[] imageIDs = {
			R.drawable.thumb1,
			R.drawable.thumb2,
			R.drawable.thumb3,
			R.drawable.thumb4,
			R.drawable.thumb5,
			R.drawable.thumb6
			
	};
	/**
	 * Parallel to imageIDs: every array here must keep six entries in the same theme order, since
	 * onItemClick indexes all of them with one grid position while getCount checks only
	 * imageIDs.length.
	 */
	Integer[] edit_back = {
			R.drawable.edit1,
			R.drawable.edit2,
			R.drawable.edit3,
			R.drawable.edit4,
			R.drawable.edit5,
			R.drawable.edit6
	};
	Integer[] side_strip_back = {
			R.drawable.bar1,
			R.drawable.bar2,
			R.drawable.bar3,
			R.drawable.bar4,
			R.drawable.bar5,
			R.drawable.bar6
	};
	Integer[] lan_side_strip_back = {
			R.drawable.bar_lan_1,
			R.drawable.bar_lan_2,
			R.drawable.bar_lan_3,
			R.drawable.bar_lan_4,
			R.drawable.bar_lan_5,
			R.drawable.bar_lan_6
	};
	Integer[] slide_btn_back = {
			R.drawable.button1,
			R.drawable.button2,
			R.drawable.button3,
			R.drawable.button4,
			R.drawable.button5,
			R.drawable.button6
	};
	Integer[] settings_back = {
			R.drawable.settings1,
			R.drawable.settings2,
			R.drawable.settings3,
			R.drawable.settings4,
			R.drawable.settings5,
			R.drawable.settings6
	};
	Integer[] theme_back = {
			R.drawable.background1,
			R.drawable.background2,
			R.drawable.background3,
			R.drawable.background4,
			R.drawable.background5,
			R.drawable.background6
	};
	Integer[] lan_theme_back = {
			R.drawable.back_lan_1,
			R.drawable.back_lan_2,
			R.drawable.back_lan_3,
			R.drawable.back_lan_4,
			R.drawable.back_lan_5,
			R.drawable.back_lan_6
	};
	/**
	 * These are color values, not resource ids, and are stored under APP_TEXT_COLOR for app
	 * labels.
	 */
	Integer[] selected_text_color = {
			Color.WHITE,
			Color.WHITE,
			Color.WHITE,
			Color.WHITE,
			Color.parseColor("#1B7ABC"),
			Color.parseColor("#54300C")
	};
	Integer[] drawer_btn_back = {
			R.drawable.slide1,
			R.drawable.slide2,
			R.drawable.slide3,
			R.drawable.slide4,
			R.drawable.slide5,
			R.drawable.slide6
	};
	Integer[] lan_drawer_btn_back = {
			R.drawable.slide_lan_1,
			R.drawable.slide_lan_2,
			R.drawable.slide_lan_3,
			R.drawable.slide_lan_4,
			R.drawable.slide_lan_5,
			R.drawable.slide_lan_6
	};
	
	//layout for the views to be displayed in the gird of the activity
	class ViewHolder{		
		ImageView icon;
		LinearLayout itemLayout;
		/**
		 * themeframe carries the selection highlight, while icon shows the thumbnail.
		 */
		RelativeLayout themeframe;
	}
	
	@Override
	public void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		
		//setting the layout
		setContentView(R.layout.select_theam_layout);
		
		//getting the display size
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		//get preferences for the application
		preferences =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		pref_editor = preferences.edit();
		
		//initialising the themes GridView
		GridView themeGridView = (GridView) findViewById(R.id.gridview);
		
		//initialising the layout params
		lp1 = new LinearLayout.LayoutParams(width/3 ,  height/3);
		// E.g. on a 1080x1920 screen each cell is 360x640 and its thumbnail 270x480.
		lp2 = new RelativeLayout.LayoutParams(width/4, height/4);
		
		// The adapter reads this activity's arrays, layout params and preferences, so it must be
		// built after they are set up.
		final ImageAdapter adapter = new ImageAdapter(this);
		//Connecting the adapter to the GridView 
		themeGridView.setAdapter(adapter);
		    
	    //Creating the event listener 
	    themeGridView.setOnItemClickListener(new OnItemClickListener() {		 
	        @Override
	        public  void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            //saving the resources of the chosen theme
	        	pref_editor.putInt(ThemesMultiSelection.APP_TEXT_COLOR, selected_text_color[position]);
	        	pref_editor.putInt(ThemesMultiSelection.EDIT_BTN_BACKGROIND, edit_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.SETTINGS_BTN_BACKGROIND, settings_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.THEME_BACKGROIND, theme_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.SIDE_STRIP_BACKGROIND, side_strip_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.SLIDE_BTN_BACKGROIND, slide_btn_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.DRAWER_BTN_BACKGROIND, drawer_btn_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.LAN_THEME_BACKGROIND, lan_theme_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.LAN_SIDE_STRIP_BG, lan_side_strip_back[position]);
	        	pref_editor.putInt(ThemesMultiSelection.LAN_DRAWER_BTN_BG, lan_drawer_btn_back[position]);
	        	// All ten values go out in one synchronous commit, so the service restart and the
	        	// redraw below both see the new theme.
	        	pref_editor.commit();
	        	//restarting the floating button so it picks up the new theme
	        	if(preferences.getBoolean(MultiSettingsActivity.ENABLE_SLIDE_WINDOW, false)){
	        		// The service reads its button background only when it is created, so stopping
	        		// and then starting it loads the new one; when the slide window is disabled,
	        		// nothing is started.
	        		stopService(new Intent(ThemesMultiSelection.this, MultiWindowService.class));
	        		startService(new Intent(ThemesMultiSelection.this, MultiWindowService.class));
	        	}
		        // Rebinds the visible cells so getView moves the highlight to the new theme.
		        adapter.notifyDataSetChanged();
	        }
	    });
	    
		new IconAd(ThemesMultiSelection.this, "apptour", (ImageView) findViewById(R.id.imageView1));
	}
	
	public class ImageAdapter extends BaseAdapter {
	    private Context context;
	 
	    public ImageAdapter(Context context) {
	    	this.context = context;
	    }
	 
	    @Override
	    public int getCount() {
	        return imageIDs.length;
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself, since cells need no other data object.
	        return position;
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	 
	    @Override
	    public  View getView(int position, View convertView, ViewGroup parent) {
	    	ViewHolder holder = null;
	    	
	    	// Sizes are applied only when a cell is first inflated; recycled cells keep them.
	    	if(convertView==null){
	    		final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
	    		holder = new ViewHolder();
	    		convertView = layoutInflater.inflate(R.layout.theme_grid_item,null);
	    		holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.itemlayout);
	    		holder.themeframe = (RelativeLayout) convertView.findViewById(R.id.theme_frame) ;
		    	holder.icon = (ImageView)convertView.findViewById(R.id.imageview);
		    	holder.itemLayout.setLayoutParams(lp1);
		    	holder.icon.setLayoutParams(lp2);
		    	convertView.setTag(holder);	
	    	}
	    	else {
	    		holder = (ViewHolder) convertView.getTag();
	    	}	    	
	    	
	    	//highlighting the currently selected theme
	    	if (theme_back[position] == preferences.getInt(ThemesMultiSelection.THEME_BACKGROIND,R.drawable.background5)){
	    		// A cell is selected when its background matches the stored one; with nothing
	    		// stored, the default background5 makes position 4 look selected.
	    		holder.themeframe.setBackgroundColor(Color.parseColor("#336699"));
	    		holder.themeframe.setPadding(5, 5, 5, 5);
	    	}
	    	else
	    	{
	    		// Padding is set in both branches so the frame keeps the same 5-pixel inset
	    		// whether it holds the color or the shadow drawable, since a drawable background
	    		// can bring its own padding.
	    		holder.themeframe.setBackgroundResource(R.drawable.background_with_shadow);
	    		holder.themeframe.setPadding(5, 5, 5, 5);
	    	}
	        
	        //assigning the image to the imageview of the grid cell with the image id
	    	
	    	holder.icon.setImageResource(imageIDs[position]);
	    	
	    	//calling the garbage collector
	        System.gc();
	        
	        //returning the convertview
	        return convertView;
	    }
	    
	    
	}
	@Override
	public void onBackPressed()
	{
		// The interstitial fields come from the parent activity; interstitial is tried first, then
		// fbInterstitialAd, and whichever is shown is reloaded for next time.
		if(interstitial!=null&&interstitial.isLoaded()){
			interstitial.show();
			loadAdmobInterstitial();
		}
		else if(fbInterstitialAd!=null&&fbInterstitialAd.isAdLoaded()){
			fbInterstitialAd.show();
			loadFBInterstitialAd();
		}
		// This runs whether or not an ad was shown, so back always closes this screen.
		finish();
	}

}
