/*
 * Runs the same skip-if-present download loop as DownloadResource over the image of each
 * CompleteObject in a list, sending (total, done) progress to the creating Context, which must
 * implement IDownloadFile.
 */
package it.belvevik.Remote;

import android.content.Context;
import android.os.AsyncTask;

import it.belvevik.File.ResourceUtils;
import it.belvevik.carousel.CompleteObject;

import java.io.File;
import java.util.ArrayList;

public class DownloadResourceCarousel extends AsyncTask<ArrayList<CompleteObject>, Integer, Boolean> {

	private IDownloadFile interfaceDownload;
	private Context ctx;


	

	public DownloadResourceCarousel(Context ctx,boolean deleteXmlDat) {

		this.ctx = ctx;
		this.interfaceDownload = (IDownloadFile) ctx;
	
	}// end funzione costrutt

	@Override
	protected Boolean doInBackground(ArrayList<CompleteObject>... params) {

		
		
		

		boolean res = false;

		
		
		

		ArrayList<CompleteObject> objList = params[0];
		
		
		
		
		
		// With an empty list the loop never runs, so the task reports (0, 0) and returns false.
		publishProgress(objList.size(), 0);

		for (int i = 0; i < objList.size(); i++) {

			// Descrizioni e immagini delle descrizioni
			res = testAndDownload(objList.get(i).getImageName());

			if (res) {
				publishProgress(objList.size(), i + 1);
			} else

				return res;
		}
		
		
		

		return res;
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

		// The image name serves both as the URL and, through getResourcePath, as the key for the
		// local file; an existing file skips the download.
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
