/*
 * Three shared instances for yes, no and maybe; they carry no fields, so only reference identity
 * tells them apart.
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriState implements RSTriBool {
   public static final TriState YES;
   public static final TriState NO;
   public static final TriState MAYBE = new TriState();
   public static final int COUNT = 5;
   static final int FLAG_VALUE = 69;

   TriState() {
   }

   static {
      NO = new TriState();
      YES = new TriState();
   }
}
