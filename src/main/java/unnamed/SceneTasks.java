/*
 * Bounds-checks the client's local index against the scene's player table and passes a present
 * local player on to PolynomialRoots.updateEntity.
 */
package unnamed;

/**
 * The first step of a scene's per-frame update.
 */
public class SceneTasks {
	SceneTasks() throws Throwable {
		throw new Error();
	}

	/**
	 * Queues the local player first, when it is in this scene; the later passes over the players
	 * skip it.
	 */
	static void updateScene(Scene scene, int guard) {
		int localIndex = client.localIndex * 1560860713;
		if (localIndex >= 0 && localIndex < scene.players.length && null != scene.players[localIndex]) {
			PolynomialRoots.updateEntity(scene, localIndex, false, 1193690701);
		}
	}
}
