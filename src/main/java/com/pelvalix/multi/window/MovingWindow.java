/*
 * Animated view that slides a window image back and forth over a background, shows it only where
 * the background has alpha, and lays a frame on top. A self-reposting Runnable shifts pt_x and
 * invalidates the view. onDraw then builds each frame in the offscreen output bitmap. The loop
 * starts in the constructor and stops when the view is detached.
 */
package com.pelvalix.multi.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.View;

public class MovingWindow extends View {

	Context mContext;
	Bitmap slidewindow, background, frame, output;
	Canvas can;
	Paint paint, tranPaint;
	Handler handler = new Handler();
	int canvasWidth, canvasHeight, sliderWidth;
	int pt_x, scale;
	boolean direction = false;
	private static final int TIME_INTERVAL = 1;

	/**
	 * Moves right until pt_x passes 0, then left until pt_x drops below -3/4 of sliderWidth, then
	 * right again. It reposts itself every TIME_INTERVAL ms until the view is detached.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			invalidate();
			if (pt_x > 0) {
				pt_x = pt_x - scale;
				direction = true;
			}

			else if (direction) {
				pt_x = pt_x - scale;
				if (pt_x < -sliderWidth + (sliderWidth / 4))
					direction = false;

			}

			else
				pt_x = pt_x + scale;
			handler.postDelayed(runnable, TIME_INTERVAL);
		}
	};

	public MovingWindow(Context context, int width, int height) {
		super(context);

		mContext = context;
		canvasWidth = width;
		canvasHeight = height;
		// The step per tick is 0.5% of the width; for example, 400 px gives 2. Below 200 px the
		// int cast makes it 0 and the window stays still.
		scale = (int) (width * 0.005);

		background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_icon);
		background = Bitmap.createScaledBitmap(background, canvasWidth, canvasHeight, true);

		slidewindow = BitmapFactory.decodeResource(getResources(), R.drawable.window);
		slidewindow = Bitmap.createScaledBitmap(slidewindow, canvasWidth, canvasHeight, true);

		frame = BitmapFactory.decodeResource(getResources(), R.drawable.frame);
		frame = Bitmap.createScaledBitmap(frame, canvasWidth, canvasHeight, true);

		// All three bitmaps are scaled to the canvas, so sliderWidth equals canvasWidth. At 400
		// px, pt_x starts at -200 and the left turning point is -300.
		sliderWidth = slidewindow.getWidth();
		output = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
		can = new Canvas(output);
		pt_x = -(sliderWidth / 2);
		paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		tranPaint = new Paint();
		tranPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		System.gc();
		// Starts the animation loop at once; onDetachedFromWindow removes the pending callback.
		runnable.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(background, 0, 0, null);

		// The CLEAR paint wipes the previous frame from output before it is redrawn.
		can.drawRect(0, 0, output.getWidth(), output.getHeight(), tranPaint);
		can.drawBitmap(background, 0, 0, null);
		// SRC_IN keeps the window's pixels only where the background just drawn has alpha, scaled
		// by that alpha.
		can.drawBitmap(slidewindow, pt_x, 0, paint);

		canvas.drawBitmap(output, 0, 0, null);// masked
		canvas.drawBitmap(frame, 0, 0, null);

	}

}
