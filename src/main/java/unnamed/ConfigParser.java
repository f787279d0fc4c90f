/*
 * load and build must be called in that order: load replaces any message not yet built, and build
 * clears parsed, so a second build returns null. DEFAULT is shared, so two loads before a build
 * lose the first message.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Builds a message from a version 2 config: load parses the JSON into a new PopupMessage, build
 * hands it over once (null when the parse failed or nothing was loaded). DEFAULT is the shared one.
 */
public class ConfigParser {

	static final ConfigParser DEFAULT = new ConfigParser();

	PopupMessage parsed;

	void load(JSONObject json, int version, ClientSession session, int guard) {
		PopupMessage message = new PopupMessage();
		this.parsed = message.parseMessage(json, version, session, (byte) 16) ? message : null;
	}

	PopupMessage build(String cachePath, int guard) {
		PopupMessage message = this.parsed;
		this.parsed = null;
		return message;
	}
}
