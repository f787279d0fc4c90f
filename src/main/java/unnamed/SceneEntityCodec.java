/*
 * Holds an optional label with two signed byte offsets, decodes them from a Buffer and copies them
 * into a FrameContext at each of the component's hooks, and also hosts a static pass that moves
 * scene objects along with players or NPCs. Both load and readState consume the same layout: a
 * string, then, only when the string is non-null, one unsigned byte that is dropped, followed by
 * offsetX and offsetY. Every copy into the context writes the label unconditionally but touches
 * the offsets only for a non-null label, so a null label leaves the offsets the context already
 * held.
 */
package unnamed;

// Copies an optional text label and, when it is present, two byte values into a FrameContext
public class SceneEntityCodec extends ActorComponent {

	final ActorSequence owner;          // back-ref to parent ActorSequence
	/**
	 * Signed, so the decoded range is -128..127; it has meaning only while label is non-null.
	 */
	byte offsetX;
	/**
	 * Null means no label, and then the offsets are neither read nor copied.
	 */
	String label;
	byte offsetY;

	public static final int TYPE_CODE = 82;

	SceneEntityCodec(ActorSequence owner) {
		this.owner = owner;
	}

	@Override
	void load(Buffer buf, int version) {
		try {
			// A null result ends decoding here, so an unlabelled record is just the string with no
			// trailing bytes.
			this.label = buf.readString(-1778408941); 
			if (null != this.label) {
				// Read only to step past it; the value is discarded.
				buf.readUnsignedByte(-1314003851);
				this.offsetX = buf.readByte(17988981); 
				this.offsetY = buf.readByte(17988981); 
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gr.ak(").append(')').toString());
		}
	}

	@Override
	void onEnter(FrameContext ctx) {
		// For a null label the context keeps its earlier offsets while its label becomes null.
		ctx.label = this.label;
		if (null != this.label) {
			ctx.offsetX = this.offsetX;
			ctx.offsetY = this.offsetY;
		}
	}
	@Override
	void onTick(FrameContext ctx) {
		// Same copy as onEnter, so entering, ticking and exiting all leave the context in the same
		// state.
		ctx.label = this.label;
		if (null != this.label) {
			ctx.offsetX = this.offsetX;
			ctx.offsetY = this.offsetY;
		}
	}
	
	@Override
	void onExit(FrameContext ctx) {
		ctx.label = this.label;
		if (null != this.label) {
			ctx.offsetX = this.offsetX;
			ctx.offsetY = this.offsetY;
		}
	}

	@Override
	void readState(Buffer buf) {
		// Same layout as load, but a failure here propagates unwrapped.
		this.label = buf.readString(-1778408941); 
		if (null != this.label) {
			buf.readUnsignedByte(1941172125);
			this.offsetX = buf.readByte(17988981);
			this.offsetY = buf.readByte(17988981);
		}
	}

	@Override
	void apply(FrameContext ctx, int flags) {
		try {
			ctx.label = this.label;
			if (null != this.label) {
				ctx.offsetX = this.offsetX;
				ctx.offsetY = this.offsetY;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gr.al(").append(')').toString());
		}
	}

	// Goes through the scene's objects: objects on another plane or past their range are cleared,
	// active ones follow the actors they are attached to and are queued again
	static final void updateEntities(Scene scene, int canvas) {
		try {
			SceneObject obj = (SceneObject) scene.objects.first();
			for (; null != obj; obj = (SceneObject) scene.objects.next()) {
				
				if (canvas <= -1250339844) {
					throw new IllegalStateException();
				}
				// An object on a different plane than the scene skips all updates and reaches
				// clearState at the bottom.
				if (scene.plane * 1305902891 == 1534471891 * obj.plane) {
					
					if (canvas <= -1250339844) {
						return;
					}
					// If client.cycle has already passed the object's tileX value, it falls
					// through to clearState; if the cycle has not yet reached its level value, the
					// loop continues without updating it, so it is kept untouched for a later
					// pass.
					if (client.cycle * -1456841351 <= -884521431 * obj.tileX) {
						if (-1456841351 * client.cycle >= 467035077 * obj.level) {
							
							if (canvas <= -1250339844) {
								throw new IllegalStateException();
							}
							if (!obj.isHidden) {
								
								if (canvas <= -1250339844) {
									return;
								}
								// Only for objects that are not hidden: positive transformId n
								// reads Engine.scene.players[n - 1], negative values map to index
								// -n - 1 (so -3 gives 2), which is the local player when it equals
								// client.localIndex and an NPC otherwise, and zero means no link.
								if (obj.transformId * 1373726165 != 0) {
									Actor2 entity;
									
									if (canvas <= -1250339844) {
										throw new IllegalStateException();
									}
									if (obj.transformId * 1373726165 > 0) {
										
										if (canvas <= -1250339844) {
											return;
										}
										PlayerEntity player = Engine.scene.players[obj.transformId * 1373726165 - 1];
										if (player != null) {
											
											if (canvas <= -1250339844) {
												throw new IllegalStateException();
											}
											// Positions outside 0..13311 on either axis are
											// ignored, leaving the object's worldX and worldY as
											// they were.
											if (player.worldX * 1664267167 >= 0 && 1664267167 * player.worldX < 13312) {
												
												if (canvas <= -1250339844) {
													return;
												}
												if (-2114612425 * player.worldY >= 0 && -2114612425 * player.worldY < 13312) {
													
													if (canvas <= -1250339844) {
														throw new IllegalStateException();
													}
													obj.worldX = 234148757 * player.worldX;
													obj.worldY = player.worldY * 274443259;
													// moveTo runs with the object's own x, y, z and the
													// current cycle, after its world position was
													// replaced.
													obj.moveTo(1583318851 * obj.x, 707359503 * obj.y, obj.z * 124441865, -1456841351 * client.cycle, -2095530115);
												}
											}
										}
									} else {
										int idx;
										if ((idx = -(1373726165 * obj.transformId) - 1) == client.localIndex * 1560860713) {
											
											if (canvas <= -1250339844) {
												throw new IllegalStateException();
											}
											entity = AppState.localPlayer;
										} else {
											
											entity = Engine.scene.npcs[idx];
										}
										if (entity != null) {
											
											if (canvas <= -1250339844) {
												throw new IllegalStateException();
											}
											if (1664267167 * entity.worldX >= 0) {
												
												if (canvas <= -1250339844) {
													return;
												}
												if (entity.worldX * 1664267167 < 13312) {
													
													if (canvas <= -1250339844) {
														throw new IllegalStateException();
													}
													if (-2114612425 * entity.worldY >= 0 && entity.worldY * -2114612425 < 13312) {
														
														if (canvas <= -1250339844) {
															throw new IllegalStateException();
														}
														obj.worldX = 234148757 * entity.worldX;
														obj.worldY = 274443259 * entity.worldY;
														obj.moveTo(1583318851 * obj.x, 707359503 * obj.y, 124441865 * obj.z, -1456841351 * client.cycle, -1887835213);
													}
												}
											}
										}
									}
								}
							}
							// actorIndex is handled whether or not the object is hidden, with the
							// same sign convention as transformId but using the passed scene's
							// players and npcs; the height is sampled at the actor's position on
							// the object's plane, less the object's offset.
							if (obj.actorIndex * -954339723 > 0) {
								
								if (canvas <= -1250339844) {
									throw new IllegalStateException();
								}
								PlayerEntity player = scene.players[-954339723 * obj.actorIndex - 1];
								if (player != null) {
									
									if (canvas <= -1250339844) {
										throw new IllegalStateException();
									}
									if (1664267167 * player.worldX >= 0) {
										
										if (canvas <= -1250339844) {
											throw new IllegalStateException();
										}
										if (1664267167 * player.worldX < 13312) {
											
											if (canvas <= -1250339844) {
												return;
											}
											if (-2114612425 * player.worldY >= 0) {
												
												if (canvas <= -1250339844) {
													throw new IllegalStateException();
												}
												if (player.worldY * -2114612425 < 13312) {
													obj.moveTo(1664267167 * player.worldX, -2114612425 * player.worldY, SoundSystem.sampleInterpolated(scene, 1664267167 * player.worldX, -2114612425 * player.worldY, 1534471891 * obj.plane, (byte) -2) - 494262325 * obj.offset, -1456841351 * client.cycle, -1353541323);
												}
											}
										}
									}
								}
							}
							if (-954339723 * obj.actorIndex < 0) {
								
								if (canvas <= -1250339844) {
									throw new IllegalStateException();
								}
								int idx;
								Actor2 entity;
								// For example, actorIndex -1 maps to index 0, which is the local
								// player when client.localIndex is 0.
								if ((idx = -(-954339723 * obj.actorIndex) - 1) == client.localIndex * 1560860713) {
									entity = AppState.localPlayer;
								} else {
									entity = scene.npcs[idx];
								}
								if (null != entity) {
									if (canvas <= -1250339844) {
										throw new IllegalStateException();
									}
									if (1664267167 * entity.worldX >= 0) {
										if (canvas <= -1250339844) {
											throw new IllegalStateException();
										}
										if (1664267167 * entity.worldX < 13312 && entity.worldY * -2114612425 >= 0) {
											if (canvas <= -1250339844) {
												throw new IllegalStateException();
											}
											if (entity.worldY * -2114612425 < 13312) {
												if (canvas <= -1250339844) {
													throw new IllegalStateException();
												}
												obj.moveTo(1664267167 * entity.worldX, entity.worldY * -2114612425, SoundSystem.sampleInterpolated(scene, 1664267167 * entity.worldX, entity.worldY * -2114612425, 1534471891 * obj.plane, (byte) -60) - 494262325 * obj.offset, -1456841351 * client.cycle, -213334686);
											}
										}
									}
								}
							}
							// Each object reaching here, linked or not, gets its facing set from
							// client.textureTicks and is queued in the scene graph at its
							// sub-positions on the scene's plane, then skips clearState.
							obj.setFacing(700467845 * client.textureTicks, -108620871);
							scene.sceneGraph.queueMove(1305902891 * scene.plane, (int) obj.subX, (int) obj.subY, (int) obj.subZ, 60, obj, obj.duration * 1073677969, -1L, false);
						}
						continue;
					}
					if (canvas <= -1250339844) {
						throw new IllegalStateException();
					}
				}
				// Reached only for objects on another plane or whose tileX value the cycle has
				// passed.
				obj.clearState();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gr.ju(").append(')').toString());
		}
	}
}
