/*
 * Defines six fixed FillLevel constants, each built from a level and a value, and recognises FULL
 * by reference identity. Each constructor argument is stored multiplied by its own fixed constant,
 * and getValue and getCode both return the stored value field times one shared constant, so they
 * always agree.
 */
package unnamed;

public class FillLevel implements Keyed {
    static final int MAX_CODE = 202;
    public static final FillLevel FULL;
    final int value;
    static final FillLevel QUARTER;
    static final FillLevel THREE_QUARTERS;
    static final FillLevel EIGHTH;
    final int level;
    static final FillLevel HALF;
    public static final FillLevel NONE;

    static {
        // These instances are created once, and both isFull and checkFull compare by reference, so
        // only this exact FULL object counts as full.
        NONE = new FillLevel(5, 0);
        FULL = new FillLevel(4, 2);
        HALF = new FillLevel(1, 5);
        QUARTER = new FillLevel(3, 6);
        THREE_QUARTERS = new FillLevel(2, 7);
        EIGHTH = new FillLevel(0, 8);
    }

    FillLevel(int level, int value) {
        this.level = level * -1131954203;
        this.value = -417050787 * value;
    }

    @Override
    public int getValue(int guard) {
        try {
            return -652509963 * this.value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vj.ak(" + ')');
        }
    }

    /**
     * Returns true only for FULL, but for FULL it throws IllegalStateException unless guard
     * exceeds 143509422; any RuntimeException is rethrown through ExceptionWrapper.
     */
    public boolean checkFull(int guard) {
        try {
            boolean full;
            if(this == FULL) {
                if(guard <= 143509422) {
                    throw new IllegalStateException();
                }

                full = true;
            } else {
                full = false;
            }

            return full;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vj.az(" + ')');
        }
    }

    @Override
    public int getCode() {
        return -652509963 * this.value;
    }

    @Override
    public int getLevel() {
        return -652509963 * this.value;
    }

    public boolean isFull() {
        return this == FULL;
    }

}
