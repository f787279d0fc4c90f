/*
 * Defines five fixed AttackOption instances, built in the static block with ids 0 to 4; each one
 * stores its id multiplied by a constant. getLevel, getScaled and getOrder all return that stored
 * field multiplied by another constant, so all three give the same value for a given instance.
 * getAttackOptions hands out the instances in an order that differs from their ids.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOption implements Keyed, RSAttackOption {

   static final AttackOption attackOption_normal;
   static final AttackOption attackOption_rightClick;
   static final AttackOption attackOption_leftClick;
   static final AttackOption attackOption_special;
   static final AttackOption attackOption_hidden;
   static final int ATTACK_BASE_PRIORITY = 9;
   final int attackOptionPriority;
   public static final int PRIORITY_LIMIT = 101;
   static final int ICON_INDEX = 24;

   static {
      attackOption_normal = new AttackOption(0);
      attackOption_rightClick = new AttackOption(1);
      attackOption_leftClick = new AttackOption(2);
      attackOption_special = new AttackOption(3);
      attackOption_hidden = new AttackOption(4);
   }

   @Override
   public int getLevel() {
      return this.attackOptionPriority * 1536688327;
   }

   @Override
   public int getScaled(int guard) {
      try {
         return this.attackOptionPriority * 1536688327;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ej.ak(" + ')');
      }
   }

   @Override
   public int getOrder() {
      return this.attackOptionPriority * 1536688327;
   }

   /**
    * Each call builds a new array in the order hidden, special, normal, rightClick, leftClick,
    * which is ids 4, 3, 0, 1, 2.
    */
   static AttackOption[] getAttackOptions() {
      return new AttackOption[]{attackOption_hidden, attackOption_special, attackOption_normal, attackOption_rightClick, attackOption_leftClick};
   }

   AttackOption(int id) {
      this.attackOptionPriority = id * -1540439817;
   }
}
