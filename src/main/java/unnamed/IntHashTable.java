/*
 * Maps each int key to its position in the constructor's array, using open addressing with linear
 * probing over a power-of-two table. Keys and values share one array, so slot s keeps its key at
 * 2s and its value at 2s+1. The three lookup methods walk the same probe sequence and return -1
 * for an absent key.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {
    // Key/value pairs stored side by side; a value of -1 marks an empty slot.
    int[] table;

    public int lookupValue(int key) {
        int mask = (this.table.length >> 1) - 1;
        int slot = key & mask;

        while (true) {
            int value = this.table[slot + slot + 1];
            if (-1 == value) {
                return -1;
            }

            if (key == this.table[slot + slot]) {
                return value;
            }

            // The mask wraps the probe back to slot 0 past the last slot. Example: keys {5, 13}
            // give mask 3; 5 sits in slot 1, and 13 collides there and moves to slot 2, so a
            // lookup of 13 checks slot 1 and then slot 2 and returns 1.
            slot = 1 + slot & mask;
        }
    }

    public int getValueChecked(int key, int guard) {
        try {
            int mask = (this.table.length >> 1) - 1;
            int slot = key & mask;

            while (true) {
                int value = this.table[slot + slot + 1];
                if (-1 == value) {
                    return -1;
                }

                if (key == this.table[slot + slot]) {
                    // A found key with guard at or below this bound throws IllegalStateException,
                    // which the catch rethrows through ExceptionWrapper.wrap.
                    if (guard <= -1595267692) {
                        throw new IllegalStateException();
                    }

                    return value;
                }

                slot = 1 + slot & mask;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vw.ak(" + ')');
        }
    }

    public IntHashTable(int[] keys) {
        int capacity;
        // Smallest power of two above 1.5 times the number of keys.
        for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
            ;
        }

        // For 3 keys the bound is 4 and capacity becomes 8, while with no keys it stays 1.
        // Capacity always exceeds the key count, so at least one slot stays empty and every probe
        // loop ends.
        this.table = new int[capacity + capacity];

        int index;
        for (index = 0; index < capacity + capacity; ++index) {
            this.table[index] = -1;
        }

        for (index = 0; index < keys.length; ++index) {
            int slot;
            // Linear probing until a free slot is found.
            for (slot = keys[index] & capacity - 1; -1 != this.table[slot + slot + 1]; slot = slot + 1 & capacity - 1) {
                ;
            }

            // With duplicate keys the later one lands further along the probe chain, so lookups
            // return the earlier index.
            this.table[slot + slot] = keys[index];
            this.table[1 + (slot + slot)] = index;
        }

    }

    public int getValue(int key) {
        int mask = (this.table.length >> 1) - 1;
        int slot = key & mask;

        while (true) {
            int value = this.table[slot + slot + 1];
            if (-1 == value) {
                return -1;
            }

            if (key == this.table[slot + slot]) {
                return value;
            }

            slot = 1 + slot & mask;
        }
    }
}
