// Stand-in for the host API's RSLoginType (implemented by LoginType): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSLoginType
{
}
