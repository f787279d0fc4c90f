/*
 * Turns a menu option chosen on a widget child into an outbound packet. sendMenuAction fetches the
 * child from GameContext.actorStore and hands a PendingAction to LayoutSize.showDialog when the
 * child has an op listener. It then lets a positive content type veto the action through
 * OfferPriceComparator.updateClientSettings, and checks the option against the child's click mask.
 * Only options 1 through 10 produce a packet; each writes the same three fields under its own
 * PacketType and queues it on client.packetWriter. A guard argument equal to the constant tested
 * throughout ends the method early, by throwing or returning.
 */
package unnamed;

public class MenuActionSender {
  public static final int MAX_ENTRIES = 10000;

  static final int MENU_LIMIT = 6;
  static int pendingCount;

  /**
   * Always throws, so the class is used only through its static members.
   */
  MenuActionSender() throws Throwable {
    throw new Error();
  }

  /**
   * option selects both the packet type and the click-mask bit, counting from one. entryId,
   * childId and argument go into the packet unchanged, while opName only reaches the
   * PendingAction.
   */
  static void sendMenuAction(int option, int entryId, int childId, int argument, String opName, int guard) {
    try {
      Actor3 entry = GameContext.actorStore.getWidgetChild(entryId, childId, -1640217063);
      // A missing child sends nothing; the method throws here only when the guard matches.
      if (entry == null) {
        if (guard == 580704417) {
          throw new IllegalStateException();
        }
      } else {
        boolean allowed;
        if (entry.opListener != null) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          // The listener hand-off happens before the content-type and click-mask checks, so it
          // runs even for options that end up sending no packet.
          PendingAction event = new PendingAction();
          event.node = entry;
          event.opIndex = option * -1039928561;
          event.opName = opName;
          event.action = entry.opListener;
          LayoutSize.showDialog(event, -1298840893);
        }

        // allowed stays true for children whose content type is zero or negative. Otherwise
        // updateClientSettings decides, and false stops the method here before any packet is
        // built.
        allowed = true;
        if (-1325176123 * entry.contentType > 0) {
          allowed = OfferPriceComparator.updateClientSettings(entry, (short)-9796);
        }

        if (!allowed) {
          return;
        }

        // Option n tests bit n - 1 of the click mask, so option 3 needs bit 2 to be set.
        if (!Engine.isShiftedBitSet(WidgetState.getClickMask2(entry, -295833911), option - 1)) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          return;
        }

        OutboundPacket packet;
        // Each option block writes entryId as an int, then childId and argument as shorts, in that
        // order. The blocks differ only in packet type, so an option outside 1 to 10 passes every
        // block without sending anything.
        if (1 == option) {
          packet = OutboundPacket.create(PacketType.OPTION_1, client.packetWriter.cipher, 1522526984);
          packet.buffer.writeInt(entryId, (byte)-1);
          packet.buffer.writeShort(childId, 865467704);
          packet.buffer.writeShort(argument, 1552860413);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        // For options 2, 4 and 6 a matching guard returns quietly instead of throwing.
        if (2 == option) {
          if (guard == 580704417) {
            return;
          }

          packet = OutboundPacket.create(PacketType.OPTION_2, client.packetWriter.cipher, 116931225);
          packet.buffer.writeInt(entryId, (byte)61);
          packet.buffer.writeShort(childId, 923314711);
          packet.buffer.writeShort(argument, 1553974357);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (3 == option) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_3, client.packetWriter.cipher, 421705814);
          packet.buffer.writeInt(entryId, (byte)-15);
          packet.buffer.writeShort(childId, 1238877468);
          packet.buffer.writeShort(argument, 627990056);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 4) {
          if (guard == 580704417) {
            return;
          }

          packet = OutboundPacket.create(PacketType.OPTION_4, client.packetWriter.cipher, 194786161);
          packet.buffer.writeInt(entryId, (byte)33);
          packet.buffer.writeShort(childId, 873302899);
          packet.buffer.writeShort(argument, 1752431175);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 5) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_5, client.packetWriter.cipher, 201420302);
          packet.buffer.writeInt(entryId, (byte)-25);
          packet.buffer.writeShort(childId, 932684463);
          packet.buffer.writeShort(argument, 1286023742);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (6 == option) {
          if (guard == 580704417) {
            return;
          }

          packet = OutboundPacket.create(PacketType.OPTION_6, client.packetWriter.cipher, -919790957);
          packet.buffer.writeInt(entryId, (byte)3);
          packet.buffer.writeShort(childId, 1617403359);
          packet.buffer.writeShort(argument, 2079696488);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 7) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_7, client.packetWriter.cipher, -1363532506);
          packet.buffer.writeInt(entryId, (byte)-90);
          packet.buffer.writeShort(childId, 1128173307);
          packet.buffer.writeShort(argument, 1018303941);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 8) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_8, client.packetWriter.cipher, 339910631);
          packet.buffer.writeInt(entryId, (byte)24);
          packet.buffer.writeShort(childId, 2076403612);
          packet.buffer.writeShort(argument, 1699671379);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 9) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_9, client.packetWriter.cipher, -1663493730);
          packet.buffer.writeInt(entryId, (byte)-25);
          packet.buffer.writeShort(childId, 1106955859);
          packet.buffer.writeShort(argument, 965567922);
          client.packetWriter.addPacket(packet, (short)1207);
        }

        if (option == 10) {
          if (guard == 580704417) {
            throw new IllegalStateException();
          }

          packet = OutboundPacket.create(PacketType.OPTION_10, client.packetWriter.cipher, -601915567);
          packet.buffer.writeInt(entryId, (byte)42);
          packet.buffer.writeShort(childId, 1891268613);
          packet.buffer.writeShort(argument, 515115297);
          client.packetWriter.addPacket(packet, (short)1207);
        }
      }
    } catch (RuntimeException exception) {
      // Any RuntimeException from the lookup, the checks or the packet writing is rethrown
      // wrapped, with the method's tag.
      throw ExceptionWrapper.wrap(exception, "nv.mi(" + ')');
    }
  }
}
