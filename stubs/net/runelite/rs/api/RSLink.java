// Stand-in for the host API's RSLink (implemented by LinkNode): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSLink
{
	RSLink getNext();

	RSLink getPrevious();

	void remove();

	void setNext(RSLink link);

	void setPrevious(RSLink link);
}
