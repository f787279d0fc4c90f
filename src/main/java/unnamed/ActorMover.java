/*
 * Holds an int value and an enabled flag for its owning UpdateGroup, and moves them through the
 * DataCodec hooks as a four-byte int followed by one flag byte. The three read hooks decode that
 * layout and the three write hooks emit it with one writeEntry call, so reading and writing stay
 * symmetric. Static helpers sit alongside: one draws an actor's entity, one releases resource
 * requests from UnitSelection.activeEntities over two ticks, and one pushes a widget's resolved
 * size to related widgets.
 */
package unnamed;

public class ActorMover extends DataCodec {
   static final float scale = 0.5F;
   int value;
   /**
    * Set once by the constructor; none of the shown methods read it.
    */
   final UpdateGroup owner;
   public static final byte mode = -1;
   static final String channelName = "beta";
   /**
    * True only when the flag byte read after the int equals exactly 1.
    */
   boolean enabled;
   static int[] slotIndexes;

   /**
    * Looks up the actor's entity in GameContext.actorStore and draws nothing when there is none.
    * Below minimap state 3 the sprite is drawn rotated by the camera yaw; at 3 or above only a
    * mask is drawn from the entity's row widths and starts.
    */
   static final void drawSprite(Actor3 actor, int x, int y, int depth, int guard) {
      try {
         Entity entity = actor.getEntity(GameContext.actorStore, false, -452881193);
         if (entity == null) {
            if(-1592734627 != guard){
               throw new IllegalStateException();
            }
         }else{
            if (client.minimapState * 1240587083 < 3) {
               if(-1592734627 != guard){
                  throw new IllegalStateException();
               }

               Graphics.spriteB.drawTransformed(x, y, entity.width * -771143131, 1324622685 * entity.height, 25, 25, client.cameraYaw * 171319421, 256, entity.widths, entity.starts);
            }else {
               Drawing.drawMask(x, y, 0, entity.widths, entity.starts);
            }
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ExceptionWrapper.wrap with a short tag for this
         // method, as the other wrapped methods here do.
         throw ExceptionWrapper.wrap(e, "fl." + "oq(" + ')');
      }
   }

   @Override
   void readWithMode(Buffer buffer, int guard) {
      try {
         this.value = buffer.readInt(-1505165617) * 711467385;
         boolean flag;
         // Any flag byte other than 1, for example 0 or 2, leaves enabled false.
         if (buffer.readUnsignedByte(1352261328) == 1) {
            if(guard <= 1549568483){
               throw new IllegalStateException();
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fl." + "ak(" + ')');
      }
   }

   @Override
   void writeWithMode(ByteOutput output, byte guard) {
      try {
         // Emits value and enabled as one entry, the layout the read hooks expect.
         output.writeEntry(-1967818551 * this.value, this.enabled, (byte)0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fl." + "al(" + ')');
      }
   }

   @Override
   void readHeader(Buffer buffer) {
      this.value = buffer.readInt(78270565) * 711467385;
      this.enabled = buffer.readUnsignedByte(2136886423) == 1;
   }

   @Override
   void readBody(Buffer buffer) {
         this.value = buffer.readInt(614779011) * 711467385;
         this.enabled = buffer.readUnsignedByte(1896140520) == 1;
   }

   @Override
   void writeBody(ByteOutput output) {
         output.writeEntry(-1967818551 * this.value, this.enabled, (byte)0);
   }

   /**
    * With resetAll the whole set goes to UnitSelection.releaseEntities; otherwise each entry is
    * visited once per call.
    */
   static void tickEntries(boolean resetAll, byte guard) {
      try {
         if (resetAll) {
            if(guard <= 4){
               throw new IllegalStateException();
            }

            UnitSelection.releaseEntities();
         } else {
            for (int index = 0; index < UnitSelection.activeEntities.size(); index++) {
               if(guard <= 4){
                  throw new IllegalStateException();
               }

               ResourceRequest request = (ResourceRequest)UnitSelection.activeEntities.get(index);
               if (request == null) {
                  if(guard <= 4){
                     return;
                  }

                  // Null entries are dropped; stepping index back makes the loop revisit this
                  // slot, which now holds the element that followed.
                  UnitSelection.activeEntities.remove(index);
                  index--;
               } else {
                  // Entries are released on the tick after they were first marked ready.
                  if (request.ready) {
                     // The voice count is reduced only while it reads as positive; playback reset,
                     // track flush and zero volume then run before removal.
                     if (-473293717 * request.listener.voiceCount > 0) {
                        if(guard <= 4){
                           throw new IllegalStateException();
                        }

                        request.listener.voiceCount -= -1611419581;
                     }

                     request.listener.resetPlayback(-1921235264);
                     request.listener.flushTracks(-894925656);
                     request.listener.setVolumeWithFlag(0, 2073850);
                     UnitSelection.activeEntities.remove(index);
                     index--;
                  } else {
                     request.ready = true;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fl." + "ao(" + ')');
      }
   }

   /**
    * Resolves the content size, preferring a non-zero scroll width over the plain width:
    * scrollWidth 0 with width 100 gives 100, scrollWidth 300 gives 300. Height follows the same
    * rule.
    */
   static void drawWidget(Actor3[] siblings, Actor3 widget, boolean flag, byte guard) {
      try {
         int resolvedWidth;
         if (0 != widget.scrollWidth * -2051530881) {
            if(guard >= -1){
               return;
            }

            resolvedWidth = -2051530881 * widget.scrollWidth;
         } else {
            resolvedWidth = -1967565413 * widget.width;
         }

         int width = resolvedWidth;
         int height = 0 != widget.scrollHeight * -1423426439 ? widget.scrollHeight * -1423426439 : -73929865 * widget.height;
         // Siblings, then children when present, are updated with that size, and any interface
         // attached to the widget id is resized to it.
         HitSplatDefinition.updateActors(siblings, -758120447 * widget.id, width, height, flag, -2094526064);
         if (null != widget.children) {
            if(guard >= -1){
               throw new IllegalStateException();
            }

            HitSplatDefinition.updateActors(widget.children, widget.id * -758120447, width, height, flag, -2095865500);
         }

         InterfaceParent parent = (InterfaceParent)client.interfaceParents.get(widget.id * -758120447);
         if (null != parent) {
            Updater.resize(1734803163 * parent.widgetId, width, height, flag, -1900881375);
         }

         if (1337 == -1325176123 * widget.contentType) {
            ;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fl." + "my(" + ')');
      }
   }

   @Override
   void writeHeader(ByteOutput output) {
      output.writeEntry(-1967818551 * this.value, this.enabled, (byte)0);
   }

   ActorMover(UpdateGroup owner) {
      this.value = -711467385;
      this.owner = owner;
   }
}
