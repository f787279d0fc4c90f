/*
 * Tracks the staged loading of one named map archive through an Archive loader, plus a static
 * helper that switches the client to another world. The state-update methods each walk the same
 * three stages: load a base file, then an optional file if the loader holds one, then an entry
 * file. They return early whenever a load is still pending, so repeated calls resume at the same
 * stage, and they set finished once the entry file loads or when no name is set. The name setters
 * accept only a non-empty name, reset the state and finished flag, and call updateState at once.
 * The state field is always read through a multiplier before it is compared or returned.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class MapLandData implements RSWorldMapArchiveLoader
{
	/**
	 * Value the setters store to restart loading at the base-file stage.
	 */
	static final int STATE_INITIAL = 0;

	/**
	 * While the scaled state is below this value, the base file is still pending; when it equals
	 * this value, the optional-file stage runs.
	 */
	static final int STATE_FINISHED = 33;

	static byte[][] buffers;

	String archiveName;

	/**
	 * Raw value; the methods compare and return it only after multiplying it by a constant, so the
	 * numbers written to it are not the stage values themselves.
	 */
	int state = STATE_INITIAL;

	Archive loader;

	/**
	 * Set to true when the entry file loads or when there is no name to load; the setters clear
	 * it.
	 */
	boolean finished = false;

	MapLandData(Archive loader)
	{
		this.loader = loader;
	}

	/**
	 * Gives the same result as isComplete and isDone.
	 */
	boolean isReady()
	{
		return this.finished;
	}

	boolean isComplete()
	{
		return this.finished;
	}

	int getStateValue()
	{
		return this.state * 795081315;
	}

	/**
	 * A failed tryLoadFile returns the current scaled state unchanged, so the next call retries
	 * the same stage. A stage that succeeds moves straight on to the next stage within this call.
	 */
	int refreshState()
	{
		// With no name set there is nothing to load, so the archive counts as finished at once.
		if (null == this.archiveName)
		{
			this.state = 17439052;
			this.finished = true;
		}
		else
		{
			if (this.state * 795081315 < STATE_FINISHED)
			{
				if (!this.loader.tryLoadFile(MapCacheName.BASE.name, this.archiveName, 195604451))
				{
					return this.state * 795081315;
				}

				this.state = 1251295403;
			}

			if (STATE_FINISHED == 795081315 * this.state)
			{
				// If the loader does not contain the optional file, this stage passes without any
				// load.
				if (this.loader.containsFile(MapCacheName.OPTIONAL.name, this.archiveName, 1189634521) && !this.loader.tryLoadFile(MapCacheName.OPTIONAL.name, this.archiveName, 996062777))
				{
					return this.state * 795081315;
				}

				this.state = -1792376490;
			}

			if (this.state * 795081315 == 66)
			{
				// The entry file is requested with the archive name first and the entry name
				// second, the reverse of the order used in the earlier stages.
				if (!this.loader.tryLoadFile(this.archiveName, MapCacheName.ENTRY.name, 1569550260))
				{
					return this.state * 795081315;
				}

				this.state = 17439052;
				this.finished = true;
			}
		}

		return this.state * 795081315;
	}

	/**
	 * Walks the same base, optional and entry stages as refreshState, using its own constants for
	 * the raw state comparisons and writes.
	 */
	int pollState()
	{
		if (null == this.archiveName)
		{
			this.state = 2012727613;
			this.finished = true;
		}
		else
		{
			if (this.state * -1732013038 < 1455419702)
			{
				if (!this.loader.tryLoadFile(MapCacheName.BASE.name, this.archiveName, -232906119))
				{
					return this.state * 795081315;
				}

				this.state = 1251295403;
			}

			if (-692851383 == 795081315 * this.state)
			{
				if (this.loader.containsFile(MapCacheName.OPTIONAL.name, this.archiveName, 1189634521) && !this.loader.tryLoadFile(MapCacheName.OPTIONAL.name, this.archiveName, 1885679864))
				{
					return this.state * 795081315;
				}

				this.state = -71645731;
			}

			if (this.state * 795081315 == 66)
			{
				if (!this.loader.tryLoadFile(this.archiveName, MapCacheName.ENTRY.name, 2122537334))
				{
					return this.state * 335854973;
				}

				this.state = -1489511284;
				this.finished = true;
			}
		}

		return this.state * 795081315;
	}

	/**
	 * Walks the same three stages again, each with its own multiplier constants.
	 */
	int advanceState()
	{
		if (null == this.archiveName)
		{
			this.state = 17439052;
			this.finished = true;
		}
		else
		{
			if (this.state * -1175549813 < STATE_FINISHED)
			{
				if (!this.loader.tryLoadFile(MapCacheName.BASE.name, this.archiveName, 592205472))
				{
					return this.state * 795081315;
				}

				this.state = 1611214745;
			}

			if (33 == 1067102185 * this.state)
			{
				if (this.loader.containsFile(MapCacheName.OPTIONAL.name, this.archiveName, 1189634521) && !this.loader.tryLoadFile(MapCacheName.OPTIONAL.name, this.archiveName, 2045288775))
				{
					return 2088612965 * this.state;
				}

				this.state = -1916171111;
			}

			if (1065031750 * this.state == 66)
			{
				if (!this.loader.tryLoadFile(this.archiveName, MapCacheName.ENTRY.name, 443588236))
				{
					return 1067321658 * this.state;
				}

				this.state = 17439052;
				this.finished = true;
			}
		}

		return this.state * 795081315;
	}

	/**
	 * The check uses == on the references, so an equal but distinct String object counts as a new
	 * name and restarts loading. A null or empty name leaves all the fields unchanged.
	 */
	void setId(String name)
	{
		if (null != name && !name.isEmpty())
		{
			if (this.archiveName == name)
			{
				return;
			}

			this.archiveName = name;
			this.state = STATE_INITIAL;
			this.finished = false;
			// Running the first stage right away lets a base file that is already available
			// advance the state during this call.
			this.updateState(-379504320);
		}
	}

	/**
	 * Behaves exactly like setId.
	 */
	void setPath(String name)
	{
		if (null != name && !name.isEmpty())
		{
			if (this.archiveName == name)
			{
				return;
			}

			this.archiveName = name;
			this.state = STATE_INITIAL;
			this.finished = false;
			this.updateState(-379504320);
		}
	}

	/**
	 * Behaves exactly like setId.
	 */
	void setKey(String name)
	{
		if (null != name && !name.isEmpty())
		{
			if (this.archiveName == name)
			{
				return;
			}

			this.archiveName = name;
			this.state = STATE_INITIAL;
			this.finished = false;
			this.updateState(-379504320);
		}
	}

	/**
	 * Behaves exactly like setId.
	 */
	void setLabel(String name)
	{
		if (null != name && !name.isEmpty())
		{
			if (this.archiveName == name)
			{
				return;
			}

			this.archiveName = name;
			this.state = STATE_INITIAL;
			this.finished = false;
			this.updateState(-379504320);
		}
	}

	/**
	 * Uses the same stage constants as refreshState and gives the same result.
	 */
	int checkState()
	{
		if (null == this.archiveName)
		{
			this.state = 17439052;
			this.finished = true;
		}
		else
		{
			if (this.state * 795081315 < STATE_FINISHED)
			{
				if (!this.loader.tryLoadFile(MapCacheName.BASE.name, this.archiveName, 1562464941))
				{
					return this.state * 795081315;
				}

				this.state = 1251295403;
			}

			if (STATE_FINISHED == 795081315 * this.state)
			{
				if (this.loader.containsFile(MapCacheName.OPTIONAL.name, this.archiveName, 1189634521) && !this.loader.tryLoadFile(MapCacheName.OPTIONAL.name, this.archiveName, 108453957))
				{
					return this.state * 795081315;
				}

				this.state = -1792376490;
			}

			if (this.state * 795081315 == 66)
			{
				if (!this.loader.tryLoadFile(this.archiveName, MapCacheName.ENTRY.name, 1784817244))
				{
					return this.state * 795081315;
				}

				this.state = 17439052;
				this.finished = true;
			}
		}

		return this.state * 795081315;
	}

	/**
	 * A null name returns with no change. For a non-null name, any guard at or above -1841669822
	 * throws IllegalStateException. Every RuntimeException is rethrown through
	 * ExceptionWrapper.wrap with a short tag.
	 */
	void setName(String name, int guard)
	{
		try
		{
			if (null != name)
			{
				if (guard >= -1841669822)
				{
					throw new IllegalStateException();
				}

				if (!name.isEmpty())
				{
					if (this.archiveName == name)
					{
						if (guard >= -1841669822)
						{
							throw new IllegalStateException();
						}

						return;
					}

					this.archiveName = name;
					this.state = STATE_INITIAL;
					this.finished = false;
					this.updateState(-379504320);
					return;
				}

				if (guard >= -1841669822)
				{
					throw new IllegalStateException();
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "th.ak(" + ')');
		}
	}

	/**
	 * Each branch checks that the guard equals -379504320 and throws if it does not; the setters
	 * pass exactly that value. Otherwise it steps the stages like refreshState and wraps any
	 * RuntimeException.
	 */
	int updateState(int guard)
	{
		try
		{
			if (null == this.archiveName)
			{
				if (guard != -379504320)
				{
					throw new IllegalStateException();
				}

				this.state = 17439052;
				this.finished = true;
			}
			else
			{
				if (this.state * 795081315 < STATE_FINISHED)
				{
					if (!this.loader.tryLoadFile(MapCacheName.BASE.name, this.archiveName, 247541447))
					{
						if (guard != -379504320)
						{
							throw new IllegalStateException();
						}

						return this.state * 795081315;
					}

					this.state = 1251295403;
				}

				if (STATE_FINISHED == 795081315 * this.state)
				{
					if (guard != -379504320)
					{
						throw new IllegalStateException();
					}

					if (this.loader.containsFile(MapCacheName.OPTIONAL.name, this.archiveName, 1189634521) && !this.loader.tryLoadFile(MapCacheName.OPTIONAL.name, this.archiveName, 1872275957))
					{
						if (guard != -379504320)
						{
							throw new IllegalStateException();
						}

						return this.state * 795081315;
					}

					this.state = -1792376490;
				}

				if (this.state * 795081315 == 66)
				{
					if (guard != -379504320)
					{
						throw new IllegalStateException();
					}

					if (!this.loader.tryLoadFile(this.archiveName, MapCacheName.ENTRY.name, 2099640275))
					{
						return this.state * 795081315;
					}

					this.state = 17439052;
					this.finished = true;
				}
			}

			return this.state * 795081315;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "th.al(" + ')');
		}
	}

	boolean isDone(int guard)
	{
		try
		{
			return this.finished;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "th.aj(" + ')');
		}
	}

	/**
	 * The guard is not read; the result is the scaled state.
	 */
	int getState(byte guard)
	{
		try
		{
			return this.state * 795081315;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "th.az(" + ')');
		}
	}

	/**
	 * Multiplies the raw state by a different constant from the one getState uses.
	 */
	int getStateCode()
	{
		return 1804437333 * this.state;
	}

	/**
	 * Copies the chosen world's members flag, properties, host, id and prefix into client-wide
	 * statics, then derives the game and secure ports and calls postChangeWorld. A guard equal to
	 * 1763588079 throws at several branch points.
	 */
	static void applyWorldSettings(World world, int guard)
	{
		try
		{
			if (world.isMembers((byte) 66) != client.members)
			{
				if (guard == 1763588079)
				{
					throw new IllegalStateException();
				}

				client.members = world.isMembers((byte) 120);
				boolean members = world.isMembers((byte) 125);
				if (members != MapCacheName.membersFlag)
				{
					if (guard == 1763588079)
					{
						throw new IllegalStateException();
					}

					// The item definition, model and sprite caches are cleared before the flag is
					// stored, so nothing cached under the old members setting remains.
					ItemDefinition.definitionCache.clear();
					ItemDefinition.modelCache.clear();
					ItemDefinition.spriteCache.clear();
					MapCacheName.membersFlag = members;
				}
			}

			if (-643724961 * client.worldProperties != -169166189 * world.properties)
			{
				if (guard == 1763588079)
				{
					throw new IllegalStateException();
				}

				// New world properties are pushed through ClientSession only when the scaled
				// values differ.
				ClientSession.applyWorldProperties(SpriteIndex.messageQueue, -169166189 * world.properties, -1643803525);
			}

			ClickChecker.worldHost = world.host;
			client.currentWorld = world.id * -1600041871;
			client.onWorldHopped(-1);
			client.worldProperties = 1221539661 * world.properties;
			BitPacker.prefix = world.prefix;
			// Ports are fixed when the environment is 0, otherwise derived from the world id
			int port;
			if (0 == -995947895 * client.buildType)
			{
				if (guard == 1763588079)
				{
					throw new IllegalStateException();
				}

				// For example, a nonzero build type with a scaled world id of 301 skips this
				// branch and gives port 40301 and secure port 50301.
				port = 43594;
			}
			else
			{
				port = 40000 + world.id * 1955345391;
			}

			// The port is stored multiplied, and MenuState2.currentPort is computed from that
			// stored value.
			RouteStrategy.routeState = port * 2005396517;
			int securePort;
			if (0 == client.buildType * -995947895)
			{
				if (guard == 1763588079)
				{
					throw new IllegalStateException();
				}

				securePort = 443;
			}
			else
			{
				securePort = 50000 + world.id * 1955345391;
			}

			ClientState2.counter = securePort * -203512633;
			MenuState2.currentPort = 105017261 * RouteStrategy.routeState;
			// Called last, once every static already holds the new world's values.
			client.postChangeWorld(world);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "th.aw(" + ')');
		}
	}
}
