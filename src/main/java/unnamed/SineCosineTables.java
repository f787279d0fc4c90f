/*
 * Builds sine and cosine tables of 2048 entries, scaled by 65536, once when the class loads. A
 * quarter turn is index 512, where SIN holds 65536. The constructor throws, so the tables are
 * reached only statically.
 */
package unnamed;

public class SineCosineTables {

    public static final int SIZE_1024 = 1024;
    public static final int SIZE_2048 = 2048;
    public static final int SIZE_65536 = 65536;
    public static final int MASK_2047 = 2047;
    public static final int SIZE_128 = 128;
    public static final int SIZE_512 = 512;
    public static final int SIZE_1536 = 1536;

    static final int[] SIN;
    static final int SHIFT_23 = 23;
    static final int[] COS;

    static {
        int size = 2048;
        // Each index advances by 2π/2048, and the int cast truncates fractional results toward
        // zero.
        double scale = 2.0D * Math.PI / (double)size;
        SIN = new int[size];
        COS = new int[size];
        for(int i = 0; i < size; ++i) {
            SIN[i] = (int)(65536.0D * Math.sin((double)i * scale));
            COS[i] = (int)(65536.0D * Math.cos(scale * (double)i));
        }
    }

    SineCosineTables() throws Throwable {
        throw new Error();
    }

}
