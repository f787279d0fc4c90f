/*
 * Keeps two static int arrays of 5000 entries and reads and writes bit fields packed inside
 * varpData. Each field accessor gets a definition by id from LayoutState.lookup, which supplies
 * the array index and the first and last bit, then masks the field with bitMasks. The get-style
 * methods share one body, as do the set-style ones, and every clearing method zeroes both arrays.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSVarps;

public class VarpStore implements RSVarps {
  static int varpCounter;
  public static int[] varpDirty;

  public static int[] varpData;

  static CacheEntry2 varpCache;

  // bitMasks[n] has the low n + 1 bits set.
  static int[] bitMasks;

  static {
    bitMasks = new int[32];
    int bit = 2;

    for (int index = 0; index < 32; ++index) {
      // bit doubles on each step. When it wraps to Integer.MIN_VALUE, entry 30 becomes 2^31 - 1;
      // when it then overflows to 0, entry 31 becomes -1, with all bits set.
      bitMasks[index] = bit - 1;
      bit += bit;
    }

    // Both arrays have a fixed length, so a definition index of 5000 or more throws.
    varpDirty = new int[5000];
    varpData = new int[5000];
  }

  public static void clearVarps() {
    Arrays.fill(varpDirty, 0);
    Arrays.fill(varpData, 0);
  }

  public static void resetVarps() {
    Arrays.fill(varpDirty, 0);
    Arrays.fill(varpData, 0);
  }

  /**
   * The field is endBit - startBit + 1 bits wide. Example: startBit 4 and endBit 6 take
   * bitMasks[2] = 7, so a stored 80 gives (80 >> 4) & 7 = 5. An endBit below startBit indexes the
   * mask array with a negative number and throws.
   */
  public static int getVarpBits(int id) {
    SpriteFactory definition = LayoutState.lookup(id, 1409154703);
    int index = definition.baseVar * -1882753779;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    return varpData[index] >> startBit & mask;
  }

  public static int readVarpBits(int id) {
    SpriteFactory definition = LayoutState.lookup(id, -279194039);
    int index = definition.baseVar * -1882753779;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    return varpData[index] >> startBit & mask;
  }

  public static void setVarpBits(int id, int value) {
    SpriteFactory definition = LayoutState.lookup(id, 1344890743);
    int index = -1882753779 * definition.baseVar;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    // A negative value, or one too wide for the field, is stored as 0 rather than truncated: a
    // value of 9 in a 3-bit field writes 0.
    if (value < 0 || value > mask) {
      value = 0;
    }

    int shiftedMask = mask << startBit;
    // Shift binds tighter than &, which binds tighter than |. The field's bits are therefore
    // cleared and the new value OR-ed in, while the entry's other bits are kept.
    varpData[index] = varpData[index] & ~shiftedMask | value << startBit & shiftedMask;
  }

  public static void writeVarpBits(int id, int value) {
    SpriteFactory definition = LayoutState.lookup(id, 1094888990);
    int index = -1882753779 * definition.baseVar;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    if (value < 0 || value > mask) {
      value = 0;
    }

    int shiftedMask = mask << startBit;
    varpData[index] = varpData[index] & ~shiftedMask | value << startBit & shiftedMask;
  }

  public static void storeVarpBits(int id, int value) {
    SpriteFactory definition = LayoutState.lookup(id, -1421612767);
    int index = -1882753779 * definition.baseVar;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    if (value < 0 || value > mask) {
      value = 0;
    }

    int shiftedMask = mask << startBit;
    varpData[index] = varpData[index] & ~shiftedMask | value << startBit & shiftedMask;
  }

  public static void clearVarpDirty() {
    Arrays.fill(varpDirty, 0);
    Arrays.fill(varpData, 0);
  }

  public static void clearVarpData() {
    Arrays.fill(varpDirty, 0);
    Arrays.fill(varpData, 0);
  }

  VarpStore() throws Throwable {
    throw new Error();
  }

  public static void clearAllVarps() {
    Arrays.fill(varpDirty, 0);
    Arrays.fill(varpData, 0);
  }

  /**
   * Extracts the field exactly as getVarpBits does.
   */
  public static int fetchVarpBits(int id) {
    SpriteFactory definition = LayoutState.lookup(id, -737908369);
    int index = definition.baseVar * -1882753779;
    int startBit = definition.startBit * 1148518977;
    int endBit = definition.endBit * -2059703331;
    int mask = bitMasks[endBit - startBit];
    return varpData[index] >> startBit & mask;
  }
}
