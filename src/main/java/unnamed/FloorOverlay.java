/*
 * Decodes a floor overlay definition from an opcode stream and derives hue, saturation and
 * lightness from its colours. The decode loops read unsigned-byte opcodes until 0 and pass each
 * one to decodeOpcode, which sets the primary colour, texture, blend flag or secondary colour.
 * postDecode then runs updateHsl. Numeric fields are stored multiplied by fixed factors, and the
 * getters multiply them by other factors, so every write and read has to keep the factors already
 * in use. The class also keeps a static archive reference, a 64-entry cache and an unrelated
 * packet builder, sendNameRequest.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlay extends BaseDefinition implements RSFloorOverlayDefinition {
   static final int VALUE_1003 = 1003;
   public int primaryRgb = 0;
   /**
    * Gets its start value in the constructor. updateHsl skips the secondary conversion while this
    * field times 448604885 is -1.
    */
   public int secondaryRgb;
   /**
    * Starts true in the constructor and is only ever cleared, by opcode 5.
    */
   public boolean blendEnabled;
   public static Archive overlayLoader;
   public int textureId = -847057093;
   public static final int VALUE_23 = 23;
   public static DualNodeLruCache cache = new DualNodeLruCache(64);
   public int saturation;
   public int lightness;
   public int hue;
   public int hueShift;
   public int lightnessShift;
   static BufferHolder bufferHolder;
   public static final int VALUE_56 = 56;
   /**
    * primaryHsl, hueShift and lightnessShift are filled from the secondary colour's hue,
    * saturation and lightness respectively, not from the primary.
    */
   public int primaryHsl;

   public void decodeAll(Buffer buffer, int len, byte dummy) {
      try {
         while (true) {
            int opcode = buffer.readUnsignedByte(714796141);
            // Opcode 0 ends the definition. An opcode that decodeOpcode does not know consumes no
            // payload, so the byte after it is read as the next opcode.
            if (0 == opcode) {
               break;
            }

            this.decodeOpcode(buffer, opcode, len, (byte)34);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iv.aj(" + ')');
      }
   }

   public void updateHsl(int dummy) {
      try {
         if (-1 != secondaryRgb * 448604885) {
            this.rgbToHsl(secondaryRgb * 448604885, -1705879736);
            // rgbToHsl writes the shared hue, saturation and lightness fields, so the secondary
            // results have to be copied out here before the primary conversion overwrites them.
            this.primaryHsl = 2062293993 * hue;
            this.hueShift = -852772463 * saturation;
            this.lightnessShift = -1188339879 * lightness;
         }

         // The primary conversion runs last so that hue, saturation and lightness end up holding
         // the primary colour. Both guard values passed here are below rgbToHsl's threshold of
         // -1679585991, so both conversions run fully.
         this.rgbToHsl(primaryRgb * -1508869635, -2039358383);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iv.al(" + ')');
      }
   }

   void decodeOpcode(Buffer buffer, int opcode, int len, byte guard) {
      try {
         // Opcode 1 reads an unsigned short for the primary colour, 2 an unsigned byte for the
         // texture and 7 an unsigned short for the secondary colour; 5 carries no payload. A guard
         // of 37 would skip opcode 1's read or throw on opcode 5, but the loops here pass 34, 90,
         // 25 and -62.
         if (1 == opcode) {
            if (guard == 37) {
               return;
            }

            primaryRgb = buffer.readUnsignedShort((short) -17381) * -1454232747;
         } else if (2 == opcode) {
            textureId = buffer.readUnsignedByte(2032951969) * 847057093;
         } else if (5 == opcode) {
            if (guard == 37) {
               throw new IllegalStateException();
            }

            blendEnabled = false;
         } else if (7 == opcode) {
            secondaryRgb = buffer.readUnsignedShort((short) -3422) * -1736917379;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iv.az(" + ')');
      }
   }

   public FloorOverlay() {
      this.blendEnabled = true;
      this.secondaryRgb = 1736917379;
   }

   /**
    * Same per-opcode mapping as decodeOpcode but without a guard, and it handles one opcode
    * without looping.
    */
   void decodeFieldA(Buffer buffer, int opcode, int len) {
      if (1 == opcode) {
         primaryRgb = buffer.readUnsignedShort((short) -485) * -1454232747;
      } else if (2 == opcode) {
         textureId = buffer.readUnsignedByte(478175483) * 847057093;
      } else if (5 == opcode) {
         blendEnabled = false;
      } else if (7 == opcode) {
         secondaryRgb = buffer.readUnsignedShort((short) -21060) * -1736917379;
      }

   }

   /**
    * Same mapping as decodeFieldA; only the extra argument values given to the buffer reads
    * differ.
    */
   void decodeFieldB(Buffer buffer, int opcode, int len) {
      if (1 == opcode) {
         primaryRgb = buffer.readUnsignedShort((short) -5235) * -1454232747;
      } else if (2 == opcode) {
         textureId = buffer.readUnsignedByte(-1061232609) * 847057093;
      } else if (5 == opcode) {
         blendEnabled = false;
      } else if (7 == opcode) {
         secondaryRgb = buffer.readUnsignedShort((short) -14493) * -1736917379;
      }

   }

   /**
    * Both setters store into the same static overlayLoader, so whichever runs last wins.
    */
   public static void setLoader(Archive archive) {
      overlayLoader = archive;
   }

   public static void setLoaderFallback(Archive archive) {
      overlayLoader = archive;
   }

   /**
    * Same loop as decodeAll without the exception wrapping; it returns on opcode 0.
    */
   public void decodeSecondary(Buffer buffer, int len) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-966738832);
         if (0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, len, (byte)90);
      }
   }

   public void decodeTertiary(Buffer buffer, int len) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-437657714);
         if (0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, len, (byte)25);
      }
   }

   void decodeFieldC(Buffer buffer, int opcode, int len) {
      if (1 == opcode) {
         primaryRgb = buffer.readUnsignedShort((short) -1724) * -1454232747;
      } else if (2 == opcode) {
         textureId = buffer.readUnsignedByte(353728416) * 847057093;
      } else if (5 == opcode) {
         blendEnabled = false;
      } else if (7 == opcode) {
         secondaryRgb = buffer.readUnsignedShort((short) -23206) * -1736917379;
      }

   }

   /**
    * Builds a NAME_LOOKUP packet with the client packet writer's cipher. It writes a byte equal to
    * 1 plus CookieState.encodedLength(name), then the int value, then the name, and queues the
    * packet. A name of encoded length 5 writes 6 as the first byte.
    */
   static final void sendNameRequest(String name, int value, int dummy) {
      try {
         OutboundPacket packet = OutboundPacket.create(PacketType.NAME_LOOKUP, client.packetWriter.cipher, 163948974);
         packet.buffer.writeByte(1 + CookieState.encodedLength(name, 1599645905), -1041806081);
         packet.buffer.writeInt(value, (byte) -10);
         packet.buffer.writeString(name, -1318429410);
         client.packetWriter.addPacket(packet, (short)1207);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iv.as(" + ')');
      }
   }

   // Splits a packed 0xRRGGBB colour into hue, saturation and lightness.
   void rgbToHsl(int rgb, int guard) {
      try {
         // Dividing by 256 rather than 255 keeps each channel below 1.0; full intensity 255
         // becomes 0.99609375.
         double red = (double)(rgb >> 16 & 255) / 256.0D;
         double green = (double)(rgb >> 8 & 255) / 256.0D;
         double blue = (double)(rgb & 255) / 256.0D;

         double min;
         // With a guard below -1679585991 this loop runs at most once and leaves min as the lesser
         // of red and green. With a guard at or above it, entering this loop returns at once
         // without touching any field, and entering the later loops or branches throws.
         for (min = red; green < min; min = green) {
            if (guard >= -1679585991) {
               return;
            }
         }

         while (blue < min) {
            if (guard >= -1679585991) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max;
         for (max = red; green > max; max = green) {
            if (guard >= -1679585991) {
               throw new IllegalStateException();
            }
         }

         if (blue > max) {
            max = blue;
         }

         double hueValue = 0.0D;
         double saturationValue = 0.0D;
         // Lightness is the midpoint of min and max. For pure red 0xFF0000, min is 0 and max is
         // 0.99609375, so lightness is about 0.498.
         double lightnessValue = (max + min) / 2.0D;

         // The body runs at most once, because max always equals red, green or blue and so one of
         // the three branches breaks. A grey (max equals min) skips it, leaving hue and saturation
         // at 0.
         while (max != min) {
            if (guard >= -1679585991) {
               throw new IllegalStateException();
            }

            // In the darker half saturation divides by min+max, and in the lighter half by
            // 2-max-min. Pure red gives 0.996/0.996 = 1.0.
            if (lightnessValue < 0.5D) {
               if (guard >= -1679585991) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (min + max);
            }

            if (lightnessValue >= 0.5D) {
               if (guard >= -1679585991) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (2.0D - max - min);
            }

            // Ties favour red, then green. A red-max hue can be as low as -1, so the scaled hue
            // can be negative.
            if (max == red) {
               if (guard >= -1679585991) {
                  throw new IllegalStateException();
               }

               hueValue = (green - blue) / (max - min);
               break;
            }

            if (green == max) {
               if (guard >= -1679585991) {
                  throw new IllegalStateException();
               }

               hueValue = 2.0D + (blue - red) / (max - min);
               break;
            }

            if (blue == max) {
               if (guard >= -1679585991) {
                  throw new IllegalStateException();
               }

               hueValue = 4.0D + (red - green) / (max - min);
               break;
            }
         }

         // Hue in 0..6 is scaled to 0..256 before it is stored through its factor. Pure red gives
         // hue 0 and saturation 256.
         hue = (int)(256.0D * (hueValue / 6.0D)) * 1074623191;
         saturation = (int)(256.0D * saturationValue) * 1230060543;
         lightness = 1891898427 * (int)(256.0D * lightnessValue);
         // Saturation and lightness are checked through factors against 0 and 255. A negative
         // value becomes 0, and a larger one is replaced by a fixed stored constant.
         if (-258030593 * saturation < 0) {
            saturation = 0;
         } else if (-258030593 * saturation > 255) {
            if (guard >= -1679585991) {
               return;
            }

            saturation = 132825857;
         }

         if (-216947469 * lightness < 0) {
            if (guard >= -1679585991) {
               throw new IllegalStateException();
            }

            lightness = 0;
         } else if (lightness * -216947469 > 255) {
            lightness = 1397761733;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iv.af(" + ')');
      }
   }

   /**
    * Repeats the rgbToHsl conversion without guard checks or exception wrapping, but stores and
    * range-checks the results through its own factors.
    */
   void rgbToHslFast(int rgb) {
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if (green < red) {
         min = green;
      }

      if (blue < min) {
         min = blue;
      }

      double max = red;
      if (green > red) {
         max = green;
      }

      if (blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (max + min) / 2.0D;

      while (max != min) {
         if (lightnessValue < 0.5D) {
            saturationValue = (max - min) / (min + max);
         }

         if (lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if (max == red) {
            hueValue = (green - blue) / (max - min);
            break;
         }

         if (green == max) {
            hueValue = 2.0D + (blue - red) / (max - min);
            break;
         }

         if (blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
            break;
         }
      }

      hue = (int)(256.0D * (hueValue / 6.0D)) * 1074623191;
      saturation = (int)(256.0D * saturationValue) * -1042407538;
      lightness = 1891898427 * (int)(256.0D * lightnessValue);
      if (-2045524945 * saturation < 0) {
         saturation = 0;
      } else if (-258030593 * saturation > 255) {
         saturation = -337098610;
      }

      if (-216947469 * lightness < 0) {
         lightness = 0;
      } else if (-558404021 * lightness > -92495608) {
         lightness = 1397761733;
      }

   }

   void rgbToHslAltA(int rgb) {
      double red = (double)(rgb >> 16 & 0xe09b4fb3) / 256.0D;
      double green = (double)(rgb >> 8 & 0xa620a9ca) / 256.0D;
      double blue = (double)(rgb & 0x98dc9ed2) / 256.0D;
      double min = red;
      if (green < red) {
         min = green;
      }

      if (blue < min) {
         min = blue;
      }

      double max = red;
      if (green > red) {
         max = green;
      }

      if (blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (max + min) / 2.0D;

      while (max != min) {
         if (lightnessValue < 0.5D) {
            saturationValue = (max - min) / (min + max);
         }

         if (lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if (max == red) {
            hueValue = (green - blue) / (max - min);
            break;
         }

         if (green == max) {
            hueValue = 2.0D + (blue - red) / (max - min);
            break;
         }

         if (blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
            break;
         }
      }

      hue = (int)(256.0D * (hueValue / 6.0D)) * 492662881;
      saturation = (int)(256.0D * saturationValue) * 454644320;
      lightness = 1891898427 * (int)(256.0D * lightnessValue);
      if (-258030593 * saturation < 0) {
         saturation = 0;
      } else if (saturation * 1839244081 > -1835766630) {
         saturation = 132825857;
      }

      if (lightness * -1806884034 < 0) {
         lightness = 0;
      } else if (-216947469 * lightness > 255) {
         lightness = 918568006;
      }

   }

   /**
    * Same conversion as rgbToHslFast, again with its own storage and range-check factors.
    */
   void rgbToHslAltB(int rgb) {
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if (green < red) {
         min = green;
      }

      if (blue < min) {
         min = blue;
      }

      double max = red;
      if (green > red) {
         max = green;
      }

      if (blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (max + min) / 2.0D;

      while (max != min) {
         if (lightnessValue < 0.5D) {
            saturationValue = (max - min) / (min + max);
         }

         if (lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if (max == red) {
            hueValue = (green - blue) / (max - min);
            break;
         }

         if (green == max) {
            hueValue = 2.0D + (blue - red) / (max - min);
            break;
         }

         if (blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
            break;
         }
      }

      hue = (int)(256.0D * (hueValue / 6.0D)) * 1860923251;
      saturation = (int)(256.0D * saturationValue) * 1230060543;
      lightness = 1891898427 * (int)(256.0D * lightnessValue);
      if (-258030593 * saturation < 0) {
         saturation = 0;
      } else if (saturation * -258030593 > 255) {
         saturation = -1282985230;
      }

      if (-216947469 * lightness < 0) {
         lightness = 0;
      } else if (lightness * -216947469 > 1310071379) {
         lightness = 1397761733;
      }

   }

   /**
    * Same opcode loop as decodeSecondary with a different guard value.
    */
   public void decodeQuaternary(Buffer buffer, int len) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-728970218);
         if (0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, len, (byte)-62);
      }
   }

   @Override
   public int getPrimaryRgb() {
      // Returns the stored field times a fixed factor rather than the field itself.
      return -1508869635 * this.primaryRgb;
   }

   @Override
   public int getTexture() {
      return 348384781 * this.textureId;
   }

   @Override
   public void postDecode() {
      this.updateHsl(1093456499);
   }

   @Override
   public void decode(RSBuffer buffer, int len) {
      // The RSBuffer must be this package's Buffer; any other implementation fails the cast with
      // ClassCastException.
      this.decodeAll((Buffer) buffer, len, (byte)8);
   }
}
