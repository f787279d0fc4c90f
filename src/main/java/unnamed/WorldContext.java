/*
 * Health bar definition. The two archives it is read from are static and shared by every instance;
 * only the encoded duration belongs to each bar.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar's definition, read from the config archive with sprites from the sprite archive.
 * A bar update stays shown for duration cycles after its own delay.
 */
public class WorldContext extends BaseDefinition implements RSHealthBarDefinition {
	static Archive2 configs;
	static Archive2 sprites;
	// read as -1179892719 * duration
	int duration;

	WorldContext() {
	}
}
