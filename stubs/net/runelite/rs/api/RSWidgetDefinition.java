// Stand-in for the host API's RSWidgetDefinition (implemented by NoiseSource2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWidgetDefinition
{
}
