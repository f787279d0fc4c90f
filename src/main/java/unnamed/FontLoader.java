/*
 * Turns font descriptors into decoded Model2 objects and remembers each success in fontCache for
 * reuse. For each font not yet cached, its name is looked up in fallbackArchive and
 * SpriteLoader.loadSpriteSheet runs for the resulting group and file. The same ids then fetch data
 * bytes from fontsArchive, and the Model2 is built from those bytes plus shared static arrays,
 * which are then cleared. loadFonts, loadFontsUncached and load follow this one path, with load
 * also taking a check value. Each returns a fresh map holding only the fonts cached or loaded in
 * that call.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class FontLoader implements RSFonts {

   /**
    * Keyed by the MenuState2 descriptor itself; only successful loads go in, so a font that failed
    * is tried again on every later call.
    */
   HashMap fontCache;
   Archive fontsArchive;

   static int[] sharedIndices;


   Archive fallbackArchive;

   /**
    * A font is missing from the returned map if its name was not found, its sprite sheet did not
    * load, or fontsArchive had no data for it. A descriptor repeated in the array is loaded once,
    * and its second occurrence hits fontCache. A null element throws when its name is read.
    */
   public HashMap loadFonts(MenuState2[] fonts) {
      HashMap cachedFonts = new HashMap();
      MenuState2[] fontList = fonts;
      for(int i = 0; i < fontList.length; ++i) {
         MenuState2 font = fontList[i];
         if(this.fontCache.containsKey(font)) {
            cachedFonts.put(font, this.fontCache.get(font));
        } else {
           Archive fontsZipArchive = this.fallbackArchive;
           Archive fontsArchive = this.fontsArchive;
           String name = font.name;

           boolean decoded = fontsZipArchive.tryLoadFile(name, "", 1189634521);

            Model2 handle = null;
            if (decoded) {
               // The group and file ids come from fallbackArchive but are used on both archives,
               // so a font must sit at the same ids in each.
               int groupId = fontsZipArchive.getGroupId(name, (byte) -24);
               int fileId = fontsZipArchive.getFileId(groupId, "", 245681806);
               // Only a true result here leads to reading fontsArchive and the static sprite
               // arrays.
               if (SpriteLoader.loadSpriteSheet(
                       fontsZipArchive, groupId, fileId
               )) {
                  byte[] data = fontsArchive.getFile(groupId, fileId, -926954124);
                  if (data != null) {
                     // the decoded sprite data is handed over and then cleared
                     handle = new Model2(
                             data,
                             SpriteLoader.offsetX,
                             SpriteLoader.offsetY,
                             SpriteLoader.widths,
                             SpriteLoader.heights,
                             UrlRequest.sharedBuffer,
                             CacheIndex.pixelData
                     );
                     // The statics are cleared only after the Model2 constructor has received
                     // them; clearing them first would pass nulls.
                     SpriteLoader.offsetX = null;
                     SpriteLoader.offsetY = null;
                     SpriteLoader.widths = null;
                     SpriteLoader.heights = null;
                     UrlRequest.sharedBuffer = null;
                     CacheIndex.pixelData = (byte[][])null;
                  }
               }
            }

            Model2 decoded2 = handle;

            if (decoded2 != null) {
                // Only a non-null handle is cached, which keeps failures out of fontCache.
                this.fontCache.put(font, decoded2);
                cachedFonts.put(font, decoded2);
            }
        }
      }

      return cachedFonts;
   }

   public FontLoader(Archive fontsZipArchive, Archive fontArchive) {
      this.fallbackArchive = fontsZipArchive;
      this.fontsArchive = fontArchive;
      this.fontCache = new HashMap();
   }

   /**
    * Reads and fills fontCache exactly as loadFonts does, building a new result map for each call.
    */
   public HashMap loadFontsUncached(MenuState2[] fonts) {
      HashMap cachedFonts = new HashMap();
      MenuState2[] fontList = fonts;
      for(int i = 0; i < fontList.length; ++i) {
         MenuState2 font = fontList[i];
         if(this.fontCache.containsKey(font)) {
            cachedFonts.put(font, this.fontCache.get(font));
        } else {
           Archive fontsZipArchive = this.fallbackArchive;
           Archive fontsArchive = this.fontsArchive;
           String name = font.name;

           boolean decoded = fontsZipArchive.tryLoadFile(name, "", 1189634521);

            Model2 handle = null;
            if (decoded) {
               int groupId = fontsZipArchive.getGroupId(name, (byte) 105);
               int fileId = fontsZipArchive.getFileId(groupId, "", -1665091798);
               if (SpriteLoader.loadSpriteSheet(
                       fontsZipArchive, groupId, fileId
               )) {
                  byte[] data = fontsArchive.getFile(groupId, fileId, 88940188);
                  if (data != null) {
                     handle = new Model2(
                             data,
                             SpriteLoader.offsetX,
                             SpriteLoader.offsetY,
                             SpriteLoader.widths,
                             SpriteLoader.heights,
                             UrlRequest.sharedBuffer,
                             CacheIndex.pixelData
                     );
                     SpriteLoader.offsetX = null;
                     SpriteLoader.offsetY = null;
                     SpriteLoader.widths = null;
                     SpriteLoader.heights = null;
                     UrlRequest.sharedBuffer = null;
                     CacheIndex.pixelData = (byte[][])null;
                  }
               }
            }

            Model2 decoded2 = handle;

            if (decoded2 != null) {
                this.fontCache.put(font, decoded2);
                cachedFonts.put(font, decoded2);
            }
        }
      }

      return cachedFonts;
   }

   /**
    * With check equal to -411117179, this behaves like loadFonts. Any other value throws
    * IllegalStateException when a font fails the name or sprite-sheet step, or loads and is about
    * to be cached. Cache hits and a null result from fontsArchive pass without the check.
    */
   public HashMap load(MenuState2[] fonts, int check) {
      try {
         HashMap cachedFonts = new HashMap();
         MenuState2[] fontList = fonts;

         for(int i = 0; i < fontList.length; ++i) {
            MenuState2 font = fontList[i];
            if(this.fontCache.containsKey(font)) {
               cachedFonts.put(font, this.fontCache.get(font));
           } else {
              Archive fontsZipArchive = this.fallbackArchive;
              Archive fontsArchive = this.fontsArchive;
              String name = font.name;

              boolean decoded = fontsZipArchive.tryLoadFile(name, "", 1189634521);

               Model2 handle = null;
               if (decoded) {
                  int groupId = fontsZipArchive.getGroupId(name, (byte) 70);
                  int fileId = fontsZipArchive.getFileId(groupId, "", -1775347572);
                  if (SpriteLoader.loadSpriteSheet(
                          fontsZipArchive, groupId, fileId
                  )) {
                     byte[] data = fontsArchive.getFile(groupId, fileId, -1685041548);
                     if (data != null) {
                        handle = new Model2(
                                data,
                                SpriteLoader.offsetX,
                                SpriteLoader.offsetY,
                                SpriteLoader.widths,
                                SpriteLoader.heights,
                                UrlRequest.sharedBuffer,
                                CacheIndex.pixelData
                        );
                        SpriteLoader.offsetX = null;
                        SpriteLoader.offsetY = null;
                        SpriteLoader.widths = null;
                        SpriteLoader.heights = null;
                        UrlRequest.sharedBuffer = null;
                        CacheIndex.pixelData = (byte[][])null;
                     }
                  } else if (check != -411117179) {
                     throw new IllegalStateException();
                  }
               } else if (check != -411117179) {
                  throw new IllegalStateException();
               }

               Model2 decoded2 = handle;

               if (decoded2 != null) {
                  if (check != -411117179) {
                     throw new IllegalStateException();
                  }
                  this.fontCache.put(font, decoded2);
                  cachedFonts.put(font, decoded2);
               }
           }
        }

         return cachedFonts;
      } catch (RuntimeException e) {
         // Runtime failures, including those IllegalStateExceptions, are rethrown through
         // ExceptionWrapper.wrap with a short tag.
         throw ExceptionWrapper.wrap(e, "tz.ak(" + ')');
      }
   }
}
