/*
 * Starts the app by fetching the remote config, then the files it lists, and shows their progress
 * on a bar. Each download reports back into this activity. The config's result starts the file
 * download. That download's progress moves the bar and, once it is complete, stores the config
 * version in preferences, which the next start compares against.
 */
package it.belvevik.Saemec;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import it.dorrato.augmentedcard.BuildConfig;
import it.dorrato.augmentedcard.R;
import it.belvevik.Remote.DownloadJson;
import it.belvevik.Remote.DownloadResource;
import it.belvevik.Remote.IDownloadFile;

import org.json.JSONException;

/**
 * The launcher: downloads the config and then its files, showing the progress.
 */
public class SplashScreen extends Activity implements IDownloadFile {

	/** Preference key of the config version whose files last all came in. */
	private static String VERSION = "version";

	private ProgressBar loadingIndicator;
	/**
	 * Set before the file download starts, and saved only when that download completes.
	 */
	private int version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		loadingIndicator = findViewById(R.id.loading_indicator);

		new DownloadJson(BuildConfig.CONFIG_URL, this, this).execute();
	}

	@Override
	public void onDownloadFileFinished(String json) {

		// A null result, whether offline or from a missing config, only logs; no file download
		// starts.
		if (json == null) {
			DebugLog.LOGE("Config not downloaded: " + BuildConfig.CONFIG_URL);
			return;
		}

		try {
			ConfigSaemec config = new ConfigSaemec(json);
			version = config.getVersion();

			// A new version of the config brings a new dataset, so its xml and dat are fetched again.
			boolean deleteXmlDat = version != getPreferences(MODE_PRIVATE).getInt(VERSION, -1);

			new DownloadResource(this, deleteXmlDat).execute(config);

		} catch (JSONException e) {
			DebugLog.LOGE("Config not read: " + e.getMessage());
		}
	}

	@Override
	public void onProgressDownload(int numFile, int currentFile) {

		loadingIndicator.setMax(numFile);
		loadingIndicator.setProgress(currentFile);

		// A run that stops at a missing file never gets here, so the old version stays stored and
		// the dataset is fetched again on the next start.
		if (currentFile == numFile)
			getPreferences(MODE_PRIVATE).edit().putInt(VERSION, version).apply();
	}

}
