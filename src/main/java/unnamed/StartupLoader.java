/*
 * Drives client startup as a state machine keyed on client.state. Each call to advance runs the
 * work for the current state: opening archives, polling their progress, building audio, fonts,
 * definitions, sprites and textures, the Huffman codec and the world map. It reports a percentage
 * and message through ItemSpriteFactory.setSessionInfo and, when the step is done, picks the next
 * state with NameComparator.setActiveSource. Polling states return without changing state until
 * their resources are ready, so advance must be called repeatedly. Results go into static fields
 * that later states read back, so the state order matters.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.runelite.rs.api.RSReflectionCheck;

public class StartupLoader extends Node2 implements RSReflectionCheck {

    /**
     * Returned unchanged by getFields; nothing in this class writes it, so it stays null unless
     * assigned from outside.
     */
    Field[] fields;
    int flags;
    int[] ids;
    int[] indices;
    int[] counts;
    /**
     * Returned unchanged by getMethods; like fields, it is only read here.
     */
    Method[] methods;
    int counter;
    /**
     * Per-entry argument bytes, handed out as the same array object by getArgs.
     */
    byte[][][] args;

    // Runs one step of the startup loading sequence and moves client.state on once the step is done.
    static void advance(int guard) {
        // Any RuntimeException from any state is rethrown wrapped by ExceptionWrapper.wrap with a
        // fixed tag string, so callers never see the raw exception type.
        try {
            // Only starts the audio-related archives and does not wait for them. The following
            // AWAIT_AUDIO_ARCHIVES state polls their progress on later calls. Each archive id is a
            // ColorKind index multiplied by the same constant, and the boolean flags differ per
            // archive; for example, the music tracks and fonts archives pass true as the first
            // flag.
            if (ScriptFlags.REQUEST_AUDIO_ARCHIVES == client.state) {
                ArchiveLoader.varcCache = InterfaceParent.createLayout(-1173900363 * ColorKind.SOUND_EFFECTS.index, false, true, true, false, 2134359933);
                ItemSpriteFactory.previousLocalPlayer = InterfaceParent.createLayout(-1173900363 * ColorKind.MUSIC_TRACKS.index, true, true, true, false, 2048957935);
                SpriteIndex.messageQueue = InterfaceParent.createLayout(-1173900363 * ColorKind.SPRITES.index, false, true, true, false, 2037146686);
                BinaryIndex.archive = InterfaceParent.createLayout(ColorKind.BINARY.index * -1173900363, false, true, true, false, 2000576756);
                FontIndex.textHandles = InterfaceParent.createLayout(-1173900363 * ColorKind.FONTS.index, true, false, true, false, 2061440366);
                WavLoadThreadFactory.fileCache = InterfaceParent.createLayout(ColorKind.MUSIC_SAMPLES.index * -1173900363, false, true, true, false, 2018421026);
                HealthBarDefinition.patchArchive = InterfaceParent.createLayout(-1173900363 * ColorKind.MUSIC_PATCHES.index, false, true, true, false, 2124120750);
                ItemSpriteFactory.setSessionInfo(20, ChatConstants.MSG_STAGE_20, -1820321748);
                NameComparator.setActiveSource(ScriptFlags.AWAIT_AUDIO_ARCHIVES, -257555905);
                return;
            }
            if (ScriptFlags.AWAIT_AUDIO_ARCHIVES == client.state) {
                // When guard is at or below -2122145354, this state throws instead of working. The
                // same test is repeated throughout advance, sometimes returning quietly rather
                // than throwing.
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // Weighted load progress of the archives opened in the previous step.
                int total = 0 + ArchiveLoader.varcCache.getProgress(1900560981) * 53 / 100 + ItemSpriteFactory.previousLocalPlayer.getProgress(1492700550) * 5 / 100
                        + SpriteIndex.messageQueue.getProgress(1794181893) * 36 / 100 + BinaryIndex.archive.getProgress(22258260) * 1 / 100
                        + FontIndex.textHandles.getProgress(1089148398) * 1 / 100 + WavLoadThreadFactory.fileCache.getProgress(717830190) * 3 / 100 + HealthBarDefinition.patchArchive.getProgress(617564162) * 1 / 100;
                // With every archive at 100 the terms add to 53+5+36+1+1+3+1 = 100. Each term
                // truncates on its own, so sound effects at 50 give 50*53/100 = 26. The state
                // repeats until the sum is exactly 100.
                if (total != 100) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    // A sum of 0 leaves the earlier stage-20 message on screen instead of showing
                    // 0%.
                    if (0 != total) {
                        if (guard <= -2122145354) {
                            throw new IllegalStateException();
                        }
                        ItemSpriteFactory.setSessionInfo(30, ChatConstants.MSG_PERCENT + total + "%", -2009924023);
                    }
                    return;
                }
                // Registers five of the seven archives by display name; the binary and fonts
                // archives are not passed to addMessage.
                NpcSyncHandler.addMessage(ArchiveLoader.varcCache, "Sound FX", (byte) 32);
                NpcSyncHandler.addMessage(ItemSpriteFactory.previousLocalPlayer, "Music Tracks", (byte) 31);
                NpcSyncHandler.addMessage(SpriteIndex.messageQueue, "Sprites", (byte) -20);
                NpcSyncHandler.addMessage(WavLoadThreadFactory.fileCache, "Music Samples", (byte) -47);
                NpcSyncHandler.addMessage(HealthBarDefinition.patchArchive, "Music Patches", (byte) -5);
                ItemSpriteFactory.setSessionInfo(40, ChatConstants.MSG_STAGE_40, -1418895693);
                NameComparator.setActiveSource(ScriptFlags.INIT_AUDIO, -620560752);
                return;
            }
            if (client.state == ScriptFlags.INIT_AUDIO) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                boolean result;
                // Audio is enabled only for non-members: members sets AudioChannels.stereo to false.
                if (!client.members) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    result = true;
                } else {
                    result = false;
                }
                // This flag is written into AudioChannels.stereo just below, before any audio
                // objects are created.
                boolean enabled = result;
                // The raw value stored here is read back when the Decimator is built at the end of
                // this state, where it is multiplied by another constant.
                AudioSettings.outputRate = 750071670;
                AudioChannels.stereo = enabled;
                TileRenderer.count = 1543212914;
                ArrayList arr = new ArrayList<>(3);
                // This PCM stream runs on client.worker and is shared by the sound player mixer
                // and all three MIDI synths built below.
                SequenceSegment.synth = PcmMixer.createStream(client.worker, 0, 2048);
                MapRefresh.soundPlayer = new PcmStreamMixer();
                // The local mixer is the root of the audio graph: the sound player is queued
                // first, then the three synths, and only after that does replaceStream install it
                // on the shared stream.
                PcmStreamMixer stream = new PcmStreamMixer();
                stream.queueSubStream(MapRefresh.soundPlayer);
                // Three MidiSynth instances share one buffer. Each is queued into the stream and
                // also kept in the list later stored in UnitSelection.sourceEntities.
                for (int k = 0; k < 3; k++) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    MidiSynth midi = new MidiSynth(SequenceSegment.synth);
                    // Each synth gets the same program call with arguments 9 and 128 before it is
                    // queued.
                    midi.setProgram(9, 128, -190237832);
                    stream.queueSubStream(midi);
                    arr.add(midi);
                }
                // Swapping in the mixer only after every sub-stream is queued means the output
                // never plays a partly built mixer.
                SequenceSegment.synth.replaceStream(stream, -1441154437);
                // The patches, samples and sound effects archives are bound to static holders that
                // the audio code reads; this must happen before the state changes, because later
                // states assume the archives are bound.
                Archive2 patches = HealthBarDefinition.patchArchive;
                Archive2 samples = WavLoadThreadFactory.fileCache;
                Archive2 soundEffects = ArchiveLoader.varcCache;
                DefinitionCache2.cache = patches;
                UnitSelection.renderTarget = samples;
                TextCodec.archive = soundEffects;
                UnitSelection.sourceEntities = arr;
                // Resamples from a fixed 22050 rate to the rate derived from
                // AudioSettings.outputRate.
                HealthBarQueue.textureCache = new Decimator(22050, 786316707 * AudioSettings.outputRate);
                ItemSpriteFactory.setSessionInfo(60, ChatConstants.MSG_STAGE_60, -1041434671);
                NameComparator.setActiveSource(ScriptFlags.LOAD_FONTS, -901718581);
                return;
            }
            if (ScriptFlags.LOAD_FONTS == client.state) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // The loader is created once and kept in Context.loader. This state repeats until
                // all fonts are in, so recreating it on each call would restart the load.
                if (Context.loader == null) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    Context.loader = new FontLoader(SpriteIndex.messageQueue, FontIndex.textHandles);
                }
                // Six font kinds are requested; length is taken from an identical array so the
                // progress check matches the request.
                int length = new MenuState2[]{MenuState2.TYPE_A, MenuState2.TYPE_B, MenuState2.TYPE_C, MenuState2.TYPE_D, MenuState2.TYPE_E, MenuState2.TYPE_F}.length;
                client.tasks = Context.loader.load(new MenuState2[]{MenuState2.TYPE_A, MenuState2.TYPE_B, MenuState2.TYPE_C, MenuState2.TYPE_D, MenuState2.TYPE_E, MenuState2.TYPE_F}, -411117179);
                // Partial load shows the share loaded, e.g. 4 of 6 fonts gives 4*100/6 = 66%.
                if (client.tasks.size() < length) {
                    ItemSpriteFactory.setSessionInfo(80, ChatConstants.MSG_PERCENT_80 + client.tasks.size() * 100 / length + "%", -439528695);
                    return;
                }
                // Only fonts C, F and B are kept in statics. The whole map stays in client.tasks,
                // which the world map state later passes to MusicPlayer.init.
                IntObjectKey.cacheHandle = (Model2) client.tasks.get(MenuState2.TYPE_C);
                FontRenderer.instance = (Model2) client.tasks.get(MenuState2.TYPE_F);
                FontHolder.fontHandle = (Model2) client.tasks.get(MenuState2.TYPE_B);
                TileOrientation.cache = client.fileStore.fetch(-123206817);
                ItemSpriteFactory.setSessionInfo(80, ChatConstants.MSG_STAGE_80, -483936850);
                NameComparator.setActiveSource(ScriptFlags.VERIFY_FILES, 1338154608);
                return;
            }
            // Counts required files that are ready. keysA are checked in the binary archive and
            // keysB in the sprites archive. keysC are counted only if their group exists in the
            // sprites archive, so absent optional groups never block progress.
            if (ScriptFlags.VERIFY_FILES == client.state) {
                Archive binary = BinaryIndex.archive;
                Archive sprites = SpriteIndex.messageQueue;
                int total = 0;
                String[] keysA = ConfigStrings.keysA;
                for (int k = 0; k < keysA.length; k++) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    if (binary.tryLoadFile(keysA[k], "", -555617331)) {
                        total++;
                    }
                }
                String[] keysB = ConfigStrings.keysB;
                for (int k = 0; k < keysB.length; k++) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    if (sprites.tryLoadFile(keysB[k], "", -537251601)) {
                        total++;
                    }
                }
                String[] keysC = ConfigStrings.keysC;
                for (int k = 0; k < keysC.length; k++) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    String s = keysC[k];
                    if (sprites.getGroupId(s, (byte) -40) != -1) {
                        if (guard <= -2122145354) {
                            throw new IllegalStateException();
                        }
                        if (sprites.tryLoadFile(s, "", 1667866477)) {
                            if (guard <= -2122145354) {
                                throw new IllegalStateException();
                            }
                            total++;
                        }
                    }
                }
                int loaded = total;
                // Because loaded is never negative, the percentage division below only runs when
                // minimum is above zero. For example, 15 loaded of a minimum of 20 shows 75%.
                int minimum = MapRegion.countConfigs(SpriteIndex.messageQueue, (byte) 67);
                if (loaded < minimum) {
                    ItemSpriteFactory.setSessionInfo(90, ChatConstants.MSG_PERCENT_90 + 100 * loaded / minimum + "%", -475405661);
                    return;
                }
                ItemSpriteFactory.setSessionInfo(100, ChatConstants.MSG_STAGE_100, -1620072478);
                // Low-memory mode skips the game archives: it sets game state 5 and jumps straight
                // to ENTER_LOGIN. Otherwise loading continues with REQUEST_GAME_ARCHIVES.
                if (BitUtil.lowMemory) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    GameSession.updateGameState(5, -1438891682);
                    NameComparator.setActiveSource(ScriptFlags.ENTER_LOGIN, -1269893676);
                } else {
                    NameComparator.setActiveSource(ScriptFlags.REQUEST_GAME_ARCHIVES, -1158000190);
                }
                return;
            }
            // Sets game state 10 and leaves client.state unchanged, so every later call repeats
            // just this step.
            if (client.state == ScriptFlags.ENTER_LOGIN) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                GameSession.updateGameState(10, -1438891682);
                return;
            }
            // Starts fourteen archives through createLayout and the dialogs archive through
            // ObjectSound.newSoundSource with an extra flag. Like the audio request step, it only
            // starts them; AWAIT_GAME_ARCHIVES polls them.
            if (ScriptFlags.REQUEST_GAME_ARCHIVES == client.state) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                MapRegion.loader = InterfaceParent.createLayout(-1173900363 * ColorKind.ANIMATIONS.index, false, true, true, false, 2034268989);
                TimeUtils.zoneHolder = InterfaceParent.createLayout(-1173900363 * ColorKind.SKELETONS.index, false, true, true, false, 2033930161);
                Configs.configArchive = InterfaceParent.createLayout(-1173900363 * ColorKind.CONFIGS.index, true, false, true, false, 2145535685);
                SoundScene.soundArchive = InterfaceParent.createLayout(-1173900363 * ColorKind.INTERFACES.index, false, true, true, false, 2096875566);
                CacheLoader.mapArchive = InterfaceParent.createLayout(-1173900363 * ColorKind.MAPS.index, true, true, true, false, 2002888129);
                VarcCache.sharedInstance = InterfaceParent.createLayout(ColorKind.MODELS.index * -1173900363, false, true, true, false, 2036233916);
                HttpResponse.cachedOwner = InterfaceParent.createLayout(ColorKind.TEXTURES.index * -1173900363, false, true, true, false, 2078119821);
                ResourceLoader2.resourceStore = InterfaceParent.createLayout(-1173900363 * ColorKind.MUSIC_JINGLES.index, false, true, true, false, 2056799078);
                ClearRequestTask.pendingQueue = InterfaceParent.createLayout(ColorKind.VERSION_DATA.index * -1173900363, false, true, true, false, 2114098232);
                PacketType.archive = InterfaceParent.createLayout(ColorKind.LAYOUT.index * -1173900363, true, true, true, false, 2016815785);
                LazyObjectHolder.sharedCache = InterfaceParent.createLayout(ColorKind.WORLD_MAP_GEOGRAPHY.index * -1173900363, false, true, true, false, 2075012951);
                BitUtils.cacheHolder = InterfaceParent.createLayout(-1173900363 * ColorKind.WORLD_MAP.index, false, true, true, false, 2031970749);
                CurveSampler.sharedCache = InterfaceParent.createLayout(ColorKind.WORLD_MAP_GROUND.index * -1173900363, false, true, true, false, 2134078476);
                HealthBarQueue.fallbackCache = InterfaceParent.createLayout(-1173900363 * ColorKind.FALLBACK.index, false, true, true, false, 2084045177);
                DialogListener.archive = ObjectSound.newSoundSource(ColorKind.DIALOGS.index * -1173900363, false, true, true, true, true, 1244681496);
                ItemSpriteFactory.setSessionInfo(20, ChatConstants.MSG_STAGE_20, -107506637);
                NameComparator.setActiveSource(ScriptFlags.AWAIT_GAME_ARCHIVES, 594266452);
                return;
            }
            if (ScriptFlags.AWAIT_GAME_ARCHIVES == client.state) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // Weighted load progress of the archives opened in the previous step.
                int total = 0 + MapRegion.loader.getProgress(1362306188) * 5 / 100 + TimeUtils.zoneHolder.getProgress(1284458084) * 2 / 100
                        + Configs.configArchive.getProgress(986260321) * 1 / 100 + SoundScene.soundArchive.getProgress(1215237036) * 1 / 100
                        + CacheLoader.mapArchive.getProgress(701587979) * 10 / 100 + VarcCache.sharedInstance.getProgress(170052882) * 65 / 100
                        + HttpResponse.cachedOwner.getProgress(1545508370) * 1 / 100 + ResourceLoader2.resourceStore.getProgress(1883636091) * 1 / 100
                        + ClearRequestTask.pendingQueue.getProgress(224280298) * 6 / 100 + BitUtils.cacheHolder.getProgress(650917361) * 1 / 100 + LazyObjectHolder.sharedCache.getProgress(684461129) * 2 / 100
                        + CurveSampler.sharedCache.getProgress(1662402487) * 2 / 100 + HealthBarQueue.fallbackCache.getProgress(551700945) * 1 / 100
                        + DialogListener.archive.getProgress(2137986073) * 1 / 100;
                // The layout archive has no weight in total; the other weights add up to 99, so
                // this extra point is what lets the sum reach 100. It counts only when the layout
                // archive is both complete and finished.
                int extra;
                if (PacketType.archive.isComplete((byte) 24)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    if (PacketType.archive.isFinished(879159920)) {
                        extra = 1;
                    } else {
                        extra = 0;
                    }
                } else {
                    extra = 0;
                }
                int sum = total + extra;
                // As in the audio wait, a sum of 0 keeps the previous message and any other value
                // below 100 shows the percentage.
                if (100 != sum) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    if (sum != 0) {
                        if (guard <= -2122145354) {
                            throw new IllegalStateException();
                        }
                        ItemSpriteFactory.setSessionInfo(30, ChatConstants.MSG_PERCENT + sum + "%", -2050489339);
                    }
                    return;
                }
                NpcSyncHandler.addMessage(MapRegion.loader, "Animations", (byte) -123);
                NpcSyncHandler.addMessage(TimeUtils.zoneHolder, "Skeletons", (byte) -68);
                NpcSyncHandler.addMessage(CacheLoader.mapArchive, "Maps", (byte) 116);
                NpcSyncHandler.addMessage(VarcCache.sharedInstance, "Models", (byte) 92);
                NpcSyncHandler.addMessage(ResourceLoader2.resourceStore, "Music Jingles", (byte) 105);
                NpcSyncHandler.addMessage(BitUtils.cacheHolder, "World Map", (byte) 2);
                NpcSyncHandler.addMessage(LazyObjectHolder.sharedCache, "World Map Geography", (byte) 18);
                NpcSyncHandler.addMessage(CurveSampler.sharedCache, "World Map Ground", (byte) -22);
                // The layout parsed here supplies every sprite and element id read in
                // LOAD_SPRITES, so that state must come after this one.
                FontHolder.layout = new ArchiveLayout();
                FontHolder.layout.load(PacketType.archive, -1596481386);
                // Reports 30 while showing the stage-40 message.
                ItemSpriteFactory.setSessionInfo(30, ChatConstants.MSG_STAGE_40, -206533157);
                NameComparator.setActiveSource(ScriptFlags.INIT_SCENE, 1096741527);
                return;
            }
            if (client.state == ScriptFlags.INIT_SCENE) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // Builds a 104 by 104 scene from the preferences object. The same instance is also
                // stored in CameraMode.sharedCache, so both names refer to one scene.
                Engine.scene = new Scene(-1, 104, 104, LoginSession.preferences.create((byte) -110));
                CameraMode.sharedCache = Engine.scene;
                HealthBarUpdate.healthBarSprite = new Sprite(512, 512);
                ItemSpriteFactory.setSessionInfo(30, ChatConstants.MSG_PERCENT_30, -419905740);
                NameComparator.setActiveSource(ScriptFlags.LOAD_DEFINITIONS, 850195558);
                return;
            }
            if (client.state == ScriptFlags.LOAD_DEFINITIONS) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // Definitions need the config archive, so the state waits for it first and for the
                // fallback archive second. Each wait returns and is retried on the next call.
                if (!Configs.configArchive.isFinished(-926557071)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(40, ChatConstants.MSG_PERCENT_40 + Configs.configArchive.getAverageProgress(-1920969216) + "%", -635007691);
                    return;
                }
                if (!HealthBarQueue.fallbackCache.isFinished(-2003839249)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    // Progress here is 80 plus a sixth of the version-data archive's average, e.g.
                    // an average of 60 shows 80+10 = 90%.
                    ItemSpriteFactory.setSessionInfo(40, ChatConstants.MSG_PERCENT_40 + (80 + ClearRequestTask.pendingQueue.getAverageProgress(-1920969216) / 6) + "%", -686011695);
                    return;
                }
                // Everything from here on binds the finished config archive, usually paired with
                // the models, sprites or fonts archive, into the static holders of each definition
                // type. None of this can run before the waits above succeed.
                OrderComparator.setSource(Configs.configArchive, 1898937873);
                FloorUnderlay.archive = Configs.configArchive;
                Archive2 kitConfigs = Configs.configArchive;
                Archive2 kitModels = VarcCache.sharedInstance;
                KitDefinition.definitionIndex = kitConfigs;
                StringAttribute.textFormat = kitModels;
                // Angle.cachedAngle is the config archive's entry mode for 3, scaled by a
                // constant.
                Angle.cachedAngle = KitDefinition.definitionIndex.entryMode(3, -409600127) * -1453380069;
                PcmMixer.setGlobalOutputs(Configs.configArchive, VarcCache.sharedInstance, client.members, 2097756368);
                Archive2 holderConfigs = Configs.configArchive;
                Archive2 holderModels = VarcCache.sharedInstance;
                NpcDefinition.archive = holderConfigs;
                ImageUtil.defaultOutput = holderModels;
                Archive2.setArchiveHolder(Configs.configArchive, (byte) -116);
                // Passes client.revision, scaled by a constant, and font C loaded in LOAD_FONTS,
                // so fonts must already be loaded.
                Updater.update(Configs.configArchive, VarcCache.sharedInstance, client.revision * 1811237787, IntObjectKey.cacheHandle, (byte) -97);
                Archive2 sequenceConfigs = Configs.configArchive;
                Archive2 animations = MapRegion.loader;
                Archive2 skeletons = TimeUtils.zoneHolder;
                HealthBarDefinitions.configs = sequenceConfigs;
                HealthBarDefinitions.animations = animations;
                HealthBarDefinitions.skeletons = skeletons;
                Archive2 tileConfigs = Configs.configArchive;
                Archive2 tileModels = VarcCache.sharedInstance;
                TileFlags.archive = tileConfigs;
                ModelStore.models = tileModels;
                ActionEntry.init(Configs.configArchive, 744854381);
                InventoryDefinition.bindArchive(Configs.configArchive, (byte) 12);
                GameContext.actorStore = new NoiseSource2(SoundScene.soundArchive, VarcCache.sharedInstance, SpriteIndex.messageQueue, FontIndex.textHandles, DialogListener.archive);
                InventoryDefinition.archive = Configs.configArchive;
                Definition.archive = Configs.configArchive;
                HttpResponse.setSessionHolder(Configs.configArchive, (short) 186);
                VarcIntDefinition.setArchive(Configs.configArchive);
                LoaderConstants.setActiveContext(Configs.configArchive, (byte) -18);
                WorldMapScaler.setHandler(Configs.configArchive, (byte) -65);
                DbRow.loader = Configs.configArchive;
                // Two archive caches over the config archive differ only in their numeric
                // argument, 54 and 47.
                MenuState.cacheA = new ArchiveCache(StorageConfig.current, 54, NamedEntry.layoutCache, Configs.configArchive);
                RouteStrategy.routeBuffer = new ArchiveCache(StorageConfig.current, 47, NamedEntry.layoutCache, Configs.configArchive);
                VarcHolder.varcs = new VarcCache();
                Archive2 hitSplatConfigs = Configs.configArchive;
                Archive2 hitSplatSprites = SpriteIndex.messageQueue;
                Archive2 hitSplatFonts = FontIndex.textHandles;
                HitSplatDefinition.definitionArchive = hitSplatConfigs;
                WavLoadThreadFactory.sharedCache = hitSplatSprites;
                HitSplatDefinition.modelArchive = hitSplatFonts;
                Archive2 worldConfigs = Configs.configArchive;
                Archive2 worldSprites = SpriteIndex.messageQueue;
                WorldContext.configs = worldConfigs;
                WorldContext.sprites = worldSprites;
                Renderable.init(Configs.configArchive, SpriteIndex.messageQueue, (byte) 84);
                ItemSpriteFactory.setSessionInfo(50, ChatConstants.MSG_STAGE_50, -464368653);
                NameComparator.setActiveSource(ScriptFlags.LOAD_SPRITES, 844729687);
                return;
            }
            // Eleven sprite or element slots are filled lazily. A null slot is requested and not
            // counted, while a slot already set counts one, so a slot fetched now is counted only
            // on the next call. The state therefore needs at least two calls, and a request that
            // returns null is simply retried.
            if (client.state == ScriptFlags.LOAD_SPRITES) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                int total = 0;
                if (null == SpriteHolder.spriteA) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    SpriteHolder.spriteA = SpriteUtils.getSprite(SpriteIndex.messageQueue, -934384653 * FontHolder.layout.spriteAId, 0, -1974443202);
                } else {
                    total++;
                }
                if (null == Graphics.spriteB) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    Graphics.spriteB = SpriteUtils.getSprite(SpriteIndex.messageQueue, -553814125 * FontHolder.layout.spriteBId, 0, -2094561127);
                } else {
                    total++;
                }
                if (WidgetHolder.spriteArray == null) {
                    WidgetHolder.spriteArray = FormattedException.loadComponents(SpriteIndex.messageQueue, -1446419837 * FontHolder.layout.spriteArrayId, 0, 472650430);
                } else {
                    total++;
                }
                if (MapHolder.mapsA == null) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    MapHolder.mapsA = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, 1995625871 * FontHolder.layout.mapsAId, 0, (byte) 19);
                } else {
                    total++;
                }
                if (TextHolder.textA == null) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    TextHolder.textA = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, FontHolder.layout.textAId * 1147860825, 0, (byte) 19);
                } else {
                    total++;
                }
                if (ClientConstants.sprites == null) {
                    ClientConstants.sprites = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, FontHolder.layout.mapsBId * -896320569, 0, (byte) 19);
                } else {
                    total++;
                }
                if (null == VarcCache.codecs) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    VarcCache.codecs = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, FontHolder.layout.codecsId * 245838707, 0, (byte) 19);
                } else {
                    total++;
                }
                if (MoveSpeed.mapsC == null) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    MoveSpeed.mapsC = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, 1308576767 * FontHolder.layout.mapsCId, 0, (byte) 19);
                } else {
                    total++;
                }
                if (IconSprites.icons == null) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    IconSprites.icons = WorldMapSectionData.getMapElements(SpriteIndex.messageQueue, FontHolder.layout.mapsDId * 321067199, 0, (byte) 19);
                } else {
                    total++;
                }
                if (UrlRequest.chunks == null) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    UrlRequest.chunks = FormattedException.loadComponents(SpriteIndex.messageQueue, FontHolder.layout.chunksId * -587298351, 0, -566104006);
                } else {
                    total++;
                }
                if (null == ImageUtil.spriteTypes) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ImageUtil.spriteTypes = FormattedException.loadComponents(SpriteIndex.messageQueue, FontHolder.layout.spriteTypesId * 1843887941, 0, 1990387726);
                } else {
                    total++;
                }
                // The denominator is 12 although there are 11 slots. For example, 6 ready shows
                // 6*100/12 = 50%, and the highest value shown before finishing is 10*100/12 = 83%.
                if (total < 11) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(70, ChatConstants.MSG_PERCENT_70 + total * 100 / 12 + "%", -622350441);
                    return;
                }
                // From here on every slot is non-null, so spriteB and the first element of
                // spriteArray can be used directly.
                FontMetrics2.sprites = ImageUtil.spriteTypes;
                Graphics.spriteB.prepare();
                // A, B and C each fall in -10..10 and D in -20..20, so each setOffset argument
                // falls in -30..30. For example, A=3, B=-5, C=0 and D=12 give (15, 7, 12).
                int offsetA = (int) (Math.random() * 21) - 10;
                int offsetB = (int) (Math.random() * 21) - 10;
                int offsetC = (int) (Math.random() * 21) - 10;
                int offsetD = (int) (Math.random() * 41) - 20;
                WidgetHolder.spriteArray[0].setOffset(offsetD + offsetA, offsetD + offsetB, offsetC + offsetD);
                ItemSpriteFactory.setSessionInfo(60, ChatConstants.MSG_STAGE_60B, -65307740);
                NameComparator.setActiveSource(ScriptFlags.INIT_TEXTURES, 1450118792);
                return;
            }
            if (ScriptFlags.INIT_TEXTURES == client.state) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // While the textures archive is unfinished, a fixed 0% is shown.
                if (!HttpResponse.cachedOwner.isFinished(-1011495778)) {
                    ItemSpriteFactory.setSessionInfo(70, ChatConstants.MSG_PERCENT_LOW + "0%", -2021780283);
                    return;
                }
                Archive2 textures = HttpResponse.cachedOwner;
                Archive2 sprites = SpriteIndex.messageQueue;
                double brightness = LoginSession.preferences.getBrightness(-45549100);
                // Members get 64 as the texture size argument, others 128.
                int textureSize;
                if (client.members) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    textureSize = 64;
                } else {
                    textureSize = 128;
                }
                // The loader is registered with Projection before brightness is applied, and the
                // brightness is read from preferences a second time for updateBrightness.
                ActorBase.sharedCache = new TextureLoader(textures, sprites, 20, brightness, textureSize);
                Projection.init(ActorBase.sharedCache);
                Projection.updateBrightness(LoginSession.preferences.getBrightness(1853428663));
                NameComparator.setActiveSource(ScriptFlags.LOAD_TEXTURES, -524962315);
                return;
            }
            if (ScriptFlags.LOAD_TEXTURES == client.state) {
                // Polls the texture loader on each call; the state moves on only once it reports
                // at least 100.
                int percent = ActorBase.sharedCache.getLoadPercentage((byte) 49);
                if (percent < 100) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    ItemSpriteFactory.setSessionInfo(80, ChatConstants.MSG_PERCENT_LOW + percent + "%", -1166552865);
                    return;
                }
                ItemSpriteFactory.setSessionInfo(90, ChatConstants.MSG_STAGE_90, -1418728379);
                NameComparator.setActiveSource(ScriptFlags.INIT_MOUSE_RECORDER, -2129336747);
                return;
            }
            if (ScriptFlags.INIT_MOUSE_RECORDER == client.state) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // The recorder is queued on the client worker with argument 10. It is created only
                // once, because this state moves on immediately.
                CacheEntry.mouseRecorder = new MouseRecorder();
                client.worker.queueRunnableA(CacheEntry.mouseRecorder, 10, -956665670);
                ItemSpriteFactory.setSessionInfo(92, ChatConstants.MSG_STAGE_92, -1822968985);
                NameComparator.setActiveSource(ScriptFlags.LOAD_HUFFMAN, 342899376);
                return;
            }
            if (client.state == ScriptFlags.LOAD_HUFFMAN) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // Until the huffman file is loadable, this state shows a fixed 0% and returns;
                // once loadable, its bytes become the shared ByteUtils codec.
                if (!BinaryIndex.archive.tryLoadFile("huffman", "", 1686694529)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(94, new StringBuilder()
                            .append(ChatConstants.MSG_PERCENT_94)
                            .append(0)
                            .append("%")
                            .toString(), -1301653730);
                    return;
                }
                ByteUtils.codec = new ByteStream(BinaryIndex.archive.readFile("huffman", "", -1692051451));
                ItemSpriteFactory.setSessionInfo(94, ChatConstants.MSG_STAGE_94, -383541686);
                NameComparator.setActiveSource(ScriptFlags.AWAIT_REMAINING_ARCHIVES, -1557224320);
                return;
            }
            if (client.state == ScriptFlags.AWAIT_REMAINING_ARCHIVES) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // The four archives are waited for in a fixed order, each with its own progress
                // mapping. The sound archive shows four fifths of its average, e.g. 50 shows 40%.
                // The version archive shows 80 plus a sixth. The fonts archive shows 96 plus a
                // fiftieth, e.g. 100 shows 98%.
                if (!SoundScene.soundArchive.isFinished(-2092471160)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(96, ChatConstants.MSG_PERCENT_96 + SoundScene.soundArchive.getAverageProgress(-1920969216) * 4 / 5 + "%", -129212698);
                    return;
                }
                if (!DialogListener.archive.isFinished(-165479999)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(96, ChatConstants.MSG_PERCENT_96 + DialogListener.archive.getAverageProgress(-1920969216) * 4 / 5 + "%", -1548807849);
                    return;
                }
                if (!ClearRequestTask.pendingQueue.isFinished(-1329095729)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(96, ChatConstants.MSG_PERCENT_96 + (80 + ClearRequestTask.pendingQueue.getAverageProgress(-1920969216) / 6) + "%", -1621086466);
                    return;
                }
                if (!FontIndex.textHandles.isFinished(456972168)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    ItemSpriteFactory.setSessionInfo(96, ChatConstants.MSG_PERCENT_96 + (96 + FontIndex.textHandles.getAverageProgress(-1920969216) / 50) + "%", -2063975055);
                    return;
                }
                ItemSpriteFactory.setSessionInfo(98, ChatConstants.MSG_STAGE_98, -1543044131);
                // version.dat is optional: it is read and processed only when the archive contains
                // it, and the state advances either way.
                if (ClearRequestTask.pendingQueue.containsFile("version.dat", "", 1189634521)) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    new Buffer(ClearRequestTask.pendingQueue.readFile("version.dat", "", -735978866)).process(-352784346);
                }
                NameComparator.setActiveSource(ScriptFlags.LOAD_WORLD_MAP, 920460337);
                return;
            }
            if (client.state == ScriptFlags.LOAD_WORLD_MAP) {
                if (guard <= -2122145354) {
                    throw new IllegalStateException();
                }
                // The wait for the BASE entry applies only when the world map archive reports a
                // group mode above zero. Its progress is shown divided by 10, so 500 displays as
                // 50%.
                if (BitUtils.cacheHolder.groupMode(715372319) > 0) {
                    if (guard <= -2122145354) {
                        throw new IllegalStateException();
                    }
                    if (!BitUtils.cacheHolder.isEntryReady(MapCacheName.BASE.name, 1940601424)) {
                        if (guard <= -2122145354) {
                            throw new IllegalStateException();
                        }
                        ItemSpriteFactory.setSessionInfo(100, ChatConstants.MSG_PERCENT_100 + BitUtils.cacheHolder.getEntryProgress(MapCacheName.BASE.name, 841588928) / 10 + "%", -335514635);
                        return;
                    }
                }
                // MusicPlayer is built once, from the world map archives, font B, client.tasks and
                // spriteArray, so it depends on the font, layout and sprite states having
                // finished.
                if (null == Point2.renderTable) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    Point2.renderTable = new MusicPlayer();
                    Point2.renderTable.init(BitUtils.cacheHolder, LazyObjectHolder.sharedCache, CurveSampler.sharedCache, FontHolder.fontHandle, client.tasks, WidgetHolder.spriteArray, 1693051857);
                }
                ItemSpriteFactory.setSessionInfo(100, ChatConstants.MSG_STAGE_100B, -1187299131);
                // Low memory reaches COMPLETE here, while normal mode goes to ENTER_LOGIN. In both
                // cases client.idle is cleared.
                if (BitUtil.lowMemory) {
                    if (guard <= -2122145354) {
                        return;
                    }
                    NameComparator.setActiveSource(ScriptFlags.COMPLETE, 102481013);
                } else {
                    NameComparator.setActiveSource(ScriptFlags.ENTER_LOGIN, -383204887);
                }
                client.idle = false;
                return;
            }
            // COMPLETE leaves client.state unchanged, so each later call again clears
            // UiHolder.active, sets game state 20 and re-applies the sound scene.
            if (client.state == ScriptFlags.COMPLETE) {
                if (guard <= -2122145354) {
                    return;
                }
                UiHolder.active = false;
                GameSession.updateGameState(20, -1438891682);
                SoundSystem.setScene(SoundScene.scene, -143017937);
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder()
                    .append("bh.hf(")
                    .append(')')
                    .toString());
        }
    }

    /**
     * salt is never read. The cast assumes client.copy$getDbTable returns a DbTable or null; any
     * other type would throw ClassCastException.
     */
    static DbTable getDbTable(int tableId, int salt) {
        return (DbTable) client.copy$getDbTable(tableId, 1180876877);
    }

    /**
     * Clears the shared definition cache. guard is not read, and any RuntimeException is wrapped
     * with its own tag.
     */
    public static void tick(int guard) {
        try {
            DefinitionCacheUtil.cache.reset();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder()
                    .append("bh.ak(")
                    .append(')')
                    .toString());
        }
    }

    /**
     * Package-private no-argument constructor that leaves every field at its default (null or 0).
     */
    StartupLoader() {}

    /**
     * Returns the stored array itself, so changes made by callers are seen by this object.
     */
    public Field[] getFields() {
        return fields;
    }

    /**
     * Returns the same array object that the field holds, not a copy.
     */
    public Method[] getMethods() {
        return methods;
    }

    /**
     * Returns the field directly; it is null until something assigns args.
     */
    public byte[][][] getArgs() {
        return args;
    }
}
