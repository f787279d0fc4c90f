// Stand-in for the host API's RSBufferedSource (implemented by PrefetchInputStream): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBufferedSource
{
}
