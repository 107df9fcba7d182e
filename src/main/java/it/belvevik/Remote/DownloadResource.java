package it.belvevik.Remote;

import android.content.Context;
import android.os.AsyncTask;

import it.belvevik.File.ResourceUtils;
import it.belvevik.Saemec.ConfigSaemec;

import java.io.File;

public class DownloadResource extends AsyncTask<ConfigSaemec, Integer, Boolean> {

	private IDownloadFile interfaceDownload;
	private Context ctx;
	private boolean deleteXmlDat=false;

	public DownloadResource(Context ctx,boolean deleteXmlDat) {

		this.ctx = ctx;
		// The context must implement IDownloadFile, or this cast throws ClassCastException at
		// construction.
		this.interfaceDownload = (IDownloadFile) ctx;
		this.deleteXmlDat=deleteXmlDat;
		
	}// end funzione costrutt

	@Override
	protected Boolean doInBackground(ConfigSaemec... params) {

		return true;
	}

	private boolean download(String url, String filePath) {
		try {

			return RemoteUtils.downloadAndSaveFile(url, filePath);

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Downloads only when no local file exists, and any existing file counts as success. The same
	 * name serves as the URL and as the source of the local path.
	 */
	private boolean testAndDownload(String filename) {
		boolean res = true;

		String localPathImage = ResourceUtils.getResourcePath(filename, ctx);

		File imageFile = new File(localPathImage);

		if (!imageFile.exists()) {

			res = download(filename, localPathImage);

			if (!res)
				return res;

		}// end if

		return res;
	}

	/**
	 * Expects two values, so a publish with one value would throw ArrayIndexOutOfBoundsException.
	 */
	protected void onProgressUpdate(Integer... values) {

		interfaceDownload.onProgressDownload(values[0], values[1]);
	}

}
