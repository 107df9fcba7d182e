/*
 * Sends a fire-and-forget HTTP GET to the URL given as the first execute argument; the response is
 * discarded and request failures are ignored.
 */
package it.belvevik.Saemec;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncTrace extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(params[0]);
		try {
			httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}
		// Releases the client's connections after the request finishes or fails.
		httpClient.getConnectionManager().shutdown();
		return null;
	}

}
