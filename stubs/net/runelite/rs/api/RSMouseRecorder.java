// Stand-in for the host API's RSMouseRecorder (implemented by MouseRecorder): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMouseRecorder
{
	int getIndex();

	void setIndex(int index);

	int[] getXs();

	int[] getYs();

	long[] getMillis();
}
