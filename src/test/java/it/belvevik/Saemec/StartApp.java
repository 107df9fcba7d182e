/*
 * Drives one real start of the app on the host through Robolectric and prints the outcome. With no
 * infoPath property, it starts the launcher and lets both download rounds finish. It then prints
 * the bar's progress and every file in the external files dir with its size. With infoPath, it
 * opens Info on that URL and prints the shown image's size, or blank. Either way, it ends by
 * printing the QCAR log messages.
 */
package it.belvevik.Saemec;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import it.belvevik.Served;
import it.dorrato.augmentedcard.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the app's start, run by the README's start command and not by the test run:
 * shows the launcher against the content server at BuildConfig.CONFIG_URL, or with
 * -DinfoPath=<url> the Info screen, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String infoPath = System.getProperty("infoPath");

		if (infoPath == null) {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			// The config's download, then its files'
			Served.finishTasks();
			Served.finishTasks();

			ProgressBar bar = splash.findViewById(R.id.loading_indicator);
			System.out.println("progress: " + bar.getProgress() + "/" + bar.getMax());
			File[] files = splash.getExternalFilesDir(null).listFiles();
			// Sorted so the listing does not depend on the file system's order.
			Arrays.sort(files);
			for (File file : files)
				System.out.println("downloaded: " + file.getName() + " (" + file.length() + " bytes)");
		} else {
			Intent intent = new Intent().putExtra(Info.INFOPATH, infoPath);
			Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
			Served.finishTasks();

			BitmapDrawable shown = (BitmapDrawable) ((ImageView) info.findViewById(R.id.infotext)).getDrawable();
			Bitmap bitmap = shown == null ? null : shown.getBitmap();
			System.out.println(bitmap == null ? "info image: blank"
					: "info image: " + bitmap.getWidth() + "x" + bitmap.getHeight());
		}
		// Prints messages of every level under the log wrapper's tag, in the order they were
		// logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QCAR"))
			System.out.println("log: " + item.msg);
	}

}
