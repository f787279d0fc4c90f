// Stand-in for the host API's RSScriptFrame (implemented by ScriptFrameImpl): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSScriptFrame
{
}
