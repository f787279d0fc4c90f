/*
 * Declares the single indexed read that PixelSource takes its values through.
 */
package unnamed;

/**
 * An int source indexed by position; PixelSource reads through it.
 */
public interface Pixels {
   int get(int index, int guard);
}
