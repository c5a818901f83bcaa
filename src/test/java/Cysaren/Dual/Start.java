/*
 * Runs AppHarness.setUp before AppHarness.launch, draws the decor view of whatever activity launch
 * returns into a PNG, and prints that activity's class name. The NATIVE graphics mode lets the
 * draw produce real pixels.
 */
package Cysaren.Dual;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the stand-ins start, BaseApplication starts, the launcher's BootActivity routes
 * to the screen it reaches, and that screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AppHarness.setUp();
		Activity screen = AppHarness.launch();
		save(screen, new File("target/start.png"));
		System.out.println("Reached " + screen.getClass().getSimpleName() + ", saved target/start.png");
	}

	static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so a window not yet measured (width or
		// height 0) makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
