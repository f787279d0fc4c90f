// Stand-in for the host API's RSPacketWriter (the client's outgoing packet queue): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPacketWriter
{
	void queuePacket(RSPacketBufferNode packet);
}
