/*
 * Runs a list of child tasks side by side and finishes when none are left. Each pass steps every
 * child once. It drops null entries and finished children, and appends whatever a finished child
 * hands over through takeChild. It copies that child's next onto this task. The first child found
 * failed makes this task fail with the child's error, and the remaining children are discarded.
 * The four entry points run the same pass and differ only in the checks on salt.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentTask extends Task2 {
	/**
	 * Raw list of Task2 children. The loop re-reads size() on every iteration, so a child appended
	 * during a pass is stepped later in that same pass.
	 */
	ArrayList tasks;

	static FrameContext taskHost;

	@Override
	public boolean step(int salt) {
		try {
			for (int index = 0; index < this.tasks.size(); ++index) {
				if (salt <= 709593493)
					throw new IllegalStateException();

				// A cast failure here, like any RuntimeException in this method, is rethrown
				// wrapped with the "rs.ak(" tag.
				Task2 task = (Task2) this.tasks.get(index);
				if (task == null) {
					if (salt <= 709593493)
						throw new IllegalStateException();

					this.tasks.remove(index);
					// Stepping back keeps the next element from being skipped. Removing index 1 of
					// [a, b, c] moves c to index 1; index drops to 0 and the loop's ++ brings it
					// back to 1, which is c.
					--index;
				} else if (task.step(1167796700)) {
					if (salt <= 709593493)
						throw new IllegalStateException();

					if (task.isFailed((byte) -57)) {
						if (salt <= 709593493)
							throw new IllegalStateException();

						// The first failed child ends the whole group. Its error becomes this
						// task's error, the list is cleared so no sibling runs again, and true
						// reports the task as done.
						this.fail(task.getError(337485983), -1160491546);
						this.tasks.clear();
						return true;
					}

					// A finished child's follow-on task joins the end of this list instead of
					// replacing the child.
					if (task.takeChild((byte) 98) != null) {
						this.tasks.add(task.takeChild((byte) 91));
					}

					// When several children finish in one pass, the last one processed decides
					// this task's next.
					this.next = task.next;
					this.tasks.remove(index);
					--index;
				}
			}

			// True, meaning done, only once every child has finished or been dropped. The list
			// emptied by a failure also returns true, earlier.
			if (this.tasks.isEmpty()) {
				if (salt <= 709593493)
					throw new IllegalStateException();
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rs.ak(" + ')');
		}
	}

	/**
	 * The list is kept as given, not copied, so it is consumed as children finish.
	 */
	public ConcurrentTask(Task2 parent, ArrayList tasks) {
		super(parent);
		this.tasks = tasks;
		this.name = "ConcurrentMidiTask";
	}

	@Override
	public boolean tick() {
		for (int index = 0; index < this.tasks.size(); ++index) {
			Task2 task = (Task2) this.tasks.get(index);
			if (task == null) {
				this.tasks.remove(index);
				--index;
			} else if (task.step(858567446)) {
				if (task.isFailed((byte) -111)) {
					this.fail(task.getError(-171039936), -59503110);
					this.tasks.clear();
					return true;
				}

				if (task.takeChild((byte) 62) != null) {
					this.tasks.add(task.takeChild((byte) 84));
				}

				this.next = task.next;
				this.tasks.remove(index);
				--index;
			}
		}

		if (this.tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean update() {
		for (int index = 0; index < this.tasks.size(); ++index) {
			Task2 task = (Task2) this.tasks.get(index);
			if (task == null) {
				this.tasks.remove(index);
				--index;
			} else if (task.step(904875099)) {
				if (task.isFailed((byte) -48)) {
					this.fail(task.getError(166515565), -667461645);
					this.tasks.clear();
					return true;
				}

				if (task.takeChild((byte) 11) != null) {
					this.tasks.add(task.takeChild((byte) 91));
				}

				this.next = task.next;
				this.tasks.remove(index);
				--index;
			}
		}

		if (this.tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean advance() {
		for (int index = 0; index < this.tasks.size(); ++index) {
			Task2 task = (Task2) this.tasks.get(index);
			if (task == null) {
				this.tasks.remove(index);
				--index;
			} else if (task.step(1096652277)) {
				if (task.isFailed((byte) -56)) {
					this.fail(task.getError(1486661575), -907308463);
					this.tasks.clear();
					return true;
				}

				if (task.takeChild((byte) 58) != null) {
					this.tasks.add(task.takeChild((byte) 6));
				}

				this.next = task.next;
				this.tasks.remove(index);
				--index;
			}
		}

		if (this.tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
}
