/*
 * Wraps one HttpURLConnection as a call that is polled to completion. The first poll builds an
 * HttpResponse from the connection, and every poll reports the call as finished. setFlag has an
 * empty body.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A REST call (below), and the mark of a scene's heavy building steps.
 */
public class MathUtil {
	/**
	 * Marks the start (true) or the end (false) of a heavy building step; nothing here reads it.
	 */
	static void setFlag(boolean busy, byte guard) {
	}

	/**
	 * An instance is a REST call that RestQueryTask polls on a worker thread: its connection, with
	 * method, headers and body set, and the response once read.
	 */
	HttpURLConnection connection;
	HttpResponse response;

	MathUtil(HttpURLConnection connection) {
		this.connection = connection;
	}

	/**
	 * Steps the call and reports whether it is still under way. One step sends the request and
	 * reads the whole response; a failed connection throws.
	 */
	boolean poll(int guard) throws IOException {
		// Only the first poll builds the response and later polls keep it, so getResponse returns
		// null until poll has run once.
		if (this.response == null) {
			this.response = new HttpResponse(this.connection);
		}

		// Always false, so one poll ends the call; if the HttpResponse constructor throws,
		// response stays null and the next poll tries again.
		return false;
	}

	HttpResponse getResponse(byte guard) {
		return this.response;
	}
}
