/*
 * Walks an array of Actor3 nodes and handles those whose parent id matches the given layer. For
 * each, it works out the on-screen rectangle clipped to the parent's rectangle. It then turns
 * pointer, key, drag, hover and counter changes into PendingAction entries on the client queues,
 * or into direct calls such as menu actions. Type 0 containers recurse with their own id, the
 * narrowed clip and scroll-adjusted offsets, first over the same array and then over their
 * children array. State is shared through static fields on client, LayoutState and MenuState and
 * through per-node markers (keyNextCycles, lastKeyCycle, mouseTick, typedTick, eventTick,
 * dragging, hovering) that persist between calls. Some nodes run the queued active actions partway
 * through the walk, so array order decides which actions run at that point.
 */
package unnamed;

/**
 * Abstract base for Renderable2 types; an instance carries only slot, while the node traversal is
 * the static processNodes, which needs no instance.
 */
public abstract class NodeBase implements Renderable2 {

    protected int slot;
    public static final int MAX_COUNT = 10;
    static final int DEFAULT_FLAGS = 42;

    protected NodeBase(Context context, EventSink eventSink, int index) {
        // The context and event sink are not kept; only the index is stored in slot, multiplied by
        // a constant.
        this.slot = index * 933804683;
    }

    /**
     * Handles only nodes whose parent id equals layerId, so the same flat array is rescanned at
     * every nesting level. The clip rectangle only narrows and the offsets accumulate as the
     * recursion descends. Any RuntimeException comes back wrapped by ExceptionWrapper.
     */
    static final void processNodes(Actor3[] nodes, int layerId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, byte guard) {
        try {
            for (int index = 0; index < nodes.length; ++index) {
                // callers pass 1; any other value makes this a no-op
                if (guard != 1) {
                    return;
                }

                Actor3 node = nodes[index];
                // Null entries and nodes of other layers are skipped. The stored parent id is
                // multiplied by a constant before the comparison, and most integer fields read
                // below follow the same pattern of constant factors.
                if (null == node || -1299073355 * node.parentId != layerId) {
                    continue;
                }

                // A node is handled only if it reports active, has a nonzero click mask, or is the
                // clicked widget's parent. Otherwise it is ignored together with its whole
                // subtree, because the recursion happens inside this block.
                if (node.isActive((byte) 74) || 0 != WidgetState.getClickMask2(node, 1733974822) || node == client.clickedWidgetParent) {
                    // Scripted nodes are dropped when ByteUtils.isEnabled accepts them.
                    // Non-scripted ones are dropped only when they are type 0, accepted, and not
                    // the hovered widget. LayoutState.hoveredWidget holds whatever earlier nodes
                    // or earlier calls assigned, since it is set further down.
                    if (node.isScripted) {
                        if (ByteUtils.isEnabled(node, (byte) 37)) {
                            continue;
                        }
                    } else if (-1541050645 * node.type == 0 && node != LayoutState.hoveredWidget && ByteUtils.isEnabled(node, (byte) 43)) {
                        continue;
                    }

                    // Type 11 refreshes its model from the keyboard and session. An animation
                    // change marks the node dirty, redraws it against this array and hands its
                    // config description to the session's select call. onUpdate is queued whenever
                    // updateModel reports true, even without an animation change.
                    if (11 == -1541050645 * node.type) {
                        if (node.updateModel(client.keyboard, OutboundPacket.sessionRef, (byte) -92)) {
                            if (node.animationChanged(1872826492)) {
                                TimeUtils.markDirty(node, 9637510);
                                ActorMover.drawWidget(nodes, node, true, (byte) -26);
                                node.getConfig(711341083).getSession(2044660785).select(3, node.getConfig(711341083).getDescription(2078451603), -611445168);
                            }

                            if (null != node.onUpdate) {
                                PendingAction pending = new PendingAction();
                                pending.node = node;
                                pending.action = node.onUpdate;
                                client.actionQueue.add(pending);
                            }
                        }
                    } else if (-1541050645 * node.type == 12 && node.updateInput(client.keyboard, 659054224)) {
                        // Type 12 nodes are marked dirty only when updateInput reports a change.
                        TimeUtils.markDirty(node, 9637510);
                    }

                    // Screen origin of this node is its own position plus the offset accumulated
                    // from its ancestors; an ancestor offset of 100 and a node x of 20 give 120.
                    int offsetNx = node.x * -206303103 + offsetX;
                    int offsetNy = offsetY + node.y * 1861166551;

                    int visLeft;
                    int visTop;
                    int visRight;
                    int visBottom;
                    // Type 9 may have a negative width or height, so its two corners are sorted
                    // first; other types assume the size extends right and down from the origin.
                    if (9 == -1541050645 * node.type) {
                        int x0 = offsetNx;
                        int y0 = offsetNy;
                        int x1 = -1967565413 * node.width + offsetNx;
                        int y1 = offsetNy + -73929865 * node.height;
                        if (x1 < x0) {
                            int tmp = x0;
                            x0 = x1;
                            x1 = tmp;
                        }

                        if (y1 < y0) {
                            int tmp = y0;
                            y0 = y1;
                            y1 = tmp;
                        }

                        // The far corner becomes exclusive by adding one, so a zero-size type 9
                        // still covers one unit. Example: origin 10 with width -5 gives corners 10
                        // and 5, which are swapped to 5 and 10, and the right edge becomes 11.
                        x1++;
                        y1++;
                        // Intersects with the incoming clip by taking the larger left and top and
                        // the smaller right and bottom. The result may be empty (left >= right),
                        // and that is how fully clipped nodes are recognised below.
                        visLeft = x0 > clipLeft ? x0 : clipLeft;
                        visTop = y0 > clipTop ? y0 : clipTop;
                        visRight = x1 < clipRight ? x1 : clipRight;
                        visBottom = y1 < clipBottom ? y1 : clipBottom;
                    } else {
                        // Here x0 and y0 hold the far corner, not the origin; with origin 100,
                        // width 50 and clip right 120, visRight becomes 120.
                        int x0 = offsetNx + -1967565413 * node.width;
                        int y0 = -73929865 * node.height + offsetNy;
                        visLeft = offsetNx > clipLeft ? offsetNx : clipLeft;
                        visTop = offsetNy > clipTop ? offsetNy : clipTop;
                        visRight = x0 < clipRight ? x0 : clipRight;
                        visBottom = y0 < clipBottom ? y0 : clipBottom;
                    }

                    // Records on client that the clicked widget was reached in this walk, and
                    // stores its origin multiplied by constants.
                    if (client.clickedWidget == node) {
                        client.clickedWidgetShown = true;
                        client.clickedWidgetX = offsetNx * 1614636967;
                        client.clickedWidgetY = offsetNy * 902884125;
                    }

                    // Marks whether the node's key bindings are live in the current focus mode; it
                    // gates the key-binding loop and the empty-rectangle skip below.
                    boolean scrollable = false;
                    if (node.hasKeyBindings) {
                        // Mode 0 enables every node with key bindings. Mode 2 compares the upper
                        // 16 bits of the node id with keyFocusId, so id 0x00050003 gives 5. Mode 3
                        // needs an exact id match. Any other mode leaves it false.
                        switch (client.keyFocusMode * -2058345993) {
                            case 0:
                                scrollable = true;
                                break;
                            case 2:
                                if (-758120447 * node.id >>> 16 == 1419726125 * client.keyFocusId) {
                                    scrollable = true;
                                }
                                break;
                            case 3:
                                if (node.id * -758120447 == client.keyFocusId * 1419726125) {
                                    scrollable = true;
                                }
                                break;
                        }
                    }

                    // Scripted nodes that are clipped away entirely are skipped, with all their
                    // handling and descendants, unless their key bindings are live; non-scripted
                    // nodes go on even with an empty rectangle.
                    if (!scrollable && node.isScripted && (visLeft >= visRight || visTop >= visBottom)) {
                        continue;
                    }

                    if (node.isScripted) {
                        // A click-blocking node under the mouse flushes now. Every active queued
                        // action runs and its node's hover flag is cleared. Only actions queued
                        // before this point are affected, so array order matters.
                        if (node.blocksClicks) {
                            if (1924775019 * LayoutState.mouseX >= visLeft && LayoutState.mouseY * -423215907 >= visTop && 1924775019 * LayoutState.mouseX < visRight && -423215907 * LayoutState.mouseY < visBottom) {
                                for (PendingAction pending = (PendingAction) client.actionQueue.first(); pending != null; pending = (PendingAction) client.actionQueue.next()) {
                                    if (pending.active) {
                                        pending.run();
                                        pending.node.hovering = false;
                                    }
                                }

                                // ViewportClipper.resetState runs on every such block, unlike the
                                // clicked-widget and layout resets, which are guarded below.
                                ViewportClipper.resetState();
                                // Clicked-widget state is dropped only when the menu holds no
                                // entries.
                                if (0 == MenuState.menuSize * -896049715) {
                                    client.clickedWidget = null;
                                    client.clickedWidgetParent = null;
                                }

                                // The layout is reset only while no menu is open.
                                if (!client.menuOpen) {
                                    LayoutState.resetLayout((short) 338);
                                }
                            }
                        } else if (node.blocksSelect) {
                            // A select-blocking node under the mouse runs only the active actions
                            // whose action is their node's onSelect handler, such as queued wheel
                            // actions, and does not run the others.
                            if (1924775019 * LayoutState.mouseX >= visLeft && LayoutState.mouseY * -423215907 >= visTop && LayoutState.mouseX * 1924775019 < visRight && -423215907 * LayoutState.mouseY < visBottom) {
                                for (PendingAction pending = (PendingAction) client.actionQueue.first(); pending != null; pending = (PendingAction) client.actionQueue.next()) {
                                    if (pending.active && pending.action == pending.node.onSelect) {
                                        pending.run();
                                    }
                                }
                            }
                        }
                    }

                    // The pointer for bounds tests is the recorded click position while a click
                    // button is set, otherwise the current mouse position.
                    int pointerX = 1924775019 * LayoutState.mouseX;
                    int pointerY = -423215907 * LayoutState.mouseY;
                    if (LayoutState.clickButton * -808968321 != 0) {
                        pointerX = -1689524785 * LayoutState.clickX;
                        pointerY = 836550005 * LayoutState.clickY;
                    }

                    // Bounds are half-open, so a pointer exactly on visRight or visBottom counts
                    // as outside.
                    boolean inBounds = pointerX >= visLeft && pointerY >= visTop && pointerX < visRight && pointerY < visBottom;
                    // Content types 1337 and 1338 take their own branches and then skip the key
                    // bindings, listeners, hover handling and recursion for this node.
                    if (1337 == -1325176123 * node.contentType) {
                        if (!client.inputLocked && !client.menuOpen && inBounds) {
                            MapRenderer.renderLocations(pointerX, pointerY, visLeft, visTop, 1385627384 * -1);
                        }
                    } else if (1338 == -1325176123 * node.contentType) {
                        // Called regardless of pointer position, with the node origin.
                        InterfaceUtils.sendMinimapClick(node, offsetNx, offsetNy, 589984685);
                    } else {
                        // Type 1400 gets the live mouse position and inBounds on every pass, even
                        // while a menu is open; the positional renderWidgetAt call below happens
                        // only when the menu is closed and the pointer is inside.
                        if (1400 == -1325176123 * node.contentType) {
                            Point2.renderTable.renderWidget(
                                    1924775019 * LayoutState.mouseX, -423215907 * LayoutState.mouseY,
                                    inBounds, offsetNx, offsetNy,
                                    -1967565413 * node.width, -73929865 * node.height,
                                    (short) 28070
                            );
                        }

                        // With the menu closed and the pointer inside, type 1400 receives the node
                        // rectangle and pointer, and every other content type goes to
                        // InterfaceUtils.addChatMessages.
                        if (!client.menuOpen && inBounds) {
                            if (node.contentType * -1325176123 == 1400) {
                                Point2.renderTable.renderWidgetAt(
                                        offsetNx, offsetNy,
                                        node.width * -1967565413, -73929865 * node.height,
                                        pointerX, pointerY, (byte) -114
                                );
                            } else {
                                InterfaceUtils.addChatMessages(node, -962419780);
                            }
                        }

                        // Each index of keyCodes is one action slot holding alternative keys. The
                        // first key that is ready or held and passes its modifier flags triggers
                        // the slot.
                        if (scrollable) {
                            for (int actionSlot = 0; actionSlot < node.keyCodes.length; ++actionSlot) {
                                int matched = 0;
                                boolean triggered = false;

                                // A slot with no key list never triggers, and matched stays 0, so
                                // its repeat timer is reset at the end of the slot.
                                if (0 == matched && null != node.keyCodes[actionSlot]) {
                                    for (int k = 0; k < node.keyCodes[actionSlot].length; ++k) {
                                        boolean keyHeld = false;
                                        // A held key counts only once keyNextCycles exists, which
                                        // happens after any slot first triggers; before that only
                                        // CacheIndex.isActionReady can match.
                                        if (null != node.keyNextCycles) {
                                            keyHeld = client.keyboard.isKeyHeld(node.keyCodes[actionSlot][k], -1410916863);
                                        }

                                        if (CacheIndex.isActionReady(node.keyCodes[actionSlot][k], -1613433714) || keyHeld) {
                                            matched = 1;
                                            if (null != node.keyNextCycles) {
                                                // While the repeat is not yet due, the key loop is
                                                // left without triggering. matched is already 1, so
                                                // the timer survives. Example: a next cycle of 120
                                                // blocks at cycle 115 and passes at 120.
                                                if (node.keyNextCycles[actionSlot] > client.cycle * -1456841351) {
                                                    break;
                                                }
                                            }

                                            // Per-key modifier flags: bit 8 rejects the key while
                                            // any of keys 86, 82 or 81 is held, and bits 2, 1 and
                                            // 4 require keys 86, 82 and 81 respectively. A
                                            // rejected key moves on to the slot's next key.
                                            // Example: flag 3 needs both 86 and 82 held.
                                            byte actionFlag = node.keyModifiers[actionSlot][k];
                                            if (actionFlag != 0) {
                                                if ((actionFlag & 8) != 0
                                                        && (client.keyboard.isKeyHeld(86, 446592)
                                                        || client.keyboard.isKeyHeld(82, -1464380979)
                                                        || client.keyboard.isKeyHeld(81, -825635775))) {
                                                    continue;
                                                }

                                                if ((actionFlag & 2) != 0 && !client.keyboard.isKeyHeld(86, -1091581094)) {
                                                    continue;
                                                }

                                                if (0 != (actionFlag & 1) && !client.keyboard.isKeyHeld(82, -1569889762)) {
                                                    continue;
                                                }

                                                if (0 != (actionFlag & 4) && !client.keyboard.isKeyHeld(81, -1678613109)) {
                                                    continue;
                                                }
                                            }

                                            // The first accepted key ends the search for this
                                            // slot.
                                            triggered = true;
                                            break;
                                        }
                                    }
                                }

                                if (triggered) {
                                    // Slots 0 to 9 send menu ops 1 to 10 with the node id, child
                                    // index and item id. Slot 10 enters target mode. Higher slots
                                    // send nothing but still update their timer.
                                    if (actionSlot < 10) {
                                        MenuActionSender.sendMenuAction(
                                                1 + actionSlot,
                                                node.id * -758120447,
                                                -727643239 * node.childIndex,
                                                2107973379 * node.itemId,
                                                "", -333189835
                                        );
                                    } else if (10 == actionSlot) {
                                        // Target mode first clears any previous selection, then
                                        // sets the node as target, using bits that
                                        // TaskScheduler.extractBits takes from its click mask.
                                        ObjectSound.clearTargetSelection(1165354324);
                                        ScriptOpcodes.setWidgetTarget(
                                                node.id * -758120447, -727643239 * node.childIndex,
                                                TaskScheduler.extractBits(WidgetState.getClickMask2(node, 1887161179), -168591578),
                                                2107973379 * node.itemId, 1569611752
                                        );
                                        // Falls back to ChatConstants.DEFAULT_TARGET when
                                        // GameSession.getNonBlankName yields null.
                                        client.targetName = GameSession.getNonBlankName(node, -101011192);
                                        if (client.targetName == null) {
                                            client.targetName = ChatConstants.DEFAULT_TARGET;
                                        }
                                        // The menu target text is the node's opBase followed by
                                        // the tag from ColorMath.colorTag.
                                        client.menuTarget = node.opBase + ColorMath.colorTag(16777215, 1395652670);
                                    }

                                    // Repeat timing: the first trigger waits initial plus
                                    // keyInitialDelays, and later ones wait only initial. Example:
                                    // at cycle 100 with initial 5 and initial delay 10 the next
                                    // cycle is 115, and a trigger at 115 sets 120. A delay of 0
                                    // stores Integer.MAX_VALUE, so the slot fires once per press
                                    // until no key of the slot matches.
                                    int initial = node.keyRepeatDelays[actionSlot];

                                    // Both timing arrays are created on first use with one entry
                                    // per slot. A new array is zero-filled, so an unset initial
                                    // delay adds nothing.
                                    if (node.keyNextCycles == null) {
                                        node.keyNextCycles = new int[node.keyCodes.length];
                                    }

                                    if (null == node.keyInitialDelays) {
                                        node.keyInitialDelays = new int[node.keyCodes.length];
                                    }

                                    if (initial != 0) {
                                        if (0 == node.keyNextCycles[actionSlot]) {
                                            node.keyNextCycles[actionSlot] = node.keyInitialDelays[actionSlot] + (client.cycle * -1456841351 + initial);
                                        } else {
                                            node.keyNextCycles[actionSlot] = initial + client.cycle * -1456841351;
                                        }
                                    } else {
                                        node.keyNextCycles[actionSlot] = Integer.MAX_VALUE;
                                    }
                                }

                                // No key of this slot matched, so its timer is reset and the next
                                // press counts as a first press again.
                                if (0 == matched && node.keyNextCycles != null) {
                                    node.keyNextCycles[actionSlot] = 0;
                                }
                            }
                        }

                        // Mouse state for scripted nodes: dragActive is the mouse inside the
                        // visible rectangle, pressed is the current button held inside it, and
                        // dragLeft is the recorded click landing inside it.
                        if (node.isScripted) {
                            boolean dragActive = 1924775019 * LayoutState.mouseX >= visLeft && -423215907 * LayoutState.mouseY >= visTop && LayoutState.mouseX * 1924775019 < visRight && -423215907 * LayoutState.mouseY < visBottom;
                            boolean pressed = false;
                            // Button 1 always counts; button 4 counts only while
                            // GameSession.active is false.
                            if (648460905 * LayoutState.currentButton == 1 || !GameSession.active && 4 == 648460905 * LayoutState.currentButton) {
                                if (dragActive) {
                                    pressed = true;
                                }
                            }

                            boolean dragLeft = false;
                            // The same button rule is applied to the recorded click button and
                            // click position.
                            if (LayoutState.clickButton * -808968321 == 1 || !GameSession.active && 4 == -808968321 * LayoutState.clickButton) {
                                if (-1689524785 * LayoutState.clickX >= visLeft && LayoutState.clickY * 836550005 >= visTop &&
                                        LayoutState.clickX * -1689524785 < visRight && LayoutState.clickY * 836550005 < visBottom) {
                                    dragLeft = true;
                                }
                            }

                            // ClientRefresher.refreshDrag gets the click position relative to the
                            // node origin.
                            if (dragLeft) {
                                ClientRefresher.refreshDrag(node, LayoutState.clickX * -1689524785 - offsetNx, 836550005 * LayoutState.clickY - offsetNy, 678948371);
                            }

                            // Nodes that want mouse events get a script entry of kind 0 for a
                            // click inside and of kind 1 for a held button, both with mouse
                            // coordinates relative to the node origin. Both may be added in one
                            // pass.
                            if (node.wantsMouseEvents((byte) -53)) {
                                if (dragLeft)
                                    client.scriptQueue.add(new ScriptArrayData(0, 1924775019 * LayoutState.mouseX - offsetNx, -423215907 * LayoutState.mouseY - offsetNy, node));

                                if (pressed)
                                    client.scriptQueue.add(new ScriptArrayData(1, 1924775019 * LayoutState.mouseX - offsetNx, -423215907 * LayoutState.mouseY - offsetNy, node));
                            }

                            // Type 1400 gets its frame call with held-inside and clicked-inside
                            // flags, each combined with the mouse being inside.
                            if (-1325176123 * node.contentType == 1400) {
                                Point2.renderTable.renderFrame(pointerX, pointerY, dragActive & pressed, dragActive & dragLeft, (byte) -33);
                            }

                            // While another widget is clicked, a node under the mouse whose click
                            // mask passes Engine.isBit20Set becomes the pending target, and later
                            // matching nodes overwrite it.
                            if (null != client.clickedWidget) {
                                if (node != client.clickedWidget && dragActive) {
                                    if (Engine.isBit20Set(WidgetState.getClickMask2(node, 1926715509))) {
                                        client.pendingTarget = node;
                                    }
                                }
                            }

                            // The clicked widget's parent records its origin on client as the drag
                            // area, multiplied by constants.
                            if (node == client.clickedWidgetParent) {
                                client.dragActive = true;
                                client.dragAreaX = offsetNx * 491257301;
                                client.dragAreaY = 32669 * offsetNy;
                            }

                            // Order matters here: wheel input is queued before the flags are
                            // cleared below, so it still reaches onSelect while a menu is open.
                            if (node.hasScriptListeners) {
                                if (dragActive) {
                                    // A nonzero wheel rotation over the node queues onSelect with
                                    // the rotation as its value.
                                    if (0 != 457804249 * client.mouseWheelRotation) {
                                        if (null != node.onSelect) {
                                            PendingAction pending = new PendingAction();
                                            pending.active = true;
                                            pending.node = node;
                                            pending.value = 1267791473 * client.mouseWheelRotation;
                                            pending.action = node.onSelect;
                                            client.actionQueue.add(pending);
                                        }
                                    }
                                }

                                // With a clicked widget or an open menu, all three flags are
                                // forced false. No drag or hover starts, and a node already
                                // dragging or hovering receives its end action this pass.
                                if (null != client.clickedWidget || client.menuOpen) {
                                    dragLeft = false;
                                    pressed = false;
                                    dragActive = false;
                                }

                                // Drag start fires once per drag, when the click lands inside and
                                // the node was not already dragging. Its position is the click
                                // point relative to the node origin.
                                if (!node.dragging && dragLeft) {
                                    node.dragging = true;
                                    if (null != node.onDragStart) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = (-1689524785 * LayoutState.clickX - offsetNx) * 1383323071;
                                        pending.value = -1358947751 * (836550005 * LayoutState.clickY - offsetNy);
                                        pending.action = node.onDragStart;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                // Drag hold repeats on each pass while the button stays held
                                // inside the node.
                                if (node.dragging) {
                                    if (pressed && node.onDragHold != null) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = (LayoutState.mouseX * 1924775019 - offsetNx) * 1383323071;
                                        pending.value = -1358947751 * (LayoutState.mouseY * -423215907 - offsetNy);
                                        pending.action = node.onDragHold;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                // The drag ends as soon as the button is no longer held inside.
                                // The end action goes to deferredQueue, unlike start and hold.
                                if (node.dragging && !pressed) {
                                    node.dragging = false;
                                    if (null != node.onDragEnd) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = (LayoutState.mouseX * 1924775019 - offsetNx) * 1383323071;
                                        pending.value = (LayoutState.mouseY * -423215907 - offsetNy) * -1358947751;
                                        pending.action = node.onDragEnd;
                                        client.deferredQueue.add(pending);
                                    }
                                }

                                // Drop fires on every pass the button is held inside, whatever the
                                // dragging flag says, using mouse coordinates.
                                if (pressed) {
                                    if (null != node.onDragDrop) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = 1383323071 * (LayoutState.mouseX * 1924775019 - offsetNx);
                                        pending.value = -1358947751 * (-423215907 * LayoutState.mouseY - offsetNy);
                                        pending.action = node.onDragDrop;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                // Hover start, hold and end mirror the drag trio but follow the
                                // mouse being inside, and hover end also goes to deferredQueue.
                                // The flushes above also clear hovering, so hover start fires
                                // again on the next pass.
                                if (!node.hovering && dragActive) {
                                    node.hovering = true;
                                    if (node.onHoverStart != null) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = (1924775019 * LayoutState.mouseX - offsetNx) * 1383323071;
                                        pending.value = (-423215907 * LayoutState.mouseY - offsetNy) * -1358947751;
                                        pending.action = node.onHoverStart;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                if (node.hovering && dragActive) {
                                    if (node.onHoverHold != null) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = (LayoutState.mouseX * 1924775019 - offsetNx) * 1383323071;
                                        pending.value = -1358947751 * (LayoutState.mouseY * -423215907 - offsetNy);
                                        pending.action = node.onHoverHold;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                if (node.hovering && !dragActive) {
                                    node.hovering = false;
                                    if (node.onHoverEnd != null) {
                                        PendingAction pending = new PendingAction();
                                        pending.active = true;
                                        pending.node = node;
                                        pending.posX = 1383323071 * (LayoutState.mouseX * 1924775019 - offsetNx);
                                        pending.value = -1358947751 * (LayoutState.mouseY * -423215907 - offsetNy);
                                        pending.action = node.onHoverEnd;
                                        client.deferredQueue.add(pending);
                                    }
                                }

                                // onClick is queued to hoverQueue on every pass, with no bounds or
                                // button test.
                                if (null != node.onClick) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onClick;
                                    client.hoverQueue.add(pending);
                                }

                                // Runs only when new key events have arrived since lastKeyCycle.
                                // Example: a lastKeyCycle of 40 and a count of 45 scans events 40
                                // to 44, read from buffer slots 8 to 12 through tick & 31.
                                if (null != node.onKey && client.keyEventCount * -1171404535 > 502923521 * node.lastKeyCycle) {
                                    boolean keyMatched = false;
                                    // With no key mask, or with more than 32 new events, the scan
                                    // is skipped and the listener fires; the buffer is indexed
                                    // within 32 entries, so only gaps of 32 or less are scanned.
                                    if (node.keyMask != null && -1171404535 * client.keyEventCount - 502923521 * node.lastKeyCycle <= 32) {
                                        outer:
                                        for (int tick = 502923521 * node.lastKeyCycle; tick < -1171404535 * client.keyEventCount; tick++) {
                                            int key = client.keyBuffer[tick & 31];
                                            for (int j = 0; j < node.keyMask.length; ++j) {
                                                if (node.keyMask[j] == key) {
                                                    keyMatched = true;
                                                    break outer;
                                                }
                                            }
                                        }
                                    } else {
                                        keyMatched = true;
                                    }

                                    if (keyMatched) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.action = node.onKey;
                                        client.actionQueue.add(pending);
                                    }

                                    // The node's marker advances to the current count whether or
                                    // not the listener fired, so each event is considered only
                                    // once per node.
                                    node.lastKeyCycle = client.keyEventCount * -2002534391;
                                }

                                // Mouse listener: the same windowed scan as the key listener, over
                                // mouseBuffer, mouseMask and mouseTick.
                                if (null != node.onMouse && client.mouseEventCount * -108515045 > 315706579 * node.mouseTick) {
                                    boolean mouseMatched = false;
                                    if (node.mouseMask != null && -108515045 * client.mouseEventCount - node.mouseTick * 315706579 <= 32) {
                                        outer:
                                        for (int tick = 315706579 * node.mouseTick; tick < -108515045 * client.mouseEventCount; tick++) {
                                            int key = client.mouseBuffer[tick & 31];
                                            for (int j = 0; j < node.mouseMask.length; ++j) {
                                                if (node.mouseMask[j] == key) {
                                                    mouseMatched = true;
                                                    break outer;
                                                }
                                            }
                                        }
                                    } else {
                                        mouseMatched = true;
                                    }

                                    if (mouseMatched) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.action = node.onMouse;
                                        client.actionQueue.add(pending);
                                    }

                                    node.mouseTick = 108084633 * client.mouseEventCount;
                                }

                                // Typed listener: the same scheme, over typedBuffer, typedMask and
                                // typedTick.
                                if (node.onTyped != null && client.typedEventCount * 1605480393 > 912041471 * node.typedTick) {
                                    boolean typedMatched = false;
                                    if (null != node.typedMask && 1605480393 * client.typedEventCount - 912041471 * node.typedTick <= 32) {
                                        outer:
                                        for (int tick = 912041471 * node.typedTick; tick < client.typedEventCount * 1605480393; tick++) {
                                            int key = client.typedBuffer[tick & 31];
                                            for (int j = 0; j < node.typedMask.length; ++j) {
                                                if (key == node.typedMask[j]) {
                                                    typedMatched = true;
                                                    break outer;
                                                }
                                            }
                                        }
                                    } else {
                                        typedMatched = true;
                                    }

                                    if (typedMatched) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.action = node.onTyped;
                                        client.actionQueue.add(pending);
                                    }

                                    node.typedTick = client.typedEventCount * 1313995319;
                                }

                                // The eight counter listeners each fire when their client counter
                                // is past the node's eventTick. All of them compare against the
                                // same eventTick, which is refreshed only after the last check.
                                if (client.onEventACycle * -958874579 > node.eventTick * 1859947809 && null != node.onEventA) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventA;
                                    client.actionQueue.add(pending);
                                }
                                if (client.onEventBCycle * -895902721 > node.eventTick * 1859947809 && node.onEventB != null) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventB;
                                    client.actionQueue.add(pending);
                                }
                                if (1772842415 * client.onEventCCycle > 1859947809 * node.eventTick && node.onEventC != null) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventC;
                                    client.actionQueue.add(pending);
                                }
                                if (client.onEventDCycle * -1092809017 > node.eventTick * 1859947809 && node.onEventD != null) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventD;
                                    client.actionQueue.add(pending);
                                }
                                if (-1253937119 * client.onEventECycle > node.eventTick * 1859947809 && node.onEventE != null) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventE;
                                    client.actionQueue.add(pending);
                                }
                                if (2045003501 * client.onEventFCycle > node.eventTick * 1859947809 && null != node.onEventF) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventF;
                                    client.actionQueue.add(pending);
                                }
                                if (663610575 * client.onEventGCycle > 1859947809 * node.eventTick && null != node.onEventG) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventG;
                                    client.actionQueue.add(pending);
                                }
                                if (client.onEventHCycle * 1108853003 > 1859947809 * node.eventTick && null != node.onEventH) {
                                    PendingAction pending = new PendingAction();
                                    pending.node = node;
                                    pending.action = node.onEventH;
                                    client.actionQueue.add(pending);
                                }

                                // eventTick takes client.eventCycle rather than any of the eight
                                // counters, so whether a counter fires again depends on how it
                                // relates to eventCycle.
                                node.eventTick = -1285710663 * client.eventCycle;
                                // Queues one onEventArr action per extra entry, carrying the
                                // matching x and y values; an extraCount of zero queues none.
                                if (node.onEventArr != null) {
                                    for (int i = 0; i < client.extraCount * -729682599; ++i) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.paramA = client.extraXs[i] * -327997473;
                                        pending.paramB = -159570767 * client.extraYs[i];
                                        pending.action = node.onEventArr;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                // Queues one action per id returned by keyboard.pollKeys, each
                                // with the id as paramA.
                                if (node.onEventP != null) {
                                    int[] ids = client.keyboard.pollKeys(-1194566833);
                                    for (int i = 0; i < ids.length; ++i) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.paramA = ids[i] * -327997473;
                                        pending.action = node.onEventP;
                                        client.actionQueue.add(pending);
                                    }
                                }

                                // Same as above for keyboard.pollTypedKeys and onEventN.
                                if (node.onEventN != null) {
                                    int[] ids = client.keyboard.pollTypedKeys(157440532);
                                    for (int i = 0; i < ids.length; ++i) {
                                        PendingAction pending = new PendingAction();
                                        pending.node = node;
                                        pending.paramA = ids[i] * -327997473;
                                        pending.action = node.onEventN;
                                        client.actionQueue.add(pending);
                                    }
                                }
                            }
                        }

                        // For non-scripted nodes, any clicked widget or open menu ends handling
                        // here, which also skips their children below.
                        if (!node.isScripted) {
                            if (null != client.clickedWidget || client.menuOpen) {
                                continue;
                            }

                            // Hover highlight: with a parent index, the hovered widget becomes
                            // that entry of the same array (parentIndex 3 selects nodes[3]);
                            // otherwise it is the node itself. Later nodes in the walk overwrite
                            // earlier ones.
                            if (node.parentIndex * -1284050779 >= 0 || 0 != 221896313 * node.hoverColor) {
                                if (1924775019 * LayoutState.mouseX >= visLeft && -423215907 * LayoutState.mouseY >= visTop && 1924775019 * LayoutState.mouseX < visRight && LayoutState.mouseY * -423215907 < visBottom) {
                                    if (node.parentIndex * -1284050779 >= 0) {
                                        LayoutState.hoveredWidget = nodes[-1284050779 * node.parentIndex];
                                    } else {
                                        LayoutState.hoveredWidget = node;
                                    }
                                }
                            }

                            // A type 8 node under the mouse becomes ActionDispatcher.dialogState.
                            if (8 == node.type * -1541050645 && LayoutState.mouseX * 1924775019 >= visLeft && LayoutState.mouseY * -423215907 >= visTop && 1924775019 * LayoutState.mouseX < visRight && -423215907 * LayoutState.mouseY < visBottom) {
                                ActionDispatcher.dialogState = node;
                            }

                            // Content taller than the node gets
                            // InterfaceUtils.handleScrollbarDrag, with x at the node's right edge
                            // and both the visible and content heights.
                            if (node.scrollHeight * -1423426439 > node.height * -73929865) {
                                InterfaceUtils.handleScrollbarDrag(
                                        node, offsetNx + -1967565413 * node.width, offsetNy,
                                        node.height * -73929865, node.scrollHeight * -1423426439,
                                        1924775019 * LayoutState.mouseX, -423215907 * LayoutState.mouseY, 198415184
                                );
                            }
                        }

                        // Containers recurse with their own id as the layer, the clip narrowed to
                        // their visible rectangle, and offsets reduced by scroll (origin 50 with
                        // scrollY 30 places children from 20). The first call rescans this same
                        // array for nodes parented to the id, and the second walks the children.
                        if (-1541050645 * node.type == 0) {
                            processNodes(nodes, -758120447 * node.id, visLeft, visTop, visRight, visBottom,
                                    offsetNx - node.scrollX * -1262905319, offsetNy - -405857523 * node.scrollY, (byte) 1);

                            if (node.children != null) {
                                processNodes(node.children, -758120447 * node.id, visLeft, visTop, visRight, visBottom,
                                        offsetNx - node.scrollX * -1262905319, offsetNy - -405857523 * node.scrollY, (byte) 1);
                            }

                            // An interface attached under this node's id is handled after the
                            // children.
                            InterfaceParent parent = (InterfaceParent) client.interfaceParents.get(node.id * -758120447);
                            if (null != parent) {
                                // With modalMode 0, the mouse inside and the menu closed, active
                                // actions are flushed just as in the click-blocking branch.
                                if (-242259599 * parent.modalMode == 0 && 1924775019 * LayoutState.mouseX >= visLeft && LayoutState.mouseY * -423215907 >= visTop && LayoutState.mouseX * 1924775019 < visRight && -423215907 * LayoutState.mouseY < visBottom && !client.menuOpen) {
                                    for (PendingAction pending = (PendingAction) client.actionQueue.first(); null != pending; pending = (PendingAction) client.actionQueue.next()) {
                                        if (pending.active) {
                                            pending.run();
                                            pending.node.hovering = false;
                                        }
                                    }

                                    if (MenuState.menuSize * -896049715 == 0) {
                                        client.clickedWidget = null;
                                        client.clickedWidgetParent = null;
                                    }

                                    if (!client.menuOpen) {
                                        LayoutState.resetLayout((short) 338);
                                    }
                                }

                                // Alignment.refreshWidget receives the attached widget id with
                                // this node's clip and origin, whatever the modal mode or mouse
                                // position.
                                Alignment.refreshWidget(parent.widgetId * 1734803163, visLeft, visTop, visRight, visBottom, offsetNx, offsetNy, -1950432637);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // The tag string is fixed, so the wrapped exception does not say which node or nesting
            // level failed.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("lx.nj(").append(')').toString());
        }
    }
}
