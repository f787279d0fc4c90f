// Stand-in for the host API's RSScriptEvent (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.ScriptEvent;

public interface RSScriptEvent extends ScriptEvent
{
	Object[] getArguments();
}
