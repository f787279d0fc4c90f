/*
 * Holds one popup message built from JSON: image sprites, text labels, a click area with an
 * endpoint and extra behaviour entries, integer and string property maps, and an id and priority.
 * parseMessage and its copy parseMessageLegacy drive the parse, choosing array or single-object
 * layouts by format version and handing each section to the image, label, behaviour and meta
 * parsers. When a section fails, only that section's state is reset and parsing goes on. The
 * parsers append to the shared lists and maps, so a reused instance keeps earlier content until
 * clearAll runs. The file also has static helpers that set a client flag, pack a colour value,
 * count bits and decode a sprite archive into static arrays of other classes.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each ItemSpriteFactory, ChatSender, MinimapRenderer and StringBehaviour built here is
 * constructed with this message as an argument.
 */
public class PopupMessage {
    public static final int LIMIT = 14;

    /**
     * Four floats; the constructor leaves them all zero, while clearAll and readFloatArray's
     * fallback use {0, 0, 1, 1]. parseBehaviour swaps in a new array rather than filling this one,
     * so a reference taken earlier keeps the old values.
     */
    float[] clickBounds;
    /**
     * Stays null until a behaviour object with an "endpoint" key is parsed; clearAll and a failed
     * behaviour section set it back to null.
     */
    String endpoint;
    String messageId;
    /**
     * MinimapRenderer entries come from integer or "true"/"false" values and StringBehaviour
     * entries from other text, all taken from the behaviour object.
     */
    ArrayList behaviours;
    ArrayList images;
    ArrayList labels;
    /**
     * Stored as the parsed number times -55402665 with int wraparound, and read back through
     * getPriority, which multiplies by a second constant, so the raw field is not the number from
     * the JSON.
     */
    int priority;
    /**
     * Keys are meta names; values are meta integers, or 1 and 0 for "true" and "false".
     */
    Map intProps;
    /**
     * Receives meta values that are neither integers nor "true"/"false". One parse puts a key into
     * only one of the two maps, but an entry left in the other map by an earlier parse stays until
     * the maps are cleared.
     */
    Map stringProps;

    static final int FORMAT_VERSION = 2;

    /**
     * A new message has empty lists and maps, priority 0, a null id and an all-zero clickBounds,
     * so until clearAll runs it differs from a cleared message, whose bounds are {0, 0, 1, 1}.
     */
    PopupMessage() {
        priority = 0;
        behaviours = new ArrayList();
        images = new ArrayList();
        labels = new ArrayList();
        endpoint = null;
        clickBounds = new float[4];
        intProps = new HashMap();
        stringProps = new HashMap();
    }

    /**
     * Multiplies the stored priority by -988627865 with int wraparound; getPriorityChecked and
     * getPriorityValue give the same result.
     */
    int getPriority() {
        return this.priority * -988627865;
    }

    int getPriorityChecked(byte check) {
        try {
            return priority * -988627865;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.al(" + ')');
        }
    }

    int getPriorityValue() {
        return priority * -988627865;
    }

    /**
     * messageId is set only by a version-2 parse, and clearAll does not reset it, so it can hold
     * the id of an earlier message.
     */
    String getId() {
        return this.messageId;
    }

    String getIdChecked(int check) {
        try {
            return messageId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.ak(" + ')');
        }
    }

    String getIdAlt() {
        return this.messageId;
    }

    /**
     * Puts every section parsed from JSON back to its default: endpoint null, bounds {0, 0, 1, 1],
     * and empty lists and maps. messageId and priority are left as they are. clearAllFields and
     * resetAll do the same steps.
     */
    void clearAll(int check) {
        try {
            endpoint = null;
            // Writes into whichever array clickBounds currently points to, which after a behaviour
            // parse is the one readFloatArray returned.
            clickBounds[0] = 0.0F;
            clickBounds[1] = 0.0F;
            clickBounds[2] = 1.0F;
            clickBounds[3] = 1.0F;
            behaviours.clear();
            images.clear();
            labels.clear();
            intProps.clear();
            stringProps.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.aj(" + ')');
        }
    }

    void clearAllFields() {
        this.endpoint = null;
        this.clickBounds[0] = 0.0F;
        this.clickBounds[1] = 0.0F;
        this.clickBounds[2] = 1.0F;
        this.clickBounds[3] = 1.0F;
        this.behaviours.clear();
        this.images.clear();
        this.labels.clear();
        this.intProps.clear();
        this.stringProps.clear();
    }

    void resetAll() {
        this.endpoint = null;
        this.clickBounds[0] = 0.0F;
        this.clickBounds[1] = 0.0F;
        this.clickBounds[2] = 1.0F;
        this.clickBounds[3] = 1.0F;
        this.behaviours.clear();
        this.images.clear();
        this.labels.clear();
        this.intProps.clear();
        this.stringProps.clear();
    }

    /**
     * Follows the same steps as parseMessage without its check argument. The check values it
     * passes to the section parsers match none of the values those parsers test for. It returns
     * false only when version is below 2 and "message" is missing or is not an object.
     */
    boolean parseMessageLegacy(JSONObject json, int version, ClientSession session) {
        JSONObject message = json;
        // older formats wrap the content in "message" and carry image and label arrays
        if (version < 2) {
            try {
                // From here on every section is read from the nested object; for version 2 and
                // above the top-level object itself is the message.
                message = json.getJSONObject("message");
            } catch (Exception e) {
                // Nothing can be read without "message", so the whole message is reset, not just
                // one section.
                clearAll(2057375033);
                return false;
            }

            try {
                // If any element fails, for example an image without "src", the exception ends the
                // loop and the catch below empties the whole list, dropping images from earlier
                // elements and from earlier parses too.
                parseImageArray(message.getJSONArray("images"), session, -984453014);
            } catch (Exception e) {
                images.clear();
            }

            try {
                parseLabels(message.getJSONArray("labels"), -132535045);
            } catch (Exception e) {
                labels.clear();
            }
        } else {
            try {
                // Every version from 2 up uses a single "image" object; if it is absent, images
                // ends up empty.
                parseImage(message.getJSONObject("image"), session, -1904279172);
            } catch (Exception e) {
                images.clear();
            }

            try {
                // parseLabelObject reads with optString and optInt, so missing fields get
                // defaults; only a missing or non-object "label" empties the list.
                parseLabelObject(message.getJSONObject("label"), (byte) -20);
            } catch (Exception e) {
                labels.clear();
            }
        }

        try {
            // getJSONObject throws when "behaviour" is absent, so parseBehaviour never gets null
            // here. A failure resets only the click state and behaviours; the property maps stay
            // as they are.
            parseBehaviour(message.getJSONObject("behaviour"), 524344139);
        } catch (Exception e) {
            endpoint = null;
            clickBounds[0] = 0.0F;
            clickBounds[1] = 0.0F;
            clickBounds[2] = 1.0F;
            clickBounds[3] = 1.0F;
            behaviours.clear();
        }

        try {
            // Meta is optional: if it is absent the maps are left as they were, while a failure
            // inside parseMeta clears both maps.
            if (message.optJSONObject("meta") != null) {
                parseMeta(message.getJSONObject("meta"), -367630776);
            }
        } catch (Exception e) {
            intProps.clear();
            stringProps.clear();
        }

        // Only version 2 exactly reads id and priority; higher versions use the single-object
        // layout but keep any id and priority from before.
        if (2 == version) {
            try {
                // The id is assigned before the priority is parsed, so a missing or non-numeric
                // "priority" leaves the new id with the old priority, while a missing "id" changes
                // neither. Example: "priority": "7" stores 7 * -55402665 = -387818655.
                messageId = message.getString("id");
                priority = Integer.parseInt(message.getString("priority")) * -55402665;
            } catch (Exception e) {
                ;
            }
        }

        // Section failures are absorbed above, so this path always returns true.
        return true;
    }

    /**
     * A missing key, or one that does not hold an array, falls back to {0, 0, 1, 1}; within an
     * array, missing or non-numeric elements take the same per-slot defaults and any extra
     * elements are ignored. Example: [0.25, 0.5] gives {0.25, 0.5, 1, 1}.
     */
    static float[] readFloatArray(JSONObject json, String key) throws JSONException {
        float[] values = new float[4];

        try {
            JSONArray array = json.getJSONArray(key);
            values[0] = (float) array.optDouble(0, 0.0D);
            values[1] = (float) array.optDouble(1, 0.0D);
            values[2] = (float) array.optDouble(2, 1.0D);
            values[3] = (float) array.optDouble(3, 1.0D);
        } catch (JSONException e) {
            values[0] = 0.0F;
            values[1] = 0.0F;
            values[2] = 1.0F;
            values[3] = 1.0F;
        }

        return values;
    }

    /**
     * Writes the static clientFlag field on the client class.
     */
    static void setClientFlag(boolean value, int check) {
        try {
            client.clientFlag = value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.nq(" + ')');
        }
    }

    /**
     * Same flow as parseMessageLegacy, guarded by check, which must be 16 wherever it is tested.
     * On the version-below-2 path a different value throws IllegalStateException before anything
     * is read, and the outer catch wraps it. Version-3 input without meta never tests check.
     */
    boolean parseMessage(JSONObject json, int version, ClientSession session, byte check) {
        try {
            JSONObject message = json;
            if (version < 2) {
                if (check != 16) {
                    throw new IllegalStateException();
                }

                try {
                    message = json.getJSONObject("message");
                } catch (Exception e) {
                    clearAll(2057375033);
                    return false;
                }

                try {
                    parseImageArray(message.getJSONArray("images"), session, 1134747047);
                } catch (Exception e) {
                    images.clear();
                }

                try {
                    parseLabels(message.getJSONArray("labels"), -910637523);
                } catch (Exception e) {
                    labels.clear();
                }
            } else {
                try {
                    parseImage(message.getJSONObject("image"), session, -1685090311);
                } catch (Exception e) {
                    images.clear();
                }

                try {
                    parseLabelObject(message.getJSONObject("label"), (byte) -59);
                } catch (Exception e) {
                    labels.clear();
                }
            }

            try {
                parseBehaviour(message.getJSONObject("behaviour"), -1924064917);
            } catch (Exception e) {
                endpoint = null;
                clickBounds[0] = 0.0F;
                clickBounds[1] = 0.0F;
                clickBounds[2] = 1.0F;
                clickBounds[3] = 1.0F;
                behaviours.clear();
            }

            try {
                if (message.optJSONObject("meta") != null) {
                    // This throw sits inside the meta try block, so a check other than 16 is
                    // caught there: both property maps are cleared and parsing goes on.
                    if (check != 16) {
                        throw new IllegalStateException();
                    }

                    parseMeta(message.getJSONObject("meta"), 86525450);
                }
            } catch (Exception e) {
                intProps.clear();
                stringProps.clear();
            }

            if (2 == version) {
                // A check other than 16 throws here, after images, labels, behaviour and meta have
                // already been applied, and the outer catch wraps the exception.
                if (check != 16) {
                    throw new IllegalStateException();
                }

                try {
                    messageId = message.getString("id");
                    priority = Integer.parseInt(message.getString("priority")) * -55402665;
                } catch (Exception e) {
                    ;
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.az(" + ')');
        }
    }

    /**
     * Does the same work as parseBehaviour without its check. The bounds are replaced first, so a
     * missing "endpoint" throws JSONException after clickBounds has already changed and before any
     * behaviour is added.
     */
    void parseActions(JSONObject behaviour) throws JSONException {
        if (null == behaviour) {
            return;
        }
        clickBounds = readFloatArray(behaviour, "clickbounds");
        endpoint = behaviour.getString("endpoint");
        // JSONObject does not promise any key order, so behaviours may be added in a different
        // order than the keys appear in the source text.
        String[] names = JSONObject.getNames(behaviour);

        for (int index = 0; index < behaviour.length(); ++index) {
            // The two structural keys are skipped so they never become behaviour entries.
            if (!names[index].equals("clickbounds") && !names[index].equals("endpoint")) {
                try {
                    // getInt accepts JSON numbers and numeric strings such as "5". Example:
                    // {"delay": 3, "modal": "true", "caption": "Ok"} adds (delay, 3), (modal, 1)
                    // and a StringBehaviour (caption, "Ok").
                    int value = behaviour.getInt(names[index]);
                    behaviours.add(new MinimapRenderer(this, names[index], value));
                } catch (Exception e) {
                    try {
                        String text = behaviour.getString(names[index]);
                        // Values that getString rejects are dropped by the inner catch without
                        // adding an entry.
                        if (text.equals("true")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 1));
                        } else if (text.equals("false")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 0));
                        } else {
                            behaviours.add(new StringBehaviour(this, names[index], text));
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }
        }

    }

    /**
     * Same body as parseActions; a change to how behaviours are parsed has to be made in each
     * copy, parseBehaviour included.
     */
    void parseActionsAlt(JSONObject behaviour) throws JSONException {
        if (null == behaviour) {
            return;
        }
        clickBounds = readFloatArray(behaviour, "clickbounds");
        endpoint = behaviour.getString("endpoint");
        String[] names = JSONObject.getNames(behaviour);

        for (int index = 0; index < behaviour.length(); ++index) {
            if (!names[index].equals("clickbounds") && !names[index].equals("endpoint")) {
                try {
                    int value = behaviour.getInt(names[index]);
                    behaviours.add(new MinimapRenderer(this, names[index], value));
                } catch (Exception e) {
                    try {
                        String text = behaviour.getString(names[index]);
                        if (text.equals("true")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 1));
                        } else if (text.equals("false")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 0));
                        } else {
                            behaviours.add(new StringBehaviour(this, names[index], text));
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }
        }

    }

    /**
     * Same body as parseActions.
     */
    void parseActionsAlt2(JSONObject behaviour) throws JSONException {
        if (null == behaviour) {
            return;
        }
        clickBounds = readFloatArray(behaviour, "clickbounds");
        endpoint = behaviour.getString("endpoint");
        String[] names = JSONObject.getNames(behaviour);

        for (int index = 0; index < behaviour.length(); ++index) {
            if (!names[index].equals("clickbounds") && !names[index].equals("endpoint")) {
                try {
                    int value = behaviour.getInt(names[index]);
                    behaviours.add(new MinimapRenderer(this, names[index], value));
                } catch (Exception e) {
                    try {
                        String text = behaviour.getString(names[index]);
                        if (text.equals("true")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 1));
                        } else if (text.equals("false")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 0));
                        } else {
                            behaviours.add(new StringBehaviour(this, names[index], text));
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }
        }

    }

    /**
     * Same body as parseActions.
     */
    void parseActionsAlt3(JSONObject behaviour) throws JSONException {
        if (null == behaviour) {
            return;
        }
        clickBounds = readFloatArray(behaviour, "clickbounds");
        endpoint = behaviour.getString("endpoint");
        String[] names = JSONObject.getNames(behaviour);

        for (int index = 0; index < behaviour.length(); ++index) {
            if (!names[index].equals("clickbounds") && !names[index].equals("endpoint")) {
                try {
                    int value = behaviour.getInt(names[index]);
                    behaviours.add(new MinimapRenderer(this, names[index], value));
                } catch (Exception e) {
                    try {
                        String text = behaviour.getString(names[index]);
                        if (text.equals("true")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 1));
                        } else if (text.equals("false")) {
                            behaviours.add(new MinimapRenderer(this, names[index], 0));
                        } else {
                            behaviours.add(new StringBehaviour(this, names[index], text));
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }
        }

    }

    /**
     * Same steps and defaults as readFloatArray.
     */
    static float[] readFloatArrayAlt(JSONObject json, String key) throws JSONException {
        float[] values = new float[4];

        try {
            JSONArray array = json.getJSONArray(key);
            values[0] = (float) array.optDouble(0, 0.0D);
            values[1] = (float) array.optDouble(1, 0.0D);
            values[2] = (float) array.optDouble(2, 1.0D);
            values[3] = (float) array.optDouble(3, 1.0D);
        } catch (JSONException e) {
            values[0] = 0.0F;
            values[1] = 0.0F;
            values[2] = 1.0F;
            values[3] = 1.0F;
        }

        return values;
    }

    /**
     * The match is exact and case-sensitive: "centre" gives 1, "bottom" or "right" gives 2, and
     * anything else, including "", "Centre" or "center", gives 0. A null argument throws
     * NullPointerException. parseAlignmentValue and parseAlignmentMode return the same values.
     */
    static int parseAlignmentKind(String alignment) {
        if (alignment.equals("centre")) {
            return 1;
        } else {
            return !alignment.equals("bottom") && !alignment.equals("right") ? 0 : 2;
        }
    }

    static int parseAlignmentValue(String alignment) {
        if (alignment.equals("centre")) {
            return 1;
        } else {
            return !alignment.equals("bottom") && !alignment.equals("right") ? 0 : 2;
        }
    }

    static int parseAlignmentMode(String alignment) {
        if (alignment.equals("centre")) {
            return 1;
        } else {
            return !alignment.equals("bottom") && !alignment.equals("right") ? 0 : 2;
        }
    }

    /**
     * Adds at most one sprite. The outer catch wraps any RuntimeException through
     * ExceptionWrapper.wrap with a tag string and throws the result.
     */
    void parseImage(JSONObject image, ClientSession session, int check) throws JSONException {
        try {
            try {
                ItemSpriteFactory sprite = new ItemSpriteFactory(this);
                // getString throws JSONException when "src" is absent and the exception
                // propagates; a src that new URL rejects throws MalformedURLException, caught
                // below, so that image is skipped without error.
                sprite.cacheHolder = session.openRequest(new URL(image.getString("src")), 1539080567);
                // A missing "placement" gives {0, 0, 1, 1] through readFloatArray's fallback.
                sprite.scaleFactors = readFloatArray(image, "placement");
                images.add(sprite);
            } catch (MalformedURLException e) {
                ;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.aa(" + ')');
        }
    }

    /**
     * Same steps as parseImage without the wrapper.
     */
    void parseSingleImage(JSONObject image, ClientSession session) throws JSONException {
        try {
            ItemSpriteFactory sprite = new ItemSpriteFactory(this);
            sprite.cacheHolder = session.openRequest(new URL(image.getString("src")), 1539080567);
            sprite.scaleFactors = readFloatArray(image, "placement");
            images.add(sprite);
        } catch (MalformedURLException e) {
            ;
        }

    }

    /**
     * A null array does nothing. A malformed URL skips only that element, while any JSONException
     * ends the loop and keeps the sprites already added. parseImages is identical.
     */
    void parseImageList(JSONArray array, ClientSession session) throws JSONException {
        if (null == array) {
            return;
        }
        for (int index = 0; index < array.length(); ++index) {
            try {
                JSONObject image = array.getJSONObject(index);
                ItemSpriteFactory sprite = new ItemSpriteFactory(this);
                sprite.cacheHolder = session.openRequest(new URL(image.getString("src")), 1539080567);
                sprite.scaleFactors = readFloatArray(image, "placement");
                images.add(sprite);
            } catch (MalformedURLException e) {
                ;
            }
        }

    }

    /**
     * Same loop as parseImageList. For a non-empty array, a check of 1588494881 throws
     * IllegalStateException before the first element, and the outer catch wraps it.
     */
    void parseImageArray(JSONArray array, ClientSession session, int check) throws JSONException {
        try {
            if (null == array) {
                return;
            }
            for (int index = 0; index < array.length(); ++index) {
                if (check == 1588494881) {
                    throw new IllegalStateException();
                }
                try {
                    JSONObject image = array.getJSONObject(index);
                    ItemSpriteFactory sprite = new ItemSpriteFactory(this);
                    sprite.cacheHolder = session.openRequest(new URL(image.getString("src")), 1539080567);
                    sprite.scaleFactors = readFloatArray(image, "placement");
                    images.add(sprite);
                } catch (MalformedURLException e) {
                    ;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.af(" + ')');
        }
    }

    void parseImages(JSONArray array, ClientSession session) throws JSONException {
        if (null == array) {
            return;
        }
        for (int index = 0; index < array.length(); ++index) {
            try {
                JSONObject image = array.getJSONObject(index);
                ItemSpriteFactory sprite = new ItemSpriteFactory(this);
                sprite.cacheHolder = session.openRequest(new URL(image.getString("src")), 1539080567);
                sprite.scaleFactors = readFloatArray(image, "placement");
                images.add(sprite);
            } catch (MalformedURLException e) {
                ;
            }
        }

    }

    /**
     * Lenient: a missing "text" gives "", missing alignments map to 0 and a missing "font" gives
     * 0. parseLabelObject, parseLabelAlt and parseLabelSimple do the same steps.
     */
    void parseLabel(JSONObject json) throws JSONException {
        ChatSender label = new ChatSender(this);
        label.label = json.optString("text");
        // The alignment kind is stored times a constant. Example: align_x "right" gives 2, stored
        // as 2 * 1035985285 = 2071970570.
        label.scale = parseAlignmentKind(json.optString("align_x")) * 1035985285;
        label.speed = parseAlignmentKind(json.optString("align_y")) * -798495877;
        // The font number is stored in offset, scaled by its own constant like the two alignment
        // values above.
        label.offset = json.optInt("font") * 2107892753;
        label.samples = readFloatArray(json, "placement");
        labels.add(label);
    }

    void parseLabelObject(JSONObject json, byte check) throws JSONException {
        try {
            ChatSender label = new ChatSender(this);
            label.label = json.optString("text");
            label.scale = parseAlignmentKind(json.optString("align_x")) * 1035985285;
            label.speed = parseAlignmentKind(json.optString("align_y")) * -798495877;
            label.offset = json.optInt("font") * 2107892753;
            label.samples = readFloatArray(json, "placement");
            labels.add(label);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.ab(" + ')');
        }
    }

    void parseLabelAlt(JSONObject json) throws JSONException {
        ChatSender label = new ChatSender(this);
        label.label = json.optString("text");
        label.scale = parseAlignmentKind(json.optString("align_x")) * 1035985285;
        label.speed = parseAlignmentKind(json.optString("align_y")) * -798495877;
        label.offset = json.optInt("font") * 2107892753;
        label.samples = readFloatArray(json, "placement");
        labels.add(label);
    }

    void parseLabelSimple(JSONObject json) throws JSONException {
        ChatSender label = new ChatSender(this);
        label.label = json.optString("text");
        label.scale = parseAlignmentKind(json.optString("align_x")) * 1035985285;
        label.speed = parseAlignmentKind(json.optString("align_y")) * -798495877;
        label.offset = json.optInt("font") * 2107892753;
        label.samples = readFloatArray(json, "placement");
        labels.add(label);
    }

    /**
     * Strict: getString and getInt throw when "text", "align_x", "align_y" or "font" is missing,
     * which ends the loop and keeps the labels already added.
     */
    void parseLabelArray(JSONArray array) throws JSONException {
        if (null == array) {
            return;
        }
        for (int index = 0; index < array.length(); ++index) {
            JSONObject json = array.getJSONObject(index);
            ChatSender label = new ChatSender(this);
            label.label = json.getString("text");
            label.scale = parseAlignmentKind(json.getString("align_x")) * 1035985285;
            label.speed = parseAlignmentKind(json.getString("align_y")) * -798495877;
            label.offset = json.getInt("font") * 2107892753;
            label.samples = readFloatArray(json, "placement");
            labels.add(label);
        }

    }

    /**
     * Same strict loop as parseLabelArray. For a non-empty array, a check of -682908170 throws
     * before the first label.
     */
    void parseLabels(JSONArray array, int check) throws JSONException {
        try {
            if (null == array) {
                return;
            }
            for (int index = 0; index < array.length(); ++index) {
                if (check == -682908170) {
                    throw new IllegalStateException();
                }
                JSONObject json = array.getJSONObject(index);
                ChatSender label = new ChatSender(this);
                label.label = json.getString("text");
                label.scale = parseAlignmentKind(json.getString("align_x")) * 1035985285;
                label.speed = parseAlignmentKind(json.getString("align_y")) * -798495877;
                label.offset = json.getInt("font") * 2107892753;
                label.samples = readFloatArray(json, "placement");
                labels.add(label);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.at(" + ')');
        }
    }

    /**
     * A check of -1311565036 throws IllegalStateException at the first test it reaches, on null
     * input or at the first key, and the outer catch wraps it. Any other value runs the same steps
     * as parseActions.
     */
    void parseBehaviour(JSONObject behaviour, int check) throws JSONException {
        try {
            if (null == behaviour) {
                if (check == -1311565036) {
                    throw new IllegalStateException();
                }
                return;
            }
            // clickBounds is replaced before "endpoint" is read, so a missing endpoint still
            // leaves the new bounds in place.
            clickBounds = readFloatArray(behaviour, "clickbounds");
            endpoint = behaviour.getString("endpoint");
            String[] names = JSONObject.getNames(behaviour);

            // every other key becomes a behaviour; "true"/"false" strings map to 1/0
            for (int index = 0; index < behaviour.length(); ++index) {
                if (check == -1311565036) {
                    throw new IllegalStateException();
                }
                if (!names[index].equals("clickbounds")) {
                    if (check == -1311565036) {
                        throw new IllegalStateException();
                    }
                    if (!names[index].equals("endpoint")) {
                        if (check == -1311565036) {
                            throw new IllegalStateException();
                        }
                        try {
                            int value = behaviour.getInt(names[index]);
                            behaviours.add(new MinimapRenderer(this, names[index], value));
                        } catch (Exception e) {
                            try {
                                String text = behaviour.getString(names[index]);
                                if (text.equals("true")) {
                                    if (check == -1311565036) {
                                        throw new IllegalStateException();
                                    }
                                    behaviours.add(new MinimapRenderer(this, names[index], 1));
                                } else if (text.equals("false")) {
                                    if (check == -1311565036) {
                                        throw new IllegalStateException();
                                    }
                                    behaviours.add(new MinimapRenderer(this, names[index], 0));
                                } else {
                                    behaviours.add(new StringBehaviour(this, names[index], text));
                                }
                            } catch (Exception ignored) {
                                ;
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.ac(" + ')');
        }
    }

    /**
     * Expects a non-null meta; parseMessage calls parseMeta only after optJSONObject has found an
     * object under "meta". Example: {"w": 5, "shown": "true", "title": "Hi"} puts w=5 and shown=1
     * into intProps and title="Hi" into stringProps.
     */
    void readProperties(JSONObject meta) throws JSONException {
        String[] names = JSONObject.getNames(meta);

        for (int index = 0; index < meta.length(); ++index) {
            try {
                // A key parsed as an integer overwrites any earlier value under the same name.
                int value = meta.getInt(names[index]);
                intProps.put(names[index], value);
            } catch (Exception e) {
                try {
                    // optString does not throw for a key that is present; a non-string value comes
                    // back as its text form, so a JSON true also ends up as 1.
                    String text = meta.optString(names[index]);
                    if (text.equals("true")) {
                        intProps.put(names[index], 1);
                    } else if (text.equals("false")) {
                        intProps.put(names[index], 0);
                    } else {
                        stringProps.put(names[index], text);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }
        }

    }

    /**
     * Same steps as readProperties.
     */
    void readPropertiesAlt(JSONObject meta) throws JSONException {
        String[] names = JSONObject.getNames(meta);

        for (int index = 0; index < meta.length(); ++index) {
            try {
                int value = meta.getInt(names[index]);
                intProps.put(names[index], value);
            } catch (Exception e) {
                try {
                    String text = meta.optString(names[index]);
                    if (text.equals("true")) {
                        intProps.put(names[index], 1);
                    } else if (text.equals("false")) {
                        intProps.put(names[index], 0);
                    } else {
                        stringProps.put(names[index], text);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }
        }

    }

    /**
     * Same loop as readProperties. With a check of 819713536 or more and a non-empty meta, it
     * throws at the top of the loop before any entry is stored.
     */
    void parseMeta(JSONObject meta, int check) throws JSONException {
        try {
            String[] names = JSONObject.getNames(meta);

            for (int index = 0; index < meta.length(); ++index) {
                if (check >= 819713536) {
                    throw new IllegalStateException();
                }
                try {
                    int value = meta.getInt(names[index]);
                    intProps.put(names[index], value);
                } catch (Exception e) {
                    try {
                        String text = meta.optString(names[index]);
                        if (text.equals("true")) {
                            if (check >= 819713536) {
                                throw new IllegalStateException();
                            }
                            intProps.put(names[index], 1);
                        } else if (text.equals("false")) {
                            if (check >= 819713536) {
                                return;
                            }
                            intProps.put(names[index], 0);
                        } else {
                            stringProps.put(names[index], text);
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.ao(" + ')');
        }
    }

    // packs hue, saturation and lightness into one value; saturation is halved for bright colours
    static int packHsl(int hue, int saturation, int lightness, int check) {
        try {
            // The halvings add up: lightness 200 passes the 179 and 192 tests and divides
            // saturation by 4, while lightness 250 divides it by 16. For lightness 179 or below,
            // check is never tested.
            if (lightness > 179) {
                if (check != -556406407) {
                    throw new IllegalStateException();
                }
                saturation /= 2;
            }
            if (lightness > 192) {
                if (check != -556406407) {
                    throw new IllegalStateException();
                }
                saturation /= 2;
            }
            if (lightness > 217) {
                saturation /= 2;
            }
            if (lightness > 243) {
                if (check != -556406407) {
                    throw new IllegalStateException();
                }
                saturation /= 2;
            }
            // The three parts are added, not masked: lightness/2 fills the low bits, saturation/32
            // starts at bit 7 and hue/4 at bit 10, so out-of-range inputs spill into the next
            // field. Example: hue 100, saturation 128, lightness 100 gives 50 + 512 + 25600 =
            // 26162.
            return lightness / 2 + ((hue / 4 << 10) + (saturation / 32 << 7));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.aj(" + ')');
        }
    }

    /**
     * Returns the number of bits up to and including the highest set bit: 0 gives 0, 5 gives 3,
     * 255 gives 8, and any negative value gives 32. Any check other than -829713781 throws,
     * whatever the value, because value >= 0 tests it first and a negative value reaches the test
     * at 256.
     */
    public static int bitLength(int value, int check) {
        try {
            int bits = 0;
            if (value >= 0) {
                if (check != -829713781) {
                    throw new IllegalStateException();
                }

                if (value >= 65536) {
                    value >>>= 16;
                    bits += 16;
                }
            } else {
                // A negative value has its top bit set; the unsigned shift leaves 32768 to 65535,
                // so the later steps always add 16 more bits.
                value >>>= 16;
                bits += 16;
            }

            if (value >= 256) {
                if (check != -829713781) {
                    throw new IllegalStateException();
                }

                value >>>= 8;
                bits += 8;
            }

            if (value >= 16) {
                if (check != -829713781) {
                    throw new IllegalStateException();
                }

                value >>>= 4;
                bits += 4;
            }

            if (value >= 4) {
                if (check != -829713781) {
                    throw new IllegalStateException();
                }

                value >>>= 2;
                bits += 2;
            }

            // After the earlier steps value is 0 to 3; this shift counts one bit and leaves 0 or
            // 1, which the return adds. Example: 3 gives bits 1 and value 1, so the result is 2.
            if (value >= 1) {
                if (check != -829713781) {
                    throw new IllegalStateException();
                }

                value >>>= 1;
                bits += 1;
            }

            return value + bits;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.at(" + ')');
        }
    }

    // the sprite header sits at the end of the data; pixels are read from the start
    static void decodeSprites(byte[] data, int check) {
        try {
            // Decoded results go into static fields of SpriteLoader, CacheIndex and UrlRequest,
            // replacing whatever an earlier call left there. With at least one sprite, a check of
            // 1451918553 throws inside the first offset loop.
            Buffer buffer = new Buffer(data);
            // The sprite count is read from the last two bytes of the data; each buffer position
            // is the byte offset times a constant.
            buffer.position = (data.length - 2) * 1515618731;
            // Stored scaled; every later use multiplies by 1658667547 to get the count back, and
            // each per-sprite array is sized that way.
            SpriteLoader.spriteCount = buffer.readShort(-810657919) * 12437523;
            SpriteLoader.offsetX = new int[SpriteLoader.spriteCount * 1658667547];
            SpriteLoader.offsetY = new int[SpriteLoader.spriteCount * 1658667547];
            SpriteLoader.widths = new int[SpriteLoader.spriteCount * 1658667547];
            SpriteLoader.heights = new int[SpriteLoader.spriteCount * 1658667547];
            CacheIndex.pixelData = new byte[SpriteLoader.spriteCount * 1658667547][];
            // The header block begins a distance from the end that grows with the sprite count.
            buffer.position = (data.length - 7 - SpriteLoader.spriteCount * 384438488) * 1515618731;
            SpriteLoader.canvasWidth = buffer.readShort(-2104950424) * -441550785;
            // The second header value goes into MenuActionSender.pendingCount, scaled like the
            // other stored counts.
            MenuActionSender.pendingCount = buffer.readShort(-456726584) * -1660732455;
            // Masking gives 0 to 255 and adding 1 gives a palette of 1 to 256 entries; a header
            // byte of 0 means a one-entry palette, so no colours are read.
            int paletteSize = (buffer.readUnsignedByte(-437477996) & 255) + 1;

            int index;
            // Each field is stored as one run over all sprites: first every x offset, then every y
            // offset, then every width and every height.
            for (index = 0; index < SpriteLoader.spriteCount * 1658667547; ++index) {
                if (check == 1451918553) {
                    throw new IllegalStateException();
                }
                SpriteLoader.offsetX[index] = buffer.readShort(1047951081);
            }

            for (index = 0; index < SpriteLoader.spriteCount * 1658667547; ++index) {
                if (check == 1451918553) {
                    return;
                }
                SpriteLoader.offsetY[index] = buffer.readShort(2015268698);
            }

            for (index = 0; index < SpriteLoader.spriteCount * 1658667547; ++index) {
                if (check == 1451918553) {
                    throw new IllegalStateException();
                }
                SpriteLoader.widths[index] = buffer.readShort(158248415);
            }

            for (index = 0; index < SpriteLoader.spriteCount * 1658667547; ++index) {
                if (check == 1451918553) {
                    throw new IllegalStateException();
                }
                SpriteLoader.heights[index] = buffer.readShort(-1694600287);
            }

            // The palette lies directly before the header block, (paletteSize - 1) * 3 bytes
            // further back.
            buffer.position = (data.length - 7 - SpriteLoader.spriteCount * 384438488 - (paletteSize - 1) * 3) * 1515618731;
            UrlRequest.sharedBuffer = new int[paletteSize];

            // palette entry 0 stays transparent; a colour of 0 is stored as 1
            for (index = 1; index < paletteSize; ++index) {
                if (check == 1451918553) {
                    return;
                }
                UrlRequest.sharedBuffer[index] = buffer.readMedium((short) -28863);
                if (0 == UrlRequest.sharedBuffer[index]) {
                    if (check == 1451918553) {
                        throw new IllegalStateException();
                    }
                    UrlRequest.sharedBuffer[index] = 1;
                }
            }

            // Pixel data starts at the beginning of the data and follows the same sprite order as
            // the header arrays.
            buffer.position = 0;

            for (index = 0; index < SpriteLoader.spriteCount * 1658667547; ++index) {
                if (check == 1451918553) {
                    throw new IllegalStateException();
                }
                int width = SpriteLoader.widths[index];
                int height = SpriteLoader.heights[index];
                int area = width * height;
                // The array holds width * height bytes; a zero width or height gives an empty
                // array, and only the encoding byte is consumed.
                byte[] pixels = new byte[area];
                CacheIndex.pixelData[index] = pixels;
                // Encoding 0 is row-major and 1 is column-major; any other value reads no pixel
                // bytes and leaves the array filled with zeros.
                int encoding = buffer.readUnsignedByte(2025359145);
                int x;
                if (0 == encoding) {
                    if (check == 1451918553) {
                        throw new IllegalStateException();
                    }
                    for (x = 0; x < area; ++x) {
                        pixels[x] = buffer.readByte(17988981);
                    }
                } else if (1 == encoding) {
                    if (check == 1451918553) {
                        return;
                    }
                    // column-major pixel order
                    for (x = 0; x < width; ++x) {
                        if (check == 1451918553) {
                            throw new IllegalStateException();
                        }
                        for (int y = 0; y < height; ++y) {
                            // Example: width 2 and height 3 put stream bytes b0 to b5 at indices
                            // 0, 2, 4, 1, 3, 5.
                            pixels[y * width + x] = buffer.readByte(17988981);
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.av(" + ')');
        }
    }
}
