package unnamed;

/**
 * A type PixelSource implements; nothing reads through it.
 */
public interface PixelReader {
}
