/*
 * Converts a colour given as hue, saturation and lightness fractions into one packed 24-bit RGB
 * int, with red in bits 16 to 23, green in bits 8 to 15 and blue in bits 0 to 7. Three static
 * methods run the same arithmetic step for step; each works only on its own arguments and locals
 * and reads no field of the class. The class cannot be instantiated, because its constructor
 * throws.
 */
package unnamed;

public class ColorUtils {
   static boolean enabled;
   static final int DEFAULT_SIZE = 14;

   public static final int SHADE_LEVEL = 38;
   static String label;

   /**
    * Always throws Error, so construction never completes and callers reach only the static
    * members.
    */
   ColorUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Expects hue, saturation and lightness each between 0 and 1; hue is wrapped by a single step
    * of 1, so values far outside that range are not brought back. Example: hue 0, saturation 1,
    * lightness 0.25 gives upper 0.5 and lower 0; red's hue of 1/3 falls in the flat band and gets
    * 0.5, green's hue of 0 is the start of the rising ramp and gets 0, and blue's hue of 2/3 is at
    * the end of the falling ramp and gets 0.
    */
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      // Zero saturation skips all hue work, so every channel keeps the lightness and the result is
      // a grey; for example, lightness 0.5 packs to 0x808080.
      if (saturation != 0.0D) {
         double upper;
         // upper is the highest level any channel can reach. Both formulas give 0.5 + 0.5 *
         // saturation at lightness 0.5, so the switch between them leaves no jump.
         if (lightness < 0.5D) {
            upper = lightness * (saturation + 1.0D);
         } else {
            upper = lightness + saturation - lightness * saturation;
         }

         // lower mirrors upper about the lightness, so the two always average to the lightness.
         double lower = 2.0D * lightness - upper;
         // Red takes the hue shifted one third forward and blue takes it shifted one third back,
         // each wrapped once into 0..1. Green uses the hue unshifted.
         double hueRed = hue + 0.3333333333333333D;
         if (hueRed > 1.0D) {
            hueRed -= 1.0D;
         }

         double hueGreen = hue;
         double hueBlue = hue - 0.3333333333333333D;
         if (hueBlue < 0.0D) {
            hueBlue += 1.0D;
         }

         // Each channel passes its own shifted hue h through the same four bands. Below 1/6 it
         // rises from lower to upper, up to 1/2 it stays at upper, up to 2/3 it falls back to
         // lower, and beyond that it stays at lower. The tests multiply instead of dividing, so 6
         // * h < 1 means h < 1/6.
         if (6.0D * hueRed < 1.0D) {
            red = lower + (upper - lower) * 6.0D * hueRed;
         } else if (2.0D * hueRed < 1.0D) {
            red = upper;
         } else if (3.0D * hueRed < 2.0D) {
            red = lower + (upper - lower) * (0.6666666666666666D - hueRed) * 6.0D;
         } else {
            red = lower;
         }

         if (6.0D * hueGreen < 1.0D) {
            green = lower + (upper - lower) * 6.0D * hueGreen;
         } else if (2.0D * hueGreen < 1.0D) {
            green = upper;
         } else if (3.0D * hueGreen < 2.0D) {
            green = lower + (upper - lower) * (0.6666666666666666D - hueGreen) * 6.0D;
         } else {
            green = lower;
         }

         if (6.0D * hueBlue < 1.0D) {
            blue = lower + (upper - lower) * 6.0D * hueBlue;
         } else if (2.0D * hueBlue < 1.0D) {
            blue = upper;
         } else if (3.0D * hueBlue < 2.0D) {
            blue = lower + (upper - lower) * (0.6666666666666666D - hueBlue) * 6.0D;
         } else {
            blue = lower;
         }
      }

      // Each channel is scaled by 256, truncated (not rounded) and capped at 255. 0.5 becomes 128,
      // so the example above packs to 0x800000.
      int redByte = Math.min(255, (int)(256.0D * red));
      int greenByte = Math.min(255, (int)(256.0D * green));
      int blueByte = Math.min(255, (int)(256.0D * blue));
      return blueByte + (greenByte << 8) + (redByte << 16);
   }

   /**
    * Repeats hslToRgb step for step, so equal inputs give equal packed results. A change to any
    * formula there has to be made here as well, or the two stop agreeing.
    */
   public static final int hslToRgbAlt(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if (saturation != 0.0D) {
         double upper;
         if (lightness < 0.5D) {
            upper = lightness * (saturation + 1.0D);
         } else {
            upper = lightness + saturation - lightness * saturation;
         }

         double lower = 2.0D * lightness - upper;
         double hueRed = hue + 0.3333333333333333D;
         if (hueRed > 1.0D) {
            hueRed -= 1.0D;
         }

         double hueGreen = hue;
         double hueBlue = hue - 0.3333333333333333D;
         if (hueBlue < 0.0D) {
            hueBlue += 1.0D;
         }

         if (6.0D * hueRed < 1.0D) {
            red = lower + (upper - lower) * 6.0D * hueRed;
         } else if (2.0D * hueRed < 1.0D) {
            red = upper;
         } else if (3.0D * hueRed < 2.0D) {
            red = lower + (upper - lower) * (0.6666666666666666D - hueRed) * 6.0D;
         } else {
            red = lower;
         }

         if (6.0D * hueGreen < 1.0D) {
            green = lower + (upper - lower) * 6.0D * hueGreen;
         } else if (2.0D * hueGreen < 1.0D) {
            green = upper;
         } else if (3.0D * hueGreen < 2.0D) {
            green = lower + (upper - lower) * (0.6666666666666666D - hueGreen) * 6.0D;
         } else {
            green = lower;
         }

         if (6.0D * hueBlue < 1.0D) {
            blue = lower + (upper - lower) * 6.0D * hueBlue;
         } else if (2.0D * hueBlue < 1.0D) {
            blue = upper;
         } else if (3.0D * hueBlue < 2.0D) {
            blue = lower + (upper - lower) * (0.6666666666666666D - hueBlue) * 6.0D;
         } else {
            blue = lower;
         }
      }

      // Packs the same way as hslToRgb: a channel of 1.0 scales to 256 and is capped at 255.
      int redByte = Math.min(255, (int)(256.0D * red));
      int greenByte = Math.min(255, (int)(256.0D * green));
      int blueByte = Math.min(255, (int)(256.0D * blue));
      return blueByte + (greenByte << 8) + (redByte << 16);
   }

   /**
    * A third copy of the hslToRgb arithmetic. Any edit has to be kept in step with the other two.
    */
   public static final int hslToRgbCopy(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if (saturation != 0.0D) {
         double upper;
         if (lightness < 0.5D) {
            upper = lightness * (saturation + 1.0D);
         } else {
            upper = lightness + saturation - lightness * saturation;
         }

         double lower = 2.0D * lightness - upper;
         double hueRed = hue + 0.3333333333333333D;
         if (hueRed > 1.0D) {
            hueRed -= 1.0D;
         }

         double hueGreen = hue;
         double hueBlue = hue - 0.3333333333333333D;
         if (hueBlue < 0.0D) {
            hueBlue += 1.0D;
         }

         if (6.0D * hueRed < 1.0D) {
            red = lower + (upper - lower) * 6.0D * hueRed;
         } else if (2.0D * hueRed < 1.0D) {
            red = upper;
         } else if (3.0D * hueRed < 2.0D) {
            red = lower + (upper - lower) * (0.6666666666666666D - hueRed) * 6.0D;
         } else {
            red = lower;
         }

         if (6.0D * hueGreen < 1.0D) {
            green = lower + (upper - lower) * 6.0D * hueGreen;
         } else if (2.0D * hueGreen < 1.0D) {
            green = upper;
         } else if (3.0D * hueGreen < 2.0D) {
            green = lower + (upper - lower) * (0.6666666666666666D - hueGreen) * 6.0D;
         } else {
            green = lower;
         }

         if (6.0D * hueBlue < 1.0D) {
            blue = lower + (upper - lower) * 6.0D * hueBlue;
         } else if (2.0D * hueBlue < 1.0D) {
            blue = upper;
         } else if (3.0D * hueBlue < 2.0D) {
            blue = lower + (upper - lower) * (0.6666666666666666D - hueBlue) * 6.0D;
         } else {
            blue = lower;
         }
      }

      int redByte = Math.min(255, (int)(256.0D * red));
      int greenByte = Math.min(255, (int)(256.0D * green));
      int blueByte = Math.min(255, (int)(256.0D * blue));
      return blueByte + (greenByte << 8) + (redByte << 16);
   }
}
