/*
 * Renders one frame of the 3D world view and its overlays inside the client viewport, and loads
 * sequence definitions by id. renderScene first updates the main scene and then each world
 * entity's own sub-scene, which it also inserts into the main scene graph. It then places the
 * camera at the focus point minus an offset rotated by pitch and yaw, picks the plane to draw,
 * applies per-axis shake, draws the scene, and draws actor overlays and overhead texts. Camera
 * values live in static fields of other classes, so they are saved before the shake and written
 * back at the end of the frame, and the shake does not carry into the next frame.
 */
package unnamed;

import net.runelite.rs.api.RSFaceNormal;
import net.runelite.rs.api.RSSequenceDefinition;

/**
 * Holds three face-normal components for the RSFaceNormal interface, next to the static
 * frame-rendering routine and a sequence loader.
 */
public class SceneRenderer implements RSFaceNormal {

	int normalX;

	int normalY;

	int normalZ;

	/**
	 * One in 16.16 fixed point, equal to 1 << FIXED_SHIFT; the rotation and line-walk code below
	 * uses the literal 65536 and shifts by 16 in the same sense.
	 */
	static final int FIXED_ONE = 65536;

	static final int FIXED_SHIFT = 16;

	/**
	 * Runs the whole frame in a fixed order: scene updates, camera placement, plane choice, shake,
	 * draw, overlays, texts, then camera restore. The guard argument must not be 1134802600,
	 * because that value makes many of the checks below throw IllegalStateException or return
	 * early. Any RuntimeException is rethrown wrapped by ExceptionWrapper.
	 */
	static final void renderScene(int sceneX, int sceneY, int sceneZ,
			int mapX, int guard) {
		try {
			// The frame counter drives the flashing text colors (frameCounter % 20 < 10) and the
			// wave and shake text effects further down.
			client.frameCounter += 1922111249;
			// Stamps the main scene graph with the current client cycle; each world entity's
			// sub-scene graph gets the same cycle inside the entity loop.
			Engine.scene.sceneGraph.cycle = client.cycle * -1456841351;
			// World coordinates shift right by 7 to give tile coordinates, so worldX 6464 is tile
			// 50. When the stored destination equals the local player's tile on both axes,
			// destinationX is cleared.
			if (client.destinationX * 306981547 == 1664267167 * AppState.localPlayer.worldX >> 7) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (-1468438125 * client.destinationY == AppState.localPlayer.worldY * -2114612425 >> 7) {
					if (guard == 1134802600)
						return;
					client.destinationX = 0;
				}
			}
			// Update sequence for a scene: updateScene, processClientEntry and updateActors(true).
			// Then updateEntity runs for every listed player except the combat target and the
			// local player, and updateActors(false) follows. The same sequence is repeated for
			// each sub-scene below.
			SceneTasks.updateScene(Engine.scene, -1284123860);
			ActionDispatcher.processClientEntry(Engine.scene,
					-1339166352);
			ActorUpdater.updateActors(Engine.scene, true, (byte) -15);
			Scene scene = Engine.scene;
			int playerCount = scene.playerList.activeCount * 205673623;
			int[] playerIndices = scene.playerList.activeIndices;
			// Skips the combat-target index and the local player's index. Those two players are
			// handled separately, in the same way as in the overlay pass later.
			for (int index = 0; index < playerCount; index++) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (client.combatTargetPlayerIndex * 845393953 != playerIndices[index]) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					if (playerIndices[index] != 1560860713 * client.localIndex)
						PolynomialRoots.updateEntity(scene, playerIndices[index], true,
								-878952179);
				}
			}
			ActorUpdater.updateActors(Engine.scene, false, (byte) 67);
			Scene outerScene = Engine.scene;
			// Walks world entities through worldEntityIndices; null slots are skipped. Each
			// entity's height offset is sampled from the outer scene at its sub position on the
			// current plane. Its sub-scene graph is then added to the outer scene graph at that
			// position with size 60 and its heading, so it is drawn as part of the main scene.
			for (int entityIndex = 0; entityIndex < -1011567785 * outerScene.worldEntityCount; entityIndex++) {
				MovementEntity movement = (outerScene.worldEntities[outerScene.worldEntityIndices[entityIndex]]);
				if (null != movement) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					movement.spawnOffset = (SoundSystem.sampleInterpolated(
							outerScene, 557794071 * movement.subX, 937986921
									* movement.subY, 1305902891
									* outerScene.plane, (byte) -12)
							* 133032215);
					movement.worldView.sceneGraph.cycle = -1456841351 * client.cycle;
					movement.pushWorldState((byte) 0);
					outerScene.sceneGraph.addEntity(1305902891 * outerScene.plane,
							movement.subX * 557794071,
							937986921 * movement.subY,
							781049511 * movement.spawnOffset, 60,
							movement.worldView.sceneGraph, 1069997611 * movement.heading,
							0L, false);
					// Runs the same update sequence on the sub-scene. Its updateEntities and
					// finishUpdate calls come right away, while the main scene's matching calls
					// wait until every entity has been handled.
					SceneTasks.updateScene(movement.worldView, -1284123860);
					ActionDispatcher.processClientEntry(movement.worldView,
							-1983180916);
					ActorUpdater.updateActors(movement.worldView, true, (byte) -2);
					Scene subScene = movement.worldView;
					int subPlayerCount = subScene.playerList.activeCount * 205673623;
					int[] subPlayerIndices = subScene.playerList.activeIndices;
					for (int subIndex = 0; subIndex < subPlayerCount; subIndex++) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						if (client.combatTargetPlayerIndex * 845393953 != subPlayerIndices[subIndex]) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							if (subPlayerIndices[subIndex] == 1560860713 * client.localIndex) {
								if (guard == 1134802600)
									return;
							} else
								PolynomialRoots.updateEntity(subScene,
										subPlayerIndices[subIndex], true, 1334845630);
						}
					}
					ActorUpdater.updateActors(movement.worldView, false, (byte) -10);
					SceneEntityCodec.updateEntities(movement.worldView,
							-173705370);
					MoveSpeed.finishUpdate(movement.worldView, (byte) -38);
				}
			}
			// Finishes the main scene only after all sub-scenes are done.
			SceneEntityCodec.updateEntities(Engine.scene, 239873725);
			MoveSpeed.finishUpdate(Engine.scene, (byte) -13);
			MidiSynth.updateViewport(sceneX, sceneY, sceneZ, mapX, true,
					-936154492);
			int viewportX = -248147819 * client.viewportOffsetX;
			int viewportY = 1122470769 * client.viewportOffsetY;
			int viewportWidth = client.viewportWidth * -1473664455;
			int viewportHeight = client.viewportHeight * -519264569;
			// Clip rectangle is given as left, top, right, bottom, so right is viewportX +
			// viewportWidth and bottom is viewportY + viewportHeight.
			Rasterizer.setClip(viewportX, viewportY, viewportWidth + viewportX, viewportY + viewportHeight);
			Projection.resetViewport();
			Drawing.beginFrame();
			// Pitch has a floor of cameraZoom / 256; for example, a read zoom of 76800 raises any
			// pitch below 300 to 300.
			int pitch = 2080637623 * client.cameraPitch;
			if (client.cameraZoom * -323128913 / 256 > pitch) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				pitch = client.cameraZoom * -323128913 / 256;
			}
			// When shake slot 4 (pitch shake) is on, pitch is also raised to at least 128 plus
			// that slot's amplitude.
			if (client.shakeEnabled[4]) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (128 + client.shakeAmplitude[4] > pitch) {
					if (guard == 1134802600)
						return;
					pitch = 128 + client.shakeAmplitude[4];
				}
			}
			// Angles use 2048 units per full turn, so masking with 0x7ff keeps yaw in 0..2047 and
			// valid as a sine-table index.
			int yaw = (client.cameraYaw * 171319421 & 0x7ff);
			int focusX = 1550817359 * CompareCondition.counter;
			int focusHeight = -940011597 * TextureLoader.instanceCount;
			int focusY = -763033945 * Easing.tickCounter;
			// The orbit distance grows with pitch: pitch 128 gives zoomScale 3*128 + 600 = 984.
			int zoomScale = pitch * 3 + 600;
			// viewportHeight - 334 clamped to 0..100 acts as a percentage; a 384-pixel viewport
			// gives 50, and 334 or less gives 0.
			int heightFactor = viewportHeight - 334;
			if (heightFactor < 0) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				heightFactor = 0;
			} else if (heightFactor > 100) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				heightFactor = 100;
			}
			// Interpolates between soundMinVolume and soundMaxVolume by heightFactor percent, then
			// scales by zoomScale / 256. With 256 and 320, factor 50 and zoomScale 984: 256 +
			// 64*50/100 = 288, then 288*984/256 = 1107.
			int distance = ((client.soundMinVolume + ((client.soundMaxVolume - client.soundMinVolume) * heightFactor) / 100)
					* zoomScale / 256);
			// Negates each angle modulo 2048, so pitch 128 becomes 1920 and yaw 0 stays 0.
			int pitchAngle = 2048 - pitch & 0x7ff;
			int yawAngle = 2048 - yaw & 0x7ff;
			int offsetX = 0;
			int offsetHeight = 0;
			// The unrotated offset points distance units along the Y axis; rotation then turns it
			// into the camera's offset from the focus point.
			int offsetY = distance;
			// Rotate the camera offset by pitch, then by yaw
			if (pitchAngle != 0) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				// The tables hold 16.16 fixed-point values, so each product is shifted right by 16
				// to return to world units. A zero angle skips its rotation because it would not
				// change the offset.
				int sin = SineCosineTables.SIN[pitchAngle];
				int cos = SineCosineTables.COS[pitchAngle];
				int rotated = offsetHeight * cos - offsetY * sin >> 16;
				offsetY = offsetHeight * sin + offsetY * cos >> 16;
				offsetHeight = rotated;
			}
			if (0 != yawAngle) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				int sin = SineCosineTables.SIN[yawAngle];
				int cos = SineCosineTables.COS[yawAngle];
				int rotated = offsetY * sin + offsetX * cos >> 16;
				offsetY = offsetY * cos - offsetX * sin >> 16;
				offsetX = rotated;
			}
			// The camera sits at the focus point minus the rotated offset. In orbit mode the
			// result goes into a separate set of statics. Otherwise it goes into
			// ChatState.cameraX, TimestampMessage.sharedValue, OrderComparator.cameraZ,
			// Actor2.cameraPitch and TextUtil.counter, which the scene draw reads.
			if (client.orbitCamera) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				TileOrientation.counter = 733355837 * (focusX - offsetX);
				Graphics.graphicsMode = 784097771 * (focusHeight - offsetHeight);
				ViewState.viewMode = -122878161 * (focusY - offsetY);
				LoginState.loginStage = -327481989 * pitch;
				MenuState.menuStage = yaw * 764740169;
			} else {
				ChatState.cameraX = -2123596729 * (focusX - offsetX);
				TimestampMessage.sharedValue = 172575531 * (focusHeight - offsetHeight);
				OrderComparator.cameraZ = -968330043 * (focusY - offsetY);
				Actor2.cameraPitch = pitch * -2053315097;
				// Each write to Actor2.cameraPitch in this method is followed by
				// onCameraPitchChanged.
				client.onCameraPitchChanged(-1);
				TextUtil.counter = -2146220031 * yaw;
			}
			// Every 50 cycles, report the focus tile when it differs from the local player's tile
			positionCheck: {
				// The report is sent only in cameraMode 1 with pendingCount of at least 2 and on
				// cycles divisible by 50. It is skipped when the focus tile equals the player's
				// tile on both axes.
				if (client.cameraMode * -627689525 == 1) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					if (client.pendingCount * 944647145 >= 2) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						if (client.cycle * -1456841351 % 50 == 0) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							if (1664267167 * AppState.localPlayer.worldX >> 7 == (1550817359
									* CompareCondition.counter >> 7)) {
								if (guard == 1134802600)
									throw new IllegalStateException();
								if (-2114612425 * AppState.localPlayer.worldY >> 7 == (Easing.tickCounter
										* -763033945 >> 7))
									break positionCheck;
								if (guard == 1134802600)
									return;
							}
							int orientation = -1273931853 * AppState.localPlayer.plane;
							// Absolute tile coordinates are the scene base plus the focus tile:
							// baseX 3200 and focus tile 50 give 3250.
							int worldX = ((-1010690991 * Engine.scene.baseX)
									+ (1550817359 * CompareCondition.counter >> 7));
							int worldY = ((-854149623 * Engine.scene.baseY)
									+ (Easing.tickCounter * -763033945 >> 7));
							OutboundPacket packet = (OutboundPacket.create(
									PacketType.POSITION_UPDATE, client.packetWriter.cipher, -607476013));
							// The order and byte transforms of these four writes set the packet
							// layout: the local player's plane value, Y, movementMode, then X.
							packet.buffer.writeShortAdd(orientation, (byte) -59);
							packet.buffer.writeShortLE(worldY, -938118106);
							packet.buffer.writeByteNeg(-1036129075 * client.movementMode, 349054827);
							packet.buffer.writeShortLEAdd(worldX, 1180492833);
							client.packetWriter.addPacket(packet, (short) 1207);
						}
					}
				}
			}
			int drawPlane;
			// Without orbit, plane choice works as follows. With hidesRoofs set, the current plane
			// is drawn. Otherwise roofPlane starts at 3 and drops to the current plane if a tile
			// with flag 0x4 is found on the line from camera to target (checked only when pitch is
			// below 310) or on the player's own tile.
			if (!client.orbitCamera) {
				if (guard == 1134802600)
					return;
				int plane;
				planeSearch: {
					if (LoginSession.preferences.hidesRoofs(-1434051902)) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						plane = 1305902891 * Engine.scene.plane;
					} else {
						int roofPlane = 3;
						int focusTileX = AppState.localPlayer.getX(1421330200) >> 7;
						int focusTileY = AppState.localPlayer.getY(-2090615259) >> 7;
						lineCheck: {
							if (-2049286697 * Actor2.cameraPitch < 310) {
								if (guard == 1134802600)
									throw new IllegalStateException();
								int targetTileY;
								int targetTileX;
								// In cameraMode 1 the line ends at the focus tile; otherwise it
								// ends at the local player's tile.
								if (client.cameraMode * -627689525 == 1) {
									if (guard == 1134802600)
										return;
									targetTileX = CompareCondition.counter * 1550817359 >> 7;
									targetTileY = Easing.tickCounter * -763033945 >> 7;
								} else {
									targetTileX = focusTileX;
									targetTileY = focusTileY;
								}
								int cameraTileX = ChatState.cameraX * -1994887817 >> 7;
								int cameraTileY = 983493133 * OrderComparator.cameraZ >> 7;
								// Both line ends must lie within tiles 0..103 on both axes; if
								// either is outside, the plane falls back to the current plane
								// with no roof checks.
								if (cameraTileX >= 0) {
									if (guard == 1134802600)
										throw new IllegalStateException();
									if (cameraTileY >= 0) {
										if (guard == 1134802600)
											return;
										if (cameraTileX < 104) {
											if (guard == 1134802600)
												throw new IllegalStateException();
											if (cameraTileY < 104) {
												if (targetTileX >= 0) {
													if (guard == 1134802600)
														throw new IllegalStateException();
													if (targetTileY >= 0) {
														if (guard == 1134802600)
															throw new IllegalStateException();
														if (targetTileX < 104) {
															if (guard == 1134802600)
																return;
															if (targetTileY < 104) {
																// The camera's starting tile is checked before the
																// walk, because the walk only checks tiles after
																// each step.
																if (((Engine.scene.tileSettings[(Engine.scene
																		.plane) * 1305902891][cameraTileX][cameraTileY])
																		& 0x4) != 0) {
																	if (guard == 1134802600)
																		throw new IllegalStateException();
																	roofPlane = 1305902891 * Engine.scene.plane;
																}
																int deltaX;
																if (targetTileX > cameraTileX) {
																	if (guard == 1134802600)
																		throw new IllegalStateException();
																	deltaX = targetTileX - cameraTileX;
																} else
																	deltaX = cameraTileX - targetTileX;
																int deltaY;
																if (targetTileY > cameraTileY) {
																	if (guard == 1134802600)
																		throw new IllegalStateException();
																	deltaY = targetTileY - cameraTileY;
																} else
																	deltaY = cameraTileY - targetTileY;
																// Walk the line from the camera tile to the target tile, looking for roofed tiles
																if (deltaX > deltaY) {
																	if (guard == 1134802600)
																		throw new IllegalStateException();
																	// Bresenham-style walk in 16.16 fixed point: the
																	// accumulator starts at half a tile (32768) to
																	// round. With deltaX 4 and deltaY 2, step is 32768,
																	// so Y advances on the 1st and 3rd X steps. The tile
																	// is checked after the X move and again after any Y
																	// move.
																	int step = deltaY * 65536 / deltaX;
																	int accumulator = 32768;
																	while (targetTileX != cameraTileX) {
																		if (guard == 1134802600)
																			throw new IllegalStateException();
																		if (cameraTileX < targetTileX) {
																			if (guard == 1134802600)
																				throw new IllegalStateException();
																			cameraTileX++;
																		} else if (cameraTileX > targetTileX)
																			cameraTileX--;
																		if (((Engine.scene.tileSettings[(Engine.scene
																				.plane) * 1305902891][cameraTileX][cameraTileY])
																				& 0x4) != 0) {
																			if (guard == 1134802600)
																				return;
																			roofPlane = (Engine.scene.plane) * 1305902891;
																		}
																		accumulator += step;
																		if (accumulator >= 65536) {
																			if (guard == 1134802600)
																				throw new IllegalStateException();
																			accumulator -= 65536;
																			if (cameraTileY < targetTileY) {
																				if (guard == 1134802600)
																					throw new IllegalStateException();
																				cameraTileY++;
																			} else if (cameraTileY > targetTileY) {
																				if (guard == 1134802600)
																					throw new IllegalStateException();
																				cameraTileY--;
																			}
																			if (((Engine.scene.tileSettings[(Engine.scene
																					.plane) * 1305902891][cameraTileX][cameraTileY])
																					& 0x4) != 0) {
																				if (guard == 1134802600)
																					throw new IllegalStateException();
																				roofPlane = (Engine.scene.plane) * 1305902891;
																			}
																		}
																	}
																	break lineCheck;
																}
																if (deltaY > 0) {
																	// Mirror of the X-major walk with the axes swapped:
																	// Y advances every step and X advances whenever the
																	// accumulator passes 65536.
																	int step = 65536 * deltaX / deltaY;
																	int accumulator = 32768;
																	while (cameraTileY != targetTileY) {
																		if (cameraTileY < targetTileY)
																			cameraTileY++;
																		else if (cameraTileY > targetTileY)
																			cameraTileY--;
																		if (((Engine.scene.tileSettings[(Engine.scene
																				.plane) * 1305902891][cameraTileX][cameraTileY])
																				& 0x4) != 0) {
																			if (guard == 1134802600)
																				return;
																			roofPlane = (Engine.scene.plane) * 1305902891;
																		}
																		accumulator += step;
																		if (accumulator >= 65536) {
																			accumulator -= 65536;
																			if (cameraTileX < targetTileX)
																				cameraTileX++;
																			else if (cameraTileX > targetTileX) {
																				if (guard == 1134802600)
																					return;
																				cameraTileX--;
																			}
																			if ((((Engine.scene
																					.tileSettings[(Engine.scene.plane) * 1305902891][cameraTileX][cameraTileY]) & 0x4) != 0)) {
																				if (guard == 1134802600)
																					throw new IllegalStateException();
																				roofPlane = (Engine.scene.plane) * 1305902891;
																			}
																		}
																	}
																}
																break lineCheck;
															}
															if (guard == 1134802600)
																throw new IllegalStateException();
														}
													}
												}
												plane = 1305902891 * Engine.scene.plane;
												break planeSearch;
											}
											if (guard == 1134802600)
												return;
										}
									}
								}
								plane = Engine.scene.plane * 1305902891;
								break planeSearch;
							}
						}
						// Reached after the line walk or when pitch is 310 or more. If the
						// player's own tile has flag 0x4, roofPlane drops to the current plane.
						// Otherwise the value found by the walk, or 3, is drawn.
						if (focusTileX >= 0) {
							if (guard == 1134802600)
								return;
							if (focusTileY >= 0) {
								if (guard == 1134802600)
									throw new IllegalStateException();
								if (focusTileX < 13312) {
									if (guard == 1134802600)
										throw new IllegalStateException();
									if (focusTileY < 13312) {
										if (((Engine.scene.tileSettings[(Engine.scene
												.plane) * 1305902891][focusTileX][focusTileY]) & 0x4) != 0) {
											if (guard == 1134802600)
												return;
											roofPlane = (Engine.scene.plane) * 1305902891;
										}
										plane = roofPlane;
									} else {
										if (guard == 1134802600)
											return;
										plane = Engine.scene.plane * 1305902891;
									}
								} else
									plane = Engine.scene.plane * 1305902891;
							} else
								plane = Engine.scene.plane * 1305902891;
						} else
							plane = Engine.scene.plane * 1305902891;
					}
				}
				drawPlane = plane;
			} else
				drawPlane = CameraPlanes.computePlane((byte) -90);
			// Saves the unshaken camera so it can be written back after drawing; the shake below
			// changes only this frame's view.
			int savedCameraX = -1994887817 * ChatState.cameraX;
			int savedCameraHeight = 406002563 * TimestampMessage.sharedValue;
			int savedCameraZ = 983493133 * OrderComparator.cameraZ;
			int savedPitch = -2049286697 * Actor2.cameraPitch;
			int savedYaw = 1143781377 * TextUtil.counter;
			// Five shake slots: 0 moves X, 1 height, 2 Z, 3 yaw (wrapped to 0..2047) and 4 pitch.
			for (int shakeIndex = 0; shakeIndex < 5; shakeIndex++) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (client.shakeEnabled[shakeIndex]) {
					if (guard == 1134802600)
						return;
					// Shake is a random jitter plus a sine wave, truncated toward zero. Jitter 2
					// gives random*5 - 2 in [-2, 3), and the sine term adds up to ±amplitude at
					// phase speed/100 * cycle.
					int shake = ((int) (Math.random()
							* (double) (2 * client.shakeJitter[shakeIndex] + 1)
							- (double) client.shakeJitter[shakeIndex] + Math
							.sin((client.shakeSpeed[shakeIndex] / 100.0)
									* (double) client.shakeCycle[shakeIndex])
							* (double) client.shakeAmplitude[shakeIndex]));
					if (0 == shakeIndex) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						ChatState.cameraX += shake * -2123596729;
					}
					if (shakeIndex == 1) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						TimestampMessage.sharedValue += 172575531 * shake;
					}
					if (2 == shakeIndex)
						OrderComparator.cameraZ += shake * -968330043;
					if (shakeIndex == 3) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						TextUtil.counter = (-2146220031
								* ((1143781377 * TextUtil.counter + shake) & 0x7ff));
					}
					if (shakeIndex == 4) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						Actor2.cameraPitch += shake * -2053315097;
						client.onCameraPitchChanged(-1);
						// After pitch shake the pitch is reset whenever its read value falls below
						// 128 or rises above 383, and each reset is announced through
						// onCameraPitchChanged.
						if (Actor2.cameraPitch * -2049286697 < 128) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							Actor2.cameraPitch = -831327360;
							client.onCameraPitchChanged(-1);
						}
						if (Actor2.cameraPitch * -2049286697 > 383) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							Actor2.cameraPitch = -440666983;
							client.onCameraPitchChanged(-1);
						}
					}
				}
			}
			// The click position replaces the hover position while a click button is set. A point
			// on the left or top edge counts as inside, one on the right or bottom edge as
			// outside, and outside points reset TileShape state.
			int mouseX = LayoutState.mouseX * 1924775019;
			int mouseY = -423215907 * LayoutState.mouseY;
			if (0 != LayoutState.clickButton * -808968321) {
				mouseX = -1689524785 * LayoutState.clickX;
				mouseY = 836550005 * LayoutState.clickY;
			}
			if (mouseX >= viewportX) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (mouseX < viewportX + viewportWidth) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					if (mouseY >= viewportY) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						if (mouseY < viewportY + viewportHeight)
							ViewportClipper.startSelection(mouseX - viewportX, mouseY - viewportY);
						else
							TileShape.resetState(2107252753);
					} else
						TileShape.resetState(2107252753);
				} else
					TileShape.resetState(2107252753);
			} else
				TileShape.resetState(2107252753);
			InterfaceHelper.clearTooltip(2024737063);
			client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);
			InterfaceHelper.clearTooltip(2024737063);
			// The depth limit is set from viewportScale only for the scene draw and overlay, then
			// restored. The render flag is on only during the draw call.
			int savedDepthLimit = Projection.getDepthLimit();
			Projection.setRenderFlag(NamedEntry.clientRef.renderFlag);
			Projection.renderer.depthLimit = client.viewportScale * 1752143465;
			// Draws with the shaken camera statics and the plane chosen above.
			Engine.scene.sceneGraph.draw((-1994887817 * ChatState.cameraX),
					406002563 * TimestampMessage.sharedValue, (983493133
							* OrderComparator.cameraZ), -2049286697 * Actor2.cameraPitch,
					1143781377 * TextUtil.counter, drawPlane);
			Projection.setRenderFlag(false);
			if (client.showOverlay) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				Drawing.drawOverlay();
			}
			Projection.renderer.depthLimit = savedDepthLimit;
			InterfaceHelper.clearTooltip(2024737063);
			// Sub-scene graphs were added to the main graph during the entity loop. Both the main
			// graph and each sub-scene graph drop their entities after the draw, so the next frame
			// adds them again.
			Engine.scene.sceneGraph.clearEntities();
			for (int entityIndex = 0; entityIndex < -1011567785
					* Engine.scene.worldEntityCount; entityIndex++) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				MovementEntity movement = (Engine.scene.worldEntities[Engine.scene.worldEntityIndices[entityIndex]]);
				if (null != movement) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					movement.worldView.sceneGraph.clearEntities();
				}
			}
			Scene actorScene = Engine.scene;
			// The text loop below reads overheadTextCount entries, so the count is zeroed before
			// any actor overlay is drawn.
			client.overheadTextCount = 0;
			boolean targetFound = false;
			int targetSlot = -1;
			int localPlayerSlot = -1;
			int actorPlayerCount = 205673623 * actorScene.playerList.activeCount;
			int[] actorPlayerIndices = actorScene.playerList.activeIndices;
			// The combat target and the local player are drawn after everyone else
			for (int slot = 0; slot < actorPlayerCount
					+ 1962706385 * actorScene.npcCount; slot++) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				Actor2 base;
				if (slot < actorPlayerCount) {
					base = (actorScene.players[actorPlayerIndices[slot]]);
					if (845393953 * client.combatTargetPlayerIndex == actorPlayerIndices[slot]) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						targetFound = true;
						targetSlot = slot;
						continue;
					}
					if (AppState.localPlayer == base) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						localPlayerSlot = slot;
						continue;
					}
				} else
					base = (actorScene.npcs[actorScene.npcIndices[slot
							- actorPlayerCount]]);
				LoginState.drawActorOverlay(actorScene, base, slot, viewportX, viewportY, viewportWidth,
						viewportHeight, 1875472857);
			}
			// The local player is drawn only when renderSelf is set and the player was found in
			// the list.
			if (client.renderSelf) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				if (-1 != localPlayerSlot) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					LoginState.drawActorOverlay(actorScene, AppState.localPlayer, localPlayerSlot,
							viewportX, viewportY, viewportWidth, viewportHeight, 1707412999);
				}
			}
			// The combat target is drawn after everyone else, using its slot from the list and
			// looked up in players by combatTargetPlayerIndex.
			if (targetFound)
				LoginState.drawActorOverlay(actorScene,
						actorScene.players[845393953 * client.combatTargetPlayerIndex],
						targetSlot, viewportX, viewportY, viewportWidth, viewportHeight, 1671557505);
			for (int textIndex = 0; textIndex < 481094299 * client.overheadTextCount; textIndex++) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				int textX = client.overheadTextX[textIndex];
				int textY = client.overheadTextY[textIndex];
				int halfWidth = client.overheadTextHalfWidth[textIndex];
				int textHeight = client.overheadTextHeight[textIndex];
				// Push the text up until it no longer overlaps earlier texts
				boolean moved = true;
				// The loop repeats because lifting a text above one earlier text can make it
				// overlap another. For example, a text at y 105 under an earlier text at y 100,
				// height 12, is moved to 88. Each move lowers textY, so the loop ends.
				while (moved) {
					if (guard == 1134802600)
						throw new IllegalStateException();
					moved = false;
					for (int other = 0; other < textIndex; other++) {
						if (guard == 1134802600)
							return;
						if (textY + 2 > (client.overheadTextY[other] - client.overheadTextHeight[other])) {
							if (guard == 1134802600)
								return;
							if ((textY - textHeight < (client.overheadTextY[other] + 2))
									&& (textX - halfWidth < (client.overheadTextHalfWidth[other]
											+ client.overheadTextX[other]))) {
								if (guard == 1134802600)
									throw new IllegalStateException();
								if ((textX + halfWidth) > (client.overheadTextX[other] - client.overheadTextHalfWidth[other])) {
									if (guard == 1134802600)
										return;
									if ((client.overheadTextY[other] - client.overheadTextHeight[other]) < textY) {
										if (guard == 1134802600)
											throw new IllegalStateException();
										textY = client.overheadTextY[other] - client.overheadTextHeight[other];
										moved = true;
									}
								}
							}
						}
					}
				}
				client.textDrawX = 1126597281 * client.overheadTextX[textIndex];
				// The adjusted Y is written back so later texts are laid out against the moved
				// position.
				client.overheadTextY[textIndex] = textY;
				client.textDrawY = -1643695749 * textY;
				String string = client.overheadTexts[textIndex];
				// When chatEffectsSetting reads 0, colors and effects apply; otherwise every text
				// is drawn centered with color 16776960 and no effect.
				if (0 == -206483657 * client.chatEffectsSetting) {
					if (guard == 1134802600)
						return;
					int color = 16776960;
					// Color codes 0..5 index textColors. Codes 6, 7 and 8 switch between two
					// values every 10 frames. Codes 9, 10 and 11 fade over progress = 150 -
					// overheadTextCycle; for code 9, progress 10 gives 16711680 + 12800. Progress
					// of 150 or more keeps the earlier color.
					if (client.overheadTextColor[textIndex] < 6) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						color = client.textColors[client.overheadTextColor[textIndex]];
					}
					if (client.overheadTextColor[textIndex] == 6) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						color = (-1679902223 * client.frameCounter % 20 < 10 ? 16711680
								: 16776960);
					}
					if (client.overheadTextColor[textIndex] == 7) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						int flash;
						if (-1679902223 * client.frameCounter % 20 < 10) {
							if (guard == 1134802600)
								return;
							flash = 255;
						} else
							flash = 65535;
						color = flash;
					}
					if (client.overheadTextColor[textIndex] == 8) {
						int flash;
						if (-1679902223 * client.frameCounter % 20 < 10) {
							if (guard == 1134802600)
								return;
							flash = 45056;
						} else
							flash = 8454016;
						color = flash;
					}
					if (9 == client.overheadTextColor[textIndex]) {
						if (guard == 1134802600)
							return;
						int progress = 150 - client.overheadTextCycle[textIndex];
						if (progress < 50) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							color = 16711680 + progress * 1280;
						} else if (progress < 100)
							color = (16776960 - 327680 * (progress - 50));
						else if (progress < 150) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							color = 65280 + (progress - 100) * 5;
						}
					}
					if (10 == client.overheadTextColor[textIndex]) {
						if (guard == 1134802600)
							return;
						int progress = 150 - client.overheadTextCycle[textIndex];
						if (progress < 50) {
							if (guard == 1134802600)
								return;
							color = 16711680 + progress * 5;
						} else if (progress < 100)
							color = 16711935 - (progress - 50) * 327680;
						else if (progress < 150)
							color = 255 + (progress - 100) * 327680 - (progress - 100) * 5;
					}
					if (11 == client.overheadTextColor[textIndex]) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						int progress = 150 - client.overheadTextCycle[textIndex];
						if (progress < 50) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							color = 16777215 - progress * 327685;
						} else if (progress < 100)
							color = 65280 + (progress - 50) * 327685;
						else if (progress < 150) {
							if (guard == 1134802600)
								return;
							color = 16777215 - (progress - 100) * 327680;
						}
					}
					if (client.overheadTextColor[textIndex] == 12) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						// Code 12 builds a per-character gradient once and caches it on the text
						// slot. Palette index is (fraction*64) << 10 | 960, so character 2 of 4
						// uses index 33728. The cached array is passed to each draw call.
						if (null == client.overheadTextGradients[textIndex]) {
							if (guard == 1134802600)
								return;
							int length = string.length();
							client.overheadTextGradients[textIndex] = new int[length];
							for (int charIndex = 0; charIndex < length; charIndex++) {
								if (guard == 1134802600)
									throw new IllegalStateException();
								float fraction = ((float) charIndex / (float) length);
								client.overheadTextGradients[textIndex][charIndex] = (Projection.colorPalette[(int) (fraction * 64.0F) << 10
										| 896 | 64]);
							}
						}
					}
					if (client.overheadTextEffect[textIndex] == 0) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						FontRenderer.instance.drawCenteredColored(string, viewportX + client.textDrawX * 1207558497,
								viewportY + client.textDrawY * 213058995, color, 0,
								client.overheadTextGradients[textIndex]);
					}
					if (1 == client.overheadTextEffect[textIndex]) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						FontRenderer.instance.drawWave(string, viewportX + client.textDrawX * 1207558497,
								viewportY + client.textDrawY * 213058995, color, 0,
								client.frameCounter * -1679902223, client.overheadTextGradients[textIndex]);
					}
					if (2 == client.overheadTextEffect[textIndex]) {
						if (guard == 1134802600)
							return;
						FontRenderer.instance.drawWaveVertical(string, viewportX + 1207558497 * client.textDrawX,
								client.textDrawY * 213058995 + viewportY, color, 0,
								client.frameCounter * -1679902223, client.overheadTextGradients[textIndex]);
					}
					if (client.overheadTextEffect[textIndex] == 3) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						FontRenderer.instance.drawShake(string, viewportX + client.textDrawX * 1207558497,
								client.textDrawY * 213058995 + viewportY, color, 0,
								client.frameCounter * -1679902223,
								150 - client.overheadTextCycle[textIndex], client.overheadTextGradients[textIndex]);
					}
					if (client.overheadTextEffect[textIndex] == 4) {
						if (guard == 1134802600)
							return;
						// Scroll effect: scroll runs from 0 to stringWidth + 100 over 150
						// progress, and the clip is a 100-pixel window centered on the text. Width
						// 200 at progress 75 gives scroll 150, so drawing starts 100 left of
						// center.
						int scroll = ((150 - client.overheadTextCycle[textIndex])
								* (FontRenderer.instance.stringWidth(string) + 100) / 150);
						Rasterizer.intersectClip(
								client.textDrawX * 1207558497 + viewportX - 50, viewportY,
								1207558497 * client.textDrawX + viewportX + 50, viewportY
										+ viewportHeight);
						FontRenderer.instance.drawColored(string, (viewportX + 1207558497
								* client.textDrawX + 50)
								- scroll, 213058995 * client.textDrawY + viewportY,
								color, 0, client.overheadTextGradients[textIndex]);
						// The full viewport clip is restored after each clipped effect so later
						// texts are not cut.
						Rasterizer.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight);
					}
					if (client.overheadTextEffect[textIndex] == 5) {
						if (guard == 1134802600)
							throw new IllegalStateException();
						// Slide effect: offset runs from -25 to 0 over the first 25 progress and
						// rises from 0 after 125; progress 10 gives -15. The clip band spans from
						// ascent+1 above the text line to 5 below it.
						int progress = 150 - client.overheadTextCycle[textIndex];
						int offset = 0;
						if (progress < 25) {
							if (guard == 1134802600)
								throw new IllegalStateException();
							offset = progress - 25;
						} else if (progress > 125)
							offset = progress - 125;
						Rasterizer.intersectClip(viewportX, viewportY + 213058995 * client.textDrawY
								- FontRenderer.instance.ascent - 1, viewportX + viewportWidth, viewportY
								+ client.textDrawY * 213058995 + 5);
						FontRenderer.instance.drawCenteredColored(string, 1207558497 * client.textDrawX + viewportX,
								viewportY + client.textDrawY * 213058995 + offset, color,
								0, client.overheadTextGradients[textIndex]);
						Rasterizer.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight);
					}
				} else
					FontRenderer.instance.drawCentered(string, viewportX + 1207558497 * client.textDrawX,
							client.textDrawY * 213058995 + viewportY, 16776960, 0);
			}
			DateStyle.drawHoverMarker(Engine.scene, viewportX, viewportY,
					-1485751769);
			((TextureLoader) Projection.renderer.scene)
					.animate(client.textureTicks * 700467845, -89858524);
			RegionState.updateRegionFlags((byte) 0);
			// Writes back the saved unshaken camera so shake does not build up across frames.
			ChatState.cameraX = savedCameraX * -2123596729;
			TimestampMessage.sharedValue = savedCameraHeight * 172575531;
			OrderComparator.cameraZ = -968330043 * savedCameraZ;
			Actor2.cameraPitch = savedPitch * -2053315097;
			client.onCameraPitchChanged(-1);
			TextUtil.counter = -2146220031 * savedYaw;
			if (client.showLoadingMessage) {
				if (guard == 1134802600)
					return;
				// The loading message stays until the cache reports no pending entries. While it
				// is shown, the viewport is cleared and only the message is drawn over it.
				if (HttpMethod.cacheHolder.getPendingCountChecked(true, false,
						(byte) -32) == 0)
					client.showLoadingMessage = false;
			}
			if (client.showLoadingMessage) {
				if (guard == 1134802600)
					throw new IllegalStateException();
				client.clearColorBuffer(viewportX, viewportY, viewportWidth, viewportHeight, 0);
				IgnoreList.drawTooltip(ChatConstants.loadingMessage,
						false, (short) -4791);
			}
		} catch (RuntimeException exception) {
			// Wraps the exception with a fixed tag string; no exception escapes unwrapped.
			throw ExceptionWrapper.wrap(exception,
					("jc.je(" + ')'));
		}
	}

	SceneRenderer() {
	}

	/**
	 * Looks up the sequence definition for id and returns null when it has neither frame IDs nor a
	 * cached model id. Otherwise it stamps the id onto the definition and returns it cast to
	 * HealthBarDefinitions.
	 */
	public static HealthBarDefinitions loadSequence(int id, short foo) {
		RSSequenceDefinition sequenceDefinition = HealthBarDefinitions.copy$SequenceDefinition_get(id, (short) -17677);
		if (sequenceDefinition.getFrameIDs() == null && !sequenceDefinition.isCachedModelIdSet()) {
			return null;
		} else {
			sequenceDefinition.setId(id);
			return (HealthBarDefinitions) sequenceDefinition;
		}
	}

}
