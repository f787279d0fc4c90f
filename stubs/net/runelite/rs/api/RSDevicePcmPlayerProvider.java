// Stand-in for the host API's RSDevicePcmPlayerProvider (implemented by InterfaceUtils): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDevicePcmPlayerProvider
{
	RSPcmPlayer createPlayer();

	RSPcmPlayer newPlayer(int check);
}
