/*
 * Holds the rasterizer's clip rectangle and projection state, exposed through the
 * RSRasterizerFields getters and setters. The state covers a clip width and height, a midpoint
 * inside them, the distances from that midpoint to each edge, and a clipped flag, zoom, alpha and
 * pixel buffer. setClipRect and the centerClipRect methods both recompute the midpoint first and
 * then derive all four edge distances from it, so clipWidth and clipHeight must hold their final
 * values before either is called. The updateClipped methods set the flag that isClipped reports.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerFields;

public class RasterClip implements RSRasterizerFields {

    /**
     * Written by the updateClipped methods and setClipped, and read back through isClipped.
     */
    boolean clipped = false;

    public int zoom;

    int clipMidX;

    int clipNegativeMidX;

    /**
     * Gives the constructor its starting zoom and, doubled, the pixel buffer length of 1024 ints.
     */
    static final int bufferSize = 512;

    static final int halfBufferSize = 128;

    int clipMidY;

    int clipWidth;

    int clipHeight;

    int clipMidX2;

    int clipNegativeMidY;

    int clipMidY2;

    int[] pixelBuffer;

    static final float baseScale = 75.0f;

    static final float nearLimit = 9925.0F;

    static final float farLimit = 10000.0F;

    /**
     * Equals farLimit / nearLimit, that is 10000 / 9925 ≈ 1.0075567.
     */
    static final float projectionRatio = 1.0075567F;

    /**
     * Equals baseScale × projectionRatio, that is 75 × 1.0075567 ≈ 75.56675.
     */
    static final float focalScale = 75.56675F;

    public boolean visible = true;

    int alpha = 0;

    public TextureSource scene;

    // The farthest depth the scene draws to; the scene renderer sets it around each draw.
    int depthLimit;

    /**
     * Puts the midpoint at (centerX - offsetX, centerY - offsetY) and measures the edges from it.
     * For clipWidth 765, centerX 400 and offsetX 10, clipMidX is 390, clipNegativeMidX is -390 and
     * clipMidX2 is 375. The midpoint is not held inside the clip area, so a midpoint past
     * clipWidth makes clipMidX2 negative.
     */
    void setClipRect(int centerX, int offsetX, int centerY, int offsetY) {
        this.clipMidX = centerX - offsetX;
        this.clipMidY = centerY - offsetY;
        this.clipNegativeMidX = -this.clipMidX;
        this.clipMidX2 = this.clipWidth - this.clipMidX;
        this.clipNegativeMidY = -this.clipMidY;
        this.clipMidY2 = this.clipHeight - this.clipMidY;
    }

    /**
     * Integer division gives the odd pixel to the right and bottom side: for clipWidth 765,
     * clipMidX is 382, clipNegativeMidX is -382 and clipMidX2 is 383.
     */
    void centerClipRect() {
        this.clipMidX = this.clipWidth / 2;
        this.clipMidY = this.clipHeight / 2;
        this.clipNegativeMidX = -this.clipMidX;
        this.clipMidX2 = this.clipWidth - this.clipMidX;
        this.clipNegativeMidY = -this.clipMidY;
        this.clipMidY2 = this.clipHeight - this.clipMidY;
    }

    // All three coordinates are tested against the clip width.
    void updateClippedA(int x1, int x2, int x3) {
        // The bounds are inclusive. With clipWidth 512, the values 0 and 512 leave the flag false,
        // while -1 or 513 in any of the three positions sets it.
        this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0 || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
    }

    void updateClippedB(int x1, int x2, int x3) {
        this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0 || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
    }

    /**
     * clipWidth and clipHeight stay 0 here, so centering before they are assigned gives a midpoint
     * and edge distances of 0.
     */
    RasterClip() {
        this.zoom = this.bufferSize;
        this.pixelBuffer = new int[this.bufferSize * 2];
    }

    /**
     * Computes exactly what centerClipRect does, and the C and D variants below do the same.
     */
    void centerClipRectB() {
        this.clipMidX = this.clipWidth / 2;
        this.clipMidY = this.clipHeight / 2;
        this.clipNegativeMidX = -this.clipMidX;
        this.clipMidX2 = this.clipWidth - this.clipMidX;
        this.clipNegativeMidY = -this.clipMidY;
        this.clipMidY2 = this.clipHeight - this.clipMidY;
    }

    void centerClipRectC() {
        this.clipMidX = this.clipWidth / 2;
        this.clipMidY = this.clipHeight / 2;
        this.clipNegativeMidX = -this.clipMidX;
        this.clipMidX2 = this.clipWidth - this.clipMidX;
        this.clipNegativeMidY = -this.clipMidY;
        this.clipMidY2 = this.clipHeight - this.clipMidY;
    }

    void centerClipRectD() {
        this.clipMidX = this.clipWidth / 2;
        this.clipMidY = this.clipHeight / 2;
        this.clipNegativeMidX = -this.clipMidX;
        this.clipMidX2 = this.clipWidth - this.clipMidX;
        this.clipNegativeMidY = -this.clipMidY;
        this.clipMidY2 = this.clipHeight - this.clipMidY;
    }

    /**
     * Same inclusive test as updateClippedA, as are the B, D and E variants.
     */
    void updateClippedC(int x1, int x2, int x3) {
        this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0 || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
    }

    void updateClippedD(int x1, int x2, int x3) {
        this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0 || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
    }

    void updateClippedE(int x1, int x2, int x3) {
        this.clipped = x1 < 0 || x1 > this.clipWidth || x2 < 0 || x2 > this.clipWidth || x3 < 0 || x3 > this.clipWidth;
    }

    public boolean isClipped() {
        return this.clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getZoom() {
        return this.zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getClipMidX() {
        return this.clipMidX;
    }

    public int getClipMidY() {
        return this.clipMidY;
    }

    public int getClipNegativeMidX() {
        return this.clipNegativeMidX;
    }

    public void setClipNegativeMidX(int clipNegativeMidX) {
        this.clipNegativeMidX = clipNegativeMidX;
    }

    public int getClipMidX2() {
        return this.clipMidX2;
    }

    public void setClipMidX2(int clipMidX2) {
        this.clipMidX2 = clipMidX2;
    }

    public int getClipNegativeMidY() {
        return this.clipNegativeMidY;
    }

    public int getClipMidY2() {
        return this.clipMidY2;
    }

    public void setClipMidY2(int clipMidY2) {
        this.clipMidY2 = clipMidY2;
    }
}
