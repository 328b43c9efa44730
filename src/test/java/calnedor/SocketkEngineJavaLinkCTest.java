/*
 * Runs the kernel and SocketkEngineJavaLinkC under Robolectric against a loopback ServerSocket
 * that the test serves itself. Every test accepts one connection, checks the 136-byte validation
 * block that opens it, then exchanges frames built and read with QPCipher: an 8-byte header
 * holding the size and the main and sub commands, the body after it, and the whole frame
 * enciphered. Engine callbacks land in two blocking queues, m_Reads for packets and m_Errors for
 * error codes, which the tests poll with timeouts. The three tests cover a kernel round trip
 * ending in a server close, a close followed by failing sends, and four frames sent in one write.
 */
package calnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qp.cipher.QPCipher;

import cmd.Modify.CMD_GP_UserInsureSuccess;

import control.ClientKernel;
import control.KernelHost;

import interface_ex.net.ISocketMission;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.NetEncoding;

/** Kernel, engine and the native cipher against a loopback server played by the test. */
@RunWith(RobolectricTestRunner.class)
public class SocketkEngineJavaLinkCTest
{
	/**
	 * Each entry is {main, sub, body} as delivered, and nextRead takes them in arrival order.
	 */
	private final BlockingQueue<Object[]> m_Reads = new LinkedBlockingQueue<>();
	private final BlockingQueue<Integer> m_Errors = new LinkedBlockingQueue<>();
	private final ISocketMission m_Mission = new ISocketMission()
	{
		public boolean onEventSocketRead(int main, int sub, Object body)
		{
			return m_Reads.add(new Object[] { main, sub, body });
		}

		public boolean onEventSocketError(int main, int sub, Object body)
		{
			// Only sub is kept as the error code. add on this unbounded queue returns true, so
			// this callback returns false.
			return !m_Errors.add(sub);
		}
	};
	private ServerSocket m_Server;
	private Socket m_Peer;
	private DataInputStream m_In;

	@Before
	public void listen() throws Exception
	{
		// Port 0 lets the system choose a free port, which is read back through getLocalPort. The
		// backlog is 1, and each test connects once.
		m_Server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	}

	@After
	public void close() throws Exception
	{
		m_Peer.close();
		m_Server.close();
	}

	private void accept() throws Exception
	{
		m_Peer = m_Server.accept();
		m_In = new DataInputStream(m_Peer.getInputStream());
		// The connection must open with a 136-byte validation block whose first four bytes read
		// QPTV.
		byte[] validate = new byte[136];
		m_In.readFully(validate);
		assertEquals("QPTV", new String(validate, 0, 4, "US-ASCII"));
	}

	/** The next frame that is not a heartbeat, deciphered. */
	private byte[] readFrame() throws Exception
	{
		while (true)
		{
			// The header comes first. getPackSize reads the total frame length from it, the array
			// is grown to that size, and the remainder is read after the 8 header bytes.
			byte[] f = new byte[8];
			m_In.readFully(f);
			f = Arrays.copyOf(f, QPCipher.getPackSize(f, 0));
			m_In.readFully(f, 8, f.length - 8);
			// The first byte must carry the cipher-mode bit, so a frame sent unenciphered fails
			// here.
			assertTrue((f[0] & QPCipher.getciphermode()) > 0);
			QPCipher.decryptBuffer(f, 0, f.length);
			// Frames with main command 0 are the heartbeats this loop skips.
			if (QPCipher.getMainCommand(f, 0) != 0)
				return f;
		}
	}

	/** An engine without heartbeat, connected to the test's server and validated. */
	private SocketkEngineJavaLinkC connect() throws Exception
	{
		SocketkEngineJavaLinkC engine = new SocketkEngineJavaLinkC(m_Mission);
		// Validation is switched on before ConnectSocket so that the connection opens with the
		// block accept checks.
		engine.SetTCPValidate(true);
		assertTrue(engine.ConnectSocket("127.0.0.1", m_Server.getLocalPort(), false));
		// ConnectSocket has already returned true while the server has not accepted yet; the
		// backlog holds the pending connection until accept.
		accept();
		return engine;
	}

	/**
	 * Builds a frame as the server would send it. setPackInfo writes the 8-byte header with the
	 * total length, so a 4088-byte body gives a 4096-byte frame, which is then enciphered in
	 * place.
	 */
	static byte[] frame(int main, int sub, byte[] body)
	{
		byte[] f = new byte[8 + body.length];
		QPCipher.setPackInfo(f, f.length, main, sub);
		System.arraycopy(body, 0, f, 8, body.length);
		QPCipher.encryptBuffer(f, f.length);
		return f;
	}

	private Object[] nextRead() throws InterruptedException
	{
		// Waits at most five seconds, so a lost packet fails the test instead of hanging it.
		Object[] r = m_Reads.poll(5, TimeUnit.SECONDS);
		assertTrue("nothing received", r != null);
		return r;
	}

	@Test
	public void kernelPacketGoesOutReplyComesBackAndServerCloseIsReported() throws Exception
	{
		ClientKernel kernel = new ClientKernel(KernelHost.start());
		kernel.setSocketMission(m_Mission);
		assertTrue(kernel.createConnect("127.0.0.1", m_Server.getLocalPort()));
		accept();
		// Expression item 7 to user 42 must leave as main 100, sub 11, with the item as 2 bytes at
		// offset 8 and the target as 4 bytes at offset 10.
		assertTrue(kernel.sendUserExpression(42, 7));
		byte[] f = readFrame();
		assertEquals(100, QPCipher.getMainCommand(f, 0));
		assertEquals(11, QPCipher.getSubConmmand(f, 0));
		assertEquals(7, NetEncoding.read2Byte(f, 8));
		assertEquals(42, NetEncoding.read4Byte(f, 10));

		// The reply body has 8 zero bytes, lUserInsure as 8 bytes at offset 8, then a
		// 128-character string filling 256 bytes, 272 bytes in all.
		byte[] body = new byte[8 + 8 + 256];
		NetEncoding.write8byte(body, 1500, 8);
		NetEncoding.writeString(body, "存入成功", 16, 128);
		m_Peer.getOutputStream().write(frame(3, 405, body));
		Object[] r = nextRead();
		assertEquals(3, r[0]);
		assertEquals(405, r[1]);
		CMD_GP_UserInsureSuccess reply = new CMD_GP_UserInsureSuccess();
		// The mission gets the body without the header, and ReadFromByteArray must consume exactly
		// the 272 bytes sent.
		assertEquals(body.length, reply.ReadFromByteArray((byte[]) r[2], 0));
		assertEquals(1500, reply.lUserInsure);
		assertEquals("存入成功", reply.szDescibeString);

		assertTrue(kernel.isInService());
		m_Peer.close();
		// The close is noticed asynchronously. The loop polls up to 100 times at 50 ms, five
		// seconds in all, for the kernel to leave service.
		for (int i = 0; i < 100 && kernel.isInService(); i++)
			Thread.sleep(50);
		assertFalse(kernel.isInService());
		kernel.onDestroy();
	}

	@Test
	public void serverCloseEndsTheLinkAndLaterSendsFail() throws Exception
	{
		SocketkEngineJavaLinkC engine = connect();
		m_Peer.close();
		// The peer closing must report code 5; in ISocketMission.ER_REASON that index reads 连接已关闭,
		// connection closed.
		assertEquals(Integer.valueOf(5), m_Errors.poll(5, TimeUnit.SECONDS));
		for (int i = 0; i < 100 && engine.IsAlive(); i++)
			Thread.sleep(20);
		assertFalse(engine.IsAlive());
		boolean sent = true;
		// Sends may still succeed briefly after the close, so the loop retries every 20 ms, up to
		// 50 times, until one returns false.
		for (int i = 0; i < 50 && sent; i++, Thread.sleep(20))
			sent = engine.SendSocketDateEx(1, 2, null);
		assertFalse(sent);
		// The failed send then reports code 4; in ER_REASON that index reads 发送数据失败, send failed.
		assertEquals(Integer.valueOf(4), m_Errors.poll(5, TimeUnit.SECONDS));
		engine.Close();
	}

	@Test
	public void fullReceiveBufferDeliversEveryFrame() throws Exception
	{
		SocketkEngineJavaLinkC engine = connect();
		// Four 4096-byte frames fill 16384 bytes sent in one write, and each must still be
		// delivered whole and in order.
		byte[] all = new byte[16384];
		for (int i = 0; i < 4; i++)
			System.arraycopy(frame(200, 101 + i, new byte[4088]), 0, all, i * 4096, 4096);
		m_Peer.getOutputStream().write(all);
		for (int i = 0; i < 4; i++)
		{
			Object[] r = nextRead();
			assertEquals(101 + i, r[1]);
			assertEquals(4088, ((byte[]) r[2]).length);
		}
		// Nothing beyond the four frames may arrive within 200 ms.
		assertNull(m_Reads.poll(200, TimeUnit.MILLISECONDS));
		engine.Close();
	}
}
