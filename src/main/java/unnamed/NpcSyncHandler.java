package unnamed;

import net.runelite.rs.api.RSNPCComposition;

public class NpcSyncHandler extends ActorComponent {

	final ActorSequence owner;

	static boolean[] flags;

	static final int BLOCK_SIZE = 6;

	static final void readNpcUpdates(Scene scene, boolean extendedView, Buffer2 buffer, int mode) {
		try {
			while (true) {
				int indexBits = 16;
				int indexLimit = 1 << indexBits;
				if (buffer.bitsRemaining(-1237202353 * client.packetWriter.serverPacketLength, 260867989) < indexBits + 12) {
					if (mode == -885213631) {
						return;
					}

					break;
				} else {
					int index = buffer.readBits(indexBits, 625556841);
					// An all-ones index ends the list.
					if (indexLimit - 1 == index) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}
						break;
					}

					boolean created = false;
					if (null == scene.npcs[index]) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}

						scene.npcs[index] = new PlayerActor();
						scene.cachedNPCsChanged(index);
						created = true;
					}

					PlayerActor npc = scene.npcs[index];
					scene.npcIndices[(scene.npcCount += 647361329) * 1962706385 - 1] = index;
					npc.updateCycle = 2089361155 * client.cycle;
					NpcDefinition definition = ShapeType.loadDefinition(buffer.readBits(14, 1431152802), (byte)1);
					npc.onDefinitionChanged((RSNPCComposition)definition);
					npc.definition = definition;
					int jump = buffer.readBits(1, 514689850);
					if (1 == buffer.readBits(1, 1553787077)) {
						if (mode == -885213631) {
							return;
						}

						client.pendingNpcIndices[(client.pendingNpcCount -= 276552881) * -1444736081 - 1] = index;
					}

					int dx;
					if (extendedView) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}

						dx = buffer.readBits(8, -238762683);
						if (dx > 127) {
							if (mode == -885213631) {
								throw new IllegalStateException();
							}

							dx -= 256;
						}
					} else {
						dx = buffer.readBits(5, -1565153044);
						if (dx > 15) {
							if (mode == -885213631) {
								throw new IllegalStateException();
							}

							dx -= 32;
						}
					}

					int orientation = client.directionAngles[buffer.readBits(3, -2123032004)];
					if (created) {
						npc.idleDefault = (npc.orientation = orientation * -759234103) * 1070519989;
					}

					boolean hasExtra;
					if (buffer.readBits(1, -1606807765) == 1) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}

						hasExtra = true;
					} else {
						hasExtra = false;
					}

					// The extra 32 bits are skipped.
					if (hasExtra) {
						buffer.readBits(32, 1033033460);
					}

					int dy;
					if (extendedView) {
						dy = buffer.readBits(8, 1761863452);
						if (dy > 127) {
							if (mode == -885213631) {
								throw new IllegalStateException();
							}

							dy -= 256;
						}
					} else {
						dy = buffer.readBits(5, -744716432);
						if (dy > 15) {
							if (mode == -885213631) {
								throw new IllegalStateException();
							}

							dy -= 32;
						}
					}

					ActorHelper.refreshNpc(npc, (byte)-74);
					if (0 == -445653683 * npc.turnSpeed) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}

						npc.orientation = 0;
					}

					if (client.revision * 1811237787 >= 222) {
						if (mode == -885213631) {
							throw new IllegalStateException();
						}

						npc.setPosition(dx + PcmMixer.instanceCount * 601850613, dy + LocationBuilder.baseY * 1642842793, 1 == jump, -1209588403);
					} else {
						int x = dx + AppState.localPlayer.tileX[0];
						int y = dy + AppState.localPlayer.tileY[0];
						boolean teleport;
						if (1 == jump) {
							if (mode == -885213631) {
								throw new IllegalStateException();
							}

							teleport = true;
						} else {
							teleport = false;
						}
						npc.setPosition(x, y, teleport, -1225493154);
					}
				}
			}

			buffer.endBitAccess((short)256);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.lv(" + ')');
		}
	}

	NpcSyncHandler(ActorSequence owner) {
		super();
		this.owner = owner;
	}

	@Override
	void apply(FrameContext context, int unused) {
		try {
			context.setValue(982220485 * this.value, (byte)103);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.al(" + ')');
		}
	}

	@Override
	void readState(Buffer buffer) {
		this.value = buffer.readInt(148080972) * -1226223603;
		buffer.readUnsignedByte(144960033);
		if (buffer.readUnsignedByte(-1271800497) != 255) {
			buffer.position -= 1515618731;
			buffer.readLong(79002536);
		}
	}

	@Override
	void load(Buffer buffer, int unused) {
		try {
			this.value = buffer.readInt(-1264688155) * -1226223603;
			buffer.readUnsignedByte(1935177207);
			if (buffer.readUnsignedByte(839028139) != 255) {
				buffer.position -= 1515618731;
				buffer.readLong(-891253783);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.ak(" + ')');
		}
	}

	@Override
	void onTick(FrameContext context) {
		context.setValue(982220485 * this.value, (byte)25);
	}

	@Override
	void onExit(FrameContext context) {
		context.setValue(982220485 * this.value, (byte)21);
	}

	// Bytes 128-159 are looked up in a table; a zero entry maps to '?'.
	public static char decodeCp1252Char(byte value, int mode) {
		try {
			int code = value & 255;
			if (code == 0) {
				if (mode >= 906010204) {
					throw new IllegalStateException();
				}

				throw new IllegalArgumentException("" + Integer.toString(code, 16));
			} else {
				if (code >= 128) {
					if (mode >= 906010204) {
						throw new IllegalStateException();
					}

					if (code < 160) {
						if (mode >= 906010204) {
							throw new IllegalStateException();
						}

						char mapped = SpecialChars.characters[code - 128];
						if ('\u0000' == mapped) {
							if (mode >= 906010204) {
								throw new IllegalStateException();
							}

							mapped = '?';
						}

						code = mapped;
					}
				}

				return (char)code;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.az(" + ')');
		}
	}

	@Override
	void onEnter(FrameContext context) {
		context.setValue(982220485 * this.value, (byte)68);
	}

	static void addMessage(Archive2 archive, String name, byte unused) {
		try {
			ArchiveLoader loader = new ArchiveLoader(archive, name);
			client.loadSteps.add(loader);
			client.archiveEntryTotal += -480563693 * loader.entryCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fw.hr(" + ')');
		}
	}

	public static final int PLAYER_TYPE = 84;

	int value = 1226223603;

	public static final int LOCAL_TYPE_NPC = 57;
}
