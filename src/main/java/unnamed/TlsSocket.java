package unnamed;

/**
 * The component a script opcode works on when it asks for the second (not the active) one; the
 * create and find opcodes set it (ClientState.localEntry holds the active one).
 */
public class TlsSocket {
   static Actor3 remoteEntry;

   TlsSocket() throws Throwable {
      throw new Error();
   }
}
