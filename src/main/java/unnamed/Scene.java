/*
 * Owns the per-plane arrays of one scene and the SceneBuilder that draws it, which is handed the
 * same tileHeights array, not a copy. A player or npc slot is changed by setting its array entry
 * and then calling cachedPlayersChanged or cachedNPCsChanged. These compare the entry with the one
 * last reported and post despawn and spawn events to the host. reset empties the slots through
 * those same calls, so the host hears of every departure before the scene is reused.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.PlaneChanged;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.rs.api.RSClient;

/**
 * One loaded scene, the main one or that of a moving entity: its size and base tile, the current
 * plane, the tile heights and settings of each plane, their collision maps and the tile grid the
 * locations go into, and what stands and moves on it. Int fields are stored encoded.
 */
public class Scene implements WorldView {
	/**
	 * The scene id, kept encoded; isLocalUpdatable compares its decoded form with -1.
	 */
	int tagPrefix;
	int plane;
	int sizeX;
	int sizeY;
	int baseX;
	int baseY;
	/**
	 * Indexed [plane][x][y]; shared with sceneGraph, whose depth sort reads it.
	 */
	int[][][] tileHeights;
	byte[][][] tileSettings;
	CollisionMap[] collisionMaps;
	SceneBuilder sceneGraph;
	/**
	 * Where a moving entity's scene sits in the world, read with its map regions.
	 */
	Matrix4 loader = new Matrix4();
	// the players by index and the list of those present; the npcs by index and, in npcIndices,
	// the npcCount (read as 1962706385 * npcCount) present
	PlayerEntity[] players = new PlayerEntity[2048];
	/**
	 * Replaced by a new PlayerSync on reset rather than emptied.
	 */
	PlayerSync playerList;
	PlayerActor[] npcs = new PlayerActor[65536];
	int[] npcIndices = new int[65536];
	int npcCount;
	// the moving entities with scenes of their own, and the worldEntityCount (read as
	// -1011567785 * worldEntityCount) present, by the indices in worldEntityIndices
	MovementEntity[] worldEntities = new MovementEntity[2048];
	int[] worldEntityIndices = new int[2048];
	int worldEntityCount;
	// the pile of items on each tile, null where there is none
	LinkedQueue[][][] groundItems;
	// the pending location spawns, the projectiles in flight and the graphics played on tiles
	LinkedQueue spawnList = new LinkedQueue();
	LinkedQueue objects = new LinkedQueue();
	LinkedQueue graphicsObjects = new LinkedQueue();
	// the frame (client.frameCounter, decoded) in which an actor centred on the tile was last
	// queued, so that one a tile is queued a frame
	int[][] blockedTiles = new int[104][104];
	// the player and npc last reported to the host in each slot, so that it is told which one
	// left (cachedPlayersChanged, cachedNPCsChanged)
	PlayerEntity[] reportedPlayers = new PlayerEntity[2048];
	PlayerActor[] reportedNpcs = new PlayerActor[65536];

	/**
	 * A scene of four planes of sizeX by sizeY tiles. Heights have one more entry per side, for
	 * the far corners of the last tiles.
	 */
	Scene(int id, int sizeX, int sizeY, int config) {
		this.tagPrefix = id * 2081713413;
		this.sizeX = sizeX * 1251232757;
		this.sizeY = sizeY * -299042555;
		// The size parameters are used raw here, while the fields above hold them encoded; a 104
		// by 104 scene gets 105 by 105 heights per plane.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.collisionMaps = new CollisionMap[4];
		for (int plane = 0; plane < 4; plane++) {
			this.collisionMaps[plane] = new CollisionMap(sizeX, sizeY);
		}
		// Gets the very heights array above, so later height writes show in its depth sort.
		this.sceneGraph = new SceneBuilder(4, sizeX, sizeY, this.tileHeights);
		this.playerList = new PlayerSync(this);
		this.groundItems = new LinkedQueue[4][sizeX][sizeY];
	}

	/**
	 * Whether this is the main scene (id -1) rather than that of a moving entity: only there do
	 * the local player's position and plane move the view.
	 */
	boolean isLocalUpdatable(int guard) {
		return -1413982259 * this.tagPrefix == -1;
	}

	/**
	 * Tells the host that slot index of players changed: the player reported there before left,
	 * and the one there now, if any, came.
	 */
	void cachedPlayersChanged(int index) {
		PlayerEntity old = this.reportedPlayers[index];
		PlayerEntity player = this.players[index];
		// The report is updated before any event, so calling again for an unchanged slot posts
		// nothing.
		this.reportedPlayers[index] = player;
		// The same object, or null both times, posts nothing.
		if (old == player) {
			return;
		}
		// A swapped slot posts the old player's despawn before the new one's spawn.
		if (null != old) {
			((RSClient) NamedEntry.clientRef).getCallbacks().post(new PlayerDespawned(old));
		}
		if (null != player) {
			((RSClient) NamedEntry.clientRef).getCallbacks().post(new PlayerSpawned(player));
		}
	}

	/**
	 * The same for slot index of npcs.
	 */
	void cachedNPCsChanged(int index) {
		PlayerActor old = this.reportedNpcs[index];
		PlayerActor npc = this.npcs[index];
		// As for players: the report is recorded first, then the despawn is posted before the
		// spawn.
		this.reportedNpcs[index] = npc;
		if (old == npc) {
			return;
		}
		if (null != old) {
			((RSClient) NamedEntry.clientRef).getCallbacks().post(new NpcDespawned(old));
		}
		if (null != npc) {
			((RSClient) NamedEntry.clientRef).getCallbacks().post(new NpcSpawned(npc));
		}
	}

	/**
	 * Tells the host that the plane this scene shows changed.
	 */
	void worldViewPlaneChanged(int guard) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new PlaneChanged(this));
	}

	/**
	 * Empties the scene for a new session: the location grid, every player, npc and moving
	 * entity (the host told of each that leaves), the item piles, pending spawns, projectiles and
	 * tile graphics. The collision maps are left to the caller.
	 */
	void reset(int guard) {
		this.sceneGraph.reset();
		// Each slot is nulled before cachedPlayersChanged, so the host gets one PlayerDespawned
		// per player present; empty slots are skipped.
		for (int index = 0; index < this.players.length; ++index) {
			if (null != this.players[index]) {
				this.players[index] = null;
				this.cachedPlayersChanged(index);
			}
		}

		this.playerList = new PlayerSync(this);
		for (int index = 0; index < this.npcs.length; ++index) {
			if (null != this.npcs[index]) {
				this.npcs[index] = null;
				this.cachedNPCsChanged(index);
			}
		}

		this.npcCount = 0;
		// Moving entities and the two counts are cleared without events, unlike players and npcs.
		for (int index = 0; index < this.worldEntities.length; ++index) {
			this.worldEntities[index] = null;
		}

		this.worldEntityCount = 0;
		// Every tile's pile reference is dropped; the LinkedQueue objects themselves are not
		// cleared.
		for (int plane = 0; plane < this.groundItems.length; ++plane) {
			for (int x = 0; x < this.groundItems[plane].length; ++x) {
				for (int y = 0; y < this.groundItems[plane][x].length; ++y) {
					this.groundItems[plane][x][y] = null;
				}
			}
		}

		// These three queues are cleared in place rather than replaced.
		this.spawnList.clear();
		this.objects.clear();
		this.graphicsObjects.clear();
	}

	/**
	 * Drops the walk destination picked in the scene (client.destinationX and destinationY, 0 for
	 * none), so no flag shows until the next click.
	 */
	static void clear(int guard) {
		client.destinationX = 0;
		client.destinationY = 0;
	}
}
