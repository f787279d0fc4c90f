// Stand-in for the host API's RSClient (the client as the host reaches it): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Client;
import net.runelite.api.hooks.Callbacks;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;

public interface RSClient extends Client
{
	RSIterableNodeHashTable createIterableNodeHashTable(int size);

	Callbacks getCallbacks();

	RSFriendSystem getFriendManager();

	Logger getLogger();

	RSPacketWriter getPacketWriter();

	RSNodeHashTable getWidgetFlags();

	void interact(MenuAutomated menu);

	boolean isClientThread();

	boolean isLowCpu();
}
