/*
 * Drives UserModifyControl along three paths: a failure reply read on a background thread must
 * show as a toast once the main looper runs; reply code 900 must reach the registered Handler as a
 * CMD_GP_OperateSuccess; and a score transfer sent over a loopback socket must carry the entered
 * user's ID and the zero flag. Each test calls KernelHost.start() before building a control.
 */
package usermodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cmd.Modify.CMD_GP_OperateSuccess;

import com.qp.cipher.QPCipher;

import control.AppOption;
import control.ClientKernel;
import control.KernelHost;
import control.UserItem;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utility.NetEncoding;

/** The modify link: replies toast on the UI thread, transfers keep the nickname-or-ID choice. */
@RunWith(RobolectricTestRunner.class)
public class UserModifyControlTest
{
	@Test
	public void failureReplyFromSocketThreadToastsOnUiThread() throws Exception
	{
		KernelHost.start();
		final UserModifyControl control = new UserModifyControl();
		final byte[] body = new byte[256];
		// The reply body for code 901 holds only this text at offset 0, and the test expects the
		// same text back as the toast.
		NetEncoding.writeString(body, "密码错误", 0, 128);
		Thread socket = new Thread(new Runnable()
		{
			public void run()
			{
				control.onEventSocketRead(3, 901, body);
			}
		});
		socket.start();
		// join makes sure the read has finished on the other thread; idle then runs what it posted
		// to the main looper, since the toast can only appear after that.
		socket.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void operateSuccessReachesTheHandlerUnderItsOwnCode() throws Exception
	{
		KernelHost.start();
		UserModifyControl control = new UserModifyControl();
		final Message[] got = new Message[1];
		control.onSetNotifiedHandler(new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				// The looper recycles a message once handleMessage returns, so a copy is kept for
				// the assertions.
				got[0] = Message.obtain(msg);
			}
		});
		control.onEventSocketRead(3, 900, new byte[256]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(900, got[0].what);
		assertTrue(got[0].obj instanceof CMD_GP_OperateSuccess);
	}

	@Test
	public void transferByIdSendsTheIdFlag() throws Exception
	{
		// Port 0 lets the system pick a free port, bound to loopback only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ClientKernel kernel = new ClientKernel(KernelHost.start());
		KernelHost.use(kernel, new AppOption());
		UserItem me = new UserItem();
		// This ID is what the packet must carry at offset 8.
		me.m_lUserID = 9;
		kernel.onEventUserEnter(me, false);
		UserModifyControl control = new UserModifyControl();
		assertTrue(control.onConnectModifySever("127.0.0.1", server.getLocalPort()));
		Socket peer = server.accept();
		assertTrue(control.onModifyUserTransferScore((byte) 0, "10086", 500, "pw"));

		DataInputStream in = new DataInputStream(peer.getInputStream());
		// The first 136 bytes the control sends after connecting are skipped, so the next read
		// starts at the transfer packet's 8-byte head.
		in.readFully(new byte[136]);
		byte[] head = new byte[8];
		in.readFully(head);
		// getPackSize reads the full packet length from the head, so the rest is read to fill the
		// buffer before it is decrypted in place.
		byte[] f = new byte[QPCipher.getPackSize(head, 0)];
		System.arraycopy(head, 0, f, 0, 8);
		in.readFully(f, 8, f.length - 8);
		QPCipher.decryptBuffer(f, 0, f.length);
		// Sub command 402, user ID 9 at offset 8 and the flag byte 0 at offset 12, which matches
		// the (byte) 0 passed to onModifyUserTransferScore.
		assertEquals(402, QPCipher.getSubConmmand(f, 0));
		assertEquals(9, NetEncoding.read4Byte(f, 8));
		assertEquals(0, f[12]);
		control.onCloseModifySever();
		peer.close();
		server.close();
	}
}
