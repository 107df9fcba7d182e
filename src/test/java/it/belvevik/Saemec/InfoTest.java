/*
 * Opens the Info screen through Robolectric with a path in its intent and inspects the bitmap it
 * shows. A served image is downloaded, scaled down to fit the screen, and kept locally, so a
 * second opening needs no request. A download that does not decode is shown as nothing and
 * removed. An empty path shows nothing and fetches nothing.
 */
package it.belvevik.Saemec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import it.belvevik.File.ResourceUtils;
import it.belvevik.Served;
import it.dorrato.augmentedcard.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTest {

	private Served served;

	@Before
	public void serve() throws Exception {
		served = new Served();
	}

	@After
	public void stop() {
		served.stop();
	}

	private Info start(String path) {
		Intent intent = new Intent().putExtra(Info.INFOPATH, path);
		return Robolectric.buildActivity(Info.class, intent).setup().get();
	}

	private static Bitmap shown(Info info) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) info.findViewById(R.id.infotext)).getDrawable();
		// No drawable means nothing is shown, which is returned as null.
		return drawable == null ? null : drawable.getBitmap();
	}

	@Test
	public void showsServedImageScaledThenLocalCopy() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(1400, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		served.files.put("/info.png", png.toByteArray());

		Info first = start(served.url("/info.png"));
		Served.finishTasks();
		// The screen is 320x470, so a quarter of 1400x2000 is the smallest that still covers it.
		assertEquals(350, shown(first).getWidth());
		assertEquals(500, shown(first).getHeight());

		Info again = start(served.url("/info.png"));
		// The image is shown without finishTasks and with no new request, so it comes from the
		// local copy.
		assertEquals(350, shown(again).getWidth());
		assertEquals(1, served.requests.size());
	}

	@Test
	public void deletesDownloadThatDoesNotDecode() throws Exception {
		served.files.put("/bad.png", "not an image".getBytes());
		String url = served.url("/bad.png");

		Info info = start(url);
		Served.finishTasks();

		assertNull(shown(info));
		File local = new File(ResourceUtils.getResourcePath(url, info));
		// Removal may lag behind the tasks, so this polls up to 100 times at 20 ms intervals.
		for (int i = 0; i < 100 && local.exists(); i++)
			Thread.sleep(20);
		assertFalse(local.exists());
	}

	@Test
	public void emptyPathStaysBlankAndButtonCloses() throws Exception {
		Info info = start("");

		assertNull(shown(info));
		assertTrue(served.requests.isEmpty());
		// The close button finishes the activity.
		info.findViewById(R.id.button1).performClick();
		assertTrue(info.isFinishing());
	}

}
