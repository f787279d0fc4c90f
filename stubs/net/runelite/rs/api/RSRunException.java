// Stand-in for the host API's RSRunException (implemented by ExceptionWrapper): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSRunException
{
	Throwable getParent();
}
