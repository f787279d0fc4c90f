/*
 * Plain holder of 18 int fields exposed through RSOccluder, with no logic of its own. It also has
 * a static helper that wraps a message in ChatConstants.PREFIX and SUFFIX and logs it through
 * UrlRequest.logRequest with code 30 and an empty second argument.
 */
package unnamed;

import net.runelite.rs.api.RSOccluder;

public final class OccluderData implements RSOccluder {
   int minX;
   int minY;
   int minZ;
   int maxX;
   int maxY;
   int maxZ;
   int type;
   int flags;
   int checkStart;
   int level;
   int pillarCount;
   int dataOffset;
   int spanX;
   int spanY;
   int spanZ;
   int extentX;
   int extentY;
   int extentZ;

   OccluderData() {
   }

   static final void sendChatMessage(String message, int dummy) {
      try {
         StringBuilder builder = new StringBuilder();
         ChatConstants prefixHolder = (ChatConstants)null;
         StringBuilder prefixed = builder.append(ChatConstants.PREFIX).append(message);
         ChatConstants suffixHolder = (ChatConstants)null;
         String text = prefixed.append(ChatConstants.SUFFIX).toString();
         UrlRequest.logRequest(30, "", text, 773224302);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jf.ap(" + ')');
      }
   }
}
