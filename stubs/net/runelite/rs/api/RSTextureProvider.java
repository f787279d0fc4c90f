// Stand-in for the host API's RSTextureProvider (implemented by TextureLoader): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTextureProvider
{
	boolean isOpaque(int textureId);
}
