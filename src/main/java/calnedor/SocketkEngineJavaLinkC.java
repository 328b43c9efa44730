/*
 * Keeps one TCP link to a server: outgoing commands are framed and encrypted into packets through
 * QPCipher, and the incoming byte stream is split into packets that go to an ISocketMission
 * callback. OnConnectSocket opens the socket and streams, may send a validation block, then starts
 * a receive thread and, if asked, a heartbeat thread. Both threads run only while m_bConnect is
 * true and while they are still the current m_Thread or m_HeatThread, so threads of a replaced
 * link end quietly. m_RecordTime is shared: the receive thread stamps it and the heartbeat thread
 * checks it against m_RevTimeOut. Every failure goes to onNetException as a numeric code.
 */
package calnedor;

import com.qp.cipher.QPCipher;

import interface_ex.net.ICmd;
import interface_ex.net.ISocketEngine;
import interface_ex.net.ISocketMission;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import utility.Util;

public class SocketkEngineJavaLinkC implements ISocketEngine
{
	/**
	 * Gets each decoded packet and each error code; when null, both are dropped.
	 */
	private ISocketMission SocketReceiveManage;

	private static final String TAG = "SocketkEngineJavaLinkC";

	/**
	 * Header bytes in front of every payload; Pack writes the payload at offset 8 and UnPack reads
	 * it from there.
	 */
	private static final int SIZE_PACK_HEAD = 8;
	/**
	 * 16384 minus the 8-byte header, the payload room in one buffer-sized packet.
	 */
	private static final int SIZE_PACK_DATA = 16376;
	/**
	 * Receive buffer size and the largest packet length accepted; also the scratch size an ICmd is
	 * written into before packing.
	 */
	private static final int SIZE_TCP_BUFFER = 16384; //接受包大小
	private static final int SIZE_VALIDATE = 136;
	private static final int SIZE_PACK_COMMAND = 4;
	/**
	 * Bytes that must be buffered before QPCipher.getPackSize can read a packet's total length.
	 */
	private static final int SIZE_PACK_INFO = 4;
	/**
	 * When true, a packet longer than the buffer ends reading with code 7.
	 */
	private static final boolean SOCKET_CHECK = true;
	private Thread m_Thread = null;
	private Thread m_HeatThread = null;
	private Socket m_Socket = null;
	private PrintStream m_Out = null;
	private InputStream m_In = null;
	private static QPCipher m_cipher;

	private boolean m_bConnect = false;// 连接状态
	private int m_ConnetTimeOut = 3000;// 连接超时
	/**
	 * With no full packet for this many ms, the heartbeat thread reports code 6; zero or less
	 * turns the check off.
	 */
	private long m_RevTimeOut = 30000;// 收包超时
	private int m_SendHeatTimes = 10000; // 发送心跳时间

	/**
	 * Zero means not yet stamped, which makes the heartbeat thread skip the timeout check.
	 */
	private long m_RecordTime = 0;// 收包记录时间

	/**
	 * Read only during connect, so it must be set before ConnectSocket.
	 */
	private boolean m_bSendTCPValidate = false;// 发送验证

	private SocketkEngineJavaLinkC()
	{
	}

	public SocketkEngineJavaLinkC(ISocketMission socketreceivemanage)
	{
		SocketReceiveManage = socketreceivemanage;
	}

	@Override
	public boolean ConnectSocket(String url, int port, boolean isHeat)
	{
		return OnConnectSocket(url, port, isHeat);
	}

	private boolean OnConnectSocket(String url, int port, final boolean isHeat)
	{
		// Close() sets m_Socket to null, so the block below always runs; the old link's threads
		// then fail their identity checks and stop.
		if (m_Socket != null)
			Close();
		if (m_Socket == null)
		{
			// 创建Socket
			try
			{
				m_Socket = new Socket();
				// Waits at most m_ConnetTimeOut ms; a failure reports code 0 and returns false.
				m_Socket.connect(new InetSocketAddress(url, port), m_ConnetTimeOut);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				onNetException(0);
				return false;
			}
			// 数据发送流
			try
			{
				m_Out = new PrintStream(m_Socket.getOutputStream());
			}
			catch (IOException e)
			{
				e.printStackTrace();
				onNetException(2);
				return false;
			}
			// 数据接收流
			try
			{
				m_In = m_Socket.getInputStream();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				onNetException(1);
				return false;
			}
			// 内部验证
			TCPValidate();

			// 接收线程
			m_Thread = new Thread()
			{
				@Override
				public void run()
				{
					// record socket time
					m_RecordTime = System.currentTimeMillis();
					try
					{
						// Returns when the stream ends or a packet length is rejected.
						SocketReceive();
					}
					// A socket closed by Close() (m_bConnect already false, or a newer connection's thread) is not a network error.
					catch (IOException e)
					{
						e.printStackTrace();
						if (m_bConnect && m_Thread == this)
							onNetException(3);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (m_bConnect && m_Thread == this)
							onNetException(0);
					}
					// Reading has ended (server close, bad length or error), so this link is no longer alive.
					if (m_Thread == this)
						m_bConnect = false;
				}
			};

			if (isHeat)
			{
				// 心跳
				m_HeatThread = new Thread()
				{
					@Override
					public void run()
					{
						// Ends when the link closes or a newer connection has replaced this
						// thread.
						while (m_bConnect && m_HeatThread == this)
						{
							long lsystemtimes = System.currentTimeMillis();
							// Example: stamp at 10000 ms and timeout 30000: at 39000 a heartbeat
							// is sent; at 40001 the gap of 30001 exceeds 30000, so code 6 is
							// reported and the thread stops.
							if (m_RecordTime == 0 || m_RevTimeOut <= 0
									|| lsystemtimes - m_RecordTime <= m_RevTimeOut)
							{
								// 发送心跳
								SendSocketDate(0, 1, null);
								try
								{
									// An interrupt from StopSocket cuts this sleep short; the loop
									// test then sees m_bConnect false.
									Thread.sleep(m_SendHeatTimes);
								}
								catch (InterruptedException e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								Util.d(
										"超时记录",
										"RecordTime:" + m_RecordTime
												+ "SystemTimes:" + lsystemtimes
												+ "TimeOut:" + m_RevTimeOut);
								onNetException(6);
								break;
							}
						}
					}
				};
			}
			else
			{
				m_HeatThread = null;
			}
			// Set before the threads start, because each one loops only while it is true and would
			// otherwise exit at once.
			m_bConnect = true;
			m_Thread.start();
			if (isHeat)
			{
				m_HeatThread.start();
			}
		}
		return true;
	}

	@Override
	public void SetTCPValidate(boolean send)
	{
		m_bSendTCPValidate = send;
	}

	// TCP认证
	private void TCPValidate()
	{
		if (m_bSendTCPValidate)
		{
			byte[] senddata = new byte[SIZE_VALIDATE];
			// QPCipher fills the 136-byte block; it is written raw, without Pack framing.
			QPCipher.tcpValidate(senddata, 0);
			Send(senddata);
		}
	}

	@Override
	public boolean SendSocketDate(int main, int sub, Object obj)
	{
		boolean status = false;
		// With no open link nothing is sent and false is returned.
		if (m_Socket != null && m_Out != null)
		{
			// 封包
			byte[] data = null;
			int datasize = 0;
			// Any other object sends a header-only packet; an ICmd reports how many bytes it
			// wrote, and that count is the payload length.
			if (obj != null && obj instanceof ICmd)
			{
				data = new byte[SIZE_TCP_BUFFER];
				datasize = ((ICmd) obj).WriteToByteArray(data, 0);
			}
			byte[] senddata = Pack(main, sub, data, datasize);

			// Heartbeats (main 0, sub 1) are left out of the log.
			if (main != 0 || sub != 1)
			{
				Util.d("SendSocketDate", "main:" + main + ">>sub:" + sub
						+ ">>size:" + datasize);
			}

			// 发送
			status = Send(senddata);
		}
		return status;
	}

	@Override
	public boolean SendSocketDateEx(int main, int sub, byte[] data)
	{
		boolean status = false;
		if (m_Socket != null && m_Out != null)
		{
			// 封包
			int datasize = 0;
			if (data != null)
				datasize = data.length;
			byte[] senddata = Pack(main, sub, data, datasize);
			// 发送
			status = Send(senddata);
		}
		return status;
	}

	private boolean Send(byte[] data)
	{
		// Returns false and reports code 4 when the write fails.
		boolean status = true;
		// Read once: a close on another thread may clear m_Out at any time.
		PrintStream out = m_Out;
		if (out == null)
			return false;
		try
		{
			out.write(data);
			// PrintStream keeps write errors to itself; checkError() flushes and reports them.
			if (out.checkError())
				throw new IOException("send failed");
		}
		catch (IOException e)
		{
			status = false;
			e.printStackTrace();
			onNetException(4);
		}
		return status;
	}

	@Override
	public boolean Close()
	{
		// The fields are cleared in finally, so the next connect starts fresh even if shutdown
		// threw.
		try
		{
			CloseSocket();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			m_Thread = null;
			m_HeatThread = null;
			m_In = null;
			m_Out = null;
			m_Socket = null;
		}
		return true;
	}

	private void CloseSocket() throws Exception
	{
		StopSocket();
	}

	private void StopSocket() throws Exception
	{
		// Cleared first so the read failure this close causes is seen by both threads as a local
		// close, not a network error.
		m_bConnect = false;
		if (m_Socket != null)
		{
			// After shutdownInput, reads on the stream report end of stream.
			m_Socket.shutdownInput();
			m_Socket.shutdownOutput();
		}
		if (m_Thread != null)
			m_Thread.interrupt();
		if (m_HeatThread != null)
			m_HeatThread.interrupt();
		if (m_In != null)
			m_In.close();
		if (m_Out != null)
			m_Out.close();
		if (m_Socket != null)
			m_Socket.close();
		// Back to zero so the next link's heartbeat skips the timeout until a stamp is made.
		m_RecordTime = 0;
	}

	// 接收包程序
	private boolean SocketReceive() throws Exception
	{
		// RevLenght counts bytes held, UnPackIndex marks the first unprocessed byte, and DstLenght
		// is the count still needed: 4 for the length, then the whole packet.
		int RevLenght = 0;
		int DstLenght = SIZE_PACK_INFO;
		int READSIZE = SIZE_TCP_BUFFER;
		int UnPackIndex = 0;
		boolean bReadedInfo = false;
		byte[] revdata = new byte[SIZE_TCP_BUFFER];
		int revsize = 0;
		while (m_bConnect)
		{
			revsize = m_In.read(revdata, RevLenght, READSIZE - RevLenght);
			if (revsize == -1)
			{
				// 服务器关闭连接 (Close() clears m_bConnect first, so a close of our own is not reported)
				if (m_bConnect && m_Thread == Thread.currentThread())
					onNetException(5);
				break;
			}
			RevLenght += revsize;
			// Example: 20 bytes held, a 12-byte packet then 8 more: length read as 12, packet
			// unpacked at 0, index 12; the next 4 give length 30, but 8 < 30, so the 8 bytes move
			// to 0 and the next read continues toward 30.
			while (RevLenght - UnPackIndex >= DstLenght)
			{
				if (!bReadedInfo)
				{
					bReadedInfo = true;
					// The length read in place covers the whole packet, header included, so no
					// bytes are consumed here.
					DstLenght = QPCipher.getPackSize(revdata, UnPackIndex);
					// Shorter than the header, a packet could not hold its main and sub commands.
					if (DstLenght < SIZE_PACK_HEAD)
					{
						Util.d("SocketReceive",
								"错误数据包长度，长度:" + DstLenght);
						onNetException(7);
						return false;
					}
					// The packet must fit in the whole buffer (its start is moved to index 0
					// before the next read), otherwise it could never be completed.
					if (DstLenght > READSIZE)
					{
						Util.d("SocketReceive",
								"错误数据包长度，长度:" + DstLenght);
						if (SOCKET_CHECK)
						{
							onNetException(7);
							return false;
						}
					}
				}
				else
				{
					// record socket time
					m_RecordTime = System.currentTimeMillis();
					UnPack(revdata, UnPackIndex, DstLenght);
					UnPackIndex += DstLenght;
					DstLenght = SIZE_PACK_INFO;
					bReadedInfo = false;
				}
			}
			// Leftover bytes move to the buffer start so the next read has room.
			RevLenght -= UnPackIndex;
			if (RevLenght > 0)
			{
				System.arraycopy(revdata, UnPackIndex, revdata, 0, RevLenght);
			}
			UnPackIndex = 0;
		}
		return false;
	}

	// 解包程序
	private boolean UnPack(byte[] data, int start, int lenght)
	{
		// 解密
		if ((data[start] & QPCipher.getciphermode()) > 0)
		{
			QPCipher.decryptBuffer(data, start, lenght);
		}
		byte[] cbdata = null;
		int main = QPCipher.getMainCommand(data, start);
		int sub = QPCipher.getSubConmmand(data, start);
		// A header-only packet passes a null payload to the callback.
		if (lenght > SIZE_PACK_HEAD)
		{
			cbdata = new byte[lenght - SIZE_PACK_HEAD];
			System.arraycopy(data, start + SIZE_PACK_HEAD, cbdata, 0, lenght
					- SIZE_PACK_HEAD);
		}
		Util.d(TAG, "#Rev#[main--" + main + "]#" + "[sub--" + sub + "]"
				+ "[lenght--" + lenght + "]");
		// Heartbeat replies stop here and never reach the callback.
		if (main == 0 && sub == 1)
		{
			Util.d("Game_Socket", "REV-HEART");
		}
		else
		{
			if (main == 1000)
			{
				// 信息返回
				Util.d("MSG-1000", "main:" + main + "sub:" + sub);
			}
			if (SocketReceiveManage != null)
			{
				SocketReceiveManage.onEventSocketRead(main, sub, cbdata);
			}
		}
		return true;
	}

	// 封包程序
	private byte[] Pack(int maincmd, int subcmd, byte[] data, int datasize)
	{
		// Example: a 20-byte payload gives a 28-byte packet; header set, payload copied, then the
		// whole packet encrypted.
		int packsize = SIZE_PACK_HEAD + datasize;
		byte[] packdata = new byte[packsize];
		QPCipher.setPackInfo(packdata, packsize, maincmd, subcmd);
		if (datasize > 0)
		{
			System.arraycopy(data, 0, packdata, SIZE_PACK_HEAD, datasize);
		}
		QPCipher.encryptBuffer(packdata, packsize);
		return packdata;
	}

	@Override
	public boolean IsAlive()
	{
		// The receive thread clears m_bConnect when reading ends, so this turns false after a
		// server close.
		return m_Socket != null && m_bConnect;
	}

	/**
	 * Codes: 0 connect or other receive failure, 1 input stream, 2 output stream, 3 read error, 4
	 * send, 5 server closed, 6 receive timeout, 7 bad length. Codes up to 7 are logged by
	 * ER_REASON; all are forwarded with main code 3.
	 */
	public void onNetException(int code)
	{
		if (SocketReceiveManage != null)
		{
			if (code <= 7)
			{
				Util.e(TAG, ISocketMission.ER_REASON[code]);
			}
			SocketReceiveManage.onEventSocketError(3, code, null);
		}
	}

	@Override
	public void SetConnetTimeOut(int time)
	{
		// Used by the next connect.
		m_ConnetTimeOut = time;
	}

	@Override
	public void SetRevtTimeOut(long time)
	{
		// The heartbeat thread reads this on each pass, so changes apply to a running link.
		m_RevTimeOut = time;
	}
}
