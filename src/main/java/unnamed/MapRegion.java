/*
 * Builds and draws one 64-by-64-tile square of the world map at a chosen zoom, together with the
 * icons and labels placed on it. A region gets its tile data either from a single owner or from a
 * list of 8-by-8 chunk sub-regions picked out of a set by matching region coordinates. The load
 * methods scan that data for locations that carry a map icon and put them into mapObjects, while
 * icons handed in as a list are copied into staticObjects. The render methods rasterise ground,
 * overlays, walls and scene sprites into a new Sprite and pass it to FileCache.writeBlock;
 * drawCached later draws the image LazyObjectHolder returns for this region, and the layout and
 * marker methods draw icons, labels and blinking markers over it. A layout call must come before
 * the marker calls, because it writes the screen positions they read.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * A new region has empty icon collections, no owner and no sub-regions. One of setOwnerArea,
 * setOwnerAndLoad or the loadSubRegions variants must run before any render or load method,
 * because render returns early when both sources are empty and the sub-region paths cast the data
 * they receive to WorldMapRegion. Whenever owner is non-null, every method that tests it ignores
 * subRegions.
 */
public class MapRegion implements RSWorldMapRegion {

   /**
    * The region X position in units of regions.
    */
   int regionX;
   /**
    * The region Y position in units of regions.
    */
   int regionY;
   /**
    * The static owner of the region. May be null, if no one owns the region. Remember to check the
    * sub-regions in that case.
    */
   MapOwner owner;
   /**
    * The list of regions that own a part of this region. Should be empty if the single owner is
    * being used.
    */
   LinkedList subRegions;
   /**
    * The list of static objects for this region.
    */
   List staticObjects;
   /**
    * Map object holder.
    */
   HashMap mapObjects;
   /**
    * The zoom level used for this region.
    */
   int zoom;
   static final int labelPadding = 23;
   /**
    * Label fonts keyed by label size (MenuState2). Every label builder returns null unless this
    * map is non-null and holds an entry for MenuState2.SMALL, so a region built with null fonts
    * gets icons with no labels. The label drawers look up the font for a stored label's size with
    * no null check, so that entry must still be present when labels are drawn.
    */
   final HashMap fonts;
   /**
    * The region's background colour.
    */
   int fillColor;
   static Archive2 loader;
   /**
    * Shared by every region. Entries are keyed by an int that packs size, x and y (see getSprite),
    * each entry is charged four times its pixel count, and the four static trim methods below
    * shrink it with evictOld(5).
    */
   public static SpriteCache spriteCache = new SpriteCache(0x2400000, 256);
   static final int levelCount = 7;

   // Gray wall color.
   static final int colorGrey = 0xFFCCCCCC;
   // Red wall color.
   static final int colorRed = 0xFFCC0000;

   static final int mapSeed = 1076101507;
   static final int cacheLimit = 256;
   static int counter;

   /**
    * The key puts size in bits 16 and up, x in bits 8 to 15 and y in bits 0 to 7: size 4, x 50, y
    * 52 gives 4 x 65536 + 50 x 256 + 52 = 274996. x and y must stay within 0 to 255, otherwise
    * they spill into the neighbouring field and two different triples can share a key.
    */
   static Sprite getSprite(int x, int y, int size) {
      int code = size << 16 | x << 8 | y;
      return (Sprite)spriteCache.get(code);
   }

   /**
    * Uses the same key as getSprite, so a sprite stored here is found there with the same triple.
    * The charge is 4 per pixel: a 64 by 64 sprite has 4096 pixels and is charged 16384.
    */
   static void cacheSprite(Sprite sprite, int x, int y, int size) {
      int code = size << 16 | x << 8 | y;
      int bytes = 4 * sprite.pixels.length;
      spriteCache.putWithSize(sprite, code, bytes);
   }

   /**
    * Copies into staticObjects each icon from the list whose element is visible and whose map
    * coordinate (its origin: an area's icon list gives no other), shifted right by 6, matches this
    * region; a value of 3222 gives 50. The shift rounds negative values down, not toward zero.
    * staticObjects is only ever appended to, so calling this again adds the same icons a second
    * time.
    */
   void loadLocsFrom(List icons, byte guard) {
      try {
         for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
            if (!PacketBuilder.get(ob.elementId * -2145415357, 20676101).visible) {
               if (guard <= 4) {
                  return;
               }
               continue;
            }
            if (regionX * 1650592081 == ob.origin.x * -10786693 >> 6) {
               if (guard <= 4) {
                  return;
               }
               if (regionY * -853284869 == ob.origin.y * 1268210065 >> 6) {
                  // The same origin is passed as both coordinates of the copy, and the element id
                  // is used twice, once as the copy's kind and once through labelFor to build its
                  // label, which stays null when no font fits.
                  WorldMapIcon2 copy = new WorldMapIcon2(ob.origin, ob.origin, ob.elementId * -2145415357,
                        labelFor(-2145415357 * ob.elementId, 1904187392));
                  staticObjects.add(copy);
               }
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ExceptionWrapper.wrap with a short tag naming
         // this method; every method here with a try block follows the same pattern, so callers
         // see the wrapped exception, never the original one directly.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ao(").append(')').toString());
      }
   }

   /**
    * Draws the owner's full 64 by 64 grid in two complete passes: ground and overlays for every
    * tile first, then walls and scene sprites for every tile. Scene sprites are two tiles wide and
    * high, so if both steps ran tile by tile, the ground fill of a later neighbouring tile would
    * paint over the part of a sprite that spills onto it. owner must be non-null.
    */
   void renderOwnerTiles(WorldMapScaler scaler, CacheEntry2[] sprites, WorldMapSpriteImage image, int guard) {
      try {
         // Render the static owner's tiles.
         for (int x = 0; x < 64; ++x) {
            if (guard >= -806509243) {
               throw new IllegalStateException();
            }
            for (int d = 0; d < 64; ++d) {
               if (guard >= -806509243) {
                  throw new IllegalStateException();
               }
               renderTileBase(x, d, owner, scaler, image, 853504116);
               renderTileOverlays(x, d, owner, scaler, -1535194451);
            }
         }
         // Render the static owner's tile decorations.
         for (int x = 0; x < 64; ++x) {
            for (int d = 0; d < 64; ++d) {
               renderTile(x, d, owner, scaler, sprites, 2033691212);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ax(").append(')').toString());
      }
   }

   /**
    * Switches the region to single-owner mode. mapObjects is emptied so icons from an earlier
    * source do not linger until checkRegionsLoaded rescans area; the list's icons that fall inside
    * this region are appended to staticObjects. subRegions is left unchanged, but it is ignored
    * while owner is non-null.
    */
   void setOwnerArea(MapOwner area, List icons) {
      mapObjects.clear();
      owner = area;
      loadLocsFrom(icons, (byte) 63);
   }

   /**
    * Same drawing as renderTileOverlays, without the wrapper: only levels from 1 upward are drawn
    * here, because the level-0 overlay is drawn together with the underlay by the base tile
    * methods.
    */
   void renderLocLayers(int x, int d, WorldMapDataBase data, WorldMapScaler scaler) {
      // Render the overlays of the upper levels.
      for (int level = 1; level < 1482629101 * data.regionY; ++level) {
         // Overlay ids are stored one above the real id, so a stored 0 becomes -1 and means no
         // overlay, and a stored 5 means overlay 4.
         int overlayId = data.overlayIds[level][x][d] - 1;
         if (overlayId > -1) {
            int rgb = AnimationFrames.getOverlayRgb(overlayId, 161496925 * fillColor, -653041042);
            // Shape 0 fills the whole tile; any other shape goes to the scaler with 0 in the slot
            // where the base tile methods pass the underlay colour, together with the tile's
            // stored rotation.
            if (data.overlayShapes[level][x][d] == 0) {
               Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - d) * (238803981 * zoom), zoom * 238803981,
                     zoom * 238803981, rgb);
            } else {
               scaler.drawShape(zoom * 238803981 * x, 238803981 * zoom * (63 - d), 0, rgb, zoom * 238803981,
                     zoom * 238803981, data.overlayShapes[level][x][d], data.overlayRotations[level][x][d], (byte) 2);
            }
         }
      }
   }

   /**
    * For every level of the tile, draws the scene sprite of each placement that passes the
    * ViewportClipper range test or is a floor decoration. The sprite index is the location's
    * mapSceneId, -1 meaning none. 477607962 is twice 238803981, so the sprite is two tiles wide
    * and high, measured from the tile's top-left corner: with a tile size of 4 at tile (10, 5) it
    * covers x 40 to 47 and y 232 to 239.
    */
   void renderLocSprites(int x, int d, WorldMapDataBase data, CacheEntry2[] sprites) {
      for (int level = 0; level < data.regionY * 1482629101; ++level) {
         LocPlacement[] placements = data.decorations[level][x][d];
         // Null and empty arrays both mean no locations on this level of the tile.
         if (placements == null || 0 == placements.length)
            continue;
         for (LocPlacement placement : placements) {
            if (!ViewportClipper.isInRange(-366743665 * placement.type, 790721728) &&
                -1516079251 * MapDecorationType.FLOOR_DECORATION.id != placement.type * -366743665)
               continue;
            // The location definition is fetched by object id through
            // HitSplatDefinition.loadSequence; the sprites array must have an entry at every
            // mapSceneId that occurs.
            LocationDef location = HitSplatDefinition.loadSequence(placement.objectId * -86955387, -963396313);
            if (-1 != -2103253725 * location.mapSceneId) {
               // Scenes 46 and 52 are drawn one pixel larger.
               if (46 == -2103253725 * location.mapSceneId || 52 == -2103253725 * location.mapSceneId) {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(238803981 * zoom * x, (63 - d) * (238803981 * zoom), 1 + 477607962 * zoom,
                              477607962 * zoom + 1);
               } else {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(x * (zoom * 238803981), (63 - d) * (zoom * 238803981), 477607962 * zoom,
                              zoom * 477607962);
               }
            }
         }
      }
   }

   /**
    * Asks the data source or sources to load from archive and, once all of them report ready,
    * rescans them into mapObjects. mapObjects is cleared at the start of every call, so after a
    * false result it is empty and the caller has to call again later to get the icons back; a true
    * result means the scan has just run.
    */
   boolean checkRegionsLoaded(Archive archive, int guard) {
      try {
         mapObjects.clear();
         if (null != owner) {
            if (guard >= -1219312734) {
               throw new IllegalStateException();
            }
            // Owner mode: request loading, then scan the whole 64 by 64 grid, but only when
            // isReady reports true.
            owner.loadArchive(archive, -1602949943);
            if (owner.isReady(1738046824)) {
               // The region is ready.
               renderLocTilesRegion(0, 0, 64, 64, owner, 1895820200);
               return true;
            }
            // The region is not ready yet.
            return false;
         }
         // Check if each of the sub-regions have been loaded.
         boolean areRegionsLoaded = true;
         // The loop keeps going after a sub-region that is not ready, and the compound &=
         // evaluates isReady every time, so each call asks every sub-region to load, not just
         // those before the first failure. An empty subRegions list leaves the flag true and scans
         // nothing.
         Iterator iterator = subRegions.iterator();
         while (iterator.hasNext()) {
            if (guard >= -1219312734) {
               throw new IllegalStateException();
            }
            WorldMapRegion region = (WorldMapRegion)iterator.next();
            region.loadArchive(archive, -938942430);
            areRegionsLoaded &= region.isReady(670463467);
         }
         if (areRegionsLoaded) {
            if (guard >= -1219312734) {
               throw new IllegalStateException();
            }
            // Add all of the objects in the region.
            Iterator regions = subRegions.iterator();
            while (regions.hasNext()) {
               if (guard >= -1219312734) {
                  throw new IllegalStateException();
               }
               WorldMapRegion region = (WorldMapRegion)regions.next();
               // Each sub-region covers one 8 by 8 chunk of this region: chunk (3, 5) scans x 24
               // to 31 and y 40 to 47.
               renderLocTilesRegion(region.getChunkX(-1202352411) * 8, region.getChunkY((byte) 44) * 8, 8,
                     8, region, 1667104675);
            }
         }
         return areRegionsLoaded;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.av(").append(')').toString());
      }
   }

   /**
    * Sub-region form of the two-pass rendering in renderOwnerTiles: every chunk's 8 by 8 tiles get
    * ground and overlays first, and only after all chunks are done do walls and scene sprites go
    * on, so a two-tile scene sprite crossing into a neighbouring chunk is not covered by that
    * chunk's ground. Tiles outside every chunk are not drawn.
    */
   void renderSubRegionsAlt(WorldMapScaler scaler, CacheEntry2[] sprites, WorldMapSpriteImage image) {
      // Render the tiles of each dynamic sub region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         // The column range runs from chunk x times 8 up to but not including 8 more, so chunk 3
         // draws columns 24 to 31.
         for (int x = region.getChunkX(-1843684920) * 8; x < 8 + region.getChunkX(
               -387530207) * 8; ++x) {
            for (int d = region.getChunkY((byte) 96) * 8; d < 8 + region.getChunkY((byte) 113) * 8; ++d) {
               renderTileBase(x, d, region, scaler, image, 853504116);
               renderTileOverlays(x, d, region, scaler, -616741807);
            }
         }
      }
      // Render tile decorations within each dynamic sub-region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         for (int x = region.getChunkX(-17720957) * 8; x < 8 + region.getChunkX(
               90320998) * 8; ++x) {
            for (int d = region.getChunkY((byte) 56) * 8; d < 8 + region.getChunkY((byte) 125) * 8; ++d) {
               renderTile(x, d, region, scaler, sprites, 2089906369);
            }
         }
      }
   }

   /**
    * Positions each active scanned icon on screen and draws it unless its element's category is in
    * icons. x and d are the screen corner of this region and tileSize its on-screen width, so
    * magnification is pixels per tile: tileSize 256 gives 4.0 and a half-tile offset of 2.0. The
    * position is stored in baseX and baseY even for icons that are not drawn, and that stored
    * position is what updateObjects reads to place their blinking markers.
    */
   void layoutObjects(int x, int d, HashSet icons, int tileSize, byte guard) {
      try {
         float magnification = tileSize / 64.0F;
         float offset = magnification / 2.0F;
         // Iterate over each object and draw it.
         Iterator iterator = mapObjects.entrySet().iterator();
         while (iterator.hasNext()) {
            if (guard == 0) {
               throw new IllegalStateException();
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            TilePosition coord = (TilePosition)entry.getKey();
            // With x 100, d 50, tileSize 256 and key tile (10, 20): ax = (int)(100 + 40 - 2) = 138
            // and bx = (int)(50 + 256 - 80 - 2) = 224. Tile y grows upward on the map, so it is
            // subtracted from the bottom edge d + tileSize; the half-tile offset moves the anchor
            // left and up by half a tile.
            int ax = (int)(x + magnification * (-10786693 * coord.x) - offset);
            int bx = (int)(d + tileSize - coord.y * 1268210065 * magnification - offset);
            WorldMapIcon3 object = (WorldMapIcon3)entry.getValue();
            if (null != object) {
               if (guard == 0) {
                  return;
               }
               // An inactive icon keeps whatever baseX and baseY it had and is neither drawn here
               // nor marked by updateObjects.
               if (object.isActive((byte) 58)) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
                  object.baseX = ax * -1645124423;
                  object.baseY = 459810579 * bx;
                  // The set is matched here against the category of the icon's element;
                  // updateObjects matches the same set against the icon's kind itself.
                  if (!icons.contains(PacketBuilder.get(object.getKind(117980127), -2071117485).getCategory(16777215))) {
                     if (guard == 0) {
                        throw new IllegalStateException();
                     }
                     placeObject(object, ax, bx, magnification, 2127942889);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.am(").append(')').toString());
      }
   }

   /**
    * Draws blinking markers at the stored baseX and baseY of each active scanned icon whose kind
    * is in icons, then does the same for static icons through drawVisibleIcons. Those positions
    * are written only by the layout methods, so a layout call with the current view has to run
    * first, or the markers land where the icons were last laid out.
    */
   void updateObjects(HashSet icons, int ticks, int flashRate, int guard) {
      try {
         // Draw blinking markers for the highlighted objects.
         Iterator iterator = mapObjects.values().iterator();
         while (iterator.hasNext()) {
            if (guard >= 210340221) {
               throw new IllegalStateException();
            }
            WorldMapIcon3 o = (WorldMapIcon3)iterator.next();
            if (!o.isActive((byte) 75)) {
               if (guard >= 210340221) {
                  return;
               }
               continue;
            }
            int objectType = o.getKind(117980127);
            if (icons.contains(objectType)) {
               drawBlinkingMarker(PacketBuilder.get(objectType, -173583949), o.baseX * -1302371959,
                     751024923 * o.baseY, ticks, flashRate, 1880785211);
            }
         }
         drawVisibleIcons(icons, ticks, flashRate, -131788932);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ae(").append(')').toString());
      }
   }

   /**
    * Calls reset on whatever supplies tile data: the owner alone when it is set, otherwise every
    * sub-region in list order. The render methods call this only after the finished image has been
    * stored.
    */
   void refresh(byte guard) {
      try {
         // Uses a static owner, if one exists.
         if (null != owner) {
            owner.reset(1188298676);
         } else {
            // Resets the sub-regions instead.
            Iterator iterator = subRegions.iterator();
            while (iterator.hasNext()) {
               if (guard >= 40) {
                  throw new IllegalStateException();
               }
               ((WorldMapRegion)iterator.next()).reset(1287416359);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ah(").append(')').toString());
      }
   }

   /**
    * Draws one-pixel wall lines on every level of the tile for each placement that
    * MoveSpeed.isWallType accepts. Colour is red when the location's interactType is non-zero and
    * grey otherwise; -3407872 and -3355444 are the signed int values of colorRed (0xFFCC0000) and
    * colorGrey (0xFFCCCCCC). A placement that passes the wall filter but matches none of the four
    * wall kinds below draws nothing.
    */
   void renderWallsAt(int x, int d, WorldMapDataBase data, byte guard) {
      try {
         for (int level = 0; level < 1482629101 * data.regionY; ++level) {
            if (guard == 1) {
               throw new IllegalStateException();
            }
            LocPlacement[] locations = data.decorations[level][x][d];
            if (null != locations) {
               if (guard == 1) {
                  throw new IllegalStateException();
               }
               if (0 == locations.length) {
                  if (guard == 1) {
                     return;
                  }
               } else {
                  for (LocPlacement placement : locations) {
                     if (guard == 1) {
                        throw new IllegalStateException();
                     }
                     if (!MoveSpeed.isWallType(-366743665 * placement.type, -2115289090))
                        continue;
                     int color;
                     // Locations with a non-zero interact type are colored red.
                     if (0 != 1753780237 * HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313).interactType) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }
                        // Red
                        color = -3407872;
                     } else // Gray
                        color = -3355444;
                     // A straight wall is one full edge of the tile, chosen by orientation as in
                     // drawWallEdge: 0 left, 1 top, 2 right, 3 bottom.
                     if (placement.type * -366743665 == -1516079251 * MapDecorationType.WALL.id) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }
                        drawWallEdge(x, d, 2066973857 * placement.orientation, color, 92811760);
                     }
                     // A corner wall draws two adjacent edges: the one at its orientation, always
                     // in colorGrey, and the next one in drawWallEdge's left, top, right, bottom
                     // order in the chosen colour. Orientation 3 gives edges 3 and 4, and 4 % 4
                     // selects edge 0, the left edge.
                     if (-1516079251 * MapDecorationType.WALL_CORNER.id == -366743665 * placement.type) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }
                        drawWallEdge(x, d, placement.orientation * 2066973857, colorGrey, 92811760);
                        drawWallEdge(x, d, 1 + 2066973857 * placement.orientation, color, 92811760);
                     }
                     // A square corner is a single pixel, drawn as a horizontal line of length 1
                     // at one corner of the tile. With tile size 4 at tile (10, 5), the top row is
                     // y 232 and the bottom row y 235: orientation 0 marks (40, 232), 1 marks (43,
                     // 232), 2 marks (43, 235) and 3 marks (40, 235).
                     if (-1516079251 * MapDecorationType.WALL_SQUARE_CORNER.id == placement.type * -366743665) {
                        if (guard == 1) {
                           throw new IllegalStateException();
                        }
                        if (0 == placement.orientation * 2066973857) {
                           if (guard == 1) {
                              throw new IllegalStateException();
                           }
                           Rasterizer.drawHorizontalLine(238803981 * zoom * x, 238803981 * zoom * (63 - d), 1, color);
                        }
                        if (placement.orientation * 2066973857 == 1) {
                           if (guard == 1) {
                              return;
                           }
                           Rasterizer.drawHorizontalLine(zoom * 238803981 + x * (zoom * 238803981) - 1,
                                 (63 - d) * (238803981 * zoom), 1, color);
                        }
                        if (placement.orientation * 2066973857 == 2) {
                           if (guard == 1) {
                              throw new IllegalStateException();
                           }
                           Rasterizer.drawHorizontalLine(x * (238803981 * zoom) + zoom * 238803981 - 1,
                                 238803981 * zoom * (63 - d) + 238803981 * zoom - 1, 1, color);
                        }
                        if (placement.orientation * 2066973857 == 3) {
                           if (guard == 1) {
                              return;
                           }
                           Rasterizer.drawHorizontalLine(zoom * 238803981 * x,
                                 (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 1, color);
                        }
                     }
                     // Diagonal walls are drawn one pixel per row across the tile, as many pixels
                     // as the tile size.
                     if (-366743665 * placement.type == -1516079251 * MapDecorationType.WALL_DIAGONAL.id) {
                        if (guard == 1) {
                           return;
                        }
                        // Even orientations run from the bottom-left pixel up to the top-right:
                        // with tile size 4 at tile (10, 5) the first y is 4 x 59 - 1 = 235, giving
                        // (40, 235), (41, 234), (42, 233), (43, 232). Odd orientations run from
                        // the top-left pixel down to the bottom-right. A negative odd orientation
                        // leaves a remainder of -1, which is not 0, so it takes the odd branch.
                        if (0 == 2066973857 * placement.orientation % 2) {
                           if (guard == 1) {
                              return;
                           }
                           for (int dist = 0; dist < 238803981 * zoom; ++dist) {
                              if (guard == 1) {
                                 throw new IllegalStateException();
                              }
                              Rasterizer.drawHorizontalLine(dist + zoom * 238803981 * x,
                                    238803981 * zoom * (64 - d) - 1 - dist, 1, color);
                           }
                        } else {
                           for (int dist = 0; dist < 238803981 * zoom; ++dist) {
                              if (guard == 1) {
                                 throw new IllegalStateException();
                              }
                              Rasterizer.drawHorizontalLine(dist + 238803981 * zoom * x,
                                    (63 - d) * (238803981 * zoom) + dist, 1, color);
                           }
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.an(").append(')').toString());
      }
   }

   /**
    * Draws one full edge of tile (x, d), chosen by orientation % 4: 0 the left column, 1 the top
    * row, 2 the right column at x times s plus s - 1, 3 the bottom row, where s is the tile size.
    * Only the remainder counts, so orientation 5 draws the top edge; a negative orientation leaves
    * a negative remainder that matches no case and draws nothing.
    */
   void drawEdgeDecal(int x, int d, int orientation, int color) {
      switch (orientation % 4) {
         case 0:
            Rasterizer.drawVerticalLine(x * (zoom * 238803981), 238803981 * zoom * (63 - d),
                  238803981 * zoom, color);
            break;
         case 1:
            Rasterizer.drawHorizontalLine(zoom * 238803981 * x, zoom * 238803981 * (63 - d),
                  zoom * 238803981, color);
            break;
         case 2:
            Rasterizer.drawVerticalLine(238803981 * zoom + x * (238803981 * zoom) - 1,
                  zoom * 238803981 * (63 - d), zoom * 238803981, color);
            break;
         case 3:
            Rasterizer.drawHorizontalLine(x * (238803981 * zoom),
                  (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 238803981 * zoom,
                  color);
            break;
      }
   }

   /**
    * Calls loadSpriteData on each scanned icon that is a WorldMapIcon, which addObject builds for
    * locations with transforms; WorldMapIcon2 entries and everything in staticObjects are left
    * alone.
    */
   void tickAnimated() {
      for (WorldMapIcon3 object : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (object instanceof WorldMapIcon)
            ((WorldMapIcon) object).loadSpriteData((short) 202);
      }
   }

   /**
    * Switches the region to sub-region mode by appending every region from set whose region
    * coordinates equal this one's. subRegions is never cleared here, so a second call with the
    * same set adds each match again and the render and scan loops then visit it twice. owner is
    * not cleared either, and while it is non-null it still takes priority.
    */
   void loadSubRegions(HashSet set, List icons, int guard) {
      try {
         mapObjects.clear();
         // Iterate over all of the regions
         Iterator iterator = set.iterator();
         while (iterator.hasNext()) {
            if (guard <= -1580091429) {
               throw new IllegalStateException();
            }
            WorldMapRegion region = (WorldMapRegion)iterator.next();
            // Make note of each sub-region.
            if (region.getRegionX(1993184746) == regionX * 1650592081) {
               if (guard <= -1580091429) {
                  throw new IllegalStateException();
               }
               if (region.getRegionY((byte) -49) == regionY * -853284869) {
                  if (guard <= -1580091429) {
                     throw new IllegalStateException();
                  }
                  subRegions.add(region);
               }
            }
         }
         // Static icons are appended after the sub-regions are collected; the scanned icons in
         // mapObjects stay empty until checkRegionsLoaded succeeds.
         loadLocsFrom(icons, (byte) 22);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.aa(").append(')').toString());
      }
   }

   /**
    * Positions and draws each active static icon from its absolute map coordinate. The coordinate
    * is taken modulo 64 to get the tile inside this region: 3210 becomes 10 and 3350 becomes 22.
    * Java's % keeps the sign of the left operand, so a negative coordinate gives a negative local
    * tile and the icon lands left of or below the region's square.
    */
   void layoutStaticObjectsC(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      // Iterate over each object and draw it.
      Iterator iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 object = (WorldMapIcon3)iterator.next();
         if (!object.isActive((byte) 125))
            continue;
         int local_x = object.coordinate.x * -10786693 % 64;
         int local_y = object.coordinate.y * 1268210065 % 64;
         // Unlike the scanned-icon layout there is no half-tile offset and the vertical term uses
         // 63 - y: with magnification 4, x 100 and d 50, tile (10, 22) is stored at (140, 214),
         // while a scanned icon on the same tile is placed at (138, 216).
         object.baseX = (int) (x + local_x * magnification) * -1645124423;
         object.baseY = 459810579 * (int) (magnification * (63 - local_y) + d);
         // Here the set is matched against the icon's kind itself. A match skips drawing, but the
         // position has already been stored above, so the marker pass still finds the icon in the
         // right place.
         if (set.contains(object.getKind(117980127)))
            continue;
         placeObject(object, object.baseX * -1302371959, object.baseY * 751024923, magnification, 2127942889);
      }
   }

   /**
    * Scans the rectangle oX <= x < oX + xS, oY <= d < oY + yS of data and adds at most one icon
    * per tile to mapObjects. Levels are tried from 0 upward and, within a level, placements in
    * array order; the first location that carries a map icon is passed to addObject, and the
    * labelled break ends the search for that tile. It adds without clearing, so callers clear
    * mapObjects first.
    */
   void renderLocTilesRegion(int oX, int oY, int xS, int yS, WorldMapDataBase data, int guard) {
      try {
         for (int x = oX; x < xS + oX; ++x) {
            for (int d = oY; d < oY + yS; ++d) {
               if (guard <= 1280153614) {
                  return;
               }
               // Scan all levels for a location.
               planes: for (int level = 0; level < data.regionY * 1482629101; ++level) {
                  if (guard <= 1280153614) {
                     throw new IllegalStateException();
                  }
                  LocPlacement[] placements = data.decorations[level][x][d];
                  if (null == placements)
                     continue;
                  if (guard <= 1280153614) {
                     return;
                  }
                  if (placements.length == 0) {
                     if (guard <= 1280153614) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
                  // Search the placements for a location that has a map icon.
                  for (LocPlacement placement : placements) {
                     LocationDef location = HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313);
                     boolean valid = false;
                     // A location with transforms is judged only by its transform children, the
                     // first child with a map icon making it valid; its own mapIconId is not
                     // examined in that case.
                     if (null != location.transforms) {
                        if (guard <= 1280153614) {
                           throw new IllegalStateException();
                        }
                        for (int childId : location.transforms) {
                           if (guard <= 1280153614) {
                              return;
                           }
                           LocationDef child = HitSplatDefinition.loadSequence(childId, -963396313);
                           if (-1 == -1593084539 * child.mapIconId)
                              continue;
                           if (guard <= 1280153614) {
                              return;
                           }
                           valid = true;
                           break;
                        }
                     } else if (-1 != location.mapIconId * -1593084539) {
                        if (guard <= 1280153614) {
                           throw new IllegalStateException();
                        }
                        valid = true;
                     }
                     if (valid) {
                        // addObject keys the icon by tile with level 0, so one icon per tile is
                        // all mapObjects can hold; breaking out of the level loop keeps the first
                        // find rather than letting a later level replace it.
                        addObject(location, level, x, d, data, 699880775);
                        break planes;
                     }
                     if (guard <= 1280153614) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.at(").append(')').toString());
      }
   }

   /**
    * Same as tickAnimated, wrapped so that a failure is rethrown through ExceptionWrapper.
    */
   void updateAnimated(int guard) {
      try {
         Iterator iterator = mapObjects.values().iterator();
         while (iterator.hasNext()) {
            if (guard == 1564040985) {
               throw new IllegalStateException();
            }
            WorldMapIcon3 ob = (WorldMapIcon3)iterator.next();
            if (ob instanceof WorldMapIcon) {
               if (guard == 1564040985) {
                  return;
               }
               ((WorldMapIcon) ob).loadSpriteData((short) 202);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ac(").append(')').toString());
      }
   }

   /**
    * Horizontal offset to add to an anchor x: value 0 centres the sprite (-width / 2, so width 15
    * gives -7 because integer division truncates toward zero), 2 leaves the anchor at the sprite's
    * left edge, and any other value puts the anchor at its right edge.
    */
   int alignX(Sprite sprite, Alignment align, byte guard) {
      try {
         switch (align.value * -2096204705) {
            case 0:
               return -sprite.width / 2;
            case 2:
               return 0;
            default:
               return -sprite.width;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bt(").append(')').toString());
      }
   }

   /**
    * Same three cases as alignX: 0 centres, 2 gives no shift, anything else shifts left by the
    * full width.
    */
   int alignXB(Sprite sprite, Alignment align) {
      switch (align.value * -1824520584) {
         case 0:
            return -sprite.width / 2;
         case 2:
            return 0;
         default:
            return -sprite.width;
      }
   }

   /**
    * Same three cases as alignX, without the wrapper.
    */
   int alignXC(Sprite sprite, Alignment align) {
      switch (align.value * -2096204705) {
         case 0:
            return -sprite.width / 2;
         case 2:
            return 0;
         default:
            return -sprite.width;
      }
   }

   /**
    * Colour under a level-0 tile: a stored underlay of 0 means none and yields the region's opaque
    * fill colour, otherwise the pixel at (x, d) of the colour image built in render, which is a
    * blank WorldMapSpriteImage when the archive had no colour file.
    */
   int tileColor(int x, int d, WorldMapDataBase data, WorldMapSpriteImage image, int guard) {
      try {
         if (data.underlayIds[0][x][d] == 0) {
            if (guard <= -1374650639) {
               throw new IllegalStateException();
            }
            return 161496925 * fillColor;
         }
         return image.getPixelChecked(x, d, -264459569);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ad(").append(')').toString());
      }
   }

   /**
    * Same positioning and hide test as layoutStaticObjectsC: tile taken modulo 64, no half-tile
    * offset, position stored before the kind is checked against set.
    */
   void placeStaticObjects(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      // Iterate over each object and draw it.
      Iterator iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 object = (WorldMapIcon3)iterator.next();
         if (!object.isActive((byte) 67))
            continue;
         int local_x = object.coordinate.x * -10786693 % 64;
         int local_y = object.coordinate.y * 1268210065 % 64;
         object.baseX = (int) (x + local_x * magnification) * -1645124423;
         object.baseY = 459810579 * (int) (magnification * (63 - local_y) + d);
         if (set.contains(object.getKind(117980127)))
            continue;
         placeObject(object, object.baseX * -1302371959, object.baseY * 751024923, magnification, 2127942889);
      }
   }

   /**
    * Draws the icon and the label of this object.
    *
    * @param object
    * @param x
    * @param y
    * @param magnification
    */
   void placeObject(WorldMapIcon3 object, int x, int y, float magnification, int guard) {
      // Looks up the element by the icon's kind, then draws the sprite first and the label second,
      // so the label text sits on top of the icon. Both use the same anchor (x, y): the sprite is
      // shifted by its element's alignments, the label is centred on x.
      try {
         PacketBuilder element = PacketBuilder.get(object.getKind(117980127), -1612259069);
         drawElementOffset(element, x, y, 2000441200);
         drawObjectLabelC(object, element, x, y, magnification, 1422613694);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bs(").append(')').toString());
      }
   }

   /**
    * Draws a blinking marker that is easy to spot.
    * 
    * @param element
    * @param x
    * @param y
    * @param ticks
    * @param flashRate
    */
   void drawBlinkingMarker(PacketBuilder element, int x, int y, int ticks, int flashRate, int guard) {
      // Draws the element's sprite centred on (x, y), then, in the first half of each flash
      // period, two filled circles over it: a yellow one of radius 15 at alpha 128 and a white one
      // of radius 7 at alpha 256. With flashRate 20, ticks 0 to 9, 20 to 29 and so on show the
      // circles. flashRate 0 makes the % throw ArithmeticException; flashRate 1 gives a
      // half-period of 0, so the circles never show. Nothing is drawn when the element has no
      // sprite.
      try {
         Sprite sprite = element.getSprite(false, 2015601025);
         if (null == sprite) {
            if (guard <= 1068601082) {
               return;
            }
            return;
         }
         sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
         // Now draw the cross hairs.
         if (ticks % flashRate < flashRate / 2) {
            if (guard <= 1068601082) {
               throw new IllegalStateException();
            }
            Rasterizer.fillCircleAlpha(x, y, 15, 0xFFFF00, 128);
            Rasterizer.fillCircleAlpha(x, y, 7, 0xFFFFFF, 256);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ag(").append(')').toString());
      }
   }

   /**
    * Same edge table as drawEdgeDecal: 0 left, 1 top, 2 right, 3 bottom, and a negative remainder
    * draws nothing.
    */
   void drawEdgeDecalA(int x, int d, int orientation, int color) {
      switch (orientation % 4) {
         case 0:
            Rasterizer.drawVerticalLine(x * (zoom * 238803981), 238803981 * zoom * (63 - d),
                  238803981 * zoom, color);
            break;
         case 1:
            Rasterizer.drawHorizontalLine(zoom * 238803981 * x, zoom * 238803981 * (63 - d),
                  zoom * 238803981, color);
            break;
         case 2:
            Rasterizer.drawVerticalLine(238803981 * zoom + x * (238803981 * zoom) - 1,
                  zoom * 238803981 * (63 - d), zoom * 238803981, color);
            break;
         case 3:
            Rasterizer.drawHorizontalLine(x * (238803981 * zoom),
                  (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 238803981 * zoom,
                  color);
            break;
      }
   }

   /**
    * Same as placeObject without the wrapper: icon first, label over it at the same anchor.
    */
   void placeObjectB(WorldMapIcon3 object, int x, int y, float magnification) {
      // Get the whole element to display.
      PacketBuilder element = PacketBuilder.get(object.getKind(117980127), -1597732732);
      // First draw the icon.
      drawElementOffset(element, x, y, 2018826545);
      // Now draw the label.
      drawObjectLabelC(object, element, x, y, magnification, 291198748);
   }

   /**
    * Generates a label for a PacketBuilder.
    * @param element
    * @return
    */
   MapLabel createLabelB(PacketBuilder element) {
      // Works out a label's text and size without drawing it. Returns null when the element has no
      // name, when fonts is null or lacks MenuState2.SMALL, when no MenuState2 has an id equal to
      // the element's textSize, or when fonts has no font for that size. 0xF4240 is 1000000, the
      // same width limit createLabel and createLabelFor pass.
      if (null != element.name && null != fonts && fonts.get(MenuState2.SMALL) != null) {
         int labelType = 2092703349 * element.textSize;
         MenuState2 labelSize = null;
         for (MenuState2 s : MenuState2.values((byte) 84))
            if (-1291217647 * s.id == labelType) {
               labelSize = s;
               break;
            }
         if (null == labelSize)
            return null;
         Model2 font = (Model2)fonts.get(labelSize);
         if (null == font) {
            return null;
         }
         // Format the label into an array of lines.
         String[] text = new String[font.lineCount(element.name, 0xF4240)];
         font.breakLines(element.name, null, text);
         int h = font.lineHeight * text.length / 2;
         // Now get the longest length.
         int w = 0;
         for (String s : text) {
            int length = font.stringWidth(s);
            if (length > w)
               w = length;
         }
         return new MapLabel(element.name, w, h, labelSize);
      }
      return null;
   }

   /**
    * Generates a label for a PacketBuilder.
    * @param element
    * @return
    */
   MapLabel createLabelC(PacketBuilder element) {
      // Same checks and measurements as createLabelB; a null result leaves the icon without a
      // label.
      if (null != element.name && null != fonts && fonts.get(MenuState2.SMALL) != null) {
         int labelType = 2092703349 * element.textSize;
         MenuState2 labelSize = null;
         for (MenuState2 s : MenuState2.values((byte) 95))
            if (-1291217647 * s.id == labelType) {
               labelSize = s;
               break;
            }
         if (null == labelSize)
            return null;
         Model2 font = (Model2)fonts.get(labelSize);
         if (null == font) {
            return null;
         }
         // Format the label into an array of lines.
         String[] text = new String[font.lineCount(element.name, 0xF4240)];
         font.breakLines(element.name, null, text);
         int h = font.lineHeight * text.length / 2;
         // Now get the longest length.
         int w = 0;
         for (String s : text) {
            int length = font.stringWidth(s);
            if (length > w)
               w = length;
         }
         return new MapLabel(element.name, w, h, labelSize);
      }
      return null;
   }

   /**
    * Same placement as layoutObjects without the wrapper: half-tile offset, y measured up from d +
    * tileSize, position stored before the category test decides whether the icon is drawn.
    */
   void layoutMapObjectsD(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      float offset = magnification / 2.0F;
      // Iterate over each object and draw it.
      Iterator iterator = mapObjects.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TilePosition coord = (TilePosition)entry.getKey();
         int ax = (int)(x + magnification * (-10786693 * coord.x) - offset),
               bx = (int)(d + tileSize - coord.y * 1268210065 * magnification - offset);
         WorldMapIcon3 object = (WorldMapIcon3)entry.getValue();
         if (null != object && object.isActive((byte) 52)) {
            object.baseX = ax * -1645124423;
            object.baseY = 459810579 * bx;
            int element = object.getKind(117980127);
            if (!set.contains(PacketBuilder.get(element, -2083600316).getCategory(16777215)))
               placeObject(object, ax, bx, magnification, 2127942889);
         }
      }
   }

   /**
    * Lays out scanned icons first, then static icons. A null set is replaced with an empty one, so
    * nothing is hidden. The two passes read the set differently: by element category for scanned
    * icons and by kind for static icons.
    */
   void layoutObjectsB(int x, int d, int tileSize, HashSet icons) {
      if (icons == null)
         icons = new HashSet<Integer>();
      // Layout all of the objects in the sub-regions.
      layoutObjects(x, d, icons, tileSize, (byte) -41);
      // Layout all of the static objects in this region.
      layoutStaticObjects(x, d, icons, tileSize, -87590123);
   }

   /**
    * Same as renderLocLayers: level-1-and-up overlays only, shape 0 filled, other shapes sent to
    * the scaler.
    */
   void renderLocLayersB(int x, int d, WorldMapDataBase data, WorldMapScaler scaler) {
      // Render the overlays of the upper levels.
      for (int level = 1; level < 1482629101 * data.regionY; ++level) {
         int overlayId = data.overlayIds[level][x][d] - 1;
         if (overlayId > -1) {
            int rgb = AnimationFrames.getOverlayRgb(overlayId, 161496925 * fillColor, 651320997);
            if (data.overlayShapes[level][x][d] == 0) {
               Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - d) * (238803981 * zoom), zoom * 238803981, zoom * 238803981,
                     rgb);
            } else {
               scaler.drawShape(zoom * 238803981 * x, 238803981 * zoom * (63 - d), 0, rgb, zoom * 238803981, zoom * 238803981,
                     data.overlayShapes[level][x][d], data.overlayRotations[level][x][d], (byte) 2);
            }
         }
      }
   }

   /**
    * Stores nothing: it only calls evictOld(5) on the shared sprite cache, exactly as
    * clearSpriteCache, trimSpriteCache and pruneSpriteCache do.
    */
   static public void storeSprite() {
      // Prune the sprite cache.
      spriteCache.evictOld(5);
   }

   static public void clearSpriteCache() {
      // Prune the sprite cache.
      spriteCache.evictOld(5);
   }

   /**
    * Builds one map icon for a location at tile (x, d) on level and, if its element is visible,
    * stores it in mapObjects under (0, x, d), replacing any icon already on that tile. Two
    * positions go into the icon: subCoord, the tile's position counted from this region, and
    * coord, its position in the data source the tile came from.
    */
   void addObject(LocationDef location, int level, int x, int d, WorldMapDataBase data, int guard) {
      try {
         // Compute the coordinate of the location in this region.
         TilePosition subCoord = new TilePosition(level, x + regionX * -1736289216, 1224343232 * regionY + d);
         TilePosition coord = null;
         if (owner != null) {
            if (guard >= 1179378434) {
               throw new IllegalStateException();
            }
            // Place this into the single owner's base coordinate.
            coord = new TilePosition(owner.regionX * -709164821 + level, owner.originY * 1463930176 + x,
                  -806590400 * owner.originX + d);
         } else {
            // Place this into the base coordinate of the sub-region's chunk.
            WorldMapRegion subRegion = (WorldMapRegion)data;
            coord = new TilePosition(subRegion.regionX * -709164821 + level, x + subRegion.originY * 1463930176
                  + subRegion.getSourceChunkX(-1959867320) * 8, d + -806590400 * subRegion.originX
                  + subRegion.getSourceChunkY(-647153132) * 8);
         }
         WorldMapIcon3 object = null;
         // The location has transforms.
         if (location.transforms != null) {
            if (guard >= 1179378434) {
               throw new IllegalStateException();
            }
            object = new WorldMapIcon(coord, subCoord, -1319537121 * location.id, this);
         } else {
            PacketBuilder element = PacketBuilder.get(location.mapIconId * -1593084539, -1983425365);
            object = new WorldMapIcon2(coord, subCoord, element.id * -1903111453,
                  createLabelFor(element, 644902480));
         }
         // Check if this object is visible.
         if (PacketBuilder.get(object.getKind(117980127), 782951781).visible) {
            if (guard >= 1179378434) {
               throw new IllegalStateException();
            }
            mapObjects.put(new TilePosition(0, x, d), object);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ab(").append(')').toString());
      }
   }

   /**
    * Level-0 ground drawing with the same cases as renderTileBase: fill colour when there is
    * neither underlay nor overlay, overlay colour for shape 0, tileColor for no overlay, and the
    * scaler for shaped overlays.
    */
   void renderTileO(int x, int d, WorldMapDataBase data, WorldMapScaler scaler, WorldMapSpriteImage image) {
      int underlayId = data.underlayIds[0][x][d] - 1;
      int overlayId = data.overlayIds[0][x][d] - 1;
      if (-1 == underlayId && -1 == overlayId)
         Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - d) * (238803981 * zoom), zoom * 238803981, 238803981 * zoom,
               161496925 * fillColor);
      int rgb = -1835091382;
      if (overlayId != -1)
         rgb = AnimationFrames.getOverlayRgb(overlayId, fillColor * 161496925, 456189201);
      if (overlayId > -1 && data.overlayShapes[0][x][d] == 0)
         Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - d), zoom * 238803981, zoom * 238803981,
               rgb);
      else {
         // tile color
         int rgb2 = tileColor(x, d, data, image, -509464803);
         if (overlayId == -1)
            Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - d), 238803981 * zoom, zoom * 238803981,
                  rgb2);
         else
            scaler.drawShape(x * (238803981 * zoom), (63 - d) * (238803981 * zoom), rgb2, rgb,
                  238803981 * zoom, zoom * 238803981, data.overlayShapes[0][x][d], data.overlayRotations[0][x][d], (byte) 2);
      }
   }

   /**
    * Same key layout and per-pixel charge as cacheSprite, so it overwrites or is found by the same
    * size, x and y triple.
    */
   static void storeSpriteInCache(Sprite sprite, int x, int y, int size) {
      int code = size << 16 | x << 8 | y;
      int bytes = 4 * sprite.pixels.length;
      spriteCache.putWithSize(sprite, code, bytes);
   }

   /**
    * Takes region coordinates in units of regions, a background colour and the label font map. The
    * colour gets full alpha OR'd in: 0x112233 becomes 0xFF112233, so the fill is opaque whatever
    * top byte was passed. Both icon collections and subRegions start empty, owner starts null, and
    * zoom stays 0 until a render method sets it.
    */
   MapRegion(int x, int y, int backgroundColor, HashMap fonts) {
      regionX = 200990641 * x;
      regionY = y * -1177351373;
      subRegions = new LinkedList<WorldMapRegion>();
      staticObjects = new LinkedList<WorldMapIcon3>();
      mapObjects = new HashMap();
      // Apply a full alpha to the background color.
      fillColor = (backgroundColor | 0xFF000000) * -1515778827;
      this.fonts = fonts;
   }

   /**
    * Same positioning and hide test as layoutStaticObjectsC, keyed on the icon's kind.
    */
   void layoutStaticObjectsB(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      // Iterate over each object and draw it.
      Iterator iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 object = (WorldMapIcon3)iterator.next();
         if (!object.isActive((byte) 114))
            continue;
         int local_x = object.coordinate.x * -10786693 % 64;
         int local_y = object.coordinate.y * 1268210065 % 64;
         object.baseX = (int) (x + local_x * magnification) * -1645124423;
         object.baseY = 459810579 * (int) (magnification * (63 - local_y) + d);
         if (set.contains(object.getKind(117980127)))
            continue;
         placeObject(object, object.baseX * -1302371959, object.baseY * 751024923, magnification, 2127942889);
      }
   }

   /**
    * Draws one full edge of tile (x, d) with the same table as drawEdgeDecal; renderWallsAt and
    * the renderWalls copies call it once for straight walls and twice for corner walls.
    */
   void drawWallEdge(int x, int d, int orientation, int color, int guard) {
      try {
         switch (orientation % 4) {
            case 0:
               if (guard != 92811760)
                  return;
               Rasterizer.drawVerticalLine(x * (zoom * 238803981), 238803981 * zoom * (63 - d), 238803981 * zoom,
                     color);
               break;
            case 1:
               if (guard != 92811760)
                  throw new IllegalStateException();
               Rasterizer.drawHorizontalLine(zoom * 238803981 * x, zoom * 238803981 * (63 - d),
                     zoom * 238803981, color);
               break;
            case 2:
               Rasterizer.drawVerticalLine(238803981 * zoom + x * (238803981 * zoom) - 1,
                     zoom * 238803981 * (63 - d), zoom * 238803981, color);
               break;
            case 3:
               if (guard != 92811760)
                  throw new IllegalStateException();
               Rasterizer.drawHorizontalLine(x * (238803981 * zoom),
                     (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 238803981 * zoom, color);
               break;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bu(").append(')').toString());
      }
   }

   /**
    * Scanned icons first, then static icons, with a null set replaced by an empty one as in
    * layoutObjectsB.
    */
   void layoutObjectsD(int x, int d, int tileSize, HashSet icons) {
      if (icons == null)
         icons = new HashSet<Integer>();
      // Layout all of the objects in the sub-regions.
      layoutObjects(x, d, icons, tileSize, (byte) -76);
      // Layout all of the static objects in this region.
      layoutStaticObjects(x, d, icons, tileSize, -1441540747);
   }

   /**
    * Same three cases as alignX: centre for 0, no shift for 2, full width for the rest.
    */
   int alignXD(Sprite sprite, Alignment align) {
      switch (align.value * -2096204705) {
         case 0:
            // Align the element to the center of the image.
            return -sprite.width / 2;
         case 2:
            return 0;
         default:
            // Align the element to the right of the image.
            return -sprite.width;
      }
   }

   /**
    * Same label measuring as createLabelB; 1000000 here equals the 0xF4240 used there.
    */
   MapLabel createLabel(PacketBuilder element) {
      if (null != element.name && null != fonts && fonts.get(MenuState2.SMALL) != null) {
         int labelType = 2092703349 * element.textSize;
         MenuState2 labelSize = null;
         for (MenuState2 s : MenuState2.values((byte) 122))
            if (-1291217647 * s.id == labelType) {
               labelSize = s;
               break;
            }
         if (null == labelSize)
            return null;
         Model2 font = (Model2)fonts.get(labelSize);
         if (null == font) {
            return null;
         }
         // Format the label into an array of lines.
         String[] text = new String[font.lineCount(element.name, 1000000)];
         font.breakLines(element.name, null, text);
         int h = font.lineHeight * text.length / 2;
         // Now get the longest length.
         int w = 0;
         for (String s : text) {
            int length = font.stringWidth(s);
            if (length > w)
               w = length;
         }
         return new MapLabel(element.name, w, h, labelSize);
      }
      return null;
   }

   /**
    * Level-0 ground drawing with the same cases as renderTileBase, without early returns: a
    * shape-0 overlay is drawn from the first branch and the else branch covers the rest.
    */
   void renderTileS(int x, int d, WorldMapDataBase data, WorldMapScaler scaler, WorldMapSpriteImage image) {
      // Get the ids of the pixels at the current location.
      int underlayId = data.underlayIds[0][x][d] - 1;
      int overlayId = data.overlayIds[0][x][d] - 1;
      // If there is no id, we set the pixel to use the default color.
      if (-1 == underlayId && -1 == overlayId)
         Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - d) * (238803981 * zoom), zoom * 238803981, 238803981 * zoom,
               161496925 * fillColor);
      int rgb = 0xFF00FF;
      if (overlayId != -1)
         rgb = AnimationFrames.getOverlayRgb(overlayId, fillColor * 161496925, -381218349);
      if (overlayId > -1 && data.overlayShapes[0][x][d] == 0)
         Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - d), zoom * 238803981, zoom * 238803981,
               rgb);
      else {
         // Get the color of the tile, approximated by the map data.
         int rgb2 = tileColor(x, d, data, image, 605008277);
         if (overlayId == -1)
            Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - d), 238803981 * zoom, zoom * 238803981,
                  rgb2);
         else
            scaler.drawShape(x * (238803981 * zoom), (63 - d) * (238803981 * zoom), rgb2, rgb,
                  238803981 * zoom, zoom * 238803981, data.overlayShapes[0][x][d], data.overlayRotations[0][x][d], (byte) 2);
      }
   }

   /**
    * Same scene-sprite drawing as renderLocSprites, with the tile's second coordinate named y:
    * sprites two tiles wide, one pixel more for scenes 46 and 52.
    */
   void renderLocTiles(int x, int y, WorldMapDataBase data, CacheEntry2[] sprites) {
      // Render all of the tile decorations.
      for (int level = 0; level < data.regionY * 1482629101; ++level) {
         LocPlacement[] placements = data.decorations[level][x][y];
         if (placements == null || 0 == placements.length)
            continue;
         for (LocPlacement placement : placements) {
            if (!ViewportClipper.isInRange(-366743665 * placement.type, 694698345)
                  && -1516079251 * MapDecorationType.FLOOR_DECORATION.id != placement.type * -366743665)
               continue;
            LocationDef location = HitSplatDefinition.loadSequence(placement.objectId * -86955387, -963396313);
            if (-1 != -2103253725 * location.mapSceneId) {
               // Scenes 46 and 52 are drawn one pixel larger.
               if (46 == -2103253725 * location.mapSceneId || 52 == -2103253725 * location.mapSceneId) {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(238803981 * zoom * x, (63 - y) * (238803981 * zoom), 1 + 477607962 * zoom,
                              477607962 * zoom + 1);
               } else {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(x * (zoom * 238803981), (63 - y) * (zoom * 238803981), 477607962 * zoom,
                              zoom * 477607962);
               }
            }
         }
      }
   }

   /**
    * Same as tickAnimated: only WorldMapIcon entries in mapObjects are refreshed.
    */
   void tickAnimatedC() {
      for (WorldMapIcon3 object : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (object instanceof WorldMapIcon) {
            ((WorldMapIcon) object).loadSpriteData((short) 202);
         }
      }
   }

   /**
    * Draws the icon of this element at the <x, y> coordinate.
    * @param element
    * @param x
    * @param y
    */
   void drawElementOffset(PacketBuilder element, int x, int y, int guard) {
      // Draws the element's sprite with its top-left shifted from the anchor by alignX and alignY:
      // a 16 by 16 sprite with both alignments 0 at (200, 100) goes to (192, 92). An element with
      // no sprite draws nothing.
      try {
         Sprite sprite = element.getSprite(false, -375092510);
         if (null != sprite) {
            if (guard <= 1922972715) {
               throw new IllegalStateException();
            }
            sprite.drawTransparent(alignX(sprite, element.horizontalAlignment, (byte) 38) + x,
                  alignY(sprite, element.verticalAlignment, (short) 1864) + y);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bf(").append(')').toString());
      }
   }

   /**
    * Same two-pass drawing of the owner's 64 by 64 grid as renderOwnerTiles; owner must be
    * non-null.
    */
   void renderAllTilesB(WorldMapScaler scaler, CacheEntry2[] offset, WorldMapSpriteImage rs2Colours) {
      // Render the static owner's tiles.
      for (int x = 0; x < 64; ++x) {
         for (int d = 0; d < 64; ++d) {
            renderTileBase(x, d, owner, scaler, rs2Colours, 853504116);
            renderTileOverlays(x, d, owner, scaler, 1696429367);
         }
      }
      // Render the static owner's tile decorations.
      for (int x = 0; x < 64; ++x) {
         for (int d = 0; d < 64; ++d) {
            renderTile(x, d, owner, scaler, offset, 2122032318);
         }
      }
   }

   /**
    * Same two-pass chunk drawing as renderSubRegionsAlt: ground and overlays for all chunks, then
    * walls and scenes.
    */
   void renderSubRegionsB(WorldMapScaler scaler, CacheEntry2[] offset, WorldMapSpriteImage rs2Colours) {
      // Render the tiles of each dynamic sub region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         for (int x = region.getChunkX(1452754988) * 8; x < 8 + region.getChunkX(
               -420697325) * 8; ++x) {
            for (int d = region.getChunkY((byte) 34) * 8; d < 8 + region.getChunkY((byte) 73) * 8; ++d) {
               renderTileBase(x, d, region, scaler, rs2Colours, 853504116);
               renderTileOverlays(x, d, region, scaler, -1293928825);
            }
         }
      }
      // Render tile decorations within each dynamic sub-region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         for (int x = region.getChunkX(-377750471) * 8; x < 8 + region.getChunkX(
               1582190819) * 8; ++x) {
            for (int d = region.getChunkY((byte) 28) * 8; d < 8 + region.getChunkY((byte) 71) * 8; ++d) {
               renderTile(x, d, region, scaler, offset, 1989097782);
            }
         }
      }
   }

   /**
    * Draws the label for an object.
    * @param object
    * @param element
    * @param x
    * @param y
    */
   void drawObjectLabelC(WorldMapIcon3 object, PacketBuilder element, int x, int y, float magnification, int guard) {
      // Draws the icon's stored label with its left edge at x minus half the label width: a
      // 65-wide label at x 200 starts at 168, since 65 / 2 is 32. The text colour gets full alpha
      // OR'd in, so it is always opaque.
      try {
         MapLabel label = object.getFootprint((byte) 80);
         if (null == label) {
            if (guard == 564365402) {
               throw new IllegalStateException();
            }
            return;
         }
         // Determine if the label is shown at this magnification.
         if (!label.size.isVisibleAt(magnification, (byte) 94)) {
            if (guard == 564365402) {
               throw new IllegalStateException();
            }
            return;
         }
         // Load the font used for the label.
         Model2 font = (Model2)fonts.get(label.size);
         // Now draw the label.
         font.drawLines(label.text, x - -2131612803 * label.width / 2, y, -2131612803 * label.width,
               label.height * -1333894303, 0xFF000000 | 1545215557 * element.textColor, 0, 1, 0, font.lineHeight / 2);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bo(").append(')').toString());
      }
   }

   /**
    * Same two-pass drawing of the owner's 64 by 64 grid as renderOwnerTiles.
    */
   void renderSingleOwner(WorldMapScaler scaler, CacheEntry2[] offset, WorldMapSpriteImage rs2Colors) {
      // Render the static owner's tiles.
      for (int x = 0; x < 64; ++x) {
         for (int d = 0; d < 64; ++d) {
            renderTileBase(x, d, owner, scaler, rs2Colors, 853504116);
            renderTileOverlays(x, d, owner, scaler, 1216538538);
         }
      }
      // Render the static owner's tile decorations.
      for (int x = 0; x < 64; ++x) {
         for (int d = 0; d < 64; ++d) {
            renderTile(x, d, owner, scaler, offset, 2097813104);
         }
      }
   }

   /**
    * Vertical offset to add to an anchor y: 0 centres (-height / 2), 2 leaves the anchor at the
    * sprite's top, anything else puts it at the bottom (-height).
    */
   int alignYD(Sprite sprite, VerticalAlignment align) {
      switch (-574374745 * align.value) {
         case 0:
            // Align the element to the center of the image.
            return -sprite.height / 2;
         case 2:
            return 0;
         default:
            // Align the element to the bottom of the image.
            return -sprite.height;
      }
   }

   /**
    * Wrapped two-pass chunk drawing, the one the render methods use when there is no owner: every
    * chunk's ground and overlays before any chunk's walls and scene sprites.
    */
   void renderAllTiles(WorldMapScaler scaler, CacheEntry2[] offset, WorldMapSpriteImage rs2Colors, byte guard) {
      try {
         // Render the tiles of each dynamic sub region.
         Iterator iterator = subRegions.iterator();
         while (iterator.hasNext()) {
            if (guard >= 0) {
               return;
            }
            WorldMapRegion region = (WorldMapRegion)iterator.next();
            // Chunk x 3 gives columns 24 to 31; the row loop below does the same for chunk y.
            for (int x = region.getChunkX(578896592) * 8; x < 8 + region.getChunkX(
                  -1981750756) * 8; ++x) {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }
               for (int d = region.getChunkY((byte) 102) * 8; d < 8 + region.getChunkY((byte) 73) * 8; ++d) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }
                  renderTileBase(x, d, region, scaler, rs2Colors, 853504116);
                  renderTileOverlays(x, d, region, scaler, -2077833081);
               }
            }
         }
         // Render tile decorations within each dynamic sub-region.
         for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
            for (int x = region.getChunkX(-1350626574) * 8; x < 8 + region.getChunkX(
                  -1996408710) * 8; ++x) {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }
               for (int d = region.getChunkY((byte) 32) * 8; d < 8 + region.getChunkY((byte) 54) * 8; ++d) {
                  if (guard >= 0) {
                     return;
                  }
                  renderTile(x, d, region, scaler, offset, 1970991004);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ay(").append(')').toString());
      }
   }

   /**
    * Same as checkRegionsLoaded without the wrapper: mapObjects is cleared first, and icons come
    * back only on a call where every source is ready.
    */
   boolean loadRegionFromInput(Archive archive) {
      mapObjects.clear();
      if (null != owner) {
         owner.loadArchive(archive, -722531008);
         if (owner.isReady(-848147352)) {
            // The region is ready.
            renderLocTilesRegion(0, 0, 64, 64, owner, 1510412864);
            return true;
         }
         // The region is not ready yet.
         return false;
      }
      // Check if each of the sub-regions have been loaded.
      boolean areRegionsLoaded = true;
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         region.loadArchive(archive, 950100779);
         // The compound &= evaluates isReady every time, so all sub-regions are asked to load even
         // after one reports not ready.
         areRegionsLoaded &= region.isReady(1558758988);
      }
      if (areRegionsLoaded) {
         // Add all of the objects in the region.
         for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
            renderLocTilesRegion(region.getChunkX(1259157805) * 8, region.getChunkY((byte) 88) * 8, 8,
                  8, region, 1741783597);
         }
      }
      return areRegionsLoaded;
   }

   /**
    * Same as refresh: owner alone when set, otherwise each sub-region.
    */
   void refreshAll() {
      // Uses a static owner, if one exists.
      if (null != owner)
         owner.reset(1366559665);
      else // Resets the sub-regions instead.
         for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions)
            region.reset(1422497828);
   }

   /**
    * Looks up the element with id labelType and builds its label with createLabelFor; null when no
    * suitable font is found or the element has no name.
    */
   MapLabel labelFor(int labelType, int guard) {
      try {
         return createLabelFor(PacketBuilder.get(labelType, -2140552367), 1707547434);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bw(").append(')').toString());
      }
   }

   /**
    * Same three vertical cases as alignYD.
    */
   int alignYB(Sprite sprite, VerticalAlignment align) {
      switch (-574374745 * align.value) {
         case 0:
            // Align the element to the center of the image.
            return -sprite.height / 2;
         case 2:
            return 0;
         default:
            // Align the element to the bottom of the image.
            return -sprite.height;
      }
   }

   /**
    * Same positioning and hide test as layoutStaticObjectsC.
    */
   void layoutStaticObjectsD(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      // Iterate over each object and draw it.
      Iterator iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 object = (WorldMapIcon3)iterator.next();
         if (!object.isActive((byte) 118))
            continue;
         int local_x = object.coordinate.x * -10786693 % 64;
         int local_y = object.coordinate.y * 1268210065 % 64;
         object.baseX = (int) (x + local_x * magnification) * -1645124423;
         object.baseY = 459810579 * (int) (magnification * (63 - local_y) + d);
         if (set.contains(object.getKind(117980127)))
            continue;
         placeObject(object, object.baseX * -1302371959, object.baseY * 751024923, magnification, 2127942889);
      }
   }

   /**
    * Returns the active icons under a screen point, scanned icons first and static ones after. The
    * point must fall in the region's square, x <= pointX < x + size and likewise for y: with x 100
    * and size 256, pointX 355 counts and 356 does not, and an outside point gives an empty list
    * without asking any icon. isAtOrInside decides which icons count.
    */
   List objectsAtPointB(int x, int y, int size, int pointX, int pointY) {
      LinkedList list = new LinkedList();
      if (pointX < x || pointY < y || pointX >= x + size || pointY >= size + y)
         return list;
      Iterator iterator = mapObjects.values().iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
         if (mapicon.isActive((byte) 5)) {
            if (mapicon.isAtOrInside(pointX, pointY, (byte) 116))
               list.add(mapicon);
         }
      }
      iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
         if (mapicon.isActive((byte) 8)) {
            if (mapicon.isAtOrInside(pointX, pointY, (byte) 66))
               list.add(mapicon);
         }
      }
      return list;
   }

   /**
    * Same three vertical cases as alignYD.
    */
   int alignYC(Sprite sprite, VerticalAlignment align) {
      switch (-405683385 * align.value) {
         case 0:
            return -sprite.height / 2;
         case 2:
            return 0;
         default:
            return -sprite.height;
      }
   }

   /**
    * Same as checkRegionsLoaded without the wrapper.
    */
   boolean loadRegionFromInputB(Archive archive) {
      mapObjects.clear();
      if (null != owner) {
         owner.loadArchive(archive, -796088630);
         if (owner.isReady(2132074753)) {
            // The region is ready.
            renderLocTilesRegion(0, 0, 64, 64, owner, 2030980350);
            return true;
         }
         // The region is not ready yet.
         return false;
      }
      // Check if each of the sub-regions have been loaded.
      boolean areRegionsLoaded = true;
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         region.loadArchive(archive, 1660941656);
         areRegionsLoaded &= region.isReady(-1356041380);
      }
      if (areRegionsLoaded) {
         // Add all of the objects in the region.
         for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
            renderLocTilesRegion(region.getChunkX(-489020222) * 8, region.getChunkY((byte) 75) * 8, 8,
                  8, region, 1378333533);
         }
      }
      return areRegionsLoaded;
   }

   /**
    * Same test as objectsAtPointB: half-open bounds, then each active icon's isAtOrInside, scanned
    * icons before static ones.
    */
   List objectsAtPoint(int x, int y, int size, int pointX, int pointY) {
      LinkedList list = new LinkedList();
      if (pointX < x || pointY < y || pointX >= x + size || pointY >= size + y)
         return list;
      Iterator iterator = mapObjects.values().iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
         if (mapicon.isActive((byte) 5)) {
            if (mapicon.isAtOrInside(pointX, pointY, (byte) 127))
               list.add(mapicon);
         }
      }
      iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
         if (mapicon.isActive((byte) 111)) {
            if (mapicon.isAtOrInside(pointX, pointY, (byte) 91))
               list.add(mapicon);
         }
      }
      return list;
   }

   /**
    * Same as loadSubRegions: mapObjects emptied, matching regions appended without clearing
    * subRegions, then static icons loaded.
    */
   void loadSubRegionsAlt(HashSet set, List icons) {
      mapObjects.clear();
      // Iterate over all of the regions
      Iterator iterator = set.iterator();
      while (iterator.hasNext()) {
         WorldMapRegion region = (WorldMapRegion)iterator.next();
         // Make note of each sub-region.
         if (region.getRegionX(107941813) == regionX * 1650592081)
            if (region.getRegionY((byte) 25) == regionY * -853284869)
               subRegions.add(region);
      }
      loadLocsFrom(icons, (byte) 22);
   }

   /**
    * Builds a new list each call, static icons first and then scanned icons in HashMap iteration
    * order. Changing the list does not change the region, but the icons in it are the region's own
    * objects.
    */
   List allObjectsB() {
      List list = new LinkedList();
      list.addAll(staticObjects);
      list.addAll(mapObjects.values());
      return list;
   }

   /**
    * Same as tileColor: fill colour without underlay, otherwise the colour image's pixel.
    */
   int tileColorB(int x, int d, WorldMapDataBase data, WorldMapSpriteImage image) {
      if (data.underlayIds[0][x][d] == 0)
         return 161496925 * fillColor;
      else
         return image.getPixelChecked(x, d, -264459569);
   }

   /**
    * Same as drawObjectLabelC without the wrapper: label centred on x, drawn only when it exists
    * and its size is visible at this magnification.
    */
   void drawObjectLabel(WorldMapIcon3 object, PacketBuilder element, int x, int y, float magnification) {
      MapLabel label = object.getFootprint((byte) 93);
      if (null == label)
         return;
      // Determine if the label is shown at this magnification.
      if (!label.size.isVisibleAt(magnification, (byte) 36))
         return;
      // Load the font used for the label.
      Model2 font = (Model2)fonts.get(label.size);
      // Now draw the label.
      font.drawLines(label.text, x - -2131612803 * label.width / 2, y, -2131612803 * label.width, label.height * -1333894303,
            0xFF000000 | 1545215557 * element.textColor, 0, 1, 0, font.lineHeight / 2);
   }

   /**
    * Same as updateObjects without the wrapper: markers for scanned icons matched by kind, then
    * for static icons through drawVisibleIcons.
    */
   void drawSpecialIcons(HashSet icons, int ticks, int flashRate) {
      // Draw blinking markers for the highlighted objects.
      for (WorldMapIcon3 o : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (!o.isActive((byte) 75))
            continue;
         int objectType = o.getKind(117980127);
         if (icons.contains(objectType)) {
            PacketBuilder element = PacketBuilder.get(objectType, -1893398595);
            drawBlinkingMarker(element, o.baseX * -1302371959, 751024923 * o.baseY, ticks, flashRate, 1315973498);
         }
      }
      drawVisibleIcons(icons, ticks, flashRate, -1947112108);
   }

   /**
    * Blinking markers for static icons at the baseX and baseY that a layout pass stored. Static
    * icons are matched by their element's category, where the scanned-icon marker loops match by
    * kind; an icon whose kind has no element entry is skipped.
    */
   void drawVisibleIcons(HashSet icons, int ticks, int flashRate, int guard) {
      try {
         // Draw blinking markers for the highlighted static objects.
         Iterator iterator = staticObjects.iterator();
         while (iterator.hasNext()) {
            if (guard == -1256046125) {
               throw new IllegalStateException();
            }
            WorldMapIcon3 ob = (WorldMapIcon3)iterator.next();
            if (!ob.isActive((byte) 126)) {
               if (guard == -1256046125) {
                  throw new IllegalStateException();
               }
               continue;
            }
            PacketBuilder element = PacketBuilder.get(ob.getKind(117980127), -1040444806);
            if (element != null) {
               if (guard == -1256046125) {
                  throw new IllegalStateException();
               }
               if (icons.contains(element.getCategory(16777215))) {
                  if (guard == -1256046125) {
                     throw new IllegalStateException();
                  }
                  drawBlinkingMarker(element, -1302371959 * ob.baseX, 751024923 * ob.baseY, ticks,
                        flashRate, 1347492648);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ar(").append(')').toString());
      }
   }

   /**
    * Same as addObject without the wrapper: subCoord from this region, coord from the owner or the
    * sub-region's source chunk, then a visibility check before the icon replaces any entry for (0,
    * x, d).
    */
   void addLocObjectB(LocationDef location, int level, int x, int d, WorldMapDataBase data) {
      // Compute the coordinate of the location in this region.
      TilePosition subCoord = new TilePosition(level, x + regionX * -1736289216, 1224343232 * regionY + d);
      TilePosition coord = null;
      if (owner != null)
         // Place this into the single owner's base coordinate.
         coord = new TilePosition(owner.regionX * -709164821 + level, owner.originY * 1463930176 + x,
               -806590400 * owner.originX + d);
      else {
         // Place this into the base coordinate of the sub-region's chunk.
         WorldMapRegion subRegion = (WorldMapRegion)data;
         coord = new TilePosition(subRegion.regionX * -709164821 + level, x + subRegion.originY * 1463930176
               + subRegion.getSourceChunkX(-1959867320) * 8, d + -806590400 * subRegion.originX
               + subRegion.getSourceChunkY(1679067401) * 8);
      }
      WorldMapIcon3 object = null;
      // The location has transforms.
      if (location.transforms != null)
         object = new WorldMapIcon(coord, subCoord, -1319537121 * location.id, this);
      else {
         PacketBuilder element = PacketBuilder.get(location.mapIconId * -1593084539, 655746776);
         object = new WorldMapIcon2(coord, subCoord, element.id * -1903111453,
               createLabelFor(element, 239199079));
      }
      // Check if this object is visible.
      PacketBuilder element = PacketBuilder.get(object.getKind(117980127), 826732052);
      if (element.visible)
         mapObjects.put(new TilePosition(0, x, d), object);
   }

   /**
    * Same icon building and storing as addObject.
    */
   void addLocObjectC(LocationDef location, int level, int x, int d, WorldMapDataBase data) {
      // Compute the coordinate of the location in this region.
      TilePosition subCoord = new TilePosition(level, x + regionX * -1736289216, 1224343232 * regionY + d);
      TilePosition coord = null;
      if (owner != null)
         // Place this into the single owner's base coordinate.
         coord = new TilePosition(owner.regionX * -709164821 + level, owner.originY * 1463930176 + x,
               -806590400 * owner.originX + d);
      else {
         // Place this into the base coordinate of the sub-region's chunk.
         WorldMapRegion subRegion = (WorldMapRegion)data;
         coord = new TilePosition(subRegion.regionX * -709164821 + level, x + subRegion.originY * 1463930176
               + subRegion.getSourceChunkX(-1959867320) * 8, d + -806590400 * subRegion.originX
               + subRegion.getSourceChunkY(-190588247) * 8);
      }
      WorldMapIcon3 object = null;
      // The location has transforms.
      if (location.transforms != null)
         object = new WorldMapIcon(coord, subCoord, -1319537121 * location.id, this);
      else {
         PacketBuilder element = PacketBuilder.get(location.mapIconId * -1593084539, -1407999257);
         object = new WorldMapIcon2(coord, subCoord, element.id * -1903111453,
               createLabelFor(element, 1003379279));
      }
      // Check if this object is visible.
      PacketBuilder element = PacketBuilder.get(object.getKind(117980127), -1835433777);
      if (element.visible)
         mapObjects.put(new TilePosition(0, x, d), object);
   }

   /**
    * Same placement as layoutObjects: half-tile offset, y up from d + tileSize, position stored
    * before the category test.
    */
   void layoutMapObjects(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      float offset = magnification / 2.0F;
      // Iterate over each object and draw it.
      Iterator iterator = mapObjects.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TilePosition coord = (TilePosition)entry.getKey();
         int ax = (int)(x + magnification * (-10786693 * coord.x) - offset),
               bx = (int)(d + tileSize - coord.y * 1268210065 * magnification - offset);
         WorldMapIcon3 object = (WorldMapIcon3)entry.getValue();
         if (null != object && object.isActive((byte) 67)) {
            object.baseX = ax * -1645124423;
            object.baseY = 459810579 * bx;
            int element = object.getKind(117980127);
            if (!set.contains(PacketBuilder.get(element, -859873512).getCategory(16777215)))
               placeObject(object, ax, bx, magnification, 2127942889);
         }
      }
   }

   /**
    * Same scan as renderLocTilesRegion over the w by h rectangle at (x, d): at most one icon per
    * tile, level 0 first. It does not clear mapObjects, so it adds to what is there.
    */
   void addLocsInAreaC(int x, int d, int w, int h, WorldMapDataBase data) {
      for (int x2 = x; x2 < w + x; ++x2) {
         for (int y2 = d; y2 < d + h; ++y2) {
            // Scan all levels for a location.
            planes: for (int level = 0; level < data.regionY * 1482629101; ++level) {
               LocPlacement[] placements = data.decorations[level][x2][y2];
               if (null == placements || placements.length == 0)
                  continue;
               // Search the placements for a location that has a map icon.
               for (LocPlacement placement : placements) {
                  LocationDef location = HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313);
                  boolean valid = false;
                  if (null != location.transforms) {
                     for (int childId : location.transforms) {
                        LocationDef child = HitSplatDefinition.loadSequence(childId, -963396313);
                        if (-1 == -1593084539 * child.mapIconId)
                           continue;
                        valid = true;
                        break;
                     }
                  } else if (-1 != location.mapIconId * -1593084539) {
                     valid = true;
                  }
                  if (valid) {
                     addObject(location, level, x2, y2, data, -497080732);
                     break planes;
                  }
               }
            }
         }
      }
   }

   /**
    * Same placement as layoutObjects.
    */
   void layoutMapObjectsB(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      float offset = magnification / 2.0F;
      // Iterate over each object and draw it.
      Iterator iterator = mapObjects.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TilePosition coord = (TilePosition)entry.getKey();
         int ax = (int)(x + magnification * (-10786693 * coord.x) - offset),
               bx = (int)(d + tileSize - coord.y * 1268210065 * magnification - offset);
         WorldMapIcon3 object = (WorldMapIcon3)entry.getValue();
         if (null != object && object.isActive((byte) 10)) {
            object.baseX = ax * -1645124423;
            object.baseY = 459810579 * bx;
            int element = object.getKind(117980127);
            if (!set.contains(PacketBuilder.get(element, -1539673593).getCategory(16777215)))
               placeObject(object, ax, bx, magnification, 2127942889);
         }
      }
   }

   /**
    * Same placement as layoutObjects.
    */
   void layoutMapObjectsC(int x, int d, HashSet set, int tileSize) {
      float magnification = tileSize / 64.0F;
      float offset = magnification / 2.0F;
      // Iterate over each object and draw it.
      Iterator iterator = mapObjects.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TilePosition coord = (TilePosition)entry.getKey();
         int ax = (int)(x + magnification * (-10786693 * coord.x) - offset),
               bx = (int)(d + tileSize - coord.y * 1268210065 * magnification - offset);
         WorldMapIcon3 object = (WorldMapIcon3)entry.getValue();
         if (null != object && object.isActive((byte) 100)) {
            object.baseX = ax * -1645124423;
            object.baseY = 459810579 * bx;
            int element = object.getKind(117980127);
            if (!set.contains(PacketBuilder.get(element, 470072807).getCategory(16777215)))
               placeObject(object, ax, bx, magnification, 2127942889);
         }
      }
   }

   /**
    * Same as updateObjects without the wrapper.
    */
   void drawIconsB(HashSet icons, int ticks, int flashRate) {
      // Draw blinking markers for the highlighted objects.
      for (WorldMapIcon3 o : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (!o.isActive((byte) 13)) {
            continue;
         }
         int objectType = o.getKind(117980127);
         if (icons.contains(objectType)) {
            PacketBuilder element = PacketBuilder.get(objectType, -1003213805);
            drawBlinkingMarker(element, o.baseX * -1302371959, 751024923 * o.baseY, ticks, flashRate, 1239673695);
         }
      }
      drawVisibleIcons(icons, ticks, flashRate, 1643297410);
   }

   /**
    * Same as checkRegionsLoaded without the wrapper.
    */
   boolean loadRegionFromInputC(Archive archive) {
      mapObjects.clear();
      if (null != owner) {
         owner.loadArchive(archive, 224427596);
         if (owner.isReady(-1294158605)) {
            // The region is ready.
            renderLocTilesRegion(0, 0, 64, 64, owner, 1297107078);
            return true;
         }
         // The region is not ready yet.
         return false;
      }
      // Check if each of the sub-regions have been loaded.
      boolean areRegionsLoaded = true;
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         region.loadArchive(archive, 24754604);
         areRegionsLoaded &= region.isReady(1863776236);
      }
      if (areRegionsLoaded) {
         // Add all of the objects in the region.
         for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
            renderLocTilesRegion(region.getChunkX(-1491993012) * 8, region.getChunkY((byte) 113) * 8, 8,
                  8, region, 2019041260);
         }
      }
      return areRegionsLoaded;
   }

   /**
    * Same icon building and storing as addObject.
    */
   void addLocObjectD(LocationDef location, int level, int x, int d, WorldMapDataBase data) {
      // Compute the coordinate of the location in this region.
      TilePosition subCoord = new TilePosition(level, x + regionX * -1736289216, 1224343232 * regionY + d);
      TilePosition coord = null;
      if (owner != null)
         // Place this into the single owner's base coordinate.
         coord = new TilePosition(owner.regionX * -709164821 + level, owner.originY * 1463930176 + x,
               -806590400 * owner.originX + d);
      else {
         // Place this into the base coordinate of the sub-region's chunk.
         WorldMapRegion subRegion = (WorldMapRegion)data;
         coord = new TilePosition(subRegion.regionX * -709164821 + level, x + subRegion.originY * 1463930176
               + subRegion.getSourceChunkX(-1959867320) * 8, d + -806590400 * subRegion.originX
               + subRegion.getSourceChunkY(1126051609) * 8);
      }
      WorldMapIcon3 object = null;
      // The location has transforms.
      if (location.transforms != null)
         object = new WorldMapIcon(coord, subCoord, -1319537121 * location.id, this);
      else {
         PacketBuilder element = PacketBuilder.get(location.mapIconId * -1593084539, 684575133);
         object = new WorldMapIcon2(coord, subCoord, element.id * -1903111453,
               createLabelFor(element, 1527024797));
      }
      // Check if this object is visible.
      PacketBuilder element = PacketBuilder.get(object.getKind(117980127), -1712576165);
      if (element.visible)
         mapObjects.put(new TilePosition(0, x, d), object);
   }

   /**
    * Same two-pass chunk drawing as renderSubRegionsAlt.
    */
   void renderSubRegionsC(WorldMapScaler scaler, CacheEntry2[] offset, WorldMapSpriteImage rs2Colours) {
      // Render the tiles of each dynamic sub region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         for (int x = region.getChunkX(337630679) * 8; x < 8 + region.getChunkX(
               -505899948) * 8; ++x) {
            for (int d = region.getChunkY((byte) 22) * 8; d < 8 + region.getChunkY((byte) 57) * 8; ++d) {
               renderTileBase(x, d, region, scaler, rs2Colours, 853504116);
               renderTileOverlays(x, d, region, scaler, 1597025518);
            }
         }
      }
      // Render tile decorations within each dynamic sub-region.
      for (WorldMapRegion region : (LinkedList<WorldMapRegion>)subRegions) {
         for (int x = region.getChunkX(-158170596) * 8; x < 8 + region.getChunkX(
               1664116342) * 8; ++x) {
            for (int d = region.getChunkY((byte) 126) * 8; d < 8 + region.getChunkY((byte) 39) * 8; ++d) {
               renderTile(x, d, region, scaler, offset, 2087454957);
            }
         }
      }
   }

   /**
    * Draws the icon of this element at the <x, y> coordinate.
    */
   void drawElementAt(PacketBuilder element, int x, int y) {
      // Same as drawElementOffset without the wrapper: sprite shifted by its alignments, nothing
      // drawn without a sprite.
      Sprite sprite = element.getSprite(false, -435691343);
      if (null != sprite) {
         sprite.drawTransparent(alignX(sprite, element.horizontalAlignment, (byte) 30) + x,
               alignY(sprite, element.verticalAlignment, (short) 21109) + y);
      }
   }

   /**
    * Generates a label for a PacketBuilder.
    * @param element
    * @return
    */
   MapLabel createLabelFor(PacketBuilder element, int guard) {
      // Wrapped label builder used by addObject and labelFor, with the same null results and
      // measurements as createLabelB; a null result simply leaves the icon without a label.
      try {
         if (null != element.name) {
            if (guard <= -17904261) {
               throw new IllegalStateException();
            }
            if (null != fonts) {
               if (guard <= -17904261) {
                  throw new IllegalStateException();
               }
               if (fonts.get(MenuState2.SMALL) != null) {
                  int labelType = 2092703349 * element.textSize;
                  MenuState2 labelSize = null;
                  for (MenuState2 s : MenuState2.values((byte) 57))
                     if (-1291217647 * s.id == labelType) {
                        if (guard <= -17904261) {
                           throw new IllegalStateException();
                        }
                        labelSize = s;
                        break;
                     }
                  if (null == labelSize) {
                     if (guard <= -17904261) {
                        throw new IllegalStateException();
                     }
                     return null;
                  }
                  Model2 font = (Model2)fonts.get(labelSize);
                  if (null == font) {
                     return null;
                  }
                  // Format the label into an array of lines.
                  String[] text = new String[font.lineCount(element.name, 1000000)];
                  font.breakLines(element.name, null, text);
                  int h = font.lineHeight * text.length / 2;
                  // Now get the longest length.
                  int w = 0;
                  for (String s : text) {
                     int length = font.stringWidth(s);
                     if (length > w) {
                        if (guard <= -17904261) {
                           throw new IllegalStateException();
                        }
                        w = length;
                     }
                  }
                  return new MapLabel(element.name, w, h, labelSize);
               }
               if (guard <= -17904261) {
                  throw new IllegalStateException();
               }
            }
         }
         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bl(").append(')').toString());
      }
   }

   /**
    * Same icon building and storing as addObject.
    */
   void addLocObjectE(LocationDef location, int level, int x, int d, WorldMapDataBase data) {
      // Compute the coordinate of the location in this region.
      TilePosition subCoord = new TilePosition(level, x + regionX * -1736289216, 1224343232 * regionY + d);
      TilePosition coord = null;
      if (owner != null)
         // Place this into the single owner's base coordinate.
         coord = new TilePosition(owner.regionX * -709164821 + level, owner.originY * 1463930176 + x,
               -806590400 * owner.originX + d);
      else {
         // Place this into the base coordinate of the sub-region's chunk.
         WorldMapRegion subRegion = (WorldMapRegion)data;
         coord = new TilePosition(subRegion.regionX * -709164821 + level, x + subRegion.originY * 1463930176
               + subRegion.getSourceChunkX(-1959867320) * 8, d + -806590400 * subRegion.originX
               + subRegion.getSourceChunkY(230527756) * 8);
      }
      WorldMapIcon3 object = null;
      // The location has transforms.
      if (location.transforms != null)
         object = new WorldMapIcon(coord, subCoord, -1319537121 * location.id, this);
      else {
         PacketBuilder element = PacketBuilder.get(location.mapIconId * -1593084539, -1191788501);
         object = new WorldMapIcon2(coord, subCoord, element.id * -1903111453,
               createLabelFor(element, 1445634614));
      }
      // Check if this object is visible.
      PacketBuilder element = PacketBuilder.get(object.getKind(117980127), -15224568);
      if (element.visible)
         mapObjects.put(new TilePosition(0, x, d), object);
   }

   /**
    * Same scan as addLocsInAreaC: at most one icon per tile, added without clearing mapObjects.
    */
   void addLocsInAreaB(int x, int d, int w, int h, WorldMapDataBase data) {
      for (int x2 = x; x2 < w + x; ++x2) {
         for (int y2 = d; y2 < d + h; ++y2) {
            // Scan all levels for a location.
            planes: for (int level = 0; level < data.regionY * 1482629101; ++level) {
               LocPlacement[] placements = data.decorations[level][x2][y2];
               if (null == placements || placements.length == 0)
                  continue;
               // Search the placements for a location that has a map icon.
               for (LocPlacement placement : placements) {
                  LocationDef location = HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313);
                  boolean valid = false;
                  if (null != location.transforms) {
                     for (int childId : location.transforms) {
                        LocationDef child = HitSplatDefinition.loadSequence(childId, -963396313);
                        if (-1 == -1593084539 * child.mapIconId)
                           continue;
                        valid = true;
                        break;
                     }
                  } else if (-1 != location.mapIconId * -1593084539) {
                     valid = true;
                  }
                  if (valid) {
                     addObject(location, level, x2, y2, data, -1287680109);
                     break planes;
                  }
               }
            }
         }
      }
   }

   /**
    * Same as layoutObjectsB, with failures wrapped by ExceptionWrapper.
    */
   void layoutObjectsWithin(int x, int d, int tileSize, HashSet icons, int guard) {
      try {
         if (icons == null)
            icons = new HashSet<Integer>();
         // Layout all of the objects in the sub-regions.
         layoutObjects(x, d, icons, tileSize, (byte) -37);
         // Layout all of the static objects in this region.
         layoutStaticObjects(x, d, icons, tileSize, 2002968688);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ap(").append(')').toString());
      }
   }

   /**
    * Same as allObjectsB: a new list, static icons first, then scanned icons.
    */
   List allObjectsC() {
      List list = new LinkedList();
      list.addAll(staticObjects);
      list.addAll(mapObjects.values());
      return list;
   }

   /**
    * Draws a marker to point out the map object.
    * @param element
    * @param x
    * @param y
    */
   void drawMarker(PacketBuilder element, int x, int y, int ticks, int flashRate) {
      // Same as drawBlinkingMarker without the wrapper: sprite centred on the point, circles shown
      // in the first half of each flash period.
      Sprite sprite = element.getSprite(false, 1026170056);
      if (null == sprite) {
         return;
      }
      sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
      if (ticks % flashRate < flashRate / 2) {
         Rasterizer.fillCircleAlpha(x, y, 15, 0xFFFF00, 128);
         Rasterizer.fillCircleAlpha(x, y, 7, 0xFFFFFF, 256);
      }
   }

   /**
    * Draws overlays of levels 1 and above over the base tile, in level order so a higher level
    * paints over a lower one. The level count is read from data's field named regionY; a count of
    * 1 draws nothing. The overlay colour comes from AnimationFrames.getOverlayRgb, with the
    * region's fill colour passed alongside the id.
    */
   void renderTileOverlays(int x, int y, WorldMapDataBase data, WorldMapScaler scaler, int guard) {
      try {
         // Render the overlays of the upper levels.
         for (int level = 1; level < 1482629101 * data.regionY; ++level) {
            if (guard == -2101075637) {
               throw new IllegalStateException();
            }
            int overlayId = data.overlayIds[level][x][y] - 1;
            if (overlayId > -1) {
               if (guard == -2101075637) {
                  return;
               }
               int rgb = AnimationFrames.getOverlayRgb(overlayId, 161496925 * fillColor, 1919238595);
               if (data.overlayShapes[level][x][y] == 0) {
                  if (guard == -2101075637) {
                     throw new IllegalStateException();
                  }
                  Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - y) * (238803981 * zoom), zoom * 238803981, zoom * 238803981,
                        rgb);
               } else {
                  scaler.drawShape(zoom * 238803981 * x, 238803981 * zoom * (63 - y), 0, rgb, zoom * 238803981, zoom * 238803981,
                        data.overlayShapes[level][x][y], data.overlayRotations[level][x][y], (byte) 2);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.aw(").append(')').toString());
      }
   }

   /**
    * Same as loadSubRegions: mapObjects emptied, matching regions appended, static icons loaded;
    * repeated calls append the same regions again.
    */
   void loadSubRegionsB(HashSet set, List icons) {
      mapObjects.clear();
      // Iterate over all of the regions
      for (WorldMapRegion region : (HashSet<WorldMapRegion>)set) {
         // Make note of each sub-region.
         if (region.getRegionX(620605444) == regionX * 1650592081
               && region.getRegionY((byte) 26) == regionY * -853284869)
            subRegions.add(region);
      }
      loadLocsFrom(icons, (byte) 48);
   }

   /**
    * Draws this region at size into a new sprite and stores it, once per region and size. Steps:
    * set zoom from size; give up if there is neither owner nor any sub-region, or if
    * LazyObjectHolder already holds an image for this region and size; load and scan tile data;
    * fetch the colour group; rasterise; store; reset the data sources. Every early return stores
    * nothing, so the caller simply calls again, for example until loading completes.
    */
   void render(int size, WorldMapScaler scaler, CacheEntry2[] sprites, Archive map1, Archive map2) {
      // zoom is set before the early returns, so even a call that draws nothing changes the zoom
      // that drawCached looks up.
      zoom = size * 853660357;
      if (null == owner && subRegions.isEmpty())
         return;
      // Check if we have cached this region before.
      if (LazyObjectHolder.getFromRegistry(1650592081 * regionX, -853284869 * regionY, size, 1538715004) != null)
         return;
      // checkRegionsLoaded also clears and rebuilds mapObjects on every attempt, so the scanned
      // icons match the data that is about to be drawn.
      boolean loaded = true & checkRegionsLoaded(map1, -1593164290);
      int groupId;
      // In sub-region mode the colour group comes from the first sub-region only; the list is
      // non-empty here because of the check above.
      if (owner != null)
         groupId = -530060089 * owner.archiveId;
      else
         groupId = ((WorldMapDataBase)subRegions.getFirst()).archiveId * -530060089;
      // The single & evaluates tryLoadGroup even when the tile data is not loaded yet, so the
      // colour group is requested on the same call instead of a later one.
      if (!(loaded & map2.tryLoadGroup(groupId, (byte) 0)))
         return;
      byte[] colourFile = map2.takeGroup(groupId, (byte) -43);
      WorldMapSpriteImage image;
      // A missing colour file gives a blank WorldMapSpriteImage, which tileColor then reads for
      // tiles with an underlay.
      if (colourFile == null)
         image = new WorldMapSpriteImage();
      else
         image = new WorldMapSpriteImage(ImageUtil.decodeImage(colourFile).pixels);
      Sprite original = new Sprite(zoom * -1896414400, -1896414400 * zoom);
      // setRasterTarget comes before every draw call below, and this sprite is what writeBlock
      // stores afterwards.
      original.setRasterTarget();
      // Owner mode draws the full 64 by 64 grid; otherwise only the 8 by 8 chunks of the
      // sub-regions are drawn and tiles outside them are left untouched.
      if (null != owner)
         renderOwnerTiles(scaler, sprites, image, -2118918549);
      else
         renderAllTiles(scaler, sprites, image, (byte) -102);
      // Store the sprite cache.
      FileCache.writeBlock(original, 1650592081 * regionX, -853284869 * regionY,
            238803981 * zoom, (byte) 90);
      // Runs only after the image has been stored, because the drawing above reads the tile data
      // that reset is called on.
      refresh((byte) -21);
   }

   /**
    * Same sequence as render: zoom, early returns, load and scan, colour group, rasterise, store,
    * reset.
    */
   void renderRegionAlt(int size, WorldMapScaler scaler, CacheEntry2[] sprites, Archive map1, Archive map2) {
      zoom = size * 853660357;
      if (null == owner && subRegions.isEmpty())
         return;
      // Check if we have cached this region before.
      if (LazyObjectHolder.getFromRegistry(1650592081 * regionX, -853284869 * regionY, size, 1538715004) != null)
         return;
      boolean loaded = true & checkRegionsLoaded(map1, -1377896829);
      int groupId;
      if (owner != null)
         groupId = -530060089 * owner.archiveId;
      else
         groupId = ((WorldMapDataBase)subRegions.getFirst()).archiveId * -530060089;
      if (!(loaded & map2.tryLoadGroup(groupId, (byte) 0)))
         return;
      byte[] colourFile = map2.takeGroup(groupId, (byte) -8);
      WorldMapSpriteImage image;
      if (colourFile == null)
         image = new WorldMapSpriteImage();
      else
         image = new WorldMapSpriteImage(ImageUtil.decodeImage(colourFile).pixels);
      Sprite original = new Sprite(-1896414400 * zoom, -1896414400 * zoom);
      original.setRasterTarget();
      if (null != owner)
         renderOwnerTiles(scaler, sprites, image, -1552131442);
      else
         renderAllTiles(scaler, sprites, image, (byte) -102);
      // Store the sprite cache.
      FileCache.writeBlock(original, regionX * 1650592081, -853284869 * regionY,
            238803981 * zoom, (byte) 125);
      refresh((byte) -95);
   }

   /**
    * Counts every keysA and keysB entry and adds one for each keysC name the archive has a group
    * for (getGroupId not -1): 3 plus 2 plus 2 of 4 keysC names found gives 7.
    */
   static int countConfigs(Archive archive, byte guard) {
      try {
         // Count the groups that the archive holds.
         int count = ConfigStrings.keysA.length + ConfigStrings.keysB.length;
         for (String group : ConfigStrings.keysC)
            if (archive.getGroupId(group, (byte) 23) != -1) {
               if (guard == -1) {
                  throw new IllegalStateException();
               }
               count++;
            }
         return count;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ak(").append(')').toString());
      }
   }

   /**
    * Walls are drawn before scene sprites, so a scene sprite that covers a wall pixel paints over
    * it.
    */
   void renderTile(int x, int y, WorldMapDataBase data, WorldMapScaler scaler, CacheEntry2[] sprites,
                   int guard) {
      try {
         // Render the walls.
         renderWallsAt(x, y, data, (byte) -56);
         // Render all of the tile decorations.
         drawMapScenes(x, y, data, sprites, -1121601609);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.au(").append(')').toString());
      }
   }

   /**
    * Same as loadSubRegions: matching regions appended, static icons loaded after.
    */
   void loadSubRegionSet(HashSet set, List icons) {
      mapObjects.clear();
      // Iterate over all of the regions
      for (WorldMapRegion region : (HashSet<WorldMapRegion>)set) {
         // Make note of each sub-region.
         if (region.getRegionX(1463831982) == regionX * 1650592081)
            if (region.getRegionY((byte) 10) == regionY * -853284869)
               subRegions.add(region);
      }
      loadLocsFrom(icons, (byte) 99);
   }

   /**
    * Same sequence as render.
    */
   void renderRegionB(int size, WorldMapScaler scaler, CacheEntry2[] sprites, Archive map1, Archive map2) {
      zoom = size * 853660357;
      if (null == owner && subRegions.isEmpty())
         return;
      // Check if we have cached this region before.
      if (LazyObjectHolder.getFromRegistry(1650592081 * regionX, -853284869 * regionY, size, 1538715004) != null)
         return;
      boolean loaded = true & checkRegionsLoaded(map1, -2136106409);
      int groupId;
      if (owner != null)
         groupId = -530060089 * owner.archiveId;
      else
         groupId = ((WorldMapDataBase)subRegions.getFirst()).archiveId * -530060089;
      if (!(loaded & map2.tryLoadGroup(groupId, (byte) 0)))
         return;
      byte[] colourFile = map2.takeGroup(groupId, (byte) -21);
      WorldMapSpriteImage image;
      if (colourFile == null)
         image = new WorldMapSpriteImage();
      else
         image = new WorldMapSpriteImage(ImageUtil.decodeImage(colourFile).pixels);
      Sprite original = new Sprite(-1896414400 * zoom, -1896414400 * zoom);
      original.setRasterTarget();
      if (null != owner)
         renderOwnerTiles(scaler, sprites, image, -1209578397);
      else
         renderAllTiles(scaler, sprites, image, (byte) -88);
      // Store the sprite cache.
      FileCache.writeBlock(original, regionX * 1650592081, -853284869 * regionY,
            238803981 * zoom, (byte) 58);
      refresh((byte) -121);
   }

   /**
    * Same sequence as render.
    */
   void renderRegionC(int size, WorldMapScaler scaler, CacheEntry2[] sprites, Archive map1, Archive map2) {
      zoom = size * 853660357;
      if (null == owner && subRegions.isEmpty())
         return;
      // Check if we have cached this region before.
      if (LazyObjectHolder.getFromRegistry(1650592081 * regionX, -853284869 * regionY, size, 1538715004) != null)
         return;
      boolean loaded = true & checkRegionsLoaded(map1, -1822221318);
      int groupId;
      if (owner != null)
         groupId = -530060089 * owner.archiveId;
      else
         groupId = ((WorldMapDataBase)subRegions.getFirst()).archiveId * -530060089;
      if (!(loaded & map2.tryLoadGroup(groupId, (byte) 0)))
         return;
      byte[] colourFile = map2.takeGroup(groupId, (byte) -29);
      WorldMapSpriteImage image;
      if (colourFile == null)
         image = new WorldMapSpriteImage();
      else
         image = new WorldMapSpriteImage(ImageUtil.decodeImage(colourFile).pixels);
      Sprite original = new Sprite(-1896414400 * zoom, -1896414400 * zoom);
      original.setRasterTarget();
      if (null != owner)
         renderOwnerTiles(scaler, sprites, image, -2046095679);
      else
         renderAllTiles(scaler, sprites, image, (byte) -30);
      // Store the sprite cache.
      FileCache.writeBlock(original, regionX * 1650592081, -853284869 * regionY,
            238803981 * zoom, (byte) 58);
      refresh((byte) -21);
   }

   /**
    * Same as setOwnerArea, wrapped so that runtime failures are rethrown by ExceptionWrapper.
    */
   void setOwnerAndLoad(MapOwner area, List icons, int guard) {
      try {
         mapObjects.clear();
         owner = area;
         loadLocsFrom(icons, (byte) 42);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.af(").append(')').toString());
      }
   }

   /**
    * Scanned icons first, then static icons, with a null set replaced by an empty one.
    */
   void layoutObjectsC(int x, int d, int tileSize, HashSet icons) {
      if (icons == null)
         icons = new HashSet<Integer>();
      // Layout all of the objects in the sub-regions.
      layoutObjects(x, d, icons, tileSize, (byte) 33);
      // Layout all of the static objects in this region.
      layoutStaticObjects(x, d, icons, tileSize, -1566490429);
   }

   /**
    * Draws the level-0 ground of one tile. No overlay: the whole tile in tileColor, which is the
    * image pixel or fillColor without underlay. Overlay with shape 0: the whole tile in the
    * overlay colour. Any other shape: scaler.drawShape gets the underlay colour, the overlay
    * colour, the shape and the rotation. Tile (x, y) starts at pixel (x times s, (63 - y) times s)
    * for tile size s, so y 0 is the bottom row: with s 4, tile (10, 0) starts at (40, 252).
    */
   void renderTileBase(int x, int y, WorldMapDataBase data, WorldMapScaler scaler, WorldMapSpriteImage image,
                       int guard) {
      try {
         // Both ids are stored one above the real id, so a stored 0 becomes -1 and means none.
         int underlayId = data.underlayIds[0][x][y] - 1;
         int overlayId = data.overlayIds[0][x][y] - 1;
         if (-1 == underlayId) {
            if (guard != 853504116) {
               return;
            }
            // If there is no id, we set the pixel to use the default color.
            if (-1 == overlayId)
               Rasterizer.fillRectangle(x * (zoom * 238803981), (63 - y) * (238803981 * zoom), zoom * 238803981, 238803981 * zoom,
                     161496925 * fillColor);
         }
         int rgb = 0xFF00FF;
         if (overlayId != -1) {
            if (guard != 853504116) {
               throw new IllegalStateException();
            }
            rgb = AnimationFrames.getOverlayRgb(overlayId, fillColor * 161496925, -1260593306);
         }
         // A shape-0 overlay covers the whole tile, so the underlay colour is never looked up and
         // the method returns at once.
         if (overlayId > -1) {
            if (guard != 853504116) {
               throw new IllegalStateException();
            }
            if (data.overlayShapes[0][x][y] == 0) {
               if (guard != 853504116) {
                  throw new IllegalStateException();
               }
               Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - y), zoom * 238803981, zoom * 238803981,
                     rgb);
               return;
            }
         }
         // Get the color of the tile, approximated by the map data.
         int rgb2 = tileColor(x, y, data, image, 1213068554);
         if (overlayId == -1) {
            if (guard != 853504116) {
               throw new IllegalStateException();
            }
            Rasterizer.fillRectangle(zoom * 238803981 * x, 238803981 * zoom * (63 - y), 238803981 * zoom, zoom * 238803981,
                  rgb2);
            return;
         }
         scaler.drawShape(x * (238803981 * zoom), (63 - y) * (238803981 * zoom), rgb2, rgb,
               238803981 * zoom, zoom * 238803981, data.overlayShapes[0][x][y], data.overlayRotations[0][x][y],
               (byte) 2);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.as(").append(')').toString());
      }
   }

   /**
    * Same as updateObjects without the wrapper: markers for active scanned icons whose kind is in
    * icons, then static icons through drawVisibleIcons.
    */
   void drawHighlightedObjects(HashSet icons, int ticks, int flashRate) {
      // Draw blinking markers for the highlighted objects.
      for (WorldMapIcon3 o : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (!o.isActive((byte) 76))
            continue;
         int objectType = o.getKind(117980127);
         if (icons.contains(objectType)) {
            PacketBuilder element = PacketBuilder.get(objectType, -1916873060);
            drawBlinkingMarker(element, o.baseX * -1302371959, 751024923 * o.baseY, ticks, flashRate, 1614295023);
         }
      }
      drawVisibleIcons(icons, ticks, flashRate, 2025311809);
   }

   /**
    * Wrapped form of alignYD: centre for 0, no shift for 2, full height for the rest.
    */
   int alignY(Sprite sprite, VerticalAlignment align, short guard) {
      try {
         switch (-574374745 * align.value) {
            case 0:
               // Align the element to the center of the image.
               return -sprite.height / 2;
            case 2:
               return 0;
            default:
               // Align the element to the bottom of the image.
               return -sprite.height;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bn(").append(')').toString());
      }
   }

   /**
    * Wrapped form of render with the same sequence and the same early returns, each of which
    * stores nothing.
    */
   void renderRegionFull(int size, WorldMapScaler scaler, CacheEntry2[] sprites, Archive map1, Archive map2,
                         int guard) {
      try {
         zoom = size * 853660357;
         if (null == owner) {
            if (guard == -312734967) {
               throw new IllegalStateException();
            }
            if (subRegions.isEmpty()) {
               if (guard == -312734967) {
                  throw new IllegalStateException();
               }
               return;
            }
         }
         // Check if we have cached this region before.
         if (LazyObjectHolder.getFromRegistry(1650592081 * regionX, -853284869 * regionY, size, 1538715004) != null) {
            if (guard == -312734967) {
               throw new IllegalStateException();
            }
            return;
         }
         boolean loaded = true & checkRegionsLoaded(map1, -1280368121);
         int groupId;
         if (owner != null)
            groupId = -530060089 * owner.archiveId;
         else
            groupId = ((WorldMapDataBase)subRegions.getFirst()).archiveId * -530060089;
         if (!(loaded & map2.tryLoadGroup(groupId, (byte) 0))) {
            if (guard == -312734967) {
               throw new IllegalStateException();
            }
            return;
         }
         byte[] colourFile = map2.takeGroup(groupId, (byte) -115);
         WorldMapSpriteImage image;
         if (colourFile == null) {
            if (guard == -312734967) {
               return;
            }
            image = new WorldMapSpriteImage();
         } else
            image = new WorldMapSpriteImage(ImageUtil.decodeImage(colourFile).pixels);
         Sprite original = new Sprite(-1896414400 * zoom, -1896414400 * zoom);
         original.setRasterTarget();
         if (null != owner) {
            if (guard == -312734967) {
               throw new IllegalStateException();
            }
            renderOwnerTiles(scaler, sprites, image, -1721450447);
         } else
            renderAllTiles(scaler, sprites, image, (byte) -88);
         // Store the sprite cache.
         FileCache.writeBlock(original, regionX * 1650592081, -853284869 * regionY,
               238803981 * zoom, (byte) 52);
         refresh((byte) -106);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.aq(").append(')').toString());
      }
   }

   /**
    * Same result as objectsAtPoint with the bounds tests nested: an outside point returns the
    * empty list, otherwise active scanned icons and then active static icons that report the point
    * inside.
    */
   List objectsInRect(int x, int y, int size, int pointX, int pointY, short guard) {
      try {
         LinkedList list = new LinkedList();
         if (pointX >= x) {
            if (guard <= 242) {
               throw new IllegalStateException();
            }
            if (pointY >= y) {
               if (pointX < x + size) {
                  if (guard <= 242) {
                     throw new IllegalStateException();
                  }
                  if (pointY < size + y) {
                     Iterator iterator = mapObjects.values().iterator();
                     while (iterator.hasNext()) {
                        if (guard <= 242) {
                           throw new IllegalStateException();
                        }
                        WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
                        if (mapicon.isActive((byte) 55)) {
                           if (guard <= 242) {
                              throw new IllegalStateException();
                           }
                           if (mapicon.isAtOrInside(pointX, pointY, (byte) 44))
                              list.add(mapicon);
                        }
                     }
                     iterator = staticObjects.iterator();
                     while (iterator.hasNext()) {
                        if (guard <= 242) {
                           throw new IllegalStateException();
                        }
                        WorldMapIcon3 mapicon = (WorldMapIcon3)iterator.next();
                        if (mapicon.isActive((byte) 62)) {
                           if (guard <= 242) {
                              throw new IllegalStateException();
                           }
                           if (mapicon.isAtOrInside(pointX, pointY, (byte) 7))
                              list.add(mapicon);
                        }
                     }
                     return list;
                  }
                  if (guard <= 242) {
                     throw new IllegalStateException();
                  }
               }
               return list;
            }
            if (guard <= 242) {
               throw new IllegalStateException();
            }
         }
         return list;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.be(").append(')').toString());
      }
   }

   /**
    * Same filter and copy as loadLocsFrom, but reads each icon's coordinate rather than its
    * origin, and the region test uses the same shift by 6.
    */
   void addVisibleLocs(List icons) {
      for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
         if (!PacketBuilder.get(ob.elementId * -2145415357, -1424656246).visible)
            continue;
         if (regionX * 1650592081 != ob.coordinate.x * -10786693 >> 6)
            continue;
         if (regionY * -853284869 != ob.coordinate.y * 1268210065 >> 6)
            continue;
         int layer = ob.elementId * -2145415357;
         WorldMapIcon2 copy = new WorldMapIcon2(ob.coordinate, ob.coordinate, layer, labelFor(layer, 1904187392));
         staticObjects.add(copy);
      }
   }

   /**
    * Same as drawVisibleIcons without the wrapper; it draws markers for static icons only, matched
    * by element category.
    */
   void drawStaticIcons(HashSet icons, int ticks, int flashRate) {
      // Draw blinking markers for the highlighted static objects.
      Iterator iterator = staticObjects.iterator();
      while (iterator.hasNext()) {
         WorldMapIcon3 ob = (WorldMapIcon3)iterator.next();
         if (!ob.isActive((byte) 33))
            continue;
         PacketBuilder element = PacketBuilder.get(ob.getKind(117980127), -2088349178);
         if (element == null)
            continue;
         if (icons.contains(element.getCategory(16777215))) {
            drawBlinkingMarker(element, -1302371959 * ob.baseX, 751024923 * ob.baseY, ticks, flashRate,
                  1899789486);
         }
      }
   }

   /**
    * Draws the stored image for this region at (x, y) with side size, looked up with the same
    * region and tile-size values render passes to FileCache.writeBlock. When size equals the width
    * render gave the sprite, it is drawn pixel for pixel; otherwise it is scaled to size by size.
    * Nothing appears until some render call has produced an image for the current zoom.
    */
   void drawCached(int x, int y, int size, int guard) {
      try {
         Sprite sprite = LazyObjectHolder.getFromRegistry(1650592081 * regionX, regionY * -853284869, zoom * 238803981, 1538715004);
         if (sprite == null) {
            if (guard <= -637792940) {
               throw new IllegalStateException();
            }
            return;
         }
         if (zoom * -1896414400 == size) {
            if (guard <= -637792940) {
               throw new IllegalStateException();
            }
            sprite.drawTransparent(x, y);
         } else {
            sprite.drawScaled(x, y, size, size);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.az(").append(')').toString());
      }
   }

   /**
    * Same as drawCached without the wrapper.
    */
   void drawCachedB(int x, int y, int size) {
      Sprite sprite = LazyObjectHolder.getFromRegistry(1650592081 * regionX, regionY * -853284869, zoom * 238803981, 1538715004);
      if (sprite == null) {
         return;
      }
      if (zoom * -1896414400 == size) {
         sprite.drawTransparent(x, y);
      } else {
         sprite.drawScaled(x, y, size, size);
      }
   }

   /**
    * Wrapped scene-sprite drawing used by renderTile, with the same filter and sizes as
    * renderLocSprites. The nested tests reach the one-pixel-larger draw only for scenes 46 and 52;
    * every other scene draws at twice the tile size and continues with the next placement.
    */
   void drawMapScenes(int x, int d, WorldMapDataBase data, CacheEntry2[] sprites, int guard) {
      try {
         for (int level = 0; level < data.regionY * 1482629101; ++level) {
            if (guard == 240269271) {
               throw new IllegalStateException();
            }
            LocPlacement[] placements = data.decorations[level][x][d];
            if (placements == null)
               continue;
            if (0 == placements.length) {
               if (guard == 240269271) {
                  throw new IllegalStateException();
               }
               continue;
            }
            for (LocPlacement placement : placements) {
               if (guard == 240269271) {
                  throw new IllegalStateException();
               }
               if (!ViewportClipper.isInRange(-366743665 * placement.type, 2002918647)) {
                  if (guard == 240269271) {
                     throw new IllegalStateException();
                  }
                  boolean floor;
                  if (-1516079251 * MapDecorationType.FLOOR_DECORATION.id == placement.type * -366743665) {
                     if (guard == 240269271) {
                        throw new IllegalStateException();
                     }
                     floor = true;
                  } else {
                     floor = false;
                  }
                  if (!floor) {
                     if (guard == 240269271) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }
               LocationDef location = HitSplatDefinition.loadSequence(placement.objectId * -86955387, -963396313);
               if (-1 != location.mapSceneId * -2103253725) {
                  if (guard == 240269271) {
                     throw new IllegalStateException();
                  }
                  if (46 != -2103253725 * location.mapSceneId) {
                     if (guard == 240269271) {
                        return;
                     }
                     if (52 != location.mapSceneId * -2103253725) {
                        sprites[-2103253725 * location.mapSceneId]
                              .drawScaled(x * (zoom * 238803981), zoom * 238803981 * (63 - d), zoom * 477607962,
                                    477607962 * zoom);
                        continue;
                     }
                     if (guard == 240269271) {
                        return;
                     }
                  }
                  // Scenes 46 and 52 are drawn one pixel larger.
                  sprites[location.mapSceneId * -2103253725]
                        .drawScaled(238803981 * zoom * x, zoom * 238803981 * (63 - d), zoom * 477607962 + 1,
                              1 + 477607962 * zoom);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.ai(").append(')').toString());
      }
   }

   /**
    * Same as updateObjects without the wrapper.
    */
   void drawIconsC(HashSet icons, int ticks, int flashRate) {
      // Draw blinking markers for the highlighted objects.
      for (WorldMapIcon3 o : (Collection<WorldMapIcon3>)mapObjects.values()) {
         if (!o.isActive((byte) 106))
            continue;
         int objectType = o.getKind(117980127);
         if (icons.contains(objectType)) {
            drawBlinkingMarker(PacketBuilder.get(objectType, -644562668), o.baseX * -1302371959,
                  751024923 * o.baseY, ticks, flashRate, 1627107566);
         }
      }
      drawVisibleIcons(icons, ticks, flashRate, 338274308);
   }

   /**
    * Wrapped form of layoutStaticObjectsC and the one every layoutObjects variant calls. Each
    * position is stored before the kind is checked against set, so hidden static icons still get
    * markers in the right place.
    */
   void layoutStaticObjects(int x, int d, HashSet set, int tileSize, int guard) {
      try {
         float magnification = tileSize / 64.0F;
         for (WorldMapIcon3 object : (List<WorldMapIcon3>)staticObjects) {
            if (!object.isActive((byte) 98)) {
               if (guard == -369124797) {
                  return;
               }
               continue;
            }
            int local_x = object.coordinate.x * -10786693 % 64;
            int local_y = object.coordinate.y * 1268210065 % 64;
            object.baseX = (int) (x + local_x * magnification) * -1645124423;
            object.baseY = 459810579 * (int) (magnification * (63 - local_y) + d);
            if (set.contains(object.getKind(117980127))) {
               if (guard == -369124797) {
                  throw new IllegalStateException();
               }
               continue;
            }
            placeObject(object, object.baseX * -1302371959, object.baseY * 751024923, magnification, 2127942889);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bi(").append(')').toString());
      }
   }

   /**
    * Wrapped form of allObjectsB, used by icons(): a new list each call, static icons first.
    */
   List allObjects(byte guard) {
      try {
         List list = new LinkedList();
         list.addAll(staticObjects);
         list.addAll(mapObjects.values());
         return list;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ks.bg(").append(')').toString());
      }
   }

   /**
    * Scanned icons first, then static icons, with a null set replaced by an empty one.
    */
   void layoutObjectsA(int x, int d, int tileSize, HashSet icons) {
      if (icons == null)
         icons = new HashSet<Integer>();
      // Layout all of the objects in the sub-regions.
      layoutObjects(x, d, icons, tileSize, (byte) -35);
      // Layout all of the static objects in this region.
      layoutStaticObjects(x, d, icons, tileSize, -18536585);
   }

   /**
    * Same filter as addVisibleLocs written as one condition: hidden elements and icons outside
    * this region's column or row are skipped, the rest appended to staticObjects.
    */
   void addVisibleLocsB(List icons) {
      for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
         if (!PacketBuilder.get(ob.elementId * -2145415357, -2134361707).visible
               || (regionX * 1650592081 != ob.coordinate.x * -10786693 >> 6
               || -853284869 * regionY != ob.coordinate.y * 1268210065 >> 6))
            continue;
         WorldMapIcon2 copy = new WorldMapIcon2(ob.coordinate, ob.coordinate, ob.elementId * -2145415357,
               labelFor(-2145415357 * ob.elementId, 1904187392));
         staticObjects.add(copy);
      }
   }

   /**
    * Same filter and copy as addVisibleLocs.
    */
   void addVisibleLocsC(List icons) {
      for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
         if (!PacketBuilder.get(ob.elementId * -2145415357, 808967152).visible
               || regionX * 1650592081 != ob.coordinate.x * -10786693 >> 6
               || -853284869 * regionY != ob.coordinate.y * 1268210065 >> 6)
            continue;
         WorldMapIcon2 copy = new WorldMapIcon2(ob.coordinate, ob.coordinate, ob.elementId * -2145415357,
               labelFor(-2145415357 * ob.elementId, 1904187392));
         staticObjects.add(copy);
      }
   }

   /**
    * Same filter and copy as addVisibleLocs.
    */
   void addVisibleLocsD(List icons) {
      for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
         if (!PacketBuilder.get(ob.elementId * -2145415357, -1004628940).visible
               || (regionX * 1650592081 != ob.coordinate.x * -10786693 >> 6
               || -853284869 * regionY != ob.coordinate.y * 1268210065 >> 6))
            continue;
         WorldMapIcon2 copy = new WorldMapIcon2(ob.coordinate, ob.coordinate, ob.elementId * -2145415357,
               labelFor(-2145415357 * ob.elementId, 1904187392));
         staticObjects.add(copy);
      }
   }

   /**
    * Same filter and copy as addVisibleLocs.
    */
   void addVisibleLocsE(List icons) {
      for (WorldMapIcon2 ob : (List<WorldMapIcon2>)icons) {
         if (!PacketBuilder.get(ob.elementId * -2145415357, -67005596).visible
               || regionX * 1650592081 != ob.coordinate.x * -10786693 >> 6
               || -853284869 * regionY != ob.coordinate.y * 1268210065 >> 6)
            continue;
         WorldMapIcon2 copy = new WorldMapIcon2(ob.coordinate, ob.coordinate, ob.elementId * -2145415357,
               labelFor(-2145415357 * ob.elementId, 1904187392));
         staticObjects.add(copy);
      }
   }

   /**
    * Same scan as addLocsInAreaC: one icon per tile at most, first level and placement in order,
    * added without clearing.
    */
   void addLocsInArea(int x, int d, int w, int h, WorldMapDataBase data) {
      for (int x2 = x; x2 < w + x; ++x2) {
         for (int y2 = d; y2 < d + h; ++y2) {
            // Scan all levels for a location.
            planes: for (int level = 0; level < data.regionY * 1482629101; ++level) {
               LocPlacement[] placements = data.decorations[level][x2][y2];
               if (null == placements || placements.length == 0)
                  continue;
               // Search the placements for a location that has a map icon.
               for (LocPlacement placement : placements) {
                  LocationDef location = HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313);
                  boolean valid = false;
                  if (null != location.transforms) {
                     for (int childId : location.transforms) {
                        LocationDef child = HitSplatDefinition.loadSequence(childId, -963396313);
                        if (-1 == -1593084539 * child.mapIconId)
                           continue;
                        valid = true;
                        break;
                     }
                  } else if (-1 != location.mapIconId * -1593084539) {
                     valid = true;
                  }
                  if (valid) {
                     addObject(location, level, x2, y2, data, 137973274);
                     break planes;
                  }
               }
            }
         }
      }
   }

   /**
    * Same scene-sprite drawing as renderLocSprites.
    */
   void renderLocTilesB(int x, int y, WorldMapDataBase data, CacheEntry2[] sprites) {
      for (int level = 0; level < data.regionY * 1482629101; ++level) {
         LocPlacement[] placements = data.decorations[level][x][y];
         if (placements == null || 0 == placements.length)
            continue;
         for (LocPlacement placement : placements) {
            if (!ViewportClipper.isInRange(-366743665 * placement.type, 1345910760)
                  && -1516079251 * MapDecorationType.FLOOR_DECORATION.id != placement.type * -366743665)
               continue;
            LocationDef location = HitSplatDefinition.loadSequence(placement.objectId * -86955387, -963396313);
            if (-1 != -2103253725 * location.mapSceneId) {
               // Scenes 46 and 52 are drawn one pixel larger.
               if (46 == -2103253725 * location.mapSceneId || 52 == -2103253725 * location.mapSceneId) {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(238803981 * zoom * x, zoom * 238803981 * (63 - y), zoom * 477607962 + 1,
                              1 + 477607962 * zoom);
               } else {
                  sprites[-2103253725 * location.mapSceneId]
                        .drawScaled(x * (zoom * 238803981), zoom * 238803981 * (63 - y), zoom * 477607962,
                              477607962 * zoom);
               }
            }
         }
      }
   }

   /**
    * Same wall drawing as renderWallsAt without the wrapper; corner walls pass the literal
    * -3355444, which is the value of colorGrey.
    */
   void renderWallsB(int x, int d, WorldMapDataBase data) {
      for (int level = 0; level < 1482629101 * data.regionY; ++level) {
         LocPlacement[] locations = data.decorations[level][x][d];
         if (null == locations || 0 == locations.length)
            continue;
         for (LocPlacement placement : locations) {
            if (!MoveSpeed.isWallType(-366743665 * placement.type, -356785385))
               continue;
            int color = 1753780237 * HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313).interactType != 0
                  ? -3407872 : -3355444;
            if (placement.type * -366743665 == -1516079251 * MapDecorationType.WALL.id) {
               drawWallEdge(x, d, 2066973857 * placement.orientation, color, 92811760);
            }
            if (-1516079251 * MapDecorationType.WALL_CORNER.id == -366743665 * placement.type) {
               drawWallEdge(x, d, placement.orientation * 2066973857, -3355444, 92811760);
               drawWallEdge(x, d, 1 + 2066973857 * placement.orientation, color, 92811760);
            }
            if (-1516079251 * MapDecorationType.WALL_SQUARE_CORNER.id == placement.type * -366743665) {
               if (0 == placement.orientation * 2066973857)
                  Rasterizer.drawHorizontalLine(238803981 * zoom * x, 238803981 * zoom * (63 - d), 1, color);
               if (placement.orientation * 2066973857 == 1)
                  Rasterizer.drawHorizontalLine(zoom * 238803981 + x * (zoom * 238803981) - 1,
                        (63 - d) * (238803981 * zoom), 1, color);
               if (placement.orientation * 2066973857 == 2)
                  Rasterizer.drawHorizontalLine(x * (238803981 * zoom) + zoom * 238803981 - 1,
                        238803981 * zoom * (63 - d) + 238803981 * zoom - 1, 1, color);
               if (placement.orientation * 2066973857 == 3)
                  Rasterizer.drawHorizontalLine(zoom * 238803981 * x,
                        (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 1, color);
            }
            if (-366743665 * placement.type == -1516079251 * MapDecorationType.WALL_DIAGONAL.id) {
               if (0 == 2066973857 * placement.orientation % 2) {
                  for (int dist = 0; dist < 238803981 * zoom; ++dist)
                     Rasterizer.drawHorizontalLine(dist + zoom * 238803981 * x,
                           238803981 * zoom * (64 - d) - 1 - dist, 1, color);
               } else {
                  for (int dist = 0; dist < 238803981 * zoom; ++dist)
                     Rasterizer.drawHorizontalLine(dist + 238803981 * zoom * x,
                           (63 - d) * (238803981 * zoom) + dist, 1, color);
               }
            }
         }
      }
   }

   /**
    * Same wall drawing as renderWallsB.
    */
   void renderWallsC(int x, int d, WorldMapDataBase data) {
      for (int level = 0; level < 1482629101 * data.regionY; ++level) {
         LocPlacement[] locations = data.decorations[level][x][d];
         if (null == locations || 0 == locations.length)
            continue;
         for (LocPlacement placement : locations) {
            if (!MoveSpeed.isWallType(-366743665 * placement.type, -1322707506))
               continue;
            int color = 1753780237 * HitSplatDefinition.loadSequence(-86955387 * placement.objectId, -963396313).interactType != 0
                  ? -3407872 : -3355444;
            if (placement.type * -366743665 == -1516079251 * MapDecorationType.WALL.id) {
               drawWallEdge(x, d, 2066973857 * placement.orientation, color, 92811760);
            }
            if (-1516079251 * MapDecorationType.WALL_CORNER.id == -366743665 * placement.type) {
               drawWallEdge(x, d, placement.orientation * 2066973857, -3355444, 92811760);
               drawWallEdge(x, d, 1 + 2066973857 * placement.orientation, color, 92811760);
            }
            if (-1516079251 * MapDecorationType.WALL_SQUARE_CORNER.id == placement.type * -366743665) {
               if (0 == placement.orientation * 2066973857)
                  Rasterizer.drawHorizontalLine(238803981 * zoom * x, 238803981 * zoom * (63 - d), 1, color);
               if (placement.orientation * 2066973857 == 1)
                  Rasterizer.drawHorizontalLine(zoom * 238803981 + x * (zoom * 238803981) - 1,
                        (63 - d) * (238803981 * zoom), 1, color);
               if (placement.orientation * 2066973857 == 2)
                  Rasterizer.drawHorizontalLine(x * (238803981 * zoom) + zoom * 238803981 - 1,
                        238803981 * zoom * (63 - d) + 238803981 * zoom - 1, 1, color);
               if (placement.orientation * 2066973857 == 3)
                  Rasterizer.drawHorizontalLine(zoom * 238803981 * x,
                        (63 - d) * (zoom * 238803981) + zoom * 238803981 - 1, 1, color);
            }
            if (-366743665 * placement.type == -1516079251 * MapDecorationType.WALL_DIAGONAL.id) {
               if (0 == 2066973857 * placement.orientation % 2) {
                  for (int dist = 0; dist < 238803981 * zoom; ++dist)
                     Rasterizer.drawHorizontalLine(dist + zoom * 238803981 * x,
                           238803981 * zoom * (64 - d) - 1 - dist, 1, color);
               } else {
                  for (int dist = 0; dist < 238803981 * zoom; ++dist)
                     Rasterizer.drawHorizontalLine(dist + 238803981 * zoom * x,
                           (63 - d) * (238803981 * zoom) + dist, 1, color);
               }
            }
         }
      }
   }

   /**
    * Same as drawObjectLabelC without the wrapper: nothing without a label or when its size is
    * hidden at this magnification.
    */
   void drawObjectLabelB(WorldMapIcon3 object, PacketBuilder element, int x, int y, float magnification) {
      MapLabel label = object.getFootprint((byte) 15);
      if (null == label)
         return;
      // Determine if the label is shown at this magnification.
      if (!label.size.isVisibleAt(magnification, (byte) 35))
         return;
      Model2 font = (Model2)fonts.get(label.size);
      font.drawLines(label.text, x - -2131612803 * label.width / 2, y, -2131612803 * label.width, label.height * -1333894303,
            0xFF000000 | 1545215557 * element.textColor, 0, 1, 0, font.lineHeight / 2);
   }

   /**
    * Same as drawElementOffset without the wrapper.
    */
   void drawElementAtB(PacketBuilder element, int x, int y) {
      Sprite sprite = element.getSprite(false, -322119666);
      if (null != sprite) {
         sprite.drawTransparent(alignX(sprite, element.horizontalAlignment, (byte) 36) + x,
               alignY(sprite, element.verticalAlignment, (short) 5276) + y);
      }
   }

   /**
    * Trims the shared sprite cache with evictOld(5), the same call as the other three trim
    * methods.
    */
   public static void trimSpriteCache() {
      spriteCache.evictOld(5);
   }

   /**
    * Same single evictOld(5) call as trimSpriteCache.
    */
   public static void pruneSpriteCache() {
      spriteCache.evictOld(5);
   }

   /**
    * Public entry that returns icons(): a new list of static icons followed by scanned icons,
    * built fresh on each call.
    */
   public Collection getMapIcons() {
      return icons();
   }

   /**
    * Delegates to the wrapped allObjects, so a failure while building the list is rethrown through
    * ExceptionWrapper.
    */
   public List icons() {
      return allObjects((byte) 48);
   }

}
