package unnamed;

import net.runelite.api.events.NpcChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNPCComposition;

/**
 * An npc in the scene (Scene.npcs): an actor with the npc type it shows as.
 */
public class PlayerActor extends Actor2 {
	NpcDefinition definition;

	/**
	 * An npc is shown once it has a type.
	 */
	boolean isVisible(int guard) {
		return null != this.definition;
	}

	/**
	 * Tells the host that the npc is about to show as another type; definition still holds the
	 * old one.
	 */
	void onDefinitionChanged(RSNPCComposition composition) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new NpcChanged(this, this.definition));
	}
}
