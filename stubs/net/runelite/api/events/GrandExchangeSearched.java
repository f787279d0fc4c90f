// Stand-in for the host API's GrandExchangeSearched event: a trading-post item search is about to run; a subscriber that consumes it replaces the search.
package net.runelite.api.events;

public class GrandExchangeSearched
{
	private boolean consumed;

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
