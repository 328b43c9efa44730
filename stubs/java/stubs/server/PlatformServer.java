/*
 * A plain stand-in for the game platform server, on loopback (127.0.0.1) only. It speaks the
 * client's framing through the app's own com.qp.cipher.QPCipher (same JVM): 136-byte validation
 * prelude, then 8-byte head + body frames; heartbeats 0/1 are answered. Little-endian numbers,
 * strings as fixed-width UTF-16LE. Accounts, scores and bank balances live in memory.
 *  - login service, port qp.server.port (18300): logon 1/1, register 1/3 -> 1/104 update notice
 *    (client version below s_lVersion), 1/100 success | 1/101 failure, server list 2/101 + 2/200,
 *    logon finish 1/102; horn 3/305 -> 3/306 to everyone.
 *    The modify service shares the port (as the client's GDF.UrlLogin/PortLogin): bank 3/404 -> 3/403,
 *    3/400 save, 3/401 take, 3/402 transfer -> 3/405 | 3/406; nickname/gender 3/303 and custom face
 *    3/202 -> 3/900 | 3/901.
 *  - game room, port + 1: logon 1/1 -> 1/100, config 2/100, users 3/100, 1/102 | 1/101; sit 3/3,
 *    stand up 3/4, user info 3/9 and 3/11, fast sit 3/10 -> user status 3/102, score 3/101,
 *    failure 3/103; horn 3/305; room bank 5/1..5/4 -> 5/100 | 5/101 | 5/102; frame 100/1 option,
 *    100/2 ready, 100/10 chat, 100/11 expression; game 200/* to GameTable (robots fill the empty
 *    chairs); system messages 1000/1 (systemMessage).
 *  - HTTP on the port of qp.update.url (18380): the update file at its path, custom faces at
 *    /CustomFace?UserID=&CustomID= (48*48 little-endian ARGB).
 */
package stubs.server;

import com.qp.cipher.QPCipher;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import define.DF;

import utility.NetEncoding;
import utility.Util;

public class PlatformServer
{
	static final String HOST = "127.0.0.1";
	public static final int LOGIN_PORT = Integer.getInteger("qp.server.port", 18300);
	public static final int ROOM_PORT = LOGIN_PORT + 1;
	public static final int TABLE_COUNT = 12;
	static final int NONE = 65535;
	/** 服务器的客户端版本：登录版本低于它时发送升级提示 */
	public static volatile long s_lVersion = Util.ProcesVersion(6, 0, 3);

	static final Object LOCK = new Object();
	static boolean s_bStarted;
	static final HashMap<String, Account> s_Accounts = new HashMap<String, Account>();
	static final ArrayList<Conn> s_Conns = new ArrayList<Conn>();
	static final ArrayList<User> s_RoomUsers = new ArrayList<User>();
	static final Table[] s_Tables = new Table[TABLE_COUNT];
	static long s_lNextID = 1001, s_lNextRobot = 900001;

	static class Account
	{
		long id, gameId, customId, score, insure;
		int face, gender;
		String acc, pass, nick;
		int[] customFace;
	}

	static class User
	{
		Account acc;
		Conn conn; // null: 机器人
		int table = NONE, chair = NONE, status = DF.US_FREE;
	}

	public static synchronized void start()
	{
		if (s_bStarted)
			return;
		s_bStarted = true;
		try
		{
			InetAddress lo = InetAddress.getByName(HOST);
			ServerSocket login = new ServerSocket(LOGIN_PORT, 50, lo);
			ServerSocket room = new ServerSocket(ROOM_PORT, 50, lo);
			for (int i = 0; i < TABLE_COUNT; i++)
				s_Tables[i] = new Table(i);
			addAccount("player01", "123456", "玩家一", 1, 20000, 5000);
			addAccount("player02", "123456", "玩家二", 0, 20000, 5000);
			accept(login, false);
			accept(room, true);
			URI update = URI.create(System.getProperty("qp.update.url", "http://127.0.0.1:18380/Download/douiydkwx.apk"));
			HttpServer http = HttpServer.create(new InetSocketAddress(lo, update.getPort()), 0);
			http.createContext(update.getPath(), ex -> reply(ex, new byte[32 * 1024]));
			http.createContext("/CustomFace", ex -> reply(ex, onCustomFace(ex.getRequestURI().getQuery())));
			http.start();
		}
		catch (BindException e)
		{
			// 端口已被占用：认为已在运行
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void reply(com.sun.net.httpserver.HttpExchange ex, byte[] data) throws IOException
	{
		ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
		if (data != null)
			ex.getResponseBody().write(data);
		ex.close();
	}

	static byte[] onCustomFace(String query)
	{
		synchronized (LOCK)
		{
			for (Account a : s_Accounts.values())
			{
				if (a.customFace != null && query != null && query.contains("UserID=" + a.id + "&"))
				{
					byte[] data = new byte[a.customFace.length * 4];
					for (int i = 0; i < a.customFace.length; i++)
						NetEncoding.write4byte(data, a.customFace[i], i * 4);
					return data;
				}
			}
			return null;
		}
	}

	static Account addAccount(String acc, String pass, String nick, int gender, long score, long insure)
	{
		Account a = new Account();
		a.id = s_lNextID++;
		a.gameId = 100000 + a.id;
		a.acc = acc;
		a.pass = pass;
		a.nick = nick;
		a.gender = gender;
		a.score = score;
		a.insure = insure;
		s_Accounts.put(acc, a);
		return a;
	}

	static Account findAccount(long id)
	{
		for (Account a : s_Accounts.values())
			if (a.id == id)
				return a;
		return null;
	}

	static void accept(final ServerSocket server, final boolean room)
	{
		Thread t = new Thread(() -> {
			while (true)
			{
				try
				{
					Conn c = new Conn(server.accept(), room);
					Thread r = new Thread(c, "PlatformConn");
					r.setDaemon(true);
					r.start();
				}
				catch (IOException e)
				{
					return;
				}
			}
		}, room ? "PlatformRoom" : "PlatformLogin");
		t.setDaemon(true);
		t.start();
	}

	/** 向房间内所有用户发送系统消息(类型见 CMD_CM_SystemMessage) */
	public static void systemMessage(int type, String text)
	{
		synchronized (LOCK)
		{
			for (User u : s_RoomUsers)
				if (u.conn != null)
					u.conn.send(1000, 1, new GameTable.Out().w(type).w(text.length() + 1).bytes(), wstr(text, text.length() + 1));
		}
	}

	/** 断开所有客户端连接(服务器掉线) */
	public static void disconnectAll()
	{
		synchronized (LOCK)
		{
			for (Conn c : new ArrayList<Conn>(s_Conns))
				c.close();
		}
	}

	static byte[] wstr(String s, int len)
	{
		byte[] b = new byte[len * 2];
		NetEncoding.writeString(b, s, 0, len);
		return b;
	}

	static String rstr(byte[] b, int off, int len)
	{
		return off + len * 2 <= b.length ? NetEncoding.readString(b, off, len) : "";
	}

	static class Conn implements Runnable
	{
		final Socket m_Socket;
		final boolean m_bRoom;
		OutputStream m_Out;
		Account m_Account;
		User m_User;

		Conn(Socket socket, boolean room)
		{
			m_Socket = socket;
			m_bRoom = room;
		}

		@Override
		public void run()
		{
			try
			{
				DataInputStream in = new DataInputStream(m_Socket.getInputStream());
				m_Out = m_Socket.getOutputStream();
				byte[] validate = new byte[136];
				in.readFully(validate);
				if (!isValidate(validate))
					return;
				synchronized (LOCK)
				{
					s_Conns.add(this);
				}
				while (true)
				{
					byte[] head = new byte[4];
					in.readFully(head);
					int size = QPCipher.getPackSize(head, 0);
					if (size < 8 || size > 16384)
						return;
					byte[] frame = Arrays.copyOf(head, size);
					in.readFully(frame, 4, size - 4);
					if ((frame[0] & QPCipher.getciphermode()) > 0)
						QPCipher.decryptBuffer(frame, 0, size);
					int main = QPCipher.getMainCommand(frame, 0), sub = QPCipher.getSubConmmand(frame, 0);
					byte[] body = Arrays.copyOfRange(frame, 8, size);
					synchronized (LOCK)
					{
						if (main == 0 && sub == 1)
							send(0, 1);
						else if (m_bRoom)
							onRoom(this, main, sub, body);
						else
							onLogin(this, main, sub, body);
					}
				}
			}
			catch (IOException e)
			{
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			finally
			{
				close();
			}
		}

		static boolean isValidate(byte[] v)
		{
			int sum = 0;
			for (int i = 0; i < 132; i++)
				sum += v[i] & 0xff;
			return v[0] == 'Q' && v[1] == 'P' && v[2] == 'T' && v[3] == 'V' && sum == NetEncoding.read4Byte(v, 132);
		}

		void send(int main, int sub, byte[]... parts)
		{
			int size = 8;
			for (byte[] p : parts)
				size += p.length;
			byte[] frame = new byte[size];
			int i = 8;
			for (byte[] p : parts)
			{
				System.arraycopy(p, 0, frame, i, p.length);
				i += p.length;
			}
			QPCipher.setPackInfo(frame, size, main, sub);
			QPCipher.encryptBuffer(frame, size);
			synchronized (this)
			{
				try
				{
					m_Out.write(frame);
					m_Out.flush();
				}
				catch (IOException e)
				{
					closeSocket(); // 接收线程随后结束并清理
				}
			}
		}

		void closeSocket()
		{
			try
			{
				m_Socket.close();
			}
			catch (IOException e)
			{
			}
		}

		void close()
		{
			closeSocket();
			synchronized (LOCK)
			{
				if (s_Conns.remove(this) && m_User != null)
					onLeaveRoom(m_User);
			}
		}
	}

	// ---------------------------------------------------------------- 登录服务与用户服务

	static void onLogin(Conn c, int main, int sub, byte[] b)
	{
		switch (main << 16 | sub)
		{
		case 1 << 16 | 1:
			onLogon(c, NetEncoding.read4Byte(b, 0), s_Accounts.get(rstr(b, 4, 32)), rstr(b, 68, 33));
			break;
		case 1 << 16 | 3:
		{
			String acc = rstr(b, 7, 32), nick = rstr(b, 71, 32), pass = rstr(b, 135, 33);
			if (acc.isEmpty() || pass.isEmpty() || s_Accounts.containsKey(acc))
			{
				onLogonFailure(c, 2, acc.isEmpty() || pass.isEmpty() ? "帐号和密码不能为空！" : "帐号已存在，请换一个帐号！");
				return;
			}
			Account a = addAccount(acc, pass, nick.isEmpty() ? acc : nick, NetEncoding.read1Byte(b, 6), 10000, 0);
			a.face = NetEncoding.read2Byte(b, 4);
			onLogon(c, NetEncoding.read4Byte(b, 0), a, pass);
			break;
		}
		case 3 << 16 | 305:
			onHorn(c.m_Account, rstr(b, 7, 129));
			break;
		case 3 << 16 | 404:
		{
			Account a = checkUser(c, NetEncoding.read4Byte(b, 0), rstr(b, 4, 33), 406);
			if (a != null)
				c.send(3, 403, new GameTable.Out().w(0).l(a.score).l(a.insure).bytes());
			break;
		}
		case 3 << 16 | 400:
		{
			Account a = findAccount(NetEncoding.read4Byte(b, 0));
			long score = NetEncoding.read8Byte(b, 4);
			if (a == null || score < 1 || score > a.score)
				c.send(3, 406, wstr("携带游戏币不足，存入失败！", 128));
			else
				onInsure(c, a, -score, score, "存入成功！");
			break;
		}
		case 3 << 16 | 401:
		{
			Account a = checkUser(c, NetEncoding.read4Byte(b, 0), rstr(b, 12, 33), 406);
			long score = NetEncoding.read8Byte(b, 4);
			if (a != null && (score < 1 || score > a.insure))
				c.send(3, 406, wstr("保险柜余额不足，取出失败！", 128));
			else if (a != null)
				onInsure(c, a, score, -score, "取出成功！");
			break;
		}
		case 3 << 16 | 402:
		{
			Account a = checkUser(c, NetEncoding.read4Byte(b, 0), rstr(b, 13, 33), 406);
			String error = a == null ? null : onTransfer(a, NetEncoding.read1Byte(b, 4), rstr(b, 79, 32), NetEncoding.read8Byte(b, 5));
			if (error != null)
				c.send(3, 406, wstr(error, 128));
			else if (a != null)
				onInsure(c, a, 0, 0, "转账成功！");
			break;
		}
		case 3 << 16 | 303:
		{
			Account a = checkUser(c, NetEncoding.read4Byte(b, 1), rstr(b, 5, 33), 901);
			String nick = b.length >= 75 ? rstr(b, 75, NetEncoding.read2Byte(b, 71) / 2) : "";
			if (a != null && nick.isEmpty())
				c.send(3, 901, wstr("昵称不能为空！", 128));
			else if (a != null)
			{
				a.nick = nick;
				a.gender = b[0];
				c.send(3, 900, wstr("资料修改成功！", 128));
			}
			break;
		}
		case 3 << 16 | 202:
		{
			Account a = checkUser(c, NetEncoding.read4Byte(b, 0), rstr(b, 4, 33), 901);
			if (a != null && b.length >= 136 + 48 * 48 * 4)
			{
				a.customFace = new int[48 * 48];
				for (int i = 0; i < a.customFace.length; i++)
					a.customFace[i] = NetEncoding.read4Byte(b, 136 + i * 4);
				a.customId++;
				c.send(3, 900, wstr("头像上传成功！", 128));
			}
			break;
		}
		}
	}

	static void onLogon(Conn c, long version, Account a, String pass)
	{
		if (version < s_lVersion)
			c.send(1, 104, new byte[] { 0, 1 }, new GameTable.Out().dw(s_lVersion).bytes());
		if (a == null || !a.pass.equals(pass))
		{
			onLogonFailure(c, 3, a == null ? "帐号不存在，请先注册！" : "密码错误，请重新输入！");
			return;
		}
		c.m_Account = a;
		c.send(1, 100, new GameTable.Out().w(a.face).b(a.gender).dw(a.id).dw(a.gameId).dw(a.customId).l(a.score).l(a.insure).dw(0).bytes(),
				wstr(a.acc, 32), wstr(a.nick, 32));
		c.send(2, 101, new GameTable.Out().w(338).w(1).w(1).w(1).w(ROOM_PORT).dw(s_RoomUsers.size()).dw(TABLE_COUNT * 3).bytes(),
				wstr("新手房", 32), wstr(HOST, 32));
		c.send(2, 200);
		c.send(1, 102);
	}

	static void onLogonFailure(Conn c, int code, String text)
	{
		c.send(1, 101, new GameTable.Out().dw(code).bytes(), wstr(text, 128));
	}

	/** 用户服务：按用户ID与密码找帐号，失败时回复 failSub */
	static Account checkUser(Conn c, long id, String pass, int failSub)
	{
		Account a = findAccount(id);
		if (a == null || !a.pass.equals(pass))
		{
			c.send(3, failSub, wstr("密码错误，操作失败！", 128));
			return null;
		}
		return a;
	}

	static void onInsure(Conn c, Account a, long score, long insure, String text)
	{
		a.score += score;
		a.insure += insure;
		c.send(3, 405, new GameTable.Out().l(a.score).l(a.insure).bytes(), wstr(text, 128));
	}

	/** 转账(保险柜到对方保险柜)：返回错误文字或 null */
	static String onTransfer(Account a, int byNick, String target, long score)
	{
		Account t = null;
		for (Account x : s_Accounts.values())
			if (byNick == 1 ? x.nick.equals(target) : String.valueOf(x.gameId).equals(target))
				t = x;
		if (t == null || t == a)
			return "转账对象不存在！";
		if (score < 1 || score > a.insure)
			return "保险柜余额不足，转账失败！";
		a.insure -= score;
		t.insure += score;
		return null;
	}

	static void onHorn(Account a, String text)
	{
		if (a == null)
			return;
		byte[] head = new GameTable.Out().w(19).dw(a.id).dw(0xff000000L).bytes();
		for (Conn c : s_Conns)
			if (c.m_Account != null)
				c.send(3, 306, head, wstr(a.nick, 32), wstr(text, 128));
	}

	// ---------------------------------------------------------------- 游戏房间

	static void onRoom(Conn c, int main, int sub, byte[] b)
	{
		User me = c.m_User;
		if (me == null && main != 1)
			return;
		Account a = me == null ? null : me.acc;
		switch (main << 16 | sub)
		{
		case 1 << 16 | 1:
			onRoomLogon(c, findAccount(NetEncoding.read4Byte(b, 12)), rstr(b, 16, 33));
			break;
		case 3 << 16 | 3:
			onSitDown(me, NetEncoding.read2Byte(b, 0), NetEncoding.read2Byte(b, 2));
			break;
		case 3 << 16 | 10:
			for (Table t : s_Tables)
				for (int i = 0; i < 3 && me.table == NONE; i++)
					if (!t.m_bPlaying && t.m_Users[i] == null)
						onSitDown(me, t.m_nTableID, i);
			if (me.table == NONE)
				me.conn.send(3, 103, new GameTable.Out().dw(1).bytes(), wstr("没有空位置，请稍后再试！", 128));
			break;
		case 3 << 16 | 4:
			onStandUp(me);
			break;
		case 3 << 16 | 9:
		{
			long id = NetEncoding.read4Byte(b, 0) & 0xffffffffL;
			int start = NetEncoding.read2Byte(b, 4);
			for (User u : s_RoomUsers)
				if (id == NONE ? u.table != NONE && u.table >= start : u.acc.id == id)
					c.send(3, 100, userInfo(u));
			break;
		}
		case 3 << 16 | 11:
		{
			int table = NetEncoding.read2Byte(b, 0), chair = NetEncoding.read2Byte(b, 2);
			if (table < TABLE_COUNT && chair < 3 && s_Tables[table].m_Users[chair] != null)
				c.send(3, 100, userInfo(s_Tables[table].m_Users[chair]));
			break;
		}
		case 3 << 16 | 305:
			onHorn(a, rstr(b, 7, 129));
			break;
		case 5 << 16 | 1:
			if (!a.pass.equals(rstr(b, 1, 33)))
				onBankFailure(c, "密码错误，查询失败！");
			else
				c.send(5, 100, new GameTable.Out().w(0).w(0).l(a.score).l(a.insure).l(0).bytes());
			break;
		case 5 << 16 | 2:
		{
			long score = NetEncoding.read8Byte(b, 1);
			if (me.status == DF.US_PLAY || score < 1 || score > a.score)
				onBankFailure(c, "携带游戏币不足，存入失败！");
			else
				onRoomInsure(me, -score, score);
			break;
		}
		case 5 << 16 | 3:
		{
			long score = NetEncoding.read8Byte(b, 1);
			if (!a.pass.equals(rstr(b, 9, 33)))
				onBankFailure(c, "保险柜密码错误，取出失败！");
			else if (score < 1 || score > a.insure)
				onBankFailure(c, "保险柜余额不足，取出失败！");
			else
				onRoomInsure(me, score, -score);
			break;
		}
		case 5 << 16 | 4:
		{
			String error = a.pass.equals(rstr(b, 74, 33)) ? onTransfer(a, NetEncoding.read1Byte(b, 1), rstr(b, 10, 32), NetEncoding.read8Byte(b, 2))
					: "保险柜密码错误，转账失败！";
			if (error != null)
				onBankFailure(c, error);
			else
				onRoomInsure(me, 0, 0);
			break;
		}
		case 100 << 16 | 1:
			if (me.table != NONE)
				s_Tables[me.table].m_Game.sendScene(me.chair);
			break;
		case 100 << 16 | 2:
			if (me.table != NONE && me.status == DF.US_SIT)
				s_Tables[me.table].onReady(me);
			break;
		case 100 << 16 | 10:
		{
			int len = NetEncoding.read2Byte(b, 0);
			onTableSend(me, 10, new GameTable.Out().w(len).dw(NetEncoding.read4Byte(b, 2)).dw(a.id).dw(NetEncoding.read4Byte(b, 6)).bytes(),
					wstr(rstr(b, 10, len), len + 1));
			break;
		}
		case 100 << 16 | 11:
			onTableSend(me, 11, new GameTable.Out().w(NetEncoding.read2Byte(b, 0)).dw(a.id).dw(NetEncoding.read4Byte(b, 2)).bytes());
			break;
		default:
			if (main == 200 && me.table != NONE)
				s_Tables[me.table].m_Game.onGame(me.chair, sub, b);
			break;
		}
	}

	static void onRoomLogon(Conn c, Account a, String pass)
	{
		if (a == null || !a.pass.equals(pass))
		{
			onLogonFailure(c, 3, "房间登录失败，帐号或密码错误！");
			return;
		}
		for (User u : new ArrayList<User>(s_RoomUsers))
			if (u.acc == a && u.conn != null)
				u.conn.close();
		User me = new User();
		me.acc = a;
		me.conn = c;
		c.m_Account = a;
		c.m_User = me;
		s_RoomUsers.add(me);
		c.send(1, 100, new GameTable.Out().dw(0).dw(0).bytes());
		c.send(2, 100, new GameTable.Out().w(TABLE_COUNT).w(3).w(0).dw(0).bytes());
		broadcast(3, 100, userInfo(me));
		for (User u : s_RoomUsers)
			if (u != me)
				c.send(3, 100, userInfo(u));
		c.send(1, 102);
	}

	static byte[] userInfo(User u)
	{
		Account a = u.acc;
		return concat(new GameTable.Out().dw(a.gameId).dw(a.id).w(a.face).dw(a.customId).b(a.gender).b(0).w(u.table).w(u.chair).b(u.status)
				.l(a.score).l(a.insure).zero(20).bytes(), wstr(a.nick, 32));
	}

	static byte[] concat(byte[] x, byte[] y)
	{
		byte[] r = Arrays.copyOf(x, x.length + y.length);
		System.arraycopy(y, 0, r, x.length, y.length);
		return r;
	}

	static void broadcast(int main, int sub, byte[]... parts)
	{
		for (User u : s_RoomUsers)
			if (u.conn != null)
				u.conn.send(main, sub, parts);
	}

	static void onStatus(User u)
	{
		broadcast(3, 102, new GameTable.Out().dw(u.acc.id).w(u.table).w(u.chair).b(u.status).bytes());
	}

	static void onScore(User u)
	{
		broadcast(3, 101, new GameTable.Out().dw(u.acc.id).l(u.acc.score).l(u.acc.insure).zero(20).bytes());
	}

	static void onBankFailure(Conn c, String text)
	{
		c.send(5, 102, new GameTable.Out().dw(1).bytes(), wstr(text, 128));
	}

	static void onRoomInsure(User u, long score, long insure)
	{
		u.acc.score += score;
		u.acc.insure += insure;
		u.conn.send(5, 101, new GameTable.Out().l(u.acc.score).l(u.acc.insure).bytes());
		onScore(u);
	}

	/** 桌上聊天与表情：发给同桌的真人(机器人不理会) */
	static void onTableSend(User u, int sub, byte[]... parts)
	{
		if (u.table == NONE)
			return;
		for (User x : s_Tables[u.table].m_Users)
			if (x != null && x.conn != null)
				x.conn.send(100, sub, parts);
	}

	static void onSitDown(User u, int table, int chair)
	{
		if (table >= TABLE_COUNT || chair >= 3 || s_Tables[table].m_Users[chair] != null || s_Tables[table].m_bPlaying || u.status == DF.US_PLAY)
		{
			u.conn.send(3, 103, new GameTable.Out().dw(2).bytes(), wstr("该位置不能坐下，请换一个位置！", 128));
			return;
		}
		onStandUp(u);
		s_Tables[table].m_Users[chair] = u;
		u.table = table;
		u.chair = chair;
		u.status = DF.US_SIT;
		onStatus(u);
	}

	static void onStandUp(User u)
	{
		if (u.table == NONE)
			return;
		Table t = s_Tables[u.table];
		t.m_Game.stop();
		t.m_bPlaying = false;
		t.m_Users[u.chair] = null;
		u.table = u.chair = NONE;
		u.status = DF.US_FREE;
		onStatus(u);
		for (int i = 0; i < 3; i++)
		{
			User r = t.m_Users[i];
			if (r != null && r.conn == null)
			{
				t.m_Users[i] = null;
				s_RoomUsers.remove(r);
				r.status = DF.US_NULL;
				onStatus(r);
			}
		}
	}

	static void onLeaveRoom(User u)
	{
		onStandUp(u);
		s_RoomUsers.remove(u);
		u.status = DF.US_NULL;
		onStatus(u);
	}

	static class Table implements GameTable.Seat
	{
		final int m_nTableID;
		final User[] m_Users = new User[3];
		final GameTable m_Game;
		boolean m_bPlaying;

		Table(int id)
		{
			m_nTableID = id;
			m_Game = new GameTable(id, this);
		}

		/** 准备：空位补机器人，三人都准备后开始 */
		void onReady(User u)
		{
			u.status = DF.US_READY;
			onStatus(u);
			for (int i = 0; i < 3; i++)
			{
				if (m_Users[i] != null)
				{
					if (m_Users[i].conn == null && m_Users[i].status != DF.US_READY)
					{
						m_Users[i].status = DF.US_READY;
						onStatus(m_Users[i]);
					}
					continue;
				}
				Account a = new Account();
				a.id = s_lNextRobot++;
				a.gameId = a.id;
				a.nick = "机器人" + (a.id % 1000);
				a.face = (int) (a.id % 16);
				a.gender = (int) (a.id % 2);
				a.score = 10000;
				User r = new User();
				r.acc = a;
				r.table = m_nTableID;
				r.chair = i;
				r.status = DF.US_READY;
				m_Users[i] = r;
				s_RoomUsers.add(r);
				broadcast(3, 100, userInfo(r));
			}
			for (User x : m_Users)
				if (x.status != DF.US_READY)
					return;
			m_bPlaying = true;
			m_Game.start();
		}

		@Override
		public void send(int chair, int main, int sub, byte[] body)
		{
			synchronized (LOCK)
			{
				User u = m_Users[chair];
				if (u != null && u.conn != null)
					u.conn.send(main, sub, body);
			}
		}

		@Override
		public void setUserStatus(int chair, int status)
		{
			synchronized (LOCK)
			{
				User u = m_Users[chair];
				if (u == null)
					return;
				u.status = status;
				m_bPlaying = status == DF.US_PLAY;
				onStatus(u);
			}
		}

		@Override
		public void addScore(int chair, long score)
		{
			synchronized (LOCK)
			{
				User u = m_Users[chair];
				if (u == null)
					return;
				u.acc.score += score;
				onScore(u);
			}
		}
	}
}
