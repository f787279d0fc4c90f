// Stand-in for the host API's JavaScriptCallback, host code a component listener runs instead of a client script.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

public interface JavaScriptCallback
{
	void run(ScriptEvent event);
}
