/*
 * Holds static helpers that other code calls directly, plus a small instance type that keeps an
 * owner PopupMessage and a four-entry float array. The chat helper surrounds a message with
 * ChatConstants prefix and suffix text and logs it through UrlRequest. The menu helper hands the
 * pending temporary menu action to PendingTileTask, then clears it. The largest routine moves an
 * actor one tick toward the last entry of its tile path, and chooses facing and step size from
 * path length, running state and movement type. Two more helpers compute a clamped level from
 * three height samples and route a script opcode to a handler by numeric range. Each static method
 * rethrows runtime failures through ExceptionWrapper with a short tag.
 */
package unnamed;

public class ChatSender {

   public static final int MAX_GROUP = 72;
   static final int SEED_CONSTANT = 1076101438;
   public static final int DEFAULT_GROUP = 13;
   static final int STEP_SIZE = 2;
   static final int MAX_SIZE = 100;
   static final int MIN_INDEX = 0;
   static final int ZERO_INDEX = 0;
   /**
    * Starts null, because the constructor never assigns it.
    */
   public String label;
   /**
    * Final, so it is set once by the constructor and never reassigned.
    */
   final PopupMessage owner;
   public int scale;
   public int speed;
   public int offset;
   public float[] samples;

   /**
    * The logged text is ChatConstants.PREFIX_TEXT, then the message, then SUFFIX_TEXT, sent with
    * type 30 and an empty second argument. By Java string rules a null message is concatenated as
    * the text "null" rather than failing.
    */
   static final void sendChatMessage(String message, int unused) {
      try {
         byte type = 30;
         ChatConstants prefixHolder = (ChatConstants)null;
         String text = ChatConstants.PREFIX_TEXT + message;
         ChatConstants suffixHolder = (ChatConstants)null;
         UrlRequest.logRequest(type, "", text + ChatConstants.SUFFIX_TEXT, 362181149);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hg.ao(" + ')');
      }
   }

   /**
    * Consumes MenuState2.tempMenuAction: it passes the action to spawnEffect along with first and
    * second, and only then clears the field and notifies the client.
    */
   static void clearTempMenu(int first, int second, int unused) {
      try {
         PendingTileTask.spawnEffect(MenuState2.tempMenuAction, first, second, -1443572211);
         // The field is cleared only after spawnEffect has read it. If these two lines were
         // swapped, spawnEffect would receive null instead of the pending action.
         MenuState2.tempMenuAction = null;
         // The notification comes after the field is null, so a callback that reads tempMenuAction
         // sees it already cleared.
         client.onTempMenuActionChanged(-1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hg.nn(" + ')');
      }
   }

   // guard is an integrity value: an out-of-range guard aborts the update early.
   static final void updateMovement(Actor2 actor, int guard) {
      try {
         // Facing is reset from baseFacing before any check. Every exit before the facing choice
         // below therefore leaves the actor at its base facing.
         actor.facing = actor.baseFacing * -1621259561;
         // With an empty path and a valid guard, stepDelay is cleared and the actor stays where it
         // is. This check also guarantees that pathLength - 1 is a usable index further down.
         if(0 == actor.pathLength * 443603663) {
            if(guard >= -1194566833) {
               return;
            }
            actor.stepDelay = 0;
            return;
         }

         // While an animation is set and animStart is zero, the loaded sequence can hold the actor
         // in place. It waits if turnDelay is positive and zeroFlag is zero, or if turnDelay is
         // not positive and altFlag is zero. Each wait adds to stepDelay, which later forces step
         // 8 on a path with more than one entry.
         if(actor.animationId * 2002995319 != -1 && actor.animStart * -1993218675 == 0) {
            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }
            HealthBarDefinitions sequence = SceneRenderer.loadSequence(actor.animationId * 2002995319, (short)-23114);
            if(actor.turnDelay * -126764577 > 0) {
               if(guard >= -1194566833) {
                  return;
               }
               if(0 == sequence.zeroFlag * 709224351) {
                  actor.stepDelay += 357115203;
                  return;
               }
            }

            if(actor.turnDelay * -126764577 <= 0) {
               if(guard >= -1194566833) {
                  return;
               }
               if(sequence.altFlag * 1462179751 == 0) {
                  if(guard >= -1194566833) {
                     throw new IllegalStateException();
                  }
                  actor.stepDelay += 357115203;
                  return;
               }
            }
         }

         // The current position is read through a fixed multiplier, as every actor field in this
         // method is, and is written back through a matching one.
         int currentX = actor.worldX * 1664267167;
         int currentY = actor.worldY * -2114612425;
         // The target is the last path entry, at index pathLength - 1, turned into position units
         // as tile * 128 plus the scaled tileOrigin. For example, tile 10 with an origin term of
         // 64 gives 10 * 128 + 64 = 1344.
         int targetX = actor.tileOrigin * -1205182272 + actor.tileX[actor.pathLength * 443603663 - 1] * 128;
         int targetY = actor.tileOrigin * -1205182272 + actor.tileY[actor.pathLength * 443603663 - 1] * 128;
         // idleDefault is set to one of eight fixed values, one for each combination of x and y
         // difference signs. When the actor already stands on the target, idleDefault keeps its
         // old value.
         if(currentX < targetX) {
            if(guard >= -1194566833) {
               return;
            }
            if(currentY < targetY) {
               actor.idleDefault = 1768788224;
            } else if(currentY > targetY) {
               if(guard >= -1194566833) {
                  throw new IllegalStateException();
               }
               actor.idleDefault = -100676864;
            } else {
               actor.idleDefault = -1313427968;
            }
         } else if(currentX > targetX) {
            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }
            if(currentY < targetY) {
               if(guard >= -1194566833) {
                  return;
               }
               actor.idleDefault = -656713984;
            } else if(currentY > targetY) {
               if(guard >= -1194566833) {
                  throw new IllegalStateException();
               }
               actor.idleDefault = 1212751104;
            } else {
               actor.idleDefault = -1869465088;
            }
         } else if(currentY < targetY) {
            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }
            actor.idleDefault = 556037120;
         } else if(currentY > targetY) {
            if(guard >= -1194566833) {
               return;
            }
            actor.idleDefault = 0;
         }

         // This is the movement type of the target entry. Further down, RUN doubles the chosen
         // step and CRAWL halves it.
         MovementType moveSpeed = actor.movementTypes[actor.pathLength * 443603663 - 1];
         // Step towards the target while it is within 256 units on both axes, otherwise jump onto it.
         if(targetX - currentX <= 256) {
            if(guard >= -1194566833) {
               return;
            }
            if(targetX - currentX >= -256) {
               if(guard >= -1194566833) {
                  throw new IllegalStateException();
               }
               if(targetY - currentY <= 256) {
                  if(guard >= -1194566833) {
                     throw new IllegalStateException();
                  }
                  if(targetY - currentY >= -256) {
                     // turn is idleDefault minus orientation, masked into 0..2047 and then folded
                     // into -1023..1024. For example, a masked value of 1500 becomes 1500 - 2048 =
                     // -548.
                     int turn = actor.idleDefault * 74629429 - actor.orientation * -1773475719 & 2047;
                     if(turn > 1024) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        turn -= 2048;
                     }

                     // Facing by turn: from -256 to 256 it uses runFacing, from 257 to 767
                     // leftFacing, and from -768 to -257 rightFacing. Any larger turn keeps
                     // walkFacing. For example, turn -548 picks rightFacing.
                     int nextFacing = actor.walkFacing * 1125955673;
                     chooseFacing: {
                        if(turn >= -256 && turn <= 256) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           nextFacing = actor.runFacing * 1957996463;
                        } else {
                           if(turn >= 256) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              if(turn < 768) {
                                 nextFacing = actor.leftFacing * -2018655779;
                                 break chooseFacing;
                              }
                           }
                           if(turn >= -768) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              if(turn <= -256) {
                                 if(guard >= -1194566833) {
                                    return;
                                 }
                                 nextFacing = -957437539 * actor.rightFacing;
                              }
                           }
                        }
                     }

                     // Whatever branch chose it, a result of -1 falls back to runFacing.
                     if(nextFacing == -1) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        nextFacing = actor.runFacing * 1957996463;
                     }

                     actor.facing = nextFacing * -1637907995;
                     // The step starts at 4 position units per tick. Only PlayerActor reads
                     // flagRun; every other actor takes the first branch below.
                     int step = 4;
                     boolean running = true;
                     if(actor instanceof PlayerActor) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        running = ((PlayerActor)actor).definition.flagRun;
                     }

                     // The rules apply in order, each later one overriding the earlier. Step is 2
                     // while orientation differs from idleDefault, cycleSeed is -1 and turnSpeed
                     // is non-zero. It becomes 6 once more than two path entries remain and 8 once
                     // more than three remain.
                     if(running) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        if(actor.orientation * -1773475719 != actor.idleDefault * 74629429) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           if(-1 == actor.cycleSeed * 1270669829) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              if(-445653683 * actor.turnSpeed != 0) {
                                 if(guard >= -1194566833) {
                                    return;
                                 }
                                 step = 2;
                              }
                           }
                        }

                        if(actor.pathLength * 443603663 > 2) {
                           if(guard >= -1194566833) {
                              return;
                           }
                           step = 6;
                        }

                        if(actor.pathLength * 443603663 > 3) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           step = 8;
                        }

                        // A positive stepDelay forces step 8 on paths longer than one entry, and
                        // spends part of the delay through its fixed decrement.
                        if(actor.stepDelay * -559968405 > 0) {
                           if(guard >= -1194566833) {
                              return;
                           }
                           if(actor.pathLength * 443603663 > 1) {
                              step = 8;
                              actor.stepDelay -= 357115203;
                           }
                        }
                     } else {
                        // In this branch each threshold is one entry lower: 6 above one entry and
                        // 8 above two. For example, pathLength 3 gives 8, and RUN below then makes
                        // it 16.
                        if(actor.pathLength * 443603663 > 1) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           step = 6;
                        }

                        if(actor.pathLength * 443603663 > 2) {
                           step = 8;
                        }

                        if(actor.stepDelay * -559968405 > 0) {
                           if(guard >= -1194566833) {
                              return;
                           }
                           if(actor.pathLength * 443603663 > 1) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              step = 8;
                              actor.stepDelay -= 357115203;
                           }
                        }
                     }

                     // For example, step 8 under RUN becomes 16, and step 4 under CRAWL becomes 2.
                     if(MovementType.RUN == moveSpeed) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        step <<= 1;
                     } else if(moveSpeed == MovementType.CRAWL) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        step >>= 1;
                     }

                     // At step 8 or more, a facing equal to runFacing, walkFacing, rightFacing or
                     // leftFacing is swapped for its counterpart (lastFacing, altFacing,
                     // backFacing or turnFacing) when that counterpart is not -1. At step 2 or
                     // less, sideFacing, diagFacing, fallbackFacing and reverseFacing fill that
                     // role. Steps 3 to 7 keep the facing.
                     adjustForSpeed: {
                        if(step >= 8) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           if(actor.runFacing * 1957996463 == actor.facing * -1893608467) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              if(-1 != actor.lastFacing * 891114171) {
                                 if(guard >= -1194566833) {
                                    return;
                                 }
                                 actor.facing = actor.lastFacing * 1733311559;
                                 break adjustForSpeed;
                              }
                           }

                           if(actor.walkFacing * 1125955673 == actor.facing * -1893608467 && -1 != actor.altFacing * 507518675) {
                              actor.facing = actor.altFacing * 154199487;
                           } else {
                              if(actor.facing * -1893608467 == actor.rightFacing * -957437539) {
                                 if(guard >= -1194566833) {
                                    throw new IllegalStateException();
                                 }
                                 if(actor.backFacing * 402540481 != -1) {
                                    actor.facing = actor.backFacing * 1463644325;
                                    break adjustForSpeed;
                                 }
                              }

                              if(actor.leftFacing * -2018655779 == actor.facing * -1893608467) {
                                 if(guard >= -1194566833) {
                                    throw new IllegalStateException();
                                 }
                                 if(-1 != actor.turnFacing * 1945120027) {
                                    actor.facing = actor.turnFacing * 597160999;
                                 }
                              }
                           }
                        } else if(step <= 2) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           if(actor.runFacing * 1957996463 == actor.facing * -1893608467) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              if(-1 != actor.sideFacing * -1053752059) {
                                 actor.facing = actor.sideFacing * 2000421497;
                                 break adjustForSpeed;
                              }
                           }

                           if(actor.facing * -1893608467 == actor.walkFacing * 1125955673) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              if(-1 != actor.diagFacing * -1914150945) {
                                 actor.facing = actor.diagFacing * 1055793531;
                                 break adjustForSpeed;
                              }
                           }

                           if(actor.rightFacing * -957437539 == actor.facing * -1893608467) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              if(actor.fallbackFacing * 660027835 != -1) {
                                 if(guard >= -1194566833) {
                                    return;
                                 }
                                 actor.facing = actor.fallbackFacing * -75309241;
                                 break adjustForSpeed;
                              }
                           }

                           if(actor.leftFacing * -2018655779 == actor.facing * -1893608467) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              if(-1 != actor.reverseFacing * 2124002405) {
                                 if(guard >= -1194566833) {
                                    throw new IllegalStateException();
                                 }
                                 actor.facing = actor.reverseFacing * -85965991;
                              }
                           }
                        }
                     }

                     // Each axis moves by step toward the target and is clamped so it never passes
                     // it. For example, x 1000 with target 1010 and step 16 gives 1016, which is
                     // clamped to 1010. The comparisons use currentX and currentY as they were
                     // before the move.
                     move: {
                        if(currentX == targetX) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           if(targetY == currentY) {
                              break move;
                           }
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                        }

                        if(currentX < targetX) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           actor.worldX += -883840929 * step;
                           if(actor.worldX * 1664267167 > targetX) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              actor.worldX = targetX * -883840929;
                           }
                        } else if(currentX > targetX) {
                           actor.worldX -= step * -883840929;
                           if(actor.worldX * 1664267167 < targetX) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              actor.worldX = targetX * -883840929;
                           }
                        }

                        if(currentY < targetY) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           actor.worldY += 1539740295 * step;
                           if(actor.worldY * -2114612425 > targetY) {
                              actor.worldY = 1539740295 * targetY;
                           }
                        } else if(currentY > targetY) {
                           if(guard >= -1194566833) {
                              return;
                           }
                           actor.worldY -= step * 1539740295;
                           if(actor.worldY * -2114612425 < targetY) {
                              if(guard >= -1194566833) {
                                 return;
                              }
                              actor.worldY = targetY * 1539740295;
                           }
                        }
                     }

                     // Arrival is tested on the updated position. When both axes equal the target,
                     // pathLength is updated through its fixed constant, which changes the index
                     // the next call targets. A positive turnDelay is updated the same way.
                     if(targetX == actor.worldX * 1664267167) {
                        if(guard >= -1194566833) {
                           throw new IllegalStateException();
                        }
                        if(targetY == actor.worldY * -2114612425) {
                           if(guard >= -1194566833) {
                              throw new IllegalStateException();
                           }
                           actor.pathLength -= -1147147217;
                           if(actor.turnDelay * -126764577 > 0) {
                              if(guard >= -1194566833) {
                                 throw new IllegalStateException();
                              }
                              actor.turnDelay -= -812563937;
                           }
                        }
                     }

                     return;
                  }

                  if(guard >= -1194566833) {
                     return;
                  }
               }
            }
         }

         // Reached when the target lies more than 256 units away on either axis. The actor is
         // placed on the target at once, and the path and turnDelay update exactly as on arrival.
         actor.worldX = targetX * -883840929;
         actor.worldY = targetY * 1539740295;
         actor.pathLength -= -1147147217;
         if(actor.turnDelay * -126764577 > 0) {
            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }
            actor.turnDelay -= -812563937;
         }
      } catch (RuntimeException e) {
         // The IllegalStateException from a failed guard check is also a RuntimeException, so it
         // leaves this method wrapped with the tag.
         throw ExceptionWrapper.wrap(e, "hg.jh(" + ')');
      }
   }

   /**
    * Mixes three height samples, each centred by subtracting 128. The first is taken at an offset
    * point with argument 4 at full weight, the second at another offset with argument 2 at half
    * weight, and the third at x, y itself with argument 1 at quarter weight.
    */
   static final int computeNoiseLevel(int x, int y, byte guard) {
      try {
         // The shifts act on each centred sample before the sum, so negative samples round down.
         // The sum is scaled by 0.3, truncated toward zero, then raised by 35. For example, all
         // samples at 128 give 35, and all at 228 give (100 + 50 + 25) * 0.3 = 52.5, so 52 + 35 =
         // 87.
         int level = (int)((LightingState.interpolateHeight2(x + 45365, y + 91923, 4, 39204566) - 128 + (LightingState.interpolateHeight2(10294 + x, y + 37821, 2, 39204566) - 128 >> 1) + (LightingState.interpolateHeight2(x, y, 1, 39204566) - 128 >> 2)) * 0.3D) + 35;
         // The result is clamped into 10..60, so 87 becomes 60. A guard of zero throws instead of
         // clamping, but an in-range level returns whatever the guard is.
         if(level < 10) {
            if(guard == 0) {
               throw new IllegalStateException();
            }
            level = 10;
         } else if(level > 60) {
            if(guard == 0) {
               throw new IllegalStateException();
            }
            level = 60;
         }

         return level;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hg.ap(" + ')');
      }
   }

   /**
    * Apart from owner, every field starts at a fixed value. label stays null, and the four samples
    * start at 0.0f as Java array defaults.
    */
   ChatSender(PopupMessage owner) {
      this.owner = owner;
      this.samples = new float[4];
      // scale and speed start at fixed non-zero constants, while offset starts at zero.
      this.scale = 1035985285;
      this.speed = -798495877;
      this.offset = 0;
   }

   // Routes an opcode to the handler for its range; an out-of-range guard aborts on most routes.
   static int dispatchById(int opcode, Script args, boolean flag, int guard) {
      try {
         // Ranges are tested in ascending order, so each branch handles opcodes from the previous
         // bound up to just below its own. A negative opcode also lands in this first branch.
         if(opcode < 1000) {
            // This route checks no guard, so it runs whatever guard is passed.
            return MidiSynth.executeOpcode(opcode, args, flag, -2067503956);
         }
         if(opcode < 1100) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return MusicPatchLookup.executeOp(opcode, args, flag, (byte)-2);
         }
         if(opcode < 1200) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return TextField.executeScriptOp(opcode, args, flag, 956879990);
         }
         if(opcode < 1300) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode1200Handler.executeOp(opcode, args, flag, -1216078449);
         }
         if(opcode < 1400) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ByteArrayPool.executeWidgetOp(opcode, args, flag, (byte)9);
         }
         if(opcode < 1500) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ScriptAttribute.executeScriptOp(opcode, args, flag, -2020334192);
         }
         if(opcode < 1600) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Base64Alphabet.executeOp(opcode, args, flag, 678084481);
         }
         // Like the 1900s, 2000s, 2200s, 2400s, 2600s and 2800s, this route skips the guard check.
         if(opcode < 1700) {
            return ActorUpdater.executeOp(opcode, args, flag, (byte)89);
         }
         if(opcode < 1800) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode1700Handler.executeOp(opcode, args, flag, (byte)6);
         }
         if(opcode < 1900) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return WorldMapRectangle.handleNameOpcode(opcode, args, flag, (byte)-79);
         }
         if(opcode < 2000) {
            return IndexComparator.handleScriptOpcode(opcode, args, flag, 1659106737);
         }
         // Several handlers serve two ranges a thousand apart, each time with a different trailing
         // argument. MusicPatchLookup takes 1000s and 2000s, TextField 1100s and 2100s,
         // Opcode1200Handler 1200s and 2200s, ByteArrayPool 1300s and 2300s, ScriptAttribute 1400s
         // and 2400s, and IndexComparator 1900s and 2900s.
         if(opcode < 2100) {
            return MusicPatchLookup.executeOp(opcode, args, flag, (byte)0);
         }
         if(opcode < 2200) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return TextField.executeScriptOp(opcode, args, flag, 956879990);
         }
         if(opcode < 2300) {
            return Opcode1200Handler.executeOp(opcode, args, flag, -2141258534);
         }
         if(opcode < 2400) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ByteArrayPool.executeWidgetOp(opcode, args, flag, (byte)21);
         }
         if(opcode < 2500) {
            return ScriptAttribute.executeScriptOp(opcode, args, flag, -2049014777);
         }
         if(opcode < 2600) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return TextCodec.executeIntOp(opcode, args, flag, -1143420848);
         }
         if(opcode < 2700) {
            // BoundingBox serves this range through executeOp and the 6900s through a different
            // method, getStatusCode.
            return BoundingBox.executeOp(opcode, args, flag, 286833018);
         }
         if(opcode < 2800) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ScriptOpcodes.executeOpcode(opcode, args, flag, (byte)113);
         }
         if(opcode < 2900) {
            return ModelHelper.runNpcScriptOp(opcode, args, flag, 507902544);
         }
         if(opcode < 3000) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return IndexComparator.handleScriptOpcode(opcode, args, flag, 905314204);
         }
         // This range spans two hundreds, 3000 to 3199, and checks no guard.
         if(opcode < 3200) {
            return EventSink.executeOp(opcode, args, flag, -69505760);
         }
         if(opcode < 3300) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ReflectionCacheQueue.executeOp(opcode, args, flag, 1216571294);
         }
         if(opcode < 3400) {
            return ScriptOpHandler.executeScriptOp(opcode, args, flag, (byte)-45);
         }
         if(opcode < 3500) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode3400Handler.executeOp(opcode, args, flag, -2037363950);
         }
         if(opcode < 3600) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return GroundDecoration.runScriptOp(opcode, args, flag, 418571588);
         }
         if(opcode < 3700) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return MouseRecorder.runChatListOpcode(opcode, args, flag, -1393191509);
         }
         if(opcode < 3800) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ColorMath.executeOp(opcode, args, flag, -139734262);
         }
         if(opcode < 3900) {
            return Interpolation.executeScriptOpcode(opcode, args, flag, (byte)92);
         }
         if(opcode < 4000) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ChatConstants.executeOp(opcode, args, flag, -753346905);
         }
         if(opcode < 4100) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ScriptOps.runMathOp(opcode, args, flag, (byte)0);
         }
         if(opcode < 4200) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode4100Handler.executeOp(opcode, args, flag, -1592511891);
         }
         if(opcode < 4300) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ScriptOps.runInterfaceOp(opcode, args, flag, 1449106522);
         }
         // This range is wider than most, covering 4300 to 5099.
         if(opcode < 5100) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ScriptCommands.executeOpcode(opcode, args, flag, (byte)-98);
         }
         if(opcode < 5400) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return AppCounters.executeOp(opcode, args, flag, -446061462);
         }
         if(opcode < 5600) {
            // Opcodes 5400 to 5599 go here without a guard check.
            return Decompressor.executeOp(opcode, args, flag, -1177265475);
         }
         if(opcode < 5700) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return DobConstants.runClientOp(opcode, args, flag, -1672104084);
         }
         if(opcode < 6300) {
            // Opcodes 5700 to 6299 share this one sound handler, with no guard check.
            return WavLoadThreadFactory.executeSoundOp(opcode, args, flag, (byte)-9);
         }
         if(opcode < 6600) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode6300Handler.executeOp(opcode, args, flag, -624427900);
         }
         if(opcode < 6700) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode6600Handler.executeOp(opcode, args, flag, (byte)125);
         }
         if(opcode < 6800) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode6700Handler.executeOp(opcode, args, flag, (byte)10);
         }
         if(opcode < 6900) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ShapeType.executeStringOp(opcode, args, flag, (byte)10);
         }
         if(opcode < 7000) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return BoundingBox.getStatusCode(opcode, args, flag, (byte)65);
         }
         if(opcode < 7100) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode7000Handler.executeOp(opcode, args, flag, (byte)-119);
         }
         if(opcode < 7200) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ValueEnum.runScriptOp(opcode, args, flag, 113823719);
         }
         if(opcode < 7500) {
            // Opcodes 7200 to 7499 share this handler, with no guard check.
            return WidgetDrawer.processOpcode(opcode, args, flag, (byte)-70);
         }
         if(opcode < 7600) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return Opcode7500Handler.executeOp(opcode, args, flag, (byte)4);
         }
         if(opcode < 7700) {
            if(guard >= -117770957) {
               throw new IllegalStateException();
            }
            return ArrayUtils.computeCount(opcode, args, flag, 532477484);
         }
         if(opcode < 8100) {
            // Opcodes 7700 to 8099 share this handler, with no guard check.
            return Material.dispatchCommand(opcode, args, flag, (byte)-60);
         }
         // Opcodes from 8100 upward reach no handler, so the method returns 2 without reading args
         // or flag.
         return 2;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hg.az(" + ')');
      }
   }
}
