// Stand-in for the host API's GameStateChanged event: the client moved to another game state.
package net.runelite.api.events;

public class GameStateChanged
{
	private final int gameState;

	public GameStateChanged(int gameState)
	{
		this.gameState = gameState;
	}

	public int getGameState()
	{
		return gameState;
	}
}
