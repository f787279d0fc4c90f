/*
 * Runs hand-built client scripts through the interpreter and checks what they leave in varps, in
 * the int and string stacks and in the log. The script helper builds a Script from (opcode,
 * operand) pairs and caches it under an id. The event helper wraps that id and its arguments in a
 * PendingAction, which LayoutSize.showDialog or ClientScriptEntry.runCallback then runs. A bare
 * client with a recording logger sits in NamedEntry.clientRef for the whole class, and every log
 * call lands in the shared list logged, so tests that check the log clear it first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;


class ScriptTest {

	static final List<String> logged = new ArrayList<>();
	static client saved;

	@BeforeAll
	static void host() throws Exception {
		saved = NamedEntry.clientRef;
		NamedEntry.clientRef = bareClient(logged);
	}

	/**
	 * The client, for code that reaches the host through NamedEntry.clientRef, with a logger that
	 * records into log.
	 */
	static client bareClient(List<String> log) throws Exception {
		client host = new client();
		Field loggerField = client.class.getDeclaredField("logger");
		loggerField.setAccessible(true);
		// Every Logger call arrives here. A call with arguments records the method name and its
		// last argument, or that argument's message when it is a Throwable, so an error logged
		// with an exception reads "error <message>".
		loggerField.set(host, Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class}, (proxy, method, args) -> {
			if (args != null) {
				Object last = args[args.length - 1];
				log.add(method.getName() + " " + (last instanceof Throwable ? ((Throwable) last).getMessage() : last));
			}
			// Logger's boolean queries such as isDebugEnabled always answer false; every other
			// call returns null, which void methods ignore.
			return method.getReturnType() == boolean.class ? false : null;
		}));
		return host;
	}

	@AfterAll
	static void restore() {
		NamedEntry.clientRef = saved;
	}

	/** Caches a script of (opcode, operand) pairs under id, as newScript would after decoding it. */
	static Script script(int id, int intLocals, int stringLocals, int intArgs, Object... code) {
		Script script = new Script();
		// An odd-length code array drops its last element, since count rounds down.
		int count = code.length / 2;
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int i = 0; i < count; ++i) {
			script.opcodes[i] = (Integer) code[2 * i];
			// Each instruction fills exactly one operand slot: a String leaves intOperands at 0,
			// an Integer leaves stringOperands null.
			if (code[2 * i + 1] instanceof String) {
				script.stringOperands[i] = (String) code[2 * i + 1];
			} else {
				script.intOperands[i] = (Integer) code[2 * i + 1];
			}
		}
		script.name = "s" + id;
		// The counts are multiplied by the constants these fields are kept scaled by, so they read
		// back as intLocals, stringLocals and intArgs.
		script.localIntCount = intLocals * 1170807851;
		script.localStringCount = stringLocals * 924028769;
		script.intArgCount = intArgs * -1681377871;
		script.stringArgCount = 0;
		Script.cache.put(script, id);
		return script;
	}

	static PendingAction event(Object... args) {
		PendingAction event = new PendingAction();
		// The first element is the script id and the rest are its arguments; markers such as
		// Script.EVENT_MOUSE_X take their values from the event's own fields.
		event.action = args;
		return event;
	}

	@Test
	void eventRunsScriptWithItsArgumentsACallAndRangeDispatchedMath() {
		// callee: its one int argument times 3, left on the stack for the caller
		script(61002, 1, 0, 1, 33, 0, 0, 3, 4002, 0, 21, 0);
		// The caller adds its int locals 4 and 6 into 10, calls 61002 to get 30, and stores that
		// in varp 4001. It then joins "op ", "Take" and "!" into "op Take!" and returns.
		script(61001, 2, 2, 0,
				33, 0, 33, 1, 4000, 0, 40, 61002, 2, 4001,
				35, 0, 35, 1, 3, "!", 37, 3, 21, 0);
		// Arguments fill locals by type and in order: 4 and the mouse x go to int locals 0 and 1,
		// "op " and the op name go to string locals 0 and 1.
		PendingAction event = event(61001, 4, Script.EVENT_MOUSE_X, "op ", Script.EVENT_OP_NAME);
		// posX is kept scaled, so this product reads back as a mouse x of 6.
		event.posX = 6 * 1383323071;
		event.opName = "Take";
		logged.clear();

		LayoutSize.showDialog(event, 0);

		assertEquals(30, VarpStore.varpData[4001]);
		// One string, the joined result, is left on the string stack, and the int stack is empty
		// because the store consumed the 30.
		assertEquals(1, ScriptAttribute.stackPointer * 755505003);
		assertEquals("op Take!", ScriptVars.stringStack[0]);
		assertEquals(0, StackPointer.intStackSize);
		assertNull(client.currentScript);
		assertEquals(List.of(), logged);
	}

	@Test
	void branchesCompareInPushOrder() {
		int[] branches = {7, 8, 9, 10, 31, 32};
		List<Object> code = new ArrayList<>();
		for (int i = 0; i < branches.length; ++i) {
			// varp 4010 + i = 1 when the branch is taken
			code.addAll(List.of(33, 0, 33, 1, branches[i], 2, 0, 0, 6, 1, 0, 1, 2, 4010 + i));
		}
		code.addAll(List.of(21, 0));
		script(61003, 2, 0, 0, code.toArray());

		// Each case is {first, second, six expected varps}. Reading the rows with the first value
		// pushed first: 7 is not equal, 8 equal, 9 less, 10 greater, 31 less or equal, 32 greater
		// or equal. For example, 3 vs 5 takes 7, 9 and 31.
		int[][] cases = {{3, 5, 1, 0, 1, 0, 1, 0}, {5, 5, 0, 1, 0, 0, 1, 1}, {5, 3, 1, 0, 0, 1, 0, 1}};
		for (int[] c : cases) {
			LayoutSize.showDialog(event(61003, c[0], c[1]), 0);
			int[] taken = new int[6];
			System.arraycopy(VarpStore.varpData, 4010, taken, 0, 6);
			assertArrayEquals(Arrays.copyOfRange(c, 2, 8), taken, c[0] + " vs " + c[1]);
		}
	}

	@Test
	void decodedScriptSwitchesOnItsTable() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("sw\0");
		// 33 0; 60 0 (switch); 3 "none"; 21; 3 "seven"; 21
		out.writeShort(33);
		// As written here, 33 and 60 carry int operands, 3 a NUL-terminated string and 21 a short;
		// 60's operand 0 names switch table 0.
		out.writeInt(0);
		out.writeShort(60);
		out.writeInt(0);
		out.writeShort(3);
		out.writeBytes("none\0");
		out.writeShort(21);
		out.writeShort(0);
		out.writeShort(3);
		out.writeBytes("seven\0");
		out.writeShort(21);
		out.writeShort(0);
		// 6 instructions, 1 int local, no string locals or arguments
		out.writeInt(6);
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		// one switch table: key 7 jumps 2 ahead; then the length of the table section
		out.writeShort(1);
		out.writeShort(1);
		out.writeInt(7);
		out.writeInt(2);
		out.writeShort(2 + 2 + 8);

		Script script = Script.readScript(bytes.toByteArray());
		assertEquals("sw", script.name);
		assertArrayEquals(new int[] {33, 60, 3, 21, 3, 21}, script.opcodes);
		assertEquals("seven", script.stringOperands[4]);
		Script.cache.put(script, 61004);

		// With 7, the table sends the switch at index 1 to index 4, which pushes "seven". With 8,
		// no key matches, so execution falls through to index 2 and pushes "none".
		LayoutSize.showDialog(event(61004, 7), 0);
		assertEquals("seven", ScriptVars.stringStack[0]);
		LayoutSize.showDialog(event(61004, 8), 0);
		assertEquals("none", ScriptVars.stringStack[0]);
	}

	@Test
	void runawayScriptsEndWithAReportedError() {
		logged.clear();
		// counts its turns in varp 4020, forever
		script(61005, 0, 0, 0, 1, 4020, 0, 1, 4000, 0, 2, 4020, 6, -5);
		// Each turn adds 1 to varp 4020 in five instructions. The limit of 23 allows four full
		// turns (20 instructions) plus three more, so the run stops before the fifth store and the
		// varp ends at 4.
		VarpStore.varpData[4020] = 0;
		ClientScriptEntry.runCallback(event(61005), 23, 10, (byte) -79);
		assertEquals(4, VarpStore.varpData[4020]);

		// calls itself until the frames run out
		script(61006, 0, 0, 0, 1, 4021, 0, 1, 4000, 0, 2, 4021, 40, 61006);
		// Each frame adds 1 before calling itself again, so the first run plus MAX_SIZE nested
		// calls give MAX_SIZE + 1 increments before a call finds no frame left.
		VarpStore.varpData[4021] = 0;
		LayoutSize.showDialog(event(61006), 0);
		assertEquals(ScriptFrameImpl.MAX_SIZE + 1, VarpStore.varpData[4021]);

		// an opcode no handler knows stops the run before the next instruction
		script(61007, 0, 0, 0, 0, 9, 9000, 0, 2, 4022, 21, 0);
		// The 9 pushed before opcode 9000 is never stored, so varp 4022 keeps its 0.
		VarpStore.varpData[4022] = 0;
		LayoutSize.showDialog(event(61007), 0);
		assertEquals(0, VarpStore.varpData[4022]);
		// The warning and the instruction-limit error come from the runCallback run, then one
		// error for each later script.
		assertEquals(List.of("warn 10", "error more than 23 instructions", "error more than 73 frames", "error opcode 9000"), logged);
		assertNull(client.currentScript);
	}
}
