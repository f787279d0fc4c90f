/*
 * Decodes a texture definition from a buffer, builds its square pixel image on demand and scrolls
 * that image over time. The constructor reads the fixed layout. loadPixels must succeed before
 * animate has anything to move, and reset returns the entry to its unbuilt state. While the image
 * is built, every colour passes through adjustBrightness, a power curve applied to each channel.
 */
package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * One texture definition: its average colour, whether it is opaque, the palette-sprite files it
 * is built from and its scrolling animation. pixels holds the built size by size image while the
 * texture is loaded and is null otherwise; TextureLoader keeps loaded entries in its recency
 * queue.
 */
public class TextureEntry extends Node2 implements RSTexture {
   int averageColor;
   boolean opaque;
   int[] fileIds;
   int animationDirection;
   int animationSpeed;
   int[] pixels;
   boolean recentlyUsed;

   /**
    * Layout: average colour (unsigned short), opaque flag (byte, 1 for opaque), file count (byte)
    * and that many file ids (unsigned shorts), then the animation direction and speed (bytes).
    */
   TextureEntry(Buffer buffer) {
      this.averageColor = buffer.readUnsignedShort(0);
      this.opaque = buffer.readUnsignedByte(0) == 1;
      // The file count is one byte, so a texture lists at most 255 files.
      int count = buffer.readUnsignedByte(0);
      this.fileIds = new int[count];
      for (int i = 0; i < count; ++i) {
         this.fileIds[i] = buffer.readUnsignedShort(0);
      }

      this.animationDirection = buffer.readUnsignedByte(0);
      this.animationSpeed = buffer.readUnsignedByte(0);
   }

   /**
    * Builds pixels from the files in index, each stretched to size by size and drawn over the
    * ones before it (palette index 0 is see-through), with every colour passed through the
    * brightness curve. Returns false, leaving pixels unset, while any file is not available.
    */
   boolean loadPixels(double brightness, int size, Archive index) {
      // Every file is checked before any is decoded, so a missing file fails at once without
      // building part of an image.
      for (int i = 0; i < this.fileIds.length; ++i) {
         if (!index.isFileReady(this.fileIds[i], (byte) 0)) {
            return false;
         }
      }

      // The image is built in a local array and stored only at the end, so a failure part way
      // leaves pixels as it was.
      int[] built = new int[size * size];
      for (int i = 0; i < this.fileIds.length; ++i) {
         if (!SpriteLoader.loadSpriteSheetById(index, this.fileIds[i])) {
            return false;
         }

         // The first sprite of the sheet is used. Its palette is passed through the brightness
         // curve once, before any pixel is sampled.
         CacheEntry2 sprite = SpriteLoader.takeIndexedSprites()[0];
         int[] colors = new int[sprite.palette.length];
         for (int c = 0; c < colors.length; ++c) {
            colors[c] = adjustBrightness(sprite.palette[c], brightness);
         }

         for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
               // This is nearest-neighbour scaling. A 64-wide sprite built at size 128 reads
               // source column x*64/128, so each source pixel covers two target pixels. The & 255
               // reads the byte as an unsigned palette index.
               int colorIndex = sprite.pixels[y * sprite.height / size * sprite.width + x * sprite.width / size] & 255;
               // The first file is drawn in full, index 0 included, so it lays the base. Later
               // files skip index 0, which lets the layers beneath show through.
               if (colorIndex != 0 || i == 0) {
                  built[y * size + x] = colors[colorIndex];
               }
            }
         }
      }

      this.pixels = built;
      return true;
   }

   /**
    * Raises each channel, taken as a fraction of 256, to the power brightness.
    */
   static int adjustBrightness(int rgb, double brightness) {
      // For example, a channel of 128 with brightness 0.8 gives (128/256)^0.8 ≈ 0.574, times 256 =
      // 146. The min below clamps results that reach 256; with brightness 0, for instance, every
      // channel comes out as 256 before the clamp.
      int red = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
      int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
      int blue = (int) (Math.pow((double) (rgb & 255) / 256.0D, brightness) * 256.0D);
      return Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
   }

   /**
    * Scrolls the loaded image by speed times cycles pixels: direction 1 moves it down, 2 left, 3
    * up and 4 right, wrapping round at the edges.
    */
   void animate(int cycles) {
      if (this.pixels == null) {
         return;
      }

      // The image is square, so its side is the square root of its length; 4096 pixels give 64.
      int size = (int) Math.sqrt((double) this.pixels.length);
      if (size == 0) {
         return;
      }

      // floorMod keeps the shift in 0..size-1 even when the product is negative. For example,
      // speed 3 over 30 cycles at size 64 gives 90 mod 64 = 26.
      int shift = Math.floorMod(cycles * this.animationSpeed, size);
      // A shift of a whole turn would move nothing, so the copy is skipped.
      if (shift == 0) {
         return;
      }

      // A separate array is needed because copying in place would read pixels that had already
      // been overwritten.
      int[] moved = new int[this.pixels.length];
      for (int y = 0; y < size; ++y) {
         for (int x = 0; x < size; ++x) {
            // A direction outside 1 to 4 leaves every pixel where it is, but the array is still
            // copied.
            int fromX = x;
            int fromY = y;
            if (this.animationDirection == 1) {
               // Reading from row y - shift moves the content down: row y takes the row shift
               // above it, wrapping at the top.
               fromY = Math.floorMod(y - shift, size);
            } else if (this.animationDirection == 2) {
               fromX = (x + shift) % size;
            } else if (this.animationDirection == 3) {
               fromY = (y + shift) % size;
            } else if (this.animationDirection == 4) {
               fromX = Math.floorMod(x - shift, size);
            }

            moved[y * size + x] = this.pixels[fromY * size + fromX];
         }
      }

      // The shifted image replaces the old one, so shifts add up across calls. Each call moves the
      // image by cycles * speed from where it now is.
      this.pixels = moved;
   }

   /**
    * Drops the built image; the next request builds it again.
    */
   void reset() {
      this.pixels = null;
   }
}
