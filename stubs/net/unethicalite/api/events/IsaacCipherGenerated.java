// Stand-in for the host-side IsaacCipherGenerated event: a stream cipher was seeded with these ints.
package net.unethicalite.api.events;

import net.runelite.rs.api.RSIsaacCipher;

public class IsaacCipherGenerated
{
	private final int[] seed;
	private final RSIsaacCipher cipher;

	public IsaacCipherGenerated(int[] seed, RSIsaacCipher cipher)
	{
		this.seed = seed;
		this.cipher = cipher;
	}

	public int[] getSeed()
	{
		return seed;
	}

	public RSIsaacCipher getCipher()
	{
		return cipher;
	}
}
