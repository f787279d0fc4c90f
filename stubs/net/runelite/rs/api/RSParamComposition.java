// Stand-in for the host API's RSParamComposition (implemented by ParamDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSParamComposition
{
	int getDefaultInt();

	String getDefaultStr();

	boolean isString();
}
