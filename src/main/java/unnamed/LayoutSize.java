/*
 * Provides two fixed layout sizes; only the last two constructor arguments are kept, each scaled
 * by its own constant into width and height, and the first four are ignored.
 */
package unnamed;

public class LayoutSize {

    static final LayoutSize SMALL = new LayoutSize(51, 27, 800, 0, 16, 16);
    static final LayoutSize LARGE = new LayoutSize(25, 28, 800, 656, 40, 40);
    final int width;
    final int height;
    public static final int COUNT = 2;


    LayoutSize(int a, int b, int c, int d, int widthIn, int heightIn) {
		width = widthIn * -221996923;
		height = heightIn * -2087953777;
	}

    /**
     * Each of the three values methods returns a new array holding SMALL then LARGE.
     */
    static LayoutSize[] values() {
        return new LayoutSize[]{SMALL, LARGE};
    }

    /**
     * Runs the pending action through ClientScriptEntry.runCallback with fixed arguments; the int
     * parameter is unused.
     */
    public static void showDialog(PendingAction pendingAction, int i) {
        try {
            ClientScriptEntry.runCallback(pendingAction, 500000, 475000, (byte) -79);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "oq.ak(" + ')');
        }
    }

    static LayoutSize[] values3() {
        return new LayoutSize[]{SMALL, LARGE};
    }

    static LayoutSize[] values2() {
        return new LayoutSize[]{SMALL, LARGE};
    }
}
