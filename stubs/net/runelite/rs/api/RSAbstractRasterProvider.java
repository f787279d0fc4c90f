// Stand-in for the host API's RSAbstractRasterProvider (implemented by AbstractRaster): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAbstractRasterProvider
{
}
