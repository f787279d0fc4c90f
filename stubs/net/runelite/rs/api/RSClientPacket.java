// Stand-in for the host API's RSClientPacket (implemented by PacketType): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSClientPacket
{
}
