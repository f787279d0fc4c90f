// Stand-in for the host-side IsaacCipherGenerated event: a stream cipher was seeded with these ints.
package net.unethicalite.api.events;

import net.runelite.rs.api.RSIsaacCipher;

public class IsaacCipherGenerated
{
	public IsaacCipherGenerated(int[] seed, RSIsaacCipher cipher)
	{
	}
}
