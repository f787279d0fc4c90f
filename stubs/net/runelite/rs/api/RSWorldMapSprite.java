// Stand-in for the host API's RSWorldMapSprite (implemented by WorldMapSpriteImage): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapSprite
{
}
