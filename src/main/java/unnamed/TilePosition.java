/*
 * A plane, x and y tile coordinate whose fields hold each value multiplied by a constant at
 * construction; getPlane, getX and getY multiply by a second constant to produce the coordinate.
 * equals, hashCode and toString read the fields through those same getter multipliers. Two static
 * helpers act on shared game state: one removes a ground item from a tile and refreshes the tile,
 * and the other clamps a 0 to 255 setting and pushes it to active entries when it changes.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSCoord;

public class TilePosition implements RSCoord {
   public int y;
   public int x;
   public int plane;
   static final String TOKEN_PATH = "game-session/v1/tokens";

   /**
    * Runs the same test as equals without the exception wrapping: identity first, then type, then
    * coordsEqual.
    */
   public boolean isSameCoord(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TilePosition)) {
         return false;
      } else {
         return this.coordsEqual((TilePosition)other, (byte)-58);
      }
   }

   static int packCoords(int plane, int x, int y) {
      // Plane goes to bits 28 and up, x to bits 14 to 27 and y to bits 0 to 13. Plane 1, x 3200, y
      // 3200 gives (1 << 28) | (3200 << 14) | 3200. Inputs are not masked, so an x or y of 16384
      // or more spills into the next field.
      return plane << 28 | x << 14 | y;
   }

   public TilePosition(int packed) {
      // -1 stores a fixed plane value and leaves x and y at zero.
      if (packed == -1) {
         this.plane = 712516653;
      } else {
         // Unpacking takes 2 bits of plane and 14 each of x and y: the value packed above yields
         // plane 1, x 3200 and y 3200.
         this.plane = -712516653 * (packed >> 28 & 3);
         this.x = -1587267917 * (packed >> 14 & 16383);
         this.y = 1737918321 * (packed & 16383);
      }

   }

   public int computeHash(byte check) {
      try {
         // The three coordinates are passed to RouteStrategy.packRoute; hashCode and getHash both
         // come here.
         return RouteStrategy.packRoute(1559901275 * this.plane, -10786693 * this.x, 1268210065 * this.y, -1638179273);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.ak(" + ')');
      }
   }

   public boolean equals(Object other) {
      try {
         if (this == other) {
            return true;
         } else if (!(other instanceof TilePosition)) {
            return false;
         } else {
            return this.coordsEqual((TilePosition)other, (byte)-91);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.equals(" + ')');
      }
   }

   boolean coordsEqual(TilePosition other, byte check) {
      try {
         // Compares plane, then x, then y, reading both sides through the same multiplier as the
         // getters. check must be below 1, and every caller passes a negative byte.
         if (1559901275 * this.plane != 1559901275 * other.plane) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            return false;
         } else if (-10786693 * this.x != other.x * -10786693) {
            return false;
         } else if (1268210065 * other.y != 1268210065 * this.y) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.aj(" + ')');
      }
   }

   public int hashCode() {
      try {
         return this.computeHash((byte)81);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.hashCode(" + ')');
      }
   }

   public String toString() {
      try {
         return this.toSeparatedString(",", -99434783);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.toString(" + ')');
      }
   }

   String joinFields(String separator) {
      // Prints the plane, then x >> 6 and y >> 6, then x & 63 and y & 63. Plane 0, x 3205, y 3210
      // with a comma gives 0,50,50,5,10.
      return 1559901275 * this.plane + separator + (-10786693 * this.x >> 6) + separator + (1268210065 * this.y >> 6) + separator + (-10786693 * this.x & 63) + separator + (1268210065 * this.y & 63);
   }

   public boolean isEqualCoord(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TilePosition)) {
         return false;
      } else {
         return this.coordsEqual((TilePosition)other, (byte)-27);
      }
   }

   public int computeHashAlt() {
      return RouteStrategy.packRoute(-571905732 * this.plane, -10786693 * this.x, 1268210065 * this.y, -1606754642);
   }

   public boolean isCoordEqual(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TilePosition)) {
         return false;
      } else {
         return this.coordsEqual((TilePosition)other, (byte)-44);
      }
   }

   String joinFieldsAlt(String separator) {
      return -1559046977 * this.plane + separator + (-461479104 * this.x >> 6) + separator + (1268210065 * this.y >> 6) + separator + (1822532920 * this.x & 0x16304904) + separator + (56775419 * this.y & 63);
   }

   public int computeHashSeeded() {
      return RouteStrategy.packRoute(1559901275 * this.plane, -10786693 * this.x, 1562265076 * this.y, 684107076);
   }

   String toSeparatedString(String separator, int check) {
      try {
         // Builds the same string as joinFields; toString, toCsvString, toDisplayString and
         // toLabelString call it with a comma.
         return 1559901275 * this.plane + separator + (-10786693 * this.x >> 6) + separator + (1268210065 * this.y >> 6) + separator + (-10786693 * this.x & 63) + separator + (1268210065 * this.y & 63);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.az(" + ')');
      }
   }

   static int packPosition(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   static void removeLocation(int plane, int x, int y, int itemId, int quantity, int check) {
      try {
         // The tile's item list comes from the shared cache. A null list means nothing is removed
         // and the tile is not refreshed.
         LinkedQueue items = CameraMode.sharedCache.groundItems[plane][x][y];
         if (items != null) {
            // check must be below 310369199, or the method throws or returns before unlinking.
            if (check >= 310369199) {
               throw new IllegalStateException();
            }

            for(GroundItem item = (GroundItem)items.first(); item != null; item = (GroundItem)items.next()) {
               if (check >= 310369199) {
                  throw new IllegalStateException();
               }

               // Only the low 15 bits of itemId are compared, so 32768 + 5 matches an item with id
               // 5; the quantity must also match exactly.
               if (item.id * -2113245633 == (itemId & 32767)) {
                  if (check >= 310369199) {
                     throw new IllegalStateException();
                  }

                  if (quantity == item.quantity * 1911170797) {
                     if (check >= 310369199) {
                        return;
                     }

                     // Only the first match is unlinked, so further items with the same id and
                     // quantity stay in the list.
                     item.unlink();
                     break;
                  }
               }
            }

            // An emptied list is replaced by null, so the tile reads as having no items.
            if (items.first() == null) {
               if (check >= 310369199) {
                  throw new IllegalStateException();
               }

               CameraMode.sharedCache.groundItems[plane][x][y] = null;
            }

            // The tile is refreshed whenever a list existed, even if no item matched.
            MapRefresh.refreshTile(plane, x, y, -310906358);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.ku(" + ')');
      }
   }

   boolean isSameTile(TilePosition other) {
      if (1331149563 * this.plane != -947439516 * other.plane) {
         return false;
      } else if (this.x * 2075041240 != other.x * -10786693) {
         return false;
      } else if (-1151516563 * other.y != 1268210065 * this.y) {
         return false;
      } else {
         return true;
      }
   }

   boolean isSameTileAlt(TilePosition other) {
      if (1559901275 * this.plane != 1559901275 * other.plane) {
         return false;
      } else if (this.x * 1588605228 != other.x * -10786693) {
         return false;
      } else if (-1128497733 * other.y != -80902886 * this.y) {
         return false;
      } else {
         return true;
      }
   }

   public String toCsvString() {
      return this.toSeparatedString(",", -99434783);
   }

   public String toDisplayString() {
      return this.toSeparatedString(",", -99434783);
   }

   public TilePosition(int plane, int x, int y) {
      // Stores each coordinate under the same multipliers that the packed constructor uses.
      this.plane = plane * -712516653;
      this.x = -1587267917 * x;
      this.y = y * 1737918321;
   }

   public TilePosition(TilePosition other) {
      // Copies the stored values as they are, so no decoding is needed.
      this.plane = 1 * other.plane;
      this.x = 1 * other.x;
      this.y = other.y * 1;
   }

   String joinFieldsLoose(String separator) {
      return 105893131 * this.plane + separator + (-99469954 * this.x >> 6) + separator + (-915014234 * this.y >> 6) + separator + (-10786693 * this.x & 0x9dc7cf66) + separator + (1268210065 * this.y & 0x9643e570);
   }

   static final void setPlaneClamped(int value, int check) {
      try {
         // Clamps to 0 to 255: -5 becomes 0 and 300 becomes 255. Nothing happens when the clamped
         // value equals the stored preference. check must be 1104055563.
         int clamped = Math.min(Math.max(value, 0), 255);
         if (clamped != LoginSession.preferences.getValue((byte)-13)) {
            if (check != 1104055563) {
               return;
            }

            done: {
               // When the stored value is 0 and selectedEntities is non-empty,
               // MapLabel.refreshLabels gets the new value. The labeled break then skips the
               // handling of activeEntities.
               if (LoginSession.preferences.getValue((byte)-80) == 0) {
                  if (check != 1104055563) {
                     throw new IllegalStateException();
                  }

                  boolean hasSelected = !UnitSelection.selectedEntities.isEmpty();
                  if (hasSelected) {
                     if (check != 1104055563) {
                        throw new IllegalStateException();
                     }

                     MapLabel.refreshLabels(ItemSpriteFactory.previousLocalPlayer, clamped, 2143763811);
                     client.trackPending = false;
                     break done;
                  }
               }

               // A clamped value of 0 calls Skills.stopMusic and clears client.trackPending
               // instead of updating the entries.
               if (0 == clamped) {
                  Skills.stopMusic(0, 0, 338307204);
                  client.trackPending = false;
               } else if (!UnitSelection.activeEntities.isEmpty()) {
                  // Each non-null entry gets size set to the value times a multiplier; null
                  // entries are passed over.
                  Iterator iterator = UnitSelection.activeEntities.iterator();

                  while(iterator.hasNext()) {
                     if (check != 1104055563) {
                        return;
                     }

                     ResourceRequest request = (ResourceRequest)iterator.next();
                     if (null == request) {
                        if (check != 1104055563) {
                           throw new IllegalStateException();
                        }
                     } else {
                        request.size = 243613617 * clamped;
                     }
                  }

                  // Only the first entry's listener is updated, and only when it reports playing
                  // and failed is false; scale then records the value.
                  ResourceRequest first = (ResourceRequest)UnitSelection.activeEntities.get(0);
                  if (first != null) {
                     if (check != 1104055563) {
                        return;
                     }

                     if (first.listener != null) {
                        if (check != 1104055563) {
                           throw new IllegalStateException();
                        }

                        if (first.listener.isPlaying((byte)-59)) {
                           if (check != 1104055563) {
                              throw new IllegalStateException();
                           }

                           if (!first.failed) {
                              if (check != 1104055563) {
                                 throw new IllegalStateException();
                              }

                              first.listener.setVolumeWithFlag(clamped, -1046589074);
                              first.scale = clamped;
                           }
                        }
                     }
                  }
               }
            }

            // Past the labeled block, every branch stores the new value, including the
            // refreshLabels branch.
            LoginSession.preferences.setValue(clamped, -740577446);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nj.nx(" + ')');
      }
   }

   public String toLabelString() {
      return this.toSeparatedString(",", -99434783);
   }

   public int getHash() {
      return this.computeHash((byte)110);
   }

   public int getPlane() {
      // Decodes the stored plane; getX and getY do the same with their own multipliers.
      return 1559901275 * this.plane;
   }

   public int getX() {
      return -10786693 * this.x;
   }

   public int getY() {
      return 1268210065 * this.y;
   }
}
