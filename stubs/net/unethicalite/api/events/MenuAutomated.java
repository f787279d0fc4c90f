// Stand-in for the host-side MenuAutomated event: a menu action the host asks the client to run.
package net.unethicalite.api.events;

public class MenuAutomated
{
	private final int identifier;
	private final int opcode;
	private final int param0;
	private final int param1;

	public MenuAutomated(int identifier, int opcode, int param0, int param1)
	{
		this.identifier = identifier;
		this.opcode = opcode;
		this.param0 = param0;
		this.param1 = param1;
	}

	public int getIdentifier()
	{
		return identifier;
	}

	public int getOpcode()
	{
		return opcode;
	}

	public int getParam0()
	{
		return param0;
	}

	public int getParam1()
	{
		return param1;
	}
}
