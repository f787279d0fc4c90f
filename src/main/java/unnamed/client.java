/*
 * Runs the client as a game engine. setUp reads the page parameters and prepares shared state
 * once. Each doCycle then takes the cycle's input, pumps the update server and disk reads, and
 * steps whichever game state is current; drawFrame paints that state. In the game states,
 * gameCycle drains server packets into handlePacket, runs the input pass, queued script events,
 * actor ticks and sounds, then flushes outgoing packets. Nearly all state lives in static fields
 * shared across the program, with ints kept encoded and multiplied by a constant on every read;
 * the RSClient methods decode them for a host.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import host.HostCallbacks;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNodeHashTable;
import net.runelite.rs.api.RSPacketWriter;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's main class: the state the rest of the client shares, as static fields.
 */
public final class client extends GameEngine implements RSClient {
	/**
	 * The one game server connection. gameCycle reads from it and flushes it, and an IOException
	 * from it moves the client to state 40.
	 */
	static PacketWriter packetWriter = new PacketWriter();
	static KeyHandler keyboard = new KeyHandler();
	/**
	 * runQueues drains scriptQueue first, then actionQueue, hoverQueue and deferredQueue in that
	 * order.
	 */
	static LinkedQueue actionQueue = new LinkedQueue();
	static LinkedQueue deferredQueue = new LinkedQueue();
	static LinkedQueue hoverQueue = new LinkedQueue();
	static LinkedQueue scriptQueue = new LinkedQueue();
	static LinkedQueue pendingActions = new LinkedQueue();
	/**
	 * Sub-interfaces mounted in containers, keyed by the container's widget id. IF_OPEN_SUB
	 * inserts into it, IF_CLOSE_SUB closes entries, and copy$drawModelComponents follows it into
	 * mounted groups.
	 */
	static NodeHashTable2 interfaceParents = new NodeHashTable2(8);
	static Actor3 clickedWidget;
	static Actor3 clickedWidgetParent;
	static Actor3 pendingWidget;
	static Actor3 pendingTarget;
	static Actor3 currentSoundArea;
	static ChatState chatState = new ChatState();
	static HashMap tasks;
	static TextFieldRenderer textFieldRenderer = new TextFieldRenderer();
	static InputFocus inputFocus = new InputFocus();
	static FlagStore flagStore = new FlagStore();
	static FrameContext[] entryGroups = new FrameContext[4];
	static ByteOutput[] fileCaches = new ByteOutput[4];
	static AccountSession loginSession = new AccountSession();
	static PacketSender packetSender = new PacketSender();
	static FileStore fileStore = new FileStore();
	/**
	 * updateServerStep asks it for update server sockets with requestNamedA.
	 */
	static TaskScheduler worker;
	static HashMap worldEntities = new HashMap();
	static HashMap spriteOverrides = new HashMap();
	static ArrayList pending = new ArrayList();
	static ArrayList loadSteps = new ArrayList();
	static Archive2[] archives = new Archive2[21];
	/**
	 * Indexed by the slot byte of GRAND_EXCHANGE_OFFER; a slot of 8 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static GrandExchangeOffer[] grandExchangeOffers = new GrandExchangeOffer[8];
	static String[] playerOptions = new String[8];
	static boolean[] playerOptionsPriorities = new boolean[8];
	static byte[] randomDatBytes;
	static ClientState clientState;
	static Priority priority;
	static Actor2 lastSoundEffectSourceActor;
	static PendingAction rootScriptEvent;
	static Script currentScript;
	static AttackOption playerAttackOption;
	static AttackOption npcAttackOption;
	static Object pendingMenu;
	static Task pendingTask;
	static Object pendingLoader;
	/**
	 * drawFrame does not load the title while this is VERIFY_FILES.
	 */
	static ScriptFlags state = ScriptFlags.REQUEST_AUDIO_ARCHIVES;
	static String filterText = "";
	static String targetName;
	static String menuTarget;
	static String selfPrefix;
	static String scratchString;
	static int[] mapSquareIds;
	static int[][][] chunkTemplates = new int[4][13][13];
	static String[] names = new String[500];
	static String[] descriptions = new String[500];
	static int[] keys = new int[500];
	static int[] ids = new int[500];
	static int[] groups = new int[500];
	static int[] widths = new int[500];
	static int[] heights = new int[500];
	static int[] extraValues = new int[500];
	static boolean[] flags = new boolean[500];
	static int[] soundEffectIds = new int[50];
	static int[] soundEffectLocations = new int[50];
	static int[] soundEffectLoops = new int[50];
	static int[] soundEffectDelays = new int[50];
	static int[] soundEffectVolumes = new int[50];
	static SoundEffect[] soundEffects = new SoundEffect[50];
	static int[] rootWidgetXs = new int[100];
	static int[] rootWidgetYs = new int[100];
	static int[] rootWidgetWidths = new int[100];
	static int[] rootWidgetHeights = new int[100];
	static int[] queuedClipXs = new int[100];
	static int[] queuedClipYs = new int[100];
	static int[] queuedClipWidths = new int[100];
	static int[] queuedClipHeights = new int[100];
	static boolean[] rootWidgetDirty = new boolean[100];
	static boolean[] rootWidgetsDrawn = new boolean[100];
	static int[] overheadTextX = new int[50];
	static int[] overheadTextY = new int[50];
	static int[] overheadTextHeight = new int[50];
	static int[] overheadTextHalfWidth = new int[50];
	static int[] overheadTextColor = new int[50];
	static int[] overheadTextEffect = new int[50];
	static int[] overheadTextCycle = new int[50];
	static int[][] overheadTextGradients = new int[50][];
	static String[] overheadTexts = new String[50];
	static boolean[] shakeEnabled = new boolean[5];
	static int[] shakeAmplitude = new int[5];
	static int[] shakeJitter = new int[5];
	static int[] shakeSpeed = new int[5];
	static int[] shakeCycle = new int[5];
	/**
	 * Rings of 32 filled by inputEvents. Each matching count keeps growing, and only its low five
	 * decoded bits choose the slot, so a 33rd entry overwrites the first.
	 */
	static int[] keyBuffer = new int[32];
	static int[] mouseBuffer = new int[32];
	static int[] typedBuffer = new int[32];
	static int[] extraXs;
	static int[] extraYs;
	static int[] pendingNpcIndices = new int[65536];
	static int[] objectTypeLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static int[] projectileX = new int[1000];
	static int[] projectileY = new int[1000];
	static Sprite[] projectileIcon = new Sprite[1000];
	static int[] varpValues = new int[Skills.SKILL_COUNT];
	static int[] varbitValues = new int[Skills.SKILL_COUNT];
	static int[] varcValues = new int[Skills.SKILL_COUNT];
	static int[] settingValues;
	static short soundMinVolume = 256;
	static short soundMaxVolume = 256;
	static short soundMinDelay = 256;
	static short soundMaxDelay = 320;
	static short soundMinRange = 1;
	static short soundMaxRange = 32767;
	static short soundMinSize = 1;
	static short soundMaxSize = 32767;
	/**
	 * While true, gameCycle keeps the menu options from the previous cycle instead of clearing
	 * them.
	 */
	static boolean menuOpen;
	static boolean lowDetail;
	static boolean simpleMode;
	static boolean interactive;
	static boolean scrollbarDragging;
	static boolean members;
	/**
	 * WindowMode.current reports 2 while this is true, 1 otherwise.
	 */
	static boolean resizable;
	static boolean tooltipVisible;
	static boolean retryAttempted;
	static boolean showLoadingMessage;
	static boolean usernameRemembered;
	/**
	 * Set from the lowmem parameter in setUp and returned by isLowCpu.
	 */
	static boolean lowCpu;
	static boolean orbitCamera;
	static boolean ignoreResponse6;
	static boolean bulkVarpReset;
	static boolean needsRedraw;
	static boolean mouseCrossVisible;
	static boolean redrawAll;
	static boolean loginComplete;
	static boolean sceneRebuild;
	static boolean resetting;
	static boolean minimapBlocked;
	static boolean sessionReady;
	static boolean loginPending;
	static boolean drawPending;
	static boolean stateFlag;
	static boolean clickedWidgetShown;
	static boolean inputLocked;
	static boolean dragActive;
	static boolean smoothMovement;
	static boolean clientFlag;
	static boolean isFocused;
	static boolean isFlagged;
	static boolean idle;
	static boolean statusFlag;
	static boolean toggleState;
	static boolean draggingWidget;
	static boolean allWidgetsAreOpTargetable;
	static boolean singlePlaneMode;
	static boolean dateOfBirthSubmitted;
	static boolean useMinimap;
	static boolean trackPending;
	/**
	 * State 25 moves to 30 on the first game cycle in which this reads false.
	 */
	static boolean mapReady;
	static boolean debugEnabled;
	static boolean renderSelf = true;
	static boolean showOverlay;
	static long lastActivityTime;
	static long lastResetTime;
	static long resizeTimestamp;
	static int idleCycles;
	static int idleMouseCycles;
	static int idleKeyCycles;
	static int mouseCrossState;
	static int hintArrowTarget;
	static int messageCycle;
	static int minimapFlag;
	static int chatScrollMax;
	static int resetMarker;
	static int settingsFlag;
	static int pendingX;
	static int pendingY;
	static int scrollX;
	static int scrollY;
	static int scrollZ;
	static int loadStage;
	static int idleTicks;
	static int cameraHeight;
	static int tileCounter;
	/**
	 * The client clock, stored encoded. doCycle adds one decoded step at its end. Spawn end cycles
	 * are compared with its decoded value, and eventCycle and onEventACycle are set from it.
	 */
	static int cycle;
	static int currentWorld;
	static int localIndex;
	static int soundEffectCount;
	static int planeOverride = 1687507657;
	/**
	 * Stored encoded and decoded with the same constant throughout this file; it is changed
	 * through GameSession.updateGameState.
	 */
	static int gameState;
	static int menuOptionsCount;
	static int textDrawX;
	static int textDrawY;
	static int moveSpeed;
	static int frameCounter;
	static int membershipState;
	static int pitchVelocity;
	static int yawVelocity;
	static int lastFriendsChange;
	static int cameraZoom;
	static int publicChatMode;
	static int cameraTargetId = 638141187;
	static int cameraTargetValue;
	static int cameraYaw;
	static int cameraPitch = 222135168;
	static int buildType;
	static int rootWidgetCount;
	static int moveAngle = 1394720941;
	static int moveDirection;
	static int lastAnchorX;
	static int lastAnchorY;
	static int loadStepIndex;
	static int pendingCount;
	static int scrollbarDragSlack;
	static int crosshairType;
	static int keyEventCount;
	static int mouseEventCount;
	static int typedEventCount;
	static int combatTargetPlayerIndex = 1856515103;
	static int scrollbarHighlightColor;
	static int scrollbarShadowColor;
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int dragAreaX;
	static int dragAreaY;
	/**
	 * Group id of the top-level interface, set by IF_OPEN_TOP. A decoded -1 means none, and
	 * drawFrame then draws no game frame.
	 */
	static int rootInterface = 1767420263;
	static int destinationX;
	static int destinationY;
	static int clientMode;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportOffsetX;
	static int viewportOffsetY;
	static int viewportX;
	static int viewportY;
	static int targetPlayerIndex;
	static int targetNpcIndex;
	static int scratchInt;
	static int scratchSlot;
	static int loadProgress;
	static int loadState;
	static int cameraMode;
	static int chatScroll;
	static int canvasWidth;
	static int minimapState;
	/**
	 * This cycle's wheel total, copied and encoded by doCycle.
	 */
	static int mouseWheelRotation;
	static int worldProperties;
	static int keyFocusId;
	static int keyFocusMode;
	/**
	 * Sent, decoded, as the int of the update server handshake.
	 */
	static int revision = -235144326;
	static int overheadTextCount;
	static int runEnergy;
	static int cameraHeightOffset;
	static int fastSpeed;
	static int slowSpeed;
	static int cameraX;
	static int cameraOffsetX;
	static int cameraY;
	static int cameraOffsetY;
	static int serverTicks;
	static int viewportScale;
	static int projectileCount;
	static int clickedWidgetX;
	static int clickedWidgetY;
	static int onEventACycle;
	static int onEventBCycle;
	static int onEventCCycle;
	static int onEventDCycle;
	static int onEventECycle;
	static int onEventFCycle;
	static int onEventGCycle;
	static int onEventHCycle;
	/**
	 * Set from cycle at the end of each input pass.
	 */
	static int eventCycle;
	static int extraCount;
	static int pendingNpcCount;
	static int archiveEntryTotal;
	static int targetChildIndex;
	static int targetItemId = 1454428753;
	static int maxPlayerCount;
	static int textureTicks;
	static int movementMode;
	static int chatEffectsSetting;
	static int clientRevision;
	static int weight;
	static int scrollOffset;
	static int tooltipCycle;
	static int tooltipDelay;
	static int dragClickX;
	static int dragClickY;
	static int fps;
	static int drawMode;
	static int pendingLoadCount;

	/**
	 * Click-mask overrides of widget children, keyed by the widget id in the high 32 bits plus the
	 * child index.
	 */
	static NodeHashTable2 widgetFlags = new NodeHashTable2(512);

	/**
	 * Canvas point at the centre of the minimap as last drawn.
	 */
	static int minimapCenterX;
	static int minimapCenterY;

	/**
	 * Facing (0 to 2047) of each 3-bit direction code, as PlayerSync steps them (0 south-west, 1
	 * south, 2 south-east, 3 west, 4 east, 5 north-west, 6 north, 7 north-east), each the facing
	 * ChatSender.updateMovement gives a step that way.
	 */
	static int[] directionAngles = {256, 0, 1792, 512, 1536, 768, 1024, 1280};

	/**
	 * Overhead chat colours 0 to 5: yellow, red, green, cyan, purple, white.
	 */
	static int[] textColors = {16776960, 16711680, 65280, 65535, 16711935, 16777215};

	/**
	 * The update server's connection while it opens: the worker's socket task, then the stream
	 * waiting for the answer to the handshake; after a failure, when the next try may start.
	 */
	static Task updateServerTask;
	static SocketStream updateServerStream;
	static long updateServerRetryTime;

	/**
	 * Returned by getCallbacks; World.playerCountChanged posts to it through NamedEntry.clientRef.
	 */
	final Callbacks callbacks = new HostCallbacks();
	final Logger logger = LoggerFactory.getLogger(client.class);

	/**
	 * Handed to Projection for the span of a scene draw; the host sets it, nothing in this client
	 * does.
	 */
	boolean renderFlag;

	/**
	 * Whether HTTPS requests go through the JVM's own TLS (UrlOpener's secure flag) rather than
	 * TlsSocketFactory; the start-up that decides it is not in this tree.
	 */
	boolean storeHandle;

	/**
	 * Ends a full reset (HttpResponse.resetClientState): the caches and workers are open again.
	 */
	void restart(int guard) {
		resetting = false;
	}

	public client() {
		// World.playerCountChanged only posts when NamedEntry.clientRef is set, so nothing reaches
		// the host before this runs.
		NamedEntry.clientRef = this;
	}

	/**
	 * The start: the page's settings (the server's host and port, its world list's address and
	 * its public key, the cache folder, the build type, low memory), the preferences, the values
	 * the loading steps read, then what resetClientState rebuilds.
	 */
	@Override
	final void setUp() {
		ClickChecker.worldHost = this.getParameter("host");
		// Stored encoded; updateServerStep decodes it again as the update server's port. Like
		// buildtype, it goes through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of setUp.
		RouteStrategy.routeState = Integer.parseInt(this.getParameter("port")) * 2005396517;
		Skeleton.cacheName = this.getParameter("worldlist");
		// The modulus is hex text; without the parameter, LoginRequester.rsaModulus keeps whatever
		// value it already had.
		if (null != this.getParameter("rsamodulus")) {
			LoginRequester.rsaModulus = new java.math.BigInteger(this.getParameter("rsamodulus"), 16);
		}

		PendingAction.cacheDir = this.getParameter("cachedir");
		// Creates the folder and any missing parents before FileCache is pointed at it, so a first
		// run starts with the folder present.
		new java.io.File(PendingAction.cacheDir).mkdirs();
		FileCache.setRootDirectory(new java.io.File(PendingAction.cacheDir));
		buildType = Integer.parseInt(this.getParameter("buildtype")) * -2104652871;
		// Only the exact text "1" turns low memory on; calling equals on the literal makes a
		// missing parameter simply count as off.
		BitUtil.lowMemory = "1".equals(this.getParameter("lowmem"));
		// Low detail and low CPU both start out following low memory.
		lowDetail = BitUtil.lowMemory;
		lowCpu = BitUtil.lowMemory;
		Platform.home = "live";
		Config.instance = new Config();
		LocationMessage.names = new String[0];
		Script.stringPool = new String[0];
		NamedEntry.layoutCache = ClientModes.standard;
		StorageConfig.current = Context.FIRST;
		// Read once here; MUSIC packets later take their volume from this preferences object.
		LoginSession.preferences = LoginSession.read();
		// the free camera's speeds (shift held for the fast one), and a middle-button drag turns
		// the camera
		slowSpeed = 8 * -211955857;
		fastSpeed = 16 * -589969713;
		DragState.isDraggingWidget = true;
		// getFriendManager returns this same object, and gameCycle expires its notices every game
		// cycle.
		CompareCondition.sharedState = new FriendSystem(UsernameSettings.sharedCache);
		PcmMixer.setFactory(new InterfaceUtils());
		HttpResponse.rebuildClientState();
		StorageConfig.initKeyTable(1602002825);
	}

	/**
	 * One cycle: the input of the cycle, the update server and the disk reads, the game state's
	 * own step (loading, the title screen's input, the login, the game), the music's step, then
	 * the clock, so that the frame drawn next carries the cycle the next input pass tests its
	 * widgets against.
	 */
	@Override
	final void doCycle() {
		OfferCacheUtil.resetCacheState((byte) 0);
		// Reading and zeroing under one lock keeps the two steps together, so a rotation counted
		// by code holding the same lock cannot fall between them.
		synchronized (LayoutState.inputListener) {
			mouseWheelRotation = LayoutState.wheelRotation * -2063964567;
			LayoutState.wheelRotation = 0;
		}

		// Runs before any state's step, so everything this cycle sees the keyboard as advanced
		// once.
		keyboard.advance();
		// The update server and disk reads are pumped in every state, loading included, so archive
		// data keeps arriving whatever screen is shown.
		updateServerStep();
		handDiskReads();
		// 0 and 5 run the loading steps, 10 and 11 the title screen, 20 the login, 25 and 30 the
		// game, and 40 a reconnect. Any other value gets only the shared steps before and after.
		int state = -1485751769 * gameState;
		if (0 == state || 5 == state) {
			StartupLoader.advance(0);
		} else if (10 == state || 11 == state) {
			LoginScreen.processInput();
		} else if (20 == state) {
			LoginRequester.step();
		} else if (25 == state || 30 == state) {
			gameCycle();
		} else if (40 == state) {
			// While the login step is 0, the request is sent again before the step runs.
			if (0 == LoginRequester.step) {
				LoginRequester.resend(0);
			}

			LoginRequester.step();
		}

		// the music's fades and loads, from the title screen on
		UnitSelection.stepCommandQueue();
		// cycle is kept encoded, so one step is added as its encoded constant rather than as 1.
		cycle += 1822850249;
	}

	/**
	 * A cycle in the game: the server's packets that have come are handed to their handlers;
	 * then in state 25 the region loads until it is built, and in state 30 the input pass over the
	 * root interface and the per-cycle steps of the camera, the actors, their timers and the
	 * sounds run; last, the reflection replies, the varcs when due and the queued packets are
	 * written. A lost connection goes to state 40, which logs in again.
	 */
	static void gameCycle() {
		try {
			// Every complete packet waiting is handled before any other game work. The loop stops
			// when readPacket reports none or the socket is gone.
			while (null != packetWriter.socket && packetWriter.readPacket()) {
				ServerPacket type = (ServerPacket) packetWriter.serverPacket;
				// The last three packet types are kept, oldest to newest, each shifting one place
				// per packet.
				packetWriter.oldestPacket = packetWriter.olderPacket;
				packetWriter.olderPacket = packetWriter.previousPacket;
				packetWriter.previousPacket = type;
				packetWriter.serverPacket = null;
				handlePacket(type, packetWriter.packetBuffer, -1237202353 * packetWriter.serverPacketLength);
			}

			int state = -1485751769 * gameState;
			if (25 == state) {
				WorldMapSection.loadMapRegions((byte) 1);
				// Once mapReady is false, the minimap is painted for the scene's plane and the
				// game moves to state 30. While it stays true, state 25 repeats every cycle.
				if (!mapReady) {
					MinimapRenderer.paintMinimapImage(Engine.scene, 1305902891 * Engine.scene.plane);
					GameSession.updateGameState(30, -1438891682);
				}
			} else if (30 == state) {
				inputEvents();
				// Options are dropped every cycle while no menu is open, so only an open menu
				// keeps the previous cycle's options.
				if (!menuOpen) {
					menuOptionsCount = 0;
				}

				// The root interface is laid out over the whole canvas before clicks and typing
				// are handled, so both test this cycle's layout.
				Alignment.refreshWidget(-1705433687 * rootInterface, 0, 0, -1021134085 * canvasWidth, 46472907 * CanvasBounds.canvasHeight, 0, 0, 0);
				// The component a press landed on is held (and not drawn in place) until the
				// button is up again.
				if (null != clickedWidget && 0 == 648460905 * LayoutState.currentButton) {
					clickedWidget = null;
					clickedWidgetParent = null;
					pendingTarget = null;
					dragActive = false;
				}

				// Clicks and typed keys are handled before runQueues, so events they queue run
				// within this same cycle.
				Menus.processClick();
				typeIntoFocus();
				runQueues();
				if (GameContext.actorStore.loadWidgetGroup(-1705433687 * rootInterface, (byte) 39)) {
					RenderFlags.drawModels(GameContext.actorStore.widgets[-1705433687 * rootInterface], -1, (byte) 0);
				}

				Scene scene = Engine.scene;
				// Only the indices the player list marks active are ticked, and null slots among
				// them are skipped.
				for (int i = 0; i < scene.playerList.activeCount * 205673623; ++i) {
					PlayerEntity player = scene.players[scene.playerList.activeIndices[i]];
					if (null != player) {
						copy$updateActorSequence(scene, player, 1, (byte) 0);
					}
				}

				applySpawns(scene);
				ScriptArrayData.applyArrayValues(scene, (byte) 0);
				LazyObjectHolder.tickTimers(scene, 46472907);
				// the friends' log-in and log-out notices, once five seconds old
				CompareCondition.sharedState.expireEntries();
				CameraMode.updateCameraState((short) 2801);
				Interpolation.resetClientState(16711935);
				SoundEffectQueue.playQueued();
				// Ambient sounds are updated for the scene's plane around the local player's
				// decoded position.
				ObjectSound.updateAll(1305902891 * scene.plane, 1664267167 * AppState.localPlayer.worldX, -2114612425 * AppState.localPlayer.worldY, 1);
			}

			// the server's reflection checks answered, and the varcs saved when due
			ReflectionCacheQueue.sendReplies();
			VarcHolder.varcs.autoSaveIfDue(-1273488440);
			// Nothing is written without an open socket.
			if (null != packetWriter.socket) {
				packetWriter.flush();
			}
		} catch (IOException e) {
			// Any IOException while reading, handling or flushing closes the connection and moves
			// to state 40, whose cycles send the login again.
			packetWriter.close(0);
			GameSession.updateGameState(40, -1438891682);
		}
	}

	/**
	 * The input of the cycle as the components' key, mouse and typed listeners read it: each key
	 * pressed, mouse button clicked and character typed goes into its ring of 32 with its count.
	 */
	static void inputEvents() {
		for (int key : keyboard.pollKeys(0)) {
			// The decoded count masked with 31 picks the slot, and the count is then advanced by
			// one encoded step.
			keyBuffer[-1171404535 * keyEventCount & 31] = key;
			keyEventCount += -429091527;
		}

		for (int key : keyboard.pollTypedKeys(0)) {
			typedBuffer[1605480393 * typedEventCount & 31] = key;
			typedEventCount += -73557383;
		}

		// Only a non-zero button is recorded, so a cycle without a click adds nothing to the mouse
		// ring.
		int button = -808968321 * LayoutState.clickButton;
		if (0 != button) {
			mouseBuffer[-108515045 * mouseEventCount & 31] = button;
			mouseEventCount += 1720566035;
		}

		// Decodes cycle and stores it encoded as eventCycle, marking the cycle this input pass
		// covers.
		eventCycle = -1456841351 * cycle * 122414953;
	}

	/**
	 * The component events the input pass queued, into the script interpreter: the mouse events
	 * on text fields (LoadType.handleMenuAction), then the actions, hovers and deferred ones.
	 */
	static void runQueues() {
		// Each node is unlinked before it is handled, and first() is read again each time, so
		// events a handler adds to the same queue also run in this pass.
		for (ScriptArrayData event = (ScriptArrayData) scriptQueue.first(); null != event; event = (ScriptArrayData) scriptQueue.first()) {
			event.unlink();
			LoadType.handleMenuAction(event, 0);
		}

		// Each queue is drained fully before the next one starts.
		for (LinkedQueue queue : new LinkedQueue[] {actionQueue, hoverQueue, deferredQueue}) {
			for (PendingAction action = (PendingAction) queue.first(); null != action; action = (PendingAction) queue.first()) {
				action.unlink();
				LayoutSize.showDialog(action, 0);
			}
		}
	}

	/**
	 * The characters typed this cycle go into the text field of the focused component.
	 */
	static void typeIntoFocus() {
		Actor3 focused = inputFocus.getFocused((byte) 0);
		if (null == focused) {
			return;
		}

		TextField field = focused.getTextField((byte) 0);
		for (int key : keyboard.pollTypedKeys(0)) {
			// A backspace deletes and a newline submits; every other code is typed into the field
			// as a character.
			if ('\b' == key) {
				field.deleteBackward(0);
			} else if ('\n' == key) {
				// a field with a typed-key listener of its own takes its line there; from any other
				// the line is said in public chat, and the field emptied for the next
				if (null == focused.onTyped && !field.text.getString(0).isEmpty()) {
					packetWriter.addPacket(WidgetState.encodeCommand(0, field.text.getString(0), NamedEntry.layoutCache, -1, 1937051095), (short) 1207);
					field.replaceText("", 0);
				}
			} else {
				field.typeCharacter(key, (byte) 0);
			}
		}

		// The component is marked for redraw even when no key was typed this cycle.
		TimeUtils.markDirty(focused, 9637510);
	}

	/**
	 * The location changes the zone packets queued: each is placed once its cooldown has run out,
	 * and one with an end cycle puts back what was there before it when that cycle comes.
	 */
	static void applySpawns(Scene scene) {
		for (PendingSpawn spawn = (PendingSpawn) scene.spawnList.first(); null != spawn; spawn = (PendingSpawn) scene.spawnList.next()) {
			int plane = 1855293411 * spawn.ticks;
			int x = 433863545 * spawn.width;
			int y = -264142591 * spawn.spawnId;
			int layer = 1008038753 * spawn.tileY;
			int cooldown = 1187381017 * spawn.cooldown;
			// While cooldown is above 0, it goes down by one each cycle. When it reads 0, the new
			// object is placed and a fixed encoded value is stored in its place.
			if (cooldown > 0) {
				spawn.cooldown = (cooldown - 1) * -1977553623;
			} else if (0 == cooldown) {
				WorldComparator.handleTileObject(scene, plane, layer, x, y, 875810921 * spawn.height, -995596597 * spawn.cycle, 1848412699 * spawn.level, -1214778777 * spawn.animationId, 1075729854);
				spawn.cooldown = 1977553623;
			}

			int end = 1758720105 * spawn.hash;
			// An end of -1 leaves the change in place. Otherwise, once the decoded cycle reaches
			// end, the previous id, orientation and shape are put back and the spawn leaves the
			// list.
			if (-1 != end && -1456841351 * cycle >= end) {
				WorldComparator.handleTileObject(scene, plane, layer, x, y, spawn.previousId, spawn.previousOrientation, spawn.previousShape, -1, 1075729854);
				spawn.unlink();
			}
		}
	}

	/**
	 * Hands a server packet, its payload in buffer, to the first commit's handler of its type.
	 */
	static void handlePacket(ServerPacket type, Buffer2 buffer, int length) {
		// The types are tested in this order, so ZONE_BASE is matched before the general zoneType
		// case, and the types after that case are reached only when zoneType is null.
		if (ServerPacket.REBUILD_REGION == type) {
			Matrix.loadMapRegions(false, buffer, -1290878348);
		} else if (ServerPacket.REBUILD_REGION_INSTANCED == type) {
			DelayFadeTask.decodeMapRegions(Engine.scene, buffer, (byte) 4);
		} else if (ServerPacket.PLAYER_INFO == type) {
			Engine.scene.playerList.readPlayerSync(buffer, length, 0);
		} else if (ServerPacket.NPC_INFO == type || ServerPacket.NPC_INFO_LARGE == type) {
			// Every npc in view is listed, from the local player's tile.
			Engine.scene.npcCount = 0;
			PcmMixer.instanceCount = AppState.localPlayer.tileX[0] * -1396336291;
			LocationBuilder.baseY = AppState.localPlayer.tileY[0] * 1429895577;
			buffer.beginBitAccess(0);
			NpcSyncHandler.readNpcUpdates(Engine.scene, ServerPacket.NPC_INFO_LARGE == type, buffer, 0);
		} else if (ServerPacket.ZONE_BASE == type) {
			RestQueryTask.sharedCounter = buffer.readUnsignedByte(0) * -1196445123;
			StringUtil2.pendingCount = buffer.readUnsignedByte(0) * -1870866059;
		} else if (null != type.zoneType) {
			KitDefinition.handleMenuAction(type.zoneType, -386968604);
		} else if (ServerPacket.IF_OPEN_TOP == type) {
			// The next gameCycle lays the new root out, and drawFrame draws it while it is not -1.
			rootInterface = buffer.readUnsignedShort(0) * -1767420263;
		} else if (ServerPacket.LOGOUT == type) {
			KitDefinition.resetClientState((byte) 0);
		} else if (ServerPacket.REFLECTION_CHECKER == type) {
			PlayerSync.loadReflectionTable(buffer, length, (short) 129);
		} else if (ServerPacket.SOUND_EFFECT == type) {
			// Java evaluates arguments left to right, so the short, the byte and the int are read
			// in payload order.
			SoundEffectQueue.queueSoundEffect(buffer.readUnsignedShort(0), buffer.readUnsignedByte(0), buffer.readInt(0), -1999950484);
		} else if (ServerPacket.MUSIC == type) {
			// the tracks of the music archive at the music volume; none fades out what plays
			int outDelay = buffer.readUnsignedShort(0);
			int outLength = buffer.readUnsignedShort(0);
			int inDelay = buffer.readUnsignedShort(0);
			int inLength = buffer.readUnsignedShort(0);
			ArrayList tracks = new ArrayList();
			// Track ids fill the rest of the payload, two bytes each: after the 8 header bytes, a
			// length of 14 gives 3 tracks.
			while (88109315 * buffer.position < length) {
				tracks.add(new ResourceRequest(ItemSpriteFactory.previousLocalPlayer, buffer.readUnsignedShort(0), 0, LoginSession.preferences.getValue((byte) 0), false));
			}

			if (tracks.isEmpty()) {
				UnitSelection.rebuildMenu(outDelay, outLength);
			} else {
				UnitSelection.selectEntities(tracks, outDelay, outLength, inDelay, inLength, false);
			}
		} else if (ServerPacket.MUSIC_CROSSFADE == type) {
			FloorUnderlay.swapPendingEntries(buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), 0);
		} else if (ServerPacket.IF_OPEN_SUB == type) {
			// A container that already holds a group is closed first, with the flag true only when
			// the new group differs from the one mounted.
			int container = buffer.readInt(0);
			int group = buffer.readUnsignedShort(0);
			InterfaceParent parent = (InterfaceParent) interfaceParents.get(container);
			if (null != parent) {
				LayoutState.closeInterface(parent, group != 1734803163 * parent.widgetId, 0);
			}

			parent = new InterfaceParent();
			parent.widgetId = group * 645057875;
			parent.modalMode = buffer.readUnsignedByte(0) * -1057081455;
			interfaceParents.insertNode(parent, container);
			GameContext.actorStore.loadWidgetGroup(group, (byte) 39);
		} else if (ServerPacket.VARP_SMALL == type || ServerPacket.VARP_LARGE == type) {
			int id = buffer.readUnsignedShort(0);
			// The small form carries the value in one unsigned byte, the large form in a full int.
			VarpStore.varpData[id] = ServerPacket.VARP_SMALL == type ? buffer.readUnsignedByte(0) : buffer.readInt(0);
			// the components' var listeners (onEventA) run at the next input pass
			onEventACycle = -1456841351 * cycle * -395250779;
		} else if (ServerPacket.RUN_CLIENT_SCRIPT == type) {
			int script = buffer.readUnsignedShort(0);
			// The first byte gives the argument count, and action[0] holds the script id. Each
			// argument is a string when its type byte is 1 and an int otherwise: count 2 with type
			// bytes 1 and 0 gives {script, string, int}.
			Object[] action = new Object[1 + buffer.readUnsignedByte(0)];
			action[0] = script;
			for (int i = 1; i < action.length; ++i) {
				action[i] = 1 == buffer.readUnsignedByte(0) ? (Object) buffer.readString(0) : (Object) buffer.readInt(0);
			}

			PendingAction event = new PendingAction();
			event.action = action;
			// The event is handed straight to LayoutSize.showDialog, the same call runQueues uses
			// for queued actions, instead of being queued.
			LayoutSize.showDialog(event, 0);
		} else if (ServerPacket.IF_CLOSE_SUB == type) {
			InterfaceParent parent = (InterfaceParent) interfaceParents.get(buffer.readInt(0));
			if (null != parent) {
				LayoutState.closeInterface(parent, true, 0);
			}
		} else if (ServerPacket.FRIEND_LIST == type) {
			CompareCondition.sharedState.insertEntry(buffer, length, 0);
		} else if (ServerPacket.IGNORE_LIST == type) {
			CompareCondition.sharedState.ignores.readIgnoreUpdates(buffer, length, -976908910);
		} else if (ServerPacket.GRAND_EXCHANGE_OFFER == type) {
			int slot = buffer.readUnsignedByte(0);
			// The offer replaces whatever was in its slot, and a matching event is stored in
			// ChatConstants.offerEvents at the same index.
			grandExchangeOffers[slot] = new GrandExchangeOffer(buffer, false);
			// as the offer lists show it: this world, the time it came, its item's name
			ChatConstants.offerEvents[slot] = new GrandExchangeEvent(2015442527 * currentWorld, System.currentTimeMillis(), grandExchangeOffers[slot],
					ItemDefinitionLoader.getDefinition(grandExchangeOffers[slot].getItemId(), (byte) 0).name);
		}
	}

	/**
	 * The title screen's states draw the title, its loading bar and login boxes; the title is
	 * loaded as soon as the loading steps have checked its files. Before that, a plain loading bar.
	 * In the game, the root interface the server opened is drawn, all of it each frame.
	 */
	@Override
	final void drawFrame() {
		int state = -1485751769 * gameState;
		// States 0, 5, 10, 11, 20 and 50 share the title screen drawing; 25 and 30 draw the game.
		if (0 == state || 5 == state || 10 == state || 11 == state || 20 == state || 50 == state) {
			// The title load is tried on every frame until it succeeds, but only once
			// FontRenderer.instance exists.
			if (!LoginScreen.titleLoaded && null != FontRenderer.instance && ScriptFlags.VERIFY_FILES != client.state) {
				TitleScreen.loadTitle(BinaryIndex.archive, SpriteIndex.messageQueue, true, 0, 1844423499);
			}

			if (!LoginScreen.titleLoaded) {
				// Returning here also skips the final fill at the end of the method.
				drawLoadingBar(-1403308569 * LoginScreen.loadingPercent, LoginScreen.loadingText);
				return;
			}

			WorldMapSpriteImage.spriteCache.setRaster();
			WorldComparator3.drawSidePanel(FontHolder.fontHandle, IntObjectKey.cacheHandle, FontRenderer.instance, (short) 4000);
		} else if ((25 == state || 30 == state) && -1 != -1705433687 * rootInterface) {
			WorldMapSpriteImage.spriteCache.setRaster();
			Drawing.resetBuffers();
			redrawAll = true;
			rootWidgetCount = 0;
			// The whole canvas is the clip, with the root group at offset 0, 0.
			RegionState.drawWidgetsIfEnabled(-1705433687 * rootInterface, 0, 0, -1021134085 * canvasWidth, 46472907 * CanvasBounds.canvasHeight, 0, 0, -1, (byte) 0);
			Menus.draw();
		}

		WorldMapSpriteImage.spriteCache.fillRect(0, 0, 0);
	}

	/**
	 * The update server: its requests pumped every cycle; when there is no connection, one is
	 * opened through the worker to the server's host and port, five seconds after a failure, with
	 * the handshake (15, then the revision), and attached to the requester once the server answers
	 * 0. Any other answer or an error closes it and waits for the next try.
	 */
	static void updateServerStep() {
		if (null == updateServerTask) {
			// With no connection, a true return from pumpRequests or a retry time still ahead ends
			// the call. Otherwise the socket is requested, and later calls check on it.
			if (HttpMethod.cacheHolder.pumpRequests() || System.currentTimeMillis() < updateServerRetryTime) {
				return;
			}

			// The same host and port that setUp read for the game server.
			updateServerTask = worker.requestNamedA(ClickChecker.worldHost, -1001500755 * RouteStrategy.routeState);
			return;
		}

		try {
			// Status 0 waits, status 1 carries the socket in value, and any other status fails the
			// connection.
			if (0 == updateServerTask.status) {
				return;
			}

			if (1 != updateServerTask.status) {
				throw new IOException();
			}

			if (null == updateServerStream) {
				// Five bytes: one for 15, then four for the decoded revision. The reply is awaited
				// on later calls.
				updateServerStream = new BufferedSocket((Socket) updateServerTask.value, 40000, 5000);
				Buffer handshake = new Buffer(5);
				handshake.writeByte(15, -1041806081);
				handshake.writeInt(1811237787 * revision, 0);
				updateServerStream.write(handshake.data, 0, 5, 0);
				return;
			}

			// Returns until at least one byte is waiting, so the one-byte read below has data
			// ready.
			if (updateServerStream.available((short) 0) < 1) {
				return;
			}

			byte[] answer = new byte[1];
			updateServerStream.read(answer, 0, 1, (byte) 0);
			if (0 != answer[0]) {
				// The exception message carries the byte the server sent.
				throw new IOException("update server answered " + answer[0]);
			}

			// The stream is told whether the game state is 25 or above. Clearing both fields lets
			// the next call pump requests over it.
			HttpMethod.cacheHolder.attachStream(updateServerStream, -1485751769 * gameState >= 25);
			updateServerStream = null;
			updateServerTask = null;
		} catch (IOException e) {
			if (null != updateServerStream) {
				updateServerStream.close((byte) 0);
			}

			updateServerStream = null;
			updateServerTask = null;
			updateServerRetryTime = System.currentTimeMillis() + 5000L;
		}
	}

	/**
	 * Hands each read of the disk worker's scan back to the archive that asked for it.
	 */
	static void handDiskReads() {
		while (true) {
			ArchiveDiskEntry entry;
			// Only taking and unlinking the first entry happens under the lock; onArchiveData runs
			// outside it, so the lock is not held while the archive handles the data.
			synchronized (ArchiveDiskWorker.completedQueue) {
				entry = (ArchiveDiskEntry) ArchiveDiskWorker.requestQueue.first();
				if (null == entry) {
					return;
				}

				entry.unlink();
			}

			// The loop ends only when the queue is empty; the long key is narrowed to int for
			// onArchiveData.
			entry.owner.onArchiveData(entry.source, (int) entry.key, entry.data, false);
		}
	}

	@Override
	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	@Override
	public Logger getLogger() {
		return this.logger;
	}

	@Override
	public RSFriendSystem getFriendManager() {
		return CompareCondition.sharedState;
	}

	@Override
	public RSPacketWriter getPacketWriter() {
		return packetWriter;
	}

	@Override
	public RSNodeHashTable getWidgetFlags() {
		return widgetFlags;
	}

	@Override
	public RSIterableNodeHashTable createIterableNodeHashTable(int size) {
		// Each call makes a new table of the given size.
		return new NodeHashTable(size);
	}

	/**
	 * Offers the host's menu action to the player as the menu's default (last) option.
	 */
	@Override
	public void interact(MenuAutomated menu) {
		// Empty option and target text; the opcode, identifier and both params come straight from
		// the host's action.
		ClientHelper.addMenuOption("", "", menu.getOpcode(), menu.getIdentifier(), menu.getParam0(), menu.getParam1(), -1, false, -1, (byte) 33);
	}

	@Override
	public boolean isClientThread() {
		// the engine's loop thread runs every cycle
		return Thread.currentThread() == this.loopThread;
	}

	@Override
	public boolean isLowCpu() {
		return lowCpu;
	}

	@Override
	public int getBaseX() {
		// The scene's base and plane are stored encoded, and each getter decodes its own field
		// with the matching constant before the host sees it.
		return Engine.scene.baseX * -1010690991;
	}

	@Override
	public int getBaseY() {
		return Engine.scene.baseY * -854149623;
	}

	@Override
	public int getPlane() {
		return Engine.scene.plane * 1305902891;
	}

	@Override
	public int[][][] getTileHeights() {
		return Engine.scene.tileHeights;
	}

	@Override
	public byte[][][] getTileSettings() {
		return Engine.scene.tileSettings;
	}

	/**
	 * The camera the scene is projected through (see ArrayUtil.drawAt): x and y across the scene,
	 * z its height.
	 */
	@Override
	public int getCameraX() {
		return ChatState.cameraX * -1994887817;
	}

	@Override
	public int getCameraY() {
		return OrderComparator.cameraZ * 983493133;
	}

	@Override
	public int getCameraZ() {
		return TimestampMessage.sharedValue * 406002563;
	}

	@Override
	public int getCameraPitch() {
		return Actor2.cameraPitch * -2049286697;
	}

	@Override
	public int getCameraYaw() {
		return TextUtil.counter * 1143781377;
	}

	@Override
	public int getScale() {
		return Projection.getZoom();
	}

	@Override
	public int getViewportXOffset() {
		return viewportOffsetX * -248147819;
	}

	@Override
	public int getViewportYOffset() {
		return viewportOffsetY * 1122470769;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * -1473664455;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * -519264569;
	}

	@Override
	public LocalPoint getLocalPlayerLocation() {
		PlayerEntity player = AppState.localPlayer;
		// Null before a local player exists; otherwise its decoded scene coordinates.
		return null == player ? null : new LocalPoint(player.worldX * 1664267167, player.worldY * -2114612425);
	}

	@Override
	public Point getMinimapCenter() {
		// Both values are stored raw, unlike most int fields here, so no decoding is needed.
		return new Point(minimapCenterX, minimapCenterY);
	}

	/**
	 * Fills the given part of the raster with one colour, as the scene does before drawing over it.
	 */
	static void clearColorBuffer(int x, int y, int width, int height, int color) {
		Rasterizer.fillRectangle(x, y, width, height, color);
	}

	/**
	 * The db table with this id, as the client loads it.
	 */
	static Object copy$getDbTable(int tableId, int guard) {
		return DbTable.load(tableId);
	}

	/**
	 * Runs the event's script in the script interpreter (Script.runScript).
	 */
	static void copy$runScript(PendingAction scriptEvent, int opLimit, int mode, byte guard) {
		Script.runScript(scriptEvent, opLimit, mode);
	}

	/**
	 * Clears the loading bar off the canvas when the client leaves game state 0.
	 */
	void closeSession(int guard) {
		// Fills the whole canvas with colour 0, its size decoded from canvasWidth and
		// CanvasBounds.canvasHeight.
		Rasterizer.fillRectangle(0, 0, -1021134085 * canvasWidth, 46472907 * CanvasBounds.canvasHeight, 0);
	}

	/**
	 * The largest size the window may give the client: 765 by 503 in fixed mode, more when
	 * resizable.
	 */
	final void setMaximumSize(int width, int height, int guard) {
		// Hands the two ints on to the setMaximumSize overload that takes a Dimension.
		this.setMaximumSize(new java.awt.Dimension(width, height));
	}

	/*
	 * Host hooks: called where a host wrapping the client can observe what changed or draw over it;
	 * the callers do the work themselves and this client needs nothing back from them.
	 */
	static void afterRandomDatServerPacket(Buffer buffer, int offset) {
	}

	static void clanMemberManagerChanged(int index) {
	}

	static void drawTitleHook(Model2 light, Model2 normal, Model2 bold) {
	}

	static void gameStateChanged(int index) {
	}

	static void loginIndex(int index) {
	}

	static void onAmbientSoundEffect(int x, int y, int plane, LocationDef definition, int mode) {
	}

	static void onCamAngleDXChange(int index) {
	}

	static void onCamAngleDYChange(int index) {
	}

	static void onCameraPitchChanged(int index) {
	}

	static void onCameraPitchTargetChanged(int index) {
	}

	static void onGrandExchangeOffersChanged(int index) {
	}

	static void onGuestClanChannelChanged(int index) {
	}

	static void onMenuOptionsChanged(int index) {
	}

	static void onServerTicksChanged(int index) {
	}

	static void onTempMenuActionChanged(int index) {
	}

	static void onUsernameChanged(int index) {
	}

	static void onWorldHopped(int index) {
	}

	static void playerOptionsChanged(int index) {
	}

	static void postChangeWorld(World world) {
	}

	static void postRenderWidgetLayer(Actor3[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex) {
	}

	static void preRenderWidgetLayer(Actor3[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex) {
	}

	static void queuedSoundEffectCountChanged(int index) {
	}

	static void resizeChanged(int index) {
	}

	static void rndHue(int index) {
	}

	static void setLeftTitleSprite(int index) {
	}

	static void setRightTitleSprite(int index) {
	}

	static void settingsChanged(int index) {
	}

	static void worldSelectionScreenToggled(int index) {
	}

	/**
	 * Draws the interface group mounted as groupId, its top-level widgets first, within the clip
	 * rectangle; nothing happens while the group cannot be loaded.
	 */
	static void copy$drawWidgets(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex, byte guard) {
		// loadWidgetGroup gates the draw, so a group not yet loaded draws nothing this frame.
		if (GameContext.actorStore.loadWidgetGroup(groupId, (byte) 39)) {
			WidgetDrawer.drawWidgets(GameContext.actorStore.widgets[groupId], -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex, -904789294);
		}
	}

	/**
	 * Moves every animated model component under parentId on by one frame (this client's
	 * sequences hold no frame lengths, so a frame lasts one call) and marks it for redraw; it goes
	 * through containers, their children and the groups mounted in them. The frame it reaches is
	 * the one WidgetDrawer draws.
	 */
	static void copy$drawModelComponents(Actor3[] widgets, int parentId, byte guard) {
		for (int i = 0; i < widgets.length; ++i) {
			Actor3 widget = widgets[i];
			// Only widgets whose parent is parentId are visited. Deeper levels are reached by
			// recursing with the container's own id.
			if (null == widget || parentId != -1299073355 * widget.parentId) {
				continue;
			}

			// A type 0 widget is searched three ways: the same array, its children array, then any
			// group mounted in it through interfaceParents.
			if (0 == -1541050645 * widget.type) {
				copy$drawModelComponents(widgets, -758120447 * widget.id, guard);
				if (null != widget.children) {
					copy$drawModelComponents(widget.children, -758120447 * widget.id, guard);
				}

				InterfaceParent parent = (InterfaceParent) interfaceParents.get(-758120447 * widget.id);
				if (null != parent && GameContext.actorStore.loadWidgetGroup(1734803163 * parent.widgetId, (byte) 39)) {
					copy$drawModelComponents(GameContext.actorStore.widgets[1734803163 * parent.widgetId], -1, guard);
				}
			} else if (6 == -1541050645 * widget.type) {
				// passesConditions decides whether the active sequence or the plain animation id
				// is used.
				int sequenceId = SortOrder.passesConditions(widget, 971850391) ? -876818259 * widget.activeSequenceId : -2027266733 * widget.animationId;
				if (-1 != sequenceId) {
					HealthBarDefinitions sequence = SceneRenderer.loadSequence(sequenceId, (short) -12345);
					if (null != sequence && null != sequence.frameIds && sequence.frameIds.length > 0) {
						// The frame wraps: with 4 frames, frame 3 goes to (3 + 1) % 4 = 0. The
						// result is stored encoded.
						widget.modelFrame = (-1930123667 * widget.modelFrame + 1) % sequence.frameIds.length * 142168933;
						widget.animationCycle = 0;
						TimeUtils.markDirty(widget, 9637510);
					}
				}
			}
		}
	}

	/**
	 * The sprite of the given group and file of archive, decoded, or null while it is missing.
	 */
	static Sprite copy$SpriteBuffer_getSprite(Archive archive, int group, int file, int guard) {
		return SpriteLoader.decodeSprite(archive, group, file);
	}

	/**
	 * One tick of an actor: its step along its path, then its animation. The start delay counts
	 * down first; then the animation moves on one frame a tick (this client's sequences hold no
	 * frame lengths) and ends after its last frame. size (tiles across) is not needed here.
	 */
	static void copy$updateActorSequence(Scene scene, Actor2 actor, int size, byte guard) {
		// Movement is stepped every tick, even when there is no animation.
		ChatSender.updateMovement(actor, -1589442389);
		if (-1 == 2002995319 * actor.animationId) {
			return;
		}

		// While the start delay is above 0, it goes down by one encoded step and the frame stays.
		if (-1993218675 * actor.animStart > 0) {
			actor.animStart -= 193914181;
			return;
		}

		HealthBarDefinitions sequence = SceneRenderer.loadSequence(2002995319 * actor.animationId, (short) -12345);
		// Thanks to short-circuiting, the frame only advances when the sequence and its frames
		// exist. With 3 frames, ticks that reach frames 1 and 2 return here, and the one that
		// would reach 3 ends the animation. A null sequence ends it at once.
		if (null != sequence && null != sequence.frameIds && ++actor.frame < sequence.frameIds.length) {
			return;
		}

		// Ending counts a loop, resets the frame and stores a fixed encoded animation id, then
		// notifies the actor.
		++actor.animLoops;
		actor.frame = 0;
		actor.animationId = -307302727;
		actor.animationChanged(-1);
	}

	/**
	 * The item search of script opcode 4210: the ids of the item types whose name holds query
	 * (case ignored) go to SoundSystem.pcmBuffer and their number to ScriptOpHandler.unusedCounter,
	 * where opcode 4211 reads them. The ids searched are those of the config archive's item group
	 * (10). flag is not read: this client's item types carry nothing it could select on.
	 */
	static void copy$findItemDefinitions(String query, boolean flag, byte guard) {
		String lowerQuery = query.toLowerCase();
		// With no item archive the count is 0, so nothing is searched and an empty result is
		// stored.
		int itemCount = null == Updater.itemArchive ? 0 : Updater.itemArchive.entryMode(10, -409600127);
		// Sized for every id, so it cannot overflow; only the first foundCount entries are
		// results, and the rest stay 0.
		short[] found = new short[itemCount];
		int foundCount = 0;
		for (int id = 0; id < itemCount; ++id) {
			ItemDefinition item = ItemDefinitionLoader.getDefinition(id, (byte) 18);
			// indexOf on lower-cased text matches the query anywhere in the name, ignoring case;
			// an empty query matches every item.
			if (item.name.toLowerCase().indexOf(lowerQuery) != -1) {
				// Each id is stored as a short, so ids up to 32767 keep their value.
				found[foundCount++] = (short) id;
			}
		}

		SoundSystem.pcmBuffer = found;
		ScriptOpHandler.unusedCounter = 343730171 * foundCount;
	}
}
