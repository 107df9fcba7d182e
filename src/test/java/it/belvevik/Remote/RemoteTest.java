/*
 * Runs the remote helpers against a local Served instance: the JSON download, plain and async file
 * downloads, a carousel download and the trace request. Each test queues AsyncTasks and calls
 * finishTasks to drive them to their callbacks. It then checks what the Listener heard, what
 * reached disk and which paths the server saw. Going offline is simulated by clearing
 * Robolectric's wifi and mobile network infos.
 */
package it.belvevik.Remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import it.belvevik.File.ResourceUtils;
import it.belvevik.Saemec.AsyncTrace;
import it.belvevik.Served;
import it.belvevik.carousel.CompleteObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

	private Served served;
	/**
	 * Serves as both the context and the download listener that the tasks need.
	 */
	private Served.Listener ctx;

	@Before
	public void serve() throws Exception {
		served = new Served();
		ctx = new Served.Listener();
	}

	@After
	public void stop() {
		served.stop();
	}

	@Test
	public void downloadJsonHandsOnBodyOrNullOffline() throws Exception {
		served.files.put("/config.json", "{\"version\":1}".getBytes());
		new DownloadJson(served.url("/config.json"), ctx, ctx).execute();
		Served.finishTasks();
		assertEquals(Arrays.asList("{\"version\":1}"), ctx.finished);

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		new DownloadJson(served.url("/config.json"), ctx, ctx).execute();
		Served.finishTasks();
		// Offline, the listener still gets a callback, with null.
		assertEquals(Arrays.asList("{\"version\":1}", null), ctx.finished);
		// There is still only one request: offline, no connection reaches the server.
		assertEquals(1, served.requests.size());
	}

	@Test
	public void remoteUtilsSavesAndReads() throws Exception {
		served.files.put("/a.dat", new byte[] { 1, 2, 3 });
		String path = ctx.getExternalFilesDir(null) + "/a.dat";

		assertTrue(RemoteUtils.isConnected(ctx));
		assertTrue(RemoteUtils.downloadAndSaveFile(served.url("/a.dat"), path));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));
		// A 404 returns false.
		assertFalse(RemoteUtils.downloadAndSaveFile(served.url("/none"), path + "2"));

		// A download cut midway leaves no file, so that it is fetched again
		served.files.put("/cut.dat", new byte[4096]);
		served.cut.add("/cut.dat");
		assertFalse(RemoteUtils.downloadAndSaveFile(served.url("/cut.dat"), path + "3"));
		assertFalse(new File(path + "3").exists());
		// The async variant also leaves no file and reports null.
		RemoteUtils.downloadAndSaveFileAsync(served.url("/cut.dat"), path + "3", ctx);
		Served.finishTasks();
		assertFalse(new File(path + "3").exists());
		assertEquals(Arrays.asList((String) null), ctx.finished);
		ctx.finished.clear();

		new File(path).delete();
		RemoteUtils.downloadAndSaveFileAsync(served.url("/a.dat"), path, ctx);
		Served.finishTasks();
		// On success the listener gets the local path it was given.
		assertEquals(Arrays.asList(path), ctx.finished);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));

		served.files.put("/t.txt", "body".getBytes());
		assertEquals("body", RemoteUtils.remoteFileToString(served.url("/t.txt")));
		// Nothing listens on port 1, so the connection fails and the result is null.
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
		// Progress starts at 0 and rises once per saved file. The missing file adds no step, and
		// b.png is never requested.
		assertEquals(Arrays.asList("3/0", "3/1"), ctx.progress);
		assertEquals(Arrays.asList("/a.png", "/none.png"), served.requests);

		// Removing the missing entry leaves a.png and b.png. The requests list is not cleared, so
		// new requests append to the earlier list.
		list.remove(1);
		ctx.progress.clear();
		task = new DownloadResourceCarousel(ctx, false);
		task.execute(list);
		Served.finishTasks();
		assertTrue(task.get());
		assertEquals(Arrays.asList("2/0", "2/1", "2/2"), ctx.progress);
		// Only /b.png was added: a.png, already on disk, was skipped yet still counted in the
		// progress.
		assertEquals(Arrays.asList("/a.png", "/none.png", "/b.png"), served.requests);
		assertTrue(new File(ResourceUtils.getResourcePath(served.url("/b.png"), ctx)).exists());
	}

	@Test
	public void asyncTraceSendsTheRequest() throws Exception {
		new AsyncTrace().execute(served.url("/trace?id=7"));
		Served.finishTasks();
		// The query string is not part of the recorded path.
		assertEquals(Arrays.asList("/trace"), served.requests);
	}

}
