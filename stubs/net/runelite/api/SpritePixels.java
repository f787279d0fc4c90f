// Stand-in for the host API's SpritePixels, a sprite as the host sees it: no member is reached through it yet.
package net.runelite.api;

public interface SpritePixels
{
}
