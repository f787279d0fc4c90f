/*
 * Presents a Bouncy Castle TLS client protocol as an SSLSocket. The handshake runs lazily, the
 * first time a stream or the session is asked for, and after that the protocol object's own
 * streams are handed out. During the handshake the client sends the host as a server-name
 * extension and converts the server's chain into JDK X.509 certificates, which the inner session
 * exposes. Most SSLSocket settings are fixed or ignored. The class also carries a static component
 * reference for script opcodes that has nothing to do with the socket.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.NameType;
import org.bouncycastle.crypto.tls.ServerName;
import org.bouncycastle.crypto.tls.ServerNameList;
import org.bouncycastle.crypto.tls.ServerOnlyTlsAuthentication;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsClientProtocol;
import org.bouncycastle.crypto.tls.TlsExtensionsUtils;

/**
 * The component a script opcode works on when it asks for the second (not the active) one; the
 * create and find opcodes set it (ClientState.localEntry holds the active one).
 *
 * An instance is a TLS socket that TlsSocketFactory builds on Bouncy Castle's TlsClientProtocol:
 * the handshake names the host and takes the server's certificates without checking whom they
 * were issued by (the caller's hostname check reads them from the session).
 */
public class TlsSocket extends SSLSocket {
   static Actor3 remoteEntry;

   final TlsClientProtocol tls;
   final String host;
   /**
    * Set by the certificate callback during the handshake. It is null before then, and the
    * session's getPeerCertificates throws while it is null.
    */
   Certificate[] peerCertificates;
   /**
    * Null until a handshake has finished. Once it is set, startHandshake returns at once, so the
    * handshake runs only once.
    */
   SSLSession session;
   /**
    * Listeners are kept in the order added. A listener added after the handshake is never
    * notified.
    */
   final ArrayList listeners = new ArrayList();

   /**
    * The factory argument is not kept.
    */
   TlsSocket(TlsSocketFactory factory, TlsClientProtocol tls, String host) {
      this.tls = tls;
      this.host = host;
   }

   /**
    * Runs the handshake once; later calls return at once. The listeners hear of it when it ends.
    */
   @Override
   public synchronized void startHandshake() throws IOException {
      // The method is synchronized, so concurrent callers wait; the next one in then sees the
      // session and returns.
      if (this.session != null) {
         return;
      }

      // If connect throws, session stays null, so a later call runs connect again on the same
      // protocol object.
      this.tls.connect(new DefaultTlsClient() {
         @Override
         public Hashtable getClientExtensions() throws IOException {
            // ensureExtensionsInitialised gives a table even when the default client offers no
            // extensions, so the server-name entry can always be added.
            Hashtable extensions = TlsExtensionsUtils.ensureExtensionsInitialised(super.getClientExtensions());
            Vector names = new Vector();
            // The host given to the constructor is sent as the server name, exactly as stored.
            names.addElement(new ServerName(NameType.host_name, TlsSocket.this.host));
            TlsExtensionsUtils.addServerNameExtension(extensions, new ServerNameList(names));
            return extensions;
         }

         @Override
         public TlsAuthentication getAuthentication() {
            return new ServerOnlyTlsAuthentication() {
               @Override
               public void notifyServerCertificate(org.bouncycastle.crypto.tls.Certificate chain) throws IOException {
                  try {
                     CertificateFactory factory = CertificateFactory.getInstance("X.509");
                     // Each Bouncy Castle certificate is re-encoded and parsed into the JDK type,
                     // keeping the order of the chain.
                     Certificate[] certificates = new Certificate[chain.getLength()];
                     for (int i = 0; i < certificates.length; ++i) {
                        certificates[i] = factory.generateCertificate(new ByteArrayInputStream(chain.getCertificateAt(i).getEncoded()));
                     }

                     TlsSocket.this.peerCertificates = certificates;
                  } catch (CertificateException e) {
                     // A parse failure leaves the callback as an IOException.
                     throw new IOException(e);
                  }
               }
            };
         }
      });
      // The session is made only after connect has returned, so a failed handshake leaves no
      // session behind.
      this.session = new TlsSession();
      HandshakeCompletedEvent event = new HandshakeCompletedEvent(this, this.session);
      // Listeners run on the thread doing the handshake while it still holds the socket's lock.
      for (int i = 0; i < this.listeners.size(); ++i) {
         ((HandshakeCompletedListener) this.listeners.get(i)).handshakeCompleted(event);
      }
   }

   @Override
   public InputStream getInputStream() throws IOException {
      // Each request for a stream forces the handshake first, so data only moves through the
      // protocol object after a finished handshake.
      this.startHandshake();
      return this.tls.getInputStream();
   }

   @Override
   public OutputStream getOutputStream() throws IOException {
      this.startHandshake();
      return this.tls.getOutputStream();
   }

   @Override
   public synchronized void close() throws IOException {
      // Closes the protocol object only. The session object is kept, so a closed socket still
      // reports it.
      this.tls.close();
   }

   @Override
   public SSLSession getSession() {
      // A handshake failure is swallowed here and shows up as a null session.
      try {
         this.startHandshake();
      } catch (IOException e) {
         return null;
      }

      return this.session;
   }

   @Override
   public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
      // Duplicates are kept, so a listener added twice is notified twice. Removing it drops only
      // its first occurrence.
      this.listeners.add(listener);
   }

   @Override
   public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Bouncy Castle picks the suites and protocols itself, so none are listed and a choice made
    * here changes nothing; likewise the socket is a client and offers no certificate of its own.
    */
   @Override
   public String[] getSupportedCipherSuites() {
      return null;
   }

   @Override
   public String[] getEnabledCipherSuites() {
      return null;
   }

   @Override
   public void setEnabledCipherSuites(String[] suites) {
   }

   @Override
   public String[] getSupportedProtocols() {
      return null;
   }

   @Override
   public String[] getEnabledProtocols() {
      return null;
   }

   @Override
   public void setEnabledProtocols(String[] protocols) {
   }

   @Override
   public void setUseClientMode(boolean client) {
   }

   @Override
   public boolean getUseClientMode() {
      // Always reports client mode, whatever was set before.
      return true;
   }

   @Override
   public void setNeedClientAuth(boolean need) {
   }

   @Override
   public boolean getNeedClientAuth() {
      return false;
   }

   @Override
   public void setWantClientAuth(boolean want) {
   }

   @Override
   public boolean getWantClientAuth() {
      return false;
   }

   @Override
   public void setEnableSessionCreation(boolean enable) {
   }

   @Override
   public boolean getEnableSessionCreation() {
      return true;
   }

   /**
    * The session a finished handshake made: the host and the server's certificates.
    */
   class TlsSession implements SSLSession {
      /**
       * The creation time is fixed when the session is made, and getLastAccessedTime returns the
       * same value.
       */
      final long creationTime = System.currentTimeMillis();
      final HashMap values = new HashMap();

      @Override
      public byte[] getId() {
         // An empty id, so every session reports the same one.
         return new byte[0];
      }

      @Override
      public SSLSessionContext getSessionContext() {
         return null;
      }

      @Override
      public long getCreationTime() {
         return this.creationTime;
      }

      @Override
      public long getLastAccessedTime() {
         return this.creationTime;
      }

      @Override
      public void invalidate() {
      }

      @Override
      public boolean isValid() {
         // invalidate does nothing, so the session always reports itself valid.
         return true;
      }

      @Override
      public void putValue(String name, Object value) {
         this.values.put(name, value);
      }

      @Override
      public Object getValue(String name) {
         return this.values.get(name);
      }

      @Override
      public void removeValue(String name) {
         this.values.remove(name);
      }

      @Override
      public String[] getValueNames() {
         // Names come in the HashMap's iteration order, which is unspecified.
         return (String[]) this.values.keySet().toArray(new String[0]);
      }

      @Override
      public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
         if (TlsSocket.this.peerCertificates == null) {
            throw new SSLPeerUnverifiedException("no server certificate");
         }

         return TlsSocket.this.peerCertificates;
      }

      @Override
      public Certificate[] getLocalCertificates() {
         return null;
      }

      @Override
      public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
         // The subject of the first certificate in the chain. The factory only builds X.509
         // certificates, so the cast holds; before any certificates exist the call throws
         // SSLPeerUnverifiedException.
         return ((X509Certificate) this.getPeerCertificates()[0]).getSubjectX500Principal();
      }

      @Override
      public Principal getLocalPrincipal() {
         return null;
      }

      @Override
      public String getCipherSuite() {
         // These are fixed strings, not the negotiated suite or protocol version.
         return "TLS";
      }

      @Override
      public String getProtocol() {
         return "TLS";
      }

      @Override
      public String getPeerHost() {
         return TlsSocket.this.host;
      }

      @Override
      public int getPeerPort() {
         // The port of the underlying socket, taken from the SSLSocket superclass.
         return TlsSocket.this.getPort();
      }

      @Override
      public int getPacketBufferSize() {
         // 16384 bytes is the largest plaintext a TLS record carries; the packet size adds 2048
         // bytes for record headers and expansion.
         return 16384 + 2048;
      }

      @Override
      public int getApplicationBufferSize() {
         return 16384;
      }
   }
}
