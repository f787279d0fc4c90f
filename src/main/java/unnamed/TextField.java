package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Collections;

/**
 * Many methods take a trailing int, byte or short whose only use is in checks that throw
 * IllegalStateException, or return early, when it falls on the wrong side of a fixed value; it
 * carries no other data. Any RuntimeException is rethrown through ExceptionWrapper.wrap with a
 * label string. Several methods repeat another method's body with different guard arguments or
 * none.
 */
public class TextField {

   static final int MODE_CHAR = 0;
   static final int MODE_LINE = 1;
   static final int MODE_WORD = 2;
   public static final int MODE_NONE = 0;
   /**
    * Matches the literal 30 that the caret-visibility checks compare against: the blink counter
    * runs 0..59, so the caret shows for the first 30 ticks of each cycle and hides for the rest.
    */
   static final int BLINK_HALF_PERIOD = 30;
   /**
    * Matches case 4 of the isPrintableChar switch, which accepts digits plus k, K, m, M, b and B.
    */
   static final int CHAR_CLASS_SYMBOL = 4;
   // Integer fields hold their values multiplied by a fixed constant; reads multiply by its inverse.
   WrappedText text = new WrappedText();
   /**
    * Second buffer kept in step with text: it gets the same TextSource, the same char limit and
    * line width 1 at construction, and the storeShadow methods write strings into it; edits and
    * selection changes touch only text.
    */
   WrappedText shadowText = new WrappedText();
   /**
    * Read by the drag handlers, which decode it as 0, 1 or 2 to extend the selection by single
    * characters, by whitespace-delimited words (findWordBounds) or by newline-delimited lines
    * (findLineBounds).
    */
   int dragMode;
   /**
    * focused can only become true while this is set: every assignment to focused in this class
    * ANDs it with editable.
    */
   boolean editable;
   /**
    * Stepped modulo 60 by tickBlink and reset to 0 whenever the caret offset moves, so the caret
    * is drawn right after each move.
    */
   int blinkTick;
   /**
    * Stored by the setMaxLength methods and returned by getMaxLength; no editing step in this
    * class reads it.
    */
   int maxLength;
   /**
    * Selects the test in isPrintableChar: 1, 2, 3 and 4 pick a character check, and any other
    * value, including the constructor's 0, accepts every character.
    */
   int charClass;
   /**
    * The caret offset, the moving end of the selection; setTextValueAt writes its end argument
    * here, and typing, deletion and arrow moves start from it.
    */
   int caretLine;
   /**
    * The selection anchor offset; the selected text lies between it and caretLine in either order,
    * and equal values mean there is no selection.
    */
   int caretColumn;
   /**
    * Acts as the length cap: applyTextChanges deletes from this offset to the end whenever the
    * text is longer; setPreferredColumn and setMaxLengthAndNotify write it.
    */
   int preferredColumn;
   boolean focused = false;
   /**
    * Passed as the third argument of insertCharAt and insertText on each insertion; nothing else
    * in this class reads it, and only the constructor writes it.
    */
   int lineHeight;
   /**
    * False until a TextSource is attached; while false, setTextValueAt and setScrollPosition store
    * values unclamped and applyTextChanges does nothing, and attaching a source runs both setters
    * again so the stored values get clamped.
    */
   boolean active;
   /**
    * Visible width in pixels: ensureCaretVisible adds it to scrollX for the right edge, and
    * setScrollPosition subtracts it from the content width to get the horizontal scroll limit.
    */
   int viewX;
   /**
    * Horizontal scroll in pixels; while active it stays within 0..contentWidth - viewX + 2.
    */
   int scrollX;
   /**
    * Multi-click window: a plain pointer press restarts it, tickBlink counts it down while
    * positive, and a press at the anchor index while it is still positive counts as a repeat
    * click.
    */
   int flashTimer;
   /**
    * Vertical scroll in pixels; while active setScrollPosition keeps it within 0..contentHeight -
    * viewY + 1.
    */
   int scrollY;
   /**
    * Called through notifyChanged after the text content changes; null means no listener.
    */
   ChangeListener changeListener;
   /**
    * Called by setTextValueAt whenever the anchor or caret actually changes value.
    */
   ChangeListener selectionListener;
   /**
    * Text index of the last plain or Ctrl press; Shift presses extend from it, drags in word or
    * line mode grow from it, and repeat clicks compare against it.
    */
   int anchorX;
   /**
    * Visible height in pixels; getPageLines divides it by the line height to get how many lines a
    * page move covers.
    */
   int viewY;

   /**
    * Hands out the live buffer itself, so changes made through it skip applyTextChanges and the
    * listeners.
    */
   public WrappedText getTextBuffer() {
      return this.text;
   }

   /**
    * Advances the blink counter one place around 0..59 (59 wraps to 0) and lowers flashTimer by
    * one step while it is positive; the argument is not read.
    */
   void tickBlink(int value) {
      try {
         // Decode, add one, wrap at 60, re-encode; e.g. 29 becomes 30, which turns the caret off
         // in isCaretVisible, and 59 becomes 0, which turns it back on.
         this.blinkTick = (this.blinkTick * -1476265967 + 1) % 60 * 1032190193;
         // Counts down only while positive, so once it reaches zero the next press is treated as a
         // fresh single click.
         if (this.flashTimer * -1950948635 > 0) {
            this.flashTimer -= 1532431085;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ak(" + ')');
      }
   }

   /**
    * Grants focus only when flag is true and the field is editable, and returns whether the
    * focused state flipped. Losing focus collapses the selection onto the caret so no highlighted
    * range is left behind. value only feeds checks that throw at or below a fixed threshold.
    */
   public boolean updateFocus(boolean flag, int value) {
      try {
         boolean result;
         if (flag) {
            if (value <= -1333263023) {
               throw new IllegalStateException();
            }

            if (this.editable) {
               if (value <= -1333263023) {
                  throw new IllegalStateException();
               }

               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         // Compared before assigning so the result reports a real transition; script opcode 1140
         // uses it to decide whether to take input focus and mark the widget dirty.
         boolean changed = result != this.focused;
         this.focused = result;
         if (!this.focused) {
            if (value <= -1333263023) {
               throw new IllegalStateException();
            }

            // Both ends go to the caret offset, e.g. anchor 2 and caret 7 become 7..7.
            this.setTextValueAt(1383013209 * this.caretLine, 1383013209 * this.caretLine, 1515618731);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.al(" + ')');
      }
   }

   /**
    * True for the first 30 of every 60 blink ticks while focused; because setTextValueAt zeroes
    * the counter on every caret move, the caret is visible right after it moves.
    */
   public boolean isCaretVisible() {
      return this.checkFocused(-1204011995) && -1476265967 * this.blinkTick % 60 < 30;
   }

   /**
    * Does nothing and returns false when the argument already equals the current string. Otherwise
    * stores the filtered text, clamps the current selection and scroll to the new content, cuts to
    * the length and line caps, notifies and returns true. The equality test uses the unfiltered
    * argument, so input whose filtered form equals the current text still goes through the whole
    * update.
    */
   public boolean replaceText(String text, int value) {
      try {
         if (!this.text.getString(-540956589).equals(text)) {
            // Characters rejected by the current charClass are dropped in order, e.g. if only '1'
            // and '2' pass isPrintableChar, 'a1b2' becomes '12'.
            String filtered = this.filterText(text, 1986224271);
            this.text.setString(filtered, (byte) -98);
            // Passing the current anchor and caret back through setTextValueAt clamps them to the
            // new length, e.g. caret 9 on a new 4-character text becomes 4.
            this.setTextValueAt(this.caretColumn * -340689853, this.caretLine * 1383013209, 1515618731);
            // Re-applies the current scroll so it is clamped against the new content size.
            this.setScrollPosition(591817547 * this.scrollX, this.scrollY * 1826285097, (byte) 113);
            // Runs after the selection has been clamped; if it cuts text it clamps the selection
            // again itself.
            this.applyTextChanges(25215159);
            this.notifyChanged(-1563439830);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         // The label string is passed to ExceptionWrapper.wrap along with the caught exception.
         throw ExceptionWrapper.wrap(e, "np.az(" + ')');
      }
   }

   /**
    * Writes the string into shadowText only, with no filtering, trimming or notification, and
    * returns true; code is unused.
    */
   boolean setShadowTextA(String text, byte code) {
      try {
         this.shadowText.setString(text, (byte) -38);
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.af(" + ')');
      }
   }

   /**
    * Attaches a source to both buffers and marks the field active, then pushes the stored scroll
    * and selection back through their setters, which now clamp them. Returns true when the field
    * was inactive before, when either setter changed a value, or when trimming cut text, which
    * also notifies.
    */
   boolean setTextSource(TextSource source, int value) {
      try {
         boolean wasInactive = !this.active;
         this.text.setSource(source, -781096856);
         this.shadowText.setSource(source, -338306028);
         this.active = true;
         // The non-short-circuit | makes both setters run even when wasInactive is already true;
         // with || the values stored while inactive would stay unclamped on first activation.
         boolean changed = wasInactive | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 35) | this.setTextValueAt(-340689853 * this.caretColumn, this.caretLine * 1383013209, 1515618731);
         // The trim comes after the selection is clamped, so clamping sees the untrimmed length
         // and the trim clamps again if it cuts anything.
         if (this.applyTextChanges(25215159)) {
            this.notifyChanged(-1784793254);
            changed = true;
         }

         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.aa(" + ')');
      }
   }

   /**
    * Stores the visible width and height and clamps scroll against them; returns true when either
    * size differs from the stored one or the scroll moved. value only feeds checks that throw at
    * or below a fixed threshold.
    */
   public boolean setViewOrigin(int x, int y, int value) {
      try {
         boolean result;
         if (901723077 * this.viewX == x) {
            if (value <= 1477323382) {
               throw new IllegalStateException();
            }

            if (this.viewY * 573482059 == y) {
               result = false;
            } else {
               if (value <= 1477323382) {
                  throw new IllegalStateException();
               }

               result = true;
            }
         } else {
            result = true;
         }

         boolean changed = result;
         // Stored whether or not they changed; the change test above has already captured the old
         // values.
         this.viewX = -569126131 * x;
         this.viewY = -375192221 * y;
         // e.g. with content width 250, shrinking the width from 200 to 100 raises the horizontal
         // scroll limit from 52 to 152, while growing it lowers the limit and can pull scrollX
         // back.
         return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 80);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.at(" + ')');
      }
   }

   /**
    * Sets the char limit of both buffers, treating a negative value as Integer.MAX_VALUE, then
    * trims and notifies if the trim cut text. The result starts as whether value equals the limit
    * text reported before the call and becomes true if trimming cut anything; value2 only feeds
    * checks that throw on one fixed value.
    */
   public boolean setSelectionAnchor(int value, int value2) {
      try {
         if (value < 0) {
            if (value2 == 2126439278) {
               throw new IllegalStateException();
            }

            // A negative limit is replaced by Integer.MAX_VALUE, e.g. -1 becomes 2147483647.
            value = Integer.MAX_VALUE;
         }

         boolean changed;
         if (value == this.text.getCharLimit((byte) 103)) {
            if (value2 == 2126439278) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         boolean result = changed;
         // Both buffers get the same limit so shadowText stays in step with text.
         this.text.setCharLimit(value, (byte) -6);
         this.shadowText.setCharLimit(value, (byte) -78);
         // A lower limit can leave text longer than allowed, so the trim pass runs right after the
         // limit changes.
         if (this.applyTextChanges(25215159)) {
            if (value2 == 2126439278) {
               throw new IllegalStateException();
            }

            this.notifyChanged(-1471530927);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ab(" + ')');
      }
   }

   /**
    * Steps the caret one character right. Without flag an existing selection collapses to its
    * right end instead of moving; with flag the anchor stays put and the caret advances. At the
    * end of the text nothing happens. value only feeds checks that throw at or below a fixed
    * threshold.
    */
   public void moveCaretDown(boolean flag, int value) {
      try {
         if (this.hasSelection(1686961866)) {
            if (value <= 1962081622) {
               throw new IllegalStateException();
            }

            if (!flag) {
               if (value <= 1962081622) {
                  throw new IllegalStateException();
               }

               // e.g. anchor 3 and caret 8 collapse to 8..8, and anchor 8 and caret 3 also
               // collapse to 8..8.
               this.moveCaretTo(Math.max(this.caretColumn * -340689853, 1383013209 * this.caretLine), flag, (byte) 1);
               return;
            }
         }

         // Keeps the step within the text length; an extending move with a selection also arrives
         // here.
         if (this.caretLine * 1383013209 < this.text.getLength(354987372)) {
            this.moveCaretTo(1 + this.caretLine * 1383013209, flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bn(" + ')');
      }
   }

   /**
    * Stores the length cap and trims at once; returns true and notifies only when text was cut,
    * e.g. a cap of 5 on 'abcdefg' removes 'fg'. value2 must equal a fixed value when a trim
    * happens, or IllegalStateException is thrown.
    */
   public boolean setPreferredColumn(int value, int value2) {
      try {
         this.preferredColumn = -609930771 * value;
         if (this.applyTextChanges(25215159)) {
            if (value2 != -514506050) {
               throw new IllegalStateException();
            }

            this.notifyChanged(-2116031110);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ao(" + ')');
      }
   }

   /**
    * Shared final step of the caret moves: with flag only the caret goes to line and the anchor
    * stays, extending the selection; without it both ends go to line and any selection is cleared.
    * code must be 1 when flag is set.
    */
   void moveCaretTo(int line, boolean flag, byte code) {
      try {
         if (flag) {
            if (code != 1) {
               throw new IllegalStateException();
            }

            // The current anchor is re-passed unchanged, so only the caret end moves.
            this.setTextValueAt(this.caretColumn * -340689853, line, 1515618731);
         } else {
            this.setTextValueAt(line, line, 1515618731);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cv(" + ')');
      }
   }

   /**
    * Passes (x, y) to text.setAlignment only when each lies in 0..2 and returns its result; any
    * out-of-range value returns false without the call, e.g. (1, 3) is rejected. value only feeds
    * checks that throw on one fixed value.
    */
   public boolean setCellIfValid(int x, int y, int value) {
      try {
         boolean valid = true;
         if (x >= 0) {
            if (value == 248257908) {
               throw new IllegalStateException();
            }

            if (x > 2) {
               if (value == 248257908) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if (y >= 0) {
            if (value == 248257908) {
               throw new IllegalStateException();
            }

            if (y > 2) {
               valid = false;
            }
         } else {
            valid = false;
         }

         if (valid) {
            if (value == 248257908) {
               throw new IllegalStateException();
            } else {
               return this.text.setAlignment(x, y, 381440295);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.av(" + ')');
      }
   }

   /**
    * Forwards x to the buffer's setLineStart; y is not read.
    */
   public void setLineStart(int x, int y) {
      try {
         this.text.setLineStart(x, (byte) 0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.aq(" + ')');
      }
   }

   /**
    * Only stores the encoded value; y is not read and nothing else reacts to the change.
    */
   public void setMaxLength(int x, int y) {
      try {
         this.maxLength = 798486723 * x;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ap(" + ')');
      }
   }

   /**
    * Forwards x to the buffer's setLineWidth; y is not read, and shadowText keeps its own width.
    */
   public void setLineWidth(int x, int y) {
      try {
         this.text.setLineWidth(x, 394070821);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ae(" + ')');
      }
   }

   /**
    * Forwards the value to the buffer's setRowCount; code is not read.
    */
   public void setRowCount(int value, byte code) {
      try {
         this.text.setRowCount(value, 1570265335);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ax(" + ')');
      }
   }

   /**
    * Switches the charClass filter and re-filters the existing text with it. Only when that drops
    * characters does it store the shorter text, clamp scroll, trim and notify, returning true; a
    * class that rejects nothing leaves text and listeners untouched. code must be 8 when text is
    * dropped, or IllegalStateException is thrown.
    */
   public boolean setCharacterFilter(int value, byte code) {
      try {
         this.charClass = value * -1908533717;
         String current = this.text.getString(-712890415);
         int length = current.length();
         String filtered = this.filterText(current, 1986224271);
         // Comparing lengths is enough because filtering only removes characters: an equal length
         // means nothing was removed.
         if (filtered.length() != length) {
            if (code != 8) {
               throw new IllegalStateException();
            } else {
               this.text.setString(filtered, (byte) -127);
               // Re-applies the current scroll so it is clamped to the shorter content; the
               // selection is clamped only if the following trim cuts text.
               this.setScrollPosition(this.scrollX * 591817547, 1826285097 * this.scrollY, (byte) 6);
               this.applyTextChanges(25215159);
               this.notifyChanged(-1640339783);
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ay(" + ')');
      }
   }

   /**
    * Writes text into shadowText only, with no filtering, trimming or notification, and returns
    * true.
    */
   boolean storeShadowText(String text) {
      this.shadowText.setString(text, (byte) 1);
      return true;
   }

   /**
    * Inserts one character at the caret when the charClass filter accepts it, replacing any
    * selection first. The positions in the EditResult become the new anchor and caret, the text is
    * cut to the caps and the change listener fires. Returns true whether or not the character was
    * accepted; code must be below 2 for accepted characters.
    */
   public boolean typeCharacter(int value, byte code) {
      try {
         if (this.isPrintableChar(value, -585828203)) {
            if (code >= 2) {
               throw new IllegalStateException();
            }

            // Removes the selected range first so typing replaces it; both ends are left where the
            // range began.
            this.isActiveCheck(97219535);
            // The cast to char keeps only the low 16 bits of value.
            EditResult result = this.text.insertCharAt((char) value, this.caretLine * 1383013209, this.lineHeight * 1781594129, 1282623596);
            // The two positions from the insert result become anchor and caret through
            // setTextValueAt, which also restarts the blink and scrolls the caret into view.
            this.setTextValueAt(result.getPosition(2098017935), result.getPosition(2108155790), 1515618731);
            // The trim runs after insertion, so a character typed past the cap is inserted and
            // then cut, and the trim clamps the caret back inside the text.
            this.applyTextChanges(25215159);
            this.notifyChanged(-2095811136);
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.as(" + ')');
      }
   }

   /**
    * Backspace: removes the selection if there is one; otherwise, with the caret past 0, deletes
    * the character before it and puts both ends at the offset deleteAt returns. Listeners are
    * notified before the caret moves, and no trim runs since deletion only shortens the text.
    * value only feeds a check that throws at or below a fixed threshold.
    */
   public void deleteBackward(int value) {
      try {
         if (!this.isActiveCheck(1085306021)) {
            if (1383013209 * this.caretLine > 0) {
               if (value <= -868727592) {
                  throw new IllegalStateException();
               }

               // deleteAt receives caret - 1, e.g. caret 5 deletes index 4.
               int hit = this.text.deleteAt(this.caretLine * 1383013209 - 1, 355870964);
               this.notifyChanged(-1562947484);
               this.setTextValueAt(hit, hit, 1515618731);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.aw(" + ')');
      }
   }

   /**
    * Delete key: removes the selection, or else the character at the caret when the caret is
    * before the end. A value at or below a fixed threshold makes it return without deleting the
    * character.
    */
   public void deleteForward(int value) {
      try {
         if (!this.isActiveCheck(607882521)) {
            if (1383013209 * this.caretLine < this.text.getLength(1502086520)) {
               if (value <= 968764109) {
                  return;
               }

               // The character at the caret index is removed, e.g. caret 2 in 'abcd' removes 'c'.
               int hit = this.text.deleteAt(1383013209 * this.caretLine, -1213877741);
               this.notifyChanged(-1835887060);
               this.setTextValueAt(hit, hit, 1515618731);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ad(" + ')');
      }
   }

   /**
    * Same step as tickBlink without the argument: blink counter around 0..59 and flashTimer
    * counted down while positive.
    */
   void advanceBlink() {
      this.blinkTick = (this.blinkTick * -1476265967 + 1) % 60 * 1032190193;
      if (this.flashTimer * -1950948635 > 0) {
         this.flashTimer -= 1532431085;
      }

   }

   /**
    * Same as setViewOrigin without guard checks; | keeps the scroll clamp running even when
    * changed is already true.
    */
   public boolean setViewOriginIfChanged(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 123);
   }

   /**
    * Same steps as applyTextChanges without guard checks: cuts text past the preferredColumn cap,
    * then whole lines past the buffer's line limit, and clamps anchor and caret if anything was
    * cut.
    */
   boolean clampSelection() {
      if (!this.isActive(388775662)) {
         return false;
      } else {
         boolean changed = false;
         if (this.text.getLength(1192247050) > this.preferredColumn * -1092299803) {
            this.text.deleteRange(this.preferredColumn * -1092299803, this.text.getLength(243409682), -149747289);
            changed = true;
         }

         int lines = this.getLineCount((byte) 120);
         if (this.text.getRowCount((byte) 53) > lines) {
            int start = this.text.offsetByLines(0, lines, -2023651292) - 1;
            this.text.deleteRange(start, this.text.getLength(-1617521054), -21691923);
            changed = true;
         }

         if (changed) {
            int end = 1383013209 * this.caretLine;
            int start = -340689853 * this.caretColumn;
            int length = this.text.getLength(1542163239);
            if (1383013209 * this.caretLine > length) {
               end = length;
            }

            if (-340689853 * this.caretColumn > length) {
               start = length;
            }

            this.setTextValueAt(start, end, 1515618731);
         }

         return changed;
      }
   }

   /**
    * Maps a press at (x, y) in view pixels to a text index, then chooses the selection from the
    * modifiers and click history: Ctrl+Shift extends by words from anchorX, Ctrl selects the word
    * under the point, Shift extends from anchorX to the point, and a plain press places the caret
    * or, when it repeats at anchorX inside the flashTimer window, selects a word or a line. An
    * inactive field treats each press as index 0.
    */
   public void handlePointerDown(int x, int y, boolean ctrl, boolean shift) {
      int hit = 0;
      if (!this.active) {
         hit = 0;
      } else {
         // View pixels plus scroll give content pixels; subtracting the alignment offset from
         // getTextOffset gives the coordinates getIndexAt expects, e.g. x 40, scrollX 100 and
         // offset 8 look up x 132.
         int pointX = x + 591817547 * this.scrollX;
         int pointY = y + this.scrollY * 1826285097;
         Pair p = this.getTextOffset((byte) 97);
         hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
      }

      // The test fails only when both Ctrl and Shift are held, which the final else handles.
      if (!ctrl || !shift) {
         if (ctrl) {
            // Records the mode that the drag handlers read back to decide how the selection grows
            // while the pointer moves.
            this.dragMode = 1397902423;
            Pair p = this.findWordBounds(hit, (byte) 37);
            this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
            // The anchor moves to the word start so later Shift presses and drags grow from this
            // word.
            this.anchorX = (Integer)p.key * 2093798945;
         } else if (shift) {
            // Shift keeps the remembered anchor and moves only the caret, so repeated Shift
            // presses all extend from the same point.
            this.setTextValueAt(this.anchorX * -1680593439, hit, 1515618731);
         } else {
            // A second plain press on the same index before the timer runs out: if the earlier
            // press left no selection it becomes a word selection, and if a range is already
            // selected, as after a word selection, it becomes a line selection.
            if (-1950948635 * this.flashTimer > 0 && this.anchorX * -1680593439 == hit) {
               if (this.caretColumn * -340689853 == 1383013209 * this.caretLine) {
                  this.dragMode = 1397902423;
                  Pair p = this.findWordBounds(hit, (byte) -4);
                  this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
               } else {
                  this.dragMode = -1499162450;
                  Pair p = this.findLineBounds(hit, 1950244930);
                  this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
               }
            } else {
               // Plain single press: collapses at the hit and remembers it as the new anchor for
               // later Shift presses and repeat clicks.
               this.dragMode = 0;
               this.setTextValueAt(hit, hit, 1515618731);
               this.anchorX = 2093798945 * hit;
            }

            // Only a plain press restarts the repeat-click window; Ctrl and Shift presses leave it
            // running.
            this.flashTimer = -343928539;
         }

      } else {
         this.dragMode = 1397902423;
         Pair p = this.findWordBounds(hit, (byte) -97);
         // The selection spans from the word around anchorX to the word around the hit, in
         // whichever direction the hit lies.
         this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) -23), p, 1738974042);
      }
   }

   /**
    * Returns source with each character rejected by isPrintableChar removed, keeping order; an
    * empty source gives an empty string without any check. code must equal a fixed value or the
    * first loop pass throws.
    */
   String filterText(String source, int code) {
      try {
         StringBuilder builder = new StringBuilder(source.length());

         for(int i = 0; i < source.length(); ++i) {
            if (code != 1986224271) {
               throw new IllegalStateException();
            }

            char c = source.charAt(i);
            if (this.isPrintableChar(c, -1663560598)) {
               if (code != 1986224271) {
                  throw new IllegalStateException();
               }

               builder.append(c);
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cl(" + ')');
      }
   }

   /**
    * Scrolls up by one line height, stopping at 0, e.g. scrollY 10 with a line height of 16 gives
    * 0.
    */
   public void scrollUpLine() {
      this.scrollY = Math.max(0, this.scrollY * 1826285097 - this.text.getLineHeight(-122448817)) * -2095573479;
   }

   /**
    * True when anchor and caret differ; value must be above a fixed threshold in that case or
    * IllegalStateException is thrown.
    */
   boolean hasSelection(int value) {
      try {
         boolean result;
         if (-340689853 * this.caretColumn != this.caretLine * 1383013209) {
            if (value <= 974330789) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ca(" + ')');
      }
   }

   /**
    * Moves or, with flag, extends the caret to offset 0.
    */
   public void moveCaretHome(boolean flag, int value) {
      try {
         this.moveCaretTo(0, flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bo(" + ')');
      }
   }

   /**
    * Moves or, with flag, extends the caret to the text length.
    */
   public void moveCaretEnd(boolean flag, int value) {
      try {
         this.moveCaretTo(this.text.getLength(-2063784179), flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bi(" + ')');
      }
   }

   /**
    * Steps the caret one character left: without flag an existing selection collapses to its left
    * end, otherwise the caret steps back by one when it is past 0. value must be below a fixed
    * threshold on these paths.
    */
   public void moveCaretUp(boolean flag, int value) {
      try {
         if (this.hasSelection(2110293122)) {
            if (value >= -173676434) {
               throw new IllegalStateException();
            }

            if (!flag) {
               if (value >= -173676434) {
                  throw new IllegalStateException();
               }

               // e.g. anchor 8 and caret 3 collapse to 3..3, as do anchor 3 and caret 8.
               this.moveCaretTo(Math.min(-340689853 * this.caretColumn, 1383013209 * this.caretLine), flag, (byte) 1);
               return;
            }
         }

         if (this.caretLine * 1383013209 > 0) {
            if (value >= -173676434) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.caretLine * 1383013209 - 1, flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bt(" + ')');
      }
   }

   /**
    * Scrolls down by one line height, capped at contentHeight - viewY and never below 0; this cap
    * is one pixel below the setScrollPosition limit. e.g. content 500, view 100, scrollY 390 and
    * line height 20 give min(400, 410) = 400.
    */
   public void scrollDown() {
      this.scrollY = Math.min(Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059), 1826285097 * this.scrollY + this.text.getLineHeight(2116472682)) * -2095573479;
   }

   /**
    * Moves to the start of the word before the caret, the key of findWordBounds at caret - 1. e.g.
    * in 'ab cd' caret 5 reads word 3..5 and goes to 3; caret 3 reads index 2, the space, whose
    * left scan reaches 0.
    */
   public void movePrevLine(boolean flag, int value) {
      try {
         if (this.caretLine * 1383013209 > 0) {
            this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine - 1, (byte) 8).key, flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bw(" + ')');
      }
   }

   /**
    * Moves to the end of the word after the caret, the value of findWordBounds at caret + 1, e.g.
    * in 'ab cd' caret 2 reads word 3..5 and goes to 5. A value at or below a fixed threshold
    * returns without moving.
    */
   public void moveNextLine(boolean flag, int value) {
      try {
         if (this.caretLine * 1383013209 < this.text.getLength(-1162876511)) {
            if (value <= -1106851120) {
               return;
            }

            this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine + 1, (byte) -10).value, flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bl(" + ')');
      }
   }

   /**
    * True when the buffer's maximum line count is above 1.
    */
   public boolean isMultiline() {
      return this.getLineCount((byte) 121) > 1;
   }

   /**
    * Moves or extends the caret one line forward through offsetByLines(caret, 1) unless it is
    * already at the end. value equal to one fixed value throws.
    */
   public void moveCaretForwardOne(boolean flag, int value) {
      try {
         if (this.caretLine * 1383013209 < this.text.getLength(1172472257)) {
            if (value == -304973002) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, 1, 841844817), flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bg(" + ')');
      }
   }

   /**
    * Moves the caret back by a page: getPageLines lines before the caret through offsetByLines,
    * e.g. view height 100 and line height 12 give 8 lines. code 10 throws when the caret is past
    * 0.
    */
   public void moveCaretWordBackward(boolean flag, byte code) {
      try {
         if (this.caretLine * 1383013209 > 0) {
            if (code == 10) {
               throw new IllegalStateException();
            }

            int pageLines = this.getPageLines((byte) 79);
            this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, 1967936248), flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bu(" + ')');
      }
   }

   /**
    * Moves the caret forward by getPageLines lines through offsetByLines; code 10 returns without
    * moving.
    */
   public void moveCaretWordForward(boolean flag, byte code) {
      try {
         if (this.caretLine * 1383013209 < this.text.getLength(371648759)) {
            if (code == 10) {
               return;
            }

            int pageLines = this.getPageLines((byte) 4);
            this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, pageLines, 369271655), flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bh(" + ')');
      }
   }

   public boolean isEditable() {
      return this.editable;
   }

   /**
    * Gets the caret's pixel position from the end of range 0..caret, then moves to the index at
    * that x and at scrollY + viewY, the bottom edge of the visible area, keeping the horizontal
    * position while jumping a screen down.
    */
   public void moveCaretToPointer(boolean flag, int value) {
      try {
         Pair p = this.text.getRange(0, 1383013209 * this.caretLine, -513536545).getEndPosition(1823555291);
         this.moveCaretTo(this.text.getIndexAt((Integer)p.key, this.scrollY * 1826285097 + 573482059 * this.viewY, -12538087), flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bp(" + ')');
      }
   }

   /**
    * Range between anchor and caret in stored order; the buffer receives them as anchor first.
    */
   public TextRange getSelection() {
      return this.text.getRange(this.caretColumn * -340689853, 1383013209 * this.caretLine, 1233883950);
   }

   /**
    * Grows from position to the nearest whitespace (space, newline or tab) on each side and
    * returns (start, end) with end exclusive; with no whitespace the ends stay 0 and the text
    * length. A position on whitespace stops the right scan at once, e.g. in 'ab cd' position 2
    * gives (0, 2) and position 4 gives (3, 5). code 14 throws.
    */
   Pair findWordBounds(int position, byte code) {
      try {
         int length = this.text.getLength(-1573523270);
         int start = 0;
         int end = length;

         int index;
         for(index = position; index > 0; --index) {
            // Looks at the character before index, so start lands just after the whitespace.
            if (this.isWhitespace(this.text.getCell(index - 1, (byte) 111).character, (byte) 51)) {
               if (code == 14) {
                  throw new IllegalStateException();
               }

               start = index;
               break;
            }
         }

         for(index = position; index < length; ++index) {
            if (code == 14) {
               throw new IllegalStateException();
            }

            // Looks at the character at index, so end lands on the whitespace itself.
            if (this.isWhitespace(this.text.getCell(index, (byte) 125).character, (byte) 90)) {
               if (code == 14) {
                  throw new IllegalStateException();
               }

               end = index;
               break;
            }
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cy(" + ')');
      }
   }

   /**
    * Puts the selected text on the clipboard as a StringSelection with no owner; nothing happens
    * when the range is empty or its text is empty. code must be 0 on the copying path.
    */
   public void copySelection(Clipboard clipboard, byte code) {
      try {
         TextRange sel = this.text.getRange(this.caretColumn * -340689853, this.caretLine * 1383013209, -2096408284);
         if (!sel.isZeroLength(-1674821640)) {
            if (code != 0) {
               throw new IllegalStateException();
            }

            String s = sel.getText(2085917085);
            if (!s.isEmpty()) {
               if (code != 0) {
                  return;
               }

               clipboard.setContents(new StringSelection(s), null);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bd(" + ')');
      }
   }

   /**
    * How many whole lines fit in the visible height; integer division, so 100 / 12 gives 8, and a
    * line height of 0 throws ArithmeticException.
    */
   int computeLineScroll() {
      return 573482059 * this.viewY / this.text.getLineHeight(1812737716);
   }

   /**
    * Inserts clipboard text at the caret, replacing any selection, when the clipboard holds string
    * data. The text is filtered by charClass first, the insert result becomes the new anchor and
    * caret, then the buffer is cut to the caps and listeners are notified. value only feeds checks
    * that throw at or below a fixed threshold.
    */
   public void pasteFromClipboard(Clipboard clipboard, int value) {
      try {
         Transferable contents = clipboard.getContents((Object)null);
         if (contents != null) {
            if (value <= -660637348) {
               throw new IllegalStateException();
            }

            if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
               if (value <= -660637348) {
                  throw new IllegalStateException();
               }

               // Any exception from fetching or inserting the data, such as an unsupported flavor
               // or an IOException, is swallowed here, so a failed paste stops silently wherever
               // it got to.
               try {
                  String s = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 1986224271);
                  this.isActiveCheck(-227732615);
                  // Inserted at the caret after the selection has been removed, so pasting over a
                  // selection replaces it.
                  EditResult result = this.text.insertText(s, 1383013209 * this.caretLine, this.lineHeight * 1781594129, 2120745423);
                  this.setTextValueAt(result.getPosition(2112300718), result.getPosition(2139437384), 1515618731);
                  this.applyTextChanges(25215159);
                  this.notifyChanged(-1724379907);
               } catch (Exception ignored) {
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bm(" + ')');
      }
   }

   /**
    * Same as scrollUpLine: up one line height, floored at 0; code is not read.
    */
   public void scrollUpClamped(byte code) {
      try {
         this.scrollY = Math.max(0, this.scrollY * 1826285097 - this.text.getLineHeight(436822323)) * -2095573479;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bq(" + ')');
      }
   }

   /**
    * Same as scrollDown: down one line height, capped at contentHeight - viewY and floored at 0.
    */
   public void scrollDownClamped(int value) {
      try {
         this.scrollY = Math.min(Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059), 1826285097 * this.scrollY + this.text.getLineHeight(950084416)) * -2095573479;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bj(" + ')');
      }
   }

   /**
    * Replaces the listener notifyChanged calls; null turns notification off.
    */
   public void setChangeListener(ChangeListener listener, int value) {
      try {
         this.changeListener = listener;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bc(" + ')');
      }
   }

   /**
    * Replaces the listener setTextValueAt calls on selection changes; null turns it off.
    */
   public void setSelectionListener(ChangeListener listener, byte code) {
      try {
         this.selectionListener = listener;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bz(" + ')');
      }
   }

   /**
    * Hands out the live main buffer.
    */
   public WrappedText getText(byte code) {
      try {
         return this.text;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ba(" + ')');
      }
   }

   /**
    * Hands out the live shadow buffer.
    */
   public WrappedText getShadowText(int value) {
      try {
         return this.shadowText;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bb(" + ')');
      }
   }

   /**
    * Same range as getSelection: anchor to caret in stored order.
    */
   public TextRange getSelectionView(byte code) {
      try {
         return this.text.getRange(this.caretColumn * -340689853, 1383013209 * this.caretLine, -487137898);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.by(" + ')');
      }
   }

   /**
    * Same selection logic as handlePointerDown, with code checks that throw at or below 2 on the
    * paths they guard.
    */
   public void handleClick(int x, int y, boolean ctrl, boolean shift, byte code) {
      try {
         int hit = 0;
         if (!this.active) {
            if (code <= 2) {
               throw new IllegalStateException();
            }

            hit = 0;
         } else {
            int pointX = x + 591817547 * this.scrollX;
            int pointY = y + this.scrollY * 1826285097;
            Pair p = this.getTextOffset((byte) 123);
            hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
         }

         if (!ctrl || !shift) {
            if (ctrl) {
               if (code <= 2) {
                  throw new IllegalStateException();
               }

               this.dragMode = 1397902423;
               Pair p = this.findWordBounds(hit, (byte) 118);
               this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
               this.anchorX = (Integer)p.key * 2093798945;
            } else if (shift) {
               if (code <= 2) {
                  throw new IllegalStateException();
               }

               this.setTextValueAt(this.anchorX * -1680593439, hit, 1515618731);
            } else {
               if (-1950948635 * this.flashTimer > 0 && this.anchorX * -1680593439 == hit) {
                  if (code <= 2) {
                     throw new IllegalStateException();
                  }

                  if (this.caretColumn * -340689853 == 1383013209 * this.caretLine) {
                     if (code <= 2) {
                        return;
                     }

                     this.dragMode = 1397902423;
                     Pair p = this.findWordBounds(hit, (byte) -23);
                     this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
                  } else {
                     this.dragMode = -1499162450;
                     Pair p = this.findLineBounds(hit, -1379107743);
                     this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
                  }
               } else {
                  this.dragMode = 0;
                  this.setTextValueAt(hit, hit, 1515618731);
                  this.anchorX = 2093798945 * hit;
               }

               this.flashTimer = -343928539;
            }
         } else {
            if (code <= 2) {
               throw new IllegalStateException();
            }

            this.dragMode = 1397902423;
            Pair p = this.findWordBounds(hit, (byte) 78);
            this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) 16), p, 632728748);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.br(" + ')');
      }
   }

   /**
    * Same as deleteForward without its guard: removes the selection, or else the character at the
    * caret if there is one.
    */
   public void deleteRemainder() {
      if (!this.isActiveCheck(2015133116)) {
         if (1383013209 * this.caretLine < this.text.getLength(-842403950)) {
            int hit = this.text.deleteAt(1383013209 * this.caretLine, -1608637655);
            this.notifyChanged(-1916243274);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same test as isCaretVisible: focused and in the first 30 of 60 blink ticks; s at or above 238
    * throws on the visible path.
    */
   public boolean isCaretShown(short s) {
      try {
         if (this.checkFocused(-1330176408)) {
            if (s >= 238) {
               throw new IllegalStateException();
            }

            if (-1476265967 * this.blinkTick % 60 < 30) {
               if (s >= 238) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cn(" + ')');
      }
   }

   /**
    * The lower end of the selection: the smaller of the anchor and the caret.
    */
   public int getSelectionStart(int value) {
      return Math.min(-340689853 * this.caretColumn, 1383013209 * this.caretLine);
   }

   /**
    * The upper end of the selection: the larger of the anchor and the caret.
    */
   public int getSelectionEnd(int value) {
      return Math.max(-340689853 * this.caretColumn, 1383013209 * this.caretLine);
   }

   /**
    * The caret offset while the caret shows in its blink cycle, otherwise -1.
    */
   public int getCursorPosition(short value) {
      return this.isCaretVisible() ? 1383013209 * this.caretLine : -1;
   }

   /**
    * Decoded caret offset, the moving end of the selection.
    */
   public int getCaretLine(int value) {
      try {
         return this.caretLine * 1383013209;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ch(" + ')');
      }
   }

   /**
    * Decoded horizontal scroll in pixels.
    */
   public int getScrollX(int value) {
      try {
         return this.scrollX * 591817547;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cs(" + ')');
      }
   }

   /**
    * Whether a TextSource has been attached and the field not deactivated since.
    */
   public boolean isActive(int value) {
      try {
         return this.active;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cd(" + ')');
      }
   }

   /**
    * Writes text into shadowText only and returns true.
    */
   boolean storeShadowAlt(String text) {
      this.shadowText.setString(text, (byte) -77);
      return true;
   }

   /**
    * Sets the char limit of both buffers, replacing a negative value with a fixed constant, then
    * trims and notifies if text was cut. The result starts as whether the value equals the
    * previous limit of text and becomes true on a trim.
    */
   public boolean setViewOriginE(int value) {
      boolean changed;
      if (value < 0) {
         value = -698331476;
         changed = value == this.text.getCharLimit((byte) 10);
      } else {
         changed = value == this.text.getCharLimit((byte) 10);
      }

      this.text.setCharLimit(value, (byte) -113);
      this.shadowText.setCharLimit(value, (byte) -30);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-2128282488);
         changed = true;
      }

      return changed;
   }

   /**
    * Returns the char limit of text rather than a selection offset.
    */
   public int getSelectionStart(short s) {
      try {
         return this.text.getCharLimit((byte) 113);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ci(" + ')');
      }
   }

   /**
    * The buffer's maximum line count, which applyTextChanges enforces by cutting extra lines.
    */
   public int getLineCount(byte code) {
      try {
         return this.text.getMaxLines(-805790122);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cc(" + ')');
      }
   }

   /**
    * Decoded length cap that applyTextChanges trims to.
    */
   public int getPreferredColumn(byte code) {
      try {
         return -1092299803 * this.preferredColumn;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cb(" + ')');
      }
   }

   /**
    * Decoded value last stored by a setMaxLength method.
    */
   public int getMaxLength(int value) {
      try {
         return 859979755 * this.maxLength;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cr(" + ')');
      }
   }

   /**
    * Returns the buffer's getVerticalAlign value.
    */
   public int getLineLength(int value) {
      try {
         return this.text.getVerticalAlign((byte) -11);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.co(" + ')');
      }
   }

   /**
    * Decoded charClass that isPrintableChar switches on.
    */
   public int getCharClass(int value) {
      try {
         return this.charClass * -1966868349;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cf(" + ')');
      }
   }

   /**
    * Moves to the end of the current line, the value of findLineBounds: the index of the next
    * newline or the text length.
    */
   public void moveCaretToLineStart(boolean flag, byte code) {
      try {
         this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 140943566).value, flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bf(" + ')');
      }
   }

   /**
    * True when the buffer's maximum line count is above 1; s at or above 302 throws on that path.
    */
   public boolean hasMultipleLines(short s) {
      try {
         boolean result;
         if (this.getLineCount((byte) 75) > 1) {
            if (s >= 302) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cz(" + ')');
      }
   }

   /**
    * Cut: when a selection exists, copies it to the clipboard and then deletes it through
    * isActiveCheck, which notifies and collapses the caret. code must be 0.
    */
   public void copyIfEditable(Clipboard clipboard, byte code) {
      try {
         if (this.hasSelection(1547961988)) {
            if (code != 0) {
               throw new IllegalStateException();
            }

            this.copySelection(clipboard, (byte) 0);
            // Deletion comes after the copy so the clipboard gets the text before it is removed.
            this.isActiveCheck(339649518);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bv(" + ')');
      }
   }

   /**
    * Same selection logic as handlePointerDown: press mapped to an index, then word, line, extend
    * or caret placement by modifiers and repeat clicks.
    */
   public void handlePointerDragAlt(int x, int y, boolean ctrl, boolean shift) {
      int hit = 0;
      if (!this.active) {
         hit = 0;
      } else {
         int pointX = x + 591817547 * this.scrollX;
         int pointY = y + this.scrollY * 1826285097;
         Pair p = this.getTextOffset((byte) 77);
         hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
      }

      if (!ctrl || !shift) {
         if (ctrl) {
            this.dragMode = 1397902423;
            Pair p = this.findWordBounds(hit, (byte) 27);
            this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
            this.anchorX = (Integer)p.key * 2093798945;
         } else if (shift) {
            this.setTextValueAt(this.anchorX * -1680593439, hit, 1515618731);
         } else {
            if (-1950948635 * this.flashTimer > 0 && this.anchorX * -1680593439 == hit) {
               if (this.caretColumn * -340689853 == 1383013209 * this.caretLine) {
                  this.dragMode = 1397902423;
                  Pair p = this.findWordBounds(hit, (byte) 65);
                  this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
               } else {
                  this.dragMode = -1499162450;
                  Pair p = this.findLineBounds(hit, -935459427);
                  this.setTextValueAt((Integer)p.key, (Integer)p.value, 1515618731);
               }
            } else {
               this.dragMode = 0;
               this.setTextValueAt(hit, hit, 1515618731);
               this.anchorX = 2093798945 * hit;
            }

            this.flashTimer = -343928539;
         }
      } else {
         this.dragMode = 1397902423;
         Pair p = this.findWordBounds(hit, (byte) 29);
         this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) -64), p, -1551441039);
      }
   }

   /**
    * Same as moveCaretDown without the guard: one character right, or collapse to the right end of
    * a selection when not extending.
    */
   public void moveCaretIfEditable(boolean flag) {
      if (this.hasSelection(1310997413)) {
         if (!flag) {
            this.moveCaretTo(Math.max(this.caretColumn * -340689853, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 < this.text.getLength(1013857183)) {
         this.moveCaretTo(1 + this.caretLine * 1383013209, flag, (byte) 1);
      }
   }

   /**
    * Forwards to the buffer's setLineWidth.
    */
   public void setLineCapacity(int value) {
      this.text.setLineWidth(value, -706181534);
   }

   void advanceBlinkAlt() {
      this.blinkTick = (this.blinkTick * -1476265967 + 1) % 60 * 1032190193;
      if (this.flashTimer * -1950948635 > 0) {
         this.flashTimer -= 1532431085;
      }

   }

   /**
    * Cuts the text to two caps after an edit: first everything past the preferredColumn length,
    * then, if the buffer has more rows than getLineCount allows, everything from just before the
    * first disallowed row. When either cut happens, anchor and caret are clamped to the new
    * length. Returns whether anything was cut; an inactive field does nothing and returns false.
    * value must equal a fixed value on the cutting paths.
    */
   boolean applyTextChanges(int value) {
      try {
         if (!this.isActive(-866416801)) {
            return false;
         } else {
            boolean changed = false;
            if (this.text.getLength(-1763555895) > this.preferredColumn * -1092299803) {
               if (value != 25215159) {
                  throw new IllegalStateException();
               }

               // e.g. cap 10 and length 14 remove indices 10..14.
               this.text.deleteRange(this.preferredColumn * -1092299803, this.text.getLength(-1426637411), -129707249);
               changed = true;
            }

            int lines = this.getLineCount((byte) 83);
            if (this.text.getRowCount((byte) 18) > lines) {
               if (value != 25215159) {
                  throw new IllegalStateException();
               }

               // Cuts from one before the offset that offsetByLines reports lines rows past 0, so
               // the character just ahead of that row goes too, e.g. a returned offset of 4
               // removes index 3 onward.
               int start = this.text.offsetByLines(0, lines, 1760719988) - 1;
               this.text.deleteRange(start, this.text.getLength(-1258091357), 586255548);
               changed = true;
            }

            if (changed) {
               if (value != 25215159) {
                  throw new IllegalStateException();
               }

               // Both ends are clamped separately, e.g. anchor 12 and caret 15 on a new length of
               // 10 become 10..10.
               int end = 1383013209 * this.caretLine;
               int start = -340689853 * this.caretColumn;
               int length = this.text.getLength(581426490);
               if (1383013209 * this.caretLine > length) {
                  end = length;
               }

               if (-340689853 * this.caretColumn > length) {
                  start = length;
               }

               this.setTextValueAt(start, end, 1515618731);
            }

            return changed;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cg(" + ')');
      }
   }

   /**
    * Selects the whole text: anchor 0, caret at the length.
    */
   public void moveCaretToEnd() {
      this.setTextValueAt(0, this.text.getLength(-21097814), 1515618731);
   }

   /**
    * The buffer's alignment offsets for the current view size, the same pair getTextOffset
    * returns.
    */
   Pair getViewPoint() {
      int offsetX = this.text.alignOffsetX(this.viewX * 901723077, -771143131);
      int offsetY = this.text.alignOffsetY(573482059 * this.viewY, (short)-2596);
      return new Pair(offsetX, offsetY);
   }

   /**
    * Scrolls the least amount needed for a box around the caret to fit the view. The caret's pixel
    * position comes from the end of range 0..caret, and the box runs 10 px either side
    * horizontally and from 3 px above to 3 px past the line height vertically. Each axis moves
    * only when the box crosses an edge, the left or top edge checked first, and setScrollPosition
    * clamps the result. value must equal a fixed value on the scrolling paths.
    */
   void ensureCaretVisible(int value) {
      try {
         Pair p = this.text.getRange(0, 1383013209 * this.caretLine, -2040902438).getEndPosition(1532199286);
         int rowHeight = this.text.getLineHeight(614500413);
         int left = (Integer)p.key - 10;
         int right = 20 + left;
         int top = (Integer)p.value - 3;
         int bottom = 6 + top + rowHeight;
         int viewLeft = this.scrollX * 591817547;
         int viewRight = 901723077 * this.viewX + viewLeft;
         int viewTop = this.scrollY * 1826285097;
         int viewBottom = viewTop + 573482059 * this.viewY;
         int newScrollX = 591817547 * this.scrollX;
         int newScrollY = this.scrollY * 1826285097;
         if (left < viewLeft) {
            if (value != 1995706413) {
               throw new IllegalStateException();
            }

            // Box starts left of the view: scroll so its left edge sits on the view's left edge.
            newScrollX = left;
         } else if (right > viewRight) {
            if (value != 1995706413) {
               throw new IllegalStateException();
            }

            // e.g. caret x 250, view width 200 and scrollX 0: the box 240..260 passes 200, so
            // scrollX becomes 60 and the box ends on the right edge.
            newScrollX = right - 901723077 * this.viewX;
         }

         if (top < viewTop) {
            // Box starts above the view: scroll so its top sits on the view's top.
            newScrollY = top;
         } else if (bottom > viewBottom) {
            if (value != 1995706413) {
               throw new IllegalStateException();
            }

            // e.g. caret y 120, line height 16, view height 100 and scrollY 0: bottom 139 gives
            // scrollY 39.
            newScrollY = bottom - this.viewY * 573482059;
         }

         this.setScrollPosition(newScrollX, newScrollY, (byte) 74);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cu(" + ')');
      }
   }

   /**
    * Same scan as findLineBounds without guards: start just after the previous newline or 0, end
    * at the next newline or the text length.
    */
   Pair findLineBoundsNewline(int value) {
      int length = this.text.getLength(-1799056793);
      int start = 0;
      int end = length;

      int index;
      for(index = value; index > 0; --index) {
         if (this.text.getCell(index - 1, (byte) 83).character == '\n') {
            start = index;
            break;
         }
      }

      for(index = value; index < length; ++index) {
         if (this.text.getCell(index, (byte) 123).character == '\n') {
            end = index;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Returns the focus flag; guard is not read.
    */
   public boolean isFocused(int guard) {
      return this.focused;
   }

   /**
    * Accepts a character under the current charClass: 1 uses StringUtil2.isAsciiLetter, 2
    * AlphanumericFilter.isAlphanumeric, 3 Point2.isDigit, 4 Point2.isDigit plus six letters, and
    * any other class accepts everything. code only feeds checks on the class 4 letter path.
    */
   boolean isPrintableChar(int value, int code) {
      try {
         switch(this.charClass * -1966868349) {
         case 1:
            return StringUtil2.isAsciiLetter((char)value, (byte) -59);
         case 2:
            return AlphanumericFilter.isAlphanumeric((char)value, (byte) -28);
         case 3:
            return Point2.isDigit((char)value, (byte) 30);
         case 4:
            {
               // Digits plus the k/m/b amount suffixes
               char c = (char)value;
               if (Point2.isDigit(c, (byte) -20)) {
                  return true;
               } else if ('k' != c && 'K' != c && 'm' != c && 'M' != c) {
                  if (code <= -2115689483) {
                     throw new IllegalStateException();
                  }

                  if ('b' != c) {
                     if (code <= -2115689483) {
                        throw new IllegalStateException();
                     }

                     if ('B' != c) {
                        return false;
                     }

                     if (code <= -2115689483) {
                        throw new IllegalStateException();
                     }
                  }

                  return true;
               } else {
                  return true;
               }
            }
         default:
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.dq(" + ')');
      }
   }

   /**
    * Moves to the index at the caret's x and at scrollY, the top edge of the visible area.
    */
   public void moveCaretToRowPoint(boolean flag) {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, -841694703).getEndPosition(1767172196);
      this.moveCaretTo(this.text.getIndexAt((Integer)p.key, this.scrollY * 1826285097, -12538087), flag, (byte) 1);
   }

   /**
    * Decoded vertical scroll in pixels.
    */
   public int getScrollY(int value) {
      try {
         return 1826285097 * this.scrollY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cm(" + ')');
      }
   }

   /**
    * Deletes the selection or, with none and the caret before the end, the range from the caret to
    * the end of the word containing it, e.g. 'ab cd' with caret 3 loses 'cd'. code must be 8.
    */
   public void deleteSelectionOrChar(byte code) {
      try {
         if (!this.isActiveCheck(1253038057)) {
            if (code != 8) {
               throw new IllegalStateException();
            }

            if (this.caretLine * 1383013209 < this.text.getLength(-1654397638)) {
               if (code != 8) {
                  throw new IllegalStateException();
               }

               Pair p = this.findWordBounds(1383013209 * this.caretLine, (byte) -25);
               int hit = this.text.deleteRange(this.caretLine * 1383013209, (Integer)p.value, -1258404242);
               this.notifyChanged(-1994922385);
               this.setTextValueAt(hit, hit, 1515618731);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.an(" + ')');
      }
   }

   /**
    * Same as updateFocus without guards: focus only when flag and editable, selection collapsed on
    * losing focus, returns whether focus flipped.
    */
   public boolean setFocusedIfEditable(boolean flag) {
      boolean next = flag && this.editable;
      boolean changed = next != this.focused;
      this.focused = next;
      if (!this.focused) {
         this.setTextValueAt(1383013209 * this.caretLine, 1383013209 * this.caretLine, 1515618731);
      }

      return changed;
   }

   /**
    * Same steps as setFocusedIfEditable.
    */
   public boolean refocusIfEditable(boolean flag) {
      boolean next = flag && this.editable;
      boolean changed = next != this.focused;
      this.focused = next;
      if (!this.focused) {
         this.setTextValueAt(1383013209 * this.caretLine, 1383013209 * this.caretLine, 1515618731);
      }

      return changed;
   }

   // Runs the widget script opcodes 1100-1152; returns 2 when the opcode is not handled here.
   static int executeScriptOp(int opcode, Script args, boolean flag, int code) {
      try {
         // -1 means the widget came from flag rather than from an id on the stack; opcode 1120
         // checks this.
         int widgetId = -1;
         Actor3 widget;
         // Opcodes 2000 and up name their widget: 1000 is subtracted to reach the same handler and
         // the widget id is popped from the int stack; lower opcodes act on one of two preset
         // widgets chosen by flag.
         if (opcode >= 2000) {
            if (code != 956879990) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            // Popping lowers the stored size by one step; the decoded new size is the index of the
            // popped value.
            widgetId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
            widget = GameContext.actorStore.getWidget(widgetId, (byte) -117);
         } else {
            if (flag) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               widget = ClientState.localEntry;
            } else {
               widget = TlsSocket.remoteEntry;
            }
         }

         if (1100 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            }

            // Pops two ints: the step is twice the single-pop step, and x and y are read from the
            // new top and the slot after it.
            StackPointer.intStackSize -= 620738398;
            int x = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
            int y = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
            // Type 12 widgets scroll through their TextField, which clamps against its own
            // content; other widgets clamp to 0..scrollWidth - width here.
            if (widget.type * -1541050645 == 12) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               TextField field = widget.getTextField((byte) 120);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // The field is marked dirty only when setScrollPosition reports that the scroll
                  // moved.
                  if (field.setScrollPosition(x, y, (byte) 78)) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }
            } else {
               widget.scrollX = x * -1931459543;
               // The upper clamp runs before the lower one, so content narrower than the widget
               // ends at 0; e.g. scrollWidth 300, width 200 and x 150 give 100, while scrollWidth
               // 150 gives 0.
               if (widget.scrollX * -1262905319 > -2051530881 * widget.scrollWidth - -1967565413 * widget.width) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = widget.scrollWidth * 1442498391 - 504095187 * widget.width;
               }

               if (widget.scrollX * -1262905319 < 0) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = 0;
               }

               widget.scrollY = y * -1154929723;
               if (widget.scrollY * -405857523 > widget.scrollHeight * -1423426439 - widget.height * -73929865) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = widget.scrollHeight * -1971332067 - widget.height * -1014747245;
               }

               if (-405857523 * widget.scrollY < 0) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 0;
               }

               TimeUtils.markDirty(widget, 9637510);
            }

            // Returning 1 tells the caller the opcode was handled.
            return 1;
         } else if (1101 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Single-int setters pop one value, store it on the widget and pass the widget to
               // TimeUtils.markDirty.
               widget.color = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -113033505;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1102 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               Actor3 target = widget;
               boolean enabled;
               // Boolean arguments arrive as ints where only 1 means true; any other value, e.g.
               // 2, means false.
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               target.filled = enabled;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1103 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.transparency = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -1877220341;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1104 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.lineWidth = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -1500503665;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1105) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.spriteId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 51172035;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1106) {
            widget.spriteAngle = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 755756859;
            TimeUtils.markDirty(widget, 9637510);
            return 1;
         } else if (opcode == 1107) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               Actor3 target = widget;
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               target.spriteTiling = enabled;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1108) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // modelType is set to a fixed value before the popped model id is stored.
               widget.modelType = 380494813;
               widget.modelId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -1710543573;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1109 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops six ints, read in order as model offsets x and y, three angles and the zoom.
               StackPointer.intStackSize -= 1862215194;
               widget.modelOffsetX = -551315551 * ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
               widget.modelOffsetY = 1898937873 * ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1];
               widget.modelAngleX = ScriptVars.intStack[2 + -1194566833 * StackPointer.intStackSize] * 1557720569;
               widget.modelAngleY = ScriptVars.intStack[3 + StackPointer.intStackSize * -1194566833] * -1100164849;
               widget.modelAngleZ = 46597623 * ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 4];
               widget.modelZoom = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 5] * -1620527225;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1110) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               int animation = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               // Restarts the animation only when the id changes; setting the same id keeps
               // modelFrame and animationCycle running and skips the dirty mark.
               if (-2027266733 * widget.animationId != animation) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.animationId = animation * -1524240677;
                  widget.modelFrame = 0;
                  widget.animationCycle = 0;
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (opcode == 1111) {
            Actor3 target = widget;
            boolean enabled;
            if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            target.orthographic = enabled;
            TimeUtils.markDirty(widget, 9637510);
            return 1;
         } else if (1112 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Strings are popped from a separate stack with its own pointer.
               String s = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
               if (-1541050645 * widget.type == 12) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  TextField field = widget.getTextField((byte) 52);
                  if (null != field) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     // An active field goes through replaceText, so the string is filtered, cut to
                     // the caps and clamps the selection; an inactive field or none just sets
                     // widget.text.
                     if (field.isActive(418170167)) {
                        if (code != 956879990) {
                           throw new IllegalStateException();
                        }

                        field.replaceText(s, -1701081233);
                     } else {
                        widget.text = s;
                     }
                  } else {
                     widget.text = s;
                  }

                  TimeUtils.markDirty(widget, 9637510);
               } else if (!s.equals(widget.text)) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.text = s;
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (1113 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.fontId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -1733766589;
               if (12 == -1541050645 * widget.type) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  TextField field = widget.getTextField((byte) 60);
                  if (null != field) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     // A font change deactivates the field: until a new source is attached its
                     // selection and scroll setters store values unclamped.
                     field.clearActive((byte) 2);
                  }
               }

               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1114) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops three ints: alignment x and y plus a line value for a TextField, or
               // textXAlign, textYAlign and textLineHeight for other widgets.
               StackPointer.intStackSize -= 931107597;
               if (12 == widget.type * -1541050645) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  TextField field = widget.getTextField((byte) 29);
                  if (field != null) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     // Out-of-range alignment values are ignored by setCellIfValid, while
                     // setLineStart still applies.
                     field.setCellIfValid(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833], 1300527046);
                     field.setLineStart(ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833], 151479134);
                  }
               } else {
                  widget.textXAlign = ScriptVars.intStack[StackPointer.intStackSize * -1194566833] * 1983805951;
                  widget.textYAlign = 623747937 * ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
                  widget.textLineHeight = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 2] * -986516235;
               }

               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1115) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               Actor3 target = widget;
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               target.textShadowed = enabled;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1116 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.outline = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * -1839591505;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1117) {
            widget.shadowColor = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 1672293285;
            TimeUtils.markDirty(widget, 9637510);
            return 1;
         } else if (1118 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               Actor3 target = widget;
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               target.flipVertical = enabled;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1119) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               Actor3 target = widget;
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               target.flipHorizontal = enabled;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (1120 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops two ints: scroll width then scroll height.
               StackPointer.intStackSize -= 620738398;
               widget.scrollWidth = 109551743 * ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
               widget.scrollHeight = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1] * 212954569;
               TimeUtils.markDirty(widget, 9637510);
               // Only a widget addressed by id and of type 0 is passed to ActorMover.drawWidget
               // together with widgets[widgetId >> 16].
               if (-1 != widgetId) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  if (0 == -1541050645 * widget.type) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     ActorMover.drawWidget(GameContext.actorStore.widgets[widgetId >> 16], widget, false, (byte) -99);
                  }
               }

               return 1;
            }
         } else if (1121 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Sends the dialog response for this widget's id and child index and records it as
               // client.pendingWidget.
               SoundCache.sendDialogResponse(widget.id * -758120447, widget.childIndex * -727643239, 1919987440);
               client.pendingWidget = widget;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1122) {
            widget.secondValue = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 955265107;
            TimeUtils.markDirty(widget, 9637510);
            return 1;
         } else if (opcode == 1123) {
            widget.activeColor = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 238235155;
            TimeUtils.markDirty(widget, 9637510);
            return 1;
         } else if (1124 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.transparencyBottom = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] * 817828753;
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1125) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               int actionId = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               // Looks the id up in the actions table; an unknown id leaves action unchanged and
               // skips the dirty mark.
               ActionType action = (ActionType)ArrayUtil.lookup(ArchiveDiskWorker.getActions((byte) -27), actionId, -759657344);
               if (null != action) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  widget.action = action;
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (opcode == 1126) {
            boolean enabled;
            if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            boolean result = enabled;
            // These two flags are stored without a dirty mark.
            widget.blocksClicks = result;
            return 1;
         } else if (1127 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               boolean result = enabled;
               widget.blocksSelect = result;
               return 1;
            }
         } else if (1129 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.tooltip = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
               TimeUtils.markDirty(widget, 9637510);
               return 1;
            }
         } else if (opcode == 1130) {
            // Pops one string and hands it to widget.openUrl along with the session reference and
            // user id.
            widget.openUrl(ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], "", OutboundPacket.sessionRef, ComponentLoader.getUserId((byte) 79));
            return 1;
         } else if (opcode == 1131) {
            // Pops two ints and hands them to setOrigin.
            StackPointer.intStackSize -= 620738398;
            widget.setOrigin(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1], -1339869162);
            return 1;
         } else if (opcode == 1132) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops one int and one string for setAction; the two stacks are independent, so the
               // order of the pops does not matter.
               widget.setAction(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], 89);
               return 1;
            }
         } else if (1133 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // The int is popped even when the widget has no MapRefresh, keeping the stack
               // balanced.
               StackPointer.intStackSize -= 310369199;
               MapRefresh refresh = widget.getMapRefresh(-2121955476);
               if (refresh != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  refresh.horizontalAlignment = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize] * -256228119;
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (1134 == opcode) {
            StackPointer.intStackSize -= 310369199;
            MapRefresh refresh = widget.getMapRefresh(277304323);
            if (null != refresh) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               refresh.verticalAlignment = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize] * 1395372319;
               TimeUtils.markDirty(widget, 9637510);
            }

            return 1;
         } else if (opcode == 1135) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // The string is popped even when the widget has no TextField, and hintText is only
               // set when one exists.
               ScriptAttribute.stackPointer -= 1260412227;
               if (null != widget.getTextField((byte) 118)) {
                  widget.hintText = ScriptVars.stringStack[755505003 * ScriptAttribute.stackPointer];
               }

               return 1;
            }
         } else if (opcode == 1136) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               MapRefresh refresh = widget.getMapRefresh(-60578804);
               if (null != refresh) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  refresh.placeholderColor = -1581620067 * ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (opcode == 1137) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 127);
               if (field != null) {
                  // Sets the field's char limit; the widget is marked dirty only when
                  // setSelectionAnchor returns true.
                  if (field.setSelectionAnchor(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], 465521698)) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               return 1;
            }
         } else if (1138 == opcode) {
            StackPointer.intStackSize -= 310369199;
            TextField field = widget.getTextField((byte) 113);
            if (field != null) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               // Passes the value to text.setAnchor; the widget is marked dirty only when the trim
               // that follows cut text.
               if (field.setAnchorAndNotify(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], 1482629101)) {
                  TimeUtils.markDirty(widget, 9637510);
               }
            }

            return 1;
         } else if (opcode == 1139) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 60);
               if (null != field) {
                  // Sets the field's length cap; marked dirty only when that cut text.
                  if (field.setPreferredColumn(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], -514506050)) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               return 1;
            }
         } else if (opcode == 1140) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               boolean focus = enabled;
               // Input focus is cleared first, even when the widget has no field or the field
               // refuses focus.
               client.inputFocus.clear(-694149925);
               TextField field = widget.getTextField((byte) 81);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // updateFocus grants focus only to an editable field; global focus moves to this
                  // widget only when the state flipped and focus was requested.
                  if (field.updateFocus(focus, 635541374)) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     if (focus) {
                        if (code != 956879990) {
                           throw new IllegalStateException();
                        }

                        client.inputFocus.setFocus(widget, 1317960432);
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               return 1;
            }
         } else if (1141 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               if (ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               boolean editable = enabled;
               // Turning editing off on the focused widget drops global input focus first; the
               // field then keeps its own focus only while still editable.
               if (!editable && client.inputFocus.getFocused((byte) 7) == widget) {
                  client.inputFocus.clear(-694149925);
                  TimeUtils.markDirty(widget, 9637510);
               }

               TextField field = widget.getTextField((byte) 84);
               if (null != field) {
                  field.setEditableAndFocus(editable, -1338932815);
               }

               return 1;
            }
         } else if (1142 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops anchor then caret; setTextValueAt clamps them to the text length.
               StackPointer.intStackSize -= 620738398;
               TextField field = widget.getTextField((byte) 100);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  if (field.setTextValueAt(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize], 1515618731)) {
                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               return 1;
            }
         } else if (opcode == 1143) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 55);
               if (null != field) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // The same popped value is used for both ends, placing a caret with no
                  // selection.
                  if (field.setTextValueAt(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], ScriptVars.intStack[StackPointer.intStackSize * -1194566833], 1515618731)) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               return 1;
            }
         } else if (1144 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 116);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // Forwards to the buffer's setLineWidth; the second argument is not read there.
                  field.setLineWidth(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], -1039142462);
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (1145 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 49);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // No dirty mark: setMaxLength only stores the value.
                  field.setMaxLength(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], 1598022999);
               }

               return 1;
            }
         } else if (1146 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 99);
               if (field != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // No dirty mark here even when setCharacterFilter rewrote the text; the field's
                  // own change listener is still notified.
                  field.setCharacterFilter(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], (byte) 8);
               }

               return 1;
            }
         } else if (opcode == 1147) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 310369199;
               TextField field = widget.getTextField((byte) 85);
               if (null != field) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  field.setRowCount(ScriptVars.intStack[StackPointer.intStackSize * -1194566833], (byte) 0);
                  TimeUtils.markDirty(widget, 9637510);
               }

               return 1;
            }
         } else if (opcode == 1148) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Pops two ints for bindKey.
               StackPointer.intStackSize -= 620738398;
               ObjectTable bindings = widget.getOptionTable(673989100);
               if (null != bindings) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  bindings.bindKey(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize], ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1], -2058229385);
               }

               return 1;
            }
         } else if (1149 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 620738398;
               ObjectTable bindings = widget.getOptionTable(673989100);
               if (bindings != null) {
                  if (code != 956879990) {
                     throw new IllegalStateException();
                  }

                  // The first popped int is cast to a char before binding.
                  bindings.bindChar((char)ScriptVars.intStack[StackPointer.intStackSize * -1194566833], ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize], (byte) -119);
               }

               return 1;
            }
         } else if (1150 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               widget.openUrlDirect(ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], OutboundPacket.sessionRef, 1319245340);
               return 1;
            }
         } else if (1151 == opcode) {
            // Pops three strings: the URL template and two further arguments.
            ScriptAttribute.stackPointer -= -513730615;
            String url = ScriptVars.stringStack[755505003 * ScriptAttribute.stackPointer];
            String first = ScriptVars.stringStack[1 + ScriptAttribute.stackPointer * 755505003];
            String second = ScriptVars.stringStack[ScriptAttribute.stackPointer * 755505003 + 2];
            long userId = ComponentLoader.getUserId((byte) 110);
            long userHash = MapObjectData.getUserHash(-2053485762);
            String deviceId = BoundingBox.getSharedInstance((byte) 114).getDeviceId(BoundingBox.getSharedInstance((byte) 102).deviceSlot * -1333731967, 2105599574);
            // Each placeholder is filled only when its value is known: -1 marks a missing id or
            // hash and an empty string a missing device id, e.g. with userId 42 '?u=%userid%'
            // becomes '?u=42'.
            if (-1L != userId) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               url = url.replaceAll("%userid%", Long.toString(userId));
            }

            if (userHash != -1L) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               url = url.replaceAll("%userhash%", Long.toString(userHash));
            }

            if (!deviceId.isEmpty()) {
               if (code != 956879990) {
                  throw new IllegalStateException();
               }

               url = url.replaceAll("%deviceid%", deviceId);
            }

            widget.openTemplateUrl(url, first, second, deviceId, Long.toString(userHash), OutboundPacket.sessionRef, 2009823259);
            return 1;
         } else if (1152 == opcode) {
            if (code != 956879990) {
               throw new IllegalStateException();
            } else {
               // Only type 11 widgets are valid; any other type throws RuntimeException, which the
               // catch wraps.
               if (-1541050645 * widget.type == 11) {
                  ConfigManager config = widget.getConfig(711341083);
                  int found;
                  if (null != config) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     if (SessionFactory.create(336880011).contains(config.getDescription(2078451603), (byte) 0)) {
                        if (code != 956879990) {
                           throw new IllegalStateException();
                        }

                        found = 1;
                     } else {
                        found = 0;
                     }
                  } else {
                     found = 0;
                  }

                  int result = found;
                  int[] stack = ScriptVars.intStack;
                  // Pushing raises the size by one step; the new top index is the decoded size
                  // minus one.
                  int index = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                  int pushed;
                  if (result != 0) {
                     if (code != 956879990) {
                        throw new IllegalStateException();
                     }

                     pushed = 1;
                  } else {
                     pushed = 0;
                  }

                  // Pushes 1 when the config description is in the set from SessionFactory.create,
                  // else 0, and also 0 without a config.
                  stack[index] = pushed;
                  return 1;
               } else {
                  throw new RuntimeException();
               }
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.at(" + ')');
      }
   }

   /**
    * Sets editability; turning it off also drops focus, turning it on keeps focus as it was.
    * Unlike updateFocus it leaves the selection alone.
    */
   public void setEditableFlag(boolean editable) {
      this.editable = editable;
      this.focused = editable && this.focused;
   }

   /**
    * Grows the selection while the pointer moves, only for an active, focused field. The point is
    * mapped to an index as in handlePointerDown, then the decoded dragMode chooses how: 0 keeps
    * the anchor and moves the caret to the hit, 1 spans whole words from anchorX to the hit, 2
    * spans whole lines. code must be 52.
    */
   public void handleDrag(int x, int y, byte code) {
      try {
         if (this.active) {
            if (code != 52) {
               throw new IllegalStateException();
            }

            if (this.checkFocused(-683987204)) {
               if (code != 52) {
                  throw new IllegalStateException();
               }

               int pointX = x + this.scrollX * 591817547;
               int pointY = y + 1826285097 * this.scrollY;
               Pair p = this.getTextOffset((byte) 58);
               int hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
               // A mode value outside 0..2 matches no case and the drag changes nothing.
               switch(this.dragMode * 1938382695) {
               case 0:
                  this.setTextValueAt(this.caretColumn * -340689853, hit, 1515618731);
                  break;
               case 1:
                  this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) -51), this.findWordBounds(hit, (byte) -36), 1948887644);
                  break;
               case 2:
                  this.setSelectionRange(this.findLineBounds(-1680593439 * this.anchorX, 596186761), this.findLineBounds(hit, 703864748), -2121532240);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bx(" + ')');
      }
   }

   /**
    * Moves to the start of the current line: the key of findLineBounds is just after the previous
    * newline, or 0.
    */
   public void moveCaretToLineHome(boolean flag, int value) {
      try {
         this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 455951295).key, flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bs(" + ')');
      }
   }

   /**
    * Same as setViewOrigin without guard checks.
    */
   public boolean setViewOriginAlt(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 5);
   }

   /**
    * Hands out the live shadow buffer.
    */
   public WrappedText getShadowView() {
      return this.shadowText;
   }

   /**
    * Writes text into shadowText only and returns true.
    */
   boolean storeShadowLine(String text) {
      this.shadowText.setString(text, (byte) -31);
      return true;
   }

   /**
    * Writes text into shadowText only and returns true.
    */
   boolean storeShadowWord(String text) {
      this.shadowText.setString(text, (byte) -99);
      return true;
   }

   /**
    * Writes text into shadowText only and returns true.
    */
   boolean storeShadowValue(String text) {
      this.shadowText.setString(text, (byte) -101);
      return true;
   }

   /**
    * Same as setTextSource: attach to both buffers, mark active, clamp stored scroll and
    * selection, trim, and report any change.
    */
   boolean updateTextSource(TextSource source) {
      boolean wasInactive = !this.active;
      this.text.setSource(source, -2077214672);
      this.shadowText.setSource(source, 1502063096);
      this.active = true;
      boolean changed = wasInactive | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 111) | this.setTextValueAt(-340689853 * this.caretColumn, this.caretLine * 1383013209, 1515618731);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-1534167661);
         changed = true;
      }

      return changed;
   }

   /**
    * Same charClass switch as isPrintableChar without the guard checks.
    */
   boolean isPrintableCharB(int value) {
      switch(this.charClass * -1966868349) {
      case 1:
         return StringUtil2.isAsciiLetter((char)value, (byte) -31);
      case 2:
         return AlphanumericFilter.isAlphanumeric((char)value, (byte) -66);
      case 3:
         return Point2.isDigit((char)value, (byte) 54);
      case 4:
         char c = (char)value;
         if (Point2.isDigit(c, (byte) 51)) {
            return true;
         } else if ('k' != c && 'K' != c && 'm' != c && 'M' != c && 'b' != c && 'B' != c) {
            return false;
         } else {
            return true;
         }
      default:
         return true;
      }
   }

   /**
    * Same as setTextSource without guard arguments.
    */
   boolean replaceTextSource(TextSource source) {
      boolean wasInactive = !this.active;
      this.text.setSource(source, 2125834898);
      this.shadowText.setSource(source, 754325637);
      this.active = true;
      boolean changed = wasInactive | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 79) | this.setTextValueAt(-340689853 * this.caretColumn, this.caretLine * 1383013209, 1515618731);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-1996685300);
         changed = true;
      }

      return changed;
   }

   /**
    * Same as setTextSource without guard arguments.
    */
   boolean replaceTextSourceAlt(TextSource source) {
      boolean wasInactive = !this.active;
      this.text.setSource(source, 1969962145);
      this.shadowText.setSource(source, -830897288);
      this.active = true;
      boolean changed = wasInactive | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 77) | this.setTextValueAt(-340689853 * this.caretColumn, this.caretLine * 1383013209, 1515618731);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-2098729921);
         changed = true;
      }

      return changed;
   }

   /**
    * Same as setViewOrigin without guard checks.
    */
   public boolean setViewOriginDrag(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 34);
   }

   /**
    * Same as setTextValueAt without guard checks: x is the anchor and y the caret, both clamped to
    * the length while active.
    */
   public boolean setCaretAt(int x, int y) {
      if (!this.isActive(-770235535)) {
         this.caretColumn = -161370005 * x;
         this.caretLine = y * 227114217;
         return false;
      } else {
         if (x > this.text.getLength(573051866)) {
            x = this.text.getLength(277995061);
         }

         if (y > this.text.getLength(977649265)) {
            y = this.text.getLength(411041078);
         }

         boolean changed = -340689853 * this.caretColumn != x || this.caretLine * 1383013209 != y;
         this.caretColumn = x * -161370005;
         if (y != this.caretLine * 1383013209) {
            this.caretLine = 227114217 * y;
            this.blinkTick = 0;
            this.ensureCaretVisible(1995706413);
         }

         if (changed && null != this.selectionListener) {
            this.selectionListener.onChange(652965052);
         }

         return changed;
      }
   }

   /**
    * Moves or extends the caret one line forward through offsetByLines(caret, 1) unless it is
    * already at the end.
    */
   public void moveCaretBack(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(-1290548617)) {
         this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, 1, 1128303532), flag, (byte) 1);
      }

   }

   /**
    * Same as setViewOrigin without guard checks.
    */
   public boolean setViewOriginB(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 106);
   }

   /**
    * Same as moveCaretTo without the guard: flag keeps the anchor and moves only the caret,
    * otherwise both ends go to x.
    */
   void moveCaretToLineColumn(int x, boolean flag) {
      if (flag) {
         this.setTextValueAt(this.caretColumn * -340689853, x, 1515618731);
      } else {
         this.setTextValueAt(x, x, 1515618731);
      }

   }

   /**
    * Same as setViewOrigin without guard checks.
    */
   public boolean setViewOriginC(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 60);
   }

   /**
    * Calls changeListener when one is set; value must be below a fixed threshold in that case or
    * IllegalStateException is thrown.
    */
   void notifyChanged(int value) {
      try {
         if (null != this.changeListener) {
            if (value >= -1450055511) {
               throw new IllegalStateException();
            }

            this.changeListener.onChange(652965052);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.dj(" + ')');
      }
   }

   /**
    * Passes value to text.setAnchor, then trims and notifies when the trim cut text; returns
    * whether it did.
    */
   public boolean setSelectionEnd(int value) {
      this.text.setAnchor(value, 1645507027);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-1728169277);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Replaces the listener notifyChanged calls.
    */
   public void setChangeCallback(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Stores the length cap and trims at once; returns true and notifies only when text was cut.
    */
   public boolean setMaxLengthAndNotify(int value) {
      this.preferredColumn = -609930771 * value;
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-1485165721);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same clamping as setScrollPosition: e.g. content width 300 and view 200 give an x limit of
    * 102, so a request of 150 stores 102 and -5 stores 0; while inactive the values are stored as
    * given.
    */
   public boolean setScrollClamped(int x, int y) {
      if (!this.isActive(-1367378142)) {
         this.scrollX = x * 1284130403;
         this.scrollY = y * -2095573479;
         return false;
      } else {
         int oldScrollX = this.scrollX * 591817547;
         int oldScrollY = this.scrollY * 1826285097;
         int maxScrollX = Math.max(0, this.text.getContentWidth((byte) -120) - 901723077 * this.viewX + 2);
         int maxScrollY = Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059 + 1);
         this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * 1284130403;
         this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -2095573479;
         return oldScrollX != this.scrollX * 591817547 || 1826285097 * this.scrollY != oldScrollY;
      }
   }

   /**
    * Same clamping as setScrollPosition without guard checks.
    */
   public boolean setScrollClampedAlt(int x, int y) {
      if (!this.isActive(-654237039)) {
         this.scrollX = x * 1284130403;
         this.scrollY = y * -2095573479;
         return false;
      } else {
         int oldScrollX = this.scrollX * 591817547;
         int oldScrollY = this.scrollY * 1826285097;
         int maxScrollX = Math.max(0, this.text.getContentWidth((byte) -73) - 901723077 * this.viewX + 2);
         int maxScrollY = Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059 + 1);
         this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * 1284130403;
         this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -2095573479;
         return oldScrollX != this.scrollX * 591817547 || 1826285097 * this.scrollY != oldScrollY;
      }
   }

   /**
    * Same as filterText without the guard: keeps only characters isPrintableChar accepts.
    */
   String filterStringChars(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (this.isPrintableChar(c, 1477307234)) {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   /**
    * Same range check as setCellIfValid: calls setAlignment only when both values are in 0..2.
    */
   public boolean isValidCell(int x, int y) {
      boolean valid = true;
      if (x < 0 || x > 2) {
         valid = false;
      }

      if (y < 0 || y > 2) {
         valid = false;
      }

      if (valid) {
         return this.text.setAlignment(x, y, 381440295);
      } else {
         return false;
      }
   }

   /**
    * Same range check as setCellIfValid without guards.
    */
   public boolean isValidCellB(int x, int y) {
      boolean valid = true;
      if (x < 0 || x > 2) {
         valid = false;
      }

      if (y < 0 || y > 2) {
         valid = false;
      }

      if (valid) {
         return this.text.setAlignment(x, y, 381440295);
      } else {
         return false;
      }
   }

   /**
    * Forwards x to the buffer's setLineStart.
    */
   public void setLineStartSync(int x) {
      this.text.setLineStart(x, (byte) 0);
   }

   /**
    * Forwards x to the buffer's setLineStart.
    */
   public void setLineStartAlt(int x) {
      this.text.setLineStart(x, (byte) 0);
   }

   /**
    * Returns the editable flag; code is not read.
    */
   public boolean isEditableFlag(byte code) {
      try {
         return this.editable;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ck(" + ')');
      }
   }

   /**
    * Only stores the encoded value.
    */
   public void setMaxLengthNow(int value) {
      this.maxLength = 798486723 * value;
   }

   /**
    * Only stores the encoded value.
    */
   public void setMaxLengthLater(int value) {
      this.maxLength = 798486723 * value;
   }

   /**
    * Hands out the live shadow buffer.
    */
   public WrappedText getShadowBufferAlt() {
      return this.shadowText;
   }

   /**
    * Same as replaceText without the guard: unchanged input returns false, otherwise filter,
    * store, clamp, trim, notify.
    */
   public boolean replaceTextIfChanged(String text) {
      if (!this.text.getString(-366522512).equals(text)) {
         String filtered = this.filterText(text, 1986224271);
         this.text.setString(filtered, (byte) -48);
         this.setTextValueAt(this.caretColumn * -340689853, this.caretLine * 1383013209, 1515618731);
         this.setScrollPosition(591817547 * this.scrollX, this.scrollY * 1826285097, (byte) 75);
         this.applyTextChanges(25215159);
         this.notifyChanged(-1641783582);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Forwards to the buffer's setRowCount.
    */
   public void setRowOffset(int value) {
      this.text.setRowCount(value, 1671189139);
   }

   public int getScrollXCell() {
      return this.scrollX * 591817547;
   }

   /**
    * Forwards to the buffer's setRowCount.
    */
   public void setRowOffsetB(int value) {
      this.text.setRowCount(value, 1471087159);
   }

   /**
    * Same as setCharacterFilter without the guard: new filter applied to the existing text, with
    * an update only when characters are dropped.
    */
   public boolean setCharClassAndCheck(int value) {
      this.charClass = value * -1908533717;
      String current = this.text.getString(88921414);
      int length = current.length();
      String filtered = this.filterText(current, 1986224271);
      if (filtered.length() != length) {
         this.text.setString(filtered, (byte) -113);
         this.setScrollPosition(this.scrollX * 591817547, 1826285097 * this.scrollY, (byte) 15);
         this.applyTextChanges(25215159);
         this.notifyChanged(-2058645965);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets editability and keeps focus only when the field is editable and already focused, leaving
    * the selection alone. value must equal a fixed value when editable is true.
    */
   public void setEditableAndFocus(boolean editable, int value) {
      try {
         this.editable = editable;
         boolean result;
         if (editable) {
            if (value != -1338932815) {
               throw new IllegalStateException();
            }

            if (this.focused) {
               if (value != -1338932815) {
                  throw new IllegalStateException();
               }

               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         this.focused = result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.aj(" + ')');
      }
   }

   /**
    * Marks the field inactive, so later selection and scroll setters store values unclamped until
    * a source is attached again.
    */
   public void deactivate() {
      this.active = false;
   }

   /**
    * Same as typeCharacter without the guard: insert an accepted character over any selection,
    * clamp, trim, notify, and return true either way.
    */
   public boolean typeCharIfAcceptable(int value) {
      if (this.isPrintableChar(value, 1340012434)) {
         this.isActiveCheck(2042004096);
         EditResult result = this.text.insertCharAt((char) value, this.caretLine * 1383013209, this.lineHeight * 1781594129, 1492265387);
         this.setTextValueAt(result.getPosition(2099867929), result.getPosition(2103143412), 1515618731);
         this.applyTextChanges(25215159);
         this.notifyChanged(-1994791499);
      }

      return true;
   }

   /**
    * Same as typeCharacter without the guard.
    */
   public boolean typeCharIfAcceptableB(int value) {
      if (this.isPrintableChar(value, 2082333698)) {
         this.isActiveCheck(-561955382);
         EditResult result = this.text.insertCharAt((char) value, this.caretLine * 1383013209, this.lineHeight * 1781594129, 2099947646);
         this.setTextValueAt(result.getPosition(2094925490), result.getPosition(2091276245), 1515618731);
         this.applyTextChanges(25215159);
         this.notifyChanged(-1851181669);
      }

      return true;
   }

   /**
    * Same as deleteBackward without the guard: selection, or the character before the caret.
    */
   public void deleteBackwardNoRange() {
      if (!this.isActiveCheck(960751300)) {
         if (1383013209 * this.caretLine > 0) {
            int hit = this.text.deleteAt(this.caretLine * 1383013209 - 1, -580016397);
            this.notifyChanged(-1614434380);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteBackward without the guard.
    */
   public void deleteBackwardB() {
      if (!this.isActiveCheck(-124753384)) {
         if (1383013209 * this.caretLine > 0) {
            int hit = this.text.deleteAt(this.caretLine * 1383013209 - 1, -1666520255);
            this.notifyChanged(-1854517160);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteBackward without the guard.
    */
   public void deleteBackwardC() {
      if (!this.isActiveCheck(1905080703)) {
         if (1383013209 * this.caretLine > 0) {
            int hit = this.text.deleteAt(this.caretLine * 1383013209 - 1, -259710388);
            this.notifyChanged(-1855309193);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteForward without the guard: selection, or the character at the caret.
    */
   public void deleteForwardA() {
      if (!this.isActiveCheck(1915253691)) {
         if (1383013209 * this.caretLine < this.text.getLength(-923905518)) {
            int hit = this.text.deleteAt(1383013209 * this.caretLine, 1097579161);
            this.notifyChanged(-1542226045);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteForward without the guard.
    */
   public void deleteForwardB() {
      if (!this.isActiveCheck(-404748283)) {
         if (1383013209 * this.caretLine < this.text.getLength(938385373)) {
            int hit = this.text.deleteAt(1383013209 * this.caretLine, -878832336);
            this.notifyChanged(-1522809499);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Like findWordBounds but only '\n' separates: returns the offset just after the previous
    * newline, or 0, and the offset of the next newline, or the length. e.g. in 'ab\ncd' position 4
    * gives (3, 5) and position 2 gives (0, 2). code equal to one fixed value throws.
    */
   Pair findLineBounds(int position, int code) {
      try {
         int length = this.text.getLength(1548823690);
         int start = 0;
         int end = length;

         int index;
         for(index = position; index > 0; --index) {
            if (code == 1696193565) {
               throw new IllegalStateException();
            }

            if (this.text.getCell(index - 1, (byte) 90).character == '\n') {
               if (code == 1696193565) {
                  throw new IllegalStateException();
               }

               start = index;
               break;
            }
         }

         for(index = position; index < length; ++index) {
            if (code == 1696193565) {
               throw new IllegalStateException();
            }

            if (this.text.getCell(index, (byte) 124).character == '\n') {
               end = index;
               break;
            }
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ct(" + ')');
      }
   }

   /**
    * Unless a selection was deleted, removes from the start of the word before the caret up to the
    * caret, e.g. 'ab cd' with caret 5 loses 'cd', and with caret 3, just after the space, loses
    * 'ab ' because index 2 is the space and its word scan reaches 0.
    */
   public void deleteLineBefore() {
      if (!this.isActiveCheck(1334227494) && this.caretLine * 1383013209 > 0) {
         Pair p = this.findWordBounds(this.caretLine * 1383013209 - 1, (byte) 67);
         int hit = this.text.deleteRange((Integer)p.key, this.caretLine * 1383013209, 1265060939);
         this.notifyChanged(-1935742376);
         this.setTextValueAt(hit, hit, 1515618731);
      }

   }

   /**
    * Same as deleteLineBefore: selection, or from the start of the word before the caret up to the
    * caret.
    */
   public void deleteLineAfter() {
      if (!this.isActiveCheck(2001839925)) {
         if (this.caretLine * 1383013209 > 0) {
            Pair p = this.findWordBounds(this.caretLine * 1383013209 - 1, (byte) 50);
            int hit = this.text.deleteRange((Integer)p.key, this.caretLine * 1383013209, -1949152545);
            this.notifyChanged(-2042058644);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteLineBefore.
    */
   public void deleteLineBeforeB() {
      if (!this.isActiveCheck(-971429572)) {
         if (this.caretLine * 1383013209 > 0) {
            Pair p = this.findWordBounds(this.caretLine * 1383013209 - 1, (byte) 7);
            int hit = this.text.deleteRange((Integer)p.key, this.caretLine * 1383013209, -1391065193);
            this.notifyChanged(-1865333073);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Unless a selection was deleted, removes from the caret to the end of the word containing it,
    * e.g. 'ab cd' with caret 3 loses 'cd'.
    */
   public void deleteLineAfterA() {
      if (!this.isActiveCheck(365985239)) {
         if (this.caretLine * 1383013209 < this.text.getLength(773265)) {
            Pair p = this.findWordBounds(1383013209 * this.caretLine, (byte) -50);
            int hit = this.text.deleteRange(this.caretLine * 1383013209, (Integer)p.value, -9723699);
            this.notifyChanged(-1877093142);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteLineAfterA: caret to the end of its word.
    */
   public void deleteLineAfterB() {
      if (!this.isActiveCheck(-606267907)) {
         if (this.caretLine * 1383013209 < this.text.getLength(-1944968787)) {
            Pair p = this.findWordBounds(1383013209 * this.caretLine, (byte) -75);
            int hit = this.text.deleteRange(this.caretLine * 1383013209, (Integer)p.value, 1669384933);
            this.notifyChanged(-1753427300);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as deleteLineAfterA.
    */
   public void deleteLineAfterC() {
      if (!this.isActiveCheck(-950376700)) {
         if (this.caretLine * 1383013209 < this.text.getLength(-1643329119)) {
            Pair p = this.findWordBounds(1383013209 * this.caretLine, (byte) 16);
            int hit = this.text.deleteRange(this.caretLine * 1383013209, (Integer)p.value, 1711222995);
            this.notifyChanged(-2073263569);
            this.setTextValueAt(hit, hit, 1515618731);
         }
      }

   }

   /**
    * Same as isActiveCheck: deletes a non-empty selection, notifies, collapses the caret and
    * returns true, or returns false with no selection.
    */
   boolean deleteSelectionAndReturn() {
      if (!this.hasSelection(2018896584)) {
         return false;
      } else {
         int hit = this.text.deleteRange(this.caretColumn * -340689853, this.caretLine * 1383013209, 797456242);
         this.notifyChanged(-1812880674);
         this.setTextValueAt(hit, hit, 1515618731);
         return true;
      }
   }

   /**
    * Same as deleteSelectionAndReturn.
    */
   boolean deleteSelectionAndReturnB() {
      if (!this.hasSelection(1861614099)) {
         return false;
      } else {
         int hit = this.text.deleteRange(this.caretColumn * -340689853, this.caretLine * 1383013209, 1137283541);
         this.notifyChanged(-1951327774);
         this.setTextValueAt(hit, hit, 1515618731);
         return true;
      }
   }

   /**
    * Same as scrollUpLine: up one line height, floored at 0.
    */
   public void scrollUpLimited() {
      this.scrollY = Math.max(0, this.scrollY * 1826285097 - this.text.getLineHeight(-786818450)) * -2095573479;
   }

   public boolean isEditableState() {
      return this.editable;
   }

   /**
    * Same as setTextValueAt without guard checks.
    */
   public boolean setCaretAndLine(int x, int y) {
      if (!this.isActive(607063496)) {
         this.caretColumn = -161370005 * x;
         this.caretLine = y * 227114217;
         return false;
      } else {
         if (x > this.text.getLength(824427784)) {
            x = this.text.getLength(148743888);
         }

         if (y > this.text.getLength(1090744142)) {
            y = this.text.getLength(486114109);
         }

         boolean changed = -340689853 * this.caretColumn != x || this.caretLine * 1383013209 != y;
         this.caretColumn = x * -161370005;
         if (y != this.caretLine * 1383013209) {
            this.caretLine = 227114217 * y;
            this.blinkTick = 0;
            this.ensureCaretVisible(1995706413);
         }

         if (changed && null != this.selectionListener) {
            this.selectionListener.onChange(652965052);
         }

         return changed;
      }
   }

   /**
    * Same as setTextValueAt without guard checks.
    */
   public boolean setCaretAndLineB(int x, int y) {
      if (!this.isActive(440584385)) {
         this.caretColumn = -161370005 * x;
         this.caretLine = y * 227114217;
         return false;
      } else {
         if (x > this.text.getLength(-711327373)) {
            x = this.text.getLength(941931520);
         }

         if (y > this.text.getLength(79732909)) {
            y = this.text.getLength(116648789);
         }

         boolean changed = -340689853 * this.caretColumn != x || this.caretLine * 1383013209 != y;
         this.caretColumn = x * -161370005;
         if (y != this.caretLine * 1383013209) {
            this.caretLine = 227114217 * y;
            this.blinkTick = 0;
            this.ensureCaretVisible(1995706413);
         }

         if (changed && null != this.selectionListener) {
            this.selectionListener.onChange(652965052);
         }

         return changed;
      }
   }

   /**
    * Marks the field inactive; code is not read.
    */
   public void clearActive(byte code) {
      try {
         this.active = false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.au(" + ')');
      }
   }

   /**
    * Same as setTextValueAt without guard checks.
    */
   public boolean setCaretAndLineC(int x, int y) {
      if (!this.isActive(-1474756614)) {
         this.caretColumn = -161370005 * x;
         this.caretLine = y * 227114217;
         return false;
      } else {
         if (x > this.text.getLength(-27080938)) {
            x = this.text.getLength(-1782179857);
         }

         if (y > this.text.getLength(-756984372)) {
            y = this.text.getLength(1455257959);
         }

         boolean changed = -340689853 * this.caretColumn != x || this.caretLine * 1383013209 != y;
         this.caretColumn = x * -161370005;
         if (y != this.caretLine * 1383013209) {
            this.caretLine = 227114217 * y;
            this.blinkTick = 0;
            this.ensureCaretVisible(1995706413);
         }

         if (changed && null != this.selectionListener) {
            this.selectionListener.onChange(652965052);
         }

         return changed;
      }
   }

   /**
    * Moves to the start of the current line, the key of findLineBounds.
    */
   public void moveCaretToStartOfLineB(boolean flag) {
      this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 319404729).key, flag, (byte) 1);
   }

   /**
    * Also uses the key of findLineBounds, so the caret goes to the start of the current line.
    */
   public void moveCaretToEndOfLine(boolean flag) {
      this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 377505802).key, flag, (byte) 1);
   }

   /**
    * Moves to the end of the current line, the value of findLineBounds.
    */
   public void moveCaretToLineEnd(boolean flag) {
      this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 1750436378).value, flag, (byte) 1);
   }

   /**
    * Moves to the start of the word before the caret, as movePrevLine does.
    */
   public void moveCaretToPrevLineEnd(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine - 1, (byte) 23).key, flag, (byte) 1);
      }

   }

   /**
    * Moves or extends the caret to offset 0.
    */
   public void moveCaretToZero(boolean flag) {
      this.moveCaretTo(0, flag, (byte) 1);
   }

   /**
    * Whole lines in the visible height, the same division as getPageLines.
    */
   int computeLineScrollB() {
      return 573482059 * this.viewY / this.text.getLineHeight(2036315400);
   }

   /**
    * Same as moveCaretUp without the guard: one character left, or collapse to the left end of a
    * selection when not extending.
    */
   public void moveCaretLeftLimited(boolean flag) {
      if (this.hasSelection(1456039767)) {
         if (!flag) {
            this.moveCaretTo(Math.min(-340689853 * this.caretColumn, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo(this.caretLine * 1383013209 - 1, flag, (byte) 1);
      }

   }

   /**
    * Same as moveCaretLeftLimited.
    */
   public void moveCaretLeftLimitedB(boolean flag) {
      if (this.hasSelection(1849308053)) {
         if (!flag) {
            this.moveCaretTo(Math.min(-340689853 * this.caretColumn, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo(this.caretLine * 1383013209 - 1, flag, (byte) 1);
      }

   }

   /**
    * Same as moveCaretDown without the guard: one character right, or collapse to the right end of
    * a selection when not extending.
    */
   public void moveCaretRightLimited(boolean flag) {
      if (this.hasSelection(1782326417)) {
         if (!flag) {
            this.moveCaretTo(Math.max(this.caretColumn * -340689853, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 < this.text.getLength(-664946878)) {
         this.moveCaretTo(1 + this.caretLine * 1383013209, flag, (byte) 1);
      }

   }

   /**
    * Decoded horizontal scroll in pixels.
    */
   public int getScrollXRaw() {
      return this.scrollX * 591817547;
   }

   /**
    * Same deletion as deleteLineBefore: selection, or from the start of the word before the caret
    * to the caret; value equal to one fixed value throws.
    */
   public void deleteWordBackward(int value) {
      try {
         if (!this.isActiveCheck(-1042719993)) {
            if (value == -103813121) {
               throw new IllegalStateException();
            }

            if (this.caretLine * 1383013209 > 0) {
               if (value == -103813121) {
                  throw new IllegalStateException();
               }

               Pair p = this.findWordBounds(this.caretLine * 1383013209 - 1, (byte) 17);
               int hit = this.text.deleteRange((Integer)p.key, this.caretLine * 1383013209, 382848676);
               this.notifyChanged(-1954352357);
               this.setTextValueAt(hit, hit, 1515618731);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ai(" + ')');
      }
   }

   /**
    * Same as moveCaretRightLimited.
    */
   public void moveCaretRightLimitedB(boolean flag) {
      if (this.hasSelection(1351860796)) {
         if (!flag) {
            this.moveCaretTo(Math.max(this.caretColumn * -340689853, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 < this.text.getLength(-592629832)) {
         this.moveCaretTo(1 + this.caretLine * 1383013209, flag, (byte) 1);
      }

   }

   /**
    * Moves to the start of the word before the caret, as movePrevLine does.
    */
   public void moveCaretToPrevLineNewline(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine - 1, (byte) 15).key, flag, (byte) 1);
      }

   }

   /**
    * Moves or extends the caret to the text length.
    */
   public void moveCaretToCharLeft(boolean flag) {
      this.moveCaretTo(this.text.getLength(-927160640), flag, (byte) 1);
   }

   /**
    * Moves to the end of the current line, the value of findLineBounds.
    */
   public void moveCaretToViewPoint(boolean flag) {
      this.moveCaretTo((Integer)this.findLineBounds(1383013209 * this.caretLine, 2068965944).value, flag, (byte) 1);
   }

   /**
    * Same as filterStringChars: keeps only characters isPrintableChar accepts.
    */
   String filterStringChars2(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (this.isPrintableChar(c, 505477868)) {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   /**
    * Moves to the end of the word after the caret, as moveNextLine does.
    */
   public void moveCaretToCharLeftC(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(-183231944)) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine + 1, (byte) 80).value, flag, (byte) 1);
      }

   }

   /**
    * Same as moveCaretToCharLeftC.
    */
   public void moveCaretRightOneB(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(17816254)) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine + 1, (byte) 64).value, flag, (byte) 1);
      }

   }

   /**
    * Same as moveCaretToCharLeftC.
    */
   public void moveCaretRightOneC(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(417497150)) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine + 1, (byte) 21).value, flag, (byte) 1);
      }

   }

   /**
    * Moves or extends the caret one line back through offsetByLines(caret, -1) when it is past 0.
    */
   public void moveCaretLeftOne(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, -1, -1958229965), flag, (byte) 1);
      }

   }

   /**
    * Same as moveCaretLeftOne.
    */
   public void moveCaretLeftOneB(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, -1, 1308233786), flag, (byte) 1);
      }

   }

   /**
    * Moves or extends the caret one line forward through offsetByLines(caret, 1) unless it is at
    * the end.
    */
   public void moveCaretLeftOneC(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(-347236057)) {
         this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, 1, 1260544057), flag, (byte) 1);
      }

   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretVisibleB() {
      return this.checkFocused(2142738476) && -1476265967 * this.blinkTick % 60 < 30;
   }

   /**
    * Moves the caret back by getPageLines lines, as moveCaretWordBackward does.
    */
   public void moveCaretToLineColumnAlt(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         int pageLines = this.getPageLines((byte) 32);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, 1110233117), flag, (byte) 1);
      }

   }

   /**
    * Forwards to the buffer's setRowCount.
    */
   public void setCaretColumnAlt(int value) {
      this.text.setRowCount(value, 1809216211);
   }

   /**
    * Same page-back move as moveCaretToLineColumnAlt.
    */
   public void moveCaretWordLeftAlt(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         int pageLines = this.getPageLines((byte) 41);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, -1314690894), flag, (byte) 1);
      }

   }

   /**
    * Same page-back move as moveCaretToLineColumnAlt.
    */
   public void moveCaretWordLeftB(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         int pageLines = this.getPageLines((byte) 127);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, 514632537), flag, (byte) 1);
      }

   }

   /**
    * Same page-back move as moveCaretToLineColumnAlt.
    */
   public void moveCaretWordLeftC(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         int pageLines = this.getPageLines((byte) 120);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, -275425008), flag, (byte) 1);
      }

   }

   /**
    * Forwards to the buffer's setLineWidth.
    */
   public void setRowOffsetD(int value) {
      this.text.setLineWidth(value, 877115552);
   }

   /**
    * Returns the focus flag; value is not read.
    */
   public boolean checkFocused(int value) {
      try {
         return this.focused;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cw(" + ')');
      }
   }

   /**
    * Same as moveCaretToPointer: index at the caret's x and the bottom edge of the visible area.
    */
   public void moveCaretToViewPointC(boolean flag) {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, 1888505296).getEndPosition(1169620766);
      this.moveCaretTo(this.text.getIndexAt((Integer)p.key, this.scrollY * 1826285097 + 573482059 * this.viewY, -12538087), flag, (byte) 1);
   }

   /**
    * Same as moveCaretToPointer.
    */
   public void moveCaretToViewPointB(boolean flag) {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, 299525980).getEndPosition(1871083204);
      this.moveCaretTo(this.text.getIndexAt((Integer)p.key, this.scrollY * 1826285097 + 573482059 * this.viewY, -12538087), flag, (byte) 1);
   }

   /**
    * Selects the whole text: anchor 0, caret at the length.
    */
   public void scrollNone(int value) {
      try {
         this.setTextValueAt(0, this.text.getLength(-882280423), 1515618731);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ar(" + ')');
      }
   }

   /**
    * Moves to the start of the word before the caret, as movePrevLine does.
    */
   public void moveCaretWordRightB(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine - 1, (byte) 15).key, flag, (byte) 1);
      }

   }

   /**
    * Returns the buffer's getMaskChar value.
    */
   public int getLineCountAlt(int value) {
      try {
         return this.text.getMaskChar(2102250569);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ce(" + ')');
      }
   }

   /**
    * Same drag handling as handleDrag, without its argument check.
    */
   public void handlePointerDragMove(int x, int y) {
      if (this.active) {
         if (this.checkFocused(592259347)) {
            int pointX = x + this.scrollX * 591817547;
            int pointY = y + 1826285097 * this.scrollY;
            Pair p = this.getTextOffset((byte) 79);
            int hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
            switch(this.dragMode * 1938382695) {
            case 0:
               this.setTextValueAt(this.caretColumn * -340689853, hit, 1515618731);
               break;
            case 1:
               this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) -35), this.findWordBounds(hit, (byte) 54), 841698761);
               break;
            case 2:
               this.setSelectionRange(this.findLineBounds(-1680593439 * this.anchorX, 1947650941), this.findLineBounds(hit, -776716366), 1853140506);
            }

         }
      }
   }

   /**
    * Same drag handling as handleDrag without its argument check.
    */
   public void handlePointerDragMoveB(int x, int y) {
      if (this.active) {
         if (this.checkFocused(-501353209)) {
            int pointX = x + this.scrollX * 591817547;
            int pointY = y + 1826285097 * this.scrollY;
            Pair p = this.getTextOffset((byte) 67);
            int hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
            switch(this.dragMode * 1938382695) {
            case 0:
               this.setTextValueAt(this.caretColumn * -340689853, hit, 1515618731);
               break;
            case 1:
               this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) -95), this.findWordBounds(hit, (byte) 54), -147616765);
               break;
            case 2:
               this.setSelectionRange(this.findLineBounds(-1680593439 * this.anchorX, -1427903905), this.findLineBounds(hit, 20581172), 940214088);
            }

         }
      }
   }

   /**
    * Same as copySelection without the guard: non-empty selected text goes to the clipboard.
    */
   public void copySelectionA(java.awt.datatransfer.Clipboard clipboard) {
      TextRange sel = this.text.getRange(this.caretColumn * -340689853, this.caretLine * 1383013209, -288987088);
      if (!sel.isZeroLength(-1256235538)) {
         String s = sel.getText(2082241046);
         if (!s.isEmpty()) {
            clipboard.setContents(new StringSelection(s), (java.awt.datatransfer.ClipboardOwner)null);
         }
      }

   }

   /**
    * Same as copySelection without the guard.
    */
   public void copySelectionB(java.awt.datatransfer.Clipboard clipboard) {
      TextRange sel = this.text.getRange(this.caretColumn * -340689853, this.caretLine * 1383013209, -1143632904);
      if (!sel.isZeroLength(-1285342496)) {
         String s = sel.getText(2142940179);
         if (!s.isEmpty()) {
            clipboard.setContents(new StringSelection(s), (java.awt.datatransfer.ClipboardOwner)null);
         }
      }

   }

   /**
    * Same as copySelection without the guard.
    */
   public void copySelectionC(Clipboard clipboard) {
      TextRange sel = this.text.getRange(this.caretColumn * -340689853, this.caretLine * 1383013209, -1483813850);
      if (!sel.isZeroLength(807139980)) {
         String s = sel.getText(1887217869);
         if (!s.isEmpty()) {
            clipboard.setContents(new StringSelection(s), null);
         }
      }

   }

   /**
    * Cut, as copyIfEditable does: copy the selection, then delete it.
    */
   public void pasteIfEditable(Clipboard clipboard) {
      if (this.hasSelection(1199150284)) {
         this.copySelection(clipboard, (byte) 0);
         this.isActiveCheck(1636658652);
      }

   }

   /**
    * Same cut as pasteIfEditable.
    */
   public void pasteIfEditableB(Clipboard clipboard) {
      if (this.hasSelection(1171284645)) {
         this.copySelection(clipboard, (byte) 0);
         this.isActiveCheck(-1072732600);
      }

   }

   /**
    * Same as pasteFromClipboard without guards; failures while reading or inserting are swallowed.
    */
   public void pasteFromClipboardB(Clipboard clipboard) {
      Transferable contents = clipboard.getContents((Object)null);
      if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String s = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 1986224271);
            this.isActiveCheck(-806588268);
            EditResult result = this.text.insertText(s, 1383013209 * this.caretLine, this.lineHeight * 1781594129, 1340190836);
            this.setTextValueAt(result.getPosition(2124809585), result.getPosition(2121080821), 1515618731);
            this.applyTextChanges(25215159);
            this.notifyChanged(-1485627902);
         } catch (Exception ignored) {
         }
      }

   }

   /**
    * Same as replaceText without the guard.
    */
   public boolean setTextIfChanged(String text) {
      if (!this.text.getString(673050883).equals(text)) {
         String filtered = this.filterText(text, 1986224271);
         this.text.setString(filtered, (byte) -58);
         this.setTextValueAt(this.caretColumn * -340689853, this.caretLine * 1383013209, 1515618731);
         this.setScrollPosition(591817547 * this.scrollX, this.scrollY * 1826285097, (byte) 8);
         this.applyTextChanges(25215159);
         this.notifyChanged(-1724225703);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Starts inactive, editable and unfocused, with charClass 0 accepting everything, a collapsed
    * selection at 0 and zero view size and scroll; lineHeight and preferredColumn get fixed
    * encoded starting values and both buffers get line width 1.
    */
   TextField() {
      this.editable = true;
      this.blinkTick = 0;
      this.active = false;
      this.maxLength = 0;
      this.dragMode = 0;
      this.charClass = 0;
      this.caretLine = 0;
      this.caretColumn = 0;
      this.anchorX = 0;
      this.flashTimer = 0;
      this.lineHeight = 2076772111;
      this.preferredColumn = -1537552877;
      this.viewX = 0;
      this.viewY = 0;
      this.scrollX = 0;
      this.scrollY = 0;
      this.text.setLineWidth(1, 1591200511);
      this.shadowText.setLineWidth(1, 125845197);
   }

   /**
    * Same as scrollUpLine.
    */
   public void scrollUpClampedC() {
      this.scrollY = Math.max(0, this.scrollY * 1826285097 - this.text.getLineHeight(-418733658)) * -2095573479;
   }

   /**
    * Moves the caret forward by getPageLines lines unless it is at the end.
    */
   public void movePageForward(boolean flag) {
      if (this.caretLine * 1383013209 < this.text.getLength(-1989918316)) {
         int pageLines = this.getPageLines((byte) 124);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, pageLines, 1349842499), flag, (byte) 1);
      }

   }

   /**
    * Moves or extends the caret one line back through offsetByLines(caret, -1) when it is past 0;
    * code must be 0 on that path.
    */
   public void moveCaretLeft(boolean flag, byte code) {
      try {
         if (this.caretLine * 1383013209 > 0) {
            if (code != 0) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.text.offsetByLines(this.caretLine * 1383013209, -1, 1661266526), flag, (byte) 1);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.be(" + ')');
      }
   }

   /**
    * Same clamping as setScrollPosition without guard checks.
    */
   public boolean setScrollClampedB(int x, int y) {
      if (!this.isActive(170612147)) {
         this.scrollX = x * 1284130403;
         this.scrollY = y * -2095573479;
         return false;
      } else {
         int oldScrollX = this.scrollX * 591817547;
         int oldScrollY = this.scrollY * 1826285097;
         int maxScrollX = Math.max(0, this.text.getContentWidth((byte) -95) - 901723077 * this.viewX + 2);
         int maxScrollY = Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059 + 1);
         this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * 1284130403;
         this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -2095573479;
         return oldScrollX != this.scrollX * 591817547 || 1826285097 * this.scrollY != oldScrollY;
      }
   }

   /**
    * Returns the char limit of text.
    */
   public int getMaxLengthAlt() {
      return this.text.getCharLimit((byte) 11);
   }

   /**
    * Returns the buffer's getMaskChar value.
    */
   public int getLineCountC() {
      return this.text.getMaskChar(1436838906);
   }

   /**
    * Replaces the listener notifyChanged calls.
    */
   public void setChangeCallbackB(ChangeListener listener) {
      this.changeListener = listener;
   }

   boolean replaceTextSourceB(TextSource source) {
      boolean wasInactive = !this.active;
      this.text.setSource(source, 1309005016);
      this.shadowText.setSource(source, -1172659780);
      this.active = true;
      boolean changed = wasInactive | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 15) | this.setTextValueAt(-340689853 * this.caretColumn, this.caretLine * 1383013209, 1515618731);
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-1579072936);
         changed = true;
      }

      return changed;
   }

   /**
    * Replaces the listener notifyChanged calls.
    */
   public void setChangeCallbackC(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Replaces the listener setTextValueAt calls.
    */
   public void setSelectionCallback(ChangeListener listener) {
      this.selectionListener = listener;
   }

   /**
    * Hands out the live main buffer.
    */
   public WrappedText getTextView() {
      return this.text;
   }

   /**
    * Hands out the live main buffer.
    */
   public WrappedText getTextCache() {
      return this.text;
   }

   /**
    * Decoded anchor offset.
    */
   public int getCaretColumn() {
      return -340689853 * this.caretColumn;
   }

   /**
    * Passes x to text.setAnchor, then trims and notifies when the trim cut text; y must equal a
    * fixed value on that path.
    */
   public boolean setAnchorAndNotify(int x, int y) {
      try {
         this.text.setAnchor(x, -286893188);
         if (this.applyTextChanges(25215159)) {
            if (y != 1482629101) {
               throw new IllegalStateException();
            }

            this.notifyChanged(-1703038461);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ac(" + ')');
      }
   }

   /**
    * Decoded anchor offset; code is not read.
    */
   public int getCaretColumnB(byte code) {
      try {
         return -340689853 * this.caretColumn;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cp(" + ')');
      }
   }

   /**
    * Hands out the live shadow buffer.
    */
   public WrappedText getShadowBufferB() {
      return this.shadowText;
   }

   /**
    * Same as scrollUpLine.
    */
   public void scrollUpClampedD() {
      this.scrollY = Math.max(0, this.scrollY * 1826285097 - this.text.getLineHeight(1427550464)) * -2095573479;
   }

   /**
    * Pixel offset of the text inside the view, taken from the buffer's alignment for the current
    * view size; pointer handlers subtract it before asking getIndexAt for an index.
    */
   Pair getTextOffset(byte code) {
      try {
         int offsetX = this.text.alignOffsetX(this.viewX * 901723077, -771143131);
         int offsetY = this.text.alignOffsetY(573482059 * this.viewY, (short)-4405);
         return new Pair(offsetX, offsetY);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.dm(" + ')');
      }
   }

   /**
    * Range between anchor and caret, as getSelection returns.
    */
   public TextRange getSelectionB() {
      return this.text.getRange(this.caretColumn * -340689853, 1383013209 * this.caretLine, -1856114520);
   }

   /**
    * Range between anchor and caret, as getSelection returns.
    */
   public TextRange getSelectionC() {
      return this.text.getRange(this.caretColumn * -340689853, 1383013209 * this.caretLine, -2076906409);
   }

   public boolean isFocusedC() {
      return this.focused;
   }

   public boolean isFocusedB() {
      return this.focused;
   }

   /**
    * Same drag handling as handleDrag without its argument check.
    */
   public void handlePointerDragMoveC(int x, int y) {
      if (this.active) {
         if (this.checkFocused(-1541520395)) {
            int pointX = x + this.scrollX * 591817547;
            int pointY = y + 1826285097 * this.scrollY;
            Pair p = this.getTextOffset((byte) 98);
            int hit = this.text.getIndexAt(pointX - (Integer)p.key, pointY - (Integer)p.value, -12538087);
            switch(this.dragMode * 1938382695) {
            case 0:
               this.setTextValueAt(this.caretColumn * -340689853, hit, 1515618731);
               break;
            case 1:
               this.setSelectionRange(this.findWordBounds(this.anchorX * -1680593439, (byte) 13), this.findWordBounds(hit, (byte) -63), 459970055);
               break;
            case 2:
               this.setSelectionRange(this.findLineBounds(-1680593439 * this.anchorX, -1258755976), this.findLineBounds(hit, 1805486480), 1327237645);
            }

         }
      }
   }

   /**
    * Same as moveCaretToRowPoint: index at the caret's x and the top edge of the visible area.
    */
   public void moveCaretToViewPointD(boolean flag, int value) {
      try {
         Pair p = this.text.getRange(0, 1383013209 * this.caretLine, -697568084).getEndPosition(1300607643);
         this.moveCaretTo(this.text.getIndexAt((Integer)p.key, this.scrollY * 1826285097, -12538087), flag, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.bk(" + ')');
      }
   }

   /**
    * Same as setEditableFlag: focus is kept only while editable.
    */
   public void setEditableAndFocusB(boolean editable) {
      this.editable = editable;
      this.focused = editable && this.focused;
   }

   public boolean isEditableFlagB() {
      return this.editable;
   }

   /**
    * Same scroll-into-view steps as ensureCaretVisible without guard checks.
    */
   void computeLineScrollAndScroll() {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, -1077567694).getEndPosition(1608883672);
      int rowHeight = this.text.getLineHeight(514052075);
      int left = (Integer)p.key - 10;
      int right = 20 + left;
      int top = (Integer)p.value - 3;
      int bottom = 6 + top + rowHeight;
      int viewLeft = this.scrollX * 591817547;
      int viewRight = 901723077 * this.viewX + viewLeft;
      int viewTop = this.scrollY * 1826285097;
      int viewBottom = viewTop + 573482059 * this.viewY;
      int newScrollX = 591817547 * this.scrollX;
      int newScrollY = this.scrollY * 1826285097;
      if (left < viewLeft) {
         newScrollX = left;
      } else if (right > viewRight) {
         newScrollX = right - 901723077 * this.viewX;
      }

      if (top < viewTop) {
         newScrollY = top;
      } else if (bottom > viewBottom) {
         newScrollY = bottom - this.viewY * 573482059;
      }

      this.setScrollPosition(newScrollX, newScrollY, (byte) 126);
   }

   /**
    * Same as setViewOrigin without guard checks.
    */
   public boolean setViewOriginF(int x, int y) {
      boolean changed = 901723077 * this.viewX != x || this.viewY * 573482059 != y;
      this.viewX = -569126131 * x;
      this.viewY = -375192221 * y;
      return changed | this.setScrollPosition(591817547 * this.scrollX, 1826285097 * this.scrollY, (byte) 73);
   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretVisibleC() {
      return this.checkFocused(1502842091) && -1476265967 * this.blinkTick % 60 < 30;
   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretVisibleD() {
      return this.checkFocused(1925854187) && -1476265967 * this.blinkTick % 60 < 30;
   }

   /**
    * Same test as isCaretVisible.
    */
   public boolean isCaretVisibleE() {
      return this.checkFocused(-1778089500) && -1476265967 * this.blinkTick % 60 < 30;
   }

   /**
    * Whole lines in the visible height for page moves, e.g. view 100 and line height 12 give 8; a
    * line height of 0 throws ArithmeticException, which is wrapped.
    */
   int getPageLines(byte code) {
      try {
         return 573482059 * this.viewY / this.text.getLineHeight(1767554594);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cj(" + ')');
      }
   }

   /**
    * Decoded caret offset.
    */
   public int getCaretLineB() {
      return this.caretLine * 1383013209;
   }

   public int getCaretLineC() {
      return this.caretLine * 1383013209;
   }

   public int getCaretColumnC() {
      return -340689853 * this.caretColumn;
   }

   public int getCaretColumnD() {
      return -340689853 * this.caretColumn;
   }

   /**
    * Whether a TextSource is attached and the field is still active.
    */
   public boolean isActiveC() {
      return this.active;
   }

   public boolean isActiveB() {
      return this.active;
   }

   public boolean isActiveD() {
      return this.active;
   }

   public int getCaretLineD() {
      return this.caretLine * 1383013209;
   }

   public int getScrollXCellB() {
      return this.scrollX * 591817547;
   }

   /**
    * Clamps and stores a scroll position and returns whether either axis moved. While inactive the
    * values are stored as given and it returns false, leaving setTextSource to clamp them later.
    * While active x stays within 0..contentWidth - viewX + 2 and y within 0..contentHeight - viewY
    * + 1, with each limit floored at 0 for content smaller than the view. code must be positive
    * where checked.
    */
   public boolean setScrollPosition(int x, int y, byte code) {
      try {
         if (!this.isActive(-1410986120)) {
            if (code <= 0) {
               throw new IllegalStateException();
            }

            this.scrollX = x * 1284130403;
            this.scrollY = y * -2095573479;
            return false;
         } else {
            int oldScrollX = this.scrollX * 591817547;
            int oldScrollY = this.scrollY * 1826285097;
            // e.g. content width 300 and view width 200 give a limit of 102, and content narrower
            // than the view gives 0.
            int maxScrollX = Math.max(0, this.text.getContentWidth((byte) -59) - 901723077 * this.viewX + 2);
            int maxScrollY = Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059 + 1);
            this.scrollX = Math.max(0, Math.min(maxScrollX, x)) * 1284130403;
            this.scrollY = Math.max(0, Math.min(maxScrollY, y)) * -2095573479;
            // The result compares decoded old and new values, so a request that clamps back to the
            // current position reports no change.
            if (oldScrollX == this.scrollX * 591817547) {
               if (1826285097 * this.scrollY == oldScrollY) {
                  return false;
               }

               if (code <= 0) {
                  throw new IllegalStateException();
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ah(" + ')');
      }
   }

   /**
    * Same as pasteFromClipboard without guards.
    */
   public void setClipboardAlt(Clipboard clipboard) {
      Transferable contents = clipboard.getContents((Object)null);
      if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String s = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 1986224271);
            this.isActiveCheck(2030996677);
            EditResult result = this.text.insertText(s, 1383013209 * this.caretLine, this.lineHeight * 1781594129, 2017726510);
            this.setTextValueAt(result.getPosition(2133276780), result.getPosition(2105357328), 1515618731);
            this.applyTextChanges(25215159);
            this.notifyChanged(-1727916563);
         } catch (Exception ignored) {
         }
      }

   }

   public int getScrollXCellC() {
      return this.scrollX * 591817547;
   }

   /**
    * Forwards the value to the buffer's setLineStart.
    */
   public void setRowOffsetE(int value) {
      this.text.setLineStart(value, (byte) 0);
   }

   /**
    * True for space (32), newline (10) and tab (9), the separators findWordBounds stops at; code
    * must be above 1 on the paths that check it.
    */
   boolean isWhitespace(int value, byte code) {
      try {
         if (32 != value) {
            if (code <= 1) {
               throw new IllegalStateException();
            }

            if (10 != value) {
               if (code <= 1) {
                  throw new IllegalStateException();
               }

               if (9 != value) {
                  return false;
               }

               if (code <= 1) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cx(" + ')');
      }
   }

   /**
    * Returns the char limit of text.
    */
   public int getLineCountD() {
      return this.text.getCharLimit((byte) 24);
   }

   public int getLineCountE() {
      return this.text.getCharLimit((byte) 103);
   }

   public int getLineCountF() {
      return this.text.getCharLimit((byte) 22);
   }

   /**
    * Sets the selection across two (start, end) pairs: when to lies before from, from's end
    * becomes the anchor and to's start the caret; otherwise from's start is the anchor and to's
    * end the caret. e.g. anchor word (4, 8) and hit word (0, 3) give anchor 8 and caret 0. code
    * equal to one fixed value throws on the backward path.
    */
   void setSelectionRange(Pair from, Pair to, int code) {
      try {
         if ((Integer)to.key < (Integer)from.key) {
            if (code == -1742791258) {
               throw new IllegalStateException();
            }

            this.setTextValueAt((Integer)from.value, (Integer)to.key, 1515618731);
         } else {
            this.setTextValueAt((Integer)from.key, (Integer)to.value, 1515618731);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.cq(" + ')');
      }
   }

   /**
    * The buffer's maximum line count.
    */
   public int getLineCountG() {
      return this.text.getMaxLines(-991873256);
   }

   /**
    * Decoded length cap that applyTextChanges trims to.
    */
   public int getSelectionLengthCount() {
      return -1092299803 * this.preferredColumn;
   }

   public int getMaxLengthB() {
      return -1092299803 * this.preferredColumn;
   }

   /**
    * Returns the buffer's getVerticalAlign value.
    */
   public int getRowCountA() {
      return this.text.getVerticalAlign((byte) 53);
   }

   /**
    * Deletes the selected range when there is one, notifies, collapses both ends to the offset
    * deleteRange returns and returns true; returns false with no selection. Insert and delete
    * paths call it first so an edit replaces the selection.
    */
   boolean isActiveCheck(int value) {
      try {
         if (!this.hasSelection(1638538029)) {
            return false;
         } else {
            int hit = this.text.deleteRange(this.caretColumn * -340689853, this.caretLine * 1383013209, 1024575833);
            this.notifyChanged(-1682195090);
            this.setTextValueAt(hit, hit, 1515618731);
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.am(" + ')');
      }
   }

   /**
    * Decoded charClass.
    */
   public int getRowCountB() {
      return this.charClass * -1966868349;
   }

   public int getRowCountC() {
      return this.charClass * -1966868349;
   }

   public int getLineCountH() {
      return this.charClass * -1966868349;
   }

   /**
    * Returns the buffer's getMaskChar value.
    */
   public int getLineCountI() {
      return this.text.getMaskChar(1641386759);
   }

   /**
    * Same as scrollDown: one line height down, capped at contentHeight - viewY.
    */
   public void scrollDownLimited() {
      this.scrollY = Math.min(Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059), 1826285097 * this.scrollY + this.text.getLineHeight(-532281713)) * -2095573479;
   }

   /**
    * Same as moveCaretDown without the guard.
    */
   public void moveCaretRightBack(boolean flag) {
      if (this.hasSelection(1701983265)) {
         if (!flag) {
            this.moveCaretTo(Math.max(this.caretColumn * -340689853, 1383013209 * this.caretLine), flag, (byte) 1);
            return;
         }
      }

      if (this.caretLine * 1383013209 < this.text.getLength(-1387020547)) {
         this.moveCaretTo(1 + this.caretLine * 1383013209, flag, (byte) 1);
      }

   }

   public boolean isMultilineB() {
      return this.getLineCount((byte) 125) > 1;
   }

   /**
    * True when anchor and caret differ.
    */
   boolean hasSelectionD() {
      return -340689853 * this.caretColumn != this.caretLine * 1383013209;
   }

   /**
    * Calls changeListener if set, with no guard check.
    */
   void notifyChangeRaw() {
      if (null != this.changeListener) {
         this.changeListener.onChange(652965052);
      }

   }

   boolean hasSelectionC() {
      return -340689853 * this.caretColumn != this.caretLine * 1383013209;
   }

   /**
    * Same as moveCaretToLineColumn.
    */
   void moveCaretToLineColumnB(int x, boolean flag) {
      if (flag) {
         this.setTextValueAt(this.caretColumn * -340689853, x, 1515618731);
      } else {
         this.setTextValueAt(x, x, 1515618731);
      }

   }

   public int getScrollXCellD() {
      return this.scrollX * 591817547;
   }

   /**
    * Same as setSelectionRange without the guard: backward pairs select from a's end to b's start,
    * otherwise a's start to b's end.
    */
   void setSelectionRangeB(Pair a, Pair b) {
      if ((Integer)b.key < (Integer)a.key) {
         this.setTextValueAt((Integer)a.value, (Integer)b.key, 1515618731);
      } else {
         this.setTextValueAt((Integer)a.key, (Integer)b.value, 1515618731);
      }

   }

   /**
    * Same as setSelectionRange without the guard.
    */
   void setSelectionRangeC(Pair from, Pair to) {
      if ((Integer)to.key < (Integer)from.key) {
         this.setTextValueAt((Integer)from.value, (Integer)to.key, 1515618731);
      } else {
         this.setTextValueAt((Integer)from.key, (Integer)to.value, 1515618731);
      }

   }

   /**
    * Same as setSelectionRange without the guard.
    */
   void setSelectionRangeD(Pair from, Pair to) {
      if ((Integer)to.key < (Integer)from.key) {
         this.setTextValueAt((Integer)from.value, (Integer)to.key, 1515618731);
      } else {
         this.setTextValueAt((Integer)from.key, (Integer)to.value, 1515618731);
      }

   }

   /**
    * Same whitespace scan as findWordBounds without guards.
    */
   Pair findLineRangeA(int value) {
      int length = this.text.getLength(-1681063454);
      int start = 0;
      int end = length;

      int index;
      for(index = value; index > 0; --index) {
         if (this.isWhitespace(this.text.getCell(index - 1, (byte) 111).character, (byte) 7)) {
            start = index;
            break;
         }
      }

      for(index = value; index < length; ++index) {
         if (this.isWhitespace(this.text.getCell(index, (byte) 97).character, (byte) 118)) {
            end = index;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Same whitespace scan as findWordBounds without guards.
    */
   Pair findLineRangeB(int value) {
      int length = this.text.getLength(114759166);
      int start = 0;
      int end = length;

      int index;
      for(index = value; index > 0; --index) {
         if (this.isWhitespace(this.text.getCell(index - 1, (byte) 109).character, (byte) 38)) {
            start = index;
            break;
         }
      }

      for(index = value; index < length; ++index) {
         if (this.isWhitespace(this.text.getCell(index, (byte) 127).character, (byte) 75)) {
            end = index;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Same whitespace scan as findWordBounds without guards.
    */
   Pair findLineRangeC(int value) {
      int length = this.text.getLength(652420907);
      int start = 0;
      int end = length;

      int index;
      for(index = value; index > 0; --index) {
         if (this.isWhitespace(this.text.getCell(index - 1, (byte) 116).character, (byte) 104)) {
            start = index;
            break;
         }
      }

      for(index = value; index < length; ++index) {
         if (this.isWhitespace(this.text.getCell(index, (byte) 87).character, (byte) 67)) {
            end = index;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Selects the whole text: anchor 0, caret at the length.
    */
   public void moveCaretToEndOfTextB() {
      this.setTextValueAt(0, this.text.getLength(-1818487734), 1515618731);
   }

   /**
    * Same steps as applyTextChanges without guard checks.
    */
   boolean computeLineScrollC() {
      if (!this.isActive(337112032)) {
         return false;
      } else {
         boolean changed = false;
         if (this.text.getLength(-1998816414) > this.preferredColumn * -1092299803) {
            this.text.deleteRange(this.preferredColumn * -1092299803, this.text.getLength(-1522401648), 359207325);
            changed = true;
         }

         int lines = this.getLineCount((byte) 125);
         if (this.text.getRowCount((byte) 94) > lines) {
            int start = this.text.offsetByLines(0, lines, 1589162399) - 1;
            this.text.deleteRange(start, this.text.getLength(954967339), -435100774);
            changed = true;
         }

         if (changed) {
            int end = 1383013209 * this.caretLine;
            int start = -340689853 * this.caretColumn;
            int length = this.text.getLength(-231252728);
            if (1383013209 * this.caretLine > length) {
               end = length;
            }

            if (-340689853 * this.caretColumn > length) {
               start = length;
            }

            this.setTextValueAt(start, end, 1515618731);
         }

         return changed;
      }
   }

   /**
    * Same steps as applyTextChanges without guard checks.
    */
   boolean computeCaretShiftB() {
      if (!this.isActive(-462287250)) {
         return false;
      } else {
         boolean changed = false;
         if (this.text.getLength(916821267) > this.preferredColumn * -1092299803) {
            this.text.deleteRange(this.preferredColumn * -1092299803, this.text.getLength(-1029212421), 1199715757);
            changed = true;
         }

         int lines = this.getLineCount((byte) 80);
         if (this.text.getRowCount((byte) 106) > lines) {
            int start = this.text.offsetByLines(0, lines, 1096628315) - 1;
            this.text.deleteRange(start, this.text.getLength(-448016862), 2011584546);
            changed = true;
         }

         if (changed) {
            int end = 1383013209 * this.caretLine;
            int start = -340689853 * this.caretColumn;
            int length = this.text.getLength(259376366);
            if (1383013209 * this.caretLine > length) {
               end = length;
            }

            if (-340689853 * this.caretColumn > length) {
               start = length;
            }

            this.setTextValueAt(start, end, 1515618731);
         }

         return changed;
      }
   }

   /**
    * Marks the field inactive.
    */
   public void clearActiveB() {
      this.active = false;
   }

   /**
    * Same as moveCaretToLineColumn.
    */
   void moveCaretToLineColumnC(int x, boolean flag) {
      if (flag) {
         this.setTextValueAt(this.caretColumn * -340689853, x, 1515618731);
      } else {
         this.setTextValueAt(x, x, 1515618731);
      }

   }

   public int getLineCountJ() {
      return this.text.getMaxLines(1113126018);
   }

   /**
    * Central selection setter behind moveCaretTo, setSelectionRange and the edit paths: start
    * becomes the anchor and end the caret. While inactive both are stored as given and it returns
    * false. While active each is clamped down to the text length, negatives are not raised, and
    * selectionListener fires when either end changed; code must equal a fixed value on the checked
    * paths.
    */
   public boolean setTextValueAt(int start, int end, int code) {
      try {
         if (!this.isActive(53431855)) {
            this.caretColumn = -161370005 * start;
            this.caretLine = end * 227114217;
            return false;
         } else {
            // Clamps only from above, e.g. start 20 on a 12-character text becomes 12.
            if (start > this.text.getLength(1464220360)) {
               if (code != 1515618731) {
                  throw new IllegalStateException();
               }

               start = this.text.getLength(-1083682637);
            }

            if (end > this.text.getLength(-1988685693)) {
               if (code != 1515618731) {
                  throw new IllegalStateException();
               }

               end = this.text.getLength(-236064076);
            }

            boolean result;
            if (-340689853 * this.caretColumn == start) {
               if (code != 1515618731) {
                  throw new IllegalStateException();
               }

               if (this.caretLine * 1383013209 == end) {
                  result = false;
               } else {
                  if (code != 1515618731) {
                     throw new IllegalStateException();
                  }

                  result = true;
               }
            } else {
               result = true;
            }

            boolean changed = result;
            this.caretColumn = start * -161370005;
            // Only a caret move restarts the blink and scrolls; changing just the anchor, e.g.
            // 2..7 to 4..7, leaves both alone.
            if (end != this.caretLine * 1383013209) {
               if (code != 1515618731) {
                  throw new IllegalStateException();
               }

               this.caretLine = 227114217 * end;
               this.blinkTick = 0;
               this.ensureCaretVisible(1995706413);
            }

            if (changed) {
               if (code != 1515618731) {
                  throw new IllegalStateException();
               }

               if (null != this.selectionListener) {
                  if (code != 1515618731) {
                     throw new IllegalStateException();
                  }

                  this.selectionListener.onChange(652965052);
               }
            }

            // The listener has already run by the time the result reaches the caller.
            return changed;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ag(" + ')');
      }
   }

   /**
    * Whole lines in the visible height, the same division as getPageLines.
    */
   int computeLineScrollE() {
      return 573482059 * this.viewY / this.text.getLineHeight(1979002816);
   }

   public WrappedText getTextCacheAlt() {
      return this.text;
   }

   /**
    * True when anchor and caret differ.
    */
   boolean isCaretShiftCheck() {
      return -340689853 * this.caretColumn != this.caretLine * 1383013209;
   }

   /**
    * Same scroll-into-view steps as ensureCaretVisible without guard checks.
    */
   void computeCaretShift() {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, 1597051721).getEndPosition(1125356845);
      int rowHeight = this.text.getLineHeight(470432796);
      int left = (Integer)p.key - 10;
      int right = 20 + left;
      int top = (Integer)p.value - 3;
      int bottom = 6 + top + rowHeight;
      int viewLeft = this.scrollX * 591817547;
      int viewRight = 901723077 * this.viewX + viewLeft;
      int viewTop = this.scrollY * 1826285097;
      int viewBottom = viewTop + 573482059 * this.viewY;
      int newScrollX = 591817547 * this.scrollX;
      int newScrollY = this.scrollY * 1826285097;
      if (left < viewLeft) {
         newScrollX = left;
      } else if (right > viewRight) {
         newScrollX = right - 901723077 * this.viewX;
      }

      if (top < viewTop) {
         newScrollY = top;
      } else if (bottom > viewBottom) {
         newScrollY = bottom - this.viewY * 573482059;
      }

      this.setScrollPosition(newScrollX, newScrollY, (byte) 5);
   }

   /**
    * Moves to the start of the word before the caret, as movePrevLine does.
    */
   public void moveCaretDownAlt(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         this.moveCaretTo((Integer)this.findWordBounds(1383013209 * this.caretLine - 1, (byte) -9).key, flag, (byte) 1);
      }

   }

   /**
    * Same scroll-into-view steps as ensureCaretVisible without guard checks.
    */
   void computeCaretShiftC() {
      Pair p = this.text.getRange(0, 1383013209 * this.caretLine, 684385548).getEndPosition(1770228328);
      int rowHeight = this.text.getLineHeight(-151691865);
      int left = (Integer)p.key - 10;
      int right = 20 + left;
      int top = (Integer)p.value - 3;
      int bottom = 6 + top + rowHeight;
      int viewLeft = this.scrollX * 591817547;
      int viewRight = 901723077 * this.viewX + viewLeft;
      int viewTop = this.scrollY * 1826285097;
      int viewBottom = viewTop + 573482059 * this.viewY;
      int newScrollX = 591817547 * this.scrollX;
      int newScrollY = this.scrollY * 1826285097;
      if (left < viewLeft) {
         newScrollX = left;
      } else if (right > viewRight) {
         newScrollX = right - 901723077 * this.viewX;
      }

      if (top < viewTop) {
         newScrollY = top;
      } else if (bottom > viewBottom) {
         newScrollY = bottom - this.viewY * 573482059;
      }

      this.setScrollPosition(newScrollX, newScrollY, (byte) 28);
   }

   /**
    * True for space, newline and tab, as isWhitespace.
    */
   boolean isWhitespaceB(int value) {
      return 32 == value || 10 == value || 9 == value;
   }

   boolean isWhitespaceC(int value) {
      return 32 == value || 10 == value || 9 == value;
   }

   boolean isWhitespaceD(int value) {
      return 32 == value || 10 == value || 9 == value;
   }

   /**
    * Same as scrollDown.
    */
   public void scrollDownLimitedB() {
      this.scrollY = Math.min(Math.max(0, this.text.getContentHeight(-1602894459) - this.viewY * 573482059), 1826285097 * this.scrollY + this.text.getLineHeight(609162282)) * -2095573479;
   }

   /**
    * Moves the caret back by getPageLines lines, as moveCaretWordBackward does.
    */
   public void moveCaretWordRightC(boolean flag) {
      if (this.caretLine * 1383013209 > 0) {
         int pageLines = this.getPageLines((byte) 44);
         this.moveCaretTo(this.text.offsetByLines(1383013209 * this.caretLine, -pageLines, 1959630518), flag, (byte) 1);
      }

   }

   /**
    * Same charClass switch as isPrintableChar for classes 1 to 3 and the default; class 4 accepts
    * digits and each character its comparison lists.
    */
   boolean isPrintableCharC(int value) {
      switch(this.charClass * -1966868349) {
      case 1:
         return StringUtil2.isAsciiLetter((char)value, (byte) -113);
      case 2:
         return AlphanumericFilter.isAlphanumeric((char)value, (byte) -102);
      case 3:
         return Point2.isDigit((char)value, (byte) -2);
      case 4:
         char c = (char)value;
         if (Point2.isDigit(c, (byte) 59)) {
            return true;
         } else if ('k' != c && -2020267275 != c && 'm' != c && c != 'M' && -1131498447 != c && 'B' != c) {
            return false;
         } else {
            return true;
         }
      default:
         return true;
      }
   }

   /**
    * The buffer's alignment offsets for the current view size, as getTextOffset returns.
    */
   Pair getCaretPointB() {
      int offsetX = this.text.alignOffsetX(this.viewX * 901723077, -771143131);
      int offsetY = this.text.alignOffsetY(573482059 * this.viewY, (short)-14341);
      return new Pair(offsetX, offsetY);
   }

   /**
    * Returns the buffer's getVerticalAlign value.
    */
   public int getCaretColumnE() {
      return this.text.getVerticalAlign((byte) 46);
   }

   /**
    * Stores the length cap and trims at once; returns true and notifies only when text was cut.
    */
   public boolean setMaxLengthAndNotifyB(int value) {
      this.preferredColumn = -609930771 * value;
      if (this.applyTextChanges(25215159)) {
         this.notifyChanged(-2129433523);
         return true;
      } else {
         return false;
      }
   }

   /**
    * With both arrays given, installs custom pool buckets: sizes becomes PoolSizes.sizes, bucket i
    * gets counts[i] empty slots in PoolBuffers.buffers, and the sizes are added to sizeList. With
    * sizes present, a code of -1 or below returns without changing anything; a null argument
    * installs the default buckets instead. counts needs at least sizes.length entries or the loop
    * throws.
    */
   public static void configurePool(int[] sizes, int[] counts, byte code) {
      try {
         if (sizes != null) {
            if (code <= -1) {
               return;
            }

            if (counts != null) {
               PoolSizes.sizes = sizes;
               // customCounts gets one zeroed entry per bucket.
               ByteArrayPool.customCounts = new int[sizes.length];
               PoolBuffers.buffers = new byte[sizes.length][][];

               for(int i = 0; i < PoolSizes.sizes.length; ++i) {
                  if (code <= -1) {
                     throw new IllegalStateException();
                  }

                  PoolBuffers.buffers[i] = new byte[counts[i]][];
                  ByteArrayPool.sizeList.add(sizes[i]);
               }

               // Sorting after the loop leaves sizeList ascending whatever order sizes came in,
               // e.g. {5000, 100} added to an empty list gives [100, 5000].
               Collections.sort(ByteArrayPool.sizeList);
               return;
            }
         }

         // Without explicit sizes, fall back to the default bucket sizes
         PoolSizes.sizes = null;
         ByteArrayPool.customCounts = null;
         PoolBuffers.buffers = (byte[][][])null;
         ByteArrayPool.sizeList.clear();
         ByteArrayPool.sizeList.add(100);
         ByteArrayPool.sizeList.add(5000);
         ByteArrayPool.sizeList.add(10000);
         ByteArrayPool.sizeList.add(30000);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "np.ak(" + ')');
      }
   }
}
