package it.belvevik.Remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import it.belvevik.File.ResourceUtils;
import it.belvevik.Saemec.AsyncTrace;
import it.belvevik.Served;
import it.belvevik.carousel.CompleteObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

	private Served served;
	private Context ctx;
	private final List<String> finished = new ArrayList<String>();
	private final List<String> progress = new ArrayList<String>();

	/** A context that hears the downloads, as the activities that run them do. */
	private class Listener extends ContextWrapper implements IDownloadFile {
		Listener() {
			super(RuntimeEnvironment.getApplication());
		}

		public void onDownloadFileFinished(String downloadedFile) {
			finished.add(downloadedFile);
		}

		public void onProgressDownload(int numFile, int currentFile) {
			progress.add(numFile + "/" + currentFile);
		}
	}

	@Before
	public void serve() throws Exception {
		served = new Served();
		ctx = new Listener();
	}

	@After
	public void stop() {
		served.stop();
	}

	@Test
	public void downloadJsonHandsOnBodyOrNullOffline() throws Exception {
		served.files.put("/config.json", "{\"version\":1}".getBytes());
		new DownloadJson(served.url("/config.json"), ctx, (IDownloadFile) ctx).execute();
		Served.finishTasks();
		assertEquals(Arrays.asList("{\"version\":1}"), finished);

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		new DownloadJson(served.url("/config.json"), ctx, (IDownloadFile) ctx).execute();
		Served.finishTasks();
		assertEquals(Arrays.asList("{\"version\":1}", null), finished);
		assertEquals(1, served.requests.size());
	}

	@Test
	public void remoteUtilsSavesAndReads() throws Exception {
		served.files.put("/a.dat", new byte[] { 1, 2, 3 });
		String path = ctx.getExternalFilesDir(null) + "/a.dat";

		assertTrue(RemoteUtils.isConnected(ctx));
		assertTrue(RemoteUtils.downloadAndSaveFile(served.url("/a.dat"), path));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));
		assertFalse(RemoteUtils.downloadAndSaveFile(served.url("/none"), path + "2"));

		new File(path).delete();
		RemoteUtils.downloadAndSaveFileAsync(served.url("/a.dat"), path, (IDownloadFile) ctx);
		Served.finishTasks();
		assertEquals(Arrays.asList(path), finished);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));

		served.files.put("/t.txt", "body".getBytes());
		assertEquals("body", RemoteUtils.remoteFileToString(served.url("/t.txt")));
		assertNull(RemoteUtils.remoteFileToString("http://127.0.0.1:1/t.txt"));
	}

	@Test
	public void carouselDownloadsEachImageAndStopsAtFirstMissing() throws Exception {
		served.files.put("/a.png", new byte[] { 1 });
		served.files.put("/b.png", new byte[] { 2 });
		ArrayList<CompleteObject> list = new ArrayList<CompleteObject>();
		for (String name : new String[] { "/a.png", "/none.png", "/b.png" })
			list.add(new CompleteObject(served.url(name)));

		DownloadResourceCarousel task = new DownloadResourceCarousel(ctx, false);
		task.execute(list);
		Served.finishTasks();
		assertFalse(task.get());
		assertEquals(Arrays.asList("3/0", "3/1"), progress);
		assertEquals(Arrays.asList("/a.png", "/none.png"), served.requests);

		list.remove(1);
		progress.clear();
		task = new DownloadResourceCarousel(ctx, false);
		task.execute(list);
		Served.finishTasks();
		assertTrue(task.get());
		assertEquals(Arrays.asList("2/0", "2/1", "2/2"), progress);
		assertEquals(Arrays.asList("/a.png", "/none.png", "/b.png"), served.requests);
		assertTrue(new File(ResourceUtils.getResourcePath(served.url("/b.png"), ctx)).exists());
	}

	@Test
	public void asyncTraceSendsTheRequest() throws Exception {
		new AsyncTrace().execute(served.url("/trace?id=7"));
		Served.finishTasks();
		assertEquals(Arrays.asList("/trace"), served.requests);
	}

}
