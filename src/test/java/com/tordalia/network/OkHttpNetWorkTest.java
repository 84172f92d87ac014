/*
 * Checks how OkHttpNetWork.postResponse turns an HTTP reply into callbacks and OFNetMessage
 * fields. Each test starts a loopback HttpServer on a free port. It records the request's method,
 * URI and body, and answers 200 with whatever reply holds. post() sends a request and records each
 * callback's name in calls. It then idles the main looper until finish arrives or about five
 * seconds pass.
 */
package com.tordalia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tordalia.app.ui.ScreenTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The network layer's rules against a small loopback server that answers with the body it is told to (the app itself
 * starts as in every test, its roots on the stand-in: a root read once keeps the origin it first got).
 */
public class OkHttpNetWorkTest extends ScreenTestBase {

	/**
	 * Bean for replies whose detail holds an integer count; passing it as beanType makes the reply
	 * be parsed into it.
	 */
	public static class CountBean extends OFBaseBean {
		public Detail detail;

		public static class Detail {
			public int count;
		}
	}

	private HttpServer server;
	/**
	 * The body the handler answers with; each test sets it before posting.
	 */
	private String reply;
	/**
	 * Method, URI and request body of the last request, joined by spaces.
	 */
	private String received;
	/**
	 * Names of the callbacks in the order they ran.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws IOException {
		OkHttpNetWork.getInstance().init(RuntimeEnvironment.getApplication());
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// The whole request body is read before answering.
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
				byte[] bytes = reply.getBytes("UTF-8");
				// The length is the UTF-8 byte count, which differs from the character count for
				// the non-ASCII replies.
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		// stop(0) closes at once, so the next test gets a fresh server.
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	private OFNetMessage post(String url, String body, Class<?> beanType) throws InterruptedException {
		OFNetMessage msg = new OFNetMessage();
		msg.beanType = beanType;
		OkHttpNetWork.getInstance().postResponse("test", url, body, new NetWorkHelpInterf() {
			public void uiSuccess(OFNetMessage m) { calls.add("success"); }
			public void uiFailure(OFNetMessage m) { calls.add("failure"); }
			public void uiFinish(OFNetMessage m) { calls.add("finish"); }
			public void uiError(OFNetMessage m) { calls.add("error"); }
			public void InterruptNet(String m) { calls.add("interrupt"); }
		}, msg, null);
		// Up to 500 rounds of 10 ms; idling the main looper lets callbacks posted to it run.
		for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return msg;
	}

	@Test
	public void resultZeroIsSuccessWithTheParsedBean() throws Exception {
		reply = "{\"result\":0,\"resultNote\":\"\",\"detail\":{\"count\":7}}";
		OFNetMessage msg = post(url(), "{\"cmd\":\"x\"}", CountBean.class);
		assertEquals("POST /api {\"cmd\":\"x\"}", received);
		assertEquals("[success, finish]", calls.toString());
		// The detail object is parsed into CountBean with count 7, and rjson keeps result 0.
		assertEquals(7, ((CountBean) msg.responsebean).detail.count);
		assertEquals(0, msg.rjson.result);
	}

	@Test
	public void nonZeroResultIsErrorWithBeanAndNote() throws Exception {
		reply = "{\"result\":3,\"resultNote\":\"密码错误\"}";
		OFNetMessage msg = post(url(), "{}", CountBean.class);
		assertEquals("[error, finish]", calls.toString());
		// Even on error the bean is parsed and carries result 3, and the note stays in rjson.
		assertEquals(3, msg.responsebean.result);
		assertEquals("密码错误", msg.rjson.resultNote);
	}

	@Test
	public void noBeanTypeKeepsTheRawReply() throws Exception {
		reply = "{\"result\":0,\"detail\":{\"url\":\"u\"}}";
		OFNetMessage msg = post(url(), "{}", null);
		assertEquals("[success, finish]", calls.toString());
		// With beanType null no bean is made; the raw text stays in results, and rjson.detail can
		// still be read.
		assertNull(msg.responsebean);
		assertEquals(reply, msg.results);
		assertEquals("u", msg.rjson.detail.getString("url"));
	}

	@Test
	public void aServerThatDoesNotAnswerIsAFailureWithItsText() throws Exception {
		// Opening and closing a ServerSocket yields a port that very likely has nothing listening,
		// so the connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		OFNetMessage msg = post("http://127.0.0.1:" + port + "/api", "{}", CountBean.class);
		assertEquals("[failure, finish]", calls.toString());
		assertEquals("网络连接失败", msg.errors);
	}

	@Test
	public void aCancelledRequestDeliversNothing() throws Exception {
		reply = "{\"result\":0}";
		OFNetMessage msg = new OFNetMessage();
		// No callback object is given, and the request is cancelled by its tag right after it is
		// sent.
		OkHttpNetWork.getInstance().postResponse("gone", url(), "{}", null, msg, null);
		OkHttpNetWork.getInstance().cancleResponse("gone");
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// After 300 ms and an idle, no callback has been recorded.
		assertFalse(calls.contains("finish"));
		assertTrue(calls.isEmpty());
	}
}
