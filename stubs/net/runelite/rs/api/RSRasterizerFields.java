// Stand-in for the host API's RSRasterizerFields (implemented by RasterClip): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSRasterizerFields
{
}
