/*
 * Applies a display level to the renderer and preferences, serializes seven setting values into an
 * outbound packet, appends entries to the client's right-click menu arrays, and clears the floor
 * underlay cache. The menu method writes one slot across the client's parallel arrays and then
 * advances the shared count, so all arrays must stay the same length.
 */
package unnamed;

public class ClientHelper extends BaseDefinition {
    public static DualNodeLruCache cache;
    static final String refreshTokenKey = "JX_REFRESH_TOKEN";
    static final int menuTypeValue = 3;
    static final int maxPackets = 1004;
    static int[] menuIndices;
    static final int sizeConstant = 39;

    static {
        cache = new DualNodeLruCache(64);
    }

    static final void setVolume(int i, int i_15_) {
        try {
            // The input is clamped to 0..100 and mapped linearly onto 1.0..0.5; for example 40
            // gives 60 / 200 + 0.5 = 0.8, while 150 clamps to 100 and gives 0.5.
            float f = (float) (100 - Math.max(Math.min(i, 100), 0)) / 200.0F + 0.5F;
            Projection.updateBrightness(f);
            ((TextureLoader) Projection.renderer.scene).applyBrightness(f);
            if (Point2.renderTable != null) {
                // With a render table present and a non-matching argument, the method returns
                // here, so the refresh and the preference update below are skipped.
                if (i_15_ != 1541825141) {
                    return;
                }
                Point2.renderTable.reset(-1417462696);
            }
            ByteOutput.refresh((byte) -12);
            LoginSession.preferences.adjustBrightness(f);

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hx.nd(" + ')');
        }
    }

    ClientHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Sends settings information through the specified packet.
     *
     * @param packet The packet to load settings data into.
     * @param code   Unused.
     */
    static void sendSettingsPackets(OutboundPacket packet, int code) {
        try {
            // The seven writes fix the packet layout as int, short, byte, byte, short,
            // little-endian short, int; changing their order or widths changes the bytes sent.
            packet.buffer.writeInt(SettingState.firstSetting.value * -383538745, -570392689);
            packet.buffer.writeShort(-383538745 * HealthBarDefinition.activeSetting.value, (byte) 57);
            packet.buffer.writeByte(SettingState.thirdSetting.value * -383538745, (byte) 53);
            packet.buffer.writeByte(CameraSpeed.speedSetting.value * -383538745, (byte) 60);
            packet.buffer.writeShort(MusicLoader.musicSetting.value * -383538745, (byte) 79);
            packet.buffer.writeShortLE(SettingState.sixthSetting.value * -383538745, (byte) -66);
            packet.buffer.writeInt(-383538745 * SettingState.currentSetting.value, 1152718246);

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hx.io(" + ')');
        }
    }

    static final void addMenuOption(String option, String subject, int opcode, int identifier, int x, int y, int variableID, boolean shiftClick, int tooltip, byte code) {
        try {
            // While the menu is open no option is added; only the code check can throw here.
            if (client.menuOpen) {
                if (code <= 32) {
                    throw new IllegalStateException();
                }

            } else if (1214762271 * client.menuOptionsCount < 500) {
                if (code <= 32) {
                    return;
                }
                // Every argument goes into the same slot of its parallel array, indexed by the
                // current count before it is advanced.
                client.names[1214762271 * client.menuOptionsCount] = option;
                client.descriptions[client.menuOptionsCount * 1214762271] = subject;
                client.keys[client.menuOptionsCount * 1214762271] = opcode;
                client.ids[1214762271 * client.menuOptionsCount] = identifier;
                client.groups[client.menuOptionsCount * 1214762271] = x;
                client.widths[client.menuOptionsCount * 1214762271] = y;
                client.heights[1214762271 * client.menuOptionsCount] = variableID;
                client.extraValues[client.menuOptionsCount * 1214762271] = tooltip;
                client.flags[1214762271 * client.menuOptionsCount] = shiftClick;
                // The count is advanced only after all arrays are filled, then listeners are
                // notified of the change.
                client.menuOptionsCount += 1030713055;
                client.onMenuOptionsChanged(-1);
            }

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hx.md(" + ')');
        }
    }

    public static void resetInterface(byte code) {
        try {
            // The code argument is not read; the only effect is emptying FloorUnderlay's cache.
            FloorUnderlay.cache.clear();

        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hx.aa(" + ')');
        }
    }
}
