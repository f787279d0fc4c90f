// Stand-in for the host API's RSDirectWrapper (implemented by DirectObjectWrapper): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDirectWrapper
{
}
