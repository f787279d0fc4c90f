/*
 * Keeps a channel's members in an ArrayList of ActionEntry, in the order they were added. Members
 * are added at the end, removed by index, found by name, and listed in name order without
 * reordering the list itself. Indices from lookup and getValues hold only until the next setValue
 * shifts the later members up.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A chat channel as the server describes it: its key and update count (an update applies only to
 * the channel and count it was made for), its name, the two rank settings and the members, each an
 * ActionEntry. time is stored encoded (-7562717592565374625L * time).
 */
public class FrameContext {

	long frameId;
	long time;
	String label;
	byte offsetX;
	byte offsetY;
	ArrayList actions = new ArrayList();

	FrameContext() {
	}

	/**
	 * Adds a member at the end of the list.
	 */
	void addEntry(ActionEntry entry, byte unused) {
		this.actions.add(entry);
	}

	/**
	 * Removes the member at index; the later members move up one place.
	 */
	void setValue(int index, byte unused) {
		this.actions.remove(index);
	}

	/**
	 * The number of members.
	 */
	int size(byte unused) {
		return this.actions.size();
	}

	/**
	 * The index of the member with that name, or -1.
	 */
	int lookup(String name, byte unused) {
		// The name is wrapped once, so every member is compared with Username.equals; the first
		// match wins, so a duplicate name reports its lowest index.
		Username username = new Username(name);
		for (int index = 0; index < this.actions.size(); ++index) {
			if (username.equals(((ActionEntry) this.actions.get(index)).username)) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * The member indices in name order.
	 */
	int[] getValues(int unused) {
		Integer[] order = new Integer[this.actions.size()];
		for (int index = 0; index < order.length; ++index) {
			order[index] = index;
		}

		// Sorts boxed indices rather than the members, so actions keeps its order; if member 1
		// sorts first, then 0, then 2, the result is 1, 0, 2.
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return ((ActionEntry) actions.get(a)).username.compareTo(((ActionEntry) actions.get(b)).username);
			}
		});
		int[] indices = new int[order.length];
		for (int index = 0; index < order.length; ++index) {
			indices[index] = order[index];
		}

		return indices;
	}
}
