/*
 * Draws the settings screen into a bitmap after 400 ms of looper time and saves it as a PNG.
 * NATIVE graphics mode is what makes draw() produce real pixels.
 */
package com.pelvalix.multi.window;

import static com.pelvalix.multi.window.TestApp.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android would, from the manifest's launcher entry, and writes
 * what its window shows to target/start.png. Runs only when named: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		View window = startSettings().getWindow().getDecorView();
		idleFor(400);

		// Sized from the decor view after layout; a zero width or height would make createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// FileOutputStream does not create the target folder, so the folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
