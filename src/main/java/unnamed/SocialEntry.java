/*
 * Base for list entries that hold a current name and an optional previous Username. Comparisons
 * delegate to Username.compareLookupKeys on the current name. Most text getters return an empty
 * string for a missing name, and setNames stores both names and then posts a NameableNameChanged
 * event through the client's callbacks.
 */
package unnamed;

import net.runelite.api.events.NameableNameChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUsername;

public class SocialEntry implements Comparable, RSUser {
   Username prevName;
   Username name;
   public static final int MAX_LENGTH = 80;

   /**
    * compareToObject, compareToOther, compareToAny and compareTo all route through this method, so
    * a subclass override changes every one of them. A null name on this entry throws a runtime
    * exception, which is rethrown wrapped.
    */
   public int compareToEntry(SocialEntry other, int rev) {
      try {
         return this.name.compareLookupKeys(other.name, -556171085);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.al(" + ')');
      }
   }

   public int compareToObject(Object other) {
      return this.compareToEntry((SocialEntry)other, 275314548);
   }

   public int compareByKey(SocialEntry other) {
      return this.name.compareLookupKeys(other.name, -1578804312);
   }

   public String getPrevNameOrEmpty(byte check) {
      try {
         if(null == this.prevName) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            return "";
         }

         return this.prevName.getOriginalName(-1367820920);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.bw(" + ')');
      }
   }

   public int compareByRank(SocialEntry other) {
      return this.name.compareLookupKeys(other.name, -1756070057);
   }

   /**
    * A null name is rejected with an exception before any field changes; prevName may be null.
    */
   void setNames(Username name, Username prevName, byte check) {
      try {
         if(null == name) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            throw new NullPointerException();
         }

         this.name = name;
         this.prevName = prevName;
         // The event is posted only after both fields are stored, so a listener reading this entry
         // sees the new pair.
         this.onPrevNameChanged(-1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.bl(" + ')');
      }
   }

   public String getNameText() {
      return null == this.name?"":this.name.getOriginalName(-1367820920);
   }

   public String getNameOrEmpty(int check) {
      try {
         if(null == this.name) {
            if(check != 1506605921) {
               throw new IllegalStateException();
            }

            return "";
         }

         return this.name.getOriginalName(-1367820920);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.bn(" + ')');
      }
   }

   public int compareToOther(Object other) {
      return this.compareToEntry((SocialEntry)other, 512406486);
   }

   public String getNameString() {
      return null == this.name?"":this.name.getOriginalName(-1367820920);
   }

   public Username getNameRecord() {
      return this.name;
   }

   public int compareByPos(SocialEntry other) {
      return this.name.compareLookupKeys(other.name, -686109950);
   }

   public int compareByIndex(SocialEntry other) {
      return this.name.compareLookupKeys(other.name, -899613559);
   }

   public Username getNameHolder() {
      return this.name;
   }

   SocialEntry() {
   }

   public Username getNameSlot() {
      return this.name;
   }

   public Username getNameEntry() {
      return this.name;
   }

   public Username getNameEntryOrNull(byte check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.bt(" + ')');
      }
   }

   public int compareToAny(Object other) {
      return this.compareToEntry((SocialEntry)other, 1263168271);
   }

   public String getPrevNameText() {
      return null == this.prevName?"":this.prevName.getOriginalName(-1367820920);
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareToEntry((SocialEntry)other, -1406397913);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.compareTo(" + ')');
      }
   }

   /**
    * Stores both names like setNames but posts no event; replaceNames and updateNames below behave
    * identically.
    */
   void assignNames(Username name, Username prevName) {
      if(null == name) {
         throw new NullPointerException();
      } else {
         this.name = name;
         this.prevName = prevName;
      }
   }

   void replaceNames(Username name, Username prevName) {
      if(null == name) {
         throw new NullPointerException();
      } else {
         this.name = name;
         this.prevName = prevName;
      }
   }

   void updateNames(Username name, Username prevName) {
      if(null == name) {
         throw new NullPointerException();
      } else {
         this.name = name;
         this.prevName = prevName;
      }
   }

   /**
    * Maps atan2(y, x), with y first, onto the 0..16383 range through the mask. y = 1, x = 0 gives
    * round(1.5708 * 2607.59) = 4096. y = -1, x = 0 gives -4096, which the mask turns into 12288.
    */
   public static int computeAngle(int y, int x, int check) {
      try {
         return (int)Math.round(Math.atan2((double)y, (double)x) * 2607.5945876176133D) & 16383;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.ak(" + ')');
      }
   }

   @Override
   public String getName() {
		// Unlike the empty-string getters, this dereferences the name directly, so a null name
		// throws NullPointerException.
		return getRsName().getName();
	}

	public String getPrevName() {
		RSUsername prev = getRsPrevName();
		// Returns null, not an empty string, when there is no previous name.
		return prev == null ? null : prev.getName();
   }

   /**
    * NamedEntry.clientRef must already be set, or the callbacks lookup throws, which makes
    * setNames fail after both fields have been stored.
    */
   public void onPrevNameChanged(int uid) {
		RSClient client = (RSClient) NamedEntry.clientRef;
      client.getCallbacks().post(new NameableNameChanged(this));
   }

   @Override
	public RSUsername getRsName() {
		return name;
	}

	public RSUsername getRsPrevName() {
		return prevName;
	}
}
