/*
 * Holds one decoded record made of a key, a signed type byte, an unsigned short count and a
 * string, and copies it onto the ActionEntry found under keyId in a FrameContext. load and
 * readState read the same layout, skipping one unsigned byte before the string. onEnter, apply,
 * onTick and onExit each perform the same copy, building a new Username from text every time. The
 * static helpers return the login name, masked when it is hidden, and pop a value of a given type
 * off the script stacks.
 */
package unnamed;

public class StringEntry extends ActorComponent {

	int keyId = -1893897993;
	byte valueType;
	int valueX;
	String text;
	final ActorSequence sequence;
	public static final String EMPTY="";
	static final int LIMIT=25;
	static final int OFFSET=56;
	static final int SALT=1076101504;

	@Override
	void load(Buffer buffer, int check) {
		try {
			this.keyId = buffer.readUnsignedShort(-884783518) * 1893897993;
			this.valueType = buffer.readByte(17988981);
			this.valueX = buffer.readUnsignedShort(992051556) * 1256651197;
			// The byte is read only to skip it; removing this read would make the string start one
			// byte early.
			buffer.readUnsignedByte(-21980658);
			this.text = buffer.readString((byte)-1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ff.ak(" + ')');
		}
	}

	@Override
	void onEnter(FrameContext ground) {
		// keyId is unscaled before the lookup, and count is written in the target's own scaled
		// form.
		ActionEntry k=(ActionEntry)ground.actions.get(keyId*-1128650951);
		k.flag=valueType;
		k.count=-1328019341*valueX;
		k.username=new Username(text);
	}

	@Override
	void apply(FrameContext ground, int check) {
		try {
			ActionEntry k=(ActionEntry)ground.actions.get(keyId*-1128650951);
			k.flag=valueType;
			k.count=-1328019341*valueX;
			k.username=new Username(text);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ff.al(" + ')');
		}
	}

	@Override
	void readState(Buffer buffer) {
		this.keyId = buffer.readUnsignedShort(-76718979) * 1893897993;
		this.valueType = buffer.readByte(17988981);
		this.valueX = buffer.readUnsignedShort(2082002828) * 1256651197;
		buffer.readUnsignedByte(29426322);
		this.text = buffer.readString((byte)-1);
	}

	static String getDisplayText(int check) {
		try {
			String password;
			if (LoginSession.preferences.isUsernameHidden(-1952261768)) {
				// Masks with one '*' per character, so a 5-character name shows as "*****".
				password = TextUtil.repeat('*', LoginScreen.username.length(), 239143719);
			} else {
				password = LoginScreen.username;
			}

			return password;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ff.az(" + ')');
		}
	}

	@Override
	void onTick(FrameContext ground) {
		ActionEntry k=(ActionEntry)ground.actions.get(keyId*-1128650951);
		k.flag=valueType;
		k.count=-1328019341*valueX;
		k.username=new Username(text);
	}

	StringEntry(ActorSequence p) {
		super();
		this.sequence = p;
	}

	@Override
	void onExit(FrameContext ground) {
		ActionEntry k=(ActionEntry)ground.actions.get(keyId*-1128650951);
		k.flag=valueType;
		k.count=-1328019341*valueX;
		k.username=new Username(text);
	}


	/**
	 * A null type always throws IllegalStateException, with a message unless check is at least
	 * 251829697. typeId 0 pops a string, 2 pops a boxed int, and any other value throws.
	 */
	static Object popValue(LoadType v, int check) {
		try {
			if(v==null) {
				if (check >= 251829697) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("popValueOfType() failure - null baseVarType");
			}else{
			switch (v.typeId * -147741281) {
				case 0:
					// The scaled pointer is decremented before indexing, so the pop reads the slot
					// at the new size. Popping an empty stack gives a negative index and throws.
					return ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
				case 2:
					return ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				default:
					throw new IllegalStateException("popValueOfType() failure - unsupported type");
			}
		}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ff.cp(" + ')');
		}
	}
}
