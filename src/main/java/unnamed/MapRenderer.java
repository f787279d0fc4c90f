/*
 * Holds one int, value, which every codec read method fills from a 4-byte buffer int and every
 * write method emits as one int, alongside static client helpers. The largest helper,
 * renderLocations, walks the entries in ViewportClipper.packedEntries. It unpacks tile
 * coordinates, a kind and an id from each, resolves the scene the entry belongs to, and adds menu
 * entries through ClientHelper, OptionBuilder and NpcOptions. Kinds 2, 1, 0 and 3 each take their
 * own branch, and the combat target is held back and added after the loop. Most methods rethrow
 * any RuntimeException through ExceptionWrapper with a short tag.
 */
package unnamed;

public class MapRenderer extends DataCodec {

	/**
	 * Update group given at construction and kept final.
	 */
	final UpdateGroup owner;
	/**
	 * Kept in scaled form: reads multiply the raw int by 157286231, and writes multiply by
	 * -2127864729 before output. Any new access must use the same factors, or the stored and
	 * emitted numbers will not match.
	 */
	int value = -157286231;

	static final int defaultFlag = 1;
	public static final int limit = 100;

	/**
	 * Replaces Updater.cache with a new NodeHashTable of size 32, so anything the old table held
	 * is no longer reachable through that field.
	 */
	static void initBuffer(byte guard) {
		try {
			Updater.cache = new NodeHashTable(32);
		} catch (RuntimeException e) {
			// The tag added here names this method in the wrapped exception, so a failure can be
			// traced to it.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fn.at(").append(')').toString());
		}
	}

	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			// The mode argument does not change what is read: this is the same single int that
			// readHeader and readBody read.
			value = buffer.readInt(-1794326098) * 157286231;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fn.ak(").append(')').toString());
		}
	}

	@Override
	void writeWithMode(ByteOutput output, byte mode) {
		try {
			// Emits value through the write-side multiplier. writeHeader and writeBody emit the
			// same single int, so every encoded form is one int.
			output.writeInt(value * -2127864729, 826100987);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fn.al(").append(')').toString());
		}
	}

	@Override
	void readHeader(Buffer buffer) {
		// Header and body each hold the same single int, so readHeader and readBody both overwrite
		// value, and whichever runs last wins.
		value = buffer.readInt(1486946790) * 157286231;
	}

	@Override
	void readBody(Buffer buffer) {
		value = buffer.readInt(-1258113961) * 157286231;
	}

	@Override
	void writeHeader(ByteOutput normalizedRead) {
		normalizedRead.writeInt(value * -2127864729, 1107396809);
	}

	/**
	 * Stores the music's four fade times with no range check, each multiplied by its own constant.
	 * Code reading UnitSelection must use the matching factor for each field.
	 */
	public static void setFadeTimes(int fadeOutDelay, int fadeOutSteps, int fadeInDelay, int fadeInSteps, int guard) {
		try {
			UnitSelection.fadeOutDelay = fadeOutDelay * 1982290809;
			UnitSelection.fadeOutSteps = fadeOutSteps * 11885515;
			UnitSelection.fadeInDelay = fadeInDelay * 169757769;
			UnitSelection.fadeInSteps = fadeInSteps * 1418654043;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fn.ab(").append(')').toString());
		}
	}

	/**
	 * Adds menu entries for every packed entry this pass. Whenever guard is 634074388 or more,
	 * many branches throw IllegalStateException or return early, so a full walk needs a lower
	 * guard. The caller's x and y, minus offsetX and offsetY, are used only for the first entry.
	 */
	static final void renderLocations(int x, int y, int offsetX, int offsetY, int guard) {
		try {
			// When clientMode scales to 0 and interactive is false, an entry of game type with
			// action 23 at the offset-adjusted position is added before any entity entries.
			if (0 == -1767500567 * client.clientMode && !client.interactive) {
				if (guard >= 634074388) {
					throw new IllegalStateException();
				}
				ItemDefinitionLoader.insertMenuItem(ChatConstants.TYPE_GAME, "", 23, 0, x - offsetX, y - offsetY, -1867639469);
			}

			// the selected npc's options are added after all other entries
			long selectedEntry = -1L;
			// Scene index of the held-back combat target, so the deferred call at the end passes
			// the scene the entry came from.
			int selectedSceneIndex = 0;
			long lastEntry = -1L;

			// currentSlot gives how many entries of packedEntries are filled for this pass.
			for (int index = 0; index < VarcIntDefinition.currentSlot(-808580252); ++index) {
				long entry = ViewportClipper.packedEntries[index];
				// Only adjacent repeats are skipped, because each entry is compared with the one
				// just before it. The same entry separated by another one is processed twice.
				if (lastEntry == entry) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					continue;
				}

				lastEntry = entry;
				// The low 7 bits give tileX in the range 0 to 127; for example, a low byte of 0xC5
				// gives 0x45, which is 69. The other fields come from helper unpackers that share
				// the layout used to pack these entries.
				int tileX = (int) (ViewportClipper.packedEntries[index] >>> 0 & 127L);
				int tileY = WorldMapScaler.extractSevenBits(ViewportClipper.packedEntries[index]);
				int kind = ViewportClipper.unpackPlane(ViewportClipper.packedEntries[index]);
				int id = GameSession.unpackHigh(ViewportClipper.packedEntries[index]);
				int sceneIndex = ClientState2.getKnownValue(index, -1548623766);
				// An index of 2047 is turned into -1, which selects the top-level Engine.scene
				// below.
				if (sceneIndex == 2047) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					sceneIndex = -1;
				}

				Scene scene = null;
				// A non-negative index selects that world entity's world view. If that slot is
				// empty, scene stays null and the entry is skipped.
				if (sceneIndex >= 0) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					if (null != Engine.scene.worldEntities[sceneIndex]) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						scene = Engine.scene.worldEntities[sceneIndex].worldView;
					}
				} else if (sceneIndex == -1) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					scene = Engine.scene;
				}

				if (scene == null) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					continue;
				}

				// The scene's current level, used both to match spawn records and to index
				// groundItems.
				int plane = scene.plane * 1305902891;
				if (2 == kind) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					// A location gets menu entries only when the scene graph reports flags of 0 or
					// more for it at this plane and tile.
					if (scene.sceneGraph.getObjectFlags(plane, tileX, tileY, entry) >= 0) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						LocationDef location = HitSplatDefinition.loadSequence(id, -963396313);
						// A location with transforms is swapped for its resolved variant, which
						// may be null; a null result skips the entry.
						if (null != location.transforms) {
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							location = location.resolveVariant(1972463321);
						}

						if (null == location) {
							if (guard >= 634074388) {
								return;
							}
							continue;
						}

						// Looks for the first spawn record whose scaled fields equal plane, tileX,
						// tileY and id. A match limits which options are listed below; no match
						// leaves every non-null option listed.
						PendingSpawn spawn = null;
						PendingSpawn candidate = (PendingSpawn) scene.spawnList.first();
						while (null != candidate) {
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							if (plane != 1855293411 * candidate.ticks) {
								candidate = (PendingSpawn) scene.spawnList.next();
								continue;
							}
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							if (tileX != candidate.width * 433863545) {
								candidate = (PendingSpawn) scene.spawnList.next();
								continue;
							}
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							if (tileY != candidate.spawnId * -264142591) {
								candidate = (PendingSpawn) scene.spawnList.next();
								continue;
							}
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							if (id != 875810921 * candidate.height) {
								candidate = (PendingSpawn) scene.spawnList.next();
								continue;
							}
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							spawn = candidate;
							break;
						}

						// In clientMode 1, one entry with action 1 is built from selfPrefix and
						// lastTrack. While interactive is true, an entry with action 2 appears
						// only when bit 4 of pendingCount is set. Otherwise the location's own
						// options are listed.
						if (-1767500567 * client.clientMode == 1) {
							if (guard >= 634074388) {
								return;
							}
							ClientHelper.addMenuOption(ChatConstants.TYPE_PLAYER, client.selfPrefix + " " + MusicLoader.lastTrack + " " + ColorMath.colorTag(65535, 1395652670) + location.name, 1, id, tileX, tileY, -1, false, sceneIndex, (byte) 65);
						} else if (client.interactive) {
							if (guard >= 634074388) {
								return;
							}
							if (4 == (-140212947 * OfferPriceComparator.pendingCount & 4)) {
								ClientHelper.addMenuOption(client.menuTarget, client.targetName + " " + MusicLoader.lastTrack + " " + ColorMath.colorTag(65535, 1395652670) + location.name, 2, id, tileX, tileY, -1, false, sceneIndex, (byte) 54);
							}
						} else {
							String[] options = location.options;
							if (null != options) {
								if (guard >= 634074388) {
									throw new IllegalStateException();
								}
								// Walks options from index 4 down to 0, so options must have at
								// least five slots. Index 0 to 4 maps to action 3, 4, 5, 6 or
								// 1001; for example, option 2 gives action 5. When a spawn
								// matched, any option whose flag it lacks is skipped.
								for (int option = 4; option >= 0; --option) {
									if (guard >= 634074388) {
										return;
									}
									if (null != spawn) {
										if (guard >= 634074388) {
											return;
										}
										if (!spawn.hasFlag(option, 521834596)) {
											continue;
										}
									}
									if (options[option] != null) {
										int action = 0;
										if (0 == option) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											action = 3;
										}

										if (1 == option) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											action = 4;
										}

										if (2 == option) {
											if (guard >= 634074388) {
												return;
											}
											action = 5;
										}

										if (3 == option) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											action = 6;
										}

										if (4 == option) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											action = 1001;
										}

										ClientHelper.addMenuOption(options[option], ColorMath.colorTag(65535, 1395652670) + location.name, action, id, tileX, tileY, -1, false, sceneIndex, (byte) 37);
									}
								}
							}

							// This branch always ends with a cancel-type entry with action 1002.
							// It carries the location's own scaled id, which can differ from id
							// after resolveVariant.
							ClientHelper.addMenuOption(ChatConstants.TYPE_CANCEL, ColorMath.colorTag(65535, 1395652670) + location.name, 1002, -1319537121 * location.id, tileX, tileY, -1, false, sceneIndex, (byte) 95);
						}
					}
				}

				// Kind 1 indexes scene.npcs by id; an empty slot skips the entry.
				if (1 == kind) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					PlayerActor player = scene.npcs[id];
					if (null == player) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						continue;
					}

					// Other entities are checked only when this actor has size 1 and the low 7
					// bits of both worldX and worldY equal 64. Size-1 actors from npcs at exactly
					// the same position, and entries from players at that position, are then added
					// before this one.
					if (1 == 1016297279 * player.definition.size) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						if ((player.worldX * 1664267167 & 127) == 64) {
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							if ((player.worldY * -2114612425 & 127) == 64) {
								if (guard >= 634074388) {
									throw new IllegalStateException();
								}
								// The actor itself is excluded here, so it is added only once, by
								// the call after these loops.
								for (int playerSlot = 0; playerSlot < scene.npcCount * 1962706385; ++playerSlot) {
									PlayerActor other = scene.npcs[scene.npcIndices[playerSlot]];
									if (other != null && player != other) {
										if (guard >= 634074388) {
											throw new IllegalStateException();
										}
										if (1 == other.definition.size * 1016297279 && 1664267167 * other.worldX == player.worldX * 1664267167) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											if (-2114612425 * player.worldY == other.worldY * -2114612425) {
												if (guard >= 634074388) {
													return;
												}
												OptionBuilder.addPlayerOptions(other, scene.npcIndices[playerSlot], tileX, tileY, sceneIndex, -384431621);
											}
										}
									}
								}

								int npcCount = 205673623 * scene.playerList.activeCount;
								int[] npcIds = scene.playerList.activeIndices;

								for (int npcSlot = 0; npcSlot < npcCount; ++npcSlot) {
									if (guard >= 634074388) {
										throw new IllegalStateException();
									}
									PlayerEntity npc = scene.players[npcIds[npcSlot]];
									if (null != npc && player.worldX * 1664267167 == npc.worldX * 1664267167) {
										if (guard >= 634074388) {
											throw new IllegalStateException();
										}
										if (-2114612425 * npc.worldY == -2114612425 * player.worldY) {
											NpcOptions.addNpcOption(npc, npcIds[npcSlot], tileX, tileY, sceneIndex, 1006843665);
										}
									}
								}
							}
						}
					}

					// The actor is always added in this branch, after any co-located entities.
					OptionBuilder.addPlayerOptions(player, id, tileX, tileY, sceneIndex, -384431621);
				}

				// Kind 0 indexes scene.players. It uses the same co-location test as kind 1, but
				// the npcs scan checks for size 1 and the players scan excludes this entity
				// itself.
				if (kind == 0) {
					PlayerEntity npc = scene.players[id];
					if (null == npc) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						continue;
					}

					if ((1664267167 * npc.worldX & 127) == 64) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						if ((npc.worldY * -2114612425 & 127) == 64) {
							for (int playerSlot = 0; playerSlot < 1962706385 * scene.npcCount; ++playerSlot) {
								PlayerActor player = scene.npcs[scene.npcIndices[playerSlot]];
								if (player != null && 1016297279 * player.definition.size == 1) {
									if (guard >= 634074388) {
										return;
									}
									if (player.worldX * 1664267167 == npc.worldX * 1664267167) {
										if (guard >= 634074388) {
											return;
										}
										if (-2114612425 * player.worldY == npc.worldY * -2114612425) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											OptionBuilder.addPlayerOptions(player, scene.npcIndices[playerSlot], tileX, tileY, sceneIndex, -384431621);
										}
									}
								}
							}

							int npcCount = scene.playerList.activeCount * 205673623;
							int[] npcIds = scene.playerList.activeIndices;

							for (int npcSlot = 0; npcSlot < npcCount; ++npcSlot) {
								if (guard >= 634074388) {
									throw new IllegalStateException();
								}
								PlayerEntity other = scene.players[npcIds[npcSlot]];
								if (other != null) {
									if (guard >= 634074388) {
										throw new IllegalStateException();
									}
									if (other != npc) {
										if (guard >= 634074388) {
											throw new IllegalStateException();
										}
										if (npc.worldX * 1664267167 == other.worldX * 1664267167) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											if (npc.worldY * -2114612425 == other.worldY * -2114612425) {
												if (guard >= 634074388) {
													throw new IllegalStateException();
												}
												NpcOptions.addNpcOption(other, npcIds[npcSlot], tileX, tileY, sceneIndex, 73624359);
											}
										}
									}
								}
							}
						}
					}

					// An entity whose id is not the combat target index is added at once. The
					// combat target is instead saved with its scene index, and only the last such
					// entry in the loop is kept.
					if (client.combatTargetPlayerIndex * 845393953 != id) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						NpcOptions.addNpcOption(npc, id, tileX, tileY, sceneIndex, 2045540295);
					} else {
						selectedEntry = lastEntry;
						selectedSceneIndex = sceneIndex;
					}
				}

				// Kind 3 lists every item in the ground pile at plane, tileX and tileY. Each item
				// takes the same three-way choice as locations, except that bit 1 of pendingCount
				// gates the entry added while interactive.
				if (kind == 3) {
					if (guard >= 634074388) {
						throw new IllegalStateException();
					}
					LinkedQueue pile = scene.groundItems[plane][tileX][tileY];
					if (pile != null) {
						if (guard >= 634074388) {
							throw new IllegalStateException();
						}
						for (GroundItem item = (GroundItem) pile.first(); item != null; item = (GroundItem) pile.next()) {
							if (guard >= 634074388) {
								throw new IllegalStateException();
							}
							ItemDefinition definition = ItemDefinitionLoader.getDefinition(-2113245633 * item.id, (byte) 25);
							if (client.clientMode * -1767500567 == 1) {
								if (guard >= 634074388) {
									return;
								}
								ClientHelper.addMenuOption(ChatConstants.TYPE_PLAYER, client.selfPrefix + " " + MusicLoader.lastTrack + " " + ColorMath.colorTag(16748608, 1395652670) + definition.name, 16, -2113245633 * item.id, tileX, tileY, -1, false, sceneIndex, (byte) 125);
							} else if (client.interactive) {
								if ((OfferPriceComparator.pendingCount * -140212947 & 1) == 1) {
									if (guard >= 634074388) {
										throw new IllegalStateException();
									}
									ClientHelper.addMenuOption(client.menuTarget, client.targetName + " " + MusicLoader.lastTrack + " " + ColorMath.colorTag(16748608, 1395652670) + definition.name, 17, -2113245633 * item.id, tileX, tileY, -1, false, sceneIndex, (byte) 91);
								}
							} else {
								String[] itemOptions = definition.groundOptions;

								// Options 4 down to 0 map to actions 22 down to 18, and options
								// the item lacks are skipped. When option 2 is present but has no
								// text, or groundOptions is null, a default entry with action 20
								// is added instead.
								for (int option = 4; option >= 0; --option) {
									if (guard >= 634074388) {
										return;
									}
									if (!item.hasOption(option, (byte) 57)) {
										if (guard >= 634074388) {
											throw new IllegalStateException();
										}
										continue;
									}

									if (itemOptions != null) {
										if (guard >= 634074388) {
											return;
										}
										if (itemOptions[option] != null) {
											if (guard >= 634074388) {
												throw new IllegalStateException();
											}
											int action = 0;
											if (option == 0) {
												if (guard >= 634074388) {
													throw new IllegalStateException();
												}
												action = 18;
											}

											if (1 == option) {
												if (guard >= 634074388) {
													throw new IllegalStateException();
												}
												action = 19;
											}

											if (option == 2) {
												action = 20;
											}

											if (option == 3) {
												if (guard >= 634074388) {
													throw new IllegalStateException();
												}
												action = 21;
											}

											if (option == 4) {
												if (guard >= 634074388) {
													throw new IllegalStateException();
												}
												action = 22;
											}

											ClientHelper.addMenuOption(itemOptions[option], ColorMath.colorTag(16748608, 1395652670) + definition.name, action, item.id * -2113245633, tileX, tileY, -1, false, sceneIndex, (byte) 58);
											continue;
										}
									}

									if (2 == option) {
										if (guard >= 634074388) {
											throw new IllegalStateException();
										}
										ClientHelper.addMenuOption(ChatConstants.TYPE_NPC, ColorMath.colorTag(16748608, 1395652670) + definition.name, 20, -2113245633 * item.id, tileX, tileY, -1, false, sceneIndex, (byte) 124);
									}
								}

								// Every item in this branch ends with a cancel-type entry with
								// action 1004.
								ClientHelper.addMenuOption(ChatConstants.TYPE_CANCEL, ColorMath.colorTag(16748608, 1395652670) + definition.name, 1004, -2113245633 * item.id, tileX, tileY, -1, false, sceneIndex, (byte) 94);
							}
						}
					}
				}
			}

			// The deferred entry's coordinates are unpacked again from the saved entry. The entity
			// comes from Engine.scene.players at the combat target index, while the saved scene
			// index is passed along with it.
			if (-1L != selectedEntry) {
				int selectedX = (int) (selectedEntry >>> 0 & 127L);
				int selectedY = WorldMapScaler.extractSevenBits(selectedEntry);
				NpcOptions.addNpcOption(Engine.scene.players[client.combatTargetPlayerIndex * 845393953], 845393953 * client.combatTargetPlayerIndex, selectedX, selectedY, selectedSceneIndex, 42083710);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fn.mj(").append(')').toString());
		}
	}

	MapRenderer(UpdateGroup owner) {
		this.owner = owner;
	}

	@Override
	void writeBody(ByteOutput output) {
		output.writeInt(value * -2127864729, 1107510465);
	}
}
