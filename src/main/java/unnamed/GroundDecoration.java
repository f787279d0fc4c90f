package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorDecoration;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

public final class GroundDecoration implements RSFloorDecoration, TileObject {
   int z;

   public static final int EIGHT = 8;

   int x;

   public Renderable renderable;

   public long hash;

   int y;

   public static final int SEVENTEEN_NINETY_TWO = 1792;

   int config;

   public int groundObjectPlane;

   public RSObjectComposition transformedFloorDecoration;

   GroundDecoration() {
   }

   static final int getSmoothedHeight(int tileX, int tileY, int check) {
      try {
         int corners = NameComparator.hashSeed(tileX - 1, tileY - 1, -166924155) + NameComparator.hashSeed(1 + tileX, tileY - 1, -166924155) + NameComparator.hashSeed(tileX - 1, tileY + 1, -166924155) + NameComparator.hashSeed(1 + tileX, 1 + tileY, -166924155);
         int sides = NameComparator.hashSeed(tileX - 1, tileY, -166924155) + NameComparator.hashSeed(tileX + 1, tileY, -166924155) + NameComparator.hashSeed(tileX, tileY - 1, -166924155) + NameComparator.hashSeed(tileX, 1 + tileY, -166924155);
         int center = NameComparator.hashSeed(tileX, tileY, -166924155);
         return corners / 16 + sides / 8 + center / 4;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.ax(" + ')');
      }
   }

   static int runScriptOp(int opcode, Script script, boolean isScript, int check) {
      try {
         if(3500 == opcode) {
            int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.flagStore.hasFlag(value, -1972060487)?1:0;
            return 1;
         } else if(opcode == 3501) {
            if(check != 418571588) {
               throw new IllegalStateException();
            } else {
               int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.flagStore.isFlagEnabled(value, 270086768)?1:0;
               return 1;
            }
         } else if(3502 == opcode) {
            if(check != 418571588) {
               throw new IllegalStateException();
            } else {
               int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               int[] stack = ScriptVars.intStack;
               int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
               int result;
               if(client.flagStore.isFlagSet(value, -1949899525)) {
                  if(check != 418571588) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               stack[slot] = result;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jm.bo(" + ')');
      }
   }

   public int getPlane() {
      return this.groundObjectPlane;
   }

   @Override
   public void setPlane(int groundObjectPlane) {
      this.groundObjectPlane = groundObjectPlane;
   }

   @Override
   public RSModel getModel() {
      RSRenderable renderable = this.getRenderable();
      if(renderable == null) {
         return null;
      } else if(renderable instanceof Model) {
         return (RSModel)renderable;
      } else {
         return renderable.getModel();
      }
   }

   public Shape getConvexHull() {
      RSModel model = this.getModel();
      if(model == null) {
         return null;
      } else {
         int tileHeight = Perspective.getTileHeight(NamedEntry.clientRef, new LocalPoint(this.getX(), this.getY()), ((RSClient)NamedEntry.clientRef).getPlane());
         Shape hull = model.getConvexHull(this.getX(), this.getY(), 0, tileHeight);
         return hull;
      }
   }

   public Shape getClickbox() {
      return Perspective.getClickbox(NamedEntry.clientRef, this.getModel(), 0, this.getX(), this.getY(), this.getZ());
   }

   public WorldPoint getWorldLocation() {
      if((Object)this instanceof RSGameObject) {
         RSGameObject object = (RSGameObject)(Object)this;
         int startX = object.getStartX();
         int startY = object.getStartY();
         int width = object.getEndX() - startX;
         int height = object.getEndY() - startY;
         return WorldPoint.fromScene(NamedEntry.clientRef, startX + width / 2, startY + height / 2, this.getPlane());
      } else {
         return WorldPoint.fromLocal(NamedEntry.clientRef, this.getX(), this.getY(), this.getPlane());
      }
   }

   public WorldArea getWorldArea() {
      if((Object)this instanceof RSGameObject) {
         RSGameObject object = (RSGameObject)(Object)this;
         WorldArea area = object.getWorldArea();
         return area;
      } else {
         return WorldArea.createAreaAround(this.getWorldLocation(), 0);
      }
   }

   public LocalPoint getLocalLocation() {
      return new LocalPoint(this.getX(), this.getY());
   }

   public Point getCanvasLocation() {
      return this.getCanvasLocation(0);
   }

   public Point getCanvasLocation(int zOffset) {
      return Perspective.localToCanvas(NamedEntry.clientRef, this.getLocalLocation(), this.getPlane(), zOffset);
   }

   public Polygon getCanvasTilePoly() {
      int sizeX = 1;
      int sizeY = 1;
      if((Object)this instanceof RSGameObject) {
         RSGameObject object = (RSGameObject)(Object)this;
         sizeX = object.sizeX();
         sizeY = object.sizeY();
      }

      return Perspective.getCanvasTileAreaPoly(NamedEntry.clientRef, this.getLocalLocation(), sizeX, sizeY, this.getPlane(), 0);
   }

   public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
      return Perspective.getCanvasTextLocation(NamedEntry.clientRef, graphics, this.getLocalLocation(), text, zOffset);
   }

   public Point getMinimapLocation() {
      return Perspective.localToMinimap(NamedEntry.clientRef, this.getLocalLocation());
   }

   public ObjectComposition getTransformedComposition() {
      return this.transformedFloorDecoration;
   }

   public void setTransformedComposition(ObjectComposition composition) {
      this.transformedFloorDecoration = (RSObjectComposition)composition;
   }

   public int getId() {
      return (int)(this.getHash() >>> 17 & 4294967295L);
   }

   public int getActualId() {
      ObjectComposition composition = this.getTransformedComposition();
      return composition == null?this.getId():composition.getId();
   }

   public Point menuPoint() {
      if((Object)this instanceof GameObject) {
         GameObject object = (GameObject)(Object)this;
         return object.getSceneMinLocation();
      } else {
         return new Point(this.getLocalLocation().getSceneX(), this.getLocalLocation().getSceneY());
      }
   }

   public String getName() {
      RSObjectComposition composition = (RSObjectComposition)this.getTransformedComposition();
      return composition == null?"null":Text.sanitize(composition.getName());
   }

   public String[] getActions() {
      RSObjectComposition composition = (RSObjectComposition)this.getTransformedComposition();
      if(composition == null) {
         return null;
      } else {
         String[] actions = new String[composition.getActions().length];

         for(int index = 0; index < actions.length; ++index) {
            actions[index] = Text.sanitize(composition.getActions()[index]);
         }

         return actions;
      }
   }

   public int getActionOpcode(int action) {
      switch(action) {
      case 0:
         return MenuAction.GAME_OBJECT_FIRST_OPTION.getId();
      case 1:
         return MenuAction.GAME_OBJECT_SECOND_OPTION.getId();
      case 2:
         return MenuAction.GAME_OBJECT_THIRD_OPTION.getId();
      case 3:
         return MenuAction.GAME_OBJECT_FOURTH_OPTION.getId();
      case 4:
         return MenuAction.GAME_OBJECT_FIFTH_OPTION.getId();
      default:
         throw new IllegalArgumentException("action = " + action);
      }
   }

   public void interact(int action) {
      this.interact(this.getId(), this.getActionOpcode(action));
   }

   public void interact(int identifier, int opcode, int param0, int param1) {
      ((RSClient)NamedEntry.clientRef).interact(this.getMenu(identifier, opcode, param0, param1));
   }

   public Point getClickPoint() {
      return (Object)this instanceof GameObject?Randomizer.getRandomPointIn(((RSGameObject)(Object)this).getRenderable().getCachedBounds()):Randomizer.getRandomPointIn(this.getCanvasTilePoly().getBounds());
   }

   public void interact(int identifier, int opcode) {
      this.interact(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
   }

   public long getTag() {
      return this.getHash();
   }

   public MenuAutomated getMenu(int action) {
      return this.getMenu(this.getId(), this.getActionOpcode(action));
   }

   public MenuAutomated getMenu(int identifier, int opcode) {
      return this.getMenu(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
   }

   public int getZ() {
      return this.z * -2036021473;
   }

   public int getX() {
      return this.x * 1144628483;
   }

   public int getY() {
      return this.y * 907849081;
   }

   public RSRenderable getRenderable() {
      return this.renderable;
   }

   public long getHash() {
      return this.hash * 3445693261772232823L;
   }

   public int getConfig() {
      return this.config * -1918367719;
   }
}
