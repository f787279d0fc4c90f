/*
 * Holds one trade offer read from a Buffer: item, unit price, total and sold quantities, amount
 * spent, and a state byte. Small accessors read and write the state byte's low three bits and its
 * bit 8, and getState turns the byte into a GrandExchangeOfferState. The fields hold scaled
 * numbers that the public getters multiply by fixed factors before returning, and getState
 * compares quantities through those getters. The class also carries a static shiftScene routine.
 * It moves the loaded scene by a region offset, rebasing actors, ground items, pending spawns, the
 * destination and the camera, then clears per-scene objects and collision flags.
 */
package unnamed;

import net.runelite.api.GrandExchangeOfferState;
import net.runelite.rs.api.RSGrandExchangeOffer;

public class GrandExchangeOffer implements RSGrandExchangeOffer
{
	public int totalSpent;
	public int itemId;
	public int unitPrice;
	public int totalQuantity;
	public int quantitySold;
	/**
	 * Bits 0 to 2 hold a state index and bit 8 a flag. getState also tests bit 4, which lies
	 * inside the index bits, so setting the index can change whether an offer counts as completed.
	 */
	byte rsState;
	static int cachedValue;

	public int getStateBits() {
		return this.rsState & 7;
	}

	public GrandExchangeOffer() {
	}

	/**
	 * Reads fields in a fixed order: state byte, item int, then four varints for price, total
	 * quantity, quantity sold and spent. With readExtra a trailer follows: marker 0 opens a group,
	 * 255 ends the trailer and hands the optional value to onRemovedThird, and any other marker
	 * throws IllegalStateException.
	 */
	public GrandExchangeOffer(Buffer buffer, boolean readExtra) {
		this.rsState = buffer.readByte(17988981);
		this.itemId = buffer.readInt(1483248604) * 941718307;
		this.unitPrice = buffer.readVarInt((byte)68) * -1199131835;
		this.totalQuantity = buffer.readVarInt((byte)118) * -2022036303;
		this.quantitySold = buffer.readVarInt((byte)76) * 865027259;
		this.totalSpent = buffer.readVarInt((byte)101) * -1730910111;
		if (readExtra) {
			int extraValue = 0;
			boolean hasExtraValue = false;

			while (true) {
				int marker = buffer.readUnsignedByte(1731638190);
				if (marker == 255) {
					// hasExtraValue tells a read zero apart from no value, so null is passed only
					// when no entry appeared.
					this.onRemovedThird(hasExtraValue ? Integer.valueOf(extraValue) : null, (byte)39);
					return;
				}

				if (0 != marker) {
					throw new IllegalStateException("");
				}

				// Inside a group, bytes are read until 255. For each other byte the position is
				// moved back and an int is read that must be zero, followed by a varint value.
				// Only one value is allowed across the whole trailer; a second throws. Example: 0,
				// one entry, 255, 255 ends with the value set.
				while (buffer.readUnsignedByte(2067160730) != 255) {
					buffer.position -= 1515618731;
					if (buffer.readInt(653998034) != 0) {
						throw new IllegalStateException("");
					}

					if (hasExtraValue) {
						throw new IllegalStateException("");
					}

					extraValue = buffer.readVarInt((byte)63);
					hasExtraValue = true;
				}
			}
		}
	}

	int getStateIndex(byte guard) {
		try {
			return this.rsState & 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.al(" + ')');
		}
	}

	/**
	 * Returns 1 when bit 8 of rsState is set, else 0; guard must stay below 498731776 or a set bit
	 * throws.
	 */
	public int isSellFlagSet(int guard) {
		try {
			int result;
			if (8 == (this.rsState & 8)) {
				if (guard >= 498731776) {
					throw new IllegalStateException();
				}

				result = 1;
			} else {
				result = 0;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.aj(" + ')');
		}
	}

	void onRemovedFirst(Integer value) {
	}

	/**
	 * Clears bits 0 to 2 and stores only the low three bits of bits, so 9 stores 1 and leaves bit
	 * 8 as it was.
	 */
	void setStateBits(int bits, short guard) {
		try {
			this.rsState &= -8;
			this.rsState |= bits & 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.az(" + ')');
		}
	}

	void onRemovedSecond(Integer value) {
	}

	void onRemovedThird(Integer value, byte guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.ak(" + ')');
		}
	}

	void onRemovedFourth(Integer value) {
	}

	public int getStateBitsAlt() {
		return this.rsState & 7;
	}

	/**
	 * Clears bit 8 and sets it again only for flag 1. When guard is 1022938250 the method returns
	 * right after clearing, so bit 8 ends clear even for flag 1.
	 */
	void setBuyFlag(int flag, int guard) {
		try {
			this.rsState &= -9;
			if (flag == 1) {
				if (guard == 1022938250) {
					return;
				}
				this.rsState |= 8;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.af(" + ')');
		}
	}

	public int getStateBitsThird() {
		return this.rsState & 7;
	}

	public int getStateBitsFourth() {
		return this.rsState & 7;
	}

	public int isBuyFlagSet() {
		return 8 == (this.rsState & 8) ? 1 : 0;
	}

	public int isBuyFlagSetAlt() {
		return 8 == (this.rsState & 8) ? 1 : 0;
	}

	public int isBuyFlagSetThird() {
		return 8 == (this.rsState & 8) ? 1 : 0;
	}

	/**
	 * Same as setStateBits without the guard parameter.
	 */
	void setStateIndex(int bits) {
		this.rsState &= -8;
		this.rsState |= bits & 7;
	}

	/**
	 * Same effect on bit 8 as setBuyFlag with any guard other than 1022938250.
	 */
	void setFlagMask(int flag) {
		this.rsState &= -9;
		if (flag == 1) {
			this.rsState |= 8;
		}

	}

	void setSellFlagAlt(int flag) {
		this.rsState &= -9;
		if (flag == 1) {
			this.rsState |= 8;
		}

	}

	/**
	 * Moves the scene to region (regionX, regionY); with skipIfUnchanged it returns at once when
	 * the stored region already matches. guard must stay below 2044378457: each check against it
	 * throws or returns early, in some places after part of the shift is done.
	 */
	static final void shiftScene(int regionX, int regionY, boolean skipIfUnchanged, int guard) {
		try {
			if (skipIfUnchanged) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				if (PixelSource.counter * -190120109 == regionX && regionY == DelayFadeTask.activeCount * 135729133) {
					if (guard >= 2044378457) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			PixelSource.counter = regionX * 37461211;
			DelayFadeTask.activeCount = regionY * 1026008549;
			GameSession.updateGameState(25, -1438891682);
			client.mapReady = true;
			IgnoreList.drawTooltip(ChatConstants.tooltipText, true, (short)16120);
			int oldBaseX = Engine.scene.baseX * -1010690991;
			int oldBaseY = Engine.scene.baseY * -854149623;
			// The new base comes from regionX - 6 and regionY - 6. deltaX and deltaY are the base
			// change read back through the same factors, so a base move of 8 gives deltaX 8.
			Engine.scene.baseX = (regionX - 6) * -893540984;
			Engine.scene.baseY = (regionY - 6) * -937573944;
			int deltaX = Engine.scene.baseX * -1010690991 - oldBaseX;
			int deltaY = Engine.scene.baseY * -854149623 - oldBaseY;
			oldBaseX = Engine.scene.baseX * -1010690991;
			oldBaseY = Engine.scene.baseY * -854149623;

			int index;
			// Subtracts the delta from the ten path tiles and the world position of each occupied
			// slot in the 65536-entry npcs array. The players and worldEntities loops below do the
			// same for 2048 slots each, so actors keep their place on the ground as the origin
			// moves.
			for(index = 0; index < 65536; ++index) {
				PlayerActor player = Engine.scene.npcs[index];
				if (player != null) {
					if (guard >= 2044378457) {
						throw new IllegalStateException();
					}

					for(int step = 0; step < 10; ++step) {
						if (guard >= 2044378457) {
							return;
						}

						player.tileX[step] -= deltaX;
						player.tileY[step] -= deltaY;
					}

					player.worldX -= deltaX * -1462489216;
					player.worldY -= deltaY * -481737856;
				}
			}

			for(index = 0; index < 2048; ++index) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				PlayerEntity actor = Engine.scene.players[index];
				if (null != actor) {
					if (guard >= 2044378457) {
						return;
					}

					for(int step = 0; step < 10; ++step) {
						actor.tileX[step] -= deltaX;
						actor.tileY[step] -= deltaY;
					}

					actor.worldX -= -1462489216 * deltaX;
					actor.worldY -= deltaY * -481737856;
				}
			}

			for(index = 0; index < 2048; ++index) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				MovementEntity mover = Engine.scene.worldEntities[index];
				if (mover != null) {
					if (guard >= 2044378457) {
						throw new IllegalStateException();
					}

					for(int step = 0; step < 10; ++step) {
						if (guard >= 2044378457) {
							throw new IllegalStateException();
						}

						mover.waypointXs[step] -= deltaX;
						mover.waypointYs[step] -= deltaY;
					}

					mover.subX -= -904768640 * deltaX;
					mover.subY -= deltaY * -1101370240;
				}
			}

			// Walk the tiles in the direction that avoids overwriting tiles still to be copied
			byte startX = 0;
			byte endX = 104;
			byte stepX = 1;
			if (deltaX < 0) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				startX = 103;
				endX = -1;
				stepX = -1;
			}

			int startY = 0;
			byte endY = 104;
			byte stepY = 1;
			if (deltaY < 0) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				startY = 103;
				endY = -1;
				stepY = -1;
			}

			// Each target tile on all four planes takes the tile offset by the delta, or null when
			// the source lies outside 0 to 103. Example: deltaX 8 walks x upward, so x=0 reads x=8
			// before x=8 is rewritten, and x=96..103 become null; deltaX -8 walks downward and
			// clears x=0..7.
			for(int x = startX; x != endX; x += stepX) {
				if (guard >= 2044378457) {
					return;
				}

				for(int y = startY; endY != y; y += stepY) {
					if (guard >= 2044378457) {
						return;
					}

					int sourceX = x + deltaX;
					int sourceY = y + deltaY;

					for(int plane = 0; plane < 4; ++plane) {
						if (guard >= 2044378457) {
							throw new IllegalStateException();
						}

						if (sourceX >= 0) {
							if (guard >= 2044378457) {
								throw new IllegalStateException();
							}
							if (sourceY >= 0) {
								if (guard >= 2044378457) {
									return;
								}
								if (sourceX < 104) {
									if (guard >= 2044378457) {
										throw new IllegalStateException();
									}
									if (sourceY < 104) {
										if (guard >= 2044378457) {
											throw new IllegalStateException();
										}
										Engine.scene.groundItems[plane][x][y] = Engine.scene.groundItems[plane][sourceX][sourceY];
										continue;
									}
								}
							}
						}

						Engine.scene.groundItems[plane][x][y] = null;
					}
				}
			}

			// Shifts each pending spawn by the delta and unlinks those whose width or spawnId,
			// read back, falls outside 0 to 103; spawns still inside stay queued.
			for(PendingSpawn spawn = (PendingSpawn)Engine.scene.spawnList.first(); null != spawn; spawn = (PendingSpawn)Engine.scene.spawnList.next()) {
				spawn.width -= deltaX * 530464457;
				spawn.spawnId -= 1371504385 * deltaY;
				if (433863545 * spawn.width >= 0) {
					if (guard >= 2044378457) {
						throw new IllegalStateException();
					}
					if (spawn.spawnId * -264142591 >= 0) {
						if (guard >= 2044378457) {
							throw new IllegalStateException();
						}
						if (spawn.width * 433863545 < 104) {
							if (guard >= 2044378457) {
								throw new IllegalStateException();
							}
							if (spawn.spawnId * -264142591 < 104) {
								continue;
							}
						}
					}
				}

				spawn.unlink();
			}

			// A destination of zero is left alone, so no destination stays no destination;
			// otherwise it moves by the delta.
			if (306981547 * client.destinationX != 0) {
				if (guard >= 2044378457) {
					throw new IllegalStateException();
				}

				client.destinationX -= 458391555 * deltaX;
				client.destinationY -= 535501979 * deltaY;
			}

			client.soundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.sceneRebuild = false;
			// These four positions move by delta << 7, that is 128 units per tile, so a delta of 2
			// tiles shifts them by 256.
			ChatState.cameraX -= -2123596729 * (deltaX << 7);
			OrderComparator.cameraZ -= -968330043 * (deltaY << 7);
			CompareCondition.counter -= (deltaX << 7) * -2126479697;
			Easing.tickCounter -= (deltaY << 7) * 2101625111;
			client.minimapFlag = -4022913;
			// Cached scene objects, graphics objects and the collision flags of all four planes
			// are dropped, not shifted.
			Engine.scene.objects.clear();
			Engine.scene.graphicsObjects.clear();

			for(index = 0; index < 4; ++index) {
				if (guard >= 2044378457) {
					return;
				}

				Engine.scene.collisionMaps[index].resetFlags(1805640092);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pg.ka(" + ')');
		}
	}

	/**
	 * rsState 0 is EMPTY. Bit 4 marks completion and bit 8 selling, and a completed offer that
	 * sold fewer than its total is cancelled. Example: 12 with 5 of 10 sold gives CANCELLED_SELL,
	 * 12 with 10 of 10 gives SOLD, 4 with 3 of 10 gives CANCELLED_BUY, and 2 gives BUYING.
	 */
	public GrandExchangeOfferState getState() {
		byte rsState = this.getRSState();
		boolean selling = (rsState & 8) == 8;
		boolean completed = (rsState & 4) == 4;
		if (rsState == 0) {
			return GrandExchangeOfferState.EMPTY;
		}

		if (completed && this.getQuantitySold() < this.getTotalQuantity()) {
			return selling ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
		}

		if (selling) {
			if (completed) {
				return GrandExchangeOfferState.SOLD;
			}

			return GrandExchangeOfferState.SELLING;
		}

		if (completed) {
			return GrandExchangeOfferState.BOUGHT;
		}

		return GrandExchangeOfferState.BUYING;
	}

	public byte getRSState() {
		return this.rsState;
	}

	public int getItemId() {
		return this.itemId * -657879925;
	}

	public int getPrice() {
		return this.unitPrice * -2070091891;
	}

	public int getTotalQuantity() {
		return this.totalQuantity * 2010946641;
	}

	public int getQuantitySold() {
		return this.quantitySold * 934961267;
	}

	public int getSpent() {
		return this.totalSpent * 467418017;
	}
}
