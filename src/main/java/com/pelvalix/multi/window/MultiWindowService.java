/*
 * Shows a floating themed button over other apps while the service runs, and opens
 * MultiWindowActivity when it is tapped. onCreate builds the overlay window parameters, inflates
 * and adds the button, sizes it from the screen and wires the click. onDestroy removes that same
 * view. The button's background is read from preferences only in onCreate, so a new theme shows
 * only after the service is recreated.
 */
package com.pelvalix.multi.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MultiWindowService extends Service{
	
	LayoutInflater inflater;
	View myView;
	WindowManager.LayoutParams params;
	public static ImageButton showList;
	WindowManager wm;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		Log.d("check", "MultiWindowService onCreate");
	
		final SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The window is not focusable and not touch-modal, so key input stays with the app
		// underneath and touches outside the button pass through.
		params=new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_FULLSCREEN),PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT;		
		//Getting window manager to provide access to windows
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);				
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myView = inflater.inflate(R.layout.service_button_layout, null);
		wm.addView(myView, params);
		DisplayMetrics metrics=getResources().getDisplayMetrics();	
		//Initializing Views
		showList = (ImageButton) myView.findViewById(R.id.show_list);		
		showList.setBackgroundResource(preferences.getInt(ThemesMultiSelection.SLIDE_BTN_BACKGROIND,R.drawable.button5));		
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Both dimensions come from the longer screen side, e.g. 1080x1920 gives a 96x576 button
		// in either orientation.
		if(width<height)
			showList.setLayoutParams(new RelativeLayout.LayoutParams((int) (0.05*height), (int) (0.3*height)));	
		else 
			showList.setLayoutParams(new RelativeLayout.LayoutParams((int) (0.05*width), (int) (0.3*width)));	
			
		showList.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent (MultiWindowService.this, MultiWindowActivity.class);
				// Required because the activity is started from a service, which has no task of
				// its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
			
		});
		
	}
	@Override
	public void onDestroy(){
		Log.d("check", "MultiWindowService onDestroy");	
		// Without this, the overlay added in onCreate would stay on screen after the service
		// stops.
		wm.removeView(myView);		
		super.onDestroy();
	}

}
