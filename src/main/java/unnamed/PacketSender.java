package unnamed;

/**
 * Told the game state each time the client enters one of the login states (20, 40, 45, 50).
 */
public class PacketSender {
   // -1 before the first
   int state = -1;

   PacketSender() {
   }

   void dispatch(int state, byte guard) {
      this.state = state;
   }
}
