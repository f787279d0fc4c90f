/*
 * Draws one text-field component. The caller first stores the box, selection, scroll and caret
 * with setBounds and the colours with setColors; draw then reads those fields. A text with font
 * metrics is drawn cell by cell from its laid-out positions, with the half-open range from
 * selectionStart to selectionEnd highlighted and the caret placed after cell cursor - 1. A text
 * without metrics goes whole to the font's box drawing.
 */
package unnamed;

/**
 * Draws a text field component: setBounds gives the box, the selection, the scroll and the caret
 * offset (-1 while the caret is hidden), setColors the colours and alignment, then draw draws one
 * text into the box.
 */
public class TextFieldRenderer {
   int x;
   int y;
   int width;
   int height;
   int selectionStart;
   int selectionEnd;
   int scrollX;
   int scrollY;
   /**
    * A value of -1 hides the caret. draw shows one only when 0 <= cursor <= length.
    */
   int cursor = -1;
   int color;
   int shadow = -1;
   int horizontalAlignment;
   int verticalAlignment;

   TextFieldRenderer() {
   }

   void setBounds(int x, int y, int width, int height, int selectionStart, int selectionEnd, int scrollX, int scrollY, int cursor, int guard) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.selectionStart = selectionStart;
      this.selectionEnd = selectionEnd;
      this.scrollX = scrollX;
      this.scrollY = scrollY;
      this.cursor = cursor;
   }

   void setColors(int color, int shadow, int horizontalAlignment, int verticalAlignment, int guard) {
      this.color = color;
      this.shadow = shadow;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalAlignment = verticalAlignment;
   }

   /**
    * Draws text clipped to the box. A text laid out by its own metrics is drawn cell by cell at
    * its laid-out positions, shifted by the scroll, with the selected cells highlighted, masked
    * cells drawn as '*' and the caret as a line after the cell before it. A text with no metrics
    * has no layout, so it is drawn whole with the box alignment.
    */
   void draw(WrappedText text, Model2 font, byte guard) {
      // Narrows the clip to the part of the box inside the current clip, so nothing is drawn
      // outside either of them. The clip stays narrowed after draw returns.
      Rasterizer.setClip(Math.max(this.x, Rasterizer.clipLeft), Math.max(this.y, Rasterizer.clipTop), Math.min(this.x + this.width, Rasterizer.clipRight), Math.min(this.y + this.height, Rasterizer.clipBottom));
      if (text.font == null) {
         font.drawInBox(text.getString(0), this.x, this.y, this.width, this.height, this.color, this.shadow, 0, this.horizontalAlignment, this.verticalAlignment, 0);
         return;
      }

      // The origin is the box corner, moved back by the scroll and forward by the text's alignment
      // offset. For example, x 100, scrollX 20 and an offset of 5 give 85.
      int originX = this.x - this.scrollX + text.alignOffsetX(this.width, 0);
      int originY = this.y - this.scrollY + text.alignOffsetY(this.height, (short) 0);
      int rowHeight = text.getLineHeight(0);
      int mask = text.getMaskChar(0);
      int count = text.getLength(0);

      for (int i = 0; i < count; ++i) {
         TextCell cell = text.getCell(i, (byte) 0);
         int cellX = originX + -904289963 * cell.x;
         int cellY = originY + 1903280397 * cell.row;
         char c = cell.character;
         // Mask mode 2 hides every cell. Any other non-zero mode hides all cells but the last, so
         // the character just typed stays readable. Mode 0 shows everything.
         if (mask == 2 || mask != 0 && i != count - 1) {
            c = '*';
         }

         int cellWidth = text.measureWidthAt(i, (byte) 6);
         // The selection is half-open: start 2 and end 4 highlight cells 2 and 3, filled in the
         // text colour at alpha 128.
         if (i >= this.selectionStart && i < this.selectionEnd) {
            Rasterizer.fillRectAlpha(cellX, cellY, cellWidth, rowHeight, this.color, 128);
         }

         // Whitespace cells keep their place in the layout but draw no glyph. A glyph is drawn at
         // its row top plus the font's line height.
         if (c != '\n' && c != '\t' && c != ' ') {
            font.draw(String.valueOf(c), cellX, cellY + font.lineHeight, this.color, this.shadow);
         }
      }

      // cursor may equal count, which puts the caret after the last cell. A cursor of 0 leaves the
      // caret at the origin.
      if (this.cursor >= 0 && this.cursor <= count) {
         int caretX = originX;
         int caretY = originY;
         // The caret sits at the right edge of the cell before it: that cell's x plus its measured
         // width, on the same row.
         if (this.cursor > 0) {
            TextCell before = text.getCell(this.cursor - 1, (byte) 0);
            caretX += -904289963 * before.x + text.measureWidthAt(this.cursor - 1, (byte) 6);
            caretY += 1903280397 * before.row;
         }

         Rasterizer.drawVerticalLine(caretX, caretY, rowHeight, this.color);
      }
   }
}
