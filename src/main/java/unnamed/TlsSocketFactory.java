/*
 * SSLSocketFactory that runs TLS through the BouncyCastle TlsClientProtocol instead of the JSSE
 * engine. A static block registers the BC provider once, and a lazily created shared instance is
 * handed out by the getInstance methods. To make a TLS socket, it connects a plain socket if
 * needed, opens a TlsClientProtocol over that socket's streams with the factory's SecureRandom,
 * and wraps the protocol and host name in a TlsSocket tied to this factory.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.crypto.tls.TlsClientProtocol;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TlsSocketFactory extends SSLSocketFactory {
  public String[] getCipherSuitesA() 
	{
		return null;
  }
	
	/**
	 * Same steps as the four-argument createSocket, without the RuntimeException wrapping.
	 * createTlsSocketB and createTlsSocketC repeat it.
	 */
	public Socket createTlsSocket(Socket socket, String hostname, int port, boolean autoClose) throws IOException
	{
		if (socket == null) {
      socket = new Socket();
    }
		
    if (!socket.isConnected()) {
      socket.connect(new InetSocketAddress(hostname, port));
    }
		
    return this.wrapSslSocket(hostname, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 1442537339);
		
  }
	/**
	 * Creates the shared instance on first call. Before that, a flag of -1935020917 or more throws
	 * IllegalStateException, which is wrapped. Once created, any flag returns it.
	 */
	public static TlsSocketFactory getInstance(int flag)
	{
		try {
      if(null == instance)
			{
        if(flag >= -1935020917)
				{
          throw new IllegalStateException();
        }

        instance = new TlsSocketFactory();
      }

      return instance;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ax.ak("+ ')');
    }
  }
	
	@Override
	public String[] getDefaultCipherSuites() 
	{
    try 
		{
      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.getDefaultCipherSuites(" + ')');
    }
  }
@Override
	public Socket createSocket(String s, int x, InetAddress inetaddr, int i) throws IOException, UnknownHostException
	{
try 
		{
      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.createSocket(" + ')');
    }
  }
	@Override
	public Socket createSocket(String s, int i) throws IOException, UnknownHostException 
	{
		try
		
		{
      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.createSocket(" + ')');
    }
  }

  /**
   * One generator shared by every TlsClientProtocol this factory creates.
   */
  SecureRandom random = new SecureRandom();

  /**
   * Lazily set by the getInstance methods and never replaced afterwards.
   */
  static TlsSocketFactory instance;
  
  /**
   * A null socket is replaced by a new unconnected one. A socket that is already connected is used
   * as is, and port then plays no part. Connect or stream failures propagate as IOException, and
   * RuntimeExceptions are wrapped with a location tag.
   */
  @Override
  public Socket createSocket(Socket socket, String hostname, int port, boolean autoClose) throws IOException
	{
		try
		{

      if (socket == null) {
        socket = new Socket();
      }

      // InetSocketAddress resolves hostname here, so a lookup failure appears when connect is
      // called.
      if (!socket.isConnected()) {
        socket.connect(new InetSocketAddress(hostname, port));
      }

      return this.wrapSslSocket(hostname, new TlsClientProtocol(socket.getInputStream(), 
															socket.getOutputStream(), 
															this.random), 
																1573543742);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ax.createSocket(" + ')');
    }
  }



  public Socket createPlainSocket(String hostname, int port) throws IOException, UnknownHostException
	{
    return null;
  }


	@Override
	public Socket createSocket(InetAddress inetaddr, int i, InetAddress inetaddr1, int j) throws IOException
	{
		try
		{

      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.createSocket(" + ')');
    }
  }

		
  @Override
	public Socket createSocket(InetAddress inetaddr, int i) throws IOException
{
		try
		{

      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.createSocket(" + ')');
    }
  }
	
	
  /**
   * The null check avoids adding a second BC provider. addProvider places it last, so providers
   * already installed keep priority.
   */
  static 
	{
    if (Security.getProvider("BC") == null) 
		{
      Security.addProvider(new BouncyCastleProvider());
    }

  }

	@Override
	public String[] getSupportedCipherSuites()
{
try 
		{
      return null;
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.getSupportedCipherSuites(" + ')');
    }
  }


  /**
   * Returns the shared instance without the flag check. getInstanceC and getInstanceD behave the
   * same way.
   */
  public static TlsSocketFactory getInstanceB() 
	{
    if (null == instance) 
		{
      instance = new TlsSocketFactory();
    }

    return instance;
  }

  SSLSocket newSslSocket(String hostname, TlsClientProtocol tls) 
	{
    return new TlsSocket(this, tls, hostname);
  }
	
	public static TlsSocketFactory getInstanceC() 
	{
    if (null == instance) 
		{
      instance = new TlsSocketFactory();
    }

    return instance;
  }

  SSLSocket newSslSocketAlt(String hostname, TlsClientProtocol tls) 
	{
    return new TlsSocket(this, tls, hostname);
  }
	
	public String[] getCipherSuitesB() 
	{
		return null;
  }

	public static TlsSocketFactory getInstanceD() 
	{
    if (null == instance) 
		{
      instance = new TlsSocketFactory();
    }

    return instance;
  }

	TlsSocketFactory()
	{
  }
	
	public Socket createTlsSocketB(Socket socket, String hostname, int port, boolean autoClose) throws IOException
	{
    if (socket == null) 
		{
      socket = new Socket();
    }

    if (!socket.isConnected()) 
		{
      socket.connect(new InetSocketAddress(hostname, port));
    }

    return this.wrapSslSocket(hostname, new TlsClientProtocol(socket.getInputStream(), 
															socket.getOutputStream(), 
															this.random), 
																1612433570);
  }

	public String[] getProtocols() 
	{
		return null;
  }

	public Socket createTlsSocketC(Socket socket, String hostname, int port, boolean autoClose) throws IOException
	{
    if (socket == null) 
		{
      socket = new Socket();
    }

    if (!socket.isConnected()) 
		{
      socket.connect(new InetSocketAddress(hostname, port));
    }

    return this.wrapSslSocket(hostname, new TlsClientProtocol(socket.getInputStream(), 
															socket.getOutputStream(), 
															this.random), 
																1143670733);
  }

	public Socket createSocketA(String hostname, int port) throws IOException, UnknownHostException
	{
    return null;
  }

	public Socket createSocketB(String hostname, int port) throws IOException, UnknownHostException
	{
    return null;
  }

	public Socket createSocketC(String hostname, int port) throws IOException, UnknownHostException 
	{
    return null;
  }

	/**
	 * Builds the TlsSocket from the factory, the protocol and hostname. The int argument is not
	 * read.
	 */
	SSLSocket wrapSslSocket(String hostname, TlsClientProtocol tls, int port)
{
		try
		
		{

      return new TlsSocket(this, tls, hostname);
    }
	catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ax.al(" + ')');
    }
  }

	public String[] getProtocolsB() 
	{
		return null;
  }

	SSLSocket newSslSocketB(String hostname, TlsClientProtocol tls) 
	{
    return new TlsSocket(this, tls, hostname);
  }
}
