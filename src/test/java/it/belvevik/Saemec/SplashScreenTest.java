/*
 * Runs the launcher against a local Served instance on the config URL's port. It checks which
 * files are fetched on a first start, a repeat start and a start with a new config version, and
 * covers the missing-config and offline cases. A last test drives DownloadResource directly to see
 * it skip files already on disk and stop at the first missing one.
 */
package it.belvevik.Saemec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import it.belvevik.File.FileUtils;
import it.belvevik.File.ResourceUtils;
import it.belvevik.Remote.DownloadResource;
import it.belvevik.Served;
import it.dorrato.augmentedcard.BuildConfig;
import it.dorrato.augmentedcard.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private Served served;

	@Before
	public void serve() throws Exception {
		// The launcher asks for the config at BuildConfig.CONFIG_URL, so it is served on that port.
		served = new Served(Uri.parse(BuildConfig.CONFIG_URL).getPort());
		for (String name : new String[] { "/Cards.xml", "/Cards.dat", "/one.png", "/two.png" })
			served.files.put(name, name.getBytes());
	}

	@After
	public void stop() {
		served.stop();
	}

	/**
	 * Lists the xml and two images; the dat URL is derived from the xml URL.
	 */
	private String config(int version) {
		return "{\"xmlfile\":\"" + served.url("/Cards.xml") + "\",\"version\":" + version + ",\"object\":[{\"image\":\""
				+ served.url("/one.png") + "\"},{\"image\":\"" + served.url("/two.png") + "\"}]}";
	}

	private SplashScreen start() throws Exception {
		// Cleared so that each start's requests are checked on their own.
		served.requests.clear();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The config's download, then its files'
		Served.finishTasks();
		Served.finishTasks();
		return splash;
	}

	@Test
	public void startFetchesFilesOnceAndDatasetAgainOnNewVersion() throws Exception {
		served.files.put("/config.json", config(1).getBytes());
		SplashScreen splash = start();
		ProgressBar bar = splash.findViewById(R.id.loading_indicator);
		// Four files: the xml, the dat and the two images.
		assertEquals(4, bar.getMax());
		assertEquals(4, bar.getProgress());
		assertEquals(Arrays.asList("/config.json", "/Cards.xml", "/Cards.dat", "/one.png", "/two.png"), served.requests);
		assertEquals("/two.png", FileUtils.fileToString(ResourceUtils.getResourcePath(served.url("/two.png"), splash)));

		start();
		// Same version with every file present: only the config is fetched.
		assertEquals(Arrays.asList("/config.json"), served.requests);

		served.files.put("/config.json", config(2).getBytes());
		start();
		// A new version fetches the xml and dat again; images already present are not fetched.
		assertEquals(Arrays.asList("/config.json", "/Cards.xml", "/Cards.dat"), served.requests);
	}

	@Test
	public void configMissingOrOfflineStartsNothing() throws Exception {
		// No config.json is served, so this start gets a 404 and logs an error.
		start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		start();

		// The offline start reached no server, and each of the two starts logged one error.
		assertEquals(0, served.requests.size());
		assertEquals(2, ShadowLog.getLogsForTag("QCAR").size());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QCAR"))
			assertEquals(Log.ERROR, item.type);
	}

	@Test
	public void downloadResourceSkipsFilesThereAndStopsAtFirstMissing() throws Exception {
		Served.Listener listener = new Served.Listener();
		// A dat already on disk must be skipped.
		FileUtils.saveFile("here", ResourceUtils.getResourcePath(served.url("/Cards.dat"), listener));

		DownloadResource task = new DownloadResource(listener, false);
		task.execute(new ConfigSaemec(config(1).replace("/one.png", "/none.png")));
		Served.finishTasks();

		assertFalse(task.get());
		// One step for the xml, one for the skipped dat, and then the missing image stops the run.
		assertEquals(Arrays.asList("4/0", "4/1", "4/2"), listener.progress);
		assertEquals(Arrays.asList("/Cards.xml", "/none.png"), served.requests);
	}

}
