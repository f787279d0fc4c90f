/*
 * Holds one laid-out character of a wrapped text. The title screen's mute sprites are kept here as
 * a static field, apart from the instances.
 */
package unnamed;

/**
 * One character of a WrappedText with its laid-out position: x from the row's alignment anchor
 * and row, the top of its row in pixels.
 */
public class TextCell {
   // The title screen's mute button sprites.
   static CacheEntry2[] titleMute;
   char character;
   // read as -904289963 * x
   int x;
   // read as 1903280397 * row
   int row;

   TextCell() {
   }
}
