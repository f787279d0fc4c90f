/*
 * openRequest, callable from any thread, adds a request to queue and wakes the fetch thread that
 * the constructor starts. run waits on queue while it is empty and otherwise calls step, which
 * takes the oldest request and hands it to the subclass's fetch. queue is also the lock for
 * checking closed, so close sets closed under it and wakes a waiting thread with notifyAll.
 * Callers poll the request's mark, and transferData is the helper a fetch uses to fill it in.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * Fetches URL requests on a thread of its own, one at a time in the order they were made; the
 * subclass opens the connection for each (UrlOpener). A request reads as pending (mark -1) until
 * its fetch ends, then holds the body (mark 0) or no data (a failure mark).
 */
public abstract class ClientSession implements Runnable {
	/**
	 * A stalled server must not hold the one fetch thread for ever, so connects and reads give up
	 * after this many milliseconds.
	 */
	static final int TIMEOUT = 5000;
	final Thread thread;
	final LinkedList queue = new LinkedList();
	/**
	 * Volatile so that the outer loop test in run sees the write from close without holding the
	 * lock.
	 */
	volatile boolean closed;

	/**
	 * revision is the client's revision (222); no request here depends on it.
	 */
	ClientSession(int revision) {
		this.thread = new Thread(this);
		// A daemon, so a thread blocked in queue.wait does not keep the JVM running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	abstract void fetch(UrlRequest request, byte stage) throws IOException;

	abstract void fetchQuietly(UrlRequest request) throws IOException;

	abstract void fetchWithRetry(UrlRequest request) throws IOException;

	abstract void fetchBasic(UrlRequest request) throws IOException;

	/**
	 * Queues a request for url and returns it at once; the fetch thread fills it in later.
	 */
	UrlRequest openRequest(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		synchronized (this.queue) {
			// After close nothing serves the queue, so the request is failed at once rather than
			// left pending for ever.
			if (this.closed) {
				request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
				return request;
			}

			this.queue.add(request);
			// A single notify is enough because only run waits on queue.
			this.queue.notify();
		}
		return request;
	}

	@Override
	public void run() {
		while (!this.closed) {
			synchronized (this.queue) {
				// Checked again under the lock, because close may have set it after the loop test.
				if (this.closed) {
					break;
				}

				if (this.queue.isEmpty()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
					}
					// Goes back to recheck closed and the queue after any wake, which also covers
					// spurious wakeups and interrupts.
					continue;
				}
			}

			// Called outside the lock, so a fetch that runs up to its timeouts never blocks
			// openRequest or close.
			this.step();
		}
	}

	/**
	 * Fetches the oldest queued request, if there is one, on the calling thread.
	 */
	void step() {
		UrlRequest request;
		synchronized (this.queue) {
			// step may also be called on its own, so an empty queue just returns.
			if (this.queue.isEmpty()) {
				return;
			}

			request = (UrlRequest) this.queue.removeFirst();
		}

		try {
			this.fetch(request, (byte) 0);
		} catch (Exception e) {
			// Any exception from fetch marks the request failed, so a poller sees the fetch end
			// instead of -1 for ever.
			request.currentMark = 1066479719 * UrlRequest.DEFAULT_PRIORITY;
		}
	}

	/**
	 * Stops the fetch thread once its current fetch ends; requests still queued are never served.
	 */
	void close(int guard) {
		synchronized (this.queue) {
			this.closed = true;
			this.queue.notifyAll();
		}

		try {
			// join waits for a fetch in progress to finish; an interrupt ends the wait early.
			this.thread.join();
		} catch (InterruptedException e) {
		}
	}

	void configureConnection(URLConnection connection, byte guard) {
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// Caches are turned off so each fetch goes to the server.
		connection.setUseCaches(false);
	}

	/**
	 * Reads the whole body into the request. The data is stored before the mark, so a thread that
	 * sees the request done also sees its data.
	 */
	void transferData(URLConnection connection, UrlRequest request, int guard) throws IOException {
		InputStream input = connection.getInputStream();
		try {
			// getContentLength returns -1 when the length is unknown, so the buffer starts at no
			// less than 32 bytes and grows as needed.
			ByteArrayOutputStream body = new ByteArrayOutputStream(Math.max(connection.getContentLength(), 32));
			byte[] chunk = new byte[4096];
			int count;
			while ((count = input.read(chunk)) != -1) {
				body.write(chunk, 0, count);
			}

			request.data = body.toByteArray();
			request.currentMark = 0;
		} finally {
			input.close();
		}
	}

	/**
	 * Loads the title screen's logo from the sprite archive. The world's properties pick no other
	 * logo in this tree, so every world gets the one named "logo".
	 */
	static void applyWorldProperties(Archive archive, int properties, int guard) {
		ClientRefresher.titleBar = SpriteLoader.loadSprite(archive, "logo", "", guard);
	}
}
