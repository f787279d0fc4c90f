// Stand-in for the host API's RSRawSound (implemented by RawSound): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSRawSound
{
	RSRawSound applyResampler(RSDecimator decimator);
}
