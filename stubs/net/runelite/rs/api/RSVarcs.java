// Stand-in for the host API's RSVarcs (implemented by VarcCache): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import java.util.Map;

public interface RSVarcs
{
	Map getVarcMap();
}
