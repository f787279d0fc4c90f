// Stand-in for the host API's RSBufferedSink (implemented by ErrorLogger): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBufferedSink
{
}
