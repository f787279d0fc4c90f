/*
 * Holds one world-map area read from a byte buffer: a pair of names, an origin position, base
 * coordinates, a plane, a members flag, a box of region indexes and an ordered list of sections. A
 * readFromBuffer variant fills the fields in a fixed byte order, builds each section through
 * readElement and then hands this area to every section through clipBoundsChecked. Point lookups
 * scan the sections in list order and answer from the first one whose containsXY or
 * containsPlaneXY accepts the point; containsPoint and the isInsideRegion pair first test the
 * 64-unit region box. Numeric fields are stored multiplied by a constant, and each getter
 * multiplies by its own fixed factor, so every reader and writer of a field must keep using the
 * same factors.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapArea implements RSWorldMapArea {
   static final int DEFAULT_SIZE = 14;

   /**
    * Stored times -1868759165 when loaded, and every id getter multiplies the field by 690063147.
    * Those two factors must change together.
    */
   int id = 1868759165;
   int baseX;
   int baseY;
   int plane;
   /**
    * Null until a load runs. Getters that read its fields throw NullPointerException before that,
    * while getOrigin returns null.
    */
   TilePosition origin;
   String displayName;
   String internalName;
   /**
    * Sections in the order they were read. Lookups stop at the first match, so this order decides
    * which section answers for a point that several sections cover. The list is null until a load
    * runs.
    */
   LinkedList elements;
   /**
    * Inclusive bounds in units of 64-wide regions, checked by containsPoint and isInsideRegion
    * before any section is scanned.
    */
   int minRegionX;
   int maxRegionX;
   int minRegionY;
   int maxRegionY;
   boolean members;

   /**
    * Gives the scaled fields fixed starting values but leaves elements unset and origin null, so a
    * load must run before any section scan.
    */
   public WorldMapArea() {
      this.baseX = -1547110101;
      this.baseY = 1258291200;
      this.plane = 351829087;
      this.origin = null;
      this.minRegionX = 126079737;
      this.maxRegionX = 0;
      this.minRegionY = -947435451;
      this.maxRegionY = 0;
      this.members = false;
   }

   /**
    * getIdValue, getIdCopy and the getIdAlt getters all compute this same product.
    */
   public int getIdRaw() {
      return this.id * 690063147;
   }

   public int getPlaneRaw() {
      return this.plane * 80945249;
   }

   /**
    * Reads one unsigned type byte, maps it through ArrayUtil.lookup over the four section kinds,
    * creates the matching section and lets it read its own payload from the same buffer. Each
    * section's bytes must therefore follow its type byte directly. A type that reaches no case
    * ends in IllegalStateException, and any RuntimeException is passed to ExceptionWrapper.wrap,
    * whose result is thrown.
    */
   WorldMapSectionApi readElement(Buffer buffer, int dummy) {
      try {
         int typeId = buffer.readUnsignedByte(261162044);
         MapSectionType[] types = new MapSectionType[]{MapSectionType.BETA, MapSectionType.ALPHA, MapSectionType.GAMMA, MapSectionType.DELTA};
         Object placeholder = null;
         MapSectionType type = (MapSectionType)ArrayUtil.lookup(types, typeId, -424005829);
         WorldMapSectionApi section;
         // The switch tests the index multiplied by 323961761, so cases 0 to 3 refer to that
         // product, not to the raw field.
         switch(type.index * 323961761) {
         case 0:
            section = new WorldMapSectionData();
            break;
         case 1:
            section = new WorldMapSection2();
            break;
         case 2:
            section = new InventoryState();
            break;
         case 3:
            section = new WorldMapSection();
            break;
         default:
            throw new IllegalStateException("");
         }

         ((WorldMapSectionApi)section).readDataE(buffer, (byte)-78);
         return (WorldMapSectionApi)section;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.al(" + ')');
      }
   }

   int getBaseY(int dummy) {
      try {
         return this.baseY * -1898711907;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.aq(" + ')');
      }
   }

   public int getMaxRegionX() {
      return this.maxRegionX * -1275841169;
   }

   /**
    * Returns the toWorldCoordsChecked result of the first section whose containsPlaneXY accepts
    * the plane and point. It returns null when none does, including when the list is empty. A
    * dummy of 16711935 throws IllegalStateException as soon as there is a section to check.
    */
   public int[] getTileData(int plane, int x, int y, int dummy) {
      try {
         Iterator iterator = this.elements.iterator();

         while(iterator.hasNext()) {
            if(dummy == 16711935) {
               throw new IllegalStateException();
            }

            WorldMapSectionApi section = (WorldMapSectionApi)iterator.next();
            if(section.containsPlaneXY(plane, x, y, -1270060895)) {
               if(dummy == 16711935) {
                  throw new IllegalStateException();
               }

               return section.toWorldCoordsChecked(plane, x, y, -1177670631);
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.af(" + ')');
      }
   }

   /**
    * Reads origin.y, not origin.x, through the factor 1268210065, and throws NullPointerException
    * before a load.
    */
   public int getOriginX() {
      return this.origin.y * 1268210065;
   }

   /**
    * Hands this area to each section's clipBoundsChecked. The dummy must be 2: any other value
    * returns at the first section before visiting it, and an empty list returns at once whatever
    * the value.
    */
   void notifyElementsChanged(byte dummy) {
      try {
         Iterator iterator = this.elements.iterator();

         while(iterator.hasNext()) {
            if(dummy != 2) {
               return;
            }

            WorldMapSectionApi section = (WorldMapSectionApi)iterator.next();
            section.clipBoundsChecked(this, 45239804);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.at(" + ')');
      }
   }

   public int getIdValue(byte dummy) {
      try {
         return this.id * 690063147;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ab(" + ')');
      }
   }

   public boolean isMembers(byte dummy) {
      try {
         return this.members;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ac(" + ')');
      }
   }

   public String getDisplayName(byte dummy) {
      try {
         return this.displayName;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ao(" + ')');
      }
   }

   public int getMaxRegionYValue() {
      return this.maxRegionY * 826375877;
   }

   int getBaseXValue(int dummy) {
      try {
         return this.baseX * 281281149;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.av(" + ')');
      }
   }

   /**
    * Divides x and y by 64 to get region indexes, rejects a point whose region lies outside the
    * inclusive bounds, and otherwise accepts it only if some section's containsXY does. For
    * example, x 3200 gives region 50. Integer division truncates toward zero, so every x from -63
    * to 63 lands in region 0. The dummy must be 1271677403, or IllegalStateException is thrown
    * once the first bound check passes.
    */
   public boolean containsPoint(int x, int y, int dummy) {
      try {
         int regionX = x / 64;
         int regionY = y / 64;
         if(regionX < this.minRegionX * -2101235529) {
            return false;
         } else if(dummy != 1271677403) {
            throw new IllegalStateException();
         } else if(regionX > this.maxRegionX * -1275841169) {
            return false;
         } else if(dummy != 1271677403) {
            throw new IllegalStateException();
         } else if(regionY < this.minRegionY * 471299443) {
            return false;
         } else if(dummy != 1271677403) {
            throw new IllegalStateException();
         } else if(regionY > this.maxRegionY * 826375877) {
            return false;
         } else {
            // An empty section list gives false even for a point inside the region bounds.
            Iterator iterator = this.elements.iterator();

            WorldMapSectionApi section;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               section = (WorldMapSectionApi)iterator.next();
            } while(!section.containsXY(x, y, 1497624360));

            if(dummy != 1271677403) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.az(" + ')');
      }
   }

   public int getPlaneValue(int dummy) {
      try {
         return this.plane * 80945249;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ap(" + ')');
      }
   }

   public int getMinRegionX(byte dummy) {
      try {
         return this.minRegionX * -2101235529;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ae(" + ')');
      }
   }

   public int getMaxRegionXValue(byte dummy) {
      try {
         return this.maxRegionX * -1275841169;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ax(" + ')');
      }
   }

   public int getMinRegionY(int dummy) {
      try {
         return this.minRegionY * 471299443;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ay(" + ')');
      }
   }

   public String getInternalName(int dummy) {
      try {
         return this.internalName;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ah(" + ')');
      }
   }

   /**
    * Runs the same first-match scan as getTileData but without the dummy check. It returns null
    * when no section holds the point.
    */
   public int[] getTilesAt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1636202847));

      return section.toWorldCoordsChecked(plane, x, y, 905494168);
   }

   /**
    * Reads origin.plane through 1559901275. getOriginYAlt and the getOriginId getters return the
    * same value.
    */
   public int getOriginY(byte dummy) {
      try {
         return this.origin.plane * 1559901275;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.aw(" + ')');
      }
   }

   public int getOriginXValue(int dummy) {
      try {
         return this.origin.y * 1268210065;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ad(" + ')');
      }
   }

   /**
    * Returns a new TilePosition built from origin instead of origin itself.
    */
   public TilePosition getOriginCopy(int dummy) {
      try {
         return new TilePosition(this.origin);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ai(" + ')');
      }
   }

   /**
    * Reads, in this order: display name, internal name, an int given to the TilePosition
    * constructor for the origin, base X int, base Y int, one discarded byte, a members byte, a
    * plane byte and a section-count byte, then that many sections. Reordering any read shifts
    * every field after it. The count is a single unsigned byte, so an area holds at most 255
    * sections, and a count of 0 leaves an empty list.
    */
   public void readFromBuffer(Buffer buffer, int areaId) {
      this.id = areaId * -1868759165;
      this.displayName = buffer.readString((byte)0xffffffff);
      this.internalName = buffer.readString((byte)0xffffffff);
      this.origin = new TilePosition(buffer.readInt((byte)79));
      this.baseX = buffer.readInt((byte)84) * 1547110101;
      this.baseY = buffer.readInt((byte)106) * -2047200843;
      // Consumed only so the reads after it stay aligned; the value is not kept.
      buffer.readUnsignedByte(1450383056);
      // Only the value 1 marks the area as members; 0 or any other byte gives false.
      this.members = buffer.readUnsignedByte(556558762) == 1;
      this.plane = buffer.readUnsignedByte(-987177473) * -351829087;
      int sectionCount = buffer.readUnsignedByte(1811569566);
      // A fresh list replaces any sections left from an earlier load.
      this.elements = new LinkedList();

      for(int index = 0; index < sectionCount; ++index) {
         WorldMapSectionApi section = this.readElement(buffer, -1783052653);
         this.elements.add(section);
      }

      // Runs after every section has been read, so each section receives this area once the whole
      // list exists. 2 is the value the callee requires.
      this.notifyElementsChanged((byte)2);
   }

   public int getIdCopy() {
      return this.id * 690063147;
   }

   /**
    * Same steps as readElement, but exceptions are not wrapped. A type outside the four kinds
    * still ends in IllegalStateException.
    */
   WorldMapSectionApi readElementAlt(Buffer buffer) {
      int typeId = buffer.readUnsignedByte(1691462562);
      MapSectionType[] types = new MapSectionType[]{MapSectionType.BETA, MapSectionType.ALPHA, MapSectionType.GAMMA, MapSectionType.DELTA};
      Object placeholder = null;
      MapSectionType type = (MapSectionType)ArrayUtil.lookup(types, typeId, -1152735735);
      WorldMapSectionApi section;
      switch(type.index * 323961761) {
      case 0:
         section = new WorldMapSectionData();
         break;
      case 1:
         section = new WorldMapSection2();
         break;
      case 2:
         section = new InventoryState();
         break;
      case 3:
         section = new WorldMapSection();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((WorldMapSectionApi)section).readDataE(buffer, (byte)-56);
      return (WorldMapSectionApi)section;
   }

   /**
    * Another unwrapped copy of readElement with the same byte layout.
    */
   WorldMapSectionApi readElementAltTwo(Buffer buffer) {
      int typeId = buffer.readUnsignedByte(1785390651);
      MapSectionType[] types = new MapSectionType[]{MapSectionType.BETA, MapSectionType.ALPHA, MapSectionType.GAMMA, MapSectionType.DELTA};
      Object placeholder = null;
      MapSectionType type = (MapSectionType)ArrayUtil.lookup(types, typeId, -1794137884);
      WorldMapSectionApi section;
      switch(type.index * 323961761) {
      case 0:
         section = new WorldMapSectionData();
         break;
      case 1:
         section = new WorldMapSection2();
         break;
      case 2:
         section = new InventoryState();
         break;
      case 3:
         section = new WorldMapSection();
         break;
      default:
         throw new IllegalStateException("");
      }

      ((WorldMapSectionApi)section).readDataE(buffer, (byte)-85);
      return (WorldMapSectionApi)section;
   }

   /**
    * True as soon as any section's containsPlaneXY accepts the point, and false for an empty list.
    * No region-bound check is made first.
    */
   public boolean hasTileAt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1591373200));

      return true;
   }

   /**
    * Same first-match scan as getTilesAt. hasTileAtAlt, isTileAtAlt and hasTileAtTwo repeat the
    * boolean form of hasTileAt.
    */
   public int[] getTilesAtAlt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1220146968));

      return section.toWorldCoordsChecked(plane, x, y, 1808773244);
   }

   public boolean hasTileAtAlt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1909673752));

      return true;
   }

   public boolean isTileAtAlt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1832642161));

      return true;
   }

   /**
    * Reads origin.x through -10786693. getOriginPlane and getOriginXAltTwo return the same value.
    */
   public int getOriginXAlt(byte dummy) {
      try {
         return this.origin.x * -10786693;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.as(" + ')');
      }
   }

   public TilePosition getOriginCopyAlt() {
      return new TilePosition(this.origin);
   }

   public int getOriginYAlt() {
      return this.origin.plane * 1559901275;
   }

   public int[] getTileDataAlt(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1595474399));

      return section.toWorldCoordsChecked(plane, x, y, -723603493);
   }

   public boolean hasTileAtTwo(int plane, int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsPlaneXY(plane, x, y, -1454386094));

      return true;
   }

   /**
    * Returns getTileAt from the first section whose containsXY accepts x and y, or null when none
    * does. Plane and region bounds play no part.
    */
   public TilePosition getOriginFor(int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsXY(x, y, 1952528269));

      return section.getTileAt(x, y, -2132843486);
   }

   int getBaseYValue() {
      return this.baseY * -1898711907;
   }

   /**
    * Hands this area to every section's clipBoundsChecked with no dummy check, as
    * notifyElementsChanged does when given 2.
    */
   void notifyElementsLoaded() {
      Iterator iterator = this.elements.iterator();

      while(iterator.hasNext()) {
         WorldMapSectionApi section = (WorldMapSectionApi)iterator.next();
         section.clipBoundsChecked(this, -965756615);
      }

   }

   void notifyElementsUnloaded() {
      Iterator iterator = this.elements.iterator();

      while(iterator.hasNext()) {
         WorldMapSectionApi section = (WorldMapSectionApi)iterator.next();
         section.clipBoundsChecked(this, -1158222323);
      }

   }

   public int getMaxRegionYAlt(byte dummy) {
      try {
         return this.maxRegionY * 826375877;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.au(" + ')');
      }
   }

   public int getIdAlt() {
      return this.id * 690063147;
   }

   public int getIdAltTwo() {
      return this.id * 690063147;
   }

   public String getInternalNameAltTwo() {
      return this.internalName;
   }

   public int getIdAltThree() {
      return this.id * 690063147;
   }

   public boolean isMembersAlt() {
      return this.members;
   }

   public boolean isMembersAltTwo() {
      return this.members;
   }

   public String getDisplayNameAlt() {
      return this.displayName;
   }

   public String getDisplayNameAltTwo() {
      return this.displayName;
   }

   public String getInternalNameAlt() {
      return this.internalName;
   }

   public String getDisplayNameAltThree() {
      return this.displayName;
   }

   /**
    * Reads the same layout as readFromBuffer, passing any RuntimeException to
    * ExceptionWrapper.wrap. A dummy of 1 throws IllegalStateException whenever the members byte is
    * 1, so callers pass another value.
    */
   public void readFromBufferChecked(Buffer buffer, int areaId, byte dummy) {
      try {
         this.id = areaId * -1868759165;
         this.displayName = buffer.readString((byte)-1);
         this.internalName = buffer.readString((byte)-1);
         this.origin = new TilePosition(buffer.readInt((byte)69));
         this.baseX = buffer.readInt((byte)99) * 1547110101;
         this.baseY = buffer.readInt((byte)127) * -2047200843;
         buffer.readUnsignedByte(-418560406);
         boolean membersFlag;
         if(buffer.readUnsignedByte(1967228128) == 1) {
            if(dummy == 1) {
               throw new IllegalStateException();
            }

            membersFlag = true;
         } else {
            membersFlag = false;
         }

         this.members = membersFlag;
         this.plane = buffer.readUnsignedByte(-716101477) * -351829087;
         int sectionCount = buffer.readUnsignedByte(1804469576);
         this.elements = new LinkedList();

         for(int index = 0; index < sectionCount; ++index) {
            WorldMapSectionApi section = this.readElement(buffer, -591962583);
            this.elements.add(section);
         }

         this.notifyElementsChanged((byte)2);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ak(" + ')');
      }
   }

   /**
    * Same byte layout and same final notifyElementsChanged call as readFromBuffer.
    */
   public void readFromBufferAlt(Buffer buffer, int areaId) {
      this.id = areaId * -1868759165;
      this.displayName = buffer.readString((byte)0xffffffff);
      this.internalName = buffer.readString((byte)0xffffffff);
      this.origin = new TilePosition(buffer.readInt((byte)105));
      this.baseX = buffer.readInt((byte)87) * 1547110101;
      this.baseY = buffer.readInt((byte)70) * -2047200843;
      buffer.readUnsignedByte(1686587431);
      this.members = buffer.readUnsignedByte(1744575247) == 1;
      this.plane = buffer.readUnsignedByte(-186317784) * -351829087;
      int sectionCount = buffer.readUnsignedByte(-94872930);
      this.elements = new LinkedList();

      for(int index = 0; index < sectionCount; ++index) {
         WorldMapSectionApi section = this.readElement(buffer, -623292900);
         this.elements.add(section);
      }

      this.notifyElementsChanged((byte)2);
   }

   int getBaseXAlt() {
      return this.baseX * 281281149;
   }

   int getBaseXAltTwo() {
      return this.baseX * 281281149;
   }

   int getBaseYAlt() {
      return this.baseY * -1898711907;
   }

   public int getPlaneAlt() {
      return this.plane * 80945249;
   }

   /**
    * Same region-box test followed by section scan as containsPoint, without the dummy check. For
    * example, y 130 gives region 2.
    */
   public boolean isInsideRegion(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if(regionX >= this.minRegionX * -2101235529 && regionX <= this.maxRegionX * -1275841169) {
         if(regionY >= this.minRegionY * 471299443 && regionY <= this.maxRegionY * 826375877) {
            Iterator iterator = this.elements.iterator();

            WorldMapSectionApi section;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               section = (WorldMapSectionApi)iterator.next();
            } while(!section.containsXY(x, y, 1922415884));

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * The dummy must be 4, or IllegalStateException is thrown once there is a section to check. An
    * empty list still returns null before the check.
    */
   public TilePosition getCoordAt(int x, int y, byte dummy) {
      try {
         Iterator iterator = this.elements.iterator();

         WorldMapSectionApi section;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            if(dummy != 4) {
               throw new IllegalStateException();
            }

            section = (WorldMapSectionApi)iterator.next();
         } while(!section.containsXY(x, y, 1460062086));

         if(dummy != 4) {
            throw new IllegalStateException();
         } else {
            return section.getTileAt(x, y, -2141859493);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.aa(" + ')');
      }
   }

   /**
    * A dummy of 1924775019 throws once there is a section to check; any other value gives the
    * plain first-match answer.
    */
   public boolean hasElementAt(int plane, int x, int y, int dummy) {
      try {
         Iterator iterator = this.elements.iterator();

         WorldMapSectionApi section;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            if(dummy == 1924775019) {
               throw new IllegalStateException();
            }

            section = (WorldMapSectionApi)iterator.next();
         } while(!section.containsPlaneXY(plane, x, y, -1685132689));

         if(dummy == 1924775019) {
            throw new IllegalStateException();
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.aj(" + ')');
      }
   }

   public int getMaxRegionXAlt() {
      return this.maxRegionX * -1275841169;
   }

   public int getMaxRegionXAltTwo() {
      return this.maxRegionX * -1275841169;
   }

   public int getMinRegionYAlt() {
      return this.minRegionY * 471299443;
   }

   public int getMaxRegionYAltTwo() {
      return this.maxRegionY * 826375877;
   }

   public TilePosition getOriginAtTile(int x, int y) {
      Iterator iterator = this.elements.iterator();

      WorldMapSectionApi section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSectionApi)iterator.next();
      } while(!section.containsXY(x, y, 1520697211));

      return section.getTileAt(x, y, -2141882794);
   }

   public int getOriginPlane() {
      return this.origin.x * -10786693;
   }

   public int getOriginXAltTwo() {
      return this.origin.x * -10786693;
   }

   public int getOriginIdValue() {
      return this.origin.plane * 1559901275;
   }

   public int getOriginIdAlt() {
      return this.origin.plane * 1559901275;
   }

   public int getOriginIdAltTwo() {
      return this.origin.plane * 1559901275;
   }

   public boolean isInsideRegionAlt(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if(regionX >= this.minRegionX * -2101235529 && regionX <= this.maxRegionX * -1275841169) {
         if(regionY >= this.minRegionY * 471299443 && regionY <= this.maxRegionY * 826375877) {
            Iterator iterator = this.elements.iterator();

            WorldMapSectionApi section;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               section = (WorldMapSectionApi)iterator.next();
            } while(!section.containsXY(x, y, 1774127987));

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public int getOriginIdAltThree() {
      return this.origin.plane * 1559901275;
   }

   public int getOriginXAltThree() {
      return this.origin.y * 1268210065;
   }

   public int getOriginXAltFour() {
      return this.origin.y * 1268210065;
   }

   public String getInternalNameAltThree() {
      return this.internalName;
   }

   public int getOriginIdAltFour() {
      return this.origin.plane * 1559901275;
   }

   public TilePosition getOriginCopyTwo() {
      return new TilePosition(this.origin);
   }

   /**
    * Subtracts 512 with no range check: 600 becomes 88 and 100 becomes -412.
    */
   public static int toLocalCoord(int value, byte dummy) {
      try {
         return value + -512;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.aj(" + ')');
      }
   }

   /**
    * Builds a WorldPoint from the origin's getX, getY and getPlane. It returns null rather than
    * failing when no load has set the origin.
    */
   public WorldPoint getOrigin() {
      RSCoord rsOrigin = this.getRSOrigin();
      return rsOrigin == null?null:new WorldPoint(rsOrigin.getX(), rsOrigin.getY(), rsOrigin.getPlane());
   }

   public RSCoord getRSOrigin() {
      return this.origin;
   }

   /**
    * Passes the one dummy value containsPoint accepts, so the region check and the section scan
    * run without throwing.
    */
   public boolean surfaceContainsPosition(int x, int y) {
      return this.containsPoint(x, y, 1271677403);
   }

   /**
    * Passes 4, the only value for which getCoordAt does not throw.
    */
   @Override
   public RSCoord coord(int x, int y) {
      return this.getCoordAt(x, y, (byte)4);
   }

   /**
    * Returns the lower X region bound through the same factor that containsPoint uses.
    */
   @Override
   public int getRegionLowX() {
      return this.getMinRegionX((byte)50);
   }

   /**
    * Returns the lower Y region bound through the same factor that containsPoint uses.
    */
   @Override
   public int getRegionLowY() {
      return this.getMinRegionY(-904405536);
   }
}
