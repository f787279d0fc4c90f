package unnamed;

/**
 * A palette sprite: width by height palette indices in pixels, drawn at offsetX, offsetY inside a
 * canvasWidth by canvasHeight frame.
 */
public final class CacheEntry2 {
   public byte[] pixels;
   public int[] palette;
   public int canvasWidth;
   public int canvasHeight;
   public int offsetX;
   public int offsetY;
   public int width;
   public int height;
}
