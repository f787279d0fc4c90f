/*
 * Holds eleven style constants and static helpers that read and write shared client and worker
 * state: a crosshair marker draw, a wait on the archive worker's lock, and a surface pool reset.
 * values() and its two twins each build a fresh array of all eleven constants in declaration
 * order. Each helper rethrows any RuntimeException through ExceptionWrapper with its own tag
 * string.
 */
package unnamed;

public class DateStyle {

    /**
     * The constructor drops its argument, so LONG and WIDE (both 4) or MEDIUM and DEFAULT_STYLE
     * (both 14) are still separate, unequal instances told apart only by identity.
     */
    public static final DateStyle NONE = new DateStyle(7);
    public static final DateStyle SHORT = new DateStyle(5);
    public static final DateStyle MEDIUM = new DateStyle(14);
    public static final DateStyle LONG = new DateStyle(4);
    public static final DateStyle FULL = new DateStyle(20);
    public static final DateStyle TINY = new DateStyle(2);
    public static final DateStyle WIDE = new DateStyle(4);
    public static final DateStyle NARROW = new DateStyle(7);
    public static final DateStyle EXTRA = new DateStyle(11);
    public static final DateStyle CUSTOM = new DateStyle(6);
    public static final DateStyle DEFAULT_STYLE = new DateStyle(14);

    public static final String DATE_PATTERN = "DD/MM/YYYY and is after 01/01/1900";

    static final int MAX_ITEMS = 1000;
    public static final int FIELD_WIDTH = 15;
    static final int FIELD_COUNT = 3;

    /**
     * Draws nothing unless the crosshair type reads as 2; otherwise draws at the camera position
     * relative to the scene base and, when textDrawX is non-negative, adds sprite 0 placed 12 left
     * and 28 up from the text point.
     */
    static final void drawHoverMarker(Scene scene, int xOffset, int yOffset, int flag) {
        try {
            if(2 != client.crosshairType * -1765644963) {
                if(flag != -1485751769)
                    return;
                return;
            }

            // The shift binds after the subtraction, so the camera-minus-base difference is scaled
            // by 128 before the offset is added; a difference of 3 gives 384 plus the offset.
            ArrayUtil.drawAt(scene,
                    (client.cameraX * -841060561 - -1010690991 * scene.baseX << 7) + -2146539957 * client.cameraOffsetX,
                    (-1276653507 * client.cameraY - -854149623 * scene.baseY << 7) + -676672631 * client.cameraOffsetY,
                    1061507350 * client.cameraHeight,
                    (byte)2);

            if(1207558497 * client.textDrawX > -1) {
                if(flag != -1485751769)
                    return;
                // Cycle remainders 0 to 9 of every 20 draw the sprite and 10 to 19 skip it, so the
                // marker shows on half the ticks.
                if(-1456841351 * client.cycle % 20 < 10) {
                    if(flag != -1485751769)
                        throw new IllegalStateException();
                    ClientConstants.sprites[0]
                            .drawTransparent(xOffset + 1207558497 * client.textDrawX - 12,
                                    213058995 * client.textDrawY + yOffset - 28);
                }
            }

        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mn.jf(").append(')').toString());
        }
    }

    public static void waitOnMonitor(byte flag) {
        try {

            // The pendingCount test and the wait happen under the same lock; wait() releases it
            // until the thread is notified or interrupted, and an interrupt simply ends the wait.
            synchronized(ArchiveDiskWorker.lock) {

                if(0 != -1779711313 * ArchiveDiskWorker.pendingCount) {
                    ArchiveDiskWorker.pendingCount = 718984271;
                    ArchiveDiskWorker.waiting = true;

                    try {
                        ArchiveDiskWorker.lock.wait();
                    } catch(InterruptedException e) {
                        ;
                    }
                }

            }
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mn.al(").append(')').toString());
        }
    }

    public static DateStyle[] values() {
        return new DateStyle[]{NONE, SHORT, MEDIUM, LONG, FULL, TINY, WIDE, NARROW, EXTRA, CUSTOM, DEFAULT_STYLE};
    }

    public static DateStyle[] valuesCopy() {
        return new DateStyle[]{NONE, SHORT, MEDIUM, LONG, FULL, TINY, WIDE, NARROW, EXTRA, CUSTOM, DEFAULT_STYLE};
    }

    public static DateStyle[] valuesSorted() {
        return new DateStyle[]{NONE, SHORT, MEDIUM, LONG, FULL, TINY, WIDE, NARROW, EXTRA, CUSTOM, DEFAULT_STYLE};
    }

    static void resetPool(int size, byte flag) {
        try {
            Surface.capacity = 1415757291 * size;
            // A negative size throws NegativeArraySizeException, which the catch wraps like any
            // other runtime failure.
            Surface.pool = new Surface[size];
            Surface.count = 0;
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mn.ak(").append(')').toString());
        }
    }

    DateStyle(int i) {
    }
}
