/*
 * Holds one static LoginType, starting as DEFAULT. The constructor always throws.
 */
package unnamed;

/**
 * The login type names typed into scripts are read under (Username).
 */
public class UsernameSettings {
   static LoginType sharedCache = LoginType.DEFAULT;

   UsernameSettings() throws Throwable {
      throw new Error();
   }
}
