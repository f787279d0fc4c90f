// Stand-in for the host API's RSMessages (implemented by ScriptStore): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMessages
{
}
