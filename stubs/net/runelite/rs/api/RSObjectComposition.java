// Stand-in for the host API's RSObjectComposition (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.ObjectComposition;

public interface RSObjectComposition extends ObjectComposition
{
	String[] getActions();

	String getName();
}
