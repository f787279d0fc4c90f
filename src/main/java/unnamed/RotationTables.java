/*
 * Builds sine and cosine tables of 16384 entries, scaled by 16384, once in a static initializer.
 * Each lookup masks the angle with 16383, so any int, including a negative one, wraps into the
 * table. The angle helpers convert atan2(x, y) into the same 16384-unit circle. The constructor
 * throws, so the class is used only through its static members.
 */
package unnamed;

public class RotationTables {
    public static final int TABLE_MASK = 16383;
    static final int[] SIN;
    static final int[] COS;
    static final int SIZE = 16384;

    static {
        int var0 = 16384;
        // Each entry steps by 2π/16384; entry 4096 is a quarter turn, so SIN[4096] is 16384. The
        // int cast truncates toward zero.
        double var1 = 2.0D * Math.PI / (double)var0;
        SIN = new int[var0];
        COS = new int[var0];

        for(int var3 = 0; var3 < var0; ++var3) {
            SIN[var3] = (int)(16384.0D * Math.sin((double)var3 * var1));
            COS[var3] = (int)(16384.0D * Math.cos(var1 * (double)var3));
        }

    }

    public static int cos(int alpha) {
        // For example, -1 & 16383 is 16383, which is the last entry.
        return COS[alpha & 16383];
    }

    static int lookupTable(int index, byte guard) {
        try {
            // An out-of-range index raises a RuntimeException, which is rethrown wrapped with a
            // tag.
            return DataTables.values[index];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ti.al(" + ')');
        }
    }

    public static int angle(int x, int y) {
        // The multiplier equals 16384/(2π). Because x is passed first, x=1, y=0 gives π/2, which
        // is 4096; a result of -4096 masks to 12288.
        return (int)Math.round(Math.atan2((double)x, (double)y) * 2607.5945876176133D) & 16383;
    }

    public static int angleFromSine(int x, int y) {
        return (int)Math.round(Math.atan2((double)x, (double)y) * 2607.5945876176133D) & 16383;
    }

    public static int angleFromCosine(int x, int y) {
        return (int)Math.round(Math.atan2((double)x, (double)y) * 2607.5945876176133D) & 16383;
    }

    public static int angleFromPoint(int x, int y) {
        return (int)Math.round(Math.atan2((double)x, (double)y) * 2607.5945876176133D) & 16383;
    }

    public static int sin(int alpha) {
        return SIN[alpha & 16383];
    }

    RotationTables() throws Throwable {
        throw new Error();
    }

    public static int cosUnwrapped(int alpha) {
        return COS[alpha & 16383];
    }

    public static int cosWrapped(int alpha) {
        return COS[alpha & 16383];
    }
}
