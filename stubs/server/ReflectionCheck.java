// Part of the stand-in game server: the reflection check it asks once after login, as
// PlayerSync.loadReflectionTable reads it, and the line it logs of the client's reply, as
// ReflectionCacheQueue.sendReplies writes it.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Modifier;

final class ReflectionCheck
{
	// What is asked, each the kind (0 a field's int value, 2 its modifiers, 3 what a method
	// returns, 4 its modifiers), the class and the member, then a method's parameter types and
	// its return type; the last two name a class the client lacks and a system class
	static final String[][] ASKED = {
		{"0", "unnamed.PlayerSync", "MOVE_THRESHOLD"},
		{"2", "unnamed.client", "cycle"},
		{"4", "unnamed.client", "gameCycle", "void"},
		{"3", "unnamed.GameEngine", "formatQuantity", "I", "I", "java.lang.String"},
		{"0", "unnamed.Missing", "value"},
		{"0", "java.lang.System", "out"}};
	// the arguments the method is called with, serialised
	static final Object[] ARGUMENTS = {1234567, 0};

	/**
	 * The request: the count of entries, the request's id, then each entry: its kind, class and
	 * member; a method's parameter count, parameter types and return type, and for kind 3 each
	 * argument's length and bytes.
	 */
	static byte[] request(int id) throws IOException
	{
		ByteWriter out = new ByteWriter().varInt(ASKED.length).s32(id);
		for (String[] entry : ASKED)
		{
			int kind = Integer.parseInt(entry[0]);
			out.varInt(kind).string(entry[1]).string(entry[2]);
			if (kind < 3)
			{
				continue;
			}

			out.varInt(entry.length - 4);
			for (int i = 3; i < entry.length; i++)
			{
				out.string(entry[i]);
			}

			for (int i = 0; kind == 3 && i < ARGUMENTS.length; i++)
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream object = new ObjectOutputStream(bytes))
				{
					object.writeObject(ARGUMENTS[i]);
				}

				out.s32(bytes.size()).bytes(bytes.toByteArray());
			}
		}

		return out.toByteArray();
	}

	/**
	 * The reply in a line: its id, then per entry its code when not 0, else the answer: a value,
	 * modifiers, or the method's result (0 null, 1 a long, 2 a string, 3 another object).
	 */
	static String describe(byte[] reply) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply));
		StringBuilder line = new StringBuilder("reflection check ").append(in.readInt()).append(':');
		for (String[] entry : ASKED)
		{
			line.append(' ').append(entry[1]).append('.').append(entry[2]).append(" = ");
			int code = in.readByte();
			int kind = Integer.parseInt(entry[0]);
			if (code != 0)
			{
				line.append("error ").append(code);
			}
			else if (kind == 0)
			{
				line.append(in.readInt());
			}
			else if (kind != 3)
			{
				line.append('"').append(Modifier.toString(in.readInt())).append('"');
			}
			else
			{
				int type = in.readUnsignedByte();
				line.append(type == 0 ? "null" : type == 1 ? Long.toString(in.readLong()) : type == 2 ? '"' + GameServer.string(in) + '"' : "an object");
			}

			line.append(';');
		}

		return line.toString();
	}
}
