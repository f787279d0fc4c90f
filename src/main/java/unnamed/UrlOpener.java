/*
 * Chooses an opener from the request URL's protocol: http goes to openHttp and https to openHttps.
 * Any other protocol, like an IOException during opening or transfer, sets request.currentMark
 * from UrlRequest.DEFAULT_PRIORITY and returns without throwing. fetch, fetchQuietly,
 * fetchWithRetry and fetchBasic share this dispatch and differ in how they disconnect. Every
 * opener calls configureConnection before returning the connection. setKeyState is a separate
 * static helper working on GameContext.table.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens http and https connections for a UrlRequest request, passes them to transferData, and
 * disconnects them afterwards. When secure is false, HTTPS connections use the socket factory from
 * TlsSocketFactory instead of the default one.
 */
public class UrlOpener extends ClientSession {

	static int counter;

	final boolean secure;

	static WorldMapEvent worldMapEvent;

	public static final int RETRY_LIMIT = 22;

	URLConnection openConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		configureConnection(connection, (byte) 0);
		return connection;
	}

	/**
	 * fetch has three exits. On success it disconnects after the try; an IOException sets
	 * currentMark and disconnects inside its catch before returning; any other Throwable
	 * disconnects and is rethrown. With a stage other than 0, the https branch returns before
	 * opening anything, and the IOException branch returns without disconnecting.
	 */
	@Override
	void fetch(UrlRequest request, byte stage) throws IOException {
		try {
			URLConnection connection = null;
			try {
				try {
					String protocol = request.url.getProtocol();
					if (protocol.equals("http")) {
						connection = openHttp(request, 1736534596);
					} else {
						if (!protocol.equals("https")) {
							request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
							return;
						}
						if (stage != 0) {
							return;
						}
						connection = openHttps(request, (byte) -122);
					}
					transferData(connection, request, -626926202);
				} catch (IOException e) {
					request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
					if (connection != null) {
						if (stage != 0) {
							return;
						}
						if (connection instanceof HttpURLConnection) {
							if (stage != 0) {
								throw new IllegalStateException();
							}
							((HttpURLConnection) connection).disconnect();
						}
					}
					return;
				}
			} catch (Throwable e) {
				if (connection != null) {
					if (stage != 0) {
						throw new IllegalStateException();
					}
					if (connection instanceof HttpURLConnection) {
						((HttpURLConnection) connection).disconnect();
					}
				}
				throw e;
			}
			if (connection != null) {
				if (stage != 0) {
					throw new IllegalStateException();
				}
				if (connection instanceof HttpURLConnection) {
					if (stage != 0) {
						throw new IllegalStateException();
					}
					((HttpURLConnection) connection).disconnect();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ep.ak(" + ')'));
		}
	}

	/**
	 * URL.openConnection returns a connection that is not yet connected, so configureConnection
	 * can still change its settings. openPlainConnection, openDirectConnection and openConnection
	 * do the same two steps.
	 */
	URLConnection openHttp(UrlRequest request, int stage) throws IOException {
		try {
			URLConnection connection = request.url.openConnection();
			configureConnection(connection, (byte) 0);
			return connection;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ep.as(" + ')'));
		}
	}

	/**
	 * Callers check for https first, since the cast fails for a connection that is not an
	 * HttpsURLConnection. The socket factory is set before configureConnection and before anything
	 * connects. When secure is false, a stage of 1 or more throws IllegalStateException.
	 */
	URLConnection openHttps(UrlRequest request, byte stage) throws IOException {
		try {
			HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
			if (!secure) {
				if (stage >= 1) {
					throw new IllegalStateException();
				}
				connection.setSSLSocketFactory(TlsSocketFactory.getInstance(-2126489403));
			}
			configureConnection(connection, (byte) 0);
			return connection;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ep.aw(" + ')'));
		}
	}

	URLConnection openSecureConnection(UrlRequest request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if (!secure) {
			connection.setSSLSocketFactory(TlsSocketFactory.getInstance(-2121849951));
		}
		configureConnection(connection, (byte) 0);
		return connection;
	}

	URLConnection openPlainConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		configureConnection(connection, (byte) 0);
		return connection;
	}

	/**
	 * Unlike fetch, the finally block disconnects on every exit, including the early return after
	 * an IOException and any exception that propagates. fetchWithRetry and fetchBasic follow the
	 * same shape.
	 */
	@Override
	void fetchQuietly(UrlRequest request) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = request.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openHttp(request, -708171330);
			} else {
				if (!protocol.equals("https")) {
					request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
					return;
				}
				connection = openHttps(request, (byte) -16);
			}
			transferData(connection, request, -236358679);
		} catch (IOException e) {
			request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
			return;
		} finally {
			if (connection != null) {
				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				}
			}
		}
	}

	/**
	 * priority goes to the ClientSession constructor; secure stays fixed for the life of the
	 * opener.
	 */
	public UrlOpener(boolean secure, int priority) {
		super(priority);
		this.secure = secure;
	}

	@Override
	void fetchWithRetry(UrlRequest request) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = request.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openHttp(request, 1034226322);
			} else {
				if (!protocol.equals("https")) {
					// The unsupported-protocol case and the IOException case use the same
					// multiplier, so both failures leave the same currentMark value.
					request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
					return;
				}
				connection = openHttps(request, (byte) -39);
			}
			transferData(connection, request, 822024998);
		} catch (IOException e) {
			request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
			return;
		} finally {
			if (connection != null) {
				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				}
			}
		}
	}

	URLConnection openDirectConnection(UrlRequest request) throws IOException {
		URLConnection connection = request.url.openConnection();
		configureConnection(connection, (byte) 0);
		return connection;
	}

	/**
	 * Does nothing for a keyCode not contained in GameContext.table; otherwise it passes that
	 * entry and position to ValueUtils.update. The delta test returns either way, so delta never
	 * changes the outcome.
	 */
	static final void setKeyState(int keyCode, int position, int delta) {
		try {
			if (!GameContext.table.contains(keyCode, (byte) 78)) {
				if (delta <= 254301198) {
					return;
				}
				return;
			}
			ValueUtils.update(GameContext.table.entries[keyCode], position, 774896882);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("ep.nk(" + ')'));
		}
	}

	@Override
	void fetchBasic(UrlRequest request) throws IOException {
		URLConnection connection = null;
		try {
			String protocol = request.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openHttp(request, -823188836);
			} else {
				if (!protocol.equals("https")) {
					request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
					return;
				}
				connection = openHttps(request, (byte) -16);
			}
			transferData(connection, request, 133397225);
		} catch (IOException e) {
			request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
			return;
		} finally {
			if (connection != null) {
				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				}
			}
		}
	}

}
