/*
 * A Callable that rebuilds one CurveSampler and stores it in a two-dimensional table owned by a
 * HealthBarDefinition. call() and the four assignTile variants do the same work. Each one rebuilds
 * the sampler, picks primaryTiles when kind is ShapeType.SHAPE_1 and secondaryTiles otherwise,
 * then writes the sampler at the row given by index and the column given by the overlay type's
 * slot. All return null. spawnEffect is a separate static that forwards a menu action's fields to
 * Renderer.emitEffect.
 */
package unnamed;

import java.util.concurrent.Callable;

public class PendingTileTask implements Callable {
   final HealthBarDefinition owner;
   final ShapeType kind;
   final OverlayType overlayType;
   final int index;
   final CurveSampler tile;

   public Object assignTile() {
      this.tile.rebuildChecked(-2057667093);

      CurveSampler[][] tiles;
      if (ShapeType.SHAPE_1 == this.kind) {
         tiles = this.owner.primaryTiles;
      } else {
         tiles = this.owner.secondaryTiles;
      }

      // The rebuild runs before the store, so a sampler placed by this task has already been
      // rebuilt. Two tasks with the same index, kind and slot write the same cell, and the later
      // one wins.
      tiles[this.index * 106186067][this.overlayType.getSlotAlt(1908033452)] = this.tile;
      return null;
   }

   @Override
   public Object call() {
      try {
         // The body matches assignTile; only here are runtime failures wrapped with a location tag
         // before rethrowing.
         this.tile.rebuildChecked(2026297561);

         CurveSampler[][] tiles;
         if (ShapeType.SHAPE_1 == this.kind) {
            tiles = this.owner.primaryTiles;
         } else {
            tiles = this.owner.secondaryTiles;
         }

         tiles[this.index * 106186067][this.overlayType.getSlotAlt(1894055301)] = this.tile;
         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.call(" + ')');
      }
   }

   public Object assignTileB() {
      this.tile.rebuildChecked(-1098576302);

      CurveSampler[][] tiles;
      if (ShapeType.SHAPE_1 == this.kind) {
         tiles = this.owner.primaryTiles;
      } else {
         tiles = this.owner.secondaryTiles;
      }

      tiles[this.index * 106186067][this.overlayType.getSlotAlt(2110628101)] = this.tile;
      return null;
   }

   PendingTileTask(HealthBarDefinition owner, CurveSampler tile, ShapeType kind, OverlayType overlayType, int index) {
      this.owner = owner;
      this.tile = tile;
      this.kind = kind;
      this.overlayType = overlayType;
      // The index is stored multiplied by a constant and read back as index * 106186067 when
      // choosing the row.
      this.index = -1766045989 * index;
   }

   public Object assignTileC() {
      this.tile.rebuildChecked(-751896140);

      CurveSampler[][] tiles;
      if (ShapeType.SHAPE_1 == this.kind) {
         tiles = this.owner.primaryTiles;
      } else {
         tiles = this.owner.secondaryTiles;
      }

      tiles[this.index * 106186067][this.overlayType.getSlotAlt(2008001067)] = this.tile;
      return null;
   }

   public Object assignTileD() {
      this.tile.rebuildChecked(-1446826701);

      CurveSampler[][] tiles;
      if (ShapeType.SHAPE_1 == this.kind) {
         tiles = this.owner.primaryTiles;
      } else {
         tiles = this.owner.secondaryTiles;
      }

      tiles[this.index * 106186067][this.overlayType.getSlotAlt(1952943330)] = this.tile;
      return null;
   }

   /**
    * Does nothing for a null effect. Otherwise the guard must be below -789558974 or
    * IllegalStateException is thrown; each numeric field of the action is passed multiplied by its
    * constant, together with option, target and the origin coordinates.
    */
   static final void spawnEffect(TempMenuAction effect, int originX, int originY, int guard) {

      try {
         if (effect != null) {
            if (guard >= -789558974) {
               throw new IllegalStateException();
            }


            Renderer.emitEffect(1945940723 * effect.param0, effect.param1 * 1142179225, effect.opcode * -582057783, effect.identifier * 1246959339, effect.itemId * 1490913279, effect.flags * 1628070977, effect.option, effect.target, originX, originY,
                    (byte) 30);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fy.lm(" + ')');
      }
   }
}
