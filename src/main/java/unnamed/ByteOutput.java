/*
 * Keeps one slot per member across five parallel arrays that grow eight slots at a time as
 * writeString adds members, plus a labels array that grows the same way. count and total are
 * stored encoded and decoded on every use, and each member method must keep names, offsets,
 * positions, visible and packed in step. packed holds small bit fields per member, each addressed
 * by an inclusive bit range through writeInts and getPixel.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The settings that an UpdateGroup is applied to (the target of the entries' write methods) and
 * that script ops 3800 to 3822 read: a name, four sizes, two counters, a list of members with a
 * rank, a position, a visible flag and packed bits each, and a list of labels. id and version
 * must match the group's; version steps by one after each applied group.
 */
public class ByteOutput {

	long id;
	int version;
	String stringValue;
	boolean flag;
	int width;
	int height;
	int originX;
	int originY;
	int sourceWidth;
	int sourceHeight;
	int count;
	String[] names;
	/**
	 * The member's rank, as writeString and writeEntry(int, byte, byte) set it.
	 */
	int[] offsets;
	int[] positions;
	boolean[] visible;
	int[] packed;
	int total;
	String[] labels;

	/**
	 * Adds a member with the given rank. The key is not kept.
	 */
	void writeString(long key, String text, int rank, int guard) {
		int index = this.count * -685592417;
		// All five arrays grow together to eight slots past index; copyOf keeps the existing
		// entries and pads with null, 0 or false.
		if (this.names == null || index >= this.names.length) {
			int size = index + 8;
			this.names = Arrays.copyOf(this.names == null ? new String[0] : this.names, size);
			this.offsets = Arrays.copyOf(this.offsets == null ? new int[0] : this.offsets, size);
			this.positions = Arrays.copyOf(this.positions == null ? new int[0] : this.positions, size);
			this.visible = Arrays.copyOf(this.visible == null ? new boolean[0] : this.visible, size);
			this.packed = Arrays.copyOf(this.packed == null ? new int[0] : this.packed, size);
		}

		this.names[index] = text;
		this.offsets[index] = rank;
		this.positions[index] = 0;
		this.visible[index] = false;
		this.packed[index] = 0;
		// index + 1 is stored back in the encoded form of count.
		this.count = (index + 1) * -856528033;
	}

	void writeEntry(long key, String text, int rank, int guard) {
		this.writeString(key, text, rank, guard);
	}

	/**
	 * Adds a label. The key is not kept.
	 */
	void writeEntry(long key, String label, int guard) {
		int index = this.total * -666387901;
		if (this.labels == null || index >= this.labels.length) {
			this.labels = Arrays.copyOf(this.labels == null ? new String[0] : this.labels, index + 8);
		}

		this.labels[index] = label;
		// index + 1 is stored back in the encoded form of total.
		this.total = (index + 1) * 1471341163;
	}

	void writeEntry(int index, byte rank, byte guard) {
		// The setters below write straight into the member arrays, and only the arrays' own bounds
		// are checked, so index must name an existing member.
		this.offsets[index] = rank;
	}

	void writeEntry(int index, boolean enabled, byte guard) {
		this.visible[index] = enabled;
	}

	void writeEntry(int index, String text, int guard) {
		this.names[index] = text;
	}

	void writePair(int index, int position, int guard) {
		this.positions[index] = position;
	}

	/**
	 * Removes the member at index; the later members move down one slot. The key is not kept.
	 */
	void writeValues(int index, long key) {
		int size = this.count * -685592417;
		// An index out of range does nothing.
		if (index >= 0 && index < size) {
			// Shifting size - index - 1 entries closes the gap: with size 4 and index 1, entries 2
			// and 3 move to 1 and 2.
			System.arraycopy(this.names, index + 1, this.names, index, size - index - 1);
			System.arraycopy(this.offsets, index + 1, this.offsets, index, size - index - 1);
			System.arraycopy(this.positions, index + 1, this.positions, index, size - index - 1);
			System.arraycopy(this.visible, index + 1, this.visible, index, size - index - 1);
			System.arraycopy(this.packed, index + 1, this.packed, index, size - index - 1);
			// Only the name in the freed last slot is cleared; the other arrays keep old values
			// there until writeString overwrites them.
			this.names[size - 1] = null;
			this.count = (size - 1) * -856528033;
		}
	}

	/**
	 * Sets bits low..high of the member's packed value to value.
	 */
	void writeInts(int index, int low, int high, int value, byte guard) {
		int range = BitUtils.mask(high - low + 1) << low;
		// Bits outside low..high keep their value; value is shifted into place and cut to that
		// range.
		this.packed[index] = this.packed[index] & ~range | value << low & range;
	}

	void writeIntsAlt(int width, int height, int originX, int originY, byte guard) {
		this.width = width;
		this.height = height;
		this.originX = originX;
		this.originY = originY;
	}

	void writeInt(int value, int guard) {
		// The two sizes are stored encoded: writeInt sets sourceWidth and putInt sets
		// sourceHeight.
		this.sourceWidth = value * 636750987;
	}

	void putInt(int value, int guard) {
		this.sourceHeight = value * -1171307983;
	}

	/**
	 * Bits low..high of the member's packed value.
	 */
	int getPixel(int index, int low, int high, int guard) {
		// The field is shifted down to bit 0 before masking, and >>> keeps a field that reaches
		// the top bit from sign-extending.
		return this.packed[index] >>> low & BitUtils.mask(high - low + 1);
	}

	/**
	 * The index of the member with this name, or -1.
	 */
	int lookup(String name, int guard) {
		for (int i = 0; i < this.count * -685592417; ++i) {
			// Matches ignoring case, and the first match wins; every slot below count must hold a
			// name.
			if (this.names[i].equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The member indices in the order of their names.
	 */
	int[] getIndices(int guard) {
		int size = this.count * -685592417;
		Integer[] order = new Integer[size];
		for (int i = 0; i < size; ++i) {
			order[i] = i;
		}

		// Sorting the boxed indices by their names, ignoring case, gives the order without moving
		// any member; Arrays.sort on objects is stable, so equal names keep their index order.
		Arrays.sort(order, Comparator.comparing((Integer i) -> this.names[i], String.CASE_INSENSITIVE_ORDER));
		int[] indices = new int[size];
		for (int i = 0; i < size; ++i) {
			indices[i] = order[i];
		}

		return indices;
	}

	/**
	 * Drops the inventory icons built so far (ItemDefinition.spriteCache), so that after a
	 * brightness change (ClientHelper.setVolume) each is built again in the new shades.
	 */
	static void refresh(byte guard) {
		ItemDefinition.spriteCache.clear();
	}
}
