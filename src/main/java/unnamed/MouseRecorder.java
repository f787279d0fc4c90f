/*
 * Samples the mouse about every 50 ms into three parallel 500-slot arrays, and holds three static
 * helpers. One helper writes client data bytes into a Buffer, one maps an id to an OverlayType,
 * and one runs script opcodes 3600 to 3657 that read, edit and sort the friends list, the ignore
 * list and the current channel. The sampling body in run, which sampleLoop, recordLoop and
 * pollLoop repeat, writes xs, ys and millis at the same position under lock and then advances
 * index, so index counts the slots filled in all three arrays. Sampling adds nothing once 500
 * slots are filled, and nothing in these methods lowers the count except setIndex. The opcode
 * handler takes its arguments from the shared ScriptVars int and string stacks and pushes its
 * results back onto them.
 */
package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

/**
 * Implements Runnable, so run is the sampling body a thread executes. The accessors at the end
 * read or replace the sample arrays and the decoded count.
 */
public class MouseRecorder implements Runnable, RSMouseRecorder {

    static final int LOW_BIT_COUNT = 7;
    /**
     * Monitor that ties xs, ys, millis and index together. Each sample's three writes and the
     * index advance happen inside one synchronized block on it, so code that locks on the same
     * object never sees a count that covers a slot not yet written.
     */
    Object lock;
    // Stored encoded: multiply by -1511893417 to read, add 677573991 to advance by one.
    int index;
    /**
     * Slot i holds LayoutState.mouseX times a fixed multiplier, written in the same step as ys[i]
     * and millis[i]. The array needs at least 500 slots, because the loops test the count against
     * 500 and not against its length.
     */
    int[] xs;
    /**
     * Each loop tests this flag only at the top of a pass. Setting it false therefore stops
     * sampling after the current pass and its 50 ms sleep, not at once.
     */
    boolean running = true;
    /**
     * Parallel to xs and ys: slot i holds LayoutState.mouseX's matching LayoutState.mouseMillis
     * times a long multiplier, taken in the same locked step.
     */
    long[] millis;
    static final int MAX_SIGNED_BYTE = 127;
    /**
     * Parallel to xs: slot i holds LayoutState.mouseY times a fixed multiplier.
     */
    int[] ys;
    public static final int RESERVED_VALUE = 62;

    /**
     * Runs the same sampling loop as run on the calling thread, without run's exception wrapping,
     * and returns only when running becomes false. Example: starting from index 0, each pass fills
     * one slot. After 500 passes, which take at least 500 × 50 ms = 25 s, the buffer is full and
     * later passes only sleep.
     */
    public void sampleLoop() {
        while(running) {
            synchronized(this.lock) {
                // The write is bounded by the decoded count, not by xs.length. Once 500 samples
                // exist the pass writes nothing, and the older samples are kept, not overwritten.
                if(this.index * -1511893417 < 500) {
                    // All three arrays are written at the same decoded index, so slot i of xs, ys
                    // and millis describe one sample.
                    this.xs[this.index * -1511893417] = 1924775019 * LayoutState.mouseX;
                    this.ys[-1511893417 * this.index] = -423215907 * LayoutState.mouseY;
                    this.millis[this.index * -1511893417] = -2316088996274707615L * LayoutState.mouseMillis;
                    // Advancing the encoded field by this constant adds one to the decoded count.
                    // It comes after the three writes, so the count never covers an unwritten
                    // slot.
                    this.index += 677573991;
                }

            }

            // The sleep sits outside the synchronized block, so the lock is free between samples.
            // Other threads that lock on it can read or reset the buffer during the 50 ms wait
            // instead of blocking for it.
            ScriptOps.sleep(50L);
        }

    }

    /**
     * Thread body: while running, takes one sample under lock, then sleeps 50 ms. Any
     * RuntimeException from the sampling or from ScriptOps.sleep ends the loop and leaves through
     * ExceptionWrapper.wrap, so the thread stops sampling for good.
     */
    @Override
    public void run() {
        try {
            while(this.running) {
                synchronized(this.lock) {
                    // Same 500 bound as the other loops: with a full buffer a pass only sleeps.
                    if(this.index * -1511893417 < 500) {
                        this.xs[this.index * -1511893417] = 1924775019 * LayoutState.mouseX;
                        this.ys[-1511893417 * this.index] = -423215907 * LayoutState.mouseY;
                        this.millis[this.index * -1511893417] = -2316088996274707615L * LayoutState.mouseMillis;
                        this.index += 677573991;
                    }

                }

                ScriptOps.sleep(50L);
            }
        } catch (RuntimeException e) {
            // What propagates is the value ExceptionWrapper.wrap returns for the caught exception
            // and a fixed label string for this method.
            throw ExceptionWrapper.wrap(e, "dg.run(" + ')');
        }
    }

    /**
     * Writes client.randomDatBytes in full when it is set, and otherwise the bytes from
     * ResourceLoader.loadBytes. When cachedData is set and check is 1, IllegalStateException is
     * thrown before anything is written.
     */
    static void sendClientData(Buffer buffer, byte check) {
        try {
            byte[] data;
            // check matters only on this branch. When client.randomDatBytes is null, control goes
            // to ResourceLoader.loadBytes whatever check is, so check 1 with no stored bytes still
            // writes the loaded bytes.
            if(client.randomDatBytes != null) {
            if(check == 1) {
                throw new IllegalStateException();
            } else {
                data = client.randomDatBytes;
                // Offset 0 and length data.length send the whole array. The trailing (byte) 2 is
                // the same on both branches.
                buffer.writeBytes(data, 0, data.length, (byte) 2);
            }} else {
                // With client.randomDatBytes null the bytes are loaded on every call. The result
                // is not stored back in this method, so the next call loads again.
                data = ResourceLoader.loadBytes(1209703094);
                buffer.writeBytes(data, 0, data.length, (byte) 2);
            }
        } catch (RuntimeException e) {
            // The IllegalStateException from the check test is also caught here, so callers
            // receive it wrapped with this method's label.
            throw ExceptionWrapper.wrap(e, "dg.pt(" + ')');
        }
    }

    /**
     * Same sampling loop as run, run on the calling thread with no exception wrapping. It returns
     * only when running becomes false.
     */
    public void recordLoop() {
        while(this.running) {
            synchronized(this.lock) {
                // Writes nothing once the decoded count reaches 500.
                if(this.index * -1511893417 < 500) {
                    this.xs[this.index * -1511893417] = 1924775019 * LayoutState.mouseX;
                    this.ys[-1511893417 * this.index] = -423215907 * LayoutState.mouseY;
                    this.millis[this.index * -1511893417] = -2316088996274707615L * LayoutState.mouseMillis;
                    this.index += 677573991;
                }

            }

            // Sleeps outside the lock so readers can take it between samples.
            ScriptOps.sleep(50L);
        }

    }

    /**
     * A further copy of the sampling loop in run, with the same 500 bound, lock and 50 ms pause.
     */
    public void pollLoop() {
        while(this.running) {
            synchronized(this.lock) {
                // Full buffer: the pass skips the write and only sleeps.
                if(this.index * -1511893417 < 500) {
                    this.xs[this.index * -1511893417] = 1924775019 * LayoutState.mouseX;
                    this.ys[-1511893417 * this.index] = -423215907 * LayoutState.mouseY;
                    this.millis[this.index * -1511893417] = -2316088996274707615L * LayoutState.mouseMillis;
                    this.index += 677573991;
                }

            }

            // The lock is not held during the 50 ms pause.
            ScriptOps.sleep(50L);
        }

    }

    /**
     * Starts with an empty buffer: index 0 reads as zero samples, since 0 times any multiplier is
     * 0. The 500-slot arrays match the 500 bound tested in the loops. A smaller array would make a
     * loop throw ArrayIndexOutOfBoundsException, and a larger one would leave its extra slots
     * unwritten. running is already true, so a thread can start sampling immediately.
     */
    MouseRecorder() {
        this.lock = new Object();
        this.index = 0;
        this.xs = new int[500];
        this.ys = new int[500];
        this.millis = new long[500];
    }

    /**
     * Maps id to one of the 17 OverlayType entries, ENTRY_0 to ENTRY_16, through ArrayUtil.lookup,
     * and never returns null. When the lookup gives null the result is ENTRY_0, unless check is
     * 1702 or more, in which case the IllegalStateException is thrown and rethrown wrapped.
     */
    static OverlayType forId(int id, short check) {
        try {
            // A new array is built on every call, so the lookup always sees exactly these 17
            // entries in this order.
            OverlayType[] values = new OverlayType[]{OverlayType.ENTRY_0, OverlayType.ENTRY_1, OverlayType.ENTRY_2, OverlayType.ENTRY_3, OverlayType.ENTRY_4, OverlayType.ENTRY_5, OverlayType.ENTRY_6, OverlayType.ENTRY_7, OverlayType.ENTRY_8, OverlayType.ENTRY_9, OverlayType.ENTRY_10, OverlayType.ENTRY_11, OverlayType.ENTRY_12, OverlayType.ENTRY_13, OverlayType.ENTRY_14, OverlayType.ENTRY_15, OverlayType.ENTRY_16};
            OverlayType type = (OverlayType)ArrayUtil.lookup(values, id, -1208001975);
            if(type == null) {
                // The check test runs only when the lookup fails. With a match, any check value
                // returns normally.
                if(check >= 1702) {
                    throw new IllegalStateException();
                }

                // Fallback: an id for which the lookup gives null reads as ENTRY_0 rather than
                // failing.
                type = OverlayType.ENTRY_0;
            }

            return type;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "dg.af(" + ')');
        }
    }

    /**
     * Runs one script opcode from 3600 to 3657 against CompareCondition.sharedState's friends and
     * ignores lists and against ChannelState.current. Returns 1 when the opcode is handled here
     * and 2 for any other value, 3610 included. Arguments come from ScriptVars.intStack, counted
     * by StackPointer.intStackSize, and from ScriptVars.stringStack, counted by
     * ScriptAttribute.stackPointer; results go back onto them. Each check guard throws
     * IllegalStateException, wrapped on the way out, when check is 27437586 or more.
     */
    static int runChatListOpcode(int opcode, Script script, boolean fromInterface, int check) {
        try {
            // 3600 pushes the friend count, with sentinels for two friend states. The state field
            // is read through its multiplier; state 0 pushes -2, state 1 pushes -1, and any other
            // state pushes friends.size().
            if(3600 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    if(930018943 * CompareCondition.sharedState.state == 0) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        // Push idiom: raise the encoded int count by one step, decode it, and
                        // write to the slot just below, which is the new top.
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = -2;
                    } else if(1 == 930018943 * CompareCondition.sharedState.state) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = -1;
                    } else {
                        // Reached only for a decoded state other than 0 and 1.
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = CompareCondition.sharedState.friends.size(-1984531377);
                    }

                    return 1;
                }
            } else if(opcode == 3601) {
                // 3601 pops a friend slot and always pushes exactly two strings: the name, then
                // the previous name. It pushes two empty strings when checkPendingState is false
                // or the slot lies outside 0 to size-1. The fixed count keeps the string stack
                // depth the same on every path. The pop lowers the encoded count one step and
                // reads the slot it now names.
                int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                // When this is false, the friends list is not indexed at all and the empty-string
                // pair is pushed.
                if(CompareCondition.sharedState.checkPendingState(-341039258)) {
                    if(check >= 27437586) {
                        throw new IllegalStateException();
                    }

                    if(slot >= 0) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < CompareCondition.sharedState.friends.size(1587390828)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            FriendEntry friend = (FriendEntry) CompareCondition.sharedState.friends.get(slot, -70584764);
                            // The name goes on first, so the previous name ends up on top of the
                            // string stack.
                            ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = friend.getNameOrEmpty(1506605921);
                            ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = friend.getPrevNameOrEmpty((byte) -85);
                            return 1;
                        }
                    }
                }

                // Fallback pair, pushed for a negative slot, a slot at or past the end, or a false
                // state check.
                ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                return 1;
            } else if(opcode == 3602) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3602 pops a slot and pushes that friend's world, read through its
                    // multiplier. It pushes 0 when the state check fails or the slot is out of
                    // range; for example, slot 5 with 3 friends pushes 0.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(CompareCondition.sharedState.checkPendingState(-341039258) && slot >= 0) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < CompareCondition.sharedState.friends.size(1185337501)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            // The entry is cast to UserEntry to reach world.
                            ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ((UserEntry) CompareCondition.sharedState.friends.get(slot, -70584764)).world * 580704417;
                            return 1;
                        }
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    return 1;
                }
            } else if(opcode == 3603) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3603 is the rank counterpart of 3602, with its three conditions joined by
                    // &&. A negative slot stops the test before size is read.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(CompareCondition.sharedState.checkPendingState(-341039258) && slot >= 0 && slot < CompareCondition.sharedState.friends.size(-1660374328)) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        // Rank is read through its multiplier.
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ((UserEntry) CompareCondition.sharedState.friends.get(slot, -70584764)).rank * -772085279;
                    } else {
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    }

                    return 1;
                }
            } else if(3604 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3604 pops a name from the string stack and an int from the int stack and
                    // passes both to FriendSystem.sendFriendIndexUpdate. The two stacks are
                    // separate arrays, so the order of the two pops does not change the values
                    // read.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    int value = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    FriendSystem.sendFriendIndexUpdate(name, value);
                    return 1;
                }
            } else if(opcode == 3605) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3605 to 3608 each pop one name and hand it to sharedState, in turn adding a
                    // friend, removing a friend entry, adding an ignore entry and removing an
                    // ignore entry. None of them pushes a result.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    CompareCondition.sharedState.sendAddFriend(name, -1198656270);
                    return 1;
                }
            } else if(opcode == 3606) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    CompareCondition.sharedState.removeFriendEntry(name, 276791875);
                    return 1;
                }
            } else if(3607 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    CompareCondition.sharedState.addIgnoreEntry(name, -1503464588);
                    return 1;
                }
            } else if(3608 == opcode) {
                // 3608 passes true as the extra flag to removeIgnoreEntry.
                String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                CompareCondition.sharedState.removeIgnoreEntry(name, true, 925256219);
                return 1;
            } else if(opcode == 3609) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3609 pops a name, passes it through NameFormatter.format, wraps it in a
                    // Username with UsernameSettings.sharedCache, and pushes 1 if isFriendName
                    // accepts it, otherwise 0.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    name = NameFormatter.format(name, 1316147536);
                    int[] intStack = ScriptVars.intStack;
                    // The result slot is reserved before the friend test and filled after it.
                    int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                    int result;
                    if(CompareCondition.sharedState.isFriendName(new Username(name, UsernameSettings.sharedCache), false, -155866018)) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        result = 1;
                    } else {
                        result = 0;
                    }

                    intStack[slot] = result;
                    return 1;
                }
            } else if(3611 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3611 to 3616 read ChannelState.current and push a neutral value, an empty
                    // string or 0, when no channel is set. Each of them pushes exactly one result
                    // on every path.
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        // 3611 pushes the channel name.
                        ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = ChannelState.current.name;
                    } else {
                        ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                    }

                    return 1;
                }
            } else if(opcode == 3612) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        // 3612 pushes the channel member count.
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ChannelState.current.size(1738164317);
                    } else {
                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    }

                    return 1;
                }
            } else if(3613 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3613 pops a member slot and pushes the original name from that member's name
                    // entry. It pushes an empty string when there is no channel or the slot is not
                    // below the member count.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < ChannelState.current.size(429374501)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = ChannelState.current.get(slot, -70584764).getNameEntryOrNull((byte) 80).getOriginalName(-1367820920);
                            return 1;
                        }
                    }

                    ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                    return 1;
                }
            } else if(3614 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3614 pops a member slot and pushes getStatus from the member, cast to
                    // UserEntry, or 0 when there is no channel or the slot is not below the count.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < ChannelState.current.size(-209967614)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ((UserEntry) ChannelState.current.get(slot, -70584764)).getStatus((byte) 0);
                            return 1;
                        }
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    return 1;
                }
            } else if(opcode == 3615) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3615 pops a member slot and pushes that member's rank through its
                    // multiplier, with 0 as the fallback.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < ChannelState.current.size(1896539994)) {
                            ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ((UserEntry) ChannelState.current.get(slot, -70584764)).rank * -772085279;
                            return 1;
                        }
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    return 1;
                }
            } else if(opcode == 3616) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3616 pushes the channel id narrowed to int, or 0 with no channel.
                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = ChannelState.current != null ? (int) ChannelState.current.id : 0;
                    return 1;
                }
            } else if(opcode == 3617) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3617 pops a string and passes it to LazyObjectHolder.sendChatMessage;
                    // nothing is pushed.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    LazyObjectHolder.sendChatMessage(name, -1767491834);
                    return 1;
                }
            } else if(opcode == 3618) {
                // 3618 pushes the channel level through its multiplier, or 0 with no channel. As
                // in 3609, the slot is reserved before the channel is read.
                int[] intStack = ScriptVars.intStack;
                int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                int result;
                if(null != ChannelState.current) {
                    if(check >= 27437586) {
                        throw new IllegalStateException();
                    }

                    result = ChannelState.current.level * 1584426961;
                } else {
                    result = 0;
                }

                intStack[slot] = result;
                return 1;
            } else if(3619 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3619 pops a name and passes it to Base64Encoder.sendFriendPacket; nothing is
                    // pushed.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    Base64Encoder.sendFriendPacket(name, 291471895);
                    return 1;
                }
            } else if(opcode == 3620) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3620 neither pops nor pushes; it only calls UpdateGroup.sendRequest.
                    UpdateGroup.sendRequest(-1894426333);
                    return 1;
                }
            } else if(opcode == 3621) {
                // 3621 pushes the ignore count, or -1 when checkPendingState is false. Unlike 3600
                // it has no -2 case.
                if(!CompareCondition.sharedState.checkPendingState(-341039258)) {
                    if(check >= 27437586) {
                        throw new IllegalStateException();
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = -1;
                } else {
                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = CompareCondition.sharedState.ignores.size(1387445194);
                }

                return 1;
            } else if(opcode == 3622) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3622 mirrors 3601 for the ignore list. It always pushes a name and a
                    // previous name, or two empty strings when the state check fails or the slot
                    // is out of range.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(CompareCondition.sharedState.checkPendingState(-341039258)) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot >= 0) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            if(slot < CompareCondition.sharedState.ignores.size(1229349297)) {
                                if(check >= 27437586) {
                                    throw new IllegalStateException();
                                }

                                IgnoreEntry ignored = (IgnoreEntry) CompareCondition.sharedState.ignores.get(slot, -70584764);
                                ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = ignored.getNameOrEmpty(1506605921);
                                ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = ignored.getPrevNameOrEmpty((byte) -105);
                                return 1;
                            }
                        }
                    }

                    ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                    ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                    return 1;
                }
            } else if(3623 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3623 mirrors 3609. The formatted name, wrapped in a Username, is tested with
                    // isOnIgnoreList, and the slot is reserved before the test.
                    String name = ScriptVars.stringStack[((ScriptAttribute.stackPointer -= 1260412227) * 755505003)];
                    name = NameFormatter.format(name, 1316147536);
                    int[] intStack = ScriptVars.intStack;
                    int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
                    int result;
                    if(CompareCondition.sharedState.isOnIgnoreList(new Username(name, UsernameSettings.sharedCache), (byte) 12)) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        result = 1;
                    } else {
                        result = 0;
                    }

                    intStack[slot] = result;
                    return 1;
                }
            } else if(opcode == 3624) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3624 pops a member slot and pushes 1 when that member's name entry equals
                    // AppState.localPlayer.playerName. It pushes 0 otherwise, and also when there
                    // is no channel or the slot is not below the member count.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < ChannelState.current.size(-734038194)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            if(ChannelState.current.get(slot, -70584764).getNameEntryOrNull((byte) 80).equals(AppState.localPlayer.playerName)) {
                                if(check >= 27437586) {
                                    throw new IllegalStateException();
                                }

                                ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 1;
                                return 1;
                            }
                        }
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    return 1;
                }
            } else if(opcode == 3625) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3625 pushes the channel ownerName. It pushes an empty string when there is
                    // no channel or ownerName is null, so the string stack never receives null
                    // from this branch.
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(ChannelState.current.ownerName != null) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = ChannelState.current.ownerName;
                            return 1;
                        }
                    }

                    ScriptVars.stringStack[((ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1)] = "";
                    return 1;
                }
            } else if(3626 == opcode) {
                // 3626 pops a slot and pushes 1 when that member's isFriend holds, else 0. The
                // size test comes first in the &&, so get is never called with a slot at or past
                // the end.
                int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                if(null != ChannelState.current) {
                    if(check >= 27437586) {
                        throw new IllegalStateException();
                    }

                    if(slot < ChannelState.current.size(-1036121612) && ((ChannelMember) ChannelState.current.get(slot, -70584764)).isFriend(-610333623)) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 1;
                        return 1;
                    }
                }

                ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                return 1;
            } else if(3627 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3627 is the same test with isIgnored, and pushes 1 or 0.
                    int slot = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)];
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        if(slot < ChannelState.current.size(-1193107954)) {
                            if(check >= 27437586) {
                                throw new IllegalStateException();
                            }

                            if(((ChannelMember) ChannelState.current.get(slot, -70584764)).isIgnored(1574236452)) {
                                if(check >= 27437586) {
                                    throw new IllegalStateException();
                                }

                                ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 1;
                                return 1;
                            }
                        }
                    }

                    ScriptVars.intStack[((StackPointer.intStackSize += 310369199) * -1194566833 - 1)] = 0;
                    return 1;
                }
            } else if(opcode == 3628) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3628 calls resetComparators on the friends list. Comparators are added to
                    // that list by 3629 to 3638 and 3656, and 3639 sorts it.
                    CompareCondition.sharedState.friends.resetComparators(-1370018968);
                    return 1;
                }
            } else if(opcode == 3629) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // Each add-comparator opcode pops one int and treats only 1 as ascending; 0, 2
                    // and -1 all give false. 3629 to 3638 differ only in the comparator class
                    // passed to friends.addComparator.
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new EntryComparator(ascending), -1419477472);
                    return 1;
                }
            } else if(3630 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new OrderedComparator(ascending), -1107768468);
                    return 1;
                }
            } else if(3631 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new WorldComparator3(ascending), -594926733);
                    return 1;
                }
            } else if(3632 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new OrderComparator(ascending), -1105186263);
                    return 1;
                }
            } else if(opcode == 3633) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new PlayerSortComparator(ascending), -1041846242);
                    return 1;
                }
            } else if(opcode == 3634) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new NameComparator(ascending), -720584545);
                    return 1;
                }
            } else if(3635 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new ValueComparator(ascending), -1517376260);
                    return 1;
                }
            } else if(opcode == 3636) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new StorageFactory(ascending), -145604991);
                    return 1;
                }
            } else if(3637 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new TileComparator(ascending), -30087551);
                    return 1;
                }
            } else if(opcode == 3638) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new IndexComparator(ascending), -2085511235);
                    return 1;
                }
            } else if(opcode == 3639) {
                // 3639 calls sort on the friends list; it pops and pushes nothing.
                CompareCondition.sharedState.friends.sort((byte) 30);
                return 1;
            } else if(opcode == 3640) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3640 resets the ignore list's comparators. 3641 and 3642 add an
                    // EntryComparator and an OrderedComparator to that list, and 3643 sorts it.
                    CompareCondition.sharedState.ignores.resetComparators(-200170145);
                    return 1;
                }
            } else if(3641 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.ignores.addComparator(new EntryComparator(ascending), -1763600891);
                    return 1;
                }
            } else if(opcode == 3642) {
                boolean ascending;
                // Same direction rule as the other add opcodes, written as an if: 1 gives true,
                // any other value false.
                if(ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1) {
                    if(check >= 27437586) {
                        throw new IllegalStateException();
                    }

                    ascending = true;
                } else {
                    ascending = false;
                }

                CompareCondition.sharedState.ignores.addComparator(new OrderedComparator(ascending), 192115896);
                return 1;
            } else if(3643 == opcode) {
                // 3643 sorts the ignore list; it pops and pushes nothing.
                CompareCondition.sharedState.ignores.sort((byte) 73);
                return 1;
            } else if(opcode == 3644) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3644 resets the channel comparators only when a channel is set; with none it
                    // does nothing.
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.resetComparators(445680047);
                    }

                    return 1;
                }
            } else if(3645 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3645 to 3654 pop the direction before testing ChannelState.current. The int
                    // stack loses one value even when there is no channel and nothing is added, so
                    // each opcode's stack effect is the same either way.
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new EntryComparator(ascending), -2142105170);
                    }

                    return 1;
                }
            } else if(opcode == 3646) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new OrderedComparator(ascending), -1717183795);
                    }

                    return 1;
                }
            } else if(3647 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        ChannelState.current.addComparator(new WorldComparator3(ascending), -1073590683);
                    }

                    return 1;
                }
            } else if(3648 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        ChannelState.current.addComparator(new OrderComparator(ascending), -707750829);
                    }

                    return 1;
                }
            } else if(3649 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new PlayerSortComparator(ascending), 197634851);
                    }

                    return 1;
                }
            } else if(opcode == 3650) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new NameComparator(ascending), -602131922);
                    }

                    return 1;
                }
            } else if(opcode == 3651) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new ValueComparator(ascending), -507382867);
                    }

                    return 1;
                }
            } else if(opcode == 3652) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(ChannelState.current != null) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new StorageFactory(ascending), -1825732539);
                    }

                    return 1;
                }
            } else if(opcode == 3653) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.addComparator(new TileComparator(ascending), -318494770);
                    }

                    return 1;
                }
            } else if(opcode == 3654) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(ChannelState.current != null) {
                        ChannelState.current.addComparator(new IndexComparator(ascending), -875666661);
                    }

                    return 1;
                }
            } else if(3655 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3655 sorts the channel when one is set and otherwise does nothing.
                    if(null != ChannelState.current) {
                        if(check >= 27437586) {
                            throw new IllegalStateException();
                        }

                        ChannelState.current.sort((byte) 65);
                    }

                    return 1;
                }
            } else if(3656 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    // 3656 and 3657 add a RankComparator, using the same direction rule, to the
                    // friends list and to the channel respectively. 3657 also pops even when there
                    // is no channel.
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    CompareCondition.sharedState.friends.addComparator(new RankComparator(ascending), 173583992);
                    return 1;
                }
            } else if(3657 == opcode) {
                if(check >= 27437586) {
                    throw new IllegalStateException();
                } else {
                    boolean ascending = ScriptVars.intStack[((StackPointer.intStackSize -= 310369199) * -1194566833)] == 1;
                    if(ChannelState.current != null) {
                        ChannelState.current.addComparator(new RankComparator(ascending), -588746401);
                    }

                    return 1;
                }
            } else {
                // Unhandled opcode: returns 2 without touching either stack.
                return 2;
            }
        } catch (RuntimeException e) {
            // Guard exceptions and any runtime failure in a branch leave through
            // ExceptionWrapper.wrap with this method's label.
            throw ExceptionWrapper.wrap(e, "dg.bi(" + ')');
        }
    }

   /**
    * Decodes the stored field into the number of filled slots. Sampling alone keeps it between 0
    * and 500.
    */
   public int getIndex() {
      return this.index * -1511893417;
   }

   /**
    * Stores index in the encoded form, so getIndex returns the same value. For example,
    * setIndex(1) stores 677573991, the same as one advance from zero. Setting 0 makes the loops
    * overwrite from slot 0, and 500 or more stops sampling. A negative value makes the next write
    * throw ArrayIndexOutOfBoundsException, which ends run.
    */
   public void setIndex(int index) {
      this.index = index * 677573991;
   }

   /**
    * Returns the array itself, not a copy; the sampler keeps writing into it.
    */
   public int[] getXs() {
      return xs;
   }

   /**
    * Replaces the array the loops write into. It needs at least 500 slots, since the loops test
    * the count against 500, not against its length.
    */
   public void setXs(int[] xs) {
      this.xs = xs;
   }

   /**
    * Returns the ys array itself, still written by the sampler.
    */
   public int[] getYs() {
      return ys;
   }

   /**
    * Same 500-slot requirement as setXs.
    */
   public void setYs(int[] ys) {
      this.ys = ys;
   }

   /**
    * Returns the millis array itself, parallel to xs and ys.
    */
   public long[] getMillis() {
      return millis;
   }

   /**
    * Same 500-slot requirement as setXs; slot i should stay matched with xs[i] and ys[i].
    */
   public void setMillis(long[] millis) {
      this.millis = millis;
   }

}
