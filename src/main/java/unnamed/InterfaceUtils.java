/*
 * Collects static helpers for the client interface, which work on shared static state in client,
 * LayoutState, GameSession and Engine. handleScrollbarDrag turns arrow clicks, track drags and
 * wheel turns into changes to an actor's scrollY. sendMinimapClick turns a minimap click into a
 * rotated world position and queues a MINIMAP_CLICK packet. addChatMessages builds context-menu
 * entries from an actor's button type and action strings, and loadDefinition reads definitions
 * through a cache. The class also hands out PcmPlayer instances as a PCM player provider, and most
 * methods rethrow any RuntimeException through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.awt.Font;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class InterfaceUtils implements InputSource, RSDevicePcmPlayerProvider {

    static final int bufferSizeFactor = 2;
    static Font defaultFont;
    static int sharedValue;
    static final int BASE_OFFSET = 46;
    public static final int ZERO_OFFSET = 0;
    public static final int MAX_ALPHA = 128;
    static final int lineHeight = 26;

    @Override
    public PcmMixer createPlayer() {
        return new PcmPlayer();
    }

    @Override
    public PcmMixer newPlayer(int check) {
        try {
            return new PcmPlayer();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.ak(" + ')');
        }
    }

    /**
     * Handles one frame of input for a vertical scrollbar. Its 16-pixel-wide column starts at left
     * and top and spans height pixels, and trackHeight is the full content height. Every change to
     * actor.scrollY is followed by TimeUtils.markDirty on the actor. When check is not 198415184,
     * the method throws IllegalStateException or returns before acting.
     */
    static final void handleScrollbarDrag(Actor3 actor, int left, int top, int height, int trackHeight, int mouseX, int mouseY, int check) {
        try {
            // If a drag was active on the previous call, a nonzero slack is set. The slack widens
            // the horizontal zone accepted by the track test below, so the thumb keeps following a
            // mouse that strays sideways. The flag is then cleared and is set again only when the
            // track branch handles this frame.
            if (client.scrollbarDragging) {
                if (check != 198415184) {
                    throw new IllegalStateException();
                }

                client.scrollbarDragSlack = -1601557280;
            } else {
                client.scrollbarDragSlack = 0;
            }

            client.scrollbarDragging = false;
            dragging:
            {
                // The arrow and track tests run when currentButton is 1, or when it is 4 and
                // GameSession.active is false. In any other case the labelled block is left and
                // only the wheel check runs.
                if (1 != 648460905 * LayoutState.currentButton) {
                    if (check != 198415184) {
                        throw new IllegalStateException();
                    }

                    if (GameSession.active) {
                        break dragging;
                    }

                    if (check != 198415184) {
                        throw new IllegalStateException();
                    }

                    if (648460905 * LayoutState.currentButton != 4) {
                        break dragging;
                    }

                    if (check != 198415184) {
                        throw new IllegalStateException();
                    }
                }

                // Upper arrow button
                if (mouseX >= left) {
                    if (check != 198415184) {
                        return;
                    }

                    // A hit on the top 16 by 16 square moves scrollY by one fixed step and skips
                    // the lower-arrow and track tests.
                    if (mouseX < 16 + left && mouseY >= top && mouseY < top + 16) {
                        if (check != 198415184) {
                            throw new IllegalStateException();
                        }

                        actor.scrollY -= -324751596;
                        TimeUtils.markDirty(actor, 9637510);
                        break dragging;
                    }
                }

                // Lower arrow button
                if (mouseX >= left) {
                    if (check != 198415184) {
                        return;
                    }

                    // The bottom square covers the last 16 rows, from top + height - 16 up to but
                    // not including top + height. It moves scrollY by the same step in the other
                    // direction.
                    if (mouseX < 16 + left && mouseY >= top + height - 16) {
                        if (check != 198415184) {
                            return;
                        }

                        if (mouseY < height + top) {
                            if (check != 198415184) {
                                throw new IllegalStateException();
                            }

                            actor.scrollY -= 324751596;
                            TimeUtils.markDirty(actor, 9637510);
                            break dragging;
                        }
                    }
                }

                // Track between the arrows: move the thumb to the mouse
                if (mouseX >= left - 886127191 * client.scrollbarDragSlack) {
                    if (check != 198415184) {
                        throw new IllegalStateException();
                    }

                    if (mouseX < client.scrollbarDragSlack * 886127191 + (16 + left)) {
                        if (check != 198415184) {
                            return;
                        }

                        // The track is the region between the two arrow squares, so its usable
                        // length is height - 32.
                        if (mouseY >= 16 + top && mouseY < height + top - 16) {
                            if (check != 198415184) {
                                return;
                            }

                            // The thumb length is the track length scaled by the visible share of
                            // the content, with a floor of 8 pixels. Example: height 100 and
                            // trackHeight 400 give 68 * 100 / 400 = 17.
                            int thumbSize = (height - 32) * height / trackHeight;
                            if (thumbSize < 8) {
                                if (check != 198415184) {
                                    throw new IllegalStateException();
                                }

                                thumbSize = 8;
                            }

                            // Maps the thumb centre's offset within the free track length onto the
                            // scrollable range trackHeight - height. Continuing the example with
                            // mouseY - top = 50: (50 - 16 - 8) * 300 / (68 - 17) = 7800 / 51 = 152
                            // in integer division. The result is stored through the field's
                            // multiplier.
                            actor.scrollY = -1154929723 * ((mouseY - top - 16 - thumbSize / 2) * (trackHeight - height) / (height - 32 - thumbSize));
                            TimeUtils.markDirty(actor, 9637510);
                            client.scrollbarDragging = true;
                        }
                    }
                }
            }

            // Mouse wheel over the scrollable area
            if (457804249 * client.mouseWheelRotation != 0) {
                if (check != 198415184) {
                    throw new IllegalStateException();
                }

                if (mouseX >= left - actor.width * -1967565413) {
                    if (check != 198415184) {
                        throw new IllegalStateException();
                    }

                    if (mouseY >= top) {
                        if (check != 198415184) {
                            throw new IllegalStateException();
                        }

                        if (mouseX < 16 + left) {
                            if (check != 198415184) {
                                throw new IllegalStateException();
                            }

                            if (mouseY <= height + top) {
                                if (check != 198415184) {
                                    throw new IllegalStateException();
                                }

                                actor.scrollY += client.mouseWheelRotation * 1181399673;
                                TimeUtils.markDirty(actor, 9637510);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.no(" + ')');
        }
    }

    /**
     * Turns a click on the minimap into a walking destination. It converts the click into a
     * rotated offset from the local player, queues a MINIMAP_CLICK packet and records the
     * destination on client. When check equals -1339869162, the method throws or returns early.
     */
    static final void sendMinimapClick(Actor3 actor, int offsetX, int offsetY, int check) {
        try {
            // The click gets through only when minimapState is 0 or 3. Any other state returns
            // without sending anything.
            if (1240587083 * client.minimapState != 0) {
                if (check == -1339869162) {
                    throw new IllegalStateException();
                }

                if (client.minimapState * 1240587083 != 3) {
                    return;
                }
            }

            if (!client.minimapBlocked) {
                // Uses the same button rule as the scrollbar: clickButton 1, or 4 while
                // GameSession.active is false.
                if (-808968321 * LayoutState.clickButton != 1) {
                    if (check == -1339869162) {
                        throw new IllegalStateException();
                    }

                    if (GameSession.active) {
                        return;
                    }

                    if (check == -1339869162) {
                        throw new IllegalStateException();
                    }

                    if (-808968321 * LayoutState.clickButton != 4) {
                        return;
                    }

                    if (check == -1339869162) {
                        throw new IllegalStateException();
                    }
                }

                // Without an entity for this actor there is no area to test, so the click is
                // dropped.
                Entity entity = actor.getEntity(GameContext.actorStore, true, -452881193);
                if (entity == null) {
                    if (check == -1339869162) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // dx and dy are the click position relative to the given offset, and contains
                // decides whether that point falls inside the entity.
                int dx = -1689524785 * LayoutState.clickX - offsetX;
                int dy = 836550005 * LayoutState.clickY - offsetY;
                if (entity.contains(dx, dy, (byte) 12)) {
                    if (check == -1339869162) {
                        throw new IllegalStateException();
                    }

                    // relX and relY are measured from the entity's centre. A click on the exact
                    // middle gives 0, 0 and so targets the player's own position.
                    int relX = dx - -771143131 * entity.width / 2;
                    int relY = dy - entity.height * 1324622685 / 2;
                    // Rotate the click offset by the minimap angle
                    int rotationIndex = 171319421 * client.cameraYaw & 2047;
                    int sin = SineCosineTables.SIN[rotationIndex];
                    int cos = SineCosineTables.COS[rotationIndex];
                    int slopeX = sin * relY + cos * relX >> 11;
                    int slopeY = cos * relY - relX * sin >> 11;
                    // Addition binds tighter than the shift, so the rotated offset is added to the
                    // player's coordinate before dividing by 128. The Y component is subtracted
                    // because slopeY is computed with the opposite sign. Example: getX 6400 and
                    // slopeX 128 give (6400 + 128) >> 7 = 51.
                    int worldX = AppState.localPlayer.getX(80472210) + slopeX >> 7;
                    int worldY = AppState.localPlayer.getY(-2123577688) - slopeY >> 7;
                    // The payload starts with the fixed byte 18. It then writes Y plus the scene
                    // base with the add transform, and X plus the scene base in little-endian
                    // order. The field order must match what the receiver reads.
                    OutboundPacket packet = OutboundPacket.create(PacketType.MINIMAP_CLICK, client.packetWriter.cipher, 1250926730);
                    packet.buffer.writeByte(18, -1041806081);
                    packet.buffer.writeShortAdd(worldY + -854149623 * Engine.scene.baseY, -938118106);
                    packet.buffer.writeShortLE(worldX + Engine.scene.baseX * -1010690991, 310369199);
                    Buffer2 payload = packet.buffer;
                    int value;
                    // The modifier byte is 2 when keys 82 and 81 are both held, 1 when only 82 is
                    // held, and 0 otherwise, so key 81 alone gives 0.
                    if (client.keyboard.isKeyHeld(82, -1619145353)) {
                        if (check == -1339869162) {
                            return;
                        }

                        if (client.keyboard.isKeyHeld(81, -231619015)) {
                            if (check == -1339869162) {
                                throw new IllegalStateException();
                            }

                            value = 2;
                        } else {
                            value = 1;
                        }
                    } else {
                        value = 0;
                    }

                    payload.writeByte(value, -1041806081);
                    // relX and relY are written as single bytes, so only their low 8 bits reach
                    // the packet.
                    packet.buffer.writeByte(relX, -1041806081);
                    packet.buffer.writeByte(relY, -1041806081);
                    packet.buffer.writeShort(client.cameraYaw * 171319421, 2073156800);
                    packet.buffer.writeByte(57, -1041806081);
                    packet.buffer.writeByte(0, -1041806081);
                    packet.buffer.writeByte(0, -1041806081);
                    packet.buffer.writeByte(89, -1041806081);
                    packet.buffer.writeShort(AppState.localPlayer.worldX * 1664267167, 1897206623);
                    packet.buffer.writeShort(AppState.localPlayer.worldY * -2114612425, 908903609);
                    packet.buffer.writeByte(63, -1041806081);
                    // After the packet is queued, the tile coordinates without the scene base are
                    // stored through their own multipliers as the destination.
                    client.packetWriter.addPacket(packet, (short) 1207);
                    client.destinationX = 458391555 * worldX;
                    client.destinationY = 535501979 * worldY;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.is(" + ')');
        }
    }

    /**
     * Adds context-menu entries for an actor. It first adds one entry for each buttonType value
     * from 1 to 6, then, when hasOps is set, entries built from its action strings. Any guard
     * value at or above -520457282 makes the method throw or return before adding entries.
     */
    static final void addChatMessages(Actor3 actor, int guard) {
        try {
            // Button types map to fixed menu opcodes: 1 to 24, 2 to 25, 3 to 26 with closeLabel, 4
            // to 28, 5 to 29, and 6 to 30. Type 2 applies only outside interactive mode and with a
            // non-blank name. Type 6 applies only while client.pendingWidget is null.
            if (1 == 1876205579 * actor.buttonType) {
                ClientHelper.addMenuOption(actor.buttonText, "", 24, 0, 0, actor.id * -758120447, actor.itemId * 2107973379, false, -1, (byte) 66);
            }

            if (1876205579 * actor.buttonType == 2 && !client.interactive) {
                String name = GameSession.getNonBlankName(actor, -101011192);
                if (name != null) {
                    if (guard >= -520457282) {
                        throw new IllegalStateException();
                    }

                    ClientHelper.addMenuOption(name, ColorMath.colorTag(65280, 1395652670) + actor.targetName, 25, 0, -1, actor.id * -758120447, 2107973379 * actor.itemId, false, -1, (byte) 121);
                }
            }

            if (3 == actor.buttonType * 1876205579) {
                if (guard >= -520457282) {
                    throw new IllegalStateException();
                }

                ItemDefinitionLoader.insertMenuItem(ChatConstants.closeLabel, "", 26, 0, 0, -758120447 * actor.id, -111712131);
            }

            if (1876205579 * actor.buttonType == 4) {
                if (guard >= -520457282) {
                    throw new IllegalStateException();
                }

                ItemDefinitionLoader.insertMenuItem(actor.buttonText, "", 28, 0, 0, actor.id * -758120447, -1395797164);
            }

            if (1876205579 * actor.buttonType == 5) {
                if (guard >= -520457282) {
                    throw new IllegalStateException();
                }

                ItemDefinitionLoader.insertMenuItem(actor.buttonText, "", 29, 0, 0, actor.id * -758120447, -442182159);
            }

            if (1876205579 * actor.buttonType == 6) {
                if (guard >= -520457282) {
                    return;
                }

                if (null == client.pendingWidget) {
                    if (guard >= -520457282) {
                        return;
                    }

                    ItemDefinitionLoader.insertMenuItem(actor.buttonText, "", 30, 0, -1, -758120447 * actor.id, 48148593);
                }
            }

            String option;
            if (actor.hasOps) {
                int mask;
                int slot;
                // In interactive mode the action strings are not listed. A single opcode 58 entry
                // naming the current target is added only when ScriptAttribute.hasFlag21 accepts
                // the click mask and bit value 32 of OfferPriceComparator.pendingCount is set.
                if (client.interactive) {
                    mask = WidgetState.getClickMask2(actor, 895071932);
                    if (ScriptAttribute.hasFlag21(mask, (byte) -13)) {
                        if (guard >= -520457282) {
                            return;
                        }

                        if ((OfferPriceComparator.pendingCount * -140212947 & 32) == 32) {
                            ClientHelper.addMenuOption(client.menuTarget, client.targetName + " " + MusicLoader.lastTrack + " " + actor.opBase, 58, 0, -727643239 * actor.childIndex, -758120447 * actor.id, 2107973379 * actor.itemId, false, -1, (byte) 124);
                        }
                    }
                } else {
                    // Slots 9 down to 5 are listed first under opcode 1007, then the name entry,
                    // then slots 4 down to 0 under opcode 57 with prioritizeOps. The slot passed
                    // to addMenuOption is slot + 1, so slots 0 to 9 become 1 to 10.
                    for (slot = 9; slot >= 5; --slot) {
                        if (guard >= -520457282) {
                            throw new IllegalStateException();
                        }

                        pickOption:
                        {
                            // A slot is offered when its bit in the click mask is set, or
                            // otherwise when actor.opListener is non-null. It also needs a
                            // non-null action string at that index that is not blank after
                            // trimming. Example: with an actions array of length 3, slots 3 to 9
                            // never yield an option.
                            if (!Engine.isShiftedBitSet(WidgetState.getClickMask2(actor, -872996214), slot)) {
                                if (guard >= -520457282) {
                                    throw new IllegalStateException();
                                }

                                if (null == actor.opListener) {
                                    option = null;
                                    break pickOption;
                                }
                            }

                            if (actor.actions != null) {
                                if (guard >= -520457282) {
                                    throw new IllegalStateException();
                                }

                                if (actor.actions.length > slot) {
                                    if (guard >= -520457282) {
                                        throw new IllegalStateException();
                                    }

                                    if (actor.actions[slot] != null) {
                                        if (guard >= -520457282) {
                                            throw new IllegalStateException();
                                        }

                                        if (actor.actions[slot].trim().length() != 0) {
                                            option = actor.actions[slot];
                                            break pickOption;
                                        }

                                        if (guard >= -520457282) {
                                            return;
                                        }
                                    }
                                }
                            }

                            option = null;
                        }

                        String it = option;
                        if (it != null) {
                            if (guard >= -520457282) {
                                throw new IllegalStateException();
                            }

                            ClientHelper.addMenuOption(it, actor.opBase, 1007, slot + 1, actor.childIndex * -727643239, actor.id * -758120447, actor.itemId * 2107973379, false, -1, (byte) 54);
                        }
                    }

                    String name = GameSession.getNonBlankName(actor, -101011192);
                    if (name != null) {
                        if (guard >= -520457282) {
                            return;
                        }

                        ClientHelper.addMenuOption(name, actor.opBase, 25, 0, actor.childIndex * -727643239, actor.id * -758120447, actor.itemId * 2107973379, false, -1, (byte) 74);
                    }

                    for (slot = 4; slot >= 0; --slot) {
                        pickOption:
                        {
                            if (!Engine.isShiftedBitSet(WidgetState.getClickMask2(actor, -761433554), slot)) {
                                if (guard >= -520457282) {
                                    throw new IllegalStateException();
                                }

                                if (null == actor.opListener) {
                                    option = null;
                                    break pickOption;
                                }
                            }

                            if (null != actor.actions && actor.actions.length > slot) {
                                if (guard >= -520457282) {
                                    throw new IllegalStateException();
                                }

                                if (actor.actions[slot] != null) {
                                    if (guard >= -520457282) {
                                        throw new IllegalStateException();
                                    }

                                    if (actor.actions[slot].trim().length() != 0) {
                                        option = actor.actions[slot];
                                        break pickOption;
                                    }

                                    if (guard >= -520457282) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }

                            option = null;
                        }

                        String it = option;
                        if (null != it) {
                            if (guard >= -520457282) {
                                throw new IllegalStateException();
                            }

                            ClientHelper.addMenuOption(it, actor.opBase, 57, 1 + slot, -727643239 * actor.childIndex, -758120447 * actor.id, actor.itemId * 2107973379, actor.prioritizeOps, -1, (byte) 82);
                        }
                    }

                    mask = 0;
                    if ((WidgetState.getClickMask2(actor, 14772103) & 1) != 0) {
                        if (guard >= -520457282) {
                            throw new IllegalStateException();
                        }

                        mask = 1;
                    }

                    // If bit 0 of the click mask is set, one more opcode 30 entry with
                    // continueLabel is added after all the action slots.
                    boolean drop = mask != 0;
                    if (drop) {
                        if (guard >= -520457282) {
                            return;
                        }

                        ItemDefinitionLoader.insertMenuItem(ChatConstants.continueLabel, "", 30, 0, -727643239 * actor.childIndex, -758120447 * actor.id, 1990229402);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.nr(" + ')');
        }
    }

    /**
     * Returns the definition for id from Definition.cached. On a miss, it reads the archive entry
     * addressed by 8 and id, decodes it and caches it. When the entry is absent, an undecoded
     * Definition is still cached and returned, so later calls for that id also skip the archive.
     * An instanceUid of -426729510 makes the method throw.
     */
    public static Definition loadDefinition(int id, int instanceUid) {
        try {
            Definition definition = (Definition) Definition.cached.get(id);
            if (definition != null) {
                if (instanceUid == -426729510) {
                    throw new IllegalStateException();
                }

                return definition;
            } else {
                byte[] data = Definition.archive.getFile(8, id, 1683442029);
                Definition created = new Definition();
                if (null != data) {
                    if (instanceUid == -426729510) {
                        throw new IllegalStateException();
                    }

                    created.decode(new Buffer(data), (short) -5693);
                }

                Definition.cached.put(created, id);
                return created;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.ak(" + ')');
        }
    }

    InterfaceUtils() {
    }

    /**
     * Stores the flag on client; the guard argument is not read.
     */
    static void setToggleState(boolean toggleState, int guard) {
        try {
            client.toggleState = toggleState;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "an.pk(" + ')');
        }
    }
}
