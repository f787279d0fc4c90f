package unnamed;

/**
 * Reads one int value by index.
 */
public interface PixelReader {
   int getPixel(int index);
}
