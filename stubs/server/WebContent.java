// Part of the stand-in game server: what its HTTP answers besides the world list, on the game's
// port, plain and with TLS. /content is a component's content (a message config, version 2, as
// ConfigManager and PopupMessage read it: its image, a label, the click behaviour and values),
// whose image comes from /image over HTTPS on the host the request named; /image is a blank PNG.
// For TLS it makes at start a key pair and a certificate for localhost signed by itself, which
// the client's TlsSocket takes as it takes any.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.json.JSONArray;
import org.json.JSONObject;

final class WebContent
{
	// the first byte of a TLS connection: a handshake record
	static final int TLS_HANDSHAKE = 22;
	static final long YEAR = 365L * 24 * 60 * 60 * 1000;

	static SSLContext tls;

	/**
	 * The key pair and the certificate, valid for a year from a day ago, naming localhost and
	 * 127.0.0.1.
	 */
	@SuppressWarnings("deprecation")
	static void makeCertificate() throws GeneralSecurityException, IOException
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=localhost");
		certificate.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		certificate.setIssuerDN(name);
		certificate.setSubjectDN(name);
		certificate.setNotBefore(new Date(System.currentTimeMillis() - YEAR / 365));
		certificate.setNotAfter(new Date(System.currentTimeMillis() + YEAR));
		certificate.setPublicKey(pair.getPublic());
		certificate.setSignatureAlgorithm("SHA256withRSA");
		certificate.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
			new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry("server", pair.getPrivate(), new char[0], new Certificate[] {certificate.generate(pair.getPrivate())});
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, new char[0]);
		tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
	}

	/**
	 * The connection as the server's end of a TLS session, consumed holding what was read of it.
	 */
	static Socket secure(Socket connection, byte[] consumed) throws IOException
	{
		SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(connection, new ByteArrayInputStream(consumed), true);
		socket.setUseClientMode(false);
		return socket;
	}

	/**
	 * The body for a path, null for none.
	 */
	static byte[] answer(String path, String host) throws IOException
	{
		if (path.equals("/image"))
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", png);
			return png.toByteArray();
		}

		if (!path.equals("/content"))
		{
			return null;
		}

		JSONArray whole = new JSONArray(new int[] {0, 0, 1, 1});
		JSONObject message = new JSONObject().put("version", 2).put("id", "welcome").put("priority", "1")
			.put("image", new JSONObject().put("src", "https://" + host + "/image").put("placement", whole))
			.put("label", new JSONObject().put("text", "Welcome to " + host).put("align_x", "centre").put("align_y", "centre").put("font", 0))
			.put("behaviour", new JSONObject().put("clickbounds", whole).put("endpoint", "http://" + host + "/content").put("action", 0))
			.put("meta", new JSONObject().put("title", "Welcome").put("players", 2));
		return message.toString().getBytes(StandardCharsets.UTF_8);
	}
}
