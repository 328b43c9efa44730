/*
 * Checks that ClientKernel keeps account history and serial records through the KernelHost
 * context. A kernel built after onDestroy() must read back what the earlier one stored. Each test
 * starts a fresh KernelHost.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tag.AccountsDB;
import tag.SerialItem;

/** Account history and serial records kept on the device across kernels. */
@RunWith(RobolectricTestRunner.class)
public class ClientKernelRecordTest
{
	private KernelHost m_Host;

	@Before
	public void host()
	{
		m_Host = KernelHost.start();
	}

	/**
	 * save feeds both of setLoginInfo's flags. The logon time is set before onUpdateAccountList
	 * records the entry.
	 */
	private void login(ClientKernel kernel, String account, String pass, boolean save, long time)
	{
		kernel.setLoginInfo(account, pass, save, save);
		kernel.getLoginInfo().m_lLastLogon = time;
		kernel.onUpdateAccountList();
	}

	@Test
	public void accountHistorySurvivesNewKernel()
	{
		ClientKernel kernel = new ClientKernel(m_Host);
		UserItem me = new UserItem();
		me.m_lUserID = 7;
		me.m_nFaceID = 3;
		kernel.onEventUserEnter(me, false);
		login(kernel, "alice", "secret", true, 1000);
		login(kernel, "bob", "pw", false, 2000);
		kernel.onDestroy();

		ClientKernel next = new ClientKernel(m_Host);
		// bob, logged on at 2000 after alice's 1000, becomes the login info. bob was not saved, so
		// no password is kept.
		assertEquals("bob", next.getLoginInfo().m_szAccounts);
		assertNull(next.getLoginInfo().m_szPass);
		assertFalse(next.getLoginInfo().m_bSave);
		ArrayList<AccountsDB> list = next.getAccountList();
		assertEquals(2, list.size());
		// alice comes second and keeps her password, the face ID 3 of the user entered before her
		// login, and auto-logon 1 from save.
		assertEquals("alice", list.get(1).m_szAccounts);
		assertEquals("secret", list.get(1).m_szPass);
		assertEquals(3, list.get(1).m_nFaceID);
		assertEquals(1, list.get(1).m_nAutoLogon);

		next.onDeletAccount("bob");
		ClientKernel third = new ClientKernel(m_Host);
		assertEquals(1, third.getAccountList().size());
		// Once bob is deleted, alice is both the only entry and the login info.
		assertEquals("alice", third.getLoginInfo().m_szAccounts);
		assertTrue(third.getLoginInfo().m_bSave);
	}

	@Test
	public void serialRecordsAddDeleteAndSurviveNewKernel()
	{
		ClientKernel kernel = new ClientKernel(m_Host);
		assertTrue(kernel.addSerial("S-1", 100, "月卡"));
		assertTrue(kernel.addSerial("S-2", 200, "周卡"));
		// An existing serial is refused, and deleting an unknown one returns false.
		assertFalse(kernel.addSerial("S-1", 300, "重复"));
		assertTrue(kernel.deletSerial("S-1"));
		assertFalse(kernel.deletSerial("S-9"));
		kernel.onDestroy();

		ArrayList<SerialItem> list = new ClientKernel(m_Host).getSerialList();
		assertEquals(1, list.size());
		assertEquals("S-2", list.get(0).szSerial);
		assertEquals("周卡", list.get(0).szProductName);
		assertEquals(200, list.get(0).lRecordTime);
	}
}
