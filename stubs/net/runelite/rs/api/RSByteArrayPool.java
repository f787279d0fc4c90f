// Stand-in for the host API's RSByteArrayPool (implemented by ByteArrayPool): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSByteArrayPool
{
}
