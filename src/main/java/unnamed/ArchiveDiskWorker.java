/*
 * Runs a background disk worker over a shared queue of ArchiveDiskEntry items. An entry in state 0
 * has its data written to its DiskStore under its key and is then unlinked. An entry in state 1 is
 * read from its store and handed to requestQueue. All queue access synchronizes on completedQueue,
 * while the idle counter and the waiting flag are guarded by lock. A loop that finds the queue
 * empty sleeps and counts down; once the queue is empty and either waiting is set or the counter
 * is low, it zeroes the counter, wakes threads in waitForIdle and returns. The requestLoad methods
 * serve a load from a still-queued write before reading the store directly.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {

    /**
     * Despite its name, holds the entries still to be processed: the loops take work from its
     * head, and its monitor also guards adds to requestQueue and the scans in the requestLoad
     * methods.
     */
    public static final LinkedQueue completedQueue;
	static final int TIMEOUT = 600;
	static Thread thread;
    /**
     * Receives entries whose read has finished, with data already filled in from the store.
     */
    public static LinkedQueue requestQueue;
	/**
	 * Idle counter kept in scaled form: every read multiplies it by a constant before comparing,
	 * and each loop zeroes it on exit, which is the value waitForIdle tests.
	 */
	static int pendingCount;
	/**
	 * Set by waitForIdle so that a loop exits as soon as it sees an empty queue, without waiting
	 * for the counter to run down.
	 */
	static boolean waiting;
	static Object lock;


	static int counter;

	static {
		completedQueue = new LinkedQueue();
		requestQueue = new LinkedQueue();
		pendingCount = 0;
		waiting = false;
		lock = new Object();
	}

	/**
	 * Blocks the caller until a worker loop exits: if the counter is non-zero, it stores a new
	 * counter value, sets waiting and waits on lock for the notifyAll a loop sends on exit. An
	 * interrupt is swallowed and the method simply returns.
	 */
	public static void waitForIdle() {
		synchronized (lock) {
			if (0 != -1779711313 * pendingCount) {
				pendingCount = 718984271;
				waiting = true;
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}

			}
		}
	}

	// Handles queued disk reads and writes until the queue stays empty.
    @Override
	public void run() {
		try {
			try {
				while (true) {
					ArchiveDiskEntry archivediskentry;
					synchronized (completedQueue) {
						// first() only peeks, so the entry stays queued while it is processed,
						// which keeps a pending write visible to the requestLoad scans.
						archivediskentry = (ArchiveDiskEntry) completedQueue.first();
					}
					if (null == archivediskentry) {

						// The 100 ms sleep happens outside both monitors so other threads can
						// enqueue work meanwhile.
						ScriptOps.sleep(100L);
						synchronized (lock) {
							if (waiting || -1779711313 * pendingCount <= 1) {
								if (completedQueue.isEmpty()) {
									pendingCount = 0;
									lock.notifyAll();
									return;
								}
							}
							// Not ready to exit: step the scaled counter down and poll again, so
							// an idle worker keeps polling for a number of rounds before it
							// returns.
							pendingCount -= 718984271;
							continue;
						}
					}
					if (0 == archivediskentry.state * 384909799) {
						// The disk write runs outside the queue monitor, so a slow write does not
						// block threads that enqueue or scan.
						archivediskentry.source.write((int) archivediskentry.key, archivediskentry.data,
								archivediskentry.data.length, -1513163100);
						synchronized (completedQueue) {
							// Unlinked only after the write completes, so until the data is on
							// disk a requestLoad call still finds it in the queue.
							archivediskentry.unlink();
						}
					} else if (1 == 384909799 * archivediskentry.state) {
						// The read result replaces data on the same entry, which is then passed on
						// through requestQueue.
						archivediskentry.data = archivediskentry.source.read((int) archivediskentry.key, 10352612);
						synchronized (completedQueue) {
							requestQueue.add(archivediskentry);
						}
					}

					synchronized (lock) {
						if (waiting || -1779711313 * pendingCount <= 1) {
							if (completedQueue.isEmpty()) {
								pendingCount = 0;
								lock.notifyAll();
								return;
							}
						}
						// Work was just done, so the counter is reset to a fixed value and the
						// idle countdown starts over.
						pendingCount = 1893833000;
					}
				}
			} catch (Exception e) {
				// Any exception ends the loop after it is reported through ErrorLogger.
				ErrorLogger.report(null, e, 666416857);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "om.run(" + ')');
		}
	}

	/**
	 * Builds a new three-element array on each call, in the order PRIMARY, SECONDARY, TERTIARY;
	 * the byte argument is not read.
	 */
	public static ActionType[] getActions(byte b) {
		try {
			return new ActionType[]{ActionType.PRIMARY, ActionType.SECONDARY, ActionType.TERTIARY};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "om.az(" + ')');
		}
	}

	/**
	 * Same work as run, with the idle test reordered: if waiting is clear and the counter is above
	 * 1, it steps down and polls again; otherwise it exits when the queue is empty and steps down
	 * when it is not.
	 */
	public void runLoop2() {
		try {
			while (true) {
				ArchiveDiskEntry entry;
				synchronized (completedQueue) {
					entry = (ArchiveDiskEntry) completedQueue.first();
				}
				if (null == entry){
					ScriptOps.sleep(100L);
					synchronized (lock){
						if (!waiting && -1779711313 * pendingCount > 1)
						{
							pendingCount -= 718984271;
							continue;
						}
						if (completedQueue.isEmpty()){
							pendingCount = 0;
							lock.notifyAll();
							return;
						}
						pendingCount -= 718984271;
						continue;
					}
				}
				if (0 == entry.state * 384909799){
					entry.source.write((int)entry.key,entry.data,entry.data.length,-587792768);
					synchronized (completedQueue){
						entry.unlink();
					}
				} else if (1 == 384909799 * entry.state){
					entry.data = entry.source.read((int)entry.key,-418608054);
					synchronized (completedQueue){
						requestQueue.add(entry);
					}
				}
				synchronized (lock){
					if (waiting || -1779711313 * pendingCount <= 1){
						if (completedQueue.isEmpty()){
							pendingCount = 0;
							lock.notifyAll();
							return;
						}
					}
					pendingCount = 1893833000;
				}
			}
		} catch (Exception e) {
			ErrorLogger.report(null, e, -415379520);
		}
	}

	/**
	 * Same logic as runLoop2, differing only in the constants passed to the store calls and to the
	 * error report.
	 */
	public void runLoop3() {
		try {
			while (true) {
				ArchiveDiskEntry entry;
				synchronized (completedQueue) {
					entry = (ArchiveDiskEntry) completedQueue.first();
				}
				if (null == entry){
					ScriptOps.sleep(100L);
					synchronized (lock){
						if (!waiting && -1779711313 * pendingCount > 1)
						{
							pendingCount -= 718984271;
							continue;
						}
						if (completedQueue.isEmpty()){
							pendingCount = 0;
							lock.notifyAll();
							return;
						}
						pendingCount -= 718984271;
						continue;
					}
				}
				if (0 == entry.state * 384909799){
					entry.source.write((int)entry.key,entry.data,entry.data.length,1119785103);
					synchronized (completedQueue){
						entry.unlink();
					}
				} else if (1 == 384909799 * entry.state){
					entry.data = entry.source.read((int)entry.key,-16432651);
					synchronized (completedQueue){
						requestQueue.add(entry);
					}
				}
				synchronized (lock){
					if (waiting || -1779711313 * pendingCount <= 1){
						if (completedQueue.isEmpty()){
							pendingCount = 0;
							lock.notifyAll();
							return;
						}
					}
					pendingCount = 1893833000;
				}
			}
		} catch (Exception e) {
			ErrorLogger.report(null, e, -305507396);
		}
	}

	ArchiveDiskWorker() {
	}

    /**
     * Looks for a queued write (state 0) with the same key on the same store, compared by
     * identity. If one is found, its data goes to the archive, because the disk may not hold it
     * yet; otherwise the data is read from the store on the calling thread, outside the queue
     * monitor. Either way onDataReceived is called exactly once.
     */
    static void requestLoad4(int index, DiskStore store, Archive2 archive) {
        byte[] data = null;
        synchronized (completedQueue) {
            for (ArchiveDiskEntry entry = (ArchiveDiskEntry) completedQueue
                    .first(); null != entry; entry = (ArchiveDiskEntry) completedQueue.next()) {
                if (entry.key == index && store == entry.source && 0 == entry.state * 384909799) {
                    data = entry.data;
                    break;
                }
            }
        }
        if (null != data){
            archive.onDataReceived(store,index,data,true,(byte)0);
        } else{
            archive.onDataReceived(store,index,store.read(index,-275208921),true,(byte)0);
        }
    }


	/**
	 * Same search and fallback as requestLoad4.
	 */
	static void requestLoad2(int index, DiskStore store, Archive2 archive
	){
		byte[] data = null;
		synchronized (completedQueue){
			for (ArchiveDiskEntry entry = (ArchiveDiskEntry) completedQueue.first(); null != entry; entry = (ArchiveDiskEntry) completedQueue.next()){
				if (entry.key == index && store == entry.source && 0 == entry.state * 384909799){
					data = entry.data;
					break;
				}
			}
		}
		if (null != data){
			archive.onDataReceived(store,index,data,true,(byte)0);
		} else {
			archive.onDataReceived(store,index,store.read(index,-1799588948),true,(byte)0);
		}
	}

	/**
	 * Same structure as run, but the counter is compared through different multipliers, stepped
	 * down by a different amount and reset to a different value than in the other loops.
	 */
	public void runLoop() {
		try {
			while (true) {
				ArchiveDiskEntry archivediskentry;
				synchronized (completedQueue) {
					archivediskentry = (ArchiveDiskEntry) completedQueue.first();
				}
				if (null == archivediskentry) {
					ScriptOps.sleep(100L);
					synchronized (lock) {
						if (waiting || -522359379 * pendingCount <= 1) {
							if (completedQueue.isEmpty()) {
								pendingCount = 0;
								lock.notifyAll();
								return;
							}
						}
						pendingCount -=-17785160;

						continue;
					}
				}
				if (0 == archivediskentry.state * 384909799) {
					archivediskentry.source.write((int)archivediskentry.key,archivediskentry.data,archivediskentry.data.length,-691766796);
					synchronized (completedQueue){
						archivediskentry.unlink();
					}
				} else if (1 ==384909799 *archivediskentry.state){
					archivediskentry.data = archivediskentry.source.read((int)archivediskentry.key,-1083863595);
                    synchronized (completedQueue) {
                        requestQueue.add(archivediskentry);
                    }
                }
                synchronized (lock) {
                    if (waiting || -1086492756 * pendingCount <= 1) {
						if (completedQueue.isEmpty()) {
							pendingCount = 0;
							lock.notifyAll();

                            return;
                        }
                    }

                    pendingCount = 869527378;
                    continue;
                }
            }
		} catch (Exception e) {
			ErrorLogger.report(null, e, -310452805);
		}
	}

	/**
	 * Same search and fallback as requestLoad4.
	 */
	static void requestLoad3(int index, DiskStore store, Archive2 archive) {
		byte[] data =null;
		synchronized (completedQueue){
			for (ArchiveDiskEntry entry = (ArchiveDiskEntry)completedQueue.first();null!=entry;entry = (ArchiveDiskEntry)completedQueue.next()){
				if (entry.key == index && store == entry.source&& 0==entry.state*384909799){
					data = entry.data;
					break;
				}
			}
		}
		if (null!=data){
			archive.onDataReceived(store,index,data,true,(byte)0);
		} else {
			archive.onDataReceived(store,index,store.read(index,-2007153125),true,(byte)0);
		}
	}

    /**
     * Same search and fallback as requestLoad4.
     */
    static void requestLoad(int index, DiskStore store, Archive2 archive) {
        byte[] data = null;
		synchronized (completedQueue) {
            for (ArchiveDiskEntry entry = (ArchiveDiskEntry) completedQueue
                    .first(); null != entry; entry = (ArchiveDiskEntry) completedQueue.next()) {
                if (entry.key == index && store == entry.source && 0 == entry.state * 384909799) {
                    data = entry.data;
                    break;
                }
            }
        }
        if (null != data){
            archive.onDataReceived(store,index,data,true,(byte)0);
		} else {
			archive.onDataReceived(store,index,store.read(index,-2100100488),true,(byte)0);
		}
	}

	/**
	 * Same behaviour as waitForIdle.
	 */
	public static void waitForIdle2(){
		synchronized (lock){
			if (0 != -1779711313 * pendingCount){
				pendingCount = 718984271;
				waiting = true;
				try {
					lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
