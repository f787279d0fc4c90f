/*
 * A fixed set of three alignments: TOP, CENTER and BOTTOM have values 0, 1 and 2 and indexes 1, 2
 * and 0, each stored multiplied by a constant. getId and getIdOrDefault return the index through
 * one multiplier and getFlags through another. Every values variant builds a new array in the
 * order TOP, CENTER, BOTTOM, so callers may change it freely.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements Keyed, RSVerticalAlignment {
   public static final int FLAG_MASK = 4096;
   static final VerticalAlignment BOTTOM = new VerticalAlignment(2, 0);
   static final long MASK = 2047L;
   static final VerticalAlignment TOP;
   public static final int DEFAULT_ID = 2;
   static final VerticalAlignment CENTER;
   public final int value;
   final int index;

   static {
      TOP = new VerticalAlignment(0, 1);
      CENTER = new VerticalAlignment(1, 2);
   }

   VerticalAlignment(int value, int index) {
      this.value = value * -860476649;
      this.index = 1509914477 * index;
   }

   @Override
   public int getIdOrDefault(int check) {
      try {
         return -1906955675 * this.index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ie.ak(" + ')');
      }
   }

   @Override
   public int getId() {
      return -1906955675 * this.index;
   }

   static VerticalAlignment[] values() {
      return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
   }

   static VerticalAlignment[] valuesAlt() {
      return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
   }

   @Override
   public int getFlags() {
      return -1020203429 * this.index;
   }

   static VerticalAlignment[] valuesCached() {
      return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
   }

   static VerticalAlignment[] valuesFresh() {
      return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
   }

   /**
    * Moves the login screen to index 24 and shows that screen's three ChatConstants lines.
    */
   static void showAlignmentDialog(int check) {
      try {
         ParamDefinition.updateLoginIndex(24, 1070223818);
         WorldMapSection.setConfigStrings(ChatConstants.loginIndex24Line1, ChatConstants.loginIndex24Line2, ChatConstants.loginIndex24Line3, 1937092503);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ie.ai(" + ')');
      }
   }
}
