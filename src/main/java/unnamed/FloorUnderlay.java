/*
 * Loads floor underlay colour definitions from group 1 of a shared archive and turns each into
 * hue, saturation, lightness and chroma. The static loaders share one path: look the id up in a
 * 64-entry cache, otherwise read the bytes from archive, decode them with an opcode loop, derive
 * the colour fields from rgb and cache the result. In that loop 0 ends the record and 1 sets a
 * 24-bit rgb. The clear methods empty the cache, so later lookups go back to the archive. Numeric
 * fields are stored multiplied by constants and read back through other constants, so any new
 * write must use the same multipliers as the code here. The class also holds swapPendingEntries,
 * which queues fade tasks and reorders UnitSelection's entry lists.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlay extends BaseDefinition implements RSFloorUnderlayDefinition {
   static final int RESERVED_VALUE = 52;
   /**
    * Packed colour from opcode 1, with red in bits 16-23, green in 8-15 and blue in 0-7. It stays
    * 0 until set and is read back through -816159781 before conversion.
    */
   int rgb;
   /**
    * Written only by the setHslFromRgb variants. When each is set, saturation and lightness are
    * clamped to 0 below and replaced by a fixed value above 255, and chroma below 1 is replaced by
    * a fixed value.
    */
   public int hue;
   public int saturation;
   public int lightness;
   public int chroma;
   /**
    * Must be assigned before the first cache miss, because the loaders call getFile on it without
    * a null check.
    */
   public static Archive archive;
   static DualNodeLruCache cache;
   static CacheEntry2 texturePool;

   static {
      cache = new DualNodeLruCache(64);
   }

   /**
    * Starting with rgb 0 means an id with no archive data converts to black, with zero saturation
    * and lightness.
    */
   FloorUnderlay() {
      super();
      this.rgb = 0;
   }

   /**
    * Reads opcodes until a 0 byte and hands every other opcode to readOpcode; readLoop,
    * readUntilEnd and readRecords run the same loop.
    */
   void readAll(Buffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte(63921184);
         if (0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1583906286);
      }
   }

   /**
    * Recomputes the colour fields from rgb. It must run after decoding, since readOpcode only sets
    * rgb.
    */
   void updateHsl(int guard) {
      try {
         this.setHslFromRgb(-816159781 * this.rgb, -1336440358);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.al(" + ')');
      }
   }

   void readLoop(Buffer buffer, int id, int guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(380962736);
            if (0 == opcode) {
               // The guard test has an empty body, so the loop returns on opcode 0 whatever the
               // guard.
               if (guard >= -1879876788) {
               }

               return;
            }

            this.readOpcode(buffer, opcode, id, -1813205196);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.aj(" + ')');
      }
   }

   /**
    * Only opcode 1 changes state, reading a 3-byte medium into rgb. Any other nonzero opcode reads
    * nothing more, so the next byte is taken as the following opcode.
    */
   void readOpcode(Buffer buffer, int opcode, int id, int guard) {
      try {
         if (opcode == 1) {
            this.rgb = buffer.readMedium((short)-28397) * 1150738515;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.az(" + ')');
      }
   }

   // Converts a packed RGB colour into hue, saturation, lightness and chroma.
   void setHslFromRgb(int color, int guard) {
      try {
         // Each channel is divided by 256, so values run from 0 up to 255/256 and never reach 1.
         double red = (double)(color >> 16 & 255) / 256.0D;
         double green = (double)(color >> 8 & 255) / 256.0D;
         double blue = (double)(color & 255) / 256.0D;
         double min = red;
         if (green < min) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            min = green;
         }

         if (blue < min) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if (green > max) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if (blue > max) {
            max = blue;
         }

         double hueSector = 0.0D;
         double sat = 0.0D;
         // Worked example for 0xFF0000: red is 0.996 and green and blue are 0, so light is 0.498,
         // sat is 0.996/0.996 = 1 and hueSector is 0. Lightness becomes 127, saturation 256 is
         // clamped, chroma is 1 × 0.498 × 512 = 255 and hue is 0.
         double light = (min + max) / 2.0D;
         // A grey such as 0x808080 has max equal to min, so sat and hueSector stay 0; chroma then
         // computes to 0 and is raised to its floor.
         if (max != min) {
            // Every caller shown passes a guard below -340689853, so these checks never fire. A
            // guard at or above it throws, or in two places returns before all fields are set.
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            if (light < 0.5D) {
               if (guard >= -340689853) {
                  throw new IllegalStateException();
               }

               sat = (max - min) / (min + max);
            }

            if (light >= 0.5D) {
               sat = (max - min) / (2.0D - max - min);
            }

            // The red branch goes negative when blue exceeds green, so hueSector spans -1 to 5 and
            // hueFraction spans -1/6 to 5/6.
            if (max == red) {
               if (guard >= -340689853) {
                  throw new IllegalStateException();
               }

               hueSector = (green - blue) / (max - min);
            } else if (green == max) {
               if (guard >= -340689853) {
                  throw new IllegalStateException();
               }

               hueSector = (blue - red) / (max - min) + 2.0D;
            } else if (max == blue) {
               if (guard >= -340689853) {
                  return;
               }

               hueSector = (red - green) / (max - min) + 4.0D;
            }
         }

         double hueFraction = hueSector / 6.0D;
         this.saturation = (int)(256.0D * sat) * -271665723;
         this.lightness = -1500403587 * (int)(256.0D * light);
         if (-61931251 * this.saturation < 0) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            this.saturation = 0;
         } else if (-61931251 * this.saturation > 255) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            this.saturation = -555282629;
         }

         if (-1861021483 * this.lightness < 0) {
            if (guard >= -340689853) {
               return;
            }

            this.lightness = 0;
         } else if (-1861021483 * this.lightness > 255) {
            this.lightness = -350825341;
         }

         // Chroma is sat × min(light, 1 − light) × 512, so it peaks near 256 at mid lightness and
         // falls toward 0 at black or white.
         if (light > 0.5D) {
            this.chroma = -1749314159 * (int)(sat * (1.0D - light) * 512.0D);
         } else {
            this.chroma = (int)(sat * light * 512.0D) * -1749314159;
         }

         if (2089405297 * this.chroma < 1) {
            if (guard >= -340689853) {
               throw new IllegalStateException();
            }

            this.chroma = -1749314159;
         }

         // Hue is the hue fraction scaled by chroma, so its range shrinks with chroma. A fully
         // saturated mid-lightness colour spans about -42 to 213, while a grey keeps hue 0.
         this.hue = (int)(hueFraction * (double)(2089405297 * this.chroma)) * -645224039;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.af(" + ')');
      }
   }

   /**
    * Returns the cached underlay for id, or builds, converts and caches a new one. A missing file
    * still yields a cached black definition, so the archive is not asked again for that id while
    * it stays cached. getFloorUnderlay, fetchFloorUnderlay and loadFloorUnderlay differ only in
    * the guard values they pass.
    */
   public static FloorUnderlay getFloorUnderlay(int id, int guard) {
      FloorUnderlay underlay = (FloorUnderlay)cache.getNodeByKey(id);
      if (null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, -2074259011);
         underlay = new FloorUnderlay();
         if (null != data) {
            Buffer buffer = new Buffer(data);
            underlay.readLoop(buffer, id, -1892164160);
         }

         underlay.updateHsl(-1091327917);
         cache.putNode(underlay, id);
         return underlay;
      }
   }

   public static FloorUnderlay fetchFloorUnderlay(int id) {
      FloorUnderlay underlay = (FloorUnderlay)cache.getNodeByKey(id);
      if (null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, -1684362757);
         underlay = new FloorUnderlay();
         if (data != null) {
            Buffer buffer = new Buffer(data);
            underlay.readLoop(buffer, id, -2027080336);
         }

         underlay.updateHsl(-1442000581);
         cache.putNode(underlay, id);
         return underlay;
      }
   }

   /**
    * Follows the steps of setHslFromRgb without guard checks, but uses different channel masks and
    * several different field multipliers.
    */
   void setHslFromRgbFast(int color) {
      double red = (double)(color >> 16 & 0x10cfa361) / 256.0D;
      double green = (double)(color >> 8 & 0x32b6d452) / 256.0D;
      double blue = (double)(color & 0x5052924d) / 256.0D;
      double min = red;
      if (green < min) {
         min = green;
      }

      if (blue < min) {
         min = blue;
      }

      double max = red;
      if (green > max) {
         max = green;
      }

      if (blue > max) {
         max = blue;
      }

      double hueSector = 0.0D;
      double sat = 0.0D;
      double light = (min + max) / 2.0D;
      if (max != min) {
         if (light < 0.5D) {
            sat = (max - min) / (min + max);
         }

         if (light >= 0.5D) {
            sat = (max - min) / (2.0D - max - min);
         }

         if (max == red) {
            hueSector = (green - blue) / (max - min);
         } else if (green == max) {
            hueSector = (blue - red) / (max - min) + 2.0D;
         } else if (max == blue) {
            hueSector = (red - green) / (max - min) + 4.0D;
         }
      }

      double hueFraction = hueSector / 6.0D;
      this.saturation = (int)(256.0D * sat) * -271665723;
      this.lightness = 1013854504 * (int)(256.0D * light);
      if (this.saturation * 1955948142 < 0) {
         this.saturation = 0;
      } else if (919795510 * this.saturation > -623027291) {
         this.saturation = -555282629;
      }

      if (-1861021483 * this.lightness < 0) {
         this.lightness = 0;
      } else if (this.lightness * 182694270 > 255) {
         this.lightness = -1657248751;
      }

      if (light > 0.5D) {
         this.chroma = -1749314159 * (int)(sat * (1.0D - light) * 512.0D);
      } else {
         this.chroma = (int)(sat * light * 512.0D) * -1749314159;
      }

      if (2089405297 * this.chroma < 1) {
         this.chroma = -1749314159;
      }

      this.hue = (int)(hueFraction * (double)(-1990899508 * this.chroma)) * -645224039;
   }

   /**
    * Re-derives the colour fields from the current rgb with a guard that passes every check;
    * refreshHsl does exactly the same.
    */
   void recomputeHsl() {
      this.setHslFromRgb(-816159781 * this.rgb, -1594565387);
   }

   void refreshHsl() {
      this.setHslFromRgb(-816159781 * this.rgb, -809738945);
   }

   /**
    * Empties the underlay cache, as resetCache does, so the next lookup for any id rereads the
    * archive.
    */
   public static void clearCache() {
      cache.clearEntries();
   }

   void readUntilEnd(Buffer buffer, int id) {
      while (true) {
         int opcode = buffer.readUnsignedByte(1330375222);
         if (opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1743184587);
      }
   }

   /**
    * Builds a new three-element array in the order OFF, ON, FRIENDS on each call, so a caller
    * changing it does not affect others.
    */
   static PrivateChatMode[] getTextureTypes(byte check) {
      try {
         return new PrivateChatMode[]{PrivateChatMode.OFF, PrivateChatMode.ON, PrivateChatMode.FRIENDS};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.ak(" + ')');
      }
   }

   /**
    * Same opcode handling as readOpcode, without the exception wrapper.
    */
   void readOpcodeBlock(Buffer buffer, int opcode, int id) {
      if (opcode == 1) {
         this.rgb = buffer.readMedium((short)-31550) * 1150738515;
      }

   }

   /**
    * Same arithmetic as setHslFromRgb minus the guard checks, so every field is set on every call.
    */
   void setHslFromRgbNoCheck(int color) {
      double red = (double)(color >> 16 & 255) / 256.0D;
      double green = (double)(color >> 8 & 255) / 256.0D;
      double blue = (double)(color & 255) / 256.0D;
      double min = red;
      if (green < min) {
         min = green;
      }

      if (blue < min) {
         min = blue;
      }

      double max = red;
      if (green > max) {
         max = green;
      }

      if (blue > max) {
         max = blue;
      }

      double hueSector = 0.0D;
      double sat = 0.0D;
      double light = (min + max) / 2.0D;
      if (max != min) {
         if (light < 0.5D) {
            sat = (max - min) / (min + max);
         }

         if (light >= 0.5D) {
            sat = (max - min) / (2.0D - max - min);
         }

         if (max == red) {
            hueSector = (green - blue) / (max - min);
         } else if (green == max) {
            hueSector = (blue - red) / (max - min) + 2.0D;
         } else if (max == blue) {
            hueSector = (red - green) / (max - min) + 4.0D;
         }
      }

      double hueFraction = hueSector / 6.0D;
      this.saturation = (int)(256.0D * sat) * -271665723;
      this.lightness = -1500403587 * (int)(256.0D * light);
      if (-61931251 * this.saturation < 0) {
         this.saturation = 0;
      } else if (-61931251 * this.saturation > 255) {
         this.saturation = -555282629;
      }

      if (-1861021483 * this.lightness < 0) {
         this.lightness = 0;
      } else if (-1861021483 * this.lightness > 255) {
         this.lightness = -350825341;
      }

      if (light > 0.5D) {
         this.chroma = -1749314159 * (int)(sat * (1.0D - light) * 512.0D);
      } else {
         this.chroma = (int)(sat * light * 512.0D) * -1749314159;
      }

      if (2089405297 * this.chroma < 1) {
         this.chroma = -1749314159;
      }

      this.hue = (int)(hueFraction * (double)(2089405297 * this.chroma)) * -645224039;
   }

   void readRecords(Buffer buffer, int id) {
      while (true) {
         int opcode = buffer.readUnsignedByte(207252910);
         if (0 == opcode) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1370584892);
      }
   }

   public static void resetCache() {
      cache.clearEntries();
   }

   // Queues the fade tasks and swaps the first two selected entries once both active requests are ready.
   public static void swapPendingEntries(int first, int second, int third, int fourth, int guard) {
      try {
         // Requires at least two active requests, with the first two non-null and both listeners
         // reporting isPlaying; otherwise nothing is queued or swapped.
         if (UnitSelection.activeEntities.size() > 1) {
            // guard must differ from 59705339; with that value the method throws or returns at the
            // first check it reaches.
            if (guard == 59705339) {
               throw new IllegalStateException();
            }

            if (UnitSelection.activeEntities.get(0) != null && ((ResourceRequest)UnitSelection.activeEntities.get(0)).listener.isPlaying((byte)-40)) {
               if (guard == 59705339) {
                  throw new IllegalStateException();
               }

               if (UnitSelection.activeEntities.get(1) != null) {
                  if (guard == 59705339) {
                     throw new IllegalStateException();
                  }

                  if (((ResourceRequest)UnitSelection.activeEntities.get(1)).listener.isPlaying((byte)18)) {
                     if (guard == 59705339) {
                        return;
                     }

                     // Fade times are set before anything is queued. The swap task goes on
                     // commandQueue first, then one ConcurrentTask holding a delayed fade-in and a
                     // delayed fade-out, whose steps and delays come from UnitSelection.
                     MapRenderer.setFadeTimes(first, second, third, fourth, 1527487823);
                     UnitSelection.commandQueue.add(new SwapSongTask(null));
                     ArrayList tasks = new ArrayList();
                     tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, -405285165 * UnitSelection.fadeInSteps), -889756167 * UnitSelection.fadeInDelay));
                     tasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, -442404381 * UnitSelection.fadeOutSteps), UnitSelection.fadeOutDelay * -1205264695));
                     UnitSelection.commandQueue.add(new ConcurrentTask(null, tasks));
                     // The swap only happens if selectedEntities also has two non-null leading
                     // entries. Slot 0 then takes activeEntities[1], not selectedEntities[1], and
                     // slot 1 takes the old slot 0.
                     if (UnitSelection.selectedEntities.size() > 1 && UnitSelection.selectedEntities.get(0) != null) {
                        if (guard == 59705339) {
                           throw new IllegalStateException();
                        }

                        if (UnitSelection.selectedEntities.get(1) != null) {
                           if (guard == 59705339) {
                              return;
                           }

                           ResourceRequest previous = (ResourceRequest)UnitSelection.selectedEntities.get(0);
                           UnitSelection.selectedEntities.set(0, UnitSelection.activeEntities.get(1));
                           UnitSelection.selectedEntities.set(1, previous);
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ia.af(" + ')');
      }
   }

   public static FloorUnderlay loadFloorUnderlay(int id) {
      FloorUnderlay underlay = (FloorUnderlay)cache.getNodeByKey(id);
      if (null != underlay) {
         return underlay;
      } else {
         byte[] data = archive.getFile(1, id, -1234166980);
         underlay = new FloorUnderlay();
         if (null != data) {
            Buffer buffer = new Buffer(data);
            underlay.readLoop(buffer, id, -1996222205);
         }

         underlay.updateHsl(-537808019);
         cache.putNode(underlay, id);
         return underlay;
      }
   }
}
