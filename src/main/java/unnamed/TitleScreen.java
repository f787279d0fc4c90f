/*
 * Supplies a synchronized clock and loads the title screen. The clock methods compare
 * System.currentTimeMillis() with the last tick and fold any backward step into TimeOffset.offset,
 * which is added to every result. loadTitle does its full work once: it decodes the title image,
 * loads title sprites, resets login state, starts or stops title music, sets
 * LoginScreen.titleLoaded and draws the background; after that, calls act only when stage is 4.
 */
package unnamed;

import java.util.ArrayList;

public final class TitleScreen {

    static final int CACHE_SIZE = 32;
    static long lastTickTime;

    /**
     * All three clock methods lock the class, so the compare and both updates happen together for
     * their callers; nowMillisGuard repeats this logic.
     */
    public static final synchronized long nowMillis() {
    	return nowMillisSync();
    }

    /**
     * With last tick 5000, clock 4800 and offset 0, the offset becomes 200 and the result is 5000
     * rather than 4800.
     */
    public static final synchronized long nowMillisSync() {
        long t = System.currentTimeMillis();
        if(t < -2105784994464855103L * lastTickTime) {
            TimeOffset.offset += (-2262397953574383969L * (-2105784994464855103L * lastTickTime - t));
        }

        lastTickTime = t * 6344609717502542913L;
        return t + 6580268898646674783L * TimeOffset.offset;
    }

    public static final synchronized long nowMillisGuard() {
        long t = System.currentTimeMillis();
        if(t < -2105784994464855103L * lastTickTime) {
            TimeOffset.offset += (-2262397953574383969L * (-2105784994464855103L * lastTickTime - t));
        }

        lastTickTime = t * 6344609717502542913L;
        return t + 6580268898646674783L * TimeOffset.offset;
    }

    TitleScreen() throws Throwable {
        throw new Error();
    }

    static void loadTitle(Archive spriteArchive, Archive interfaceArchive, boolean resetFields, int stage, int check) {
        try {
            if(LoginScreen.titleLoaded) {
                if(stage == 4) {
                    if(check <= 1662465911)
                        throw new IllegalStateException();
                    ParamDefinition.updateLoginIndex(4, 1460499925);
                }

            } else {
                // Stage 0 resets the login fields as resetFields asks; any other stage sets the
                // login index to that stage.
                if(stage == 0) {
                    if(check > 1662465911) {
                        PendingSpawn.resetLoginFields(resetFields, -784720049);
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    ParamDefinition.updateLoginIndex(stage, -1879376040);
                }

                Drawing.resetBuffers();

                // One decoded image serves both halves: it is drawn as is on the left, and its
                // toSprite() result becomes the right background.
                InventoryDefinition.pool = ImageUtil.decodeImage(spriteArchive.readFile("title.jpg", "", 940952413));

                client.setLeftTitleSprite(-1);
                LoginScreen.backgroundRight = InventoryDefinition.pool.toSprite();

                client.setRightTitleSprite(-1);
                ClientSession.applyWorldProperties(interfaceArchive, -643724961 * client.worldProperties, -1570627426);

                LoginScreen.loginBox = SpriteLoader.loadSprite(interfaceArchive, "titlebox", "", -216199190);
                LoginScreen.buttonSprite = SpriteLoader.loadSprite(interfaceArchive, "titlebutton", "", 2113218801);

                TextRange.font = SpriteLoader.loadSprite(interfaceArchive, "titlebutton_large", "", -1183742135);
                ArchiveHolder.playNowText = SpriteLoader.loadSprite(interfaceArchive, "play_now_text", "", -463937903);
                SpriteLoader.loadSprite(interfaceArchive, "titlebutton_wide42,1", "", -515194422);
                LoginScreen.runes = SpriteLoader.loadSpritesByName(interfaceArchive, "runes", "");
                TextCell.titleMute = SpriteLoader.loadSpritesByName(interfaceArchive, "title_mute", "");

                PointRasterizer.sharedBuffer = SpriteLoader.loadSprite(interfaceArchive, "options_radio_buttons,0", "", 1616530592);
                LoginScreen.radioButtons4 = SpriteLoader.loadSprite(interfaceArchive, "options_radio_buttons,4", "", 109728340);
                TextUtil.config = SpriteLoader.loadSprite(interfaceArchive, "options_radio_buttons,2", "", -209599252);
                VarpStore.varpCache = SpriteLoader.loadSprite(interfaceArchive, "options_radio_buttons,6", "", 134338626);

                // Layout width and height come from the radio-button sprite, so it must load
                // first; the runes likewise must load before the ItemNameLookup below.
                TitleLayout.width = PointRasterizer.sharedBuffer.width * 1988649939;
                ObjectSound.sessionCounter = -1603996197 * PointRasterizer.sharedBuffer.height;

                PathFinder.sharedCache = new ItemNameLookup(LoginScreen.runes);

                // Username, password and the eight date fields are cleared only on request; the
                // field index and world-select state reset on every load.
                if(resetFields) {
                    LoginScreen.username = "";
                    client.onUsernameChanged(-1);

                    LoginScreen.password = "";
                    LoginScreen.dateFields = new String[8];
                    LoginScreen.dateFieldIndex = 0;
                }

                LoginScreen.currentField = 0;
                ColorUtils.label = "";
                LoginScreen.showButtons = true;
                LoginScreen.worldSelectOpen = false;
                client.worldSelectionScreenToggled(-1);

                if(!LoginSession.preferences.isTitleMusicDisabled(185182315)) {
                    ArrayList resources = new ArrayList();
                    resources.add(new ResourceRequest(ItemSpriteFactory.previousLocalPlayer, "scape main", "", 255, false));
                    ScriptFrameImpl.buildListing(resources, 0, 0, 0, 100, false, (byte) -57);
                } else {
                    Skills.stopMusic(0, 0, 232088591);
                }

                SoundSystem.clearCache(-105507111);
                HttpMethod.cacheHolder.sendHeader(false, 1580240950);
                LoginScreen.titleLoaded = true;

                // Centres a 765-pixel layout: a 1000-pixel canvas gives (1000 - 765) / 2 = 117 of
                // padding.
                LoginScreen.xPadding = (-1021134085 * client.canvasWidth - 765) / 2 * 2115109239;
                LoginScreen.loginBoxX = -1234977505 * LoginScreen.xPadding - 53042470;
                LoginLayout.boxCenterX = -968956180 + -99156625 * LoginScreen.loginBoxX;

                // The halves sit at the padding and at padding + 382, half of 765, with the title
                // bar centred on that line at y 18.
                InventoryDefinition.pool.drawOpaque(-684644281 * LoginScreen.xPadding, 0);
                LoginScreen.backgroundRight.drawOpaque(-684644281 * LoginScreen.xPadding + 382, 0);
                ClientRefresher.titleBar.drawTransparent(-684644281 * LoginScreen.xPadding + 382 - ClientRefresher.titleBar.width / 2, 18);
            }
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("mo.al(").append(')').toString());
        }
    }
}
