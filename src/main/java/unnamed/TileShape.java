/*
 * Defines nine fixed shape entries numbered 0 to 8 and collects several static scene helpers.
 * loadScene is the main path. It fills Entity.models and OverlayType.mapData from
 * CacheLoader.mapArchive, keeps files already fetched across calls, and builds the scene once
 * every file is present and passes validation. fillObjectInfo builds a location model centred on
 * its footprint and copies its position, height, timing and bounds into a PlayerEntity. resetState
 * clears the ViewportClipper flag and count.
 */
package unnamed;

import java.util.Arrays;

public class TileShape implements Keyed {
   final int altValue;
   static final TileShape EIGHT;
   final int primaryValue;
   static final TileShape SEVEN;
   static final TileShape SIX;
   static final TileShape FIVE;
   static final TileShape TWO;
   static final TileShape ONE;
   static final TileShape THREE;
   static final TileShape FOUR;
   static final TileShape ZERO;
   static final int SIZE = 22;
   static final int MAX_SIZE = 40;


   static {
      ZERO = new TileShape(0, 0);
      ONE = new TileShape(1, 1);
      TWO = new TileShape(2, 2);
      THREE = new TileShape(3, 3);
      FOUR = new TileShape(4, 4);
      FIVE = new TileShape(5, 5);
      SIX = new TileShape(6, 6);
      SEVEN = new TileShape(7, 7);
      EIGHT = new TileShape(8, 8);
   }

   TileShape(int primary, int alt) {
      // Both values are stored multiplied by constants; all three Keyed getters read altValue, so
      // primaryValue is not reached through them.
      this.primaryValue = primary * -1175332037;
      this.altValue = alt * -1600377741;
   }

   @Override
   public int getAltValue(int guard) {
      try {
         return this.altValue * 1640782011;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fx.ak(" + ')');
      }
   }

   @Override
   public int getSecondaryValue() {
      return this.altValue * 1640782011;
   }

   @Override
   public int getTertiaryValue() {
      return this.altValue * 1640782011;
   }

   /**
    * Builds the scene in passes: fetch, validate, clear buffers, place tiles, smooth, decode
    * locations, render. It returns early without touching client.mapReady while any data is missing
    * or invalid, so callers keep calling it until loading becomes false.
    */
   static void loadScene(Scene scene, int guard) {

      try {
         boolean ready = true;
         // Chunks are 8 tiles square, so a side of 104 tiles gives 13 chunks; the smoothing pass
         // below instead uses a fixed 13 by 13 grid.
         int chunkWidth = scene.sizeX * -1392129955 / 8;
         int chunkHeight = scene.sizeY * -1595806771 / 8;
         MathUtil.setFlag(false, (byte) 83);

         int i;
         // Both arrays share the region slot index i. A -1 in ActorMover.slotIndexes or
         // LoginState.regionIds means no file of that kind is needed for that slot. Files already
         // present are kept, so repeated calls fetch only what is still missing, and any fetch
         // returning null marks the pass not ready.
         for (i = 0; i < Entity.models.length; ++i) {
            if (guard >= 1819707389) {
               throw new IllegalStateException();
            }

            if (-1 != ActorMover.slotIndexes[i]) {
               if (guard >= 1819707389) {
                  throw new IllegalStateException();
               }

               if (null == Entity.models[i]) { // does the model not exist
                  Entity.models[i] = CacheLoader.mapArchive.getFile(ActorMover.slotIndexes[i], 0, 582825999); // loads the archive into the correct index in models
                  if (Entity.models[i] == null) {
                     if (guard >= 1819707389) {
                        throw new IllegalStateException();
                     }

                     ready = false;
                  }
               }
            }

            if (LoginState.regionIds[i] != -1) {
               if (guard >= 1819707389) {
                  throw new IllegalStateException();
               }

               if (null == OverlayType.mapData[i]) {
                  if (guard >= 1819707389) {
                     return;
                  }

                  // The map data for slot i is fetched with the matching key from
                  // Interpolation2.lookupTable[i].
                  OverlayType.mapData[i] = CacheLoader.mapArchive.loadFileWithKey(LoginState.regionIds[i], 0, Interpolation2.lookupTable[i], -1368304299);

                  if (null == OverlayType.mapData[i]) {
                     if (guard >= 1819707389) {
                        throw new IllegalStateException();
                     }

                     ready = false;
                  }
               }
            }
         }

         // Returns while any file is still missing; fetched files stay in place for the next call.
         if (!ready) {
            if (guard >= 1819707389) {
               throw new IllegalStateException();
            }

            return;
         } else {
            MathUtil.setFlag(false, (byte) 69);
            ready = true;

            // Second gate: each loaded map data buffer must pass
            // SceneLocLoader.areLocationsLoaded. The non-short-circuit &= still checks every
            // buffer after one fails, and ready stays false from then on.
            for (i = 0; i < Entity.models.length; ++i) {
               if (guard >= 1819707389) {
                  throw new IllegalStateException();
               }

               byte[] data = OverlayType.mapData[i];

               if (null != data) {
                  if (guard >= 1819707389) {
                     throw new IllegalStateException();
                  }

                  ready &= SceneLocLoader.areLocationsLoaded(data, 10, 10);
               }
            }

            if (!ready) {
               if (guard >= 1819707389) {
                  return;
               }

               return;
            } else {
               int j;
               int k;

               // Zeroes every row of the four planes of tileSettings before placement, so flags
               // from an earlier build do not carry into this one.
               for (i = 0; i < 4; ++i) {
                  if (guard >= 1819707389) {
                     throw new IllegalStateException();
                  }

                  for (j = 0; j < scene.tileSettings[i].length; ++j) {
                     if (guard >= 1819707389) {
                        throw new IllegalStateException();
                     }

                     Arrays.fill(scene.tileSettings[i][j], (byte) 0);
                  }
               }

               InterfaceHelper.clearTooltip(2024737063);
               OfferNameComparator.initMapArrays(2010055297);
               MapTileLoader.releaseCachedSprites((byte) 33);
               MathUtil.setFlag(true, (byte) 103);

               // Tile pass: for each plane and chunk, the packed template from
               // client.chunkTemplates selects a source chunk, and -1 means there is none.
               for (i = 0; i < 4; ++i) {
                  if (guard >= 1819707389) {
                     throw new IllegalStateException();
                  }

                  InterfaceHelper.clearTooltip(2024737063);

                  for (j = 0; j < chunkWidth; ++j) {
                     if (guard >= 1819707389) {
                        return;
                     }

                     for (k = 0; k < chunkHeight; ++k) {
                        if (guard >= 1819707389) {
                           return;
                        }

                        boolean found = false;
                        int packed = client.chunkTemplates[i][j][k];
                        if (packed != -1) {
                           if (guard >= 1819707389) {
                              throw new IllegalStateException();
                           }

                           // unpack the source plane, rotation and source chunk coordinates
                           int sourcePlane = packed >> 24 & 3;
                           // Along with the plane in bits 24-25, the rotation sits in bits 1-2,
                           // source chunk x in bits 14-23 and source chunk y in bits 3-13.
                           int rotation = packed >> 1 & 3;
                           int sourceChunkX = packed >> 14 & 1023;
                           int sourceChunkY = packed >> 3 & 2047;
                           // The region id puts sourceChunkX / 8 in the high byte and sourceChunkY
                           // / 8 in the low byte: chunk (402, 403) gives (50 << 8) + 50 = 12850.
                           int regionId = (sourceChunkX / 8 << 8) + sourceChunkY / 8;

                           // Finds the slot whose OrderComparator.cachedOrder entry equals
                           // regionId and whose file is present. The source offset inside that
                           // region is (chunk & 7) * 8 tiles, so chunk x 402 gives 2 * 8 = 16.
                           for (int region = 0; region < OrderComparator.cachedOrder.length; ++region) {
                              if (guard >= 1819707389) {
                                 throw new IllegalStateException();
                              }

                              if (OrderComparator.cachedOrder[region] == regionId && null != Entity.models[region]) {
                                 if (guard >= 1819707389) {
                                    throw new IllegalStateException();
                                 }

                                 IndexComparator.applyTileOverlays(scene, Entity.models[region], i, j * 8, k * 8, sourcePlane, (sourceChunkX & 7) * 8, (sourceChunkY & 7) * 8, rotation, (sourceChunkX - j) * 8,
                                         (sourceChunkY - k) * 8, 94427983);
                                 found = true;
                                 break;
                              }
                           }
                        }

                        // With no match (template -1, region not listed, or file absent), the
                        // chunk gets HealthBarDefinitions.applyDefaultTile at its 8-tile origin,
                        // so every chunk of every plane receives tile data.
                        if (!found) {
                           if (guard >= 1819707389) {
                              throw new IllegalStateException();
                           }

                           HealthBarDefinitions.applyDefaultTile(scene, i, j * 8, 8 * k, -1193239731);
                        }
                     }
                  }
               }

               // Heights are smoothed only for plane-0 chunks without a template, over 8 by 8 tile
               // blocks.
               for (i = 0; i < 13; ++i) {
                  if (guard >= 1819707389) {
                     throw new IllegalStateException();
                  }

                  for (j = 0; j < 13; ++j) {
                     if (-1 == client.chunkTemplates[0][i][j]) {
                        if (guard >= 1819707389) {
                           return;
                        }

                        TileSize.smoothTileHeights(scene, 8 * i, 8 * j, 8, 8, (byte) -54);
                     }
                  }
               }

               MathUtil.setFlag(true, (byte) 65);

               // Location pass: it mirrors the tile pass but decodes from OverlayType.mapData and
               // simply skips chunks without a match; it runs only after all tile placement and
               // smoothing are done.
               for (i = 0; i < 4; ++i) {
                  InterfaceHelper.clearTooltip(2024737063);

                  for (j = 0; j < chunkWidth; ++j) {
                     if (guard >= 1819707389) {
                        throw new IllegalStateException();
                     }

                     for (k = 0; k < chunkHeight; ++k) {
                        if (guard >= 1819707389) {
                           return;
                        }

                        int packed = client.chunkTemplates[i][j][k];
                        if (-1 != packed) {
                           if (guard >= 1819707389) {
                              throw new IllegalStateException();
                           }

                           int sourcePlane = packed >> 24 & 3;
                           int rotation = packed >> 1 & 3;
                           int sourceChunkX = packed >> 14 & 1023;
                           int sourceChunkY = packed >> 3 & 2047;
                           // The same region id formula as the tile pass, written with the
                           // operands swapped.
                           int regionId = sourceChunkY / 8 + (sourceChunkX / 8 << 8);

                           for (int region = 0; region < OrderComparator.cachedOrder.length; ++region) {
                              if (regionId == OrderComparator.cachedOrder[region] && null != OverlayType.mapData[region]) {
                                 if (guard >= 1819707389) {
                                    return;
                                 }

                                 SceneLocLoader.decodeLocations(scene, OverlayType.mapData[region], i, 8 * j, k * 8, sourcePlane, (sourceChunkX & 7) * 8, 8 * (sourceChunkY & 7), rotation);
                                 break;
                              }
                           }
                        }
                     }
                  }
               }

               MathUtil.setFlag(true, (byte) 91);
               InterfaceHelper.clearTooltip(2024737063);
               // Terrain is rendered before the raw location model cache and NameComparator caches
               // are cleared, and mapReady is set false only after all of this.
               LoadType.renderTerrain(scene, 2139774152);
               MathUtil.setFlag(true, (byte) 116);
               LocationDef.rawModelCache.clear();
               InterfaceHelper.clearTooltip(2024737063);
               NameComparator.clearAllCaches(-42635519);
               client.mapReady = false;
               return;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fx.kj(" + ')');
      }
   }

   static TileShape[] values() {
      // Returns a new array on each call, so a caller may change it without affecting others; the
      // three copies below delegate here.
      return new TileShape[]{ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT};
   }

   /**
    * The guard is not read; this turns the clipper off and resets its count to zero.
    */
   public static final void resetState(int guard) {

      try {
         ViewportClipper.active = false;
         ViewportClipper.count = 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fx.ah(" + ')');
      }
   }

   static TileShape[] valuesCopy() {
      return values();
   }

   static TileShape[] valuesList() {
      return values();
   }

   static TileShape[] valuesArray() {
      return values();
   }

   /**
    * Loads the definition for locId and builds its model over the footprint's average corner
    * height. If a model results, it registers a scene event on CameraMode.sharedCache and fills
    * actor with timing, model, world position, height and sorted bounds. Nothing on actor changes
    * when getModel returns null.
    */
   static void fillObjectInfo(int plane, int x, int y, int type, int orientation, int layer, int locId, int startOffset, int endOffset, int minX, int minY, int maxX, int maxY, PlayerEntity actor, int guard) {

      try {
         LocationDef def = HitSplatDefinition.loadSequence(locId, -963396313);
         int width;
         int length;
         // Orientations 1 and 3 take width from sizeY and length from sizeX; every other
         // orientation takes them the other way round.
         if (1 != orientation) {
            if (guard >= 923669804) {
               throw new IllegalStateException();
            }

            if (3 != orientation) {
               width = 2084895069 * def.sizeX;
               length = def.sizeY * -671951401;
            } else {
               if (guard >= 923669804) {
                  return;
               }

               width = def.sizeY * -671951401;
               length = def.sizeX * 2084895069;
            }
         } else {
            width = def.sizeY * -671951401;
            length = def.sizeX * 2084895069;
         }

         // Sample columns for the footprint: width 3 at x 10 gives westX 11 and eastX 12, while an
         // even width such as 2 gives 11 for both.
         int westX = x + (width >> 1);
         int eastX = x + (width + 1 >> 1);

         int southY = (length >> 1) + y;
         int northY = (length + 1 >> 1) + y;

         int[][] heights = CameraMode.sharedCache.tileHeights[plane];
         // Averages the four sampled corner heights with >> 2; heights 100, 104, 108 and 112 sum
         // to 424, giving 106.
         int averageHeight = heights[eastX][southY] + heights[westX][southY] + heights[westX][northY] + heights[eastX][northY] >> 2;


         // The model centre uses 128 units per tile plus half the footprint: x 10 with width 3
         // gives (10 << 7) + (3 << 6) = 1280 + 192 = 1472.
         ModelBuffer model = def.getModel(type, orientation, heights, (x << 7) + (width << 6), averageHeight, (length << 6) + (y << 7), -827221440);
         if (null != model) {
            // The event takes both offsets plus one, while the actor's minTick and maxTick add the
            // offsets to client.cycle.
            TextCodec2.addSceneEvent(CameraMode.sharedCache, plane, x, y, layer, -1, 0, 0, 31, startOffset + 1, endOffset + 1, -289174598);
            actor.minTick = -1751662253 * (startOffset + client.cycle * -1456841351);
            actor.maxTick = (client.cycle * -1456841351 + endOffset) * -1605474867;
            actor.model = model;
            actor.worldX = width * -731244608 + -1462489216 * x;
            actor.worldY = -481737856 * y + -240868928 * length;
            actor.height = averageHeight * -817378375;
            int swap;
            // Bounds may arrive in either order, so they are swapped until min is not above max,
            // then shifted by the tile position.
            if (minX > maxX) {
               swap = minX;
               minX = maxX;
               maxX = swap;
            }

            if (minY > maxY) {
               if (guard >= 923669804) {
                  throw new IllegalStateException();
               }

               swap = minY;
               minY = maxY;
               maxY = swap;
            }

            actor.minX = 1669052855 * (x + minX);
            actor.maxX = 673298737 * (maxX + x);
            actor.minY = (minY + y) * -1993694217;
            actor.maxY = -942884653 * (y + maxY);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fx.ks(" + ')');
      }
   }

   static MusicPlayer getCurrentWorld(byte guard) {
      try {
         // The guard is not read; this returns the static Point2.renderTable as is.
         return Point2.renderTable;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fx.hm(" + ')');
      }
   }
}
