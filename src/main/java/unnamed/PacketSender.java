/*
 * Both members have empty bodies, so a dispatch call changes nothing.
 */
package unnamed;

/**
 * Told the game state each time the client enters one of the login states (20, 40, 45, 50);
 * nothing in this client acts on it.
 */
public class PacketSender {
   PacketSender() {
   }

   void dispatch(int state, byte guard) {
   }
}
