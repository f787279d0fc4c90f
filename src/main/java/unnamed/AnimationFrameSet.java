/*
 * Decodes one animation frame from a byte array against a Skeleton. A header reader yields a count
 * and one flag byte per skeleton entry, while a second reader over the same bytes supplies the
 * translation values those flags ask for. The constructor builds transforms in static scratch
 * arrays and checks that the value reader ended at the end of data. It then copies the used prefix
 * into per-instance arrays that the getters return.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSSkeleton;

public class AnimationFrameSet implements RSAnimation {
   /**
    * Holds skeleton entry indices copied from tempIndices, not the skeleton's type codes.
    */
   int[] transformTypes;
   Skeleton skeleton = null;
   int transformCount = -1;
   int[] translatorX;
   /**
    * All instances share the four temp arrays as 500-entry scratch space. One frame can therefore
    * hold at most 500 transforms, and two constructors must not run at the same time on different
    * threads.
    */
   static int[] tempTranslatorY;
   static int[] tempTranslatorX;
   static int[] tempTranslatorZ;
   static int[] tempIndices;
   int[] translatorY;
   int[] translatorZ;
   boolean showing;

   static {
      tempIndices = new int[500];
      tempTranslatorX = new int[500];
      tempTranslatorY = new int[500];
      tempTranslatorZ = new int[500];
   }

   @Override
   public RSSkeleton getSkeleton() {
      return this.skeleton;
   }

   @Override
   public int getTransformCount() {
      return this.transformCount;
   }

   /**
    * Returns the internal array itself, so a caller that writes to it changes this frame.
    */
   @Override
   public int[] getTransformTypes() {
      return this.transformTypes;
   }

   @Override
   public int[] getTranslatorX() {
      return this.translatorX;
   }

   @Override
   public int[] getTranslatorY() {
      return this.translatorY;
   }

   @Override
   public int[] getTranslatorZ() {
      return this.translatorZ;
   }

   @Override
   public boolean isShowing() {
      return this.showing;
   }

   AnimationFrameSet(byte[] data, Skeleton skeleton) {
      this.showing = false;
      this.skeleton = skeleton;
      Buffer header = new Buffer(data);
      Buffer values = new Buffer(data);
      header.position = -1263729834;
      int count = header.readUnsignedByte(165759555);
      int lastIndex = -1;
      int transformIndex = 0;
      // The value stream starts right after the per-transform flag bytes.
      values.position = (header.position * 88109315 + count) * 1515618731;

      int i;
      for(i = 0; i < count; ++i) {
         int flags = header.readUnsignedByte(1426366982);
         if (flags > 0) {
            // Before a transform on a non-zero-type entry, the nearest earlier type-0 entry after
            // the last emitted one gets an extra zero-translation transform. Example: types {0,2}
            // with flags {0,1}; at i=1 the search finds j=0, so transforms for 0 then 1 are
            // emitted and transformCount becomes 2.
            if (this.skeleton.types[i] != 0) {
               for(int j = i - 1; j > lastIndex; --j) {
                  if (this.skeleton.types[j] == 0) {
                     tempIndices[transformIndex] = j;
                     tempTranslatorX[transformIndex] = 0;
                     tempTranslatorY[transformIndex] = 0;
                     tempTranslatorZ[transformIndex] = 0;
                     ++transformIndex;
                     break;
                  }
               }
            }

            tempIndices[transformIndex] = i;
            int defaultValue = 0;
            // Axes without a flag default to 128 on type-3 entries and to 0 otherwise. For
            // example, flags 5 on a type-3 entry reads X and Z from the value stream and sets Y to
            // 128.
            if (this.skeleton.types[i] == 3) {
               defaultValue = 128;
            }

            // Each set flag bit pulls one short from the value stream in X, Y, Z order, so the bit
            // order must match the data layout.
            if ((flags & 1) != 0) {
               tempTranslatorX[transformIndex] = values.readShort((short) 3856);
            } else {
               tempTranslatorX[transformIndex] = defaultValue;
            }

            if ((flags & 2) != 0) {
               tempTranslatorY[transformIndex] = values.readShort((short) 3856);
            } else {
               tempTranslatorY[transformIndex] = defaultValue;
            }

            if ((flags & 4) != 0) {
               tempTranslatorZ[transformIndex] = values.readShort((short) 3856);
            } else {
               tempTranslatorZ[transformIndex] = defaultValue;
            }

            lastIndex = i;
            ++transformIndex;
            // Any emitted transform on a type-5 entry marks the whole frame as showing.
            if (this.skeleton.types[i] == 5) {
               this.showing = true;
            }
         }
      }

      // If the value reader did not stop exactly at the end of data, the frame is rejected with a
      // RuntimeException and none of the instance arrays are assigned.
      if (values.position * 88109315 != data.length) {
         throw new RuntimeException();
      } else {
         this.transformCount = transformIndex;
         this.transformTypes = new int[transformIndex];
         this.translatorX = new int[transformIndex];
         this.translatorY = new int[transformIndex];
         this.translatorZ = new int[transformIndex];

         for(i = 0; i < transformIndex; ++i) {
            this.transformTypes[i] = tempIndices[i];
            this.translatorX[i] = tempTranslatorX[i];
            this.translatorY[i] = tempTranslatorY[i];
            this.translatorZ[i] = tempTranslatorZ[i];
         }

      }
   }
}
