/*
 * Defines three mode constants, OFF, ON and FRIENDS, each storing its ordinal times a fixed
 * constant in index. values and valuesCopy each return a new array in that order, so callers may
 * modify the result freely.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class PrivateChatMode implements RSPrivateChatMode {
   public final int index;
   public static final PrivateChatMode ON;
   static final PrivateChatMode OFF;
   static final PrivateChatMode FRIENDS;

   static {
      OFF = new PrivateChatMode(0);
      ON = new PrivateChatMode(1);
      FRIENDS = new PrivateChatMode(2);
   }

   PrivateChatMode(int modeIndex) {
      this.index = modeIndex * -490290393;
   }

   static PrivateChatMode[] values() {
      return new PrivateChatMode[]{OFF, ON, FRIENDS};
   }

   static PrivateChatMode[] valuesCopy() {
      return new PrivateChatMode[]{OFF, ON, FRIENDS};
   }
}
