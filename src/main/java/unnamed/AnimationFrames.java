package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class AnimationFrames extends BaseDefinition implements RSFrames {
   public static final int FORTY_THREE = 43;

   public static final int FIVE_THOUSAND = 5000;

   AnimationFrameSet[] frames;

   public static final String EMPTY = "";

   static final int THIRTY_ONE = 31;

   protected static final int TWO_HUNDRED_FIFTY_SIX = 256;

   public AnimationFrames(Archive frameArchive, Archive skeletonArchive, int groupId, boolean skeletonAsGroup) {
      LinkedQueue skeletons = new LinkedQueue();
      this.frames = new AnimationFrameSet[frameArchive.entryMode(groupId, -409600127)];
      int[] fileIds = frameArchive.getCachedEntry(groupId, -1981512359);

      for(int index = 0; index < fileIds.length; ++index) {
         byte[] data = frameArchive.getFile(groupId, fileIds[index], -1729366556);
         Skeleton skeleton = null;
         // the first two bytes of a frame file hold the id of its skeleton
         int skeletonId = (data[0] & 255) << 8 | data[1] & 255;
         Skeleton loaded = (Skeleton)skeletons.first();

         while(loaded != null) {
            if(loaded.id * 215908835 == skeletonId) {
               skeleton = loaded;
               break;
            }

            loaded = (Skeleton)skeletons.next();
         }

         if(null == skeleton) {
            byte[] skeletonData;
            if(skeletonAsGroup) {
               skeletonData = skeletonArchive.getFile(0, skeletonId, (byte)82);
            } else {
               skeletonData = skeletonArchive.getFile(skeletonId, 0, (byte)58);
            }

            skeleton = new Skeleton(skeletonId, skeletonData);
            skeletons.add(skeleton);
         }

         this.frames[fileIds[index]] = new AnimationFrameSet(data, skeleton);
      }

   }

   public boolean isLooped(int index, byte check) {
      try {
         return this.frames[index].showing;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jl.ak(" + ')');
      }
   }

   static int getOverlayRgb(int overlayId, int defaultRgb, int check) {
      try {
         FloorOverlay cached = (FloorOverlay)FloorOverlay.cache.get(overlayId);
         FloorOverlay loaded;
         if(null != cached) {
            if(check == 1100923045) {
               throw new IllegalStateException();
            }

            loaded = cached;
         } else {
            byte[] data = FloorOverlay.overlayLoader.getFile(4, overlayId, 737109201);
            loaded = new FloorOverlay();
            if(data != null) {
               if(check == 1100923045) {
                  throw new IllegalStateException();
               }

               loaded.decodeAll(new Buffer(data), overlayId, (byte)8);
            }

            loaded.updateHsl(1358701672);
            FloorOverlay.cache.put(loaded, overlayId);
         }

         FloorOverlay overlay = loaded;
         if(overlay == null) {
            if(check == 1100923045) {
               throw new IllegalStateException();
            } else {
               return defaultRgb;
            }
         } else if(448604885 * overlay.secondaryRgb >= 0) {
            if(check == 1100923045) {
               throw new IllegalStateException();
            } else {
               int hsl = SceneLocLoader.packCoordinates(776889423 * overlay.primaryHsl, -983409521 * overlay.hueShift, overlay.lightnessShift * 311593259);
               int paletteIndex = SceneLocLoader.scaleHslLightness(hsl, 96, -1965308881);
               return Projection.colorPalette[paletteIndex] | -16777216;
            }
         } else if(348384781 * overlay.textureId >= 0) {
            // take the colour from the texture
            int hsl = Projection.renderer.scene.getTextureColor(348384781 * overlay.textureId, -1300716986);
            int paletteIndex = SceneLocLoader.scaleHslLightness(hsl, 96, -2006385344);
            return Projection.colorPalette[paletteIndex] | -16777216;
         } else if(16711935 == -1508869635 * overlay.primaryRgb) {
            return defaultRgb;
         } else {
            int hsl = SceneLocLoader.packCoordinates(-2000576281 * overlay.hue, overlay.saturation * -258030593, overlay.lightness * -216947469);
            int paletteIndex = SceneLocLoader.scaleHslLightness(hsl, 96, -1732534871);
            return Projection.colorPalette[paletteIndex] | -16777216;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jl.ak(" + ')');
      }
   }

   @Override
   public RSAnimation[] getFrames() {
      return this.frames;
   }
}
