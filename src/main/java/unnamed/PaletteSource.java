/*
 * Declares three getters only; every implementer supplies all three.
 */
package unnamed;

/**
 * Parallel colour and alpha lists that a TexturePalette copies from.
 */
public interface PaletteSource {
   boolean hasEntries(short guard);

   int[] getColors(byte guard);

   short[] getAlphas(int guard);
}
