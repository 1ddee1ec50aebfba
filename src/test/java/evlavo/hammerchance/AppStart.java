package evlavo.hammerchance;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: launches MainActivity through the manifest, lets its panels slide
 * in and writes a picture of the screen to target/main_activity.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void arranca() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		foto(main.getWindow().getDecorView(), new File("target/main_activity.png"));
	}

	/**
	 * Draws once so that the animations started in onCreate begin, lets them finish on the test
	 * clock, then draws the view into a PNG.
	 */
	static void foto(View raiz, File archivo) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 0 ? 0 : 3));
			// Robolectric never draws a window by itself: the window's drawing time follows the test clock.
			ReflectionHelpers.setField(ReflectionHelpers.getField(raiz, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			raiz.draw(new Canvas(bmp));
		}
		archivo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(archivo)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
