/*
 * Stores one chat message's fields and answers questions about its sender. getSender builds the
 * Username from name once, isAlt caches the friend-list answer in friendState until refresh clears
 * it, and isHidden asks the ignore list afresh on every call. Ids come from ScriptStore.loadCount
 * in the order messages are made.
 */
package unnamed;

/**
 * A chat message: its type, sender, text and prefix, the id it is kept under in ScriptStore and
 * the cycle it arrived in. ScriptStore's queue links the messages in arrival order.
 */
public class CacheEntry extends BaseDefinition {
	static MouseRecorder mouseRecorder;
	// read as 1451705427 * index; the message id
	int index;
	// read as 1276487465 * parentId; the message type
	int parentId;
	// read as 808161507 * size; the cycle the message arrived in
	int size;
	String name;
	String desc;
	String tip;
	Username sender;
	// isAlt's answer: 0 not worked out yet, 1 a friend, 2 not
	int friendState;

	/**
	 * Takes the next message id and stamps the current cycle.
	 */
	CacheEntry(int type, String name, String text, String prefix) {
		// Post-increment: this message takes the current count, and the next message gets one
		// more.
		int id = ScriptStore.loadCount++;
		this.index = id * -224157733;
		this.parentId = type * 1793320217;
		this.size = client.cycle * -1456841351 * -1195232053;
		this.name = name;
		this.desc = text;
		this.tip = prefix;
	}

	/**
	 * The sender as a Username, made once; null for a message without a sender name.
	 */
	Username getSender() {
		// A null name leaves sender null, and the check runs again on every call.
		if (this.sender == null && this.name != null) {
			this.sender = new Username(this.name);
		}

		return this.sender;
	}

	/**
	 * Whether the sender is on the friend list, asked once until refresh forgets the answer.
	 */
	boolean isAlt(int guard) {
		if (0 == this.friendState) {
			Username sender = this.getSender();
			// A message with no sender is stored as not a friend (2), so the lookup is not
			// repeated.
			this.friendState = sender != null && CompareCondition.sharedState.isFriendListed(sender, false, 0) ? 1 : 2;
		}

		return 1 == this.friendState;
	}

	/**
	 * Called when the friend or ignore list changes (ScriptFlags.flushCallbacks): forgets whether
	 * the sender is a friend.
	 */
	void refresh(int guard) {
		this.friendState = 0;
	}

	/**
	 * Whether the sender is on the ignore list.
	 */
	boolean isHidden(int guard) {
		Username sender = this.getSender();
		// Not cached, so an ignore-list change takes effect at once; the guard is not read.
		return sender != null && CompareCondition.sharedState.isOnIgnoreList(sender, (byte)2);
	}
}
