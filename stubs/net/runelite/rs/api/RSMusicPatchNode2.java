// Stand-in for the host API's RSMusicPatchNode2 (implemented by ScriptCommands): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMusicPatchNode2
{
}
