/*
 * Static holder of the dot sprites; the constructor always throws, so it is never instantiated.
 */
package unnamed;

/**
 * The minimap dot sprites: 0 marks a tile holding ground items, 1 an actor whose display shows
 * an icon, 2 to 6 the other actors by kind (plain, targetable, same team, friendly, attacking).
 */
public class IconSprites {
	static Sprite[] icons;

	IconSprites() throws Throwable {
		throw new Error();
	}
}
