/*
 * Keeps the one drawing target as shared static state. setTarget installs the arrays, the clip
 * functions set, narrow, save and restore the drawable region, and every fill, line and mask call
 * clamps its spans or checks each pixel against that region before writing. Because the clip is
 * shared, code that narrows it should call saveClip first and restoreClip afterwards.
 */
package unnamed;

/**
 * The 2D drawing target: a width by height pixel array (row-major, one RGB int per pixel), an
 * optional depth buffer, and a clip rectangle that every draw call keeps to. Left and top clip
 * edges are inclusive, right and bottom exclusive. Alpha arguments run from 0 (invisible) to 256
 * (opaque) unless a method says otherwise.
 */
public class Rasterizer {
   public static int[] pixels;
   public static int width;
   public static int height;
   public static float[] depthBuffer;
   public static int clipLeft = 0;
   public static int clipTop = 0;
   public static int clipRight = 0;
   public static int clipBottom = 0;

   Rasterizer() throws Throwable {
      throw new Error();
   }

   /**
    * Makes the array the drawing target and opens the clip to the whole of it.
    */
   public static void setTarget(int[] targetPixels, int targetWidth, int targetHeight, float[] targetDepth) {
      // The fields go in first because setClip cuts against width and height.
      pixels = targetPixels;
      width = targetWidth;
      height = targetHeight;
      depthBuffer = targetDepth;
      setClip(0, 0, targetWidth, targetHeight);
   }

   /**
    * Opens the clip to the whole target.
    */
   public static void reset() {
      clipLeft = 0;
      clipTop = 0;
      clipRight = width;
      clipBottom = height;
   }

   /**
    * Sets the clip, cut to the target bounds.
    */
   public static void setClip(int left, int top, int right, int bottom) {
      // Only the outer edges are cut; a left past right, as in setClip(50, 0, 20, 10), is kept,
      // and every draw loop then runs zero times.
      clipLeft = Math.max(left, 0);
      clipTop = Math.max(top, 0);
      clipRight = Math.min(right, width);
      clipBottom = Math.min(bottom, height);
   }

   /**
    * Narrows the clip to its overlap with the given rectangle; it never widens it.
    */
   public static void intersectClip(int left, int top, int right, int bottom) {
      // Edges only move inward; a rectangle that misses the clip leaves left past right or top
      // past bottom, which draws nothing.
      if (clipLeft < left) {
         clipLeft = left;
      }

      if (clipTop < top) {
         clipTop = top;
      }

      if (clipRight > right) {
         clipRight = right;
      }

      if (clipBottom > bottom) {
         clipBottom = bottom;
      }
   }

   /**
    * Stores left, top, right and bottom into the first four entries of bounds.
    */
   public static void saveClip(int[] bounds) {
      bounds[0] = clipLeft;
      bounds[1] = clipTop;
      bounds[2] = clipRight;
      bounds[3] = clipBottom;
   }

   /**
    * Puts back a clip stored by saveClip, without cutting it to the current target.
    */
   public static void restoreClip(int[] bounds) {
      // Restore under the target the clip was saved with, because the fill loops index pixels by
      // the clip without checking again.
      clipLeft = bounds[0];
      clipTop = bounds[1];
      clipRight = bounds[2];
      clipBottom = bounds[3];
   }

   /**
    * Mixes color over the pixel at index with the given alpha (0 to 256).
    */
   static void blendPixel(int index, int color, int alpha) {
      // Red and blue are scaled together under 0xFF00FF and green alone under 0xFF00, with each
      // sum masked to its shifted place; >>> brings red down even from the sign bit. White over
      // black at alpha 128 gives 0x7F7F7F.
      int inverse = 256 - alpha;
      int dst = pixels[index];
      pixels[index] = ((color & 0xFF00FF) * alpha + (dst & 0xFF00FF) * inverse & 0xFF00FF00)
            + ((color & 0xFF00) * alpha + (dst & 0xFF00) * inverse & 0xFF0000) >>> 8;
   }

   public static void fillRectangle(int x, int y, int w, int h, int color) {
      // Clamping leaves left >= right or top >= bottom for a rectangle outside the clip, or for w
      // or h of 0 or less, and then nothing is written.
      int left = Math.max(x, clipLeft);
      int top = Math.max(y, clipTop);
      int right = Math.min(x + w, clipRight);
      int bottom = Math.min(y + h, clipBottom);
      for (int row = top; row < bottom; ++row) {
         int index = row * width + left;
         for (int col = left; col < right; ++col) {
            pixels[index++] = color;
         }
      }
   }

   public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
      int left = Math.max(x, clipLeft);
      int top = Math.max(y, clipTop);
      int right = Math.min(x + w, clipRight);
      int bottom = Math.min(y + h, clipBottom);
      for (int row = top; row < bottom; ++row) {
         for (int col = left; col < right; ++col) {
            blendPixel(row * width + col, color, alpha);
         }
      }
   }

   public static void drawHorizontalLine(int x, int y, int length, int color) {
      // Only the row is checked here; fillRectangle clamps the x span.
      if (y >= clipTop && y < clipBottom) {
         fillRectangle(x, y, length, 1, color);
      }
   }

   public static void drawVerticalLine(int x, int y, int length, int color) {
      if (x >= clipLeft && x < clipRight) {
         fillRectangle(x, y, 1, length, color);
      }
   }

   /**
    * One-pixel outline of the rectangle.
    */
   public static void drawRect(int x, int y, int w, int h, int color) {
      drawHorizontalLine(x, y, w, color);
      // With h of 1 both horizontal calls paint the same row; with h of 0 the bottom edge lands on
      // row y - 1, and with w of 0 the right edge lands on column x - 1.
      drawHorizontalLine(x, y + h - 1, w, color);
      drawVerticalLine(x, y, h, color);
      drawVerticalLine(x + w - 1, y, h, color);
   }

   /**
    * Outline as drawRect, blended; the corners are blended once.
    */
   public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
      fillRectAlpha(x, y, w, 1, color, alpha);
      // Sides cover only rows y + 1 to y + h - 2 and are skipped unless h > 2; the right side also
      // needs w > 1, or it would blend the left column twice.
      if (h > 1) {
         fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
      }

      if (h > 2) {
         fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
         if (w > 1) {
            fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
         }
      }
   }

   /**
    * Channel-wise mix of two colours, weight from 0 (all a) to 256 (all b).
    */
   static int mixColor(int a, int b, int weight) {
      int inverse = 256 - weight;
      // Same packing as blendPixel: mixColor(0x000000, 0xFFFFFF, 64) gives 0x3F3F3F.
      return ((a & 0xFF00FF) * inverse + (b & 0xFF00FF) * weight & 0xFF00FF00)
            + ((a & 0xFF00) * inverse + (b & 0xFF00) * weight & 0xFF0000) >>> 8;
   }

   /**
    * Vertical gradient: the top row is topColor, the colour moves toward bottomColor row by row.
    */
   public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
      for (int row = 0; row < h; ++row) {
         // weight is row * 256 / h, so h = 4 gives 0, 64, 128 and 192: the last row stops short of
         // bottomColor, and a single row stays topColor.
         int color = mixColor(topColor, bottomColor, h > 1 ? (row << 8) / h : 0);
         drawHorizontalLine(x, y + row, w, color);
      }
   }

   /**
    * As fillGradient, with an opacity from 0 (invisible) to 255 (opaque) that also moves from
    * topAlpha to bottomAlpha.
    */
   public static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
      for (int row = 0; row < h; ++row) {
         int weight = h > 1 ? (row << 8) / h : 0;
         int color = mixColor(topColor, bottomColor, weight);
         // Alpha moves by the same weight, then 255 is scaled to blendPixel's 256: going from 255
         // to 0 over h = 2, the rows get 255 and 127, scaled to 256 and 127.
         int alpha = topAlpha + ((bottomAlpha - topAlpha) * weight >> 8);
         fillRectAlpha(x, y + row, w, 1, color, alpha * 256 / 255);
      }
   }

   /**
    * Straight line between both end points, end points included.
    */
   public static void drawLine(int x1, int y1, int x2, int y2, int color) {
      // Bresenham stepping with dy kept negative, so one error term serves every direction; (0, 0)
      // to (3, 1) plots (0, 0), (1, 0), (2, 1) and (3, 1).
      int dx = Math.abs(x2 - x1);
      int dy = -Math.abs(y2 - y1);
      int stepX = x1 < x2 ? 1 : -1;
      int stepY = y1 < y2 ? 1 : -1;
      int error = dx + dy;
      int x = x1;
      int y = y1;
      while (true) {
         // Clipping is per pixel, so a line that leaves the clip keeps stepping to its end point
         // and writes only the pixels inside.
         if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
            pixels[y * width + x] = color;
         }

         if (x == x2 && y == y2) {
            return;
         }

         int doubled = 2 * error;
         if (doubled >= dy) {
            error += dy;
            x += stepX;
         }

         if (doubled <= dx) {
            error += dx;
            y += stepY;
         }
      }
   }

   /**
    * Disc of the given radius around (x, y), blended with alpha (0 to 256).
    */
   public static void fillCircleAlpha(int x, int y, int radius, int color, int alpha) {
      for (int dy = -radius; dy <= radius; ++dy) {
         int row = y + dy;
         if (row >= clipTop && row < clipBottom) {
            // Half-width of the row is floor(sqrt(r * r - dy * dy)); radius 3 gives spans of 1, 5,
            // 5, 7, 5, 5 and 1 pixels.
            int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
            int left = Math.max(x - half, clipLeft);
            // The + 1 makes right exclusive, so the span runs from x - half to x + half inclusive.
            int right = Math.min(x + half + 1, clipRight);
            for (int col = left; col < right; ++col) {
               blendPixel(row * width + col, color, alpha);
            }
         }
      }
   }

   /**
    * Fills a w by h box from a maskSize by maskSize mask stretched over it: set mask cells take
    * overlayColor. Unset cells take color when fillUnset is true and are left alone otherwise.
    */
   public static void drawMasked(int x, int y, int color, int overlayColor, int w, int h, byte[] mask, int maskSize, boolean fillUnset) {
      // The mask must hold at least maskSize * maskSize bytes, one row of maskSize after another.
      if (w <= 0 || h <= 0 || maskSize <= 0) {
         return;
      }

      for (int row = 0; row < h; ++row) {
         int py = y + row;
         if (py >= clipTop && py < clipBottom) {
            // Nearest-neighbour pick: row * maskSize / h is the mask row, and times maskSize gives
            // its start; maskSize 8 over h = 16 maps rows 6 and 7 both to mask row 3.
            int maskRow = row * maskSize / h * maskSize;
            for (int col = 0; col < w; ++col) {
               int px = x + col;
               if (px >= clipLeft && px < clipRight) {
                  // col * maskSize / w picks the column the same way; any non-zero byte counts as
                  // set.
                  if (mask[maskRow + col * maskSize / w] != 0) {
                     pixels[py * width + px] = overlayColor;
                  } else if (fillUnset) {
                     pixels[py * width + px] = color;
                  }
               }
            }
         }
      }
   }
}
