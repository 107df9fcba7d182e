/*
 * Fetches the text at a URL on a background thread, then passes it, or null, to an IDownloadFile
 * listener on the UI thread. isConnected decides whether the request is attempted, and
 * remoteFileToString performs it.
 */
package it.belvevik.Remote;

import android.content.Context;
import android.os.AsyncTask;

public class DownloadJson extends AsyncTask<Void, Void, String> {

	Context ctx;

	String url;
	IDownloadFile interfaceDownload;

	public DownloadJson(String url, Context ctx,
			IDownloadFile interfaceDownload) {

		this.url = url;

		this.interfaceDownload = interfaceDownload;
		this.ctx = ctx;
	}

	@SuppressWarnings("finally")
	@Override
	protected String doInBackground(Void... params) {
		// Stays null when offline, when remoteFileToString throws, or when the server answers with
		// a status other than 200.
		String res = null;
		if (RemoteUtils.isConnected(ctx)) {
			try {

				res = RemoteUtils.remoteFileToString(url);

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				return res;
			}
		} else
			return null;

	}

	@Override
	protected void onPostExecute(String validJson) {
		interfaceDownload.onDownloadFileFinished(validJson);

	}

}
