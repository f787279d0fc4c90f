/*
 * Loads interface widgets (Actor3) on demand from an archive and keeps them in a table indexed by
 * group and then child, beside LRU caches for sprites, models, fonts and sprite masks. A widget id
 * packs the group in its upper 16 bits and the child in its lower 16; getWidget and getWidgetById
 * split it and, on an empty slot, call loadWidgetGroup or isGroupLoaded. Loading decodes each
 * child file in a format chosen by its first byte, then applies optional extra bytes from the
 * secondary archive. NpcSyncHandler.flags, a static array the constructor sizes, marks fully
 * loaded groups and is cleared by unloadGroup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWidgetDefinition;

public class NoiseSource2 implements RSWidgetDefinition {
   ObjectCache2 pendingQueue;
   Archive secondaryArchive;
   public static final String RETRY_MESSAGE = "Please try again later. If the problem ";
   Archive modelArchive;
   Archive interfaceArchive;
   /**
    * The outer index is the group id, sized to the archive's group count. An inner array stays
    * null until its group loads, and is then sized by archive.entryMode for that group.
    */
   public Actor3[][] widgets;
   /**
    * Maps a widget's lookupKey to its group id. An entry is added only when a child has non-empty
    * secondary data.
    */
   Map idToGroup;
   // the model archive StartupLoader hands over, which Actor3.getModel reads model components from
   Archive textArchive;
   DualNodeLruCache modelsCache;
   DualNodeLruCache spriteMasksCache;
   Archive archive;
   DualNodeLruCache fontsCache;
   ObjectCache2 pendingRequests;
   public static final int MAX_DEPTH = 2;
   DualNodeLruCache widgetSpriteCache;

   /**
    * Keeps up to 11 per-slot byte arrays in keyCodes, with companions in keyModifiers, and creates
    * all four 11-slot arrays on the first non-null store. An index outside 0 to 10 throws
    * ArrayIndexOutOfBoundsException, which is then wrapped.
    */
   static final void setDataFiles(Actor3 widget, int index, byte[] data, byte[] extraData, int check) {
      try {
         if (widget.keyCodes == null) {
            // Each comparison with check expects -1795281107; any other value makes the method
            // return early or throw.
            if (check != -1795281107) {
               return;
            }

            // With no arrays yet, a null data argument returns at once: there is nothing to clear,
            // and extraData is dropped.
            if (data == null) {
               return;
            }

            if (check != -1795281107) {
               throw new IllegalStateException();
            }

            widget.keyCodes = new byte[11][];
            widget.keyModifiers = new byte[11][];
            widget.keyRepeatDelays = new int[11];
            widget.keyInitialDelays = new int[11];
         }

         widget.keyCodes[index] = data;
         int i;
         // Clearing a slot recomputes hasKeyBindings by scanning for any slot still set. For
         // example, clearing slot 3 while slot 7 still holds data leaves the flag true.
         if (null == data) {
            widget.hasKeyBindings = false;

            for(i = 0; i < widget.keyCodes.length; ++i) {
               if (check != -1795281107) {
                  throw new IllegalStateException();
               }

               if (widget.keyCodes[i] != null) {
                  if (check != -1795281107) {
                     return;
                  }

                  widget.hasKeyBindings = true;
                  break;
               }
            }
         } else {
            if (check != -1795281107) {
               throw new IllegalStateException();
            }

            widget.hasKeyBindings = true;
         }

         // This store runs even when data is null, so a cleared slot can still carry extraData.
         widget.keyModifiers[index] = extraData;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.ao(" + ')');
      }
   }

   public Actor3 getWidget(int widgetId, byte check) {
      try {
         // Widget id 0x00A50003 splits into group 165 and child 3.
         int group = widgetId >> 16;
         int child = widgetId & '\uffff';
         // A cached child is returned directly. Otherwise the whole group is loaded, and the
         // result can still be null if that child's file gave no data.
         if (this.widgets[group] != null) {
            // Values below 18 pass this check; the callers in this class pass negative values.
            if (check >= 18) {
               throw new IllegalStateException();
            }

            if (this.widgets[group][child] != null) {
               return this.widgets[group][child];
            }
         }

         // loadWidgetGroup throws for check values of 4 or less, so 42 passes.
         return !this.loadWidgetGroup(group, (byte)42) ? null : this.widgets[group][child];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.ak(" + ')');
      }
   }

   /**
    * Empties the four LRU caches but leaves loaded widgets and group flags untouched.
    * resetAllCaches, flushAllCaches and flushCachesFor do the same.
    */
   public void clearAllCaches() {
      this.widgetSpriteCache.clearEntries();
      this.modelsCache.clearEntries();
      this.fontsCache.clearEntries();
      this.spriteMasksCache.clearEntries();
   }

   public boolean loadWidgetGroup(int groupId, byte check) {
      try {
         // A set flag returns at once, so a group is decoded only once until unloadGroup clears
         // the flag.
         if (NpcSyncHandler.flags[groupId]) {
            if (check <= 4) {
               throw new IllegalStateException();
            }

            return true;
         }

         // When tryLoadGroup reports false, neither widgets nor flags change, so a later call
         // repeats the attempt.
         if (!this.archive.tryLoadGroup(groupId, (byte)0)) {
            if (check <= 4) {
               throw new IllegalStateException();
            }

            return false;
         }

         int size = this.archive.entryMode(groupId, -409600127);
         // A size of zero flags the group as loaded without allocating its inner array.
         if (size == 0) {
            if (check <= 4) {
               throw new IllegalStateException();
            }

            NpcSyncHandler.flags[groupId] = true;
            return true;
         }

         // An existing inner array is kept, and the loop fills only null slots, so children
         // decoded earlier are not decoded again.
         if (null == this.widgets[groupId]) {
            if (check <= 4) {
               throw new IllegalStateException();
            }

            this.widgets[groupId] = new Actor3[size];
         }

         for(int child = 0; child < size; ++child) {
            if (check <= 4) {
               throw new IllegalStateException();
            }

            if (this.widgets[groupId][child] == null) {
               if (check <= 4) {
                  throw new IllegalStateException();
               }

               byte[] data = this.archive.getFile(groupId, child, -1846214084);
               // A child whose file gives null stays null, yet the group is still flagged as
               // loaded at the end.
               if (data != null) {
                  this.widgets[groupId][child] = new Actor3();
                  // The id packs group and child the way getWidget splits them, then stores the
                  // result scaled by a multiplier. Group 165 with child 3 gives (165 << 16) + 3 =
                  // 0xA50003 before scaling.
                  this.widgets[groupId][child].id = ((groupId << 16) + child) * 758120449;
                  // A first byte of -1 (0xFF) selects decodeNew; any other first byte selects
                  // decodeLegacy.
                  if (data[0] == -1) {
                     if (check <= 4) {
                        throw new IllegalStateException();
                     }

                     this.widgets[groupId][child].decodeNew(new Buffer(data), (byte)-124);
                  } else {
                     this.widgets[groupId][child].decodeLegacy(new Buffer(data), 1216428037);
                  }

                  if (null != this.secondaryArchive) {
                     if (check <= 4) {
                        throw new IllegalStateException();
                     }

                     byte[] extra = this.secondaryArchive.getFile(groupId, child, 1571527722);
                     if (null != extra) {
                        if (check <= 4) {
                           throw new IllegalStateException();
                        }

                        // Empty extra data is skipped. For children with extra bytes, an idToGroup
                        // entry whose lookupKey repeats an earlier one replaces that earlier group
                        // id.
                        if (extra.length > 0) {
                           if (check <= 4) {
                              throw new IllegalStateException();
                           }

                           this.widgets[groupId][child].decodeExtra(new Buffer(extra), (byte)58);
                           this.idToGroup.put(this.widgets[groupId][child].lookupKey, groupId);
                        }
                     }
                  }
               }
            }
         }

         NpcSyncHandler.flags[groupId] = true;
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.aj(" + ')');
      }
   }

   public Actor3 getWidgetChild(int group, int child, int check) {
      try {
         // The parameter named group is passed whole to getWidget, which splits it as a packed
         // widget id.
         Actor3 widget = this.getWidget(group, (byte)-51);
         // A child of -1 returns the parent widget itself. An index from 0 to children.length - 1
         // returns that entry, and a larger index or a missing children array gives null.
         if (-1 == child) {
            if (check >= 535501979) {
               throw new IllegalStateException();
            }

            return widget;
         }

         if (null != widget) {
            if (check >= 535501979) {
               throw new IllegalStateException();
            }

            if (widget.children != null) {
               if (check >= 535501979) {
                  throw new IllegalStateException();
               }

               if (child < widget.children.length) {
                  return widget.children[child];
               }

               if (check >= 535501979) {
                  throw new IllegalStateException();
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.al(" + ')');
      }
   }

   public void unloadGroup(int groupId, int check) {
      try {
         // A group of -1, or one not flagged as loaded, is left alone. For every branch, check
         // must be below -839691767 or the method throws.
         if (groupId == -1) {
            if (check >= -839691767) {
               throw new IllegalStateException();
            }

         } else if (!NpcSyncHandler.flags[groupId]) {
            if (check >= -839691767) {
               throw new IllegalStateException();
            }

         } else {
            // The archive group is cleared first. The flag is reset only when an inner array
            // existed, so a group loaded with size zero stays flagged.
            this.archive.clearGroup(groupId, -627735307);
            if (this.widgets[groupId] == null) {
               if (check >= -839691767) {
                  throw new IllegalStateException();
               }

            } else {
               for(int i = 0; i < this.widgets[groupId].length; ++i) {
                  if (check >= -839691767) {
                     throw new IllegalStateException();
                  }

                  if (this.widgets[groupId][i] != null) {
                     if (check >= -839691767) {
                        throw new IllegalStateException();
                     }

                     this.widgets[groupId][i] = null;
                  }
               }

               this.widgets[groupId] = null;
               NpcSyncHandler.flags[groupId] = false;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.az(" + ')');
      }
   }

   /**
    * Performs the same lookup as getWidget, but without the check.
    */
   public Actor3 getWidgetById(int widgetId) {
      int group = widgetId >> 16;
      int child = widgetId & '\uffff';
      if (this.widgets[group] != null && this.widgets[group][child] != null) {
         return this.widgets[group][child];
      } else {
         return !this.loadWidgetGroup(group, (byte)36) ? null : this.widgets[group][child];
      }
   }

   /**
    * Gives the same result as getWidgetChild, but takes no check argument; getChildWidgetOrNull
    * and getChildWidgetSafe below match it.
    */
   public Actor3 getChildWidget(int group, int child) {
      Actor3 widget = this.getWidget(group, (byte)-31);
      if (-1 == child) {
         return widget;
      } else if (null != widget && widget.children != null && child < widget.children.length) {
         return widget.children[child];
      } else {
         return null;
      }
   }

   public Actor3 getChildWidgetOrNull(int group, int child) {
      Actor3 widget = this.getWidget(group, (byte)-79);
      if (-1 == child) {
         return widget;
      } else if (null != widget && widget.children != null && child < widget.children.length) {
         return widget.children[child];
      } else {
         return null;
      }
   }

   public Actor3 getChildWidgetSafe(int group, int child) {
      Actor3 widget = this.getWidget(group, (byte)-94);
      if (-1 == child) {
         return widget;
      } else if (null != widget && widget.children != null && child < widget.children.length) {
         return widget.children[child];
      } else {
         return null;
      }
   }

   /**
    * Performs the same load as loadWidgetGroup without the check tests. It returns true once the
    * group is flagged, and false only when tryLoadGroup fails.
    */
   public boolean isGroupLoaded(int groupId) {
      if (NpcSyncHandler.flags[groupId]) {
         return true;
      } else if (!this.archive.tryLoadGroup(groupId, (byte)0)) {
         return false;
      } else {
         int size = this.archive.entryMode(groupId, -409600127);
         if (size == 0) {
            NpcSyncHandler.flags[groupId] = true;
            return true;
         } else {
            if (null == this.widgets[groupId]) {
               this.widgets[groupId] = new Actor3[size];
            }

            for(int i = 0; i < size; ++i) {
               if (this.widgets[groupId][i] == null) {
                  byte[] data = this.archive.getFile(groupId, i, -737749871);
                  if (data != null) {
                     this.widgets[groupId][i] = new Actor3();
                     this.widgets[groupId][i].id = ((groupId << 16) + i) * 758120449;
                     if (data[0] == -1) {
                        this.widgets[groupId][i].decodeNew(new Buffer(data), (byte)-90);
                     } else {
                        this.widgets[groupId][i].decodeLegacy(new Buffer(data), 1216428037);
                     }

                     if (null != this.secondaryArchive) {
                        byte[] secondaryChild = this.secondaryArchive.getFile(groupId, i, 1887343270);
                        if (null != secondaryChild && secondaryChild.length > 0) {
                           this.widgets[groupId][i].decodeExtra(new Buffer(secondaryChild), (byte)-71);
                           this.idToGroup.put(this.widgets[groupId][i].lookupKey, groupId);
                        }
                     }
                  }
               }
            }

            NpcSyncHandler.flags[groupId] = true;
            return true;
         }
      }
   }

   static int adjustPlaneForBridge(Scene scene, int plane, int x, int y, byte check) {
      try {
         // The 8 bit in the tile's own setting forces plane 0, whatever plane was requested.
         if ((scene.tileSettings[plane][x][y] & 8) != 0) {
            return 0;
         } else if (plane > 0) {
            if (check != -1) {
               throw new IllegalStateException();
            } else if ((scene.tileSettings[1][x][y] & 2) != 0) {
               if (check != -1) {
                  throw new IllegalStateException();
               } else {
                  return plane - 1;
               }
            } else {
               return plane;
            }
         } else {
            return plane;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.aq(" + ')');
      }
   }

   public NoiseSource2(Archive archive, Archive textArchive, Archive modelArchive, Archive interfaceArchive, Archive secondaryArchive) {
      this.idToGroup = new HashMap<>();
      // Capacities are 200 sprite entries, 50 models, 20 fonts and 8 sprite masks.
      this.widgetSpriteCache = new DualNodeLruCache(200);
      this.modelsCache = new DualNodeLruCache(50);
      this.fontsCache = new DualNodeLruCache(20);
      this.spriteMasksCache = new DualNodeLruCache(8);
      this.pendingRequests = new ObjectCache2(10, PlatformFlag.ENABLED);
      this.pendingQueue = new ObjectCache2(10, PlatformFlag.ENABLED);
      int groupCount = 0;
      // With a null archive, every archive field stays null and both the table and the flag array
      // have length zero, so any group lookup throws ArrayIndexOutOfBoundsException.
      if (null != archive) {
         this.archive = archive;
         this.textArchive = textArchive;
         this.modelArchive = modelArchive;
         this.interfaceArchive = interfaceArchive;
         this.secondaryArchive = secondaryArchive;
         groupCount = this.archive.groupMode(1406508989);
      }

      this.widgets = new Actor3[groupCount][];
      // This replaces the static flag array shared by all instances, so a second NoiseSource2
      // discards the loaded marks of the first.
      NpcSyncHandler.flags = new boolean[groupCount];
   }

   public void resetAllCaches() {
      this.widgetSpriteCache.clearEntries();
      this.modelsCache.clearEntries();
      this.fontsCache.clearEntries();
      this.spriteMasksCache.clearEntries();
   }

   public static long maxUnsignedValue(int bits, short check) {
      try {
         if (bits > 63) {
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{bits});
         } else {
            // Computes 2^bits - 1 through a double: bits = 8 gives 256 - 1 = 255.
            return (long)Math.pow(2.0D, (double)bits) - 1L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.ao(" + ')');
      }
   }

   public void flushAllCaches() {
      this.widgetSpriteCache.clearEntries();
      this.modelsCache.clearEntries();
      this.fontsCache.clearEntries();
      this.spriteMasksCache.clearEntries();
   }

   public void flushCachesFor(int check) {
      try {
         this.widgetSpriteCache.clearEntries();
         this.modelsCache.clearEntries();
         this.fontsCache.clearEntries();
         this.spriteMasksCache.clearEntries();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nk.af(" + ')');
      }
   }

   public RSWidget[][] getWidgets() {
      // Returns the live table rather than a copy, so callers see later loads and unloads.
      return this.widgets;
   }

   public RSEvictingDualNodeHashTable getWidgetSpriteCache() {
      return this.widgetSpriteCache;
   }

   public RSEvictingDualNodeHashTable getModelsCache() {
      return this.modelsCache;
   }

   public RSEvictingDualNodeHashTable getFontsCache() {
      return this.fontsCache;
   }

   public RSEvictingDualNodeHashTable getSpriteMasksCache() {
      return this.spriteMasksCache;
   }

   /**
    * Passes a check value below the threshold at which getWidgetChild(int, int, int) throws.
    */
   public RSWidget getWidgetChild(int group, int child) {
      return this.getWidgetChild(group, child, -1640217063);
   }

   public boolean loadInterface(int groupId) {
      // 39 is above the threshold of 4 at which loadWidgetGroup throws.
      return this.loadWidgetGroup(groupId, (byte)39);
   }
}
