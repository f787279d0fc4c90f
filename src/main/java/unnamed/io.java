/*
 * Empty class with only a package-private no-argument constructor and no state.
 */
package unnamed;

/**
 * The look a roster npc shows in place of its own type when a model component draws it
 * (PlayerActor.getComposition).
 */
public class io {

   io() {
   }
}
