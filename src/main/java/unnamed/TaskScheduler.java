/*
 * Runs blocking work on one background worker thread, fed by a first-in, first-out queue of Task
 * objects. The queueing methods build a Task, link it after tailTask while holding this object's
 * monitor, and notify the worker. The worker takes tasks from headTask under the same monitor and
 * waits while the queue is empty. Outside the lock it performs each task by its type, stores the
 * result in task.value, and sets task.status to 1, or to 2 if anything throws. stop and shutdown
 * set stopped, wake the worker and join it. Static helpers for widget slots, bit extraction and
 * script caching share the class.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class TaskScheduler implements Runnable, RSTaskHandler {

	/**
	 * The worker reads this only inside the monitor. Once it is true, the worker exits at its next
	 * check and any tasks still queued are not run.
	 */
	boolean stopped;

	/**
	 * Static, so each new scheduler overwrites it along with javaVendor.
	 */
	public static String javaVersion;

	/**
	 * Head and tail of a singly linked queue through Task.next. Both are null when the queue is
	 * empty, and they change only while this object's monitor is held.
	 */
	Task headTask = null;

	Task tailTask = null;

	Thread workerThread;

	public static final int PRIORITY_HIGH = 17;

	static final int PRIORITY_NORMAL = 10;

	public static final int MAX_TASKS = 38;

	static final int MIN_THREADS = 4;

	public static String javaVendor;

	/**
	 * Queues a type 1 task. The port travels in the task's priority field, which the worker passes
	 * to the Socket constructor as the port.
	 */
	public final Task requestNamedA(String host, int port) {
		return this.createTask(1, port, 0, host, (byte) 5);
	}

	/**
	 * If GameContext.actorStore.loadWidgetGroup returns false for the slot, nothing changes.
	 * Otherwise each non-null entry in that slot's widgets array gets modelFrame and
	 * animationCycle reset to 0, provided guard is below 203134412. A larger guard throws
	 * IllegalStateException at the first entry of a non-empty array, before any entry is touched.
	 */
	static final void resetSlotFlags(int slot, int guard) {
		try {
			if (!GameContext.actorStore.loadWidgetGroup(slot, (byte) 42)) {
				if(guard >= 203134412) {
					
				} else {
					return ;
				}
			} else {
				Actor3[] entries = GameContext.actorStore.widgets[slot];

				for (int index = 0; index < entries.length; ++index) {
					if(guard < 203134412) {
						
					} else {
						throw new IllegalStateException();
					}
					Actor3 entry = entries[index];
					if (null != entry) {
						entry.modelFrame = 0;
						entry.animationCycle = 0;
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.nh(" + ')');
		}
	}

	/**
	 * Returns only after stopped is seen. The monitor is held only while taking a task, so
	 * producers can keep queueing while a slow socket or URL open is in progress.
	 */
	@Override public final void run() {
		try {
			while (true) {
				while (true) {
					Task task;
					synchronized (this) {
						while (true) {
							if (this.stopped) {
								return;
							}

							if (this.headTask != null) {
								task = this.headTask;
								this.headTask = this.headTask.next;
								// Clearing tailTask when the last task leaves keeps the producers'
								// tailTask == null test true for an empty queue. Without this, a
								// new task would be linked after a detached node and never run.
								if (null == this.headTask) {
									this.tailTask = null;
								}
								break;
							}

							try {
								// wait releases the monitor. The queueing methods call notify
								// after linking and stop calls notifyAll, so after waking the loop
								// checks stopped and headTask again. An interrupt is ignored and
								// only repeats those checks.
								this.wait();
							} catch (InterruptedException ignored) {
								;
							}
						}
					}

					try {
						// 1 opens a socket, 2 starts a thread, 4 opens a URL stream
						int type = 307111393 * task.count;
						if (type == 1) {
							task.value = new Socket(InetAddress.getByName((String) task.data), task.priority);
						} else if (2 == type) {
							Thread thread = new Thread((Runnable) task.data);
							thread.setDaemon(true);
							thread.start();
							// Priority is applied after start, so the new thread begins at the
							// priority it inherited from the worker. A value outside Thread's
							// allowed range throws here, which sets status 2 even though the
							// Runnable is already running.
							thread.setPriority(task.priority);
							task.value = thread;
						} else if (4 == type) {
							task.value = new DataInputStream(((URL) task.data).openStream());
						}

						task.status = 1;
					} catch (ThreadDeath death) {
						throw death;
					} catch (Throwable t) {
						task.status = 2;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.run(" + ')');
		}
	}

	/**
	 * Builds one task and links it under the monitor, then wakes one waiting thread. With guard 2
	 * or less and a non-empty queue, it throws IllegalStateException before linking, so the task
	 * is not queued. Every caller in this class passes a guard above 2.
	 */
	final Task createTask(int type, int priority, int reserved,
			Object data, byte guard) {
		try {
			Task task = new Task();
			task.count = 429186593 * type;
			task.priority = priority;
			task.data = data;
			synchronized (this) {
				if(null != tailTask) {
					if(guard > 2) {
						
					} else {
						throw new IllegalStateException();
					}
					tailTask.next = task;
					tailTask = task;
				} else {
					headTask = task;
					tailTask = task;
				}

				this.notify();
				return task;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.al(" + ')');
		}
	}

	/**
	 * Starts the worker at once, so a task can run as soon as it is queued. The worker is a daemon
	 * at priority 10, so it does not keep the JVM alive.
	 */
	public TaskScheduler() {
		this.stopped = false;
		javaVendor = "Unknown";
		javaVersion = "1.6";

		// getProperty can throw SecurityException. In that case the defaults set above remain.
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
			;
		}

		this.stopped = false;
		this.workerThread = new Thread(this);
		this.workerThread.setPriority(PRIORITY_NORMAL);
		this.workerThread.setDaemon(true);
		this.workerThread.start();
	}

	/**
	 * Same consumer loop as run, without exception wrapping. Called from another thread, it
	 * competes with the worker under the same monitor, and each task is still taken by only one
	 * consumer.
	 */
	public final void processQueue() {
		while (true) {
			while (true) {
				Task task;
				synchronized (this) {
					while (true) {
						if (this.stopped) {
							return;
						}

						if (this.headTask != null) {
							task = this.headTask;
							this.headTask = this.headTask.next;
							if (null == this.headTask) {
								this.tailTask = null;
							}
							break;
						}

						try {
							this.wait();
						} catch (InterruptedException ignored) {
							;
						}
					}
				}

				try {
					int type = 307111393 * task.count;
					if (type == 1) {
						task.value = new Socket(InetAddress.getByName((String) task.data), task.priority);
					} else if (2 == type) {
						Thread thread = new Thread((Runnable) task.data);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.priority);
						task.value = thread;
					} else if (4 == type) {
						task.value = new DataInputStream(((URL) task.data).openStream());
					}

					task.status = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable t) {
					task.status = 2;
				}
			}
		}
	}

	/**
	 * Same as processQueue.
	 */
	public final void processQueueAlt() {
		while (true) {
			while (true) {
				Task task;
				synchronized (this) {
					while (true) {
						if (this.stopped) {
							return;
						}

						if (this.headTask != null) {
							task = this.headTask;
							this.headTask = this.headTask.next;
							if (null == this.headTask) {
								this.tailTask = null;
							}
							break;
						}

						try {
							this.wait();
						} catch (InterruptedException ignored) {
							;
						}
					}
				}

				try {
					int type = 307111393 * task.count;
					if (type == 1) {
						task.value = new Socket(InetAddress.getByName((String) task.data), task.priority);
					} else if (2 == type) {
						Thread thread = new Thread((Runnable) task.data);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.priority);
						task.value = thread;
					} else if (4 == type) {
						task.value = new DataInputStream(((URL) task.data).openStream());
					}

					task.status = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable t) {
					task.status = 2;
				}
			}
		}
	}

	/**
	 * Same as processQueue.
	 */
	public final void processQueueLoop() {
		while (true) {
			while (true) {
				Task task;
				synchronized (this) {
					while (true) {
						if (this.stopped) {
							return;
						}

						if (this.headTask != null) {
							task = this.headTask;
							this.headTask = this.headTask.next;
							if (null == this.headTask) {
								this.tailTask = null;
							}
							break;
						}

						try {
							this.wait();
						} catch (InterruptedException ignored) {
							;
						}
					}
				}

				try {
					int type = 307111393 * task.count;
					if (type == 1) {
						task.value = new Socket(InetAddress.getByName((String) task.data), task.priority);
					} else if (2 == type) {
						Thread thread = new Thread((Runnable) task.data);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.priority);
						task.value = thread;
					} else if (4 == type) {
						task.value = new DataInputStream(((URL) task.data).openStream());
					}

					task.status = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable t) {
					task.status = 2;
				}
			}
		}
	}

	/**
	 * Queues a type 2 task. The worker starts the Runnable on a new daemon thread with the given
	 * priority and stores that Thread in task.value.
	 */
	public final Task queueRunnableA(Runnable runnable, int priority,
			int reserved) {
		try {
			return this.createTask(2, priority, 0, runnable, (byte) 69);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.az(" + ')');
		}
	}

	/**
	 * Sets stopped and wakes every waiter while holding the monitor, then joins outside it.
	 * Joining while holding the monitor would keep the worker from ever reaching its stopped
	 * check. A task already being performed finishes first.
	 */
	public final void shutdown() {
		synchronized (this) {
			this.stopped = true;
			this.notifyAll();
		}

		try {
			this.workerThread.join();
		} catch (InterruptedException ignored) {
			;
		}
	}

	/**
	 * Same linking and notify as createTask, without the guard check.
	 */
	final Task pushTask(int type, int priority, int reserved, Object data) {
		Task task = new Task();
		task.count = 429186593 * type;
		task.priority = priority;
		task.data = data;
		synchronized (this) {
			if (null != this.tailTask) {
				this.tailTask.next = task;
				this.tailTask = task;
			} else {
				this.headTask = task;
				this.tailTask = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Same as pushTask.
	 */
	final Task pushTaskAlt(int type, int priority, int reserved,
			Object data) {
		Task task = new Task();
		task.count = 429186593 * type;
		task.priority = priority;
		task.data = data;
		synchronized (this) {
			if (null != this.tailTask) {
				this.tailTask.next = task;
				this.tailTask = task;
			} else {
				this.headTask = task;
				this.tailTask = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Same as pushTask.
	 */
	final Task pushTaskKeyed(int type, int priority, int reserved,
			Object data) {
		Task task = new Task();
		task.count = 429186593 * type;
		task.priority = priority;
		task.data = data;
		synchronized (this) {
			if (null != this.tailTask) {
				this.tailTask.next = task;
				this.tailTask = task;
			} else {
				this.headTask = task;
				this.tailTask = task;
			}

			this.notify();
			return task;
		}
	}

	public final Task requestNamedB(String host, int port) {
		return this.createTask(1, port, 0, host, (byte) 48);
	}

	public final Task requestNamedC(String host, int port) {
		return this.createTask(1, port, 0, host, (byte) 97);
	}

	/**
	 * Returns bits 11 to 16 as a value from 0 to 63. For example, 0x1F800 gives 63. The mask also
	 * drops the sign bits that a negative input shifts in.
	 */
	public static int extractBits(int value, int guard) {
		try {
			return value >> 11 & 0x3f;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.al(" + ')');
		}
	}

	public final Task requestNamedD(String host, int port) {
		return this.createTask(1, port, 0, host, (byte) 46);
	}

	public final Task queueRunnableB(Runnable runnable, int priority) {
		return this.createTask(2, priority, 0, runnable, (byte) 8);
	}

	public final Task queueRunnableC(Runnable runnable, int priority) {
		return this.createTask(2, priority, 0, runnable, (byte) 56);
	}

	/**
	 * Same as requestNamedA, with any RuntimeException rethrown through ExceptionWrapper.wrap.
	 */
	public final Task requestSocket(String host, int port, int reserved) {
		try {
			return this.createTask(1, port, 0, host, (byte) 29);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.aj(" + ')');
		}
	}

	/**
	 * Same as shutdown, with any RuntimeException rethrown through ExceptionWrapper.wrap.
	 */
	public final void stop(byte guard) {
		try {
			synchronized (this) {
				this.stopped = true;
				this.notifyAll();
			}

			try {
				this.workerThread.join();
			} catch (InterruptedException ignored) {
				;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.ak(" + ')');
		}
	}

	public final Task queueRunnableD(Runnable runnable, int priority) {
		return this.createTask(2, priority, 0, runnable, (byte) 24);
	}

	/**
	 * Returns the Script cached under id. On a miss it fetches bytes through
	 * ClearRequestTask.pendingQueue.getFile(id, 0, ...), parses them and caches the result. Any
	 * guard other than -1734966590 throws IllegalStateException on a cache hit or on missing data,
	 * but a fresh load still succeeds.
	 */
	static Script loadCachedDefinition(int id, int guard) {
		try {
			Script script = (Script) Script.cache.get(id);
			if (script != null) {
				if(guard == -1734966590) {
					return script;
				} else {
					throw new IllegalStateException();
				}
			} else {
				byte[] data = ClearRequestTask.pendingQueue.getFile(id, 0, 17382985);
				// Missing data returns null without caching anything, so a later call for the same
				// id tries the fetch again.
				if (null == data) {
					if(guard != -1734966590) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					script = Script.readScript(data);
					// put takes the value first and the key second.
					Script.cache.put(script, id);
					return script;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gz.ak(" + ')');
		}
	}
}
