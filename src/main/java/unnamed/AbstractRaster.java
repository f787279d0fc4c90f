/*
 * Holds an int pixel array with a width, a height and an optional float depth buffer, and hands
 * all of them to Rasterizer.setTarget when flushed, while subclasses supply the abstract drawing
 * operations. The boolean-switch methods allocate or drop the depth buffer. setTarget receives
 * whatever array is current at that moment, so a change to the buffer takes effect only after the
 * next flush.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRaster implements RSAbstractRasterProvider {
    public int[] pixels;
    static final int DEFAULT_SIZE = 1170;
    public int height;
    protected float[] zBuffer;
    public int width;

    protected AbstractRaster() {
    }

    public abstract void setPixel(int x, int y);

    /**
     * The guard argument is not read; a RuntimeException from setTarget is rethrown through
     * ExceptionWrapper.wrap, tagged with this method's name.
     */
    public final void flushPixels(int guard) {
        try {
            Rasterizer.setTarget(this.pixels, this.width * -463747397, this.height * 1871416401, this.zBuffer);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vx.aw(" + ')');
        }
    }

    public abstract void fillRect(int x, int y, int color);

    public abstract void drawSprite(int x, int y, int width, int height);

    public final void allocZBuffer(boolean enabled, byte guard) {
        try {
            // True allocates one float per pixel plus one extra entry, sized from the same width
            // and height products that getWidth and getHeight return; false releases the buffer.
            this.zBuffer = enabled ? new float[1 + -463747397 * this.width * (1871416401 * this.height)] : null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "vx.ad(" + ')');
        }
    }

    public abstract void drawRegion(int x, int y, int width, int height, int color);

    public abstract void getPixel(int x, int y);

    public abstract void clipPixel(int x, int y);

    public final void allocZBufferChecked(boolean enabled) {
        this.zBuffer = enabled ? new float[1 + -463747397 * this.width * (1871416401 * this.height)] : null;
    }

    public abstract void fillRegion(int x, int y, int width, int height);

    public int[] getPixels() {
        return this.pixels;
    }

    public int getWidth() {
        return -463747397 * this.width;
    }

    public int getHeight() {
        return this.height * 1871416401;
    }

    public final void flushPixelsAlt() {
        Rasterizer.setTarget(this.pixels, this.width * -463747397, this.height * 1871416401, this.zBuffer);
    }

    public void setRaster() {
        this.flushPixels(-1816482747);
    }

    public final void enableZBuffer(boolean enabled) {
        this.zBuffer = enabled ? new float[1 + -463747397 * this.width * (1871416401 * this.height)] : null;
    }

    /**
     * Same body as enableZBuffer: true allocates a fresh buffer and false sets it to null.
     */
    public final void disableZBuffer(boolean enabled) {
        this.zBuffer = enabled ? new float[1 + -463747397 * this.width * (1871416401 * this.height)] : null;
    }
}
