/*
 * Builds the minimap from the scene and keeps a small named entry. paintMinimapImage fills the
 * shared sprite HealthBarUpdate.healthBarSprite with tile colours. drawMinimap then samples that
 * sprite at the camera yaw around the local player and clips it to a component's mask. On top it
 * draws icons for projectile-array entries, ground items, npcs and players, a blinking hint
 * marker, the destination flag and the player's own dot. Instances hold an owner PopupMessage and
 * a sequence, which getOrder and findIndex report. getSignedDistance and bytesToString are
 * standalone static helpers.
 */
package unnamed;

import net.runelite.rs.api.RSLoginPacket;

public class MinimapRenderer extends NamedEntry implements RSLoginPacket {
	/**
	 * Stored as the constructor argument times -1542337305 and read back by multiplying by
	 * 408192727 in getOrder and findIndex, so any new write has to apply the constructor's factor
	 * for reads to match.
	 */
	int sequence;
	public static final int MAX_ENTRIES = 16;
	/**
	 * The same owner object that the constructor also passes to NamedEntry.
	 */
	final PopupMessage popupMessage;
	static final int PRIORITY_LEVEL = 2;

	@Override
	public int resolveIndex(int x) {
		try {
			return 0;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ExceptionWrapper.wrap with a short tag
			// string; later handlers follow the same pattern.
			throw ExceptionWrapper.wrap(e, "gu.ak(" + ')');
		}
	}

	@Override
	public int findIndex(int x) {
		try {
			return 408192727 * sequence;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gu.al(" + ')');
		}
	}

	/**
	 * Paints the minimap's image (HealthBarUpdate.healthBarSprite, which drawMinimap turns about
	 * the local player) from the scene's tiles on plane: 4 by 4 pixels a tile in the colour its
	 * floor gives the map (the overlay's where there is one), y upwards, from pixel 48.
	 */
	static void paintMinimapImage(Scene scene, int plane) {
		Sprite image = HealthBarUpdate.healthBarSprite;
		// Clearing to 0 first leaves null tiles, plus the border rows and columns the loops skip,
		// as colour 0.
		java.util.Arrays.fill(image.pixels, 0);
		// Tile indices 1 to 102 are painted, so tiles 0 and 103 on each axis keep the cleared
		// value.
		for (int x = 1; x < 103; ++x) {
			for (int y = 1; y < 103; ++y) {
				SceneBuilder.Tile tile = scene.sceneGraph.tiles[plane][x][y];
				// A non-zero overlay colour wins; otherwise the underlay is used, and a null tile
				// gives 0.
				int colour = null == tile ? 0 : 0 != tile.overlayRgb ? tile.overlayRgb : tile.underlayRgb;
				for (int row = 0; row < 4; ++row) {
					// The fill end is exclusive, so each row gets exactly 4 pixels. For x=1,
					// y=102, row=0 the image row is 48+4*1=52 and the pixels are columns 52 to 55.
					// y=1 lands on rows 456 to 459, so larger y is drawn higher.
					java.util.Arrays.fill(image.pixels, (48 + 4 * (103 - y) + row) * image.width + 48 + 4 * x, (48 + 4 * (103 - y) + row) * image.width + 52 + 4 * x, colour);
				}
			}
		}
	}

	/**
	 * guard must stay below 9; otherwise the first check reached throws IllegalStateException or
	 * returns. Nothing is drawn and rootWidgetsDrawn is not set when the component has no entity.
	 */
	static final void drawMinimap(Actor3 component, int x, int y, int index, byte guard) {
		try {
			InterfaceHelper.clearTooltip(2024737063);
			// The entity supplies the mask: its width and height bound the drawing, and its widths
			// and starts shape it.
			Entity mask = component.getEntity(GameContext.actorStore, false, -452881193);
			if (null == mask) {
				return;
			} else {
				// Clip to the mask's bounding box so rotated sprites and icons cannot spill
				// outside it.
				Rasterizer.setClip(x, y, x + mask.width * -771143131, y + 1324622685 * mask.height);
				client.minimapCenterX = x + mask.width * -771143131 / 2;
				client.minimapCenterY = y + 1324622685 * mask.height / 2;
				// States 2 and 5 skip the map entirely and just fill the mask with colour 0.
				if (1240587083 * client.minimapState != 2) {
					if (guard >= 9) {
						throw new IllegalStateException();
					} else if (5 != 1240587083 * client.minimapState) {
						// Keeps the yaw in 0 to 2047, for example 2100 & 2047 = 52.
						int yaw = client.cameraYaw * 171319421 & 2047;
						// Dividing by 32 converts world units to minimap pixels. 464 is 48+4*104,
						// so a Y of 128*t+64 maps to row 462-4t, the middle of the band
						// paintMinimapImage gives tile row t.
						int centerX = 48 + AppState.localPlayer.getX(215428323) / 32;
						int centerY = 464 - AppState.localPlayer.getY(-2064636711) / 32;
						HealthBarUpdate.healthBarSprite.drawTransformed(x, y, -771143131 * mask.width, 1324622685 * mask.height, centerX, centerY, yaw, 256, mask.widths, mask.starts);
						int i;
						int j;
						// Icon offsets are relative to the player. Tile 10 becomes pixel
						// 10*4+2=42, and a player X of 1344 gives 1344/32=42, so the offset is 0
						// and the icon sits at the centre.
						for (i = 0; i < -1174915981 * client.projectileCount; ++i) {
							if (guard >= 9) {
								throw new IllegalStateException();
							}

							int iconX = client.projectileX[i] * 4 + 2 - AppState.localPlayer.getX(139506639) / 32;
							int iconY = client.projectileY[i] * 4 + 2 - AppState.localPlayer.getY(-2144025557) / 32;
							ScriptFlags.drawRotatedSprite(x, y, iconX, iconY, client.projectileIcon[i], mask, 206054039);
						}

						// Scans every tile of the 104 by 104 scene on the current plane and marks
						// each one that has a ground-item list.
						for (i = 0; i < 104; ++i) {
							if (guard >= 9) {
								throw new IllegalStateException();
							}

							for (j = 0; j < 104; ++j) {
								if (guard >= 9) {
									throw new IllegalStateException();
								}

								if (Engine.scene.groundItems[Engine.scene.plane * 1305902891][i][j] != null) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									ScriptFlags.drawRotatedSprite(x, y, i * 4 + 2 - AppState.localPlayer.getX(891826120) / 32, 2 + j * 4 - AppState.localPlayer.getY(-2007066683) / 32, IconSprites.icons[0], mask, 206054039);
								}
							}
						}

						// Entries of npcs are looked up through npcIndices. Only visible ones
						// whose resolved definition is visible and has an icon get icons[1].
						for (i = 0; i < Engine.scene.npcCount * 1962706385; ++i) {
							if (guard >= 9) {
								return;
							}

							PlayerActor player = Engine.scene.npcs[Engine.scene.npcIndices[i]];
							if (player != null && player.isVisible(408305392)) {
								if (guard >= 9) {
									return;
								}

								NpcDefinition display = player.definition;
								if (display != null) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									if (display.transform != null) {
										if (guard >= 9) {
											throw new IllegalStateException();
										}

										// A definition with a transform is replaced by the result
										// of getTransform, and that result may be null.
										display = display.getTransform(271078630);
									}
								}

								if (null != display) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									if (display.visible) {
										if (guard >= 9) {
											throw new IllegalStateException();
										}

										if (display.hasIcon) {
											if (guard >= 9) {
												throw new IllegalStateException();
											}

											ScriptFlags.drawRotatedSprite(x, y, player.worldX * 1664267167 / 32 - AppState.localPlayer.getX(2030241061) / 32, player.worldY * -2114612425 / 32 - AppState.localPlayer.getY(-2021438874) / 32, IconSprites.icons[1], mask, 206054039);
										}
									}
								}
							}
						}

						// Despite the local names, these come from playerList: the count of active
						// entries and the slots they occupy.
						int npcCount = 205673623 * Engine.scene.playerList.activeCount;
						int[] npcIndices = Engine.scene.playerList.activeIndices;

						for (int k = 0; k < npcCount; ++k) {
							if (guard >= 9) {
								throw new IllegalStateException();
							}

							// npcIndices lists which slots of the players to read (the active
							// ones), and count limits how many entries are used.
							PlayerEntity npc = Engine.scene.players[npcIndices[k]];
							if (null != npc) {
								if (guard >= 9) {
									throw new IllegalStateException();
								}

								if (npc.isVisible(1899153369)) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									if (!npc.hidden) {
										if (guard >= 9) {
											return;
										}

										// The local player is left out here and drawn as the white
										// dot at the end.
										if (AppState.localPlayer != npc) {
											if (guard >= 9) {
												throw new IllegalStateException();
											}

											int npcX = npc.worldX * 1664267167 / 32 - AppState.localPlayer.getX(-1200173820) / 32;
											int npcY = npc.worldY * -2114612425 / 32 - AppState.localPlayer.getY(-2039477873) / 32;
											// Icon priority runs as follows. Targetable gets
											// icons[3]. Same non-zero team as the local player
											// gets icons[4]. Friendly gets icons[5], attacking
											// gets icons[6], and anything else gets icons[2].
											if (npc.isTargetable(-2142454980)) {
												if (guard >= 9) {
													throw new IllegalStateException();
												}

												ScriptFlags.drawRotatedSprite(x, y, npcX, npcY, IconSprites.icons[3], mask, 206054039);
											} else {
												if (0 != AppState.localPlayer.team * -1205493335) {
													if (guard >= 9) {
														throw new IllegalStateException();
													}

													if (0 != npc.team * -1205493335) {
														if (guard >= 9) {
															throw new IllegalStateException();
														}

														if (AppState.localPlayer.team * -1205493335 == npc.team * -1205493335) {
															ScriptFlags.drawRotatedSprite(x, y, npcX, npcY, IconSprites.icons[4], mask, 206054039);
															// continue skips the friendly and attacking checks,
															// so a team-mate gets only the team icon.
															continue;
														}
													}
												}

												if (npc.isFriendly((byte) -47)) {
													if (guard >= 9) {
														return;
													}

													ScriptFlags.drawRotatedSprite(x, y, npcX, npcY, IconSprites.icons[5], mask, 206054039);
												} else if (npc.isAttacking(-323933033)) {
													if (guard >= 9) {
														throw new IllegalStateException();
													}

													ScriptFlags.drawRotatedSprite(x, y, npcX, npcY, IconSprites.icons[6], mask, 206054039);
												} else {
													ScriptFlags.drawRotatedSprite(x, y, npcX, npcY, IconSprites.icons[2], mask, 206054039);
												}
											}
										}
									}
								}
							}
						}

						// The hint marker blinks: cycle % 20 < 10 shows it for 10 of every 20
						// cycles.
						if (0 != client.crosshairType * -1765644963) {
							if (guard >= 9) {
								throw new IllegalStateException();
							}

							if (-1456841351 * client.cycle % 20 < 10) {
								if (guard >= 9) {
									return;
								}

								if (-1765644963 * client.crosshairType == 1) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									// Both bounds are checked before the index is used, so a
									// negative or too-large target is ignored.
									if (client.targetPlayerIndex * 73668781 >= 0) {
										if (guard >= 9) {
											throw new IllegalStateException();
										}

										if (client.targetPlayerIndex * 73668781 < Engine.scene.players.length) {
											if (guard >= 9) {
												throw new IllegalStateException();
											}

											PlayerEntity targetPlayer = Engine.scene.players[73668781 * client.targetPlayerIndex];
											if (null != targetPlayer) {
												if (guard >= 9) {
													return;
												}

												int playerX = targetPlayer.worldX * 1664267167 / 32 - AppState.localPlayer.getX(537268695) / 32;
												int playerY = targetPlayer.worldY * -2114612425 / 32 - AppState.localPlayer.getY(-2008862682) / 32;
												SecureRandomHolder.drawOffscreenIndicator(x, y, playerX, playerY, VarcCache.codecs[1], mask, 27882890);
											}
										}
									}
								}

								if (-1765644963 * client.crosshairType == 2) {
									if (guard >= 9) {
										throw new IllegalStateException();
									}

									// Type 2 points at a tile given by the camera fields relative
									// to the scene base, offset by 2 to the tile centre like the
									// other icons.
									int tileX = client.cameraX * 930725052 - 252203332 * Engine.scene.baseX;
									int tileY = client.cameraY * -811646732 - 878368804 * Engine.scene.baseY;
									SecureRandomHolder.drawOffscreenIndicator(x, y, tileX + 2 - AppState.localPlayer.getX(1970965221) / 32, tileY + 2 - AppState.localPlayer.getY(-2013700913) / 32, VarcCache.codecs[1], mask, 1705832600);
								}

								// Type 10 targets an npc slot and has the same bounds checks as
								// the player target.
								if (-1765644963 * client.crosshairType == 10 && 236353945 * client.targetNpcIndex >= 0 && 236353945 * client.targetNpcIndex < Engine.scene.npcs.length) {
									PlayerActor targetNpc = Engine.scene.npcs[client.targetNpcIndex * 236353945];
									if (targetNpc != null) {
										if (guard >= 9) {
											throw new IllegalStateException();
										}

										SecureRandomHolder.drawOffscreenIndicator(x, y, targetNpc.worldX * 1664267167 / 32 - AppState.localPlayer.getX(-272927023) / 32, targetNpc.worldY * -2114612425 / 32 - AppState.localPlayer.getY(-2007878347) / 32, VarcCache.codecs[1], mask, -651287215);
									}
								}
							}
						}

						// A destinationX of 0 means no flag is drawn.
						if (306981547 * client.destinationX != 0) {
							int flagX = 2 + 1227926188 * client.destinationX - AppState.localPlayer.getX(770436874) / 32;
							int flagY = 2 + -1578785204 * client.destinationY - AppState.localPlayer.getY(-2047439405) / 32;
							ScriptFlags.drawRotatedSprite(x, y, flagX, flagY, VarcCache.codecs[0], mask, 206054039);
						}

						if (!AppState.localPlayer.hidden) {
							if (guard >= 9) {
								throw new IllegalStateException();
							}

							// With a mask width of 146 the centre is x+73, and the 3 by 3 square
							// covers x+72 to x+74 in white (16777215).
							int dotX = mask.width * -771143131 / 2 + x;
							int dotY = mask.height * 1324622685 / 2 + y;
							Rasterizer.fillRectangle(dotX - 1, dotY - 1, 3, 3, 16777215);
						}
					} else {
						Drawing.drawMask(x, y, 0, mask.widths, mask.starts);
					}
				} else {
					Drawing.drawMask(x, y, 0, mask.widths, mask.starts);
				}

				// Reached only when a mask exists, including the blank states 2 and 5.
				client.rootWidgetsDrawn[index] = true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gu.oe(" + ')');
		}
	}

	MinimapRenderer(PopupMessage owner, String name, int sequence) {
		super(owner, name);
		popupMessage = owner;
		// See the sequence field for the factor used here.
		this.sequence = -1542337305 * sequence;
	}

	@Override
	public int getCount() {
		// Returns 0 in every case.
		return 0;
	}

	@Override
	public int getOrder() {
		return 408192727 * sequence;
	}

	/**
	 * Compares first and second on column through MoveSpeed.computeDistance. A non-zero result is
	 * negated when descending, so 5 becomes -5. A zero result falls back to fallbackColumn and
	 * fallbackDescending, unless fallbackColumn is -1, which returns 0. A guard of -247330493
	 * throws on the non-zero path.
	 */
	static int getSignedDistance(World first, World second, int column, boolean descending, int fallbackColumn, boolean fallbackDescending, int guard) {
		try {
			int result = MoveSpeed.computeDistance(first, second, column, descending, -982897071);
			if (result != 0) {
				if (guard == -247330493) {
					throw new IllegalStateException();
				} else {
					return descending ? -result : result;
				}
			} else if (-1 == fallbackColumn) {
				return 0;
			} else {
				result = MoveSpeed.computeDistance(first, second, fallbackColumn, fallbackDescending, -1746478188);
				return fallbackDescending ? -result : result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gu.aa(" + ')');
		}
	}

	@Override
	public int getKind() {
		return 0;
	}

	/**
	 * count is not read: the whole array from 0 to data.length is base64-encoded.
	 */
	public static String bytesToString(byte[] data, int count) {
		try {
			return Base64Encoder.base64Encode(data, 0, data.length, 2123283090);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gu.ak(" + ')');
		}
	}
}
