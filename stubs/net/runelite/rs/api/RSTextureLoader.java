// Stand-in for the host API's RSTextureLoader (implemented by TextureSource): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTextureLoader
{
}
