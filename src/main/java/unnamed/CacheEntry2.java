/*
 * Draws a palette-indexed sprite into Rasterizer's pixels within the clip rectangle, either at its
 * own size or stretched. Each pixel byte is an index into palette, and index 0 is skipped, so
 * palette entry 0 is never drawn. setOffset changes the palette in place, so later draws use the
 * tinted colours.
 */
package unnamed;

/**
 * A palette sprite: width by height palette indices in pixels, drawn at offsetX, offsetY inside a
 * canvasWidth by canvasHeight frame.
 */
public final class CacheEntry2 {
   public byte[] pixels;
   public int[] palette;
   public int canvasWidth;
   public int canvasHeight;
   public int offsetX;
   public int offsetY;
   public int width;
   public int height;

   /**
    * Draws the sprite with (x, y) as the top left of its frame; palette index 0 is transparent.
    */
   public void drawTransparent(int x, int y) {
      x += this.offsetX;
      y += this.offsetY;
      // Clipping up front means the loops need no bounds checks; an empty clip draws no rows.
      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + this.width, Rasterizer.clipRight);
      int bottom = Math.min(y + this.height, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         // The start of the clipped row within the sprite: for example x = 10, left = 14, width 20
         // and row - y = 2 give 2 * 20 + 4 = 44.
         int source = (row - y) * this.width + (left - x);
         int target = row * Rasterizer.width + left;
         for (int col = left; col < right; ++col) {
            int index = this.pixels[source++] & 255;
            if (index != 0) {
               Rasterizer.pixels[target] = this.palette[index];
            }

            ++target;
         }
      }
   }

   /**
    * Stretches the whole frame over the w by h box at (x, y); palette index 0 is transparent.
    */
   public void drawScaled(int x, int y, int w, int h) {
      // A zero canvas size falls back to the sprite's own size.
      int frameWidth = this.canvasWidth > 0 ? this.canvasWidth : this.width;
      int frameHeight = this.canvasHeight > 0 ? this.canvasHeight : this.height;
      // This also keeps the divisions by w and h below from dividing by zero.
      if (w <= 0 || h <= 0) {
         return;
      }

      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + w, Rasterizer.clipRight);
      int bottom = Math.min(y + h, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         // Maps the target row back into the frame and then into the sprite: frame height 32, h =
         // 64 and row - y = 10 give frame row 5, minus offsetY.
         int sourceY = (row - y) * frameHeight / h - this.offsetY;
         if (sourceY < 0 || sourceY >= this.height) {
            continue;
         }

         for (int col = left; col < right; ++col) {
            int sourceX = (col - x) * frameWidth / w - this.offsetX;
            // Frame pixels outside the sprite's own box leave the target unchanged.
            if (sourceX >= 0 && sourceX < this.width) {
               int index = this.pixels[sourceY * this.width + sourceX] & 255;
               if (index != 0) {
                  Rasterizer.pixels[row * Rasterizer.width + col] = this.palette[index];
               }
            }
         }
      }
   }

   /**
    * Tints the palette: r, g and b are added to each colour's channels, each kept within 0 to 255.
    */
   public void setOffset(int r, int g, int b) {
      for (int i = 0; i < this.palette.length; ++i) {
         int color = this.palette[i];
         int red = Math.min(255, Math.max(0, (color >> 16 & 255) + r));
         int green = Math.min(255, Math.max(0, (color >> 8 & 255) + g));
         int blue = Math.min(255, Math.max(0, (color & 255) + b));
         // Only the low 24 bits are kept, and entry 0 is tinted too even though it is never drawn.
         // For example, red 240 with r = 30 is clamped to 255.
         this.palette[i] = red << 16 | green << 8 | blue;
      }
   }
}
