/*
 * Holds two integers that the DataCodec read and write hooks fill from a Buffer and send out
 * through ByteOutput.writePair, and also turns a base-37 long into a capitalized display string.
 * Each of the three read variants takes two var-ints in the same order, primary then secondary,
 * and each of the three write variants emits them as one pair. The header, body and mode forms
 * therefore share one layout, and the mode argument is not read by either mode variant.
 */
package unnamed;

public class LocationMessage extends DataCodec {
   int secondaryValue;
   final UpdateGroup owner;
   static String[] names;
   static int sharedCounter;
   int primaryValue;
   public static final int SIZE = 12;

   LocationMessage(UpdateGroup owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      // Both fields are kept multiplied by a constant, and the write methods multiply them by
      // other constants before output, so any new reader or writer must apply the same factors.
      this.primaryValue = buffer.readVarInt((byte) 48) * 1555258131;
      this.secondaryValue = buffer.readVarInt((byte) 111) * 1495593857;
   }

   @Override
   void writeWithMode(ByteOutput loader, byte mode) {
      try {
         loader.writePair(774154011 * this.primaryValue, this.secondaryValue * -73970559, -1409476652);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ga.al(" + ')');
      }
   }

   @Override
   void writeBody(ByteOutput loader) {
      loader.writePair(774154011 * this.primaryValue, this.secondaryValue * -73970559, -1409476652);
   }

   @Override
   void readBody(Buffer buffer) {
      this.primaryValue = buffer.readVarInt((byte) 105) * 1555258131;
      this.secondaryValue = buffer.readVarInt((byte) 90) * 1495593857;
   }

   @Override
   void readWithMode(Buffer buffer, int mode) {
      try {
         this.primaryValue = buffer.readVarInt((byte) 92) * 1555258131;
         this.secondaryValue = buffer.readVarInt((byte) 119) * 1495593857;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ga.ak(" + ')');
      }
   }

   @Override
   void writeHeader(ByteOutput loader) {
      loader.writePair(774154011 * this.primaryValue, this.secondaryValue * -73970559, -1409476652);
   }

   /**
    * Returns null for zero, for negatives, for values at or beyond the upper bound, and for values
    * whose lowest base-37 digit is 0.
    */
   public static String toBase37Name(long encoded) {

      try {
         if (encoded > 0L && encoded < 6582952005840035281L) {
            if (encoded % 37L == 0L) {
               return null;
            } else {
               int length = 0;

               // Counts the base-37 digits first so the builder is sized once; for example, 1400
               // divides to 37, then 1, then 0, which is three digits.
               for (long remaining = encoded; remaining != 0L; remaining /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               while (0L != encoded) {
                  long previous = encoded;
                  encoded /= 37L;
                  // Digits come out least significant first: 1400 yields indexes 31, 0 and 1,
                  // which the reverse below turns into CHARS[1], CHARS[0], CHARS[31].
                  char c = CharTable.CHARS[(int) (previous - encoded * 37L)];
                  // An underscore uppercases the character appended just before it, which ends up
                  // after it once the builder is reversed, and is itself written as char 160, the
                  // no-break space.
                  if (c == '_') {
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     c = 160;
                  }

                  builder.append(c);
               }

               builder.reverse();
               // After the reverse, index 0 holds the most significant digit's character, which is
               // always capitalized.
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ga.ak(" + ')');
      }
   }
}
