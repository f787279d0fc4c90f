/*
 * Holds two width-by-height integer grids, distances and costs, together with an origin point and
 * a pair of equally sized keys and values arrays with an index mask. Callers set the origin
 * through setOrigin, setCursor or setPositionWithIndex, and clear both grids with one of the reset
 * methods. The grids and arrays are then read or written directly through the accessors, which
 * return the live arrays and not copies. The origin and mask are held in encoded form, so they
 * must be read through the getters.
 */
package unnamed;

public class DistanceTable {
    /**
     * Indexed [x][y]. The reset methods fill it with either 99999999 or 254435096, depending on
     * which one runs.
     */
    final int[][] costs;
    final int[][] distances;
    static final int DEFAULT_DEPTH = 25;
    // originX, originY and mask are stored multiplied by constants and decoded on read
    int originY;
    final int[] keys;
    final int[] values;
    final int mask;
    static CacheStore sharedCache;
    int originX;

    /**
     * Zeroes every distance and sets every cost to 99999999, walking each row by its own length.
     */
    void resetCosts() {
        for (int y = 0; y < this.distances.length; y++) {
            for (int x = 0; x < this.distances[y].length; x++) {
                this.distances[y][x] = 0;
                this.costs[y][x] = 99999999;
            }
        }
    }

    /**
     * Does the same reset as resetCosts. An argument at or below -1760860992 throws
     * IllegalStateException, which the catch wraps through ExceptionWrapper like any other runtime
     * failure.
     */
    void clearAll(int dummy) {
        try {
            for (int x = 0; x < this.distances.length; x++) {
                if (dummy <= -1760860992) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < this.distances[x].length; y++) {
                    if (dummy <= -1760860992) {
                        throw new IllegalStateException();
                    }

                    this.distances[x][y] = 0;
                    this.costs[x][y] = 99999999;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.ak(" + ')');
        }
    }

    /**
     * Differs from the other resets only in the cost fill value, so code that compares costs
     * against 99999999 sees a different value after this call.
     */
    void resetCostsToLarge() {
        for(int y = 0; y < this.distances.length; ++y) {
            for(int x = 0; x < this.distances[y].length; ++x) {
                this.distances[y][x] = 0;
                this.costs[y][x] = 254435096;
            }
        }

    }

    /**
     * Each coordinate is stored multiplied by a fixed constant. setCursor and setPositionWithIndex
     * use the same two constants, so all three setters store identical values.
     */
    void setOrigin(int startPoint_x, int startPoint_y) {
        this.originX = startPoint_x * -1282086921;
        this.originY = startPoint_y * -925349321;
    }

    int getOriginXValue() {
        return this.originX * -1969203867;
    }

    int getOriginXCopy() {
        return this.originX * 409476089;
    }

    /**
     * The origin getters multiply by different constants, so they return different numbers for the
     * same stored field. This one agrees with getOriginY and getYLevelOrOriginY, which share its
     * constant.
     */
    int getOriginYValue() {
        return this.originY * -251425913;
    }

    int getOriginYCopy() {
        return this.originY * -1578082389;
    }

    int[][] getDistancesCopy() {
        return this.distances;
    }

    int[][] getCostsCopy() {
        return this.costs;
    }

    int getOriginYCopy2() {
        return this.originY * 2115072624;
    }

    /**
     * The first dimension is the width, so distances.length is the width and distances[0].length
     * is the height. The keys and values size comes from Skeleton.nextPowerOfTwo of a quarter of
     * the cell count, using integer division; a 10 by 10 grid passes 25.
     */
    DistanceTable(int width, int height) {
        this.distances = new int[width][height];
        this.costs = new int[width][height];
        int size = Skeleton.nextPowerOfTwo(width * height / 4, -59060108);
        this.keys = new int[size];
        this.values = new int[size];
        this.mask = (size - 1) * -1192615383;
    }

    /**
     * Returns the first dimension, which is the width given to the constructor.
     */
    int getRowCount(int dummy) {
        try {
            return this.distances.length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.af(" + ')');
        }
    }

    int getRowCountRaw() {
        return this.distances.length;
    }

    int getRowCountAlt() {
        return this.distances.length;
    }

    int[][] getDistancesView() {
        return this.distances;
    }

    int[][] getCostsView(int dummy) {
        try {
            return this.costs;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.ab(" + ')');
        }
    }

    int getMaskValue() {
        return this.mask * 476947213;
    }

    int[] getKeysView(int dummy) {
        try {
            return this.keys;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.ac(" + ')');
        }
    }

    int getMaskCopy() {
        return this.mask * -1566139879;
    }

    int getOriginY() {
        return this.originY * -251425913;
    }

    /**
     * Stores the origin with the same encoding as setOrigin. The index argument takes no part in
     * the result.
     */
    void setPositionWithIndex(int x, int y, int index) {
        try {
            this.originX = x * -1282086921;
            this.originY = y * -925349321;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.al(" + ')');
        }
    }

    int getOriginX(byte dummy) {
        try {
            return this.originX * 1470630343;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.aj(" + ')');
        }
    }

    int getYLevelOrOriginY(int dummy) {
        try {
            return this.originY * -251425913;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.az(" + ')');
        }
    }

    int[][] getDistancesRaw(int dummy) {
        try {
            return this.distances;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.at(" + ')');
        }
    }

    int[][] getCostsRaw() {
        return this.costs;
    }

    int[][] getCostsAlt() {
        return this.costs;
    }

    int getOriginYRaw() {
        return this.originY * -639334441;
    }

    int[][] getDistancesAlt() {
        return this.distances;
    }

    /**
     * Returns the height. A table built with width zero makes distances[0] throw, and the catch
     * wraps that exception.
     */
    int getColumnCount(int dummy) {
        try {
            return this.distances[0].length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.aa(" + ')');
        }
    }

    /**
     * Returns the keys array itself, so any writes by the caller change this table.
     */
    int[] getKeysCopy() {
        return this.keys;
    }

    int[] getKeysAlt() {
        return this.keys;
    }

    int[] getValuesRaw() {
        return this.values;
    }

    int[] getValuesView(int dummy) {
        try {
            return this.values;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.ao(" + ')');
        }
    }

    int[] getValuesCopy() {
        return this.values;
    }

    /**
     * Shares its constant with getMaskCopy and getMaskAlt, while getMaskValue uses a different
     * one.
     */
    int getMaskView(int dummy) {
        try {
            return this.mask * -1566139879;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ji.ah(" + ')');
        }
    }

    int getMaskAlt() {
        return this.mask * -1566139879;
    }

    int[] getValuesAlt() {
        return this.values;
    }

    int[] getValuesAlt2() {
        return this.values;
    }

    /**
     * Uses the same encoding as setOrigin. Whichever of the three setters runs last fixes the
     * origin.
     */
    void setCursor(int x, int y) {
        this.originX = x * -1282086921;
        this.originY = y * -925349321;
    }
}
