package unnamed;

import net.runelite.rs.api.RSSkeleton;

public class Skeleton extends Node2 implements RSSkeleton {
   int id;

   static String cacheName;

   public static final int FLAG_ONE = 1;

   public static final int FLAG_FIVE = 5;

   int[] types;

   int[][] list;

   FrameSet extraData;

   public static final int FLAG_TWO = 2;

   int frameCount;

   public FrameSet getExtraDataAt(int check) {
      try {
         return this.extraData;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.al(" + ')');
      }
   }

   public Skeleton(int id, byte[] data) {
      this.id = 3197899 * id;
      Buffer buffer = new Buffer(data);
      this.frameCount = buffer.readUnsignedByte(30904122) * -1124124113;
      this.types = new int[this.frameCount * 415648975];
      this.list = new int[this.frameCount * 415648975][];

      int index;
      for(index = 0; index < this.frameCount * 415648975; ++index) {
         this.types[index] = buffer.readUnsignedByte(-1246368347);
      }

      for(index = 0; index < this.frameCount * 415648975; ++index) {
         this.list[index] = new int[buffer.readUnsignedByte(1663838539)];
      }

      for(index = 0; index < this.frameCount * 415648975; ++index) {
         for(int entry = 0; entry < this.list[index].length; ++entry) {
            this.list[index][entry] = buffer.readUnsignedByte(-254950709);
         }
      }

      // optional trailing block
      if(buffer.position * 88109315 < buffer.data.length) {
         int length = buffer.readUnsignedShort(-1227841803);
         if(length > 0) {
            this.extraData = new FrameSet(buffer, length);
         }
      }

   }

   public int getSize() {
      return this.frameCount * 415648975;
   }

   public int getLength(int check) {
      try {
         return this.frameCount * 415648975;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.ak(" + ')');
      }
   }

   public FrameSet getExtraData() {
      return this.extraData;
   }

   public static int nextPowerOfTwo(int value, int check) {
      try {
         --value;
         value |= value >>> 1;
         value |= value >>> 2;
         value |= value >>> 4;
         value |= value >>> 8;
         value |= value >>> 16;
         return value + 1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.aa(" + ')');
      }
   }

   public static void clearCaches(int check) {
      try {
         LocationDef.cache.clear();
         LocationDef.rawModelCache.clear();
         LocationDef.modelCache.clear();
         LocationDef.entityCache.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jn.ae(" + ')');
      }
   }

   @Override
   public int getCount() {
      return this.frameCount * 415648975;
   }

   @Override
   public int[] getTypes() {
      return this.types;
   }

   @Override
   public int[][] getList() {
      return this.list;
   }
}
