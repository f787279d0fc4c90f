// Stand-in for the host API's RSDevicePcmPlayer (implemented by PcmPlayer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDevicePcmPlayer
{
}
