// Stand-in for the host API's MenuOptionClicked event: a menu option is about to run.
package net.runelite.api.events;

public class MenuOptionClicked
{
	private final int param0;
	private final int param1;
	private final int opcode;
	private final int identifier;
	private final int itemId;
	private final String option;
	private final String target;

	public MenuOptionClicked(int param0, int param1, int opcode, int identifier, int itemId, String option, String target)
	{
		this.param0 = param0;
		this.param1 = param1;
		this.opcode = opcode;
		this.identifier = identifier;
		this.itemId = itemId;
		this.option = option;
		this.target = target;
	}

	public int getParam0()
	{
		return param0;
	}

	public int getParam1()
	{
		return param1;
	}

	public int getOpcode()
	{
		return opcode;
	}

	public int getIdentifier()
	{
		return identifier;
	}

	public int getItemId()
	{
		return itemId;
	}

	public String getOption()
	{
		return option;
	}

	public String getTarget()
	{
		return target;
	}
}
