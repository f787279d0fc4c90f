/*
 * Makes a plain new Thread for each task the pool hands over; no name, daemon flag or priority is
 * set here.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the shared loading pool (PcmMixer.executor).
 */
class WorkerThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable);
	}
}
