/*
 * Holds an RGB sprite's pixels and draws it into the Rasterizer's shared target in several ways:
 * masked and alpha copies, stretched, rotated about a point, clipped to per-row spans, opaque and
 * tinted. Every draw reads Rasterizer.pixels, its width and its clip bounds, so a target such as
 * setRasterTarget's must be set first, with the clip inside it. The offsets place the trimmed
 * pixels inside the larger canvas; prepare removes them by widening the pixels to the canvas.
 * drawBorder and drawOutline edit the pixels, changing what later draws show.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A true-colour sprite: width by height RGB pixels, where 0 is transparent, drawn at offsetX,
 * offsetY inside a canvasWidth by canvasHeight frame. Draw calls go to the Rasterizer target and
 * keep to its clip.
 */
public class Sprite extends BaseDefinition implements RSSpritePixels {
   /**
    * Row-major with width * height entries, indexed y * width + x. The masked draws skip 0, so
    * pure black can't be drawn by them.
    */
   public int[] pixels;
   public int width;
   public int height;
   /**
    * The offsets position the pixel rectangle inside the canvas; the draw methods add them to the
    * position they are given.
    */
   public int offsetX;
   public int offsetY;
   /**
    * drawScaled falls back to width and height when these are 0 or less.
    */
   public int canvasWidth;
   public int canvasHeight;

   /**
    * An empty sprite; the loader fills in the fields.
    */
   public Sprite() {
   }

   /**
    * Shares the pixel array; the canvas is the sprite itself.
    */
   public Sprite(int[] pixels, int width, int height) {
      // The array is shared, not copied, so later changes to it show in the sprite and the other
      // way round.
      this.pixels = pixels;
      this.width = this.canvasWidth = width;
      this.height = this.canvasHeight = height;
      this.offsetX = this.offsetY = 0;
   }

   /**
    * A fully transparent width by height sprite.
    */
   public Sprite(int width, int height) {
      // Java zero-fills the new array, and 0 is transparent.
      this(new int[width * height], width, height);
   }

   /**
    * A copy with its own pixel array.
    */
   public Sprite toSprite() {
      // The three-argument constructor sets the canvas to width by height, so the canvas size is
      // copied over afterwards.
      Sprite copy = new Sprite(this.pixels.clone(), this.width, this.height);
      copy.offsetX = this.offsetX;
      copy.offsetY = this.offsetY;
      copy.canvasWidth = this.canvasWidth;
      copy.canvasHeight = this.canvasHeight;
      return copy;
   }

   /**
    * Makes this sprite's pixels the Rasterizer target, so later draws land in it.
    */
   public void setRasterTarget() {
      Rasterizer.setTarget(this.pixels, this.width, this.height, null);
   }

   /**
    * Sets each transparent pixel that has an opaque neighbour to the left, right, above or below to
    * color, giving the image a one-pixel border.
    */
   public void drawBorder(int color) {
      // A new array is built so that pixels coloured in this pass don't count as opaque neighbours
      // of later pixels; editing in place would thicken the border as the scan went on.
      int[] result = new int[this.width * this.height];
      int index = 0;
      for (int y = 0; y < this.height; ++y) {
         for (int x = 0; x < this.width; ++x) {
            int pixel = this.pixels[index];
            if (pixel == 0) {
               // Each neighbour check is guarded, so pixels on the image's edge never read outside
               // their row or the array.
               if (x > 0 && this.pixels[index - 1] != 0) {
                  pixel = color;
               } else if (y > 0 && this.pixels[index - this.width] != 0) {
                  pixel = color;
               } else if (x < this.width - 1 && this.pixels[index + 1] != 0) {
                  pixel = color;
               } else if (y < this.height - 1 && this.pixels[index + this.width] != 0) {
                  pixel = color;
               }
            }

            result[index++] = pixel;
         }
      }

      this.pixels = result;
   }

   /**
    * Sets each transparent pixel whose upper-left neighbour is opaque to color, a shadow one pixel
    * down and right of the image.
    */
   public void drawOutline(int color) {
      // The loops stop at y 1 and x 1 because row 0 and column 0 have no upper-left neighbour.
      // Scanning from the bottom right means each check reads a neighbour not yet coloured in this
      // pass, since that neighbour is visited later.
      for (int y = this.height - 1; y > 0; --y) {
         int row = y * this.width;
         for (int x = this.width - 1; x > 0; --x) {
            if (this.pixels[row + x] == 0 && this.pixels[row + x - 1 - this.width] != 0) {
               this.pixels[row + x] = color;
            }
         }
      }
   }

   /**
    * Copies the opaque pixels with (x, y) as the top left of the canvas.
    */
   public void drawTransparent(int x, int y) {
      this.drawTransparent(x, y, 256);
   }

   /**
    * As the two-argument drawTransparent, mixing each opaque pixel over the target with alpha from
    * 0 to 256.
    */
   public void drawTransparent(int x, int y, int alpha) {
      // The offsets turn the canvas position into the position of the pixel rectangle.
      x += this.offsetX;
      y += this.offsetY;
      // The drawn area is intersected with the clip. When the sprite lies fully outside, right <=
      // left or bottom <= top, and nothing is drawn.
      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + this.width, Rasterizer.clipRight);
      int bottom = Math.min(y + this.height, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         // source starts at the row's first visible pixel: drawing at x = -3 with clipLeft 0 skips
         // 3 pixels of every source row.
         int source = (row - y) * this.width + (left - x);
         int target = row * Rasterizer.width + left;
         for (int col = left; col < right; ++col) {
            int pixel = this.pixels[source++];
            if (pixel != 0) {
               if (alpha >= 256) {
                  Rasterizer.pixels[target] = pixel;
               } else {
                  Rasterizer.blendPixel(target, pixel, alpha);
               }
            }

            ++target;
         }
      }
   }

   /**
    * Copies the opaque pixels with (areaX + x, areaY + y) as the top left of the canvas, keeping
    * to the width by height area at (areaX, areaY) whose row r is drawable only from starts[r]
    * for widths[r] pixels (the minimap's round shape).
    */
   public void drawClipped(int x, int y, int areaX, int areaY, int width, int height, int[] starts, int[] widths) {
      x += this.offsetX;
      y += this.offsetY;
      // Rows are counted relative to the area. They run from the first sprite row at or below 0 to
      // the end of the sprite, the area height or the span table, whichever comes first.
      for (int row = Math.max(y, 0); row < Math.min(y + this.height, Math.min(height, widths.length)); ++row) {
         int targetY = areaY + row;
         // Each row is checked against the clip here because the span limits are in area
         // coordinates, not target coordinates.
         if (targetY < Rasterizer.clipTop || targetY >= Rasterizer.clipBottom) {
            continue;
         }

         // Columns are area-relative, so the clip edges are shifted by areaX into the same space.
         // With areaX 500 and clipRight 512, col stops at 12 even where the span allows more.
         int from = Math.max(Math.max(x, starts[row]), Rasterizer.clipLeft - areaX);
         int to = Math.min(Math.min(x + this.width, starts[row] + widths[row]), Math.min(width, Rasterizer.clipRight - areaX));
         for (int col = from; col < to; ++col) {
            // (row - y) and (col - x) are sprite-pixel coordinates; both are non-negative because
            // the bounds above start at y and x.
            int pixel = this.pixels[(row - y) * this.width + col - x];
            if (pixel != 0) {
               Rasterizer.pixels[targetY * Rasterizer.width + areaX + col] = pixel;
            }
         }
      }
   }

   /**
    * Stretches the whole canvas over the w by h box at (x, y).
    */
   public void drawScaled(int x, int y, int w, int h) {
      this.drawScaledTransparent(x, y, w, h, 256);
   }

   /**
    * As drawScaled, mixing each opaque pixel over the target with alpha from 0 to 256.
    */
   public void drawScaledTransparent(int x, int y, int w, int h, int alpha) {
      // A canvas size of 0 or less falls back to the pixel size, so sprites without a canvas still
      // scale.
      int frameWidth = this.canvasWidth > 0 ? this.canvasWidth : this.width;
      int frameHeight = this.canvasHeight > 0 ? this.canvasHeight : this.height;
      // A zero or negative box would divide by zero below, so the method returns early.
      if (w <= 0 || h <= 0) {
         return;
      }

      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + w, Rasterizer.clipRight);
      int bottom = Math.min(y + h, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         // Maps the target row back to canvas space, then removes the offset. Stretching a 32-high
         // canvas to 64 rows maps row 10 to canvas row 5; with offsetY 2, that is pixel row 3.
         int sourceY = (row - y) * frameHeight / h - this.offsetY;
         if (sourceY < 0 || sourceY >= this.height) {
            continue;
         }

         for (int col = left; col < right; ++col) {
            int sourceX = (col - x) * frameWidth / w - this.offsetX;
            if (sourceX >= 0 && sourceX < this.width) {
               int pixel = this.pixels[sourceY * this.width + sourceX];
               if (pixel != 0) {
                  if (alpha >= 256) {
                     Rasterizer.pixels[row * Rasterizer.width + col] = pixel;
                  } else {
                     Rasterizer.blendPixel(row * Rasterizer.width + col, pixel, alpha);
                  }
               }
            }
         }
      }
   }

   /**
    * Draws the image turned by angle (2048 steps to a full turn) and scaled by zoom / 4096 around
    * its centre, which lands on (centerX, centerY).
    */
   public void drawRotated(int centerX, int centerY, int angle, int zoom) {
      if (zoom <= 0) {
         return;
      }

      // An angle of 512 is a quarter turn (pi / 2); larger or negative angles wrap through cos and
      // sin.
      double radians = (double) angle * Math.PI * 2.0D / 2048.0D;
      double cos = Math.cos(radians);
      double sin = Math.sin(radians);
      // A zoom of 4096 draws at actual size, and 8192 doubles it.
      double scale = (double) zoom / 4096.0D;
      // reach is half the scaled diagonal, the farthest any pixel can land from the centre: a 30
      // by 40 sprite at zoom 4096 gives 25.
      int reach = (int) Math.ceil(Math.sqrt((double) (this.width * this.width + this.height * this.height)) * scale / 2.0D);
      int left = Math.max(centerX - reach, Rasterizer.clipLeft);
      int top = Math.max(centerY - reach, Rasterizer.clipTop);
      int right = Math.min(centerX + reach + 1, Rasterizer.clipRight);
      int bottom = Math.min(centerY + reach + 1, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         // The mapping is inverse: each target pixel is rotated back and divided by scale to find
         // its source pixel, so no holes appear however the sprite turns.
         double dy = (double) (row - centerY) / scale;
         for (int col = left; col < right; ++col) {
            double dx = (double) (col - centerX) / scale;
            // Adding half the size puts the sprite's centre at the rotation origin.
            int sourceX = (int) Math.floor(dx * cos + dy * sin + (double) this.width / 2.0D);
            int sourceY = (int) Math.floor(dy * cos - dx * sin + (double) this.height / 2.0D);
            if (sourceX >= 0 && sourceX < this.width && sourceY >= 0 && sourceY < this.height) {
               int pixel = this.pixels[sourceY * this.width + sourceX];
               if (pixel != 0) {
                  Rasterizer.pixels[row * Rasterizer.width + col] = pixel;
               }
            }
         }
      }
   }

   /**
    * Fills the width by height box at (x, y) with the image turned by angle (radians) and scaled
    * by zoom / 256, its point (anchorX, anchorY) at the box's centre; transparent pixels leave the
    * target as it was.
    */
   public void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, double angle, int zoom) {
      if (zoom <= 0) {
         return;
      }

      double cos = Math.cos(angle);
      double sin = Math.sin(angle);
      // A zoom of 256 draws at actual size.
      double scale = (double) zoom / 256.0D;
      for (int row = Math.max(y, Rasterizer.clipTop); row < Math.min(y + height, Rasterizer.clipBottom); ++row) {
         // dx and dy are measured from the box's centre, which is where the anchor point lands.
         double dy = (double) (row - y) - (double) height / 2.0D;
         for (int col = Math.max(x, Rasterizer.clipLeft); col < Math.min(x + width, Rasterizer.clipRight); ++col) {
            double dx = (double) (col - x) - (double) width / 2.0D;
            int sourceX = (int) Math.floor((dx * cos + dy * sin) / scale) + anchorX;
            int sourceY = (int) Math.floor((dy * cos - dx * sin) / scale) + anchorY;
            if (sourceX >= 0 && sourceX < this.width && sourceY >= 0 && sourceY < this.height) {
               int pixel = this.pixels[sourceY * this.width + sourceX];
               if (pixel != 0) {
                  Rasterizer.pixels[row * Rasterizer.width + col] = pixel;
               }
            }
         }
      }
   }

   /**
    * Draws the part of the image around canvas point (centerX, centerY) into the width by height
    * area at (x, y), that point at the area's centre, turned by angle (2048 steps a turn, as the
    * minimap icons turn) and scaled by zoom / 256. Row r of the area is filled only from
    * starts[r] for widths[r] pixels; transparent pixels leave the target as it was.
    */
   public void drawTransformed(int x, int y, int width, int height, int centerX, int centerY, int angle, int zoom, int[] widths, int[] starts) {
      if (zoom <= 0) {
         return;
      }

      // The zoom is folded into the factors: doubling zoom to 512 halves sin and cos, so the
      // source steps half as far per target pixel and the image draws twice as large.
      int sin = SineCosineTables.SIN[angle & 2047] * 256 / zoom;
      int cos = SineCosineTables.COS[angle & 2047] * 256 / zoom;
      for (int row = 0; row < height && row < widths.length; ++row) {
         int targetY = y + row;
         if (targetY < Rasterizer.clipTop || targetY >= Rasterizer.clipBottom) {
            continue;
         }

         // dy and dx are measured from the area's centre, which maps to canvas point (centerX,
         // centerY).
         int dy = row - height / 2;
         // The row spans are area-relative, so the clip edges are shifted by x into the same
         // space.
         int from = Math.max(starts[row], Rasterizer.clipLeft - x);
         int to = Math.min(starts[row] + widths[row], Math.min(width, Rasterizer.clipRight - x));
         for (int col = from; col < to; ++col) {
            int dx = col - width / 2;
            // Subtracting the offsets turns canvas coordinates into pixel coordinates.
            int sourceX = centerX + (dx * cos + dy * sin >> 16) - this.offsetX;
            int sourceY = centerY + (dy * cos - dx * sin >> 16) - this.offsetY;
            if (sourceX >= 0 && sourceX < this.width && sourceY >= 0 && sourceY < this.height) {
               int pixel = this.pixels[sourceY * this.width + sourceX];
               if (pixel != 0) {
                  Rasterizer.pixels[targetY * Rasterizer.width + x + col] = pixel;
               }
            }
         }
      }
   }

   /**
    * Copies every pixel, transparent ones as black, with (x, y) as the top left of the canvas.
    */
   public void drawOpaque(int x, int y) {
      x += this.offsetX;
      y += this.offsetY;
      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + this.width, Rasterizer.clipRight);
      int bottom = Math.min(y + this.height, Rasterizer.clipBottom);
      // The clipping and indexing match drawTransparent; each row is copied without per-pixel
      // checks, so the sprite's whole rectangle covers the target.
      for (int row = top; row < bottom; ++row) {
         int source = (row - y) * this.width + (left - x);
         int target = row * Rasterizer.width + left;
         for (int col = left; col < right; ++col) {
            Rasterizer.pixels[target++] = this.pixels[source++];
         }
      }
   }

   /**
    * As drawOpaque, each pixel mixed toward color by alpha (0 to 256), as a highlighted cell shows.
    */
   public void drawBlended(int x, int y, int alpha, int color) {
      x += this.offsetX;
      y += this.offsetY;
      int left = Math.max(x, Rasterizer.clipLeft);
      int top = Math.max(y, Rasterizer.clipTop);
      int right = Math.min(x + this.width, Rasterizer.clipRight);
      int bottom = Math.min(y + this.height, Rasterizer.clipBottom);
      for (int row = top; row < bottom; ++row) {
         int source = (row - y) * this.width + (left - x);
         int target = row * Rasterizer.width + left;
         for (int col = left; col < right; ++col) {
            // Transparent source pixels are mixed too, as 0.
            Rasterizer.pixels[target++] = Rasterizer.mixColor(this.pixels[source++], color, alpha);
         }
      }
   }

   /**
    * Widens the pixels to the whole canvas, so the sprite keeps no offset.
    */
   public void prepare() {
      // A sprite that already has canvas size keeps its array, so a second call changes nothing.
      if (this.width == this.canvasWidth && this.height == this.canvasHeight) {
         return;
      }

      // Each row lands shifted by the offsets, and the rest stays 0, which is transparent. A 10 by
      // 10 image at offset (3, 2) in a 16 by 16 canvas copies row 0 to index 2 * 16 + 3 = 35.
      int[] canvas = new int[this.canvasWidth * this.canvasHeight];
      for (int row = 0; row < this.height; ++row) {
         System.arraycopy(this.pixels, row * this.width, canvas, (row + this.offsetY) * this.canvasWidth + this.offsetX, this.width);
      }

      this.pixels = canvas;
      // The offsets are reset afterwards because the pixels now start at the canvas corner, so
      // draw positions stay the same.
      this.width = this.canvasWidth;
      this.height = this.canvasHeight;
      this.offsetX = 0;
      this.offsetY = 0;
   }
}
