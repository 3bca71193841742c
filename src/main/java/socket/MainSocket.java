/*
 * Owns one TCP connection and the threads around it. connectServer opens the socket on the cached
 * pool and reports the outcome to MainSocketCenter. startReceiveThread runs receive on a
 * single-thread executor; receive frames each message and hands it to work, which routes it by
 * command ID to MainSocketWorker or the current RoomSocketWorker. Outgoing packets go into
 * sendQueue and are drained by send on the cached pool, with writes made under a lock on the
 * output stream, and a heartbeat is queued every 30 seconds. stopServer closes the socket and
 * streams, and closeSocket also shuts down the remaining executors.
 */
package socket;

import android.app.Activity;

import app.common.Logger;

import entity.ChatFont;

import event.MainEvent;
import event.RoomSocketEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import store.ProtocolDef;

/**
 * Socket 管理类
 */
public class MainSocket {

    private final static String TAG = MainSocket.class.getSimpleName();
    /**
     * Socket 通信对象
     */
    private Socket mSocket;
    /**
     * Socket 的输出流
     */
    private OutputStream mSocketOutputStream;
    /**
     * Socket 的输入流
     */
    private InputStream mSocketInputStream;
    /**
     * 当前是否和服务器建立连接
     */
    private boolean isSocketConnected = false;
    /**
     * Socket 接收到服务器的缓存
     */
    private CBuffer mReadBuffer;
    /**
     * Socket 准备发送给服务器的缓存
     */
    final java.util.Queue<byte[]> sendQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /**
     * Copy of the latest message handed to a worker, replaced by each work call.
     */
    CBuffer mCBuffer;
    /**
     * 管理发送，接收，心跳包，解析包 的线程池
     */
    private ExecutorService mCacheExecutor;
    /**
     * A single thread means only one receive loop runs at a time; extra submissions wait in its
     * queue.
     */
    private ExecutorService mReceivedExecutor;
    /**
     * stopServer shuts this down and nulls it, and startHeartSend creates a new one when it is
     * null.
     */
    private ScheduledExecutorService mHeartExecutor;

    /**
     * 是否保持接收状态
     */
    private boolean mReceiveRunning;
    /**
     * Main Page 相关的工作类
     */
    private MainSocketWorker mMainWorker = new MainSocketWorker();
    /**
     * Room Page 相关的工作类
     */
    private RoomSocketWorker mRoomWorker = null;
    /**
     * 是否收为收到包体，当一个发送包超时无反馈，断开 Socket
     */
    private boolean isNeedBack = false;
    private Timer backTimer;

    /**
     * closeSocket shuts down and nulls the receive and cache executors, and nothing in this class
     * creates them again.
     */
    public MainSocket() {

        mCacheExecutor = Executors.newCachedThreadPool();
        mReceivedExecutor = Executors.newSingleThreadExecutor();
        mHeartExecutor = Executors.newScheduledThreadPool(1);
    }

    /**
     *
     * @param src 需要拷贝的数组
     * @param dest 目标数组（接收拷贝数据）
     * @param destPos 目标数组（接收拷贝数据）对应的起始位置
     */
    private void copyByteArray(byte[] src, byte[] dest, int destPos) {
        // When dest is too short the copy is truncated: src 10, dest 8, destPos 4 copies only 4
        // bytes.
        int len = src.length;
        if (src == null || dest == null || destPos > dest.length) {
            Logger.info(TAG, "拷贝数组时，传参有误");
            return;
        }
        if (dest.length - destPos < len) {
            Logger.info(TAG, "拷贝数组被截位了");
            len = dest.length - destPos;
        }
        System.arraycopy(src, 0, dest, destPos, len);
    }

    /**
     * Socket 连接
     * @param nPort Server 端口号
     */
    public void connectServer(String Server, final int nPort) {

        // A non-null socket means a connection is open or in progress, so a second call is ignored
        // until stopServer nulls it.
        if (mSocket != null) {
            return;
        }
        Logger.debug(TAG, "connectServer：" + "sServer, nPort==" + Server + " : " + nPort);

        // Assigned before the background connect, so isConnecting already returns true while
        // connecting.
        mSocket = new Socket();
        mCacheExecutor.execute(() -> {
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(Server, nPort);
                // Connecting gives up after 5 seconds.
                mSocket.connect(socketAddress, 5000);
                // With a 3-second read timeout, read throws SocketTimeoutException periodically,
                // letting the receive loop recheck mReceiveRunning.
                mSocket.setSoTimeout(3000);

                // The streams are set only after a successful connect; send and receive wait for
                // them to become non-null.
                mSocketOutputStream = mSocket.getOutputStream();
                mSocketInputStream = mSocket.getInputStream();

                Logger.debug(TAG, "连接成功");
                isSocketConnected = true;
            }
            catch (SocketTimeoutException e) {
                Logger.info(TAG, "SocketTimeoutException");
                Logger.error(e);
                isSocketConnected = false;
                mReceiveRunning = false;
            }
            catch (Exception e) {
                Logger.error(e);
                isSocketConnected = false;
                mReceiveRunning = false;
            }
            finally {
                // Runs on both success and failure, so the center gets exactly one state report
                // per attempt.
                MainSocketCenter.get().connectSocketState(isSocketConnected);
            }
        });
    }


    /**
     *  启动接收线程
     */
    public void startReceiveThread() {
        try {
            // Set before submitting, otherwise the loop would exit on its first check.
            mReceiveRunning = true;
            if (mReceivedExecutor != null) {
                mReceivedExecutor.execute(mReceiveRunnable);
            }
        } catch (Exception exception) {
            Logger.error(exception);
            MainSocketCenter.get().connectSocketState(false);
        }
    }
    /**
     * 接收Ｓerver 端消息的异步任务
     */
    private Runnable mReceiveRunnable = new Runnable() {
        @Override
        public void run() {
            receive();
        }
    };

    /**
     * 接收 Server 端的消息并校验
     */
    private void receive() {
        // Framing works in two passes. First exactly one AVHeader is read. If its nMessageLength
        // is larger, the buffer is swapped for one of the full size, keeping the header bytes, and
        // the loop fills the rest. The full message then goes to work() and the buffer is reset.
        // Example: 20-byte header, nMessageLength 120, so the second pass reads 100 more bytes.
        // A new run starts a new connection, so bytes left from the last one are dropped.
        mReadBuffer = null;
        while (mReceiveRunning) {
            // 等到一次消息加载终了才进行下一次加载
            int nReadBytes;
            try {
                //InputStream 还没新建的时候，线程沉睡
                if (mSocketInputStream == null) {
                    Logger.debug(TAG, "mSocketInputStream == null");
                    // Polls every 10 ms until connectServer publishes the stream.
                    Thread.sleep(10);
                    continue;
                }
            } catch (Exception e) {
            }

            try {
                // 新建缓冲区
                if (mReadBuffer == null) {
                    // First sized for the header only, so the inner loop stops once a full header
                    // is in.
                    mReadBuffer = new CBuffer(Struct.AVHeader.nBufferLen);
                }

                // 把 Server 端的消息加载到缓冲区里
                while (mSocketInputStream != null && (mReadBuffer.GetBufferLen() - mReadBuffer.GetRealLen() > 0)) {
                    // 保持接收状态
                    if (!mReceiveRunning) {
                        return;
                    }
                    try {
                        // Read() 当无数据可读取时则一直阻塞等待
                        nReadBytes = mSocketInputStream.read(mReadBuffer.m_buffer, mReadBuffer.m_nEndPos, mReadBuffer.GetBufferLen() - mReadBuffer.GetRealLen());
                    }
                    // 读取超时，继续读取
                    catch (SocketTimeoutException exception) {
                        // Triggered by the 3-second SoTimeout; the loop re-enters and checks the
                        // running flag again.
                        continue;
                    }
                    // SocketException or another read error
                    catch (IOException exception) {
                        // stopServer clears the flag before closing the streams, so the read
                        // failure caused by a deliberate close is not reported as a disconnect.
                        if (mReceiveRunning) {
                            MainSocketCenter.get().connectSocketState(false);
                        }
                        Logger.error(exception);
                        return;
                    }
                    // NullPointerException
                    catch (NullPointerException exception) {
                        if (mReceiveRunning) {
                            Logger.info(TAG, "mReceiveRunnable mSocketInputStream：" + mSocketInputStream);
                            Logger.info(TAG, "mReceiveRunnable mReadBuffer：" + mReadBuffer);
                            MainSocketCenter.get().connectSocketState(false);
                        }
                        Logger.error(exception);
                        return;
                    }
                    // 读取不到数据时断开连接
                    if (nReadBytes <= 0) {
                        // read returns -1 at end of stream.
                        Logger.info(TAG, "mReceiveRunnable nReadBytes：" + nReadBytes);
                        MainSocketCenter.get().connectSocketState(false);
                        return;
                    }
                    // Advances the filled length by the bytes just read.
                    mReadBuffer.SetPos(0, nReadBytes + mReadBuffer.GetRealLen());
                }

                if (mReadBuffer == null) {
                    continue;
                }

                // True only on the first pass, where the buffer holds exactly a header.
                if (mReadBuffer.GetRealLen() == Struct.AVHeader.nBufferLen) {
                    Struct.AVHeader header = new Struct.AVHeader();
                    header.SetBuffer(mReadBuffer.m_buffer);
                    // 整个包的长度不合理时在进行一次读取
                    if (header.nMessageLength >= Struct.AVHeader.nBufferLen) {
                        // 整个包的长度仅包含消息头时不断开连接
                        if (header.nMessageLength != Struct.AVHeader.nBufferLen) {
                            Logger.info("===", Integer.toHexString(header.nCommandID) + "  " + header.nMessageLength);

                            // The cap is 10 MiB (10,485,760 bytes); a larger declared length ends
                            // the loop and reports a disconnect.
                            if (header.nMessageLength < 10 * 1024 * 1024) {

                                // The new buffer is sized to the whole message and already holds
                                // the header, so continue makes the inner loop read only the
                                // remainder.
                                CBuffer cBuffer = new CBuffer(header.nMessageLength);
                                System.arraycopy(mReadBuffer.GetRealBuffer(), 0, cBuffer.m_buffer, 0, mReadBuffer
                                        .GetRealLen());
                                cBuffer.SetPos(0, mReadBuffer.GetRealLen());
                                mReadBuffer = cBuffer;
                                continue;
                            } else {
                                Logger.info(TAG, "mReceiveRunnable header.nMessageLength：" + header.nMessageLength);
                                MainSocketCenter.get().connectSocketState(false);
                                return;
                            }
                        }

                        // A message that is exactly one header long is dispatched without a second
                        // read. A declared length shorter than the header reaches neither branch
                        // and is discarded below.
                        work(mReadBuffer);

                    }
                } else {
                    // Second pass: the buffer now holds the complete message.
                    work(mReadBuffer);
                }
                // 准备下一次接受消息的缓冲区
                mReadBuffer = null;
            }
            catch (Exception e) {
                // Any other failure drops the partial message, and the loop starts again with a
                // fresh header read.
                Logger.error(e);
                mReadBuffer = null;
            }
        }
    }

    /**
     * 发送消息
     * @param event
     */
    public void sendPackage(MainEvent event) {
        byte[] sendBuffer;
        // The receive loop is started lazily by the first outgoing package.
        if (!mReceiveRunning) {
            startReceiveThread();
        }
        // 如果断线则向服务器请求用户状态
        if (mRoomWorker != null && event.result == ProtocolDef.AV_ENTER_CONNECTED_ROOM) {
            mRoomWorker.reconnect();
        }
        // 按照用户进入的Page分配不同的Worker来发送消息
        if (event.result == ProtocolDef.AV_LOGIN_INFO || (event.result > ProtocolDef.PROTOCOL_MAIN_DEFINE_MIN && event.result < ProtocolDef.PROTOCOL_MAIN_DEFINE_MAX)) {
            sendBuffer = mMainWorker.send(event);
            if (sendBuffer != null) {
                sendBuffer(sendBuffer);
            }
        } else if (mRoomWorker != null) {
            mRoomWorker.send(event.result);
        }
    }

    public void sendRoomPackage(RoomSocketEvent event) {
        if (mRoomWorker != null) {
            mRoomWorker.sendBuffer(event);
        }
    }

    Runnable sendRunnable = () -> {
        send();
    };

    /**
     * Each call queues the packet and submits a drain task. Several tasks may run, but the lock in
     * send serializes them, and a later task may find the queue already empty.
     */
    protected void sendBuffer(byte[] sendBuffer) {
        sendQueue.add(sendBuffer);
        mCacheExecutor.execute(sendRunnable);
    }


    private void send() {
        try {
            // Waits indefinitely, in 100 ms steps, until connectServer has set both streams.
            while (mSocketOutputStream == null || mSocketInputStream == null) {
                Logger.info(TAG, "mSocketOutputStream == null || mSocketInputStream == null");
                Thread.sleep(100);
            }
            synchronized (mSocketOutputStream) {
                byte[] mSendBuffer;
                while ((mSendBuffer = sendQueue.poll()) != null) {
                    Logger.info(TAG, "发包  " + mSendBuffer.length);
                    // When the socket reports not connected, the polled packet is dropped and a
                    // disconnect is reported.
                    if (mSocket.isConnected()) {
                        mSocketOutputStream.write(mSendBuffer, 0, mSendBuffer.length);
                        mSocketOutputStream.flush();
                    } else {
                        MainSocketCenter.get().connectSocketState(false);
                    }
                    // 清空发送消息的缓存
                    mSendBuffer = null;
                }
            }
        }  catch (Exception e) {
            // A write failure reports a disconnect; packets still queued stay there for the next
            // drain.
            Logger.error(e);
            MainSocketCenter.get().connectSocketState(false);
        }
    }

    /**
     *  关闭Socket服务
     */
    public void stopServer() {
        if (mSocket == null) {
            return;
        }
        Logger.debug(TAG, "closeSocket");
        try {
            // Cleared first so the receive loop exits quietly when its stream is closed below.
            mReceiveRunning = false;


            if (mSocketInputStream != null) {
                mSocketInputStream.close();
                mSocketInputStream = null;
            }
            if (mSocketOutputStream != null) {
                mSocketOutputStream.close();
                mSocketOutputStream = null;
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
            // startHeartSend creates a new executor after this.
            if (mHeartExecutor != null) {
                mHeartExecutor.shutdown();
                mHeartExecutor = null;
                Logger.info(TAG, "心跳包关闭");
            }

            stopBackTimer();

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void closeSocket() {
        Logger.debug(TAG, "closeSocket");
        try {
            stopServer();
            // Unlike stopServer, this also shuts down the executors that the constructor alone
            // creates.
            if (mReceivedExecutor != null) {
                mReceivedExecutor.shutdown();
                mReceivedExecutor = null;
            }
            if (mCacheExecutor != null) {
                mCacheExecutor.shutdown();
                mCacheExecutor = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    /**
     * 秘钥相关
     * @param sKey
     */
    public void verify(String sKey) {
        if (mMainWorker != null) {
            // The main worker builds the verify packet; null means there is nothing to send.
            byte[] sendBuffer = mMainWorker.socketVerify(sKey);
            if (sendBuffer != null) {
                sendBuffer(sendBuffer);
            }
        }
    }

    /**
     * 心跳包
     */
    Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            heart();
        }
    };

    public void startHeartSend() {
        if (mHeartExecutor == null) {
            mHeartExecutor = Executors.newScheduledThreadPool(1);
        }
        Logger.info(TAG, "开启心跳包");
        // The first beat is sent immediately, then one every 30 seconds. Each call schedules
        // another periodic task on the same executor.
        mHeartExecutor.scheduleAtFixedRate(heartRunnable, 0, 30, TimeUnit.SECONDS);
    }


    private void heart() {
        Logger.debug(TAG, "发送心跳包");
        int form = ProtocolDef.AV_HEART_BEAT;
        int nHeaderLen = Struct.AVHeader.nBufferLen;
        Calendar cal = Calendar.getInstance();

        Struct.AVHeader header = new Struct.AVHeader();
        // Header-only packet: its length equals the header size, and its serial is always 1 rather
        // than a running counter.
        header.nMessageLength = nHeaderLen;
        header.nCommandID = form;
        header.nTime = (int) (cal.getTimeInMillis() / 1000);
        header.nSerialNumber = 1;
        byte[] sendBuffer = new byte[nHeaderLen];
        copyByteArray(header.GetBuffer(), sendBuffer, 0);
        sendBuffer(sendBuffer);
    }

    /**
     * Arms a 200 ms one-shot timer; if isNeedBack is still true when it fires, a disconnect is
     * reported. stopBackTimer clears the flag and disarms the timer.
     */
    private void needBack() {
        if (backTimer != null) {
            stopBackTimer();
        }
        isNeedBack = true;
        backTimer = new Timer();
        backTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isNeedBack) {
                    Logger.info(TAG, "没有返回包");
                    isNeedBack = false;
                    MainSocketCenter.get().connectSocketState(false);
                }
            }
        }, 200);
    }

    private void stopBackTimer() {
        if (backTimer != null) {
            // The timer is cancelled only while a reply is still awaited; either way the flag ends
            // false.
            if (isNeedBack) {
                backTimer.cancel();
            }
            backTimer = null;
        }
        isNeedBack = false;
    }


    /**
     * Synchronized, so only one message is routed at a time. The main worker gets the two response
     * IDs and the inclusive main range; anything else is dropped when no room worker exists.
     */
    private synchronized void work(CBuffer cBuffer) {
        mCBuffer = new CBuffer(cBuffer);
        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.SetBuffer(mCBuffer.m_buffer);
        if (avHeader.nCommandID == ProtocolDef.AV_LOGIN_INFO_RES || avHeader.nCommandID == ProtocolDef.AV_PROXY_VERIFY_RES || (avHeader.nCommandID >= ProtocolDef.PROTOCOL_MAIN_DEFINE_MIN && avHeader.nCommandID <= ProtocolDef.PROTOCOL_MAIN_DEFINE_MAX)) {
            mMainWorker.receive(mCBuffer, avHeader.nCommandID);
        } else {
            if (mRoomWorker != null) {
                mRoomWorker.receive(mCBuffer, avHeader);
            }
        }
    }


    // 建立与房间的Socket连接
    public synchronized void enterRoom(Activity mActivity) {
        // 当进入一个新的房间时先退出旧的房间
        if (mRoomWorker != null) {
            // The old room is quit first so only one room worker exists at a time.
            mRoomWorker.quitRoom();
            mRoomWorker = null;
        }

        // Passes this socket so the room worker can queue its packets here.
        mRoomWorker = new RoomSocketWorker(mActivity, this);
    }

    // 离开房间
    public void leaveRoom() {
        if (mRoomWorker != null) {
            mRoomWorker.quitRoom();
            mRoomWorker = null;
        }
    }
    public void sendRoomPackage(int command){
        if (mRoomWorker != null) {
            mRoomWorker.send(command);
        }
    }

    public boolean sendMessage(ChatFont font, String content, boolean optimized) {
        if (mRoomWorker != null) {
            return mRoomWorker.sendMessage(font, content, optimized);
        }
        return false;
    }

    public void sendSpeakerUTF8(ChatFont font, String content) {
        if (mRoomWorker != null) {
            mRoomWorker.sendSpeakerUTF8(font, content);
        }
    }

    public void sendAttentionNocation(int applyUserID, int anchorID) {
        if (mRoomWorker != null) {
            mRoomWorker.sendAttentionNocation(applyUserID, anchorID);
        }
    }

    /**
     * True from the start of connectServer until stopServer, even before the connect completes or
     * if it failed.
     */
    public boolean isConnecting(){
        if(mSocket != null){
            return true;
        }
        return false;
    }


}
