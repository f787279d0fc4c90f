/*
 * Draws one layer of an interface widget tree through the rasterizer, and handles one script
 * opcode. drawWidgets walks a widget array and keeps the members whose parent id matches the
 * layer, plus the clicked widget in one special layer. For each widget it computes a screen
 * position and a clip rectangle, recurses into containers, then draws the widget's own graphics by
 * type. State is shared through statics on client, Rasterizer, Projection and LayoutState. The
 * clip and viewport are restored after each nested draw, and root-layer widgets record their
 * bounds in client's root widget arrays. A pre hook opens each call and a post hook runs on normal
 * exit. processOpcode reads a flag from the script int stack for a single opcode.
 */
package unnamed;

/**
 * Exposes its behaviour only through static members; the constructor below never yields an
 * instance.
 */
public class WidgetDrawer {

   public static final int SIZE = 20;
   public static final int START = 0;

   /**
    * Always throws Error, so any attempt to instantiate fails at runtime instead of producing an
    * object.
    */
   WidgetDrawer() throws Throwable {
      throw new Error();
   }

   /**
    * Draws every widget in widgets whose parentId equals parentId, with offsetX/offsetY as the
    * layer origin and clipLeft..clipBottom as the visible rectangle, recursing for containers.
    * rootIndex is -1 for the root layer, where each drawn widget claims a new slot in client's
    * root widget arrays; nested layers pass their slot down. When guard is at or above -697314447
    * the checks below return through the post hook or throw. The recursive calls pass -904789294,
    * -799477461 and -1265845023, all below that value, so nested layers always draw normally.
    */
   static final void drawWidgets(final Actor3[] widgets, final int parentId, final int clipLeft, final int clipTop, final int clipRight, final int clipBottom, final int offsetX, final int offsetY, final int rootIndex, final int guard) {
      // The matching post hook runs before every return and at the end of the method, but not when
      // an exception escapes to the catch below.
      client.preRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
      try {
         // Each layer starts with the clip set to the caller's rectangle and a reset viewport, the
         // same state that the code restores after every nested or special draw.
         Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
         Projection.resetViewport();
         // An empty array skips the loop entirely and goes straight to the post hook.
         final int count = widgets.length;

         for(int i = 0; i < count; ++i) {
            // With a guard at or above the threshold, the first pass returns, so no widget of the
            // layer is drawn.
            if(guard >= -697314447) {
               client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
               return;
            }

            final Actor3 widget = widgets[i];
            // Null entries in the array are passed over.
            if(null == widget) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }
               continue;
            }

            // A widget normally belongs to this layer when its parentId equals parentId. Otherwise
            // it is drawn here only when this layer's parentId is -1412584499 and the widget is
            // client.clickedWidget, so that one layer also draws the clicked widget wherever it
            // comes from.
            if(parentId != -1299073355 * widget.parentId) {
               if(guard >= -697314447) {
                  client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                  return;
               }

               if(parentId != -1412584499) {
                  continue;
               }

               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(widget != client.clickedWidget) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  continue;
               }
            }

            final int index;
            // On the root layer, the widget's absolute x, y, width and height are written into the
            // slot at the current rootWidgetCount. The count is then updated, and index is taken
            // from the updated count, giving each root widget its own slot. Nested layers reuse
            // the rootIndex handed down, so all descendants share their root's slot.
            if(-1 == rootIndex) {
               if(guard >= -697314447) {
                  client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                  return;
               }

               client.rootWidgetXs[-1213585137 * client.rootWidgetCount] = -206303103 * widget.x + offsetX;
               client.rootWidgetYs[client.rootWidgetCount * -1213585137] = offsetY + 1861166551 * widget.y;
               client.rootWidgetWidths[client.rootWidgetCount * -1213585137] = -1967565413 * widget.width;
               client.rootWidgetHeights[-1213585137 * client.rootWidgetCount] = -73929865 * widget.height;
               index = (client.rootWidgetCount -= 1752979985) * -1213585137 - 1;
            } else {
               index = rootIndex;
            }

            // Stamps the widget with its root slot and the current client cycle, then runs
            // onCycle(-1) before anything about it is drawn.
            widget.rootIndex = index * 914328883;
            widget.lastCycle = client.cycle * -501553563;
            widget.onCycle(-1);
            // A scripted widget for which ByteUtils.isEnabled with argument 33 reports true is
            // skipped completely, including its children, because the continue comes before any
            // recursion.
            if(widget.isScripted) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(ByteUtils.isEnabled(widget, (byte)33)) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }
                  continue;
               }
            }

            // Any positive content type passes the widget to ScriptOpHandler.applyCameraPacket
            // before its position is computed. The content type is tested again further down to
            // pick a special renderer.
            if(-1325176123 * widget.contentType > 0) {
               ScriptOpHandler.applyCameraPacket(widget, 1908309882);
            }

            // The absolute position is the layer origin plus the widget's own x and y.
            // transparency starts from the widget and may be overridden below for the clicked
            // widget.
            int x = offsetX + -206303103 * widget.x;
            int y = widget.y * 1861166551 + offsetY;
            int transparency = 477398947 * widget.transparency;
            // Extra handling applies only to client.clickedWidget: it may be skipped in its own
            // layer, moved with the mouse, or drawn with forced transparency.
            if(client.clickedWidget == widget) {
               if(guard >= -697314447) {
                  client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                  return;
               }

               // In any layer other than -1412584499, a clicked widget that does not render in
               // place is not drawn. This layer's array and origin are stored in
               // ArrayUtils.entries, JsonHelper.dragParentX and DragAnchor.dragParentY, recording
               // where the widget came from.
               if(-1412584499 != parentId) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(!widget.dragRenderInPlace) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     ArrayUtils.entries = widgets;
                     JsonHelper.dragParentX = offsetX * 1349281149;
                     DragAnchor.dragParentY = 2048206515 * offsetY;
                     continue;
                  }
               }

               // While a drag is active and the widget is being dragged, its position comes from
               // the mouse instead of its layout position.
               if(client.dragActive) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(client.draggingWidget) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     // Follow the mouse, clamped to the drag area
                     final int mouseX = LayoutState.mouseX * 1924775019;
                     final int mouseY = LayoutState.mouseY * -423215907;
                     // Subtracting client.dragClickX keeps the grab point under the cursor. The
                     // result is clamped to the drag area, which starts at dragAreaX and spans the
                     // clicked widget's parent width. Example: area x 100, parent width 200,
                     // widget width 50, mouse x 320 and click x 10 give 310, clamped to 100 + 200
                     // - 50 = 250.
                     int dragX = mouseX - 1935902859 * client.dragClickX;
                     int dragY = mouseY - -601701583 * client.dragClickY;
                     // The left clamp runs before the right clamp. A widget wider than the area
                     // therefore ends up right-aligned, at a position left of dragAreaX.
                     if(dragX < -405187715 * client.dragAreaX) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        dragX = -405187715 * client.dragAreaX;
                     }

                     if(dragX + widget.width * -1967565413 > -405187715 * client.dragAreaX + -1967565413 * client.clickedWidgetParent.width) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        dragX = client.clickedWidgetParent.width * -1967565413 + -405187715 * client.dragAreaX - -1967565413 * widget.width;
                     }

                     // The vertical clamp mirrors the horizontal one using dragAreaY and the
                     // parent height. Again the bottom clamp wins when the widget is taller than
                     // the area.
                     if(dragY < 715718325 * client.dragAreaY) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        dragY = 715718325 * client.dragAreaY;
                     }

                     if(dragY + -73929865 * widget.height > client.dragAreaY * 715718325 + -73929865 * client.clickedWidgetParent.height) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        dragY = 715718325 * client.dragAreaY + client.clickedWidgetParent.height * -73929865 - widget.height * -73929865;
                     }

                     x = dragX;
                     y = dragY;
                  }
               }

               // A clicked widget drawn in the -1412584499 layer without in-place rendering gets
               // transparency 128. The alpha paths later turn that into 256 - (128 & 255) = 128.
               if(!widget.dragRenderInPlace) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  transparency = 128;
               }
            }

            // left, top, right and bottom become the clip handed to this widget's children: the
            // widget's box intersected with the current clip.
            int left;
            int top;
            int right;
            int bottom;
            // Lines (type 9) may have a negative width or height, so the corners are ordered first
            // and the far edges are made inclusive by adding one. Example: x 10 with width -6
            // gives x2 4; after the swap x1 is 4 and x2 is 10, then 11.
            if(9 == -1541050645 * widget.type) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               int x1 = x;
               int y1 = y;
               int x2 = -1967565413 * widget.width + x;
               int y2 = widget.height * -73929865 + y;
               if(x2 < x1) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  final int swap = x1;
                  x1 = x2;
                  x2 = swap;
               }

               if(y2 < y1) {
                  final int swap = y1;
                  y1 = y2;
                  y2 = swap;
               }

               ++x2;
               ++y2;
               // Each edge takes the tighter of the widget edge and the clip edge. left is the
               // larger of x1 and clipLeft, and right is the smaller of x2 and clipRight; top and
               // bottom follow the same rule.
               if(x1 > clipLeft) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  left = x1;
               } else {
                  left = clipLeft;
               }

               if(y1 > clipTop) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  top = y1;
               } else {
                  top = clipTop;
               }

               if(x2 < clipRight) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  right = x2;
               } else {
                  right = clipRight;
               }

               if(y2 < clipBottom) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  bottom = y2;
               } else {
                  bottom = clipBottom;
               }
            } else {
               // Other types use the box from x, y to x + width, y + height, without the inclusive
               // +1 used for lines.
               final int endX = widget.width * -1967565413 + x;
               final int endY = -73929865 * widget.height + y;
               // Example: a clip of 0..100 and a widget at 80 with width 40 give left 80 and right
               // 100.
               if(x > clipLeft) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  left = x;
               } else {
                  left = clipLeft;
               }

               if(y > clipTop) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  top = y;
               } else {
                  top = clipTop;
               }

               if(endX < clipRight) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  right = endX;
               } else {
                  right = clipRight;
               }

               if(endY < clipBottom) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  bottom = endY;
               } else {
                  bottom = clipBottom;
               }
            }

            // A scripted widget whose visible rectangle is empty (left >= right or top >= bottom)
            // is skipped along with its children. Non-scripted widgets carry on even when fully
            // clipped away.
            if(widget.isScripted) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(left >= right) {
                  continue;
               }

               if(guard >= -697314447) {
                  client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                  return;
               }

               if(top >= bottom) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  continue;
               }
            }

            // The content type selects special renderers. 1336, 1337, 1338 and 1339 end the
            // widget's work with continue, so their type-based drawing and children are skipped.
            // 1400, 1401 and 1402 draw and then fall through to the normal type handling.
            if(0 != -1325176123 * widget.contentType) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(-1325176123 * widget.contentType == 1336) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // When the preferences allow it, FPS and memory lines are drawn right-aligned at
                  // the widget's right edge. y is advanced by 15 before each line, so the first
                  // line sits 15 below the widget top.
                  if(LoginSession.preferences.isFpsVisible((byte)0)) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     y += 15;
                     FontRenderer.instance.drawRightAligned("Fps:" + 1402420609 * client.fps, x + widget.width * -1967565413, y, 16776960, -1);
                     y += 15;
                     final Runtime runtime = Runtime.getRuntime();
                     // Memory in use is the total heap minus the free heap in bytes, divided by
                     // 1024 and truncated to whole kilobytes.
                     final int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                     int memoryColor = 16776960;
                     // Above 327680 KB the memory line switches to colour 16711680, but only when
                     // client.lowDetail is false; otherwise it keeps the FPS colour.
                     if(memoryKb > 327680) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        if(!client.lowDetail) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           memoryColor = 16711680;
                        }
                     }

                     FontRenderer.instance.drawRightAligned("Mem:" + memoryKb + "k", x + widget.width * -1967565413, y, memoryColor, -1);
                     y += 15;
                  }
                  continue;
               }

               if(widget.contentType * -1325176123 == 1337) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // The widget's position becomes the viewport origin, the scene is rendered into
                  // its box, and the widget's root slot is flagged in rootWidgetsDrawn.
                  client.viewportX = 1422524533 * x;
                  client.viewportY = -572152463 * y;
                  SceneRenderer.renderScene(x, y, -1967565413 * widget.width, -73929865 * widget.height, -66402262);
                  client.rootWidgetsDrawn[widget.rootIndex * 1651979771] = true;
                  // Resetting to the layer clip after each special renderer means later siblings
                  // draw with this layer's clip, whatever the renderer left set.
                  Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  continue;
               }

               if(1338 == widget.contentType * -1325176123) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // The minimap and sprite content types also receive the root index, along with
                  // the position.
                  MinimapRenderer.drawMinimap(widget, x, y, index, (byte)-5);
                  Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  continue;
               }

               if(-1325176123 * widget.contentType == 1339) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  ActorMover.drawSprite(widget, x, y, index, -1592734627);
                  Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  continue;
               }

               if(1400 == -1325176123 * widget.contentType) {
                  // Content type 1400 draws Point2.renderTable over the widget box using the
                  // client cycle and a map setting from the preferences. 1401 calls its
                  // drawOverview form on the same box.
                  Point2.renderTable.draw(x, y, -1967565413 * widget.width, -73929865 * widget.height, client.cycle * -1456841351, LoginSession.preferences.getMapSetting(453068424));
               }

               if(1401 == widget.contentType * -1325176123) {
                  Point2.renderTable.drawOverview(x, y, -1967565413 * widget.width, -73929865 * widget.height, -1302639882);
               }

               if(-1325176123 * widget.contentType == 1402) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // Content type 1402 passes only x and the client cycle to
                  // PathFinder.sharedCache.drawAnimation.
                  PathFinder.sharedCache.drawAnimation(x, -1456841351 * client.cycle, (byte)38);
               }
            }

            // Type 0 is a container. It can be hover-only, clamps its scroll, and draws its
            // children before any of its own graphics.
            if(0 == widget.type * -1541050645) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // A non-scripted container for which ByteUtils.isEnabled with argument 57 is true
               // is drawn only while it is LayoutState.hoveredWidget. Its children are skipped
               // too.
               if(!widget.isScripted && ByteUtils.isEnabled(widget, (byte)57)) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(widget != LayoutState.hoveredWidget) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               // scrollY is clamped into 0..scrollHeight - height, upper bound first, so content
               // shorter than the box still ends at 0. Example: scrollHeight 300, height 100 and
               // scrollY 250 give 200; scrollHeight 80 gives -20, then 0.
               if(!widget.isScripted) {
                  if(widget.scrollY * -405857523 > -1423426439 * widget.scrollHeight - widget.height * -73929865) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     widget.scrollY = widget.scrollHeight * -1971332067 - widget.height * -1014747245;
                  }

                  if(-405857523 * widget.scrollY < 0) {
                     widget.scrollY = 0;
                  }
               }

               // Children are drawn in three passes, each clipped to the intersected rectangle.
               // The first two pass an origin shifted by the scroll offsets: first the widgets in
               // this same array whose parentId is this widget's id, then the widget's own
               // children array.
               drawWidgets(widgets, widget.id * -758120447, left, top, right, bottom, x - -1262905319 * widget.scrollX, y - -405857523 * widget.scrollY, index, -904789294);
               if(null != widget.children) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  drawWidgets(widget.children, -758120447 * widget.id, left, top, right, bottom, x - -1262905319 * widget.scrollX, y - widget.scrollY * -405857523, index, -799477461);
               }

               // client.interfaceParents maps a container id to an InterfaceParent. When one is
               // present, RegionState.drawWidgetsIfEnabled draws its widgetId into this
               // container's clip, using the unscrolled origin x, y rather than the scrolled one.
               final InterfaceParent parent = (InterfaceParent)client.interfaceParents.get(widget.id * -758120447);
               if(null != parent) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  RegionState.drawWidgetsIfEnabled(1734803163 * parent.widgetId, left, top, right, bottom, x, y, index, (byte)-14);
               }

               // The nested draws set the clip to their own bounds on entry, so this layer's clip
               // and viewport are restored before the next sibling.
               Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
               Projection.resetViewport();
            } else if(11 == widget.type * -1541050645) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // Type 11 uses the same hover-only test with argument 53, but has no scroll
               // clamping and no same-array pass; only its children array is drawn, with scroll
               // offsets applied.
               if(ByteUtils.isEnabled(widget, (byte)53)) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(LayoutState.hoveredWidget != widget) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               if(widget.children != null) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  drawWidgets(widget.children, -758120447 * widget.id, left, top, right, bottom, x - widget.scrollX * -1262905319, y - widget.scrollY * -405857523, index, -1265845023);
               }

               Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
               Projection.resetViewport();
            }

            // A widget's own graphics are skipped unless a full redraw is requested, its root slot
            // is marked dirty, or drawMode exceeds 1. Children were already drawn above, so this
            // check only affects this widget's own graphics.
            if(!client.redrawAll) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(!client.rootWidgetDirty[index]) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(563385483 * client.drawMode <= 1) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }
                     continue;
                  }
               }
            }

            // A non-scripted container whose scrollHeight exceeds its height gets a scrollbar. It
            // is drawn after the children, using the scroll position that was clamped above.
            if(widget.type * -1541050645 == 0 && !widget.isScripted) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               if(-1423426439 * widget.scrollHeight > widget.height * -73929865) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // Scrollbar along the right edge of the container
                  TextureLoader.drawScrollbar(-1967565413 * widget.width + x, y, widget.scrollY * -405857523, widget.height * -73929865, widget.scrollHeight * -1423426439, -1864544323);
               }
            }

            // Type 1 draws nothing in this section.
            if(1 == -1541050645 * widget.type) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }
            } else if(3 == -1541050645 * widget.type) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // Type 3 is a rectangle. The colour is activeColor when SortOrder.passesConditions
               // is true, otherwise color. While hovered, activeHoverColor or hoverColor replaces
               // it, but only if non-zero.
               int color;
               if(SortOrder.passesConditions(widget, 1941286026)) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  color = 1223805979 * widget.activeColor;
                  if(widget == LayoutState.hoveredWidget) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     if(widget.activeHoverColor * -1673282385 != 0) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        color = -1673282385 * widget.activeHoverColor;
                     }
                  }
               } else {
                  color = widget.color * -261620449;
                  if(LayoutState.hoveredWidget == widget) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     if(widget.hoverColor * 221896313 != 0) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        color = 221896313 * widget.hoverColor;
                     }
                  }
               }

               if(widget.filled) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  // The action id picks the fill. 1 is a gradient from color to activeColor, and 2
                  // is the same gradient with top and bottom alphas. Anything else is a solid or
                  // alpha fill in the chosen colour, so the gradients ignore hover colours.
                  switch(-1771953401 * widget.action.id) {
                  case 1:
                     Rasterizer.fillGradient(x, y, -1967565413 * widget.width, -73929865 * widget.height, -261620449 * widget.color, 1223805979 * widget.activeColor);
                     break;
                  case 2:
                     // Alpha is 255 minus the low byte of each of the widget's transparency
                     // fields: 0 gives 255 and 255 gives 0. These are the widget fields, not the
                     // local transparency, so the 128 set for the clicked widget does not apply
                     // here.
                     Rasterizer.fillGradientAlpha(x, y, -1967565413 * widget.width, -73929865 * widget.height, -261620449 * widget.color, 1223805979 * widget.activeColor, 255 - (widget.transparency * 477398947 & 255), 255 - (widget.transparencyBottom * -1005974159 & 255));
                     break;
                  default:
                     if(0 == transparency) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        Rasterizer.fillRectangle(x, y, -1967565413 * widget.width, widget.height * -73929865, color);
                     } else {
                        // Alpha is 256 minus the low byte of transparency. For example,
                        // transparency 64 gives 192.
                        Rasterizer.fillRectAlpha(x, y, widget.width * -1967565413, widget.height * -73929865, color, 256 - (transparency & 255));
                     }
                  }
               } else if(transparency == 0) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // Unfilled rectangles draw only an outline, following the same transparency rule
                  // as the default fill.
                  Rasterizer.drawRect(x, y, -1967565413 * widget.width, widget.height * -73929865, color);
               } else {
                  Rasterizer.drawRectAlpha(x, y, -1967565413 * widget.width, -73929865 * widget.height, color, 256 - (transparency & 255));
               }
            } else if(4 == widget.type * -1541050645) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // Type 4 is text. A missing font draws nothing and, when Actor3.reloadMissing is
               // set, marks the widget dirty through TimeUtils.markDirty.
               final Model2 font = widget.getFont(GameContext.actorStore, (byte)64);
               if(null == font) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(Actor3.reloadMissing) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               } else {
                  String text = widget.text;
                  int color;
                  // In the active state the text uses activeColor, activeHoverColor while hovered
                  // (if non-zero), and activeText when it is non-empty. Otherwise it uses color,
                  // hoverColor while hovered (if non-zero), and the widget's own text.
                  if(SortOrder.passesConditions(widget, 808482578)) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     color = 1223805979 * widget.activeColor;
                     if(LayoutState.hoveredWidget == widget && widget.activeHoverColor * -1673282385 != 0) {
                        color = widget.activeHoverColor * -1673282385;
                     }

                     if(widget.activeText.length() > 0) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        text = widget.activeText;
                     }
                  } else {
                     color = -261620449 * widget.color;
                     if(widget == LayoutState.hoveredWidget) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        if(0 != widget.hoverColor * 221896313) {
                           color = 221896313 * widget.hoverColor;
                        }
                     }
                  }

                  // For a scripted item widget the text becomes the item name, or
                  // ChatConstants.nullName when the name is null. A non-stackable item with
                  // quantity 1 leaves the block with the plain name. Stackable items, and other
                  // quantities, get a coloured name followed by " x" and the formatted quantity,
                  // unless the quantity is -1.
                  itemText: {
                     if(widget.isScripted) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        if(-1 != widget.itemId * 2107973379) {
                           final ItemDefinition item = ItemDefinitionLoader.getDefinition(widget.itemId * 2107973379, (byte)79);
                           text = item.name;
                           if(text == null) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              text = ChatConstants.nullName;
                           }

                           if(1 != -1408392127 * item.stackable) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              if(1 == widget.itemQuantity * 1759783679) {
                                 break itemText;
                              }

                              if(guard >= -697314447) {
                                 client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }
                           }

                           if(1759783679 * widget.itemQuantity != -1) {
                              if(guard >= -697314447) {
                                 client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              // Example: quantity 5 yields the colour tag, the name,
                              // MusicLoader.colorEnd, a space, then 'x' and
                              // GameEngine.formatQuantity(5).
                              text = new StringBuilder().append(ColorMath.colorTag(16748608, 1395652670)).append(text).append(MusicLoader.colorEnd).append(" ").append('x').append(GameEngine.formatQuantity(1759783679 * widget.itemQuantity, -587894165)).toString();
                           }
                        }
                     }
                  }

                  // While the widget is client.pendingWidget, its text becomes
                  // ChatConstants.waitingText in the base colour, overriding item and active text.
                  if(widget == client.pendingWidget) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     text = ChatConstants.waitingText;
                     color = widget.color * -261620449;
                  }

                  // Placeholder substitution for non-scripted text runs after the pending
                  // override, so the waiting text is substituted too.
                  if(!widget.isScripted) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     text = UrlParams.substitutePlaceholders(text, widget, (byte)2);
                  }

                  // shadow is 0 for shadowed text and -1 otherwise, and is passed unchanged to
                  // drawInBox.
                  int shadow;
                  if(widget.textShadowed) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     shadow = 0;
                  } else {
                     shadow = -1;
                  }

                  // drawInBox lays the text out inside the widget box using its horizontal and
                  // vertical alignment and line height. The alpha comes from the widget's
                  // transparency field via WidgetUtil.toAlpha.
                  font.drawInBox(text, x, y, widget.width * -1967565413, widget.height * -73929865, color, shadow, WidgetUtil.toAlpha(widget.transparency * 477398947, (byte)117), widget.textXAlign * 261981695, widget.textYAlign * -1644937055, widget.textLineHeight * -508618915);
               }
            } else if(widget.type * -1541050645 == 5) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // Type 5 is a sprite. A non-scripted sprite gets the active or normal image
               // according to SortOrder.passesConditions and is drawn at natural size. Scripted
               // sprites use an item sprite when itemId is set, and support tiling, rotation,
               // transparency and scaling.
               if(!widget.isScripted) {
                  final Sprite sprite = widget.getSprite(GameContext.actorStore, SortOrder.passesConditions(widget, 1642200008), OutboundPacket.sessionRef, -569575848);
                  if(sprite != null) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     sprite.drawTransparent(x, y);
                  } else if(Actor3.reloadMissing) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               } else {
                  Sprite sprite;
                  if(-1 != 2107973379 * widget.itemId) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     // Item sprites are built from the item id, quantity, outline, shadow colour
                     // and quantity mode.
                     sprite = ItemSpriteFactory.createItemSprite(2107973379 * widget.itemId, 1759783679 * widget.itemQuantity, -567892145 * widget.outline, -1685994451 * widget.shadowColor, widget.itemQuantityMode * -1081289319, false, (byte)0);
                  } else {
                     sprite = widget.getSprite(GameContext.actorStore, false, OutboundPacket.sessionRef, -153570653);
                  }

                  if(sprite != null) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     final int spriteWidth = sprite.width;
                     final int spriteHeight = sprite.height;
                     if(widget.spriteTiling) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        // Tiling narrows the clip to the widget box, so partial tiles at the right
                        // and bottom are cut off; the layer clip is restored after the loops.
                        Rasterizer.intersectClip(x, y, x + -1967565413 * widget.width, y + -73929865 * widget.height);
                        // Columns and rows round up. A width of 50 with a sprite width of 16 gives
                        // (15 + 50) / 16 = 4 columns, covering 64 pixels, of which 50 stay
                        // visible.
                        final int columns = (spriteWidth - 1 + widget.width * -1967565413) / spriteWidth;
                        final int rows = (widget.height * -73929865 + (spriteHeight - 1)) / spriteHeight;

                        for(int column = 0; column < columns; ++column) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           for(int row = 0; row < rows; ++row) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              if(1305154035 * widget.spriteAngle != 0) {
                                 if(guard >= -697314447) {
                                    throw new IllegalStateException();
                                 }

                                 // Rotated tiles are placed by their centres, half a sprite in
                                 // from each tile's corner.
                                 sprite.drawRotated(spriteWidth / 2 + (x + spriteWidth * column), spriteHeight / 2 + (spriteHeight * row + y), 1305154035 * widget.spriteAngle, 4096);
                              } else if(0 != transparency) {
                                 if(guard >= -697314447) {
                                    throw new IllegalStateException();
                                 }

                                 sprite.drawTransparent(x + column * spriteWidth, row * spriteHeight + y, 256 - (transparency & 255));
                              } else {
                                 sprite.drawTransparent(spriteWidth * column + x, y + row * spriteHeight);
                              }
                           }
                        }

                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     } else {
                        // Untiled rotation turns about the widget centre, with a scale computed
                        // from the widget width and the sprite width.
                        final int scale = -1789284352 * widget.width / spriteWidth;
                        if(0 != 1305154035 * widget.spriteAngle) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           sprite.drawRotated(-1967565413 * widget.width / 2 + x, -73929865 * widget.height / 2 + y, widget.spriteAngle * 1305154035, scale);
                        } else if(transparency != 0) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           sprite.drawScaledTransparent(x, y, widget.width * -1967565413, widget.height * -73929865, 256 - (transparency & 255));
                        } else {
                           // With no rotation and no transparency, a sprite of exactly the
                           // widget's size is drawn as is; any other size is stretched to the
                           // widget box by drawScaled.
                           if(spriteWidth == -1967565413 * widget.width) {
                              if(guard >= -697314447) {
                                 client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              if(spriteHeight == widget.height * -73929865) {
                                 sprite.drawTransparent(x, y);
                                 continue;
                              }

                              if(guard >= -697314447) {
                                 client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }
                           }

                           sprite.drawScaled(x, y, widget.width * -1967565413, widget.height * -73929865);
                        }
                     }
                  } else if(Actor3.reloadMissing) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     // A missing scripted sprite marks the widget dirty only when
                     // Actor3.reloadMissing is set.
                     TimeUtils.markDirty(widget, 9637510);
                  }
               }
            } else if(-1541050645 * widget.type == 6) {
               if(guard >= -697314447) {
                  throw new IllegalStateException();
               }

               // Type 6 is a model view. The sequence id comes from activeSequenceId when the
               // conditions pass, otherwise from animationId; -1 means no animation.
               final boolean active = SortOrder.passesConditions(widget, 971850391);
               final int sequenceId;
               if(active) {
                  if(guard >= -697314447) {
                     client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                     return;
                  }

                  sequenceId = -876818259 * widget.activeSequenceId;
               } else {
                  sequenceId = widget.animationId * -2027266733;
               }

               ModelBuffer model = null;
               int modelOffset = 0;
               // Model sources, in order: an item model when itemId is set; for modelType 5, the
               // chat-state model when modelId is 0, otherwise the local player's model; for
               // modelType 7, the widget's appearance posed with the local player's current
               // animation and frame; otherwise widget.getModel.
               if(-1 != widget.itemId * 2107973379) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  final ItemDefinition item = ItemDefinitionLoader.getDefinition(2107973379 * widget.itemId, (byte)18);
                  if(null != item) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     // Item models use the count variant for the widget's quantity. After
                     // calculateBounds, modelOffset is half the model height and later shifts
                     // scripted renders. A null item model marks the widget dirty without checking
                     // reloadMissing.
                     model = item.getCountVariant(1759783679 * widget.itemQuantity, (byte)-23).getModel(1, -1636499435);
                     if(null != model) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        model.calculateBounds();
                        modelOffset = 2009823259 * model.height / 2;
                     } else {
                        TimeUtils.markDirty(widget, 9637510);
                     }
                  }
               } else if(5 == -881547 * widget.modelType) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(0 == widget.modelId * 405023107) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     model = client.chatState.getModel(null, -1, null, -1, (byte)-120);
                  } else {
                     model = AppState.localPlayer.getModel(-852782106);
                  }
               } else if(7 == -881547 * widget.modelType) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  model = widget.appearance.getModel(null, -1, SceneRenderer.loadSequence(AppState.localPlayer.animationId * 2002995319, (short)-21673), AppState.localPlayer.frame, (byte)-3);
               } else {
                  io composition = null;
                  if(6 == widget.modelType * -881547) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     // modelType 6 takes Engine.scene.npcs[modelId] when the index is in range and
                     // the entry has a definition. A resolved id other than -1 overwrites
                     // widget.modelId, and the entry's composition is passed to getModel.
                     final int memberIndex = 405023107 * widget.modelId;
                     if(memberIndex >= 0) {
                        if(guard >= -697314447) {
                           throw new IllegalStateException();
                        }

                        if(memberIndex < Engine.scene.npcs.length) {
                           if(guard >= -697314447) {
                              client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                              return;
                           }

                           final PlayerActor member = Engine.scene.npcs[memberIndex];
                           if(null != member && member.definition != null) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              final int resolvedId = member.definition.resolveId((byte)-86);
                              if(-1 != resolvedId) {
                                 if(guard >= -697314447) {
                                    client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 widget.modelId = -1710543573 * resolvedId;
                              }

                              composition = member.getComposition((short)128);
                           }
                        }
                     }
                  } else if(2 == -881547 * widget.modelType) {
                     // modelType 2 resolves its id through ShapeType.loadDefinition and likewise
                     // overwrites widget.modelId when the result is not -1.
                     final int resolvedId = ShapeType.loadDefinition(widget.modelId * 405023107, (byte)1).resolveId((byte)-118);
                     if(resolvedId != -1) {
                        widget.modelId = resolvedId * -1710543573;
                     }
                  }

                  HealthBarDefinitions sequence = null;
                  int frame = -1;
                  // A frame is read from modelFrame only when there is a sequence; otherwise the
                  // sequence is null and the frame is -1.
                  if(-1 != sequenceId) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     sequence = SceneRenderer.loadSequence(sequenceId, (short)-30297);
                     frame = -1930123667 * widget.modelFrame;
                  }

                  model = widget.getModel(GameContext.actorStore, sequence, frame, active, AppState.localPlayer.appearance, composition, -619164960);
                  // A missing built model marks the widget dirty only when Actor3.reloadMissing is
                  // set. Rendering is then skipped, but the viewport is still reset below.
                  if(null == model && Actor3.reloadMissing) {
                     if(guard >= -697314447) {
                        client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     TimeUtils.markDirty(widget, 9637510);
                  }
               }

               // The projection centre is the middle of the widget box. zoomSine and zoomCosine
               // are modelZoom times the SIN and COS table entries for modelAngleX, shifted right
               // 16 bits, and become the last two position arguments of the render calls.
               Projection.setCenter(-1967565413 * widget.width / 2 + x, y + widget.height * -73929865 / 2);
               final int zoomSine = SineCosineTables.SIN[widget.modelAngleX * 299779145] * (widget.modelZoom * 926637623) >> 16;
               final int zoomCosine = widget.modelZoom * 926637623 * SineCosineTables.COS[299779145 * widget.modelAngleX] >> 16;
               if(null != model) {
                  // Non-scripted models render with only the Y and X angles plus the zoom terms.
                  // Scripted models add the Z angle, modelOffsetX, and modelOffsetY on both zoom
                  // terms, with modelOffset added to the first. Orthographic widgets use
                  // renderZoomed, which also takes modelZoom.
                  if(!widget.isScripted) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     model.render(0, widget.modelAngleY * -614203921, 0, 299779145 * widget.modelAngleX, 0, zoomSine, zoomCosine);
                  } else {
                     model.calculateBounds();
                     if(widget.orthographic) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        model.renderZoomed(0, -614203921 * widget.modelAngleY, widget.modelAngleZ * -586331193, 299779145 * widget.modelAngleX, -815264671 * widget.modelOffsetX, widget.modelOffsetY * -2114243855 + (zoomSine + modelOffset), zoomCosine + -2114243855 * widget.modelOffsetY, widget.modelZoom * 926637623);
                     } else {
                        model.render(0, -614203921 * widget.modelAngleY, widget.modelAngleZ * -586331193, 299779145 * widget.modelAngleX, widget.modelOffsetX * -815264671, modelOffset + zoomSine + widget.modelOffsetY * -2114243855, zoomCosine + widget.modelOffsetY * -2114243855);
                     }
                  }
               }

               // Resetting the viewport keeps this widget's projection centre from carrying over
               // to later widgets.
               Projection.resetViewport();
            } else {
               // Type 8 is a tooltip. It is drawn only when this widget is
               // ActionDispatcher.dialogState and tooltipCycle equals tooltipDelay exactly.
               if(widget.type * -1541050645 == 8) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  if(widget == ActionDispatcher.dialogState) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     if(2127942889 * client.tooltipCycle == 1852826997 * client.tooltipDelay) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        // Size the tooltip box to its widest line and line count
                        int boxWidth = 0;
                        int boxHeight = 0;
                        final Model2 font = FontRenderer.instance;
                        String remaining = UrlParams.substitutePlaceholders(widget.text, widget, (byte)2);

                        // A first pass over the substituted text splits it on
                        // MusicLoader.lineBreak, keeps the widest line and adds lineHeight + 1 for
                        // each line.
                        while(remaining.length() > 0) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           final int breakIndex = remaining.indexOf(MusicLoader.lineBreak);
                           String line;
                           if(-1 != breakIndex) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              line = remaining.substring(0, breakIndex);
                              // The remaining text starts four characters after the break index,
                              // dropping the marker together with the line before it.
                              remaining = remaining.substring(4 + breakIndex);
                           } else {
                              line = remaining;
                              remaining = "";
                           }

                           final int lineWidth = font.stringWidth(line);
                           if(lineWidth > boxWidth) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              boxWidth = lineWidth;
                           }

                           boxHeight += font.lineHeight + 1;
                        }

                        boxWidth += 6;
                        boxHeight += 7;
                        int boxX = -1967565413 * widget.width + x - 5 - boxWidth;
                        int boxY = 5 + (-73929865 * widget.height + y);
                        // The box is first pushed right to at least x + 5, then moved left so it
                        // ends at clipRight, so the right clamp wins when both apply. Example: x 0
                        // and width 50 place it at -21; it moves to 5, and with clipRight 60, to
                        // -6. The bottom is clamped to clipBottom the same way.
                        if(boxX < x + 5) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           boxX = x + 5;
                        }

                        if(boxWidth + boxX > clipRight) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           boxX = clipRight - boxWidth;
                        }

                        if(boxY + boxHeight > clipBottom) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           boxY = clipBottom - boxHeight;
                        }

                        // The box is filled and outlined in fixed colours, then a second pass over
                        // the same substituted text draws each line three pixels in from the box's
                        // left edge.
                        Rasterizer.fillRectangle(boxX, boxY, boxWidth, boxHeight, 16777120);
                        Rasterizer.drawRect(boxX, boxY, boxWidth, boxHeight, 0);
                        final String tooltipText = widget.text;
                        // The first line is drawn lineHeight + 2 below the box top and each later
                        // line lineHeight + 1 further down, matching the height measured in the
                        // first pass.
                        int lineY = boxY + font.lineHeight + 2;
                        String rest = UrlParams.substitutePlaceholders(tooltipText, widget, (byte)2);

                        while(rest.length() > 0) {
                           final int breakIndex = rest.indexOf(MusicLoader.lineBreak);
                           String line;
                           if(-1 != breakIndex) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              line = rest.substring(0, breakIndex);
                              rest = rest.substring(breakIndex + 4);
                           } else {
                              line = rest;
                              rest = "";
                           }

                           font.draw(line, 3 + boxX, lineY, 0, -1);
                           lineY += font.lineHeight + 1;
                        }
                     }
                  }
               }

               // Type 9 is a line across the widget box. With lineDirection set it runs from (x, y
               // + height) to (x + width, y); otherwise from (x, y) to (x + width, y + height).
               if(9 == widget.type * -1541050645) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  int startX;
                  int startY;
                  int endX;
                  int endY;
                  if(widget.lineDirection) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     startX = x;
                     startY = -73929865 * widget.height + y;
                     endX = x + widget.width * -1967565413;
                     endY = y;
                  } else {
                     startX = x;
                     startY = y;
                     endX = x + widget.width * -1967565413;
                     endY = -73929865 * widget.height + y;
                  }

                  // A line width of 1 uses Rasterizer.drawLine; any other width goes to
                  // ArrayUtil.drawThickLine.
                  if(widget.lineWidth * -2040013457 == 1) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     Rasterizer.drawLine(startX, startY, endX, endY, -261620449 * widget.color);
                  } else {
                     ArrayUtil.drawThickLine(startX, startY, endX, endY, widget.color * -261620449, widget.lineWidth * -2040013457, 1714210082);
                  }
               } else if(widget.type * -1541050645 == 12) {
                  if(guard >= -697314447) {
                     throw new IllegalStateException();
                  }

                  // Type 12 is a text field. It is drawn only when the field, its style, an active
                  // state and a font are all present; otherwise nothing is drawn for it.
                  final TextField textField = widget.getTextField((byte)38);
                  final MapRefresh style = widget.getMapRefresh(31259424);
                  if(textField != null) {
                     if(guard >= -697314447) {
                        throw new IllegalStateException();
                     }

                     if(style != null) {
                        if(guard >= -697314447) {
                           client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        if(textField.isActive(409686041)) {
                           if(guard >= -697314447) {
                              throw new IllegalStateException();
                           }

                           final Model2 font = widget.getFont(GameContext.actorStore, (byte)84);
                           if(null != font) {
                              if(guard >= -697314447) {
                                 throw new IllegalStateException();
                              }

                              // The shared textFieldRenderer receives the widget box with the
                              // field's selection, scroll and cursor, then colours and alignment.
                              // The shadow is shadowColor for shadowed text, else -1.
                              client.textFieldRenderer.setBounds(x, y, widget.width * -1967565413, widget.height * -73929865, textField.getSelectionStart(110119456), textField.getSelectionEnd(-1670936823), textField.getScrollX(146933578), textField.getScrollY((byte)-37), textField.getCursorPosition((short)-9787), -2120480973);
                              final int shadow = widget.textShadowed ? widget.shadowColor * -1685994451 : -1;
                              if(!textField.isFocused(-1607738990)) {
                                 if(guard >= -697314447) {
                                    throw new IllegalStateException();
                                 }

                                 // Unfocused and empty: show the placeholder instead
                                 if(textField.getText((byte)-7).isEmpty(285809855)) {
                                    if(guard >= -697314447) {
                                       throw new IllegalStateException();
                                    }

                                    // The placeholder uses the style's placeholderColor and the
                                    // field's getShadowText instead of the typed text.
                                    client.textFieldRenderer.setColors(-1830338123 * style.placeholderColor, shadow, -1516055719 * style.horizontalAlignment, 600476383 * style.verticalAlignment, 1677212845);
                                    client.textFieldRenderer.draw(textField.getShadowText(1015050949), font, (byte)119);
                                 } else {
                                    client.textFieldRenderer.setColors(widget.color * -261620449, shadow, -1516055719 * style.horizontalAlignment, style.verticalAlignment * 600476383, 253303566);
                                    client.textFieldRenderer.draw(textField.getText((byte)-58), font, (byte)42);
                                 }
                              } else {
                                 // A focused field always shows its current text in the widget
                                 // colour, even when that text is empty.
                                 client.textFieldRenderer.setColors(widget.color * -261620449, shadow, -1516055719 * style.horizontalAlignment, style.verticalAlignment * 600476383, 253303566);
                                 client.textFieldRenderer.draw(textField.getText((byte)-58), font, (byte)42);
                              }

                              // Resetting to the layer clip before the next sibling matches the
                              // other renderers in this loop.
                              Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         // Any runtime exception, including an IllegalStateException from the guard checks, is
         // wrapped with a fixed tag and rethrown; the post hook does not run on this path.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("of.mg(").append(')').toString());
      }

      // On a normal end of the layer, the post hook receives the same arguments as the pre hook.
      client.postRenderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
   }

   /**
    * For opcode 7463 this reads a value from ScriptVars.intStack and turns 1 into true and
    * anything else into false. It passes the flag to InterfaceUtils.setToggleState and returns 1.
    * Any other opcode returns 2 without touching the stack. A guard of 1 or more makes opcode 7463
    * throw, which the catch wraps.
    */
   static int processOpcode(final int opcode, final Script script, final boolean flag, final byte guard) {
      try {
         if(opcode == 7463) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            final boolean enabled;
            // StackPointer.intStackSize is adjusted first, and the read uses the adjusted size as
            // its index.
            if(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833] == 1) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            InterfaceUtils.setToggleState(enabled, -555959200);
            // The return value separates the one opcode handled here (1) from all others (2).
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         // Runtime failures are wrapped with a fixed tag and rethrown, as in drawWidgets.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("of.bb(").append(')').toString());
      }
   }
}
