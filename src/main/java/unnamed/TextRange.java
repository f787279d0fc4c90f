/*
 * Represents a half-open run of cells inside a WrappedText buffer, from start up to but not
 * including end. It answers the run's length, its cells and text, and where drawing of its last
 * character ends. Offsets passed in are relative to start and are mapped onto buffer indices. The
 * width of the last cell comes from the buffer's font table, with substitutions for masked cells,
 * newlines, tabs and zero-width glyphs. The end position adds that width to the last cell's x on
 * its row, and several methods repeat these computations under other names.
 */
package unnamed;

public class TextRange {
   int start = 0;
   static CacheEntry2 font;
   int end = 0;
   WrappedText buffer;

   /**
    * Returns the cell at an offset from start, or null when the offset is negative or not below
    * the length. With start 5, offset 2 reads buffer cell 7.
    */
   public TextCell charAt(int i) {
      return i >= 0 && i < this.length(-1099508972) ?
         this.buffer.getCell(-435297999 * this.start + i, (byte) 94) : null;
   }

   /**
    * Both bounds are stored multiplied by constants, and the other methods multiply again when
    * reading them.
    */
   TextRange(WrappedText buffer, int startIndex, int endIndex) {
      this.buffer = buffer;
      this.start = startIndex * -1803823151;
      this.end = endIndex * 621547611;
   }

   /**
    * True when the buffer's mask mode is 2. In mode 1 it is true unless the buffer is enabled and
    * i is the index of the range's last cell. A non-negative byte argument makes the call throw
    * IllegalStateException.
    */
   boolean shouldStop(int i, byte b) {
      try {
         if (this.buffer.getMaskChar(1717407572) == 2) {
            return true;
         } else {
            if (b >= 0) {
               throw new IllegalStateException();
            } else {
               return this.buffer.getMaskChar(1209251052) == 1
                      && (!this.buffer.enabled || i != this.end * -7168045 - 1)
                  ? true
                  : false;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.al(" + ')');
      }
   }

   public boolean isZeroLength(int i) {
      try {
         boolean z;
         if (this.end * -7168045 == this.start * -435297999) {
            if (i == 1467235737) {
               throw new IllegalStateException();
            }

            z = true;
         } else {
            z = false;
         }

         return z;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.aj(" + ')');
      }
   }

   /**
    * Returns end minus start, so a range from 3 to 8 has length 5.
    */
   public int length(int i) {
      try {
         return this.end * -7168045 - this.start * -435297999;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.az(" + ')');
      }
   }

   /**
    * Decides whether a cell is measured with the substitute width at index 42 of the font table.
    * In mask mode 2 every cell is, in mode 0 none is, and in other modes every cell except the
    * buffer's last one is. The callers here always pass the constant that avoids the exception.
    */
   boolean isSegmentBreak(TextCell cell, int i) {
      try {
         if (2 == this.buffer.maskChar * 689064625) {
            if (i != 833622859) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if (this.buffer.maskChar * 689064625 == 0) {
            if (i != 833622859) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (this.buffer.getLastCell((byte) 0) != cell) {
            if (i != 833622859) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.af(" + ')');
      }
   }

   /**
    * Measures the range's last cell. An empty range or a trailing newline gives 0, and a masked
    * cell gives the substitute width. Otherwise the font's width for that character is used, and a
    * width of 0 falls back to the entry at index 32, tripled for a tab. Example: if index 32 holds
    * 4, a tab measures 12.
    */
   int charWidth(byte b) {
      try {
         if (this.isZeroLength(-2137181403)) {
            if (b >= 2) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            TextCell cell = this.buffer.getCell(this.end * -7168045 - 1, (byte) 120);
            if (cell.character == '\n') {
               if (b >= 2) {
                  throw new IllegalStateException();
               }

               return 0;
            } else if (this.isSegmentBreak(cell, 833622859)) {
               return this.buffer.font.charWidths[42];
            } else {
               int width = this.buffer.font.charWidths[cell.character];
               if (width == 0) {
                  if (b >= 2) {
                     throw new IllegalStateException();
                  } else if (cell.character == '\t') {
                     if (b >= 2) {
                        throw new IllegalStateException();
                     }

                     return 3 * this.buffer.font.charWidths[32];
                  } else {
                     return this.buffer.font.charWidths[32];
                  }
               } else {
                  return width;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.aa(" + ')');
      }
   }

   /**
    * Returns the x just past the last cell, paired with that cell's row. With the last cell at x
    * 20 and a width of 6, the first value is 26. An empty range gives (0, 0).
    */
   public Pair getEndPosition(int i) {
      try {
         if (this.isZeroLength(-261074722)) {
            if (i <= 1059061885) {
               throw new IllegalStateException();
            }

            return new Pair(0, 0);
         } else {
            TextCell cell = this.buffer.getCell(-7168045 * this.end - 1, (byte) 123);
            return new Pair(cell.x * -904289963 + this.charWidth((byte) -61), cell.row * 1903280397);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.at(" + ')');
      }
   }

   /**
    * Looks up an offset like charAt, but only while i1 stays below a fixed constant; otherwise a
    * non-negative i throws. A negative i returns null.
    */
   public TextCell cellAt(int i, int i1) {
      try {
         if (i >= 0) {
            if (i1 >= -916203889) {
               throw new IllegalStateException();
            }

            if (i < this.length(-1166176659)) {
               return this.buffer.getCell(-435297999 * this.start + i, (byte) 83);
            }

            if (i1 >= -916203889) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.ab(" + ')');
      }
   }

   /**
    * Concatenates the characters of cells start through end - 1 into a builder sized to the
    * length. An empty range returns an empty string without reading the buffer.
    */
   public String getText() {
      if (this.isZeroLength(-1579367514)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.length(1854703829));

         for (int i = this.start * -435297999; i < this.end * -7168045; i++) {
            builder.append(this.buffer.getCell(i, (byte) 98).character);
         }

         return builder.toString();
      }
   }

   /**
    * Runs the same test as shouldStop without the argument check, and canMovePrevious below
    * repeats it.
    */
   boolean canMoveNext(int i) {
      return this.buffer.getMaskChar(1075807042) == 2
         || this.buffer.getMaskChar(1764526515) == 1 && (!this.buffer.enabled || i != this.end * -7168045 - 1);
   }

   boolean canMovePrevious(int i) {
      return this.buffer.getMaskChar(1098427828) == 2
         || this.buffer.getMaskChar(1500869392) == 1 && (!this.buffer.enabled || i != this.end * -7168045 - 1);
   }

   /**
    * Runs the same test as isZeroLength, as does atStart.
    */
   public boolean isCollapsed() {
      return this.end * -7168045 == this.start * -435297999;
   }

   public boolean atStart() {
      return this.end * -7168045 == this.start * -435297999;
   }

   public int span() {
      return this.end * -7168045 - this.start * -435297999;
   }

   /**
    * Returns the same text as getText(). The argument must exceed a fixed constant or the call
    * throws, and runtime exceptions are wrapped with this method's tag.
    */
   public String getText(int i) {
      try {
         if (this.isZeroLength(-956533783)) {
            if (i <= 1871585201) {
               throw new IllegalStateException();
            }

            return "";
         } else {
            StringBuilder builder = new StringBuilder(this.length(-752298220));

            for (int i1 = this.start * -435297999; i1 < this.end * -7168045; i1++) {
               if (i <= 1871585201) {
                  throw new IllegalStateException();
               }

               builder.append(this.buffer.getCell(i1, (byte) 123).character);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.ak(" + ')');
      }
   }

   /**
    * Takes the same measurement as charWidth without the argument checks, and widthAfter repeats
    * it.
    */
   int widthBefore() {
      if (this.isZeroLength(1993483777)) {
         return 0;
      } else {
         TextCell cell = this.buffer.getCell(this.end * -7168045 - 1, (byte) 103);
         if (cell.character == '\n') {
            return 0;
         } else {
            if (this.isSegmentBreak(cell, 833622859)) {
               return this.buffer.font.charWidths[42];
            }

            int width = this.buffer.font.charWidths[cell.character];
            if (width == 0) {
               if (cell.character == '\t') {
                  return 3 * this.buffer.font.charWidths[32];
               }

               return this.buffer.font.charWidths[32];
            }

            return width;
         }
      }
   }

   int widthAfter() {
      if (this.isZeroLength(13682679)) {
         return 0;
      } else {
         TextCell cell = this.buffer.getCell(this.end * -7168045 - 1, (byte) 104);
         if (cell.character == '\n') {
            return 0;
         } else {
            if (this.isSegmentBreak(cell, 833622859)) {
               return this.buffer.font.charWidths[42];
            }

            int width = this.buffer.font.charWidths[cell.character];
            if (width == 0) {
               if (cell.character == '\t') {
                  return 3 * this.buffer.font.charWidths[32];
               }

               return this.buffer.font.charWidths[32];
            }

            return width;
         }
      }
   }

   /**
    * Gives the same result as getEndPosition.
    */
   public Pair pointAfter() {
      if (this.isZeroLength(-2045212585)) {
         return new Pair(0, 0);
      } else {
         TextCell cell = this.buffer.getCell(-7168045 * this.end - 1, (byte) 94);
         return new Pair(cell.x * -904289963 + this.charWidth((byte) -12), cell.row * 1903280397);
      }
   }

   /**
    * Returns the same value as length and span.
    */
   public int remaining() {
      return -7168045 * this.end - this.start * -435297999;
   }

   /**
    * Performs the same bounds-checked lookup as charAt.
    */
   public TextCell cellAtOffset(int i) {
      return i >= 0 && i < this.length(-729004398) ?
         this.buffer.getCell(-435297999 * this.start + i, (byte) 119) : null;
   }
}
