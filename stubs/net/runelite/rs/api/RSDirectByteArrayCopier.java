// Stand-in for the host API's RSDirectByteArrayCopier (implemented by DirectByteArray): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDirectByteArrayCopier
{
	void loadBytes(byte[] bytes);

	void replaceBytes(byte[] bytes);

	void replaceBytesAt(byte[] bytes, int z);

	void setData(byte[] data);
}
