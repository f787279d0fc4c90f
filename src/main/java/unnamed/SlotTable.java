/*
 * Reads values from slots looked up by integer id, with subclasses supplying the lookups. A value
 * read returns a slot's value only when the slot is present and set. Two decoders read an id from
 * a buffer, then a value whose type comes from that slot's definition. A static helper marks root
 * widgets whose bounds overlap a rectangle.
 */
package unnamed;

public abstract class SlotTable extends NodeBase implements ValueSource {

	protected SlotTable(Context context, EventSink sink, int slot) {
		super(context, sink, slot);
	}

	/**
	 * length, capacity, size and count all return the same decoded slot field.
	 */
	public int length() {
		return -1883349725 * this.slot;
	}

	public int capacity() {
		return -1883349725 * this.slot;
	}

	public int size(int dummy) {
      try {
         return -1883349725 * this.slot;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sa.al(" + ')');
      }
   }
   public int count() {
		return -1883349725 * this.slot;
	}

	@Override
	public Object getValue(int id) {
		// Null either when no slot matches the id or when the slot exists but isSet reports false.
		Slot slotEntry = this.findSlot(id, (byte) -12);
		return slotEntry != null && slotEntry.isSet((short) 155) ? slotEntry.getValue(-725269642) : null;
	}

	@Override
	public Object fetchValue(int id) {
		Slot slotEntry = this.findSlot(id, (byte) 33);
		return slotEntry != null && slotEntry.isSet((short) 155) ? slotEntry.getValue(-66210670) : null;
	}

	@Override
	public Object readValue(int id) {
		Slot slotEntry = this.findSlot(id, (byte) 61);
		return slotEntry != null && slotEntry.isSet((short) 155) ? slotEntry.getValue(-1422468244) : null;
	}

	@Override
	public Object getValueChecked(int id, byte check) {
      try {
         Slot slotEntry = this.findSlot(id, (byte)11);
         if(null != slotEntry) {
            if(check != 2) {
               throw new IllegalStateException();
            }

            if(slotEntry.isSet((short)155)) {
               return slotEntry.getValue(-1730136676);
            }

            if(check != 2) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sa.aj(" + ')');
      }
		return null;
	}

	protected abstract Slot findSlot(int id, byte check);

	protected abstract Slot lookupSlot(int id);

	protected abstract Slot findSlotValue(int id);

   /**
    * Reads a two-byte unsigned id, then a value whose format follows the slot's valueClass. A
    * check other than -1249756219 throws once a type branch is taken. With no slot for the id,
    * reading its definition fails and the catch wraps that failure.
    */
   public IntObjectKey readTypedValue(Buffer buffer, int check) {
      try {
         int id = buffer.readUnsignedShort(665928116);
         Slot slotEntry = this.findSlot(id, (byte)89);
         IntObjectKey result = new IntObjectKey(id);
         Class type = slotEntry.definition.valueClass;
         if(type == Integer.class) {
            if(check != -1249756219) {
               throw new IllegalStateException();
            }

            result.value = Integer.valueOf(buffer.readInt((byte)74));
         } else if(Long.class == type) {
            if(check != -1249756219) {
               throw new IllegalStateException();
            }

            result.value = Long.valueOf(buffer.readLong(2052494135));
         } else if(type == String.class) {
            if(check != -1249756219) {
               throw new IllegalStateException();
            }

            result.value = buffer.readString(994665441);
         } else {
            // Any other type must be Streamable with a no-argument constructor; the new instance
            // reads its own data from the buffer.
            if(!Streamable.class.isAssignableFrom(type)) {
               throw new IllegalStateException();
            }

            if(check != -1249756219) {
               throw new IllegalStateException();
            }

            try {
               Streamable streamable = (Streamable)type.newInstance();
               streamable.read(buffer, 855741563);
               result.value = streamable;
            } catch (InstantiationException e) {
               ;
            } catch (IllegalAccessException e) {
               ;
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sa.az(" + ')');
      }
   }
   /**
    * Same decoding as readTypedValue with no check argument and no wrapping, so a missing slot
    * lets the failure propagate as is.
    */
   public IntObjectKey decodeValue(Buffer buffer) {
		int id = buffer.readUnsignedShort(1086262583);
		Slot slotEntry = this.findSlot(id, (byte) 16);
		IntObjectKey result = new IntObjectKey(id);
		Class type = slotEntry.definition.valueClass;
		if (type == Integer.class) {
			result.value = Integer.valueOf(buffer.readInt((byte) 113));
		} else if (Long.class == type) {
			result.value = Long.valueOf(buffer.readLong(-1275408439));
		} else if (type == String.class) {
			result.value = buffer.readString(204644960);
		} else {
			if (!Streamable.class.isAssignableFrom(type)) {
				throw new IllegalStateException();
			}

			try {
				Streamable streamable = (Streamable) type.newInstance();
				streamable.read(buffer, -147758346);
				result.value = streamable;
			} catch (InstantiationException e) {
				;
			} catch (IllegalAccessException e) {
				;
			}
		}

		return result;
	}

   // Flags every region that intersects the given rectangle.
   static final void flagOverlapping(int x, int y, int width, int height, int mode) {
      // A widget is flagged only when all four strict edge tests pass, so rectangles that merely
      // touch are not flagged. Example: a widget at x 10 with width 20 reaches 30, and a rectangle
      // starting at x 30 fails 30 > 30.
      try {
         for(int index = 0; index < -1213585137 * client.rootWidgetCount; ++index) {
            if(client.rootWidgetWidths[index] + client.rootWidgetXs[index] > x) {
               // A mode at or above -473293717 returns or throws at the first widget that passes
               // an edge test, before anything is flagged.
               if(mode >= -473293717) {
                  return;
               }

               if(client.rootWidgetXs[index] < x + width) {
                  if(mode >= -473293717) {
                     return;
                  }

                  if(client.rootWidgetYs[index] + client.rootWidgetHeights[index] > y) {
                     if(mode >= -473293717) {
                        throw new IllegalStateException();
                     }

                     if(client.rootWidgetYs[index] < y + height) {
                        if(mode >= -473293717) {
                           throw new IllegalStateException();
                        }

                        client.rootWidgetDirty[index] = true;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sa.lx(" + ')');
      }
   }
}
