/*
 * Orders Grand Exchange events by world number, optionally putting the player's current world
 * first, and hosts static scene helpers. compareWorlds is the core comparator; compare and several
 * named variants route to it, and three more copies repeat its logic. handleTileObject removes an
 * existing tile object of a given type, stops its matching ambient sound and clears its collision.
 * It can then place a new object and queue that object's sound. Other helpers validate characters,
 * fetch pooled file bytes, and set a client actor field around an animation update.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

public class WorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {
	public static short[] shortBuffer;
	public static final int ONE = 1;
	static final int ZERO = 0;
	/**
	 * When true, an event on the client's current world sorts before any other world.
	 */
	boolean ownWorldFirst;

	/**
	 * The four tile-edge bands are rejected, and in single-plane mode other planes are skipped.
	 * Type 0 selects a boundary, 1 a boundary decoration, 2 an object and 3 a floor decoration,
	 * and a tag of 0 means there is nothing to remove.
	 */
	static final void handleTileObject(Scene scene, int plane, int type, int x, int y, int objectId, int extraA, int extraB, int extraC, int guard) {
		try {
			SceneBuilder sceneBuilder = scene.sceneGraph;
			if (x >= 1) {
				if (guard <= 1075729853) {
					throw new IllegalStateException();
				}

				if (y >= 1) {
					if (guard <= 1075729853) {
						throw new IllegalStateException();
					}

					if (x <= scene.sizeX * -1392129955 - 1) {
						if (guard <= 1075729853) {
							throw new IllegalStateException();
						}

						if (y <= scene.sizeY * -1595806771 - 1) {
							if (guard <= 1075729853) {
								throw new IllegalStateException();
							}

							if (client.singlePlaneMode) {
								if (guard <= 1075729853) {
									return;
								}

								if (plane != scene.plane * 1305902891) {
									if (guard <= 1075729853) {
										return;
									}

									return;
								}
							}

							long tag = 0L;
							int objectIndex = -1;
							int shape = 0;
							int rotation = 0;
							if (type == 0) {
								tag = sceneBuilder.getBoundaryTag(plane, x, y);
							}

							if (type == 1) {
								if (guard <= 1075729853) {
									throw new IllegalStateException();
								}

								tag = sceneBuilder.getBoundaryDecorationTag(plane, x, y);
							}

							if (2 == type) {
								if (guard <= 1075729853) {
									throw new IllegalStateException();
								}

								tag = sceneBuilder.getObjectTag(plane, x, y);
							}

							if (3 == type) {
								if (guard <= 1075729853) {
									return;
								}

								tag = sceneBuilder.getFloorDecorationTag(plane, x, y);
							}

							if (tag != 0L) {
								int flags = sceneBuilder.getObjectFlags(plane, x, y, tag);
								int id = GameSession.unpackHigh(tag);
								// The low 5 flag bits give the shape and bits 6–7 the rotation;
								// flags 74 give shape 10 and rotation 1.
								shape = flags & 31;
								rotation = flags >> 6 & 3;
								LocationDef definition = HitSplatDefinition.loadSequence(id, -963396313);
								int tileX = x;
								int tileY = y;
								if (null != definition) {
									if (guard <= 1075729853) {
										return;
									}

									if (definition.hasSound(1488523436)) {
										if (guard <= 1075729853) {
											throw new IllegalStateException();
										}

										int sizeX = 2084895069 * definition.sizeX;
										int sizeY = -671951401 * definition.sizeY;
										// rotated by a quarter turn: swap the footprint
										if (rotation != 1) {
											if (guard <= 1075729853) {
												throw new IllegalStateException();
											}

											if (rotation == 3) {
												if (guard <= 1075729853) {
													throw new IllegalStateException();
												}

												sizeX = -671951401 * definition.sizeY;
												sizeY = definition.sizeX * 2084895069;
											}
										} else {
											sizeX = -671951401 * definition.sizeY;
											sizeY = definition.sizeX * 2084895069;
										}

										// Sound bounds are in 128 units per tile; a 2×1 object at
										// tile (10, 20) spans x 1280–1536 and y 2560–2688.
										int endX = (tileX + sizeX) * 128;
										int endY = (tileY + sizeY) * 128;
										int startX = 128 * tileX;
										int startY = tileY * 128;
										int soundId = 422869137 * definition.ambientSoundId;
										int soundRange = definition.ambientSoundVolume * 2001882240;
										int soundRetain = definition.ambientSoundRadius * 1680087168;
										// A variant definition, if one resolves, replaces the
										// sound id, volume and radius used to find the matching
										// entry.
										if (definition.transforms != null) {
											if (guard <= 1075729853) {
												throw new IllegalStateException();
											}

											LocationDef transformed = definition.resolveVariant(218648156);
											if (null != transformed) {
												if (guard <= 1075729853) {
													return;
												}

												soundId = 422869137 * transformed.ambientSoundId;
												soundRange = transformed.ambientSoundVolume * 2001882240;
												soundRetain = transformed.ambientSoundRadius * 1680087168;
											}
										}

										ObjectSound lastSound = (ObjectSound) null;

										// find the matching ambient sound and drop it
										for (ObjectSound sound = (ObjectSound) ObjectSound.objectSoundList
												.first(); sound != null; sound = (ObjectSound) ObjectSound.objectSoundList
														.next()) {
											if (guard <= 1075729853) {
												return;
											}

											if (plane == 1864766337 * sound.plane) {
												if (guard <= 1075729853) {
													return;
												}

												if (startX == 56891629 * sound.x) {
													if (guard <= 1075729853) {
														throw new IllegalStateException();
													}

													if (-2142850895 * sound.y == startY) {
														if (guard <= 1075729853) {
															throw new IllegalStateException();
														}

														if (endX == -1066887777 * sound.maxX) {
															if (guard <= 1075729853) {
																throw new IllegalStateException();
															}

															if (endY == sound.maxY * -896933039) {
																if (guard <= 1075729853) {
																	throw new IllegalStateException();
																}

																// An entry is removed only if its plane, rectangle,
																// sound id, volume and radius all match, and the
																// break stops after the first such entry. Both
																// playing streams are released before unlinking, so
																// none of them is left in the sound player.
																if (844790461 * sound.soundEffectId == soundId
																		&& sound.soundVolume * -2046732581 == soundRange) {
																	if (guard <= 1075729853) {
																		throw new IllegalStateException();
																	}

																	if (1096256259 * sound.radius == soundRetain) {
																		if (guard <= 1075729853) {
																			throw new IllegalStateException();
																		}

																		if (sound.activeSound != null) {
																			if (guard <= 1075729853) {
																				throw new IllegalStateException();
																			}

																			MapRefresh.soundPlayer.releaseSubStream(sound.activeSound);
																			sound.activeSound = null;
																		}

																		if (null != sound.backgroundSound) {
																			if (guard <= 1075729853) {
																				throw new IllegalStateException();
																			}

																			MapRefresh.soundPlayer.releaseSubStream(sound.backgroundSound);
																			sound.backgroundSound = null;
																		}

																		sound.unlink();
																		break;
																	}
																}
															}
														}
													}
												}
											}

											lastSound = (ObjectSound) null;
										}
									}
								}

								CollisionMap collisionMap;
								if (0 == type) {
									if (guard <= 1075729853) {
										throw new IllegalStateException();
									}

									sceneBuilder.removeBoundary(plane, x, y);
									if (definition.clipType * 1476107697 != 0) {
										if (guard <= 1075729853) {
											throw new IllegalStateException();
										}

										// Wall collision is cleared only for definitions whose
										// clip type is nonzero.
										scene.collisionMaps[plane].clearWallFlags(x, y, shape, rotation, definition.blocksProjectiles, 249323904);
									}
								}

								if (1 == type) {
									if (guard <= 1075729853) {
										throw new IllegalStateException();
									}

									sceneBuilder.removeBoundaryDecoration(plane, x, y);
								}

								if (type == 2) {
									if (guard <= 1075729853) {
										throw new IllegalStateException();
									}

									sceneBuilder.removeObject(plane, x, y);
									// Each footprint size is checked against both scene axes
									// without regard to rotation; an object that would cross the
									// far edge returns before its collision is cleared and before
									// any new object is placed.
									if (x + 2084895069 * definition.sizeX > scene.sizeX * -1392129955 - 1) {
										return;
									}

									if (guard <= 1075729853) {
										return;
									}

									if (definition.sizeX * 2084895069 + y > -1595806771 * scene.sizeY - 1) {
										return;
									}

									if (guard <= 1075729853) {
										throw new IllegalStateException();
									}

									if (x + -671951401 * definition.sizeY > -1392129955 * scene.sizeX - 1) {
										return;
									}

									if (y + definition.sizeY * -671951401 > -1595806771 * scene.sizeY - 1) {
										if (guard <= 1075729853) {
											throw new IllegalStateException();
										}

										return;
									}

									if (definition.clipType * 1476107697 != 0) {
										collisionMap = scene.collisionMaps[plane];
										collisionMap.removeFloorRect(x, y, definition.sizeX * 2084895069, -671951401 * definition.sizeY, rotation,
												definition.blocksProjectiles, -672703506);
									}
								}

								if (type == 3) {
									if (guard <= 1075729853) {
										throw new IllegalStateException();
									}

									sceneBuilder.removeFloorDecoration(plane, x, y);
									// Floor decorations clear tile collision only when the clip
									// type is exactly 1.
									if (1 == 1476107697 * definition.clipType) {
										if (guard <= 1075729853) {
											throw new IllegalStateException();
										}

										collisionMap = scene.collisionMaps[plane];
										collisionMap.clearBlockedTileAlt(x, y, 503558444);
									}
								}
							}

							if (objectId >= 0) {
								if (guard <= 1075729853) {
									throw new IllegalStateException();
								}

								int renderPlane = plane;
								// If bit 2 is set in the settings for this tile on level 1, the
								// object is drawn one plane higher, up to plane 3, while collision
								// still uses the given plane.
								if (renderPlane < 3 && (scene.tileSettings[1][x][y] & 2) == 2) {
									if (guard <= 1075729853) {
										return;
									}

									renderPlane++;
								}

								MusicPatch.placeObject(scene, plane, renderPlane, x, y, objectId, extraA, extraB, extraC,
										scene.collisionMaps[plane], (byte) 83);
								LocationDef placedDefinition = HitSplatDefinition.loadSequence(objectId, -963396313);
								if (placedDefinition != null) {
									if (placedDefinition.hasSound(-1895615401)) {
										if (guard <= 1075729853) {
											return;
										}

										// Only objects whose definition reports a sound queue an
										// ambient effect, and they use the render plane.
										SoundCache.queueSoundEffect(renderPlane, x, y, placedDefinition, extraA, -2105544594);
									}
								}
							}

						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.lu(" + ')');
		}
	}

	/**
	 * Returns 0 only for the same world. With ownWorldFirst, the current world sorts first: if
	 * current is 302, comparing 301 with 302 returns 1. Any other pair sorts by ascending world,
	 * so distinct worlds never compare equal.
	 */
	int compareWorlds(GrandExchangeEvent first, GrandExchangeEvent second, byte guard) {
		try {
			if (-1304800329 * second.world == first.world * -1304800329) {
				return 0;
			} else {
				if (this.ownWorldFirst) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					if (client.currentWorld * 2015442527 == first.world * -1304800329) {
						if (guard == 1) {
							throw new IllegalStateException();
						}

						return -1;
					}

					if (client.currentWorld * 2015442527 == -1304800329 * second.world) {
						if (guard == 1) {
							throw new IllegalStateException();
						}

						return 1;
					}
				}

				int result;
				if (-1304800329 * first.world < -1304800329 * second.world) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 1;
				}

				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.ak(" + ')');
		}
	}

	/**
	 * Same ordering as compareWorlds without the exception wrapper.
	 */
	int compareWorldsSimple(GrandExchangeEvent first, GrandExchangeEvent second) {
		if (-1304800329 * second.world == first.world * -1304800329) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (client.currentWorld * 2015442527 == first.world * -1304800329) {
					return -1;
				}

				if (client.currentWorld * 2015442527 == -1304800329 * second.world) {
					return 1;
				}
			}

			return -1304800329 * first.world < -1304800329 * second.world ? -1 : 1;
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// The superclass is Object, so equality is identity.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.equals(" + ')');
		}
	}

	int compareWorldsReverse(GrandExchangeEvent first, GrandExchangeEvent second) {
		if (-1304800329 * second.world == first.world * -1304800329) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (client.currentWorld * 2015442527 == first.world * -1304800329) {
					return -1;
				}

				if (client.currentWorld * 2015442527 == -1304800329 * second.world) {
					return 1;
				}
			}

			return -1304800329 * first.world < -1304800329 * second.world ? -1 : 1;
		}
	}

	int compareWorldsPlain(GrandExchangeEvent first, GrandExchangeEvent second) {
		if (-1304800329 * second.world == first.world * -1304800329) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (client.currentWorld * 2015442527 == first.world * -1304800329) {
					return -1;
				}

				if (client.currentWorld * 2015442527 == -1304800329 * second.world) {
					return 1;
				}
			}

			return -1304800329 * first.world < -1304800329 * second.world ? -1 : 1;
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Casts both arguments, so a non-event argument fails with ClassCastException, which
			// is rethrown through the wrapper.
			return this.compareWorlds((GrandExchangeEvent) first, (GrandExchangeEvent) second, (byte) -51);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.compare(" + ')');
		}
	}

	public boolean sameAsObject(Object other) {
		return super.equals(other);
	}

	public boolean matchesObject(Object other) {
		return super.equals(other);
	}

	public boolean isSameObject(Object other) {
		return super.equals(other);
	}

	WorldComparator() {
	}

	public int compareWorldsPrimary(Object first, Object second) {
		return this.compareWorlds((GrandExchangeEvent) first, (GrandExchangeEvent) second, (byte) 10);
	}

	public int compareWorldsSecondary(Object first, Object second) {
		return this.compareWorlds((GrandExchangeEvent) first, (GrandExchangeEvent) second, (byte) 12);
	}

	/**
	 * The actor is set on the client only for the length of the update call and reset to null
	 * afterwards; there is no finally block, so it stays set if the call throws.
	 */
	static final void refreshActorSequence(Scene scene, Actor2 lastSoundEffectSourceActor, int sequenceIndex, byte guard) {
		client.lastSoundEffectSourceActor = lastSoundEffectSourceActor;
		client.copy$updateActorSequence(scene, lastSoundEffectSourceActor, sequenceIndex, (byte) 0);
		client.lastSoundEffectSourceActor = null;
	}

	/**
	 * Accepts 1–127, 160–255, and any other nonzero character listed in SpecialChars.characters.
	 * The null character is always rejected, and 128–159 pass only if that list contains them.
	 */
	public static boolean isValidChar(char c, int guard) {
		try {
			if (c > 0) {
				if (guard <= 2131570084) {
					throw new IllegalStateException();
				}

				if (c < 128) {
					return true;
				}

				if (guard <= 2131570084) {
					throw new IllegalStateException();
				}
			}

			if (c >= 160) {
				if (guard <= 2131570084) {
					throw new IllegalStateException();
				}

				if (c <= 255) {
					if (guard <= 2131570084) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (c != 0) {
				if (guard <= 2131570084) {
					throw new IllegalStateException();
				}

				char[] chars = SpecialChars.characters;

				for (int index = 0; index < chars.length; ++index) {
					if (guard <= 2131570084) {
						throw new IllegalStateException();
					}

					if (chars[index] == c) {
						if (guard <= 2131570084) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.al(" + ')');
		}
	}

	public int compareWorldsTertiary(Object first, Object second) {
		return this.compareWorlds((GrandExchangeEvent) first, (GrandExchangeEvent) second, (byte) -63);
	}

	/**
	 * Delegates to the pool's takeBuffer with a false flag, passing fileId as its size argument.
	 */
	public static byte[] loadFileBytes(int fileId, byte guard) {
		try {
			return ByteArrayPool.takeBuffer(fileId, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ce.aj(" + ')');
		}
	}
}
