/*
 * Keeps values in an array-backed binary min-heap, ordered by the comparator or, when that is
 * null, by natural Comparable order. A HashMap links each value to its HashNode. Each node records
 * its own heap slot, so contains and removal of an arbitrary value need no scan: the map finds the
 * node, the node gives the slot, and the last node is moved into the hole and sifted. Each
 * insertion path refuses a value that is already present, so a value appears once in the map and
 * once in the heap. The count, the node slots and modCount are stored scaled and must be read
 * through the same multipliers the methods use.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PriorityQueue2 extends AbstractQueue
{
	// stored scaled; the element count is size * 2142862631
	int size;
	/**
	 * When null, ordering casts each value to Comparable, so values that are not Comparable fail
	 * with ClassCastException during sifting or sorting.
	 */
	final Comparator comparator;
	/**
	 * Maps each value to the HashNode that holds it. Lookups use the values' equals and hashCode,
	 * so two equal values cannot both be queued.
	 */
	Map nodesByValue;
	int modCount = 0;
	/**
	 * Slot 0 holds the least value and the children of slot k are 2k + 1 and 2k + 2. Slots from
	 * the count upward are cleared to null.
	 */
	HashNode[] heap;
	static final int INITIAL_CAPACITY = 9;

	/**
	 * Copies the elements through AbstractQueue's toArray, which walks this queue's iterator, then
	 * fully sorts the copy by the heap's own order; the heap itself is not reordered.
	 * sortedSnapshot, sortedElements and toArray do the same.
	 */
	public Object[] sortedCopy()
	{
		final Object[] copy = super.toArray();
		if (this.comparator != null)
			Arrays.sort(copy, this.comparator);
		else
			Arrays.sort(copy);
		return copy;
	}

	/**
	 * Capacity may be zero, because the first insertion grows it to 1. A negative value makes the
	 * array allocation throw.
	 */
	public PriorityQueue2(final int size, final Comparator comparator)
	{
		this.heap = new HashNode[size];
		this.nodesByValue = new HashMap();
		this.comparator = comparator;
	}

	/**
	 * Returns the least value without removing it, or null when the queue is empty. peekHead
	 * behaves the same way.
	 */
	public Object peek()
	{
		try
		{
			if (0 == this.size * 2142862631)
				return null;
			return this.heap[0].value;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.peek(" + ')');
		}
	}

	public PriorityQueue2(final int initialcapacity)
	{
		this(initialcapacity, null);
	}

	/**
	 * The new value goes into the first free slot, whose index is the current count, and then
	 * sifts up toward the root. The capacity check comes first so that slot exists. addEntry,
	 * addItem, addValue and offer follow the same steps.
	 */
	public boolean addElement(final Object value)
	{
		if (this.nodesByValue.containsKey(value))
			throw new IllegalArgumentException("");
		this.modCount += 1698322299;
		final int i = 2142862631 * this.size;
		// A full 9-slot array grows to 19 slots before the tenth value is placed.
		if (i >= this.heap.length) this.grow((byte) 24);
		this.size += 206054039;
		// A lone root has no parent to compare with, so no sift is needed.
		if (0 == i)
		{
			this.heap[0] = new HashNode(value, 0);
			this.nodesByValue.put(value, this.heap[0]);
		}
		else
		{
			this.heap[i] = new HashNode(value, i);
			this.nodesByValue.put(value, this.heap[i]);
			this.siftUp(i, (byte) -80);
		}
		return true;
	}

	/**
	 * Removes an arbitrary value in logarithmic time: the map yields its node, and the node holds
	 * its slot. Returns false when the value is absent. remove, removeEntry, removeValue and
	 * removeObject follow the same steps.
	 */
	public boolean removeItem(final Object o)
	{
		final HashNode failHere = (HashNode) this.nodesByValue.remove(o);
		if (failHere == null)
		{
			return false;
		}
		this.modCount += 1698322299;
		this.size -= 206054039;
		// After the count drops, the old last slot index equals the count. If the removed node sat
		// there, clearing that slot is all that is needed.
		if (this.size * 2142862631 == -1917926225 * failHere.hash)
		{
			this.heap[this.size * 2142862631] = null;
			return true;
		}
		// Otherwise the last node fills the hole and takes over the hole's scaled slot value.
		final HashNode lastNode = this.heap[this.size * 2142862631];
		this.heap[this.size * 2142862631] = null;
		this.heap[failHere.hash * -1917926225] = lastNode;
		this.heap[failHere.hash * -1917926225].hash = failHere.hash * 1;
		// The moved node may be larger than the hole's children or smaller than the hole's parent.
		// If sifting down leaves it in place, it is sifted up instead. Example: removing 6 from
		// [1, 5, 2, 6, 7, 3] moves 3 into slot 3. It has no children there, so it stays, then
		// rises above its parent 5, giving [1, 3, 2, 5, 7].
		this.siftDown(-1917926225 * failHere.hash, 1666975309);
		if (lastNode == this.heap[failHere.hash * -1917926225]) this.siftUp(-1917926225 * failHere.hash, (byte) -86);
		return true;
	}

	/**
	 * Removes and returns the least value, or null when empty. The last node moves to the root and
	 * sifts down. Example: [1, 3, 2, 5] yields 1, puts 5 at the root, swaps it with the smaller
	 * child 2 and leaves [2, 3, 5].
	 */
	public Object poll()
	{
		try
		{
			if (this.size * 2142862631 == 0) return null;
			this.modCount += 1698322299;
			final Object result = this.heap[0].value;
			this.nodesByValue.remove(result);
			this.size -= 206054039;
			// When the queue drops to empty, the old root slot is simply cleared.
			if (2142862631 * this.size == 0)
				this.heap[this.size * 2142862631] = null;
			else
			{
				this.heap[0] = this.heap[2142862631 * this.size];
				this.heap[0].hash = 0;
				this.heap[2142862631 * this.size] = null;
				this.siftDown(0, 1766406530);
			}
			return result;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.poll(" + ')');
		}
	}

	public boolean remove(final Object object)
	{
		try
		{
			final HashNode failHere = (HashNode) this.nodesByValue.remove(object);
			if (failHere == null)
			{
				return false;
			}
			this.modCount += 1698322299;
			this.size -= 206054039;
			if (this.size * 2142862631 == -1917926225 * failHere.hash)
			{
				this.heap[this.size * 2142862631] = null;
				return true;
			}
			final HashNode lastNode = this.heap[this.size * 2142862631];
			this.heap[this.size * 2142862631] = null;
			this.heap[failHere.hash * -1917926225] = lastNode;
			this.heap[failHere.hash * -1917926225].hash = failHere.hash * 1;
			this.siftDown(-1917926225 * failHere.hash, -1021782453);
			if (lastNode == this.heap[failHere.hash * -1917926225]) this.siftUp(-1917926225 * failHere.hash, (byte) -91);
			return true;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.remove(" + ')');
		}
	}

	public Object[] sortedSnapshot()
	{
		final Object[] copy = super.toArray();
		if (this.comparator != null)
			Arrays.sort(copy, this.comparator);
		else
			Arrays.sort(copy);
		return copy;
	}

	/**
	 * Capacity becomes 2n + 1, for example 0 to 1 or 9 to 19. Arrays.copyOf keeps existing nodes
	 * in their slots and pads the rest with null.
	 */
	void grow(byte subrand3)
	{
		try
		{
			final int oldCapacity = this.heap.length;
			final int newCapacity = (oldCapacity << 1) + 1;
			this.heap = (HashNode[]) Arrays.copyOf(this.heap, newCapacity);
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.ak(" + ')');
		}
	}

	public boolean addEntry(final Object value)
	{
		if (this.nodesByValue.containsKey(value))
			throw new IllegalArgumentException("");
		this.modCount += 1698322299;
		final int i = 2142862631 * this.size;
		if (i >= this.heap.length) this.grow((byte) -6);
		this.size += 206054039;
		if (0 == i)
		{
			this.heap[0] = new HashNode(value, 0);
			this.nodesByValue.put(value, this.heap[0]);
		}
		else
		{
			this.heap[i] = new HashNode(value, i);
			this.nodesByValue.put(value, this.heap[i]);
			this.siftUp(i, (byte) -126);
		}
		return true;
	}

	/**
	 * The returned array is fully sorted, not in heap order. Without a comparator, sorting casts
	 * every element to Comparable.
	 */
	public Object[] toArray()
	{
		try
		{
			final Object[] copy = super.toArray();
			if (this.comparator != null)
				Arrays.sort(copy, this.comparator);
			else
				Arrays.sort(copy);
			return copy;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.toArray(" + ')');
		}
	}

	public Iterator iterator()
	{
		try
		{
			return new HashBucketIterator(this);
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.iterator(" + ')');
		}
	}

	public Iterator newIterator()
	{
		return new HashBucketIterator(this);
	}

	public Iterator elementIterator()
	{
		return new HashBucketIterator(this);
	}

	/**
	 * Reads the element count through the scaling multiplier. sizeValue and size return the same
	 * value.
	 */
	public int currentSize()
	{
		return this.size * 2142862631;
	}

	public int sizeValue()
	{
		return this.size * 2142862631;
	}

	/**
	 * Membership is a map lookup, so it depends on the values' equals and hashCode rather than on
	 * the heap order. containsKey and containsElement give the same answer.
	 */
	public boolean contains(final Object object)
	{
		try
		{
			return this.nodesByValue.containsKey(object);
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.contains(" + ')');
		}
	}

	public boolean containsKey(final Object object)
	{
		return this.nodesByValue.containsKey(object);
	}

	/**
	 * Moves the node at index down, swapping it with the smaller child until it is no greater than
	 * either child, and writes each moved node's new slot into its hash field. The second argument
	 * only gates throws and early returns; every caller in this class passes a value above
	 * -2079494243, so those are not reached. siftDownFrom runs the same loop without that
	 * argument.
	 */
	void siftDown(final int i, final int i2)
	{
		try
		{
			int index = i;
			final HashNode quickHashNode = this.heap[index];
			// Slots below half the count are exactly those with at least a left child. For
			// example, a count of 5 gives half 2, so slots 0 and 1 are parents.
			final int half = (this.size * 2142862631) >>> 1;
			while (index < half)
			{
				if (i2 <= -2079494243) return;
				final int child = 1 + (index << 1);
				final HashNode leftNode = this.heap[child];
				final int rightpos = 2 + (index << 1);
				final HashNode rightNode = this.heap[rightpos];
				int node;
				if (this.comparator != null)
				{
					// The right child is compared only when it lies inside the count. When the two
					// children tie, the left one is chosen.
					if (rightpos < this.size * 2142862631)
					{
						if (i2 <= -2079494243) throw new IllegalStateException();
						node = this.comparator.compare(leftNode.value, rightNode.value) > 0 ? rightpos : child;
					}
					else
						node = child;
				}
				else
				{
					if (rightpos < this.size * 2142862631) if (((Comparable) leftNode.value).compareTo(rightNode.value) > 0)
					{
						if (i2 <= -2079494243) throw new IllegalStateException();
						node = rightpos;
					}
					else
						node = child;
					else
						node = child;
				}
				// Stopping on <= 0 means equal values are not swapped.
				if (this.comparator != null)
				{
					if (i2 <= -2079494243) throw new IllegalStateException();
					if (this.comparator.compare(quickHashNode.value, this.heap[node].value) <= 0)
					{
						if (i2 <= -2079494243) return;
						break;
					}
				}
				else if (((Comparable) quickHashNode.value).compareTo(this.heap[node].value) <= 0)
				{
					if (i2 <= -2079494243) throw new IllegalStateException();
					break;
				}
				this.heap[index] = this.heap[node];
				this.heap[index].hash = 1876103759 * index;
				index = node;
			}
			// The held node is written once at its final slot, instead of being swapped at every
			// level.
			this.heap[index] = quickHashNode;
			this.heap[index].hash = index * 1876103759;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.aj(" + ')');
		}
	}

	public Object[] sortedElements()
	{
		final Object[] copy = super.toArray();
		if (this.comparator != null)
			Arrays.sort(copy, this.comparator);
		else
			Arrays.sort(copy);
		return copy;
	}

	public boolean containsElement(final Object object)
	{
		return this.nodesByValue.containsKey(object);
	}

	public boolean removeEntry(final Object o)
	{
		final HashNode failHere = (HashNode) this.nodesByValue.remove(o);
		if (failHere == null)
		{
			return false;
		}
		this.modCount += 1698322299;
		this.size -= 206054039;
		if (this.size * 2142862631 == -1917926225 * failHere.hash)
		{
			this.heap[this.size * 2142862631] = null;
			return true;
		}
		final HashNode lastNode = this.heap[this.size * 2142862631];
		this.heap[this.size * 2142862631] = null;
		this.heap[failHere.hash * -1917926225] = lastNode;
		this.heap[failHere.hash * -1917926225].hash = failHere.hash * 1;
		this.siftDown(-1917926225 * failHere.hash, 1396095966);
		if (lastNode == this.heap[failHere.hash * -1917926225]) this.siftUp(-1917926225 * failHere.hash, (byte) -63);
		return true;
	}

	public boolean removeValue(final Object o)
	{
		final HashNode failHere = (HashNode) this.nodesByValue.remove(o);
		if (failHere == null)
		{
			return false;
		}
		this.modCount += 1698322299;
		this.size -= 206054039;
		if (this.size * 2142862631 == -1917926225 * failHere.hash)
		{
			this.heap[this.size * 2142862631] = null;
			return true;
		}
		final HashNode lastNode = this.heap[this.size * 2142862631];
		this.heap[this.size * 2142862631] = null;
		this.heap[failHere.hash * -1917926225] = lastNode;
		this.heap[failHere.hash * -1917926225].hash = failHere.hash * 1;
		this.siftDown(-1917926225 * failHere.hash, 1169082898);
		if (lastNode == this.heap[failHere.hash * -1917926225]) this.siftUp(-1917926225 * failHere.hash, (byte) -101);
		return true;
	}

	public boolean removeObject(final Object o)
	{
		final HashNode failHere = (HashNode) this.nodesByValue.remove(o);
		if (failHere == null)
		{
			return false;
		}
		this.modCount += 1698322299;
		this.size -= 206054039;
		if (this.size * 2142862631 == -1917926225 * failHere.hash)
		{
			this.heap[this.size * 2142862631] = null;
			return true;
		}
		final HashNode lastNode = this.heap[this.size * 2142862631];
		this.heap[this.size * 2142862631] = null;
		this.heap[failHere.hash * -1917926225] = lastNode;
		this.heap[failHere.hash * -1917926225].hash = failHere.hash * 1;
		this.siftDown(-1917926225 * failHere.hash, -1113493199);
		if (lastNode == this.heap[failHere.hash * -1917926225]) this.siftUp(-1917926225 * failHere.hash, (byte) -30);
		return true;
	}

	public boolean addItem(final Object value)
	{
		if (this.nodesByValue.containsKey(value))
			throw new IllegalArgumentException("");
		this.modCount += 1698322299;
		final int i = 2142862631 * this.size;
		if (i >= this.heap.length) this.grow((byte) -74);
		this.size += 206054039;
		if (0 == i)
		{
			this.heap[0] = new HashNode(value, 0);
			this.nodesByValue.put(value, this.heap[0]);
		}
		else
		{
			this.heap[i] = new HashNode(value, i);
			this.nodesByValue.put(value, this.heap[i]);
			this.siftUp(i, (byte) -70);
		}
		return true;
	}

	public int size()
	{
		try
		{
			return this.size * 2142862631;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.size(" + ')');
		}
	}

	/**
	 * Halves i once for each of the thresholds 179, 192, 217 and 243 that odd exceeds, then sums
	 * odd / 2, (j / 4) << 10 and (i / 32) << 7. When subrand3 is at or below 286331153, any odd
	 * above 179 throws IllegalStateException. Example: j = 8, i = 256, odd = 200 halves i twice to
	 * 64 and returns 100 + 2048 + 256 = 2404.
	 */
	static final int packIndex(final int j, int i, int odd, int subrand3)
	{
		try
		{
			if (odd > 179)
			{
				if (subrand3 <= 286331153) throw new IllegalStateException();
				i /= 2;
			}
			if (odd > 192)
			{
				if (subrand3 <= 286331153) throw new IllegalStateException();
				i /= 2;
			}
			if (odd > 217)
			{
				if (subrand3 <= 286331153) throw new IllegalStateException();
				i /= 2;
			}
			if (odd > 243)
			{
				i /= 2;
			}
			return ((odd / 2) + (j / 4 << 10)
					+ (i / 32 << 7));
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.aw(" + ')');
		}
	}

	public boolean addValue(final Object value)
	{
		if (this.nodesByValue.containsKey(value))
			throw new IllegalArgumentException("");
		this.modCount += 1698322299;
		final int i = 2142862631 * this.size;
		if (i >= this.heap.length) this.grow((byte) 65);
		this.size += 206054039;
		if (0 == i)
		{
			this.heap[0] = new HashNode(value, 0);
			this.nodesByValue.put(value, this.heap[0]);
		}
		else
		{
			this.heap[i] = new HashNode(value, i);
			this.nodesByValue.put(value, this.heap[i]);
			this.siftUp(i, (byte) -14);
		}
		return true;
	}

	/**
	 * Moves the node at index toward the root while it is strictly less than its parent, shifting
	 * each larger parent down one level and updating that parent's stored slot. A tie stops the
	 * climb. Every caller here passes a negative byte, so the throws and early return on subrand5
	 * >= 1 are not reached. siftUpAt and siftUpFrom run the same loop without that argument.
	 */
	void siftUp(int index, byte subrand5)
	{
		try
		{
			final HashNode quickHashNode = this.heap[index];
			while (index > 0)
			{
				if (subrand5 >= 1) throw new IllegalStateException();
				// The parent of slot k is (k - 1) / 2, so slots 3 and 4 both lead to slot 1.
				final int parent = (index - 1) >>> 1;
				final HashNode parentValue = this.heap[parent];
				if (null != this.comparator)
				{
					if (subrand5 >= 1) return;
					if (this.comparator.compare(quickHashNode.value, parentValue.value) >= 0) break;
				}
				else if (((Comparable) quickHashNode.value).compareTo(parentValue.value) >= 0)
				{
					if (subrand5 >= 1) throw new IllegalStateException();
					break;
				}
				this.heap[index] = parentValue;
				this.heap[index].hash = 1876103759 * index;
				index = parent;
			}
			this.heap[index] = quickHashNode;
			this.heap[index].hash = 1876103759 * index;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.al(" + ')');
		}
	}

	public Object peekHead()
	{
		if (0 == this.size * 2142862631) return null;
		return this.heap[0].value;
	}

	void siftUpAt(final int i)
	{
		int index = i;
		final HashNode quickHashNode = this.heap[index];
		while (index > 0)
		{
			final int parent = (index - 1) >>> 1;
			final HashNode parentValue = this.heap[parent];
			if (null != this.comparator)
			{
				if (this.comparator.compare(quickHashNode.value, parentValue.value) >= 0) break;
			}
			else if (((Comparable) quickHashNode.value).compareTo(parentValue.value) >= 0)
				break;
			this.heap[index] = parentValue;
			this.heap[index].hash = 1876103759 * index;
			index = parent;
		}
		this.heap[index] = quickHashNode;
		this.heap[index].hash = 1876103759 * index;
	}

	void siftUpFrom(final int i)
	{
		int index = i;
		final HashNode quickHashNode = this.heap[index];
		while (index > 0)
		{
			final int parent = (index - 1) >>> 1;
			final HashNode parentValue = this.heap[parent];
			if (null != this.comparator)
			{
				if (this.comparator.compare(quickHashNode.value, parentValue.value) >= 0) break;
			}
			else if (((Comparable) quickHashNode.value).compareTo(parentValue.value) >= 0)
				break;
			this.heap[index] = parentValue;
			this.heap[index].hash = 1876103759 * index;
			index = parent;
		}
		this.heap[index] = quickHashNode;
		this.heap[index].hash = 1876103759 * index;
	}

	void siftDownFrom(final int i)
	{
		int index = i;
		final HashNode quickHashNode = this.heap[index];
		final int half = (this.size * 2142862631) >>> 1;
		while (index < half)
		{
			final int child = 1 + (index << 1);
			final HashNode leftNode = this.heap[child];
			final int rightpos = 2 + (index << 1);
			final HashNode rightNode = this.heap[rightpos];
			int node;
			if (this.comparator != null)
			{
				if (rightpos < this.size * 2142862631 && this.comparator.compare(leftNode.value, rightNode.value) > 0)
				{
					node = rightpos;
				}
				else
					node = child;
			}
			else
			{
				if (rightpos < this.size * 2142862631 && ((Comparable) leftNode.value).compareTo(rightNode.value) > 0)
				{
					node = rightpos;
				}
				else
					node = child;
			}
			if (this.comparator != null
					? this.comparator.compare(quickHashNode.value, this.heap[node].value) <= 0
					: ((Comparable) quickHashNode.value).compareTo(this.heap[node].value) <= 0)
			{
				break;
			}
			this.heap[index] = this.heap[node];
			this.heap[index].hash = 1876103759 * index;
			index = node;
		}
		this.heap[index] = quickHashNode;
		this.heap[index].hash = index * 1876103759;
	}

	/**
	 * Also reached through AbstractQueue.add. A duplicate value throws IllegalArgumentException
	 * instead of returning false.
	 */
	public boolean offer(final Object value)
	{
		try
		{
			if (this.nodesByValue.containsKey(value))
				throw new IllegalArgumentException("");
			this.modCount += 1698322299;
			final int i = 2142862631 * this.size;
			if (i >= this.heap.length) this.grow((byte) -18);
			this.size += 206054039;
			if (0 == i)
			{
				this.heap[0] = new HashNode(value, 0);
				this.nodesByValue.put(value, this.heap[0]);
			}
			else
			{
				this.heap[i] = new HashNode(value, i);
				this.nodesByValue.put(value, this.heap[i]);
				this.siftUp(i, (byte) -122);
			}
			return true;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qc.offer(" + ')');
		}
	}
}
