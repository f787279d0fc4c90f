// Stand-in for the host API's RSLoginPacket (implemented by MinimapRenderer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSLoginPacket
{
	int findIndex(int x);

	int getCount();

	int getKind();

	int getOrder();

	int resolveIndex(int x);
}
