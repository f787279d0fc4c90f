/*
 * Reads one bone from a buffer: its parent index, then a fixed number of 16-float matrices.
 */
package unnamed;

/**
 * One bone of a skeleton's bone block (FrameSet): the index of the bone it hangs from (linkIndex,
 * read as 1589988821 * linkIndex; negative for a root bone), that bone once the set is linked,
 * and its rest transforms, one 4 by 4 float matrix for each of the block's transform count.
 */
public class LocationBuilder {
   int linkIndex;
   LocationBuilder link;
   /**
    * transforms[i] holds the 16 floats of matrix i in the order they were read.
    */
   float[][] transforms;
   // the tile y npc positions are sent from (NpcSyncHandler, revision 222 on), read as
   // 1642842793 * baseY
   static int baseY;

   /**
    * Reads the parent index (a signed short) and then transformCount matrices of 16 floats each.
    */
   LocationBuilder(int transformCount, Buffer buffer, boolean unused) {
      // The parent index comes first, so the matrices start at the next byte; it is stored through
      // its multiplier.
      this.linkIndex = buffer.readShort(0) * 553747325;
      this.transforms = new float[transformCount][16];

      for(int i = 0; i < transformCount; ++i) {
         for(int j = 0; j < 16; ++j) {
            this.transforms[i][j] = buffer.readFloat(0);
         }
      }

   }
}
