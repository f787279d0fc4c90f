// Stand-in for the host API's RSPacketBufferNode (implemented by OutboundPacket): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPacketBufferNode
{
	int getIndex();

	RSPacketBuffer getPacketBuffer();

	void send();
}
