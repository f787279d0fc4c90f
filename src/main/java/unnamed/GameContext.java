/*
 * Static holder only: the constructor always throws; table is built when the class loads, while
 * actorStore starts null.
 */
package unnamed;

/**
 * Static holder of the interface store: the loaded interface groups and the caches their
 * components draw from.
 */
public class GameContext {
   static NoiseSource2 actorStore;
   static KeyStateTable table = new KeyStateTable();

   GameContext() throws Throwable {
      throw new Error();
   }
}
