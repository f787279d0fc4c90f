// Stand-in for the host API's RSFonts (implemented by FontLoader): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFonts
{
}
