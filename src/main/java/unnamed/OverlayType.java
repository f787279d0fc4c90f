/*
 * Defines seventeen fixed overlay entries, ENTRY_0 to ENTRY_16, each with an id and priority equal
 * to its number plus a slot index, and resolves an integer to one of them. Each field is held
 * multiplied by a constant, and each getter multiplies by a second constant. The three Keyed
 * getters read priority, and the four slot getters read slotIndex. The four fromId methods differ
 * only in the constant they hand to ArrayUtil.lookup, and each falls back to ENTRY_0.
 */
package unnamed;

public class OverlayType implements Keyed {
    static final OverlayType ENTRY_11;
    static final OverlayType ENTRY_12;
    final int id;
    static final OverlayType ENTRY_0;
    static final OverlayType ENTRY_5;
    static final OverlayType ENTRY_2;
    static final OverlayType ENTRY_4;
    final int priority;
    static final OverlayType ENTRY_15;
    static final OverlayType ENTRY_13;
    static final OverlayType ENTRY_9;
    static final OverlayType ENTRY_8;
    static final OverlayType ENTRY_1;
    final int slotIndex;
    static final OverlayType ENTRY_6;
    static final OverlayType ENTRY_10;
    static final OverlayType ENTRY_16;
    static final OverlayType ENTRY_7;
    static final OverlayType ENTRY_3;
    static final OverlayType ENTRY_14;
    static byte[][] mapData;
    static Archive2 cache;


    static {
        // ENTRY_1 to ENTRY_9 use slots 0 to 8, ENTRY_10 to ENTRY_15 start again at slots 0 to 5,
        // ENTRY_16 uses slot 0 and ENTRY_0 uses -1, so a slot index alone does not identify an
        // entry.
        ENTRY_0 = new OverlayType(0, 0, (String) null, -1, -1);
        ENTRY_1 = new OverlayType(1, 1, (String) null, 0, 2);
        ENTRY_2 = new OverlayType(2, 2, (String) null, 1, 2);
        ENTRY_3 = new OverlayType(3, 3, (String) null, 2, 2);
        ENTRY_4 = new OverlayType(4, 4, (String) null, 3, 1);
        ENTRY_5 = new OverlayType(5, 5, (String) null, 4, 1);
        ENTRY_6 = new OverlayType(6, 6, (String) null, 5, 1);
        ENTRY_7 = new OverlayType(7, 7, (String) null, 6, 3);
        ENTRY_8 = new OverlayType(8, 8, (String) null, 7, 3);
        ENTRY_9 = new OverlayType(9, 9, (String) null, 8, 3);
        ENTRY_10 = new OverlayType(10, 10, (String) null, 0, 7);
        ENTRY_11 = new OverlayType(11, 11, (String) null, 1, 7);
        ENTRY_12 = new OverlayType(12, 12, (String) null, 2, 7);
        ENTRY_13 = new OverlayType(13, 13, (String) null, 3, 7);
        ENTRY_14 = new OverlayType(14, 14, (String) null, 4, 7);
        ENTRY_15 = new OverlayType(15, 15, (String) null, 5, 7);
        ENTRY_16 = new OverlayType(16, 16, (String) null, 0, 5);
    }

    int getSlot() {
        return -236585989 * this.slotIndex;
    }

    @Override
    public int getAltValue(int guard) {
        try {
            return -131380607 * this.priority;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fz.ak(" + ')');
        }
    }

    static OverlayType fromIdA(int value) {
        // Builds a fresh array of all entries on each call and lets ArrayUtil.lookup choose by
        // value; an unmatched value yields ENTRY_0 rather than null, so this never returns null.
        OverlayType type = (OverlayType) ArrayUtil.lookup(new OverlayType[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11,
                ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16}, value, -1761237379);

        if (type == null) {
            type = ENTRY_0;
        }

        return type;
    }

    @Override
    public int getSecondaryValue() {
        return -131380607 * this.priority;
    }

    int getSlotIndex() {
        return -236585989 * this.slotIndex;
    }

    @Override
    public int getTertiaryValue() {
        return -131380607 * this.priority;
    }

    /**
     * The guard is not read; PendingTileTask uses this result as the column index into its tile
     * table.
     */
    int getSlotAlt(int guard) {
        try {
            return -236585989 * this.slotIndex;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fz.az(" + ')');
        }
    }

    int getSlotValue() {
        return -236585989 * this.slotIndex;
    }

    static OverlayType fromIdB(int value) {
        // Same search and ENTRY_0 fallback as fromIdA, with a different constant passed to
        // ArrayUtil.lookup.
        OverlayType type = (OverlayType) ArrayUtil.lookup(new OverlayType[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11,
                ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16}, value, 1332440365);

        if (type == null) {
            type = ENTRY_0;
        }

        return type;
    }

    static OverlayType fromIdC(int value) {
        // Same search and ENTRY_0 fallback as fromIdA, with a different constant passed to
        // ArrayUtil.lookup.
        OverlayType type = (OverlayType) ArrayUtil.lookup(new OverlayType[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11,
                ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16}, value, 1285940420);

        if (type == null) {
            type = ENTRY_0;
        }

        return type;
    }

    /**
     * Each stored int is multiplied by its own constant, so a new field read through a getter must
     * be given the same treatment on the way in and out.
     */
    OverlayType(final int id, final int priority, final String name, final int slotIndex, final int category) {
        this.id = 1198630299 * id;
        this.priority = -1092422271 * priority;

        this.slotIndex = -1384261837 * slotIndex;
    }

    static OverlayType fromIdD(int value) {
        // Same search and ENTRY_0 fallback as fromIdA, with a different constant passed to
        // ArrayUtil.lookup.
        OverlayType type = (OverlayType) ArrayUtil.lookup(new OverlayType[]{ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11,
                ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16}, value, 1038739832);

        if (type == null) {
            type = ENTRY_0;
        }

        return type;
    }
}
