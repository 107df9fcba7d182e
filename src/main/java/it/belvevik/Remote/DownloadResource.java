/*
 * Downloads every file a ConfigSaemec dataset needs, skipping any already stored locally, and
 * reports progress to the creating Context. doInBackground lists the xml, the dat and each marker
 * image, optionally deletes the local xml and dat first, then fetches the files in order. Each
 * step publishes a (total, done) pair, which onProgressUpdate forwards to onProgressDownload. The
 * result becomes false as soon as one download fails.
 */
package it.belvevik.Remote;

import android.content.Context;
import android.os.AsyncTask;

import it.belvevik.File.ResourceUtils;
import it.belvevik.Saemec.ConfigSaemec;
import it.belvevik.Saemec.SingleObjectMarker;

import java.io.File;
import java.util.ArrayList;

public class DownloadResource extends AsyncTask<ConfigSaemec, Integer, Boolean> {

	private IDownloadFile interfaceDownload;
	private Context ctx;
	private boolean deleteXmlDat=false;

	public DownloadResource(Context ctx,boolean deleteXmlDat) {

		this.ctx = ctx;
		// The cast throws ClassCastException here if ctx does not implement IDownloadFile.
		this.interfaceDownload = (IDownloadFile) ctx;
		this.deleteXmlDat=deleteXmlDat;
		
	}// end funzione costrutt

	@Override
	protected Boolean doInBackground(ConfigSaemec... params) {

		boolean res = false;

		ConfigSaemec config = params[0];

		// The dataset's xml and dat first, then the image of each marker
		ArrayList<String> fileList = new ArrayList<String>();
		fileList.add(config.getXmlName());
		fileList.add(config.getDatname());
		for (SingleObjectMarker marker : config.getMarker()) {
			fileList.add(marker.getImagePlay());
		}

		if (deleteXmlDat)
			deleteXmlDat(config);

		// Reports the starting pair; for example, xml, dat and three markers give (5, 0), then (5,
		// 1) up to (5, 5).
		publishProgress(fileList.size(), 0);

		// Stops at the first failed download and returns false.
		for (int i = 0; i < fileList.size(); i++) {

			res = testAndDownload(fileList.get(i));

			if (res) {
				publishProgress(fileList.size(), i + 1);
			} else

				return res;
		}

		return res;
	}

	/**
	 * Deletes the local xml and dat, so that a new version of the dataset is downloaded again.
	 */
	private void deleteXmlDat(ConfigSaemec config) {

		new File(ResourceUtils.getResourcePath(config.getXmlName(), ctx)).delete();
		new File(ResourceUtils.getResourcePath(config.getDatname(), ctx)).delete();
	}

	private boolean download(String url, String filePath) {
		try {

			return RemoteUtils.downloadAndSaveFile(url, filePath);

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
	}

	private boolean testAndDownload(String filename) {
		boolean res = true;

		String localPathImage = ResourceUtils.getResourcePath(filename, ctx);

		File imageFile = new File(localPathImage);

		// An existing file counts as success without any network call, and the filename itself is
		// passed as the download URL.
		if (!imageFile.exists()) {

			res = download(filename, localPathImage);

			if (!res)
				return res;

		}// end if

		return res;
	}

	protected void onProgressUpdate(Integer... values) {

		interfaceDownload.onProgressDownload(values[0], values[1]);
	}

}
