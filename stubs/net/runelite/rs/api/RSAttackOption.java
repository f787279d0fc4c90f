// Stand-in for the host API's RSAttackOption (implemented by AttackOption): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAttackOption
{
	int getLevel();

	int getOrder();

	int getScaled(int guard);
}
