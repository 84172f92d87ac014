// Stand-in for the chat (XMPP) server: Apache Vysper on port 5222, the platform's chat users as its accounts, their cards as private data.
package com.tordalia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xml.fragment.Renderer;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceURIs;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.SAXParserFactory;

/**
 * The chat server the app's ChatConfiguration names, on its port 5222: the domain {@link #DOMAIN}, an account for each
 * entry of the platform's chatUsers (myy.json; the password is the user name, as ChatConfiguration keeps it) and its
 * card as the user's private data (jabber:iq:private), read from and written to that entry's cardInfo, so the
 * platform's chat commands answer the card the app last sent. Vysper asks for TLS (1.2) before sign-in; its key is
 * made with the JDK's keytool.
 */
public class ChatServer {

	/** ChatConfiguration.port */
	public static final int PORT = 5222;
	/** The chat domain of the app's configuration (MyApplication.XMPP_SERVERNAME). */
	public static final String DOMAIN = "chatim";
	private static final String KEY_PASSWORD = "chatkey";
	private static File keystore;

	private final PlatformServer platform;
	private final XMPPServer xmpp = new XMPPServer(DOMAIN);
	private final AccountManagement accounts;

	private ChatServer(PlatformServer platform) throws Exception {
		this.platform = platform;
		MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
		accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
		for (JsonElement user : platform.state.getAsJsonArray("chatUsers")) {
			String name = PlatformServer.text(user.getAsJsonObject(), "userName");
			accounts.addUser(EntityImpl.parseUnchecked(name + "@" + DOMAIN), name);
		}
		TCPEndpoint endpoint = new TCPEndpoint();
		endpoint.setPort(PORT);
		xmpp.addEndpoint(endpoint);
		xmpp.setStorageProviderRegistry(storage);
		xmpp.setTLSCertificateInfo(keystore(), KEY_PASSWORD);
		xmpp.start();
		final SSLContext tls = xmpp.getServerRuntimeContext().getSslContext();
		((DefaultServerRuntimeContext) xmpp.getServerRuntimeContext()).setTlsContextFactory(() -> tls12(tls));
		xmpp.addModule(new DefaultModule() {
			@Override
			public String getName() {
				return "cards";
			}

			@Override
			public String getVersion() {
				return "1";
			}

			@Override
			protected void addHandlerDictionaries(List<HandlerDictionary> dictionary) {
				dictionary.add(new NamespaceHandlerDictionary(NamespaceURIs.PRIVATE_DATA, new CardStore()));
			}
		});
	}

	public static ChatServer start(PlatformServer platform) throws Exception {
		return new ChatServer(platform);
	}

	public void stop() {
		xmpp.stop();
	}

	/** The chat user from sends the chat user to a chat message (as their client would, with an id). */
	public void send(String from, String to, String text) throws Exception {
		Entity sender = EntityImpl.parseUnchecked(from + "@" + DOMAIN), receiver = EntityImpl.parseUnchecked(to + "@" + DOMAIN);
		if (!accounts.verifyAccountExists(sender)) {
			throw new IllegalArgumentException("no chat account " + from);
		}
		Stanza message = StanzaBuilder.createMessageStanza(sender, receiver, MessageStanzaType.CHAT, null, text).addAttribute("id", UUID.randomUUID().toString())
				.build();
		xmpp.getServerRuntimeContext().getStanzaRelay().relay(receiver, message, IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
	}

	private static synchronized File keystore() throws Exception {
		if (keystore == null) {
			File file = File.createTempFile("chat", ".jks");
			file.delete();
			file.deleteOnExit();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keystore",
					file.getPath(), "-storetype", "JKS", "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD, "-alias", "chat", "-keyalg", "RSA",
					"-dname", "CN=" + DOMAIN).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool made no key");
			}
			keystore = file;
		}
		return keystore;
	}

	/**
	 * The context with its engines held to TLS 1.2: MINA 2.0.2's TLS filter can loop without end on an empty record, which
	 * TLS 1.3 makes after the handshake.
	 */
	private static SSLContext tls12(final SSLContext context) {
		return new SSLContext(new SSLContextSpi() {
			@Override
			protected void engineInit(KeyManager[] keys, TrustManager[] trust, SecureRandom random) {
			}

			@Override
			protected SSLSocketFactory engineGetSocketFactory() {
				return context.getSocketFactory();
			}

			@Override
			protected SSLServerSocketFactory engineGetServerSocketFactory() {
				return context.getServerSocketFactory();
			}

			@Override
			protected SSLEngine engineCreateSSLEngine() {
				return tls12(context.createSSLEngine());
			}

			@Override
			protected SSLEngine engineCreateSSLEngine(String host, int port) {
				return tls12(context.createSSLEngine(host, port));
			}

			@Override
			protected SSLSessionContext engineGetServerSessionContext() {
				return context.getServerSessionContext();
			}

			@Override
			protected SSLSessionContext engineGetClientSessionContext() {
				return context.getClientSessionContext();
			}
		}, context.getProvider(), context.getProtocol()) {
		};
	}

	private static SSLEngine tls12(SSLEngine engine) {
		engine.setEnabledProtocols(new String[] { "TLSv1.2" });
		return engine;
	}

	/** The signed-in user's entry of chatUsers. */
	private JsonObject user(SessionContext session) {
		for (JsonElement user : platform.state.getAsJsonArray("chatUsers")) {
			if (PlatformServer.text(user.getAsJsonObject(), "userName").equals(session.getInitiatingEntity().getNode())) {
				return user.getAsJsonObject();
			}
		}
		throw new IllegalStateException("no chat user " + session.getInitiatingEntity());
	}

	/** Private data: the one element the app keeps there, its card, in the user's cardInfo. */
	private class CardStore extends DefaultIQHandler {

		@Override
		protected boolean verifyNamespace(Stanza stanza) {
			return verifyInnerNamespace(stanza, NamespaceURIs.PRIVATE_DATA);
		}

		@Override
		protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
			synchronized (platform) {
				user(session).addProperty("cardInfo", new Renderer(stanza.getFirstInnerElement().getFirstInnerElement()).getComplete());
			}
			return StanzaBuilder.createIQStanza(null, session.getInitiatingEntity(), IQStanzaType.RESULT, stanza.getID()).build();
		}

		/** The card, or the asked element empty when the user has none. */
		@Override
		protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
			XMLElement asked = stanza.getFirstInnerElement().getFirstInnerElement();
			final String namespace = asked.getNamespaceURI();
			final StanzaBuilder reply = StanzaBuilder.createIQStanza(null, session.getInitiatingEntity(), IQStanzaType.RESULT, stanza.getID())
					.startInnerElement("query", NamespaceURIs.PRIVATE_DATA);
			String card;
			synchronized (platform) {
				card = PlatformServer.text(user(session), "cardInfo");
			}
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(card.isEmpty() ? "<" + asked.getName() + "/>" : card)),
						new DefaultHandler() {
							@Override
							public void startElement(String uri, String localName, String name, Attributes attributes) {
								reply.startInnerElement(name, namespace);
								for (int i = 0; i < attributes.getLength(); i++) {
									if (!attributes.getQName(i).equals("xmlns")) {
										reply.addAttribute(attributes.getQName(i), attributes.getValue(i));
									}
								}
							}

							@Override
							public void characters(char[] text, int start, int length) {
								reply.addText(new String(text, start, length));
							}

							@Override
							public void endElement(String uri, String localName, String name) {
								reply.endInnerElement();
							}
						});
			} catch (Exception e) {
				throw new IllegalStateException("a card that is no XML: " + card, e);
			}
			return reply.build();
		}
	}
}
