// Stand-in for the host API's RSByteArrayNode (implemented by FloatEntryComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSByteArrayNode
{
}
