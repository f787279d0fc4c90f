package unnamed;

import java.awt.Component;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class RouteStrategy2 implements RSRouteStrategy {
   public int startX;

   public int startY;

   public int endX;

   public int endY;

   protected abstract boolean canStep(int x, int y, int size, CollisionMap collisionMap);

   static void removeInputListeners(Component component, int check) {
      try {
         component.removeMouseListener(LayoutState.inputListener);
         component.removeMouseMotionListener(LayoutState.inputListener);
         component.removeFocusListener(LayoutState.inputListener);
         LayoutState.idleCycles = 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jp.ak(" + ')');
      }
   }

   protected abstract boolean canStepDiagonal(int x, int y, int size, CollisionMap collisionMap);

   protected abstract boolean canMoveTo(int x, int y, int size, CollisionMap collisionMap, int check);

   public static void setClientVar(Actor3 target, int index, int value, int check) {
      try {
         target.appearance.values[index] = value;
         target.appearance.notifyChanged(1183051960);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jp.bd(" + ')');
      }
   }

   protected RouteStrategy2() {
   }
}
