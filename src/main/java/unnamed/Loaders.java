/*
 * Holds a cancellable running flag for a background task: cancel clears it and isRunning reports
 * it.
 */
package unnamed;

/**
 * A loading task the client runs in the background; a full reset (HttpResponse.resetClientState)
 * cancels the one running. Nothing in this tree starts one yet, so current stays null.
 */
public class Loaders {
	static Loaders current;
	/**
	 * Volatile, so a cancel made on one thread is seen by the thread running the task.
	 */
	volatile boolean running = true;

	boolean isRunning(int guard) {
		return this.running;
	}

	void cancel(int guard) {
		this.running = false;
	}
}
