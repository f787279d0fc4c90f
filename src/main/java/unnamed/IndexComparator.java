/*
 * Orders UserEntry objects for a ComparatorChain. When the scaled world of both entries equals the
 * scaled current world, the entries are ordered by their sortKey difference, ascending or
 * descending by the constructor flag. Otherwise the decision passes to the inherited
 * compareChained. The class also holds three static helpers outside this ordering. formatSigned
 * turns an int into decimal text with an optional '+'. applyTileOverlays clears one collision bit
 * over an 8x8 area, then walks a 4-level 64x64 tile stream through MapTileLoader.readTileData.
 * handleScriptOpcode handles four script opcodes by queueing GameSession or PendingAction entries.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator10;

public class IndexComparator extends ComparatorChain implements RSUserComparator10 {

   /**
    * When true, the left sortKey is subtracted from the right one's opposite, so smaller keys sort
    * first; when false, the two operands of the subtraction swap.
    */
   final boolean ascending;
   public static final int MODE = 2;
   public static final int KEY = 33;

   public IndexComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Both arguments must be UserEntry; a failed cast is a RuntimeException and leaves wrapped by
    * ExceptionWrapper.
    */
   @Override
   public int compare(Object left, Object right) {
      try {
         return this.compareUsers((UserEntry)left, (UserEntry)right, 2124590211);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ek.compare(" + ')');
      }
   }

   /**
    * compareFirst, compareSecond and compareThird only cast and delegate with guard values that
    * differ from -401568256, so they give the same result as compare but without exception
    * wrapping.
    */
   public int compareFirst(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, -1472101758);
   }

   public int compareSecond(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, -2002066885);
   }

   public int compareThird(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, -1725694356);
   }

   // Only entries that are both on the client's current world are ordered here.
   int compareUsers(UserEntry left, UserEntry right, int guard) {
      try {
         if (left.world * 580704417 == 2015442527 * client.currentWorld && 2015442527 * client.currentWorld == right.world * 580704417) {
            int result;
            // Only the guard value -401568256 raises IllegalStateException; every other value goes
            // on to the sortKey subtraction.
            if (guard != -401568256) {
               if (this.ascending) {
                  // Example: scaled sortKeys 5 and 9 give 5 - 9 = -4 when ascending, so left sorts
                  // first, and 9 - 5 = 4 when descending.
                  result = left.sortKey * 1407439113 - right.sortKey * 1407439113;
               } else {
                  result = right.sortKey * 1407439113 - left.sortKey * 1407439113;
               }

               return result;
            } else {
               throw new IllegalStateException();
            }
         } else {
            // A world mismatch on either side hands both entries to compareChained, so the next
            // comparator in the chain decides.
            return this.compareChained(left, right, -1144736733);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ek.ak(" + ')');
      }
   }

   /**
    * Same ordering as compareUsers, with no guard check and no exception wrapping.
    */
   int compareWithoutCheck(UserEntry left, UserEntry right) {
      if (left.world * 580704417 == 2015442527 * client.currentWorld && 2015442527 * client.currentWorld == right.world * 580704417) {
         return this.ascending ? left.sortKey * 1407439113 - right.sortKey * 1407439113 : 1407439113 * right.sortKey - 1407439113 * left.sortKey;
      } else {
         return this.compareChained(left, right, -984069322);
      }
   }

   // Non-negative values get a leading '+' when signed output is requested.
   public static String formatSigned(int value, boolean signed, int guard) {
      try {
         // Only the signed, non-negative case builds the text by hand. Negative values and
         // unsigned calls return Integer.toString(value). On the signed path, any guard other than
         // 695243981 raises IllegalStateException.
         if (signed && value >= 0) {
            int remaining = value;
            if (signed) {
               if (guard != 695243981) {
                  throw new IllegalStateException();
               }

               if (remaining >= 0) {
                  // length starts at 2 for the '+' and the last digit, and grows by one for each
                  // further digit. For 345, digits runs 34, 3, 0, so length ends at 4; for 0 it
                  // stays 2, giving "+0".
                  int length = 2;
                  int digits = remaining / 10;
                  while (digits != 0) {
                     if (guard != 695243981) {
                        throw new IllegalStateException();
                     }
                     digits /= 10;
                     ++length;
                  }

                  char[] chars = new char[length];
                  chars[0] = '+';
                  // Fills slots from right to left, taking off one decimal digit per step. For
                  // 345, slot 3 gets 5, slot 2 gets 4 and slot 1 gets 3, giving "+345"; slot 0
                  // keeps the '+'.
                  for (int pos = length - 1; pos > 0; --pos) {
                     int previous = remaining;
                     remaining /= 10;
                     int digit = previous - remaining * 10;
                     if (digit >= 10) {
                        if (guard != 695243981) {
                           throw new IllegalStateException();
                        }
                        chars[pos] = (char)(digit + 87);
                     } else {
                        // 48 is the character code of '0', so digit 7 becomes '7'.
                        chars[pos] = (char)(48 + digit);
                     }
                  }

                  return new String(chars);
               }

               if (guard != 695243981) {
                  throw new IllegalStateException();
               }
            }

            return Integer.toString(remaining, 10);
         }

         return Integer.toString(value);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ek.aa(" + ')');
      }
   }

   static final void applyTileOverlays(Scene scene, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, int guard) {
      try {
         // When collision maps exist, the mask -1073741825 (~(1 << 30)) clears bit 30 in the 8x8
         // area at baseX, baseY on plane. Cells at index 0 or past the array bounds are skipped.
         CollisionMap[] maps = scene.collisionMaps;
         if (maps != null) {
            if (guard == 1158912262) {
               throw new IllegalStateException();
            }

            for (int dx = 0; dx < 8; ++dx) {
               for (int dy = 0; dy < 8; ++dy) {
                  if (baseX + dx > 0 && baseX + dx < maps[plane].flags.length && baseY + dy > 0 && dy + baseY < maps[plane].flags[baseX + dx].length) {
                     maps[plane].flags[baseX + dx][baseY + dy] &= -1073741825;
                  }
               }
            }
         }

         Buffer buffer = new Buffer(data);

         // readTileData receives the same buffer at each of the 4 x 64 x 64 positions, in level,
         // then x, then y order, whether or not the position lies in the source chunk.
         for (int level = 0; level < 4; ++level) {
            if (guard == 1158912262) {
               throw new IllegalStateException();
            }

            for (int x = 0; x < 64; ++x) {
               for (int y = 0; y < 64; ++y) {
                  if (level == sourcePlane && x >= sourceX && x < sourceX + 8 && y >= sourceY && y < 8 + sourceY) {
                     // x & 7 and y & 7 give the position inside the chunk, and rotation & 3 picks
                     // one of four quarter turns. Example: for local (2,6), turns 0 to 3 give
                     // rotatedX 2, 6, 5 and 1.
                     int localX = x & 7;
                     int localY = y & 7;
                     int turn = rotation & 3;
                     int rotatedX;
                     if (turn == 0) {
                        rotatedX = localX;
                     } else if (turn == 1) {
                        rotatedX = localY;
                     } else if (2 == turn) {
                        rotatedX = 7 - localX;
                     } else {
                        rotatedX = 7 - localY;
                     }

                     // The target Y comes from TileOrientation.orientY with the same local
                     // position and rotation. The two later coordinates add offsetX and offsetY to
                     // the unrotated local position.
                     MapTileLoader.readTileData(scene, buffer, plane, rotatedX + baseX, baseY + TileOrientation.orientY(x & 7, y & 7, rotation), (x & 7) + (baseX + offsetX), baseY + offsetY + (y & 7), rotation, (byte) -123);
                  } else {
                     // Positions outside the 8x8 chunk on sourcePlane still pass the buffer, with
                     // plane 0 and target -1, -1.
                     MapTileLoader.readTileData(scene, buffer, 0, -1, -1, 0, 0, 0, (byte) -92);
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ek.af(" + ')');
      }
   }

   /**
    * Returns 1 when a session or action is queued and 0 when the chosen actor has no script.
    * Returns 2 for any opcode other than 1927, 1928, 2927 and 2928.
    */
   static int handleScriptOpcode(int opcode, Script args, boolean primary, int guard) {
      try {
         // 1927 and 2927 skip this block and reach the shared queueing code below; 1928 and 2928
         // each build a GameSession and return from inside.
         if (1927 != opcode) {
            if (guard <= -23151887) {
               throw new IllegalStateException();
            }

            if (2927 != opcode) {
               if (1928 == opcode) {
                  if (guard <= -23151887) {
                     throw new IllegalStateException();
                  }

                  Actor3 source;
                  // primary selects ClientState.localEntry, otherwise TlsSocket.remoteEntry.
                  if (primary) {
                     if (guard <= -23151887) {
                        throw new IllegalStateException();
                     }
                     source = ClientState.localEntry;
                  } else {
                     source = TlsSocket.remoteEntry;
                  }

                  Actor3 actor = source;
                  // Pops one int: the stack size field is lowered by a constant, and its scaled
                  // value indexes intStack. A level outside 1 to 10 ends in a plain
                  // RuntimeException, which the outer catch wraps.
                  int level = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
                  if (level >= 1) {
                     if (guard <= -23151887) {
                        throw new IllegalStateException();
                     }

                     if (level <= 10) {
                        // The session gets the level plus the actor's id, childIndex and itemId,
                        // each scaled by a constant, and is appended to ClientState.sessions.
                        GameSession session = new GameSession(level, -758120447 * actor.id, -727643239 * actor.childIndex, actor.itemId * 2107973379);
                        ClientState.sessions.add(session);
                        return 1;
                     }

                     if (guard <= -23151887) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               if (2928 == opcode) {
                  if (guard <= -23151887) {
                     throw new IllegalStateException();
                  }

                  // Lowers the stack size once, then reads three consecutive ints from the new
                  // position: actorId, second and level.
                  StackPointer.intStackSize -= 931107597;
                  int actorId = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
                  int second = ScriptVars.intStack[1 + -1194566833 * StackPointer.intStackSize];
                  int level = ScriptVars.intStack[2 + StackPointer.intStackSize * -1194566833];
                  if (level >= 1) {
                     if (guard <= -23151887) {
                        throw new IllegalStateException();
                     }

                     if (level <= 10) {
                        // itemId comes from the actor that actorStore.getWidget finds for actorId,
                        // not from the stack.
                        GameSession session = new GameSession(level, actorId, second, GameContext.actorStore.getWidget(actorId, (byte) -69).itemId * 2107973379);
                        ClientState.sessions.add(session);
                        return 1;
                     }

                     if (guard <= -23151887) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               return 2;
            }

            if (guard <= -23151887) {
               throw new IllegalStateException();
            }
         }

         // For 1927 and 2927, a scaled queuedCount of 10 or more throws RuntimeException before
         // anything is popped or queued.
         if (ClientState.queuedCount * -322801345 >= 10) {
            if (guard <= -23151887) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }

         Actor3 actor;
         // Only 2927 reaches this branch and pops an actor id to resolve through actorStore. 1927
         // uses the local or remote entry chosen by primary.
         if (opcode >= 2000) {
            if (guard <= -23151887) {
               throw new IllegalStateException();
            }
            actor = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -68);
         } else {
            Actor3 source;
            if (primary) {
               if (guard <= -23151887) {
                  throw new IllegalStateException();
               }
               source = ClientState.localEntry;
            } else {
               source = TlsSocket.remoteEntry;
            }

            actor = source;
         }

         // An actor without a script queues nothing.
         if (null == actor.script) {
            if (guard <= -23151887) {
               throw new IllegalStateException();
            }
            return 0;
         } else {
            PendingAction action = new PendingAction();
            action.node = actor;
            action.action = actor.script;
            // The order value is derived from queuedCount, which this method reads but does not
            // change.
            action.order = -2071191285 + ClientState.queuedCount * -1486357323;
            client.pendingActions.addLast(action);
            return 1;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ek.aw(" + ')');
      }
   }
}
