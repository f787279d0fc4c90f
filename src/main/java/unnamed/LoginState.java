/*
 * Holds shared statics for the orbit camera's pitch and the loaded regions' group ids.
 * drawActorOverlay projects an actor's chat point and appends the chat to the client's parallel
 * overhead text arrays. It reads the projected point from client.textDrawX and textDrawY right
 * after drawAt, and it bumps overheadTextCount only after every slot of that entry is filled.
 */
package unnamed;

/**
 * The orbit camera's pitch (stored encoded, 981078451 * loginStage), the group ids of the
 * location files of the loaded map squares (-1 for none), and the overlay of an actor drawn in
 * the scene.
 */
public class LoginState {
	/**
	 * How high above the ground an actor's chat stands, over the actors' models.
	 */
	static final int CHAT_HEIGHT = 200;
	static int loginStage;
	static int[] regionIds;

	LoginState() throws Throwable {
		throw new Error();
	}

	/**
	 * Queues the actor's overhead chat, while it is up, for drawing over the viewport
	 * (client.overheadTexts and its parallel arrays): its position above the actor, the size of
	 * the text, its colour and effect, the cycles it has left and its colour pattern.
	 */
	static void drawActorOverlay(Scene scene, Actor2 actor, int slot, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int guard) {
		// Actors without chat text, or whose chat timer has run out, add nothing.
		if (null == actor || null == actor.chatText || actor.chatTimer * -1201567313 <= 0) {
			return;
		}

		int count = client.overheadTextCount * 481094299;
		// Once the arrays are full, further chats are dropped for this frame.
		if (count >= client.overheadTexts.length) {
			return;
		}

		ArrayUtil.drawAt(scene, actor.worldX * 1664267167, actor.worldY * -2114612425, CHAT_HEIGHT, (byte) 0);
		int x = client.textDrawX * 1207558497;
		int y = client.textDrawY * 213058995;
		// Points off the viewport are dropped; a point exactly on the width or height still
		// counts.
		if (x < 0 || x > viewportWidth || y < 0 || y > viewportHeight) {
			return;
		}

		client.overheadTexts[count] = actor.chatText;
		client.overheadTextX[count] = x;
		client.overheadTextY[count] = y;
		// Half the width is stored so the text can be centred on x.
		client.overheadTextHalfWidth[count] = FontRenderer.instance.stringWidth(actor.chatText) / 2;
		client.overheadTextHeight[count] = FontRenderer.instance.ascent;
		client.overheadTextColor[count] = actor.chatColour * 844931771;
		client.overheadTextEffect[count] = actor.chatEffect * -1201696001;
		client.overheadTextCycle[count] = actor.chatTimer * -1201567313;
		client.overheadTextGradients[count] = actor.chatPattern;
		// The count is stored back encoded, which also points the next entry at the following
		// slot.
		client.overheadTextCount = (count + 1) * -1659114605;
	}
}
