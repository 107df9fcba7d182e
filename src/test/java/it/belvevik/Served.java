/*
 * Provides network test fixtures: a loopback HTTP server that the test fills and whose request log
 * it reads, a context that records download callbacks, and a way to run queued AsyncTasks through
 * to the end. Each server must be stopped to free its port.
 */
package it.belvevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import it.belvevik.Remote.IDownloadFile;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: an HTTP server on loopback that serves the bytes put in files under their path,
 * answers 404 to any other path, and records each path requested. For a path in cut, the connection
 * drops after half the body.
 */
public class Served {

	/**
	 * Concurrent collections, because the server thread and the test thread both read and write
	 * them.
	 */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public final Set<String> cut = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	public Served() throws IOException {
		this(0);
	}

	/** Serves on the given port, or on any free one for 0. */
	public Served(int port) throws IOException {
		// A backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Recorded before the lookup, so 404s are logged too; getPath drops the query.
			requests.add(path);
			byte[] body = files.get(path);
			if (body != null && cut.contains(path)) {
				// Length 0 means a chunked body, so throwing after half of it leaves the stream
				// unfinished for the client.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(body, 0, body.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("cut");
			}
			// A length of -1 sends no body at all.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		// Read from the bound socket, so the URL is right even when the system chose the port.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** A context that hears the downloads, as the activities that run them do. */
	public static class Listener extends ContextWrapper implements IDownloadFile {

		public final List<String> finished = new ArrayList<String>();
		public final List<String> progress = new ArrayList<String>();

		public Listener() {
			super(RuntimeEnvironment.getApplication());
		}

		public void onDownloadFileFinished(String downloadedFile) {
			finished.add(downloadedFile);
		}

		public void onProgressDownload(int numFile, int currentFile) {
			progress.add(numFile + "/" + currentFile);
		}
	}

	/**
	 * Waits until every AsyncTask run so far has left doInBackground, then runs their
	 * onProgressUpdate and onPostExecute on the main looper.
	 */
	public static void finishTasks() throws Exception {
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs tasks in order, so this no-op finishes only after every earlier
		// task's background part. Tasks queued by their callbacks need another call.
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(20, TimeUnit.SECONDS);
		// Idling the main looper delivers the progress and result callbacks that those tasks
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
