/*
 * Builds the client's web address and returns client-wide state to its logged-out values. buildUrl
 * chooses http or https, rewrites the host by build type, and appends the layout, a counter and an
 * optional cookie value. resetClientState walks the subsystems in a fixed order, from network
 * buffers, idle counters, layout and scene, through audio, chat, varps and open interfaces, to
 * player options, clan data and exchange offers, calling the matching change hooks for fields it
 * replaces.
 */
package unnamed;

import java.util.Arrays;

public class ClientHelper2 {

	static final int defaultCapacity = 100;

	public static final int protocolVersion = 222;

	static final int connectionTimeoutSeconds = 23;

	public static final int defaultFlag = 1;

	ClientHelper2() throws Throwable {
		throw new Error();
	}

	/**
	 * A check equal to 1225028477 makes several branches throw IllegalStateException, so callers
	 * pass any other value.
	 */
	static String buildUrl(String host, boolean secure, int check) {
		try {
			String scheme;
			if (secure == true) {
				if (check == 1225028477) {
					throw new IllegalStateException();
				}

				scheme = "https://";
			} else {
				scheme = "http://";
			}

			String protocol = scheme;
			// Depending on the build type, the host gets a suffix, is replaced by "local" for type
			// 4, or is left unchanged for any type not listed.
			if (1 == client.buildType * -995947895) {
				host = host + "-wtrc";
			} else if (2 == client.buildType * -995947895) {
				host = host + "-wtqa";
			} else if (3 == -995947895 * client.buildType) {
				if (check == 1225028477) {
					throw new IllegalStateException();
				}

				host = host + "-wtwip";
			} else if (5 == client.buildType * -995947895) {
				if (check == 1225028477) {
					throw new IllegalStateException();
				}

				host = host + "-wti";
			} else if (client.buildType * -995947895 == 4) {
				if (check == 1225028477) {
					throw new IllegalStateException();
				}

				host = "local";
			}

			String cookiePart = "";
			if (CookieState.value != null) {
				if (check == 1225028477) {
					throw new IllegalStateException();
				}

				cookiePart = "/p=" + CookieState.value;
			}

			return protocol + host + "." + "game.example" + "/l=" + NamedEntry.layoutCache + "/a=" + LocationMessage.sharedCounter * 219921597 + cookiePart + "/";
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rj.os(" + ')');
		}
	}

	/**
	 * Callers pass 10 as check; any other value makes guarded steps throw IllegalStateException or
	 * return early, leaving the reset partly done.
	 */
	static void resetClientState(byte check) {
		try {
			client.lastActivityTime = -7298161316320490185L;
			if (null != CacheEntry.mouseRecorder) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				CacheEntry.mouseRecorder.index = 0;
			}

			LoginScreen.worldSelectOpen = true;
			client.needsRedraw = true;
			client.lastResetTime = 2172866927575515431L;
			// A fresh queue replaces the old one, so pending reflection checks from the previous
			// session are discarded.
			ReflectionCacheQueue.queue = new LinkedQueue();
			// The writer's buffer position, cached server packets, expected length and pending
			// write count are all cleared so the next session starts from an empty packet state.
			client.packetWriter.clear(-91941283);
			client.packetWriter.packetBuffer.position = 0;
			client.packetWriter.serverPacket = null;
			client.packetWriter.previousPacket = null;
			client.packetWriter.olderPacket = null;
			client.packetWriter.oldestPacket = null;
			client.packetWriter.serverPacketLength = 0;
			client.packetWriter.pendingWrites = 0;
			client.idleCycles = 0;
			client.idleMouseCycles = 0;
			client.idleKeyCycles = 0;
			LayoutState.resetLayout((short) 361);
			LayoutState.layoutCount = 0;
			Scene.clear(1128508700);
			client.mouseCrossState = 0;
			client.mouseCrossVisible = false;
			client.soundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.crosshairType = 0;
			client.hintArrowTarget = 0;
			Decimator.instance = null;
			client.messageCycle = 0;
			client.minimapFlag = -4022913;
			client.chatScroll = 0;
			client.chatScrollMax = 0;
			client.playerAttackOption = AttackOption.attackOption_special;
			client.npcAttackOption = AttackOption.attackOption_special;
			Engine.scene.reset(841220988);
			CompareCondition.sharedState.reset(42376380);
			if (922606951 * VarpDefinition.cacheIndex > 5000 && check != 10) {
				return;
			}

			// Either all varps are cleared at once, or each index with a loadable definition has
			// its value and dirty mark zeroed and a change hook fired; indexes without a
			// definition are left alone.
			if (client.bulkVarpReset) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				VarpStore.clearVarps();
			} else {
				for (int i = 0; i < 922606951 * VarpDefinition.cacheIndex; ++i) {
					if (check != 10) {
						return;
					}

					if (FrameSet.loadDefinitionCached(i, -1586317901) != null) {
						if (check != 10) {
							throw new IllegalStateException();
						}

						VarpStore.varpDirty[i] = 0;
						VarpStore.varpData[i] = 0;
						client.settingsChanged(i);
					}
				}
			}

			if (null != Point2.renderTable) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				Point2.renderTable.reset(-1057226799);
			}

			client.resetMarker = -2062538835;
			// The root interface group is unloaded and every open sub-interface closed before the
			// parent table is replaced by a new empty one.
			if (-1 != client.rootInterface * -1705433687) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				GameContext.actorStore.unloadGroup(client.rootInterface * -1705433687, -1534297254);
			}

			for (InterfaceParent parent = (InterfaceParent) client.interfaceParents.firstNode(); null != parent; parent = (InterfaceParent) client.interfaceParents.nextNode()) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				LayoutState.closeInterface(parent, true, -1917367699);
			}

			client.rootInterface = 1767420263;
			client.interfaceParents = new NodeHashTable2(8);
			client.clickedWidget = null;
			LayoutState.resetLayout((short) 16784);
			client.chatState.update(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, -1648659338);

			// All eight player options are cleared, each with its change hook and priority flag
			// reset.
			for (int i = 0; i < 8; ++i) {
				client.playerOptions[i] = null;
				client.playerOptionsChanged(i);
				client.playerOptionsPriorities[i] = false;
			}

			MapRenderer.initBuffer((byte) -115);
			client.redrawAll = true;

			for (int i = 0; i < 100; ++i) {
				if (check != 10) {
					throw new IllegalStateException();
				}

				client.rootWidgetDirty[i] = true;
			}

			if (null != client.packetWriter) {
				if (check != 10) {
					return;
				}

				// The window status packet carrying window mode, canvas width and canvas height is
				// sent only when the writer has a cipher.
				if (client.packetWriter.cipher == null) {
					if (check != 10) {
						throw new IllegalStateException();
					}
				} else {
					OutboundPacket packet = OutboundPacket.create(PacketType.WINDOW_STATUS, client.packetWriter.cipher, 807303032);
					packet.buffer.writeByte(WindowMode.current(599732294), -1041806081);
					packet.buffer.writeShort(-1021134085 * client.canvasWidth, 596799041);
					packet.buffer.writeShort(46472907 * CanvasBounds.canvasHeight, 1250010283);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}

			ChannelState.current = null;
			client.clanMemberManagerChanged(-1);
			KitDefinition.sharedLoader = null;
			Arrays.fill(client.entryGroups, null);
			EventSink.guestClanChannel = null;
			client.onGuestClanChannelChanged(-1);
			Arrays.fill(client.fileCaches, null);

			// Each of the eight exchange offer slots gets a fresh offer object and a change
			// notification.
			for (int i = 0; i < 8; ++i) {
				if (check != 10) {
					return;
				}

				client.grandExchangeOffers[i] = new GrandExchangeOffer();
				client.onGrandExchangeOffersChanged(i);
			}

			WidgetState.sharedRef = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rj.iq(" + ')');
		}
	}
}
