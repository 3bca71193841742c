/*
 * Coordinates a single MainSocket as a process-wide singleton: it builds a server address list,
 * connects, rotates through addresses on failure, verifies the link, logs in, and flushes packets
 * queued while offline. parseIp fills ips and serverIp, and connect opens the socket.
 * connectSocketState(true) starts receiving and sends the verify packet. The verify response in
 * onEvent marks the link usable, auto-logs in and starts the heartbeat. A login response reaches
 * setLoginBack, which sends the queued packets. Failures run connectSocketState(false), then
 * changeServerLate, changeServer and connect again, with delayConnect after a whole round fails.
 * Fields are shared between the UI thread, Timer threads and AppStatus.executor.
 */
package socket;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huankuai.live.R;

import entity.ChatFont;

import event.BaseEvent;
import event.LoginEvent;
import event.MainEvent;
import event.RoomSocketEvent;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import store.BaseConfig;
import store.MyInfo;
import store.ProtocolDef;
import store.RoomConfig;
import store.UserPreUtils;

import ui.activity.LoginActivity;
import ui.global.ActivityStack;
import ui.global.AppConfig;
import ui.global.AppStatus;
import ui.util.ToastUtils;

public class MainSocketCenter {
	private static final String TAG = MainSocketCenter.class.getSimpleName();
	private static final MainSocketCenter instance = new MainSocketCenter();
	private MainSocket mSocket;
	private Activity mActivity;
	/**
	 * Address used until parseIp resolves one; when it is empty, connect calls parseIp instead of
	 * connecting.
	 */
	private String serverIp = "203.0.113.10";
	private String server;
	private int serverPort = 9004;
	/**
	 * Attempts since the last verify response; connect moves to the next address on every second
	 * attempt, so each address is tried twice.
	 */
	private int connectCount = 0;
	private int connectIpIndex = 0;
	/**
	 * Packets waiting for a connection; setLoginBack sends them in insertion order.
	 */
	private ArrayList<MainEvent> sendPackages = new ArrayList<>();
	private boolean isLogined;
	/**
	 * Set only by the verify response and cleared on disconnect; onEvent sends ACTION_SEND packets
	 * directly only while it is true.
	 */
	private boolean isSocketConnecting;//socket 是否连接正常
	private Timer delayTimer;
	private boolean isConnectError = false;
	/**
	 * Set once the delayConnect task has started, so stopTimer then skips cancel.
	 */
	private boolean isTimerRun;
	private boolean isParseLogin;

	/**
	 * Synchronized because parseIp rebuilds it on an executor thread while other threads read it.
	 */
	List<String> ips = Collections.synchronizedList(new ArrayList<String>());

	private MainSocketCenter() {
		if (mSocket == null) {
			mSocket = new MainSocket();
		}
	}

	public static MainSocketCenter get() {
		return instance;
	}

	/**
	 * Sends a login with the stored account and password, then starts the watchdog that switches
	 * server if no answer arrives.
	 */
	private void autoLogin() {
		mSocket.sendPackage(new LoginEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_LOGIN_INFO, LoginEvent.LOGIN_USERNAME, UserPreUtils.getAccount(), UserPreUtils.getUserPws()));
		checkLoginBack();
	}

	/**
	 * Replaces any pending timer; after one second it calls changeServer, unless a verify response
	 * has arrived in the meantime.
	 */
	private void changeServerLate() {
		stopTimer();
		isTimerRun = false;
		delayTimer = new Timer();
		delayTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				delayTimer = null;
				if (isSocketConnecting) {
					return;
				}
				Logger.d(TAG, "延时切换服务器");
				changeServer();
			}
		}, 1000);
	}

	public void changeServer() {
		// With no list yet, an address parse starts only when no activity is remembered: via the
		// top activity, or a toast if there is none.
		if (isNotPareIp()) {
			if (mActivity == null) {
				Activity topActivity = ActivityStack.getTop();
				if (topActivity != null) {
					parseIp(topActivity);
				} else {
					ToastUtils.show("服务器连接失败");
				}
			}
			return;
		}
		// Before init is done the index steps here with wraparound: with two addresses, index 1
		// becomes 2 and then resets to 0. After init, connect's own rotation picks the address.
		if (!AppStatus.initDone) {
			connectIpIndex++;
			if (!ips.isEmpty() && connectIpIndex >= ips.size()) {
				connectIpIndex = 0;
			}
			serverIp = ips.get(connectIpIndex);
		}
		connect();
	}

	/**
	 * True when no login watchdog is waiting; volatile because the executor thread polls it.
	 */
	volatile boolean isLoginCheckBack = true;

	/**
	 * The flag and synchronized allow one watchdog at a time. It sleeps 200 ms for counts 1 to 19
	 * and stops at count 20, about 3.8 s. If setLoginBack has not set the flag by then, it resets
	 * the flag and changes server.
	 */
	private synchronized void checkLoginBack() {
		Logger.d(TAG, "checkLoginBack " + isLoginCheckBack);
		if (!isLoginCheckBack) {
			return;
		}
		isLoginCheckBack = false;
		AppStatus.executor.execute(() -> {
			int count = 0;
			while (!isLoginCheckBack) {
				count++;
				if (count >= 20) {
					break;
				}
				Logger.d(TAG, "count = " + count);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Logger.d(TAG, "isLoginCheckBack = " + isLoginCheckBack);
			if (!isLoginCheckBack) {
				isLoginCheckBack = true;
				changeServer();
			}
		});
	}

	boolean isIMCheckBack;

	/**
	 * Same polling as checkLoginBack, but on timeout it works from the UI thread. Missing stored
	 * credentials open LoginActivity. A changed day sends a new login. Otherwise it shows local
	 * data as if logged in.
	 */
	private void checkTokenBack() {
		isIMCheckBack = false;
		AppStatus.executor.execute(() -> {
			int count = 0;
			while (!isIMCheckBack) {
				count++;
				if (count >= 20) {
					break;
				}
				Logger.d(TAG, "count = " + count);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Logger.d(TAG, "isIMCheckBack = " + isIMCheckBack);
			if (!isIMCheckBack && mActivity != null) {
				mActivity.runOnUiThread(() -> {
					if (TextUtils.isEmpty(UserPreUtils.getUserId()) || TextUtils.isEmpty(UserPreUtils.getAccount()) || TextUtils.isEmpty(UserPreUtils.getUserPws())) {
						mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
						mActivity.finish();
					} else {
						if (AppConfig.isDayChanged) {
							autoLogin();
						} else {
							//直接显示本地数据
							isParseLogin = true;
							setLoginSuccess();
						}
					}
				});
			}
		});
	}

	private void connect() {
		if (!AppUtils.isNetworkAvailable(mActivity)) {
			Logger.d(TAG, "notNetworking - connect");
			mActivity.runOnUiThread(() -> ToastUtils.show(R.string.notNetworking));
			return;
		}
		try {
			// An index past the end means every address failed in this round, so the retry waits
			// five seconds.
			if (!ips.isEmpty() && connectIpIndex >= ips.size()) {//轮循一遍失败
				Logger.e(TAG, "连接服务器轮巡一遍失败");
				delayConnect();
				return;
			}
			// A direct attempt supersedes a pending delayed retry.
			if (delayTimer != null) {//如果正在延迟轮循则停止
				stopTimer();
			}
			if (TextUtils.isEmpty(serverIp)) {
				parseIp(mActivity);
				return;
			}
			// Closes the previous link before opening a new one.
			if ((mSocket != null) && (mSocket.isConnecting())) {
				mSocket.stopServer();
			}
			Logger.d(TAG, "connect " + connectCount);
			if (!ips.isEmpty()) {
				// Example with three addresses: counts 0 and 1 keep serverIp; count 2 gives index
				// 1; count 4 gives index 2; count 6 gives index 3, which wraps to index 0 and
				// count 0. The count then becomes 1.
				if (connectCount > 0) {
					if (connectCount % 2 == 0) {//偶数次索引加1
						connectIpIndex = connectCount / 2;
						if (connectIpIndex >= ips.size()) {
							connectIpIndex = 0;
							connectCount = 0;
						}
						serverIp = ips.get(connectIpIndex);
					}
				}
			}
			connectCount++;
			mSocket.connectServer(serverIp, serverPort);
		} catch (Exception e) {
			Logger.e(TAG, "connect error");
			Logger.logException(e);
		}
	}

	/**
	 * 延迟连接
	 */
	private void delayConnect() {
		// Only one delayed retry is pending at a time; when it fires, it restarts the rotation
		// from the first address.
		if (delayTimer != null) {
			return;
		}
		Logger.d(TAG, "启动延时");
		isTimerRun = false;
		delayTimer = new Timer();
		delayTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Logger.d(TAG, "延时连接服务器");
				isTimerRun = true;
				connectCount = 0;
				delayTimer = null;
				if (!ips.isEmpty()) {
					connectIpIndex = 0;
					serverIp = ips.get(connectIpIndex);
				}
				connect();
			}
		}, 5 * 1000);
	}

	public void connectSocketState(boolean isConnected) {
		// On success, the receive thread and verify packet start on the UI thread; the link counts
		// as usable only after the verify response.
		if (isConnected) {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mSocket != null) {
							mSocket.startReceiveThread();
							mSocket.verify(serverIp);
						}
					}
				});
			}
		} else {
			isSocketConnecting = false;
			isLogined = false;
			if (mSocket != null) {
				mSocket.stopServer();
			}
			// Without network no retry is scheduled.
			if (AppUtils.isNetworkAvailable(mActivity)) {
				changeServerLate();
			}
		}
	}

	/**
	 * 进入房间
	 */
	public void enterRoom(Activity activity) {
		if ((mSocket != null) && (mSocket.isConnecting())) {
			mSocket.enterRoom(activity);
		}
	}

	public boolean getConnectStatus() {
		// True when the last host lookup in parseIp threw.
		return isConnectError;
	}

	public String getServerIp() {
		return serverIp;
	}

	public String getServerIp3Text() {
		if (TextUtils.isEmpty(serverIp)) {
			return "null";
		}
		int length = serverIp.length();
		if (length > 3) {
			return serverIp.substring(length - 3, length);
		}
		return "null";
	}

	public boolean isLogined() {
		Logger.d(TAG, "isLogined " + isLogined);
		return isLogined;
	}

	public boolean isNotPareIp() {
		return EmptyUtil.isEmpty(ips);
	}

	public boolean isParseLogin() {
		return isParseLogin;
	}

	public boolean isSocketConnecting() {
		Logger.d(TAG, "isSocketConnecting " + isSocketConnecting);
		return isSocketConnecting;
	}

	/**
	 * 退出房间
	 */
	public void leaveRoom() {
		if ((mSocket != null) && (mSocket.isConnecting())) {
			mSocket.leaveRoom();
		}
	}

	/**
	 * After this mSocket is null, so the methods that check it do nothing.
	 */
	public void onDestroy() {
		Logger.d(TAG, "onDestroy");
		if (mSocket != null) {
			mSocket.closeSocket();
			mSocket = null;
		}
		stopTimer();
	}

	public void onEvent(Activity activity, MainEvent event) {
		if (event == null) {
			return;
		}
		int action = event.action;
		Logger.d(TAG, "onEvent MainEvent action: " + action);
		Logger.d(TAG, "onEvent MainEvent result: " + Integer.toHexString(event.result));
		// The remembered activity is used later by connect for the network check and UI-thread
		// posts.
		if (activity != null) {
			mActivity = activity;
		}
		switch (action) {
			case BaseEvent.ACTION_SEND:
				Logger.d(TAG, "ACTION_SEND : " + isSocketConnecting);
				if (mSocket != null && isSocketConnecting) {
					mSocket.sendPackage(event);
					// For send events, result carries the protocol command; the login send starts
					// the watchdog.
					if (event.result == ProtocolDef.AV_LOGIN_INFO) {//登录
						checkLoginBack();
					} else if (event.result == ProtocolDef.AV_EXIT_IM) {//退出: the next login loads its user
						// Clearing the flag lets the next login response pass the guard in
						// setLoginBack.
						isLogined = false;
					}
				} else {
					sendPackages.add(event);
				}
				break;
			case ProtocolDef.AV_PROXY_VERIFY_RES:
				Logger.e(TAG, "验证包 " + mSocket);
				isSocketConnecting = true;
				// A zero count makes the next reconnect try the current address again before
				// rotating.
				connectCount = 0;
				// Auto-login runs only when a token is stored.
				if (!TextUtils.isEmpty(UserPreUtils.getToken())) {
					autoLogin();
				}
				if (mSocket != null) {
					mSocket.startHeartSend();
				}
				break;
			case ProtocolDef.AV_LOGIN_INFO_RES://登录
			case ProtocolDef.AV_LOGIN_INFO_IM_RET:
				setLoginBack();
				break;
			default:
				break;
		}
	}

	public void parseIp(Activity activity) {
		if (activity != null && activity != mActivity) {
			mActivity = activity;
		}
		if (!AppUtils.isNetworkAvailable(mActivity)) {
			return;
		}
		// After init, the current address and port are reused without reading the configuration
		// again.
		if (AppStatus.initDone) {
			connect();
		} else {
			AppStatus.executor.execute(() -> {
				Logger.d(TAG, "parseIp.");
				// Host and port come from the DLInfo config object, with a fixed host and port
				// 9004 as fallbacks.
				JSONObject jsonObject = BaseConfig.getConfig().optJSONObject("DLInfo");
				Logger.d(TAG, "json: " + jsonObject);
				if (jsonObject != null) {
					server = jsonObject.optString("Trans");
					serverPort = AppUtils.getJsonInt(jsonObject, "HappyPort");
					Logger.d(TAG, "server: " + server);
				}
				if (TextUtils.isEmpty(server)) {
					server = "transit.example";
				}
				if (serverPort <= 0) {
					serverPort = 9004;
				}
				try {
					InetAddress inetAddress = InetAddress.getByName(server);
					if (inetAddress != null) {
						serverIp = inetAddress.getHostAddress();
					}
					isConnectError = false;
				} catch (Exception e) {
					isConnectError = true;
				}
				Logger.d(TAG, "serverIp: " + serverIp + ", serverPort: " + serverPort);
				// The list is rebuilt, then the resolved address is put at the front, so rotation
				// starts there.
				ips.clear();
				if (jsonObject != null) {
					parseIPArray(jsonObject, serverIp, "Iplist", false);
				} else if (!TextUtils.isEmpty(serverIp)) {
					ips.add(serverIp);
				}
				ips.add(0, serverIp);
				Logger.d(TAG, "ips: " + ips.toString());
				if (TextUtils.isEmpty(serverIp) && !ips.isEmpty()) {
					connectIpIndex = 0;
					serverIp = ips.get(connectIpIndex);
				}
				if (mSocket != null) {
					connect();
				}
			});
		}
	}

	/**
	 * Two levels: the outer key holds objects, and each object holds an "ip" array. An exact match
	 * of serverIp goes to index 0. Addresses from an object whose text contains serverIp are
	 * placed at their own array index, or at the end when the list is shorter. All others are
	 * appended. Duplicates are skipped.
	 */
	private void parseIPArray(JSONObject jsonObject, String serverIp, String key, boolean isFrist) {
		JSONArray array = jsonObject.optJSONArray(key);
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				if (key.equals("ip")) {
					String ip = array.optString(i);
					if (!ips.contains(ip)) {
						if (!TextUtils.isEmpty(serverIp) && ip.equals(serverIp)) {
							ips.add(0, ip);
						} else {
							if (isFrist) {
								// Math.min keeps the insert position valid: with ips holding one
								// entry and i = 2, the address goes to index 1.
								ips.add(Math.min(i, ips.size()), ip);
							} else {
								ips.add(ip);
							}
						}
					}
				} else {
					JSONObject obj = array.optJSONObject(i);
					if (obj != null) {
						// Reassigned for each object, so only objects whose JSON text contains
						// serverIp keep their array order.
						isFrist = !TextUtils.isEmpty(serverIp) && obj.toString().contains(serverIp);
						parseIPArray(obj, serverIp, "ip", isFrist);
					}
				}
			}
		}
	}

	private void setLoginBack() {
		Logger.d(TAG, "login back " + isLogined);
		// Guards against running twice when both response types arrive for one login.
		if (isLogined) {
			return;
		}
		// Ends both watchdogs, so they neither switch server nor fall back to local data.
		isLoginCheckBack = true;
		isIMCheckBack = true;
		isLogined = true;
		MyInfo.get().updateMyInfo(null);
		// Rejoins the open room on the new connection.
		if (RoomConfig.roomIsOpen) {
			mSocket.sendPackage(new MainEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_ENTER_CONNECTED_ROOM));
		}
		while (!sendPackages.isEmpty()) {
			if (mSocket != null && mSocket.isConnecting()) {
				mSocket.sendPackage(sendPackages.remove(0));
			} else {
				// keep the queued packages for a later connection
				break;
			}
		}
	}

	/**
	 * Once the task has started running it is not cancelled; the field is just released.
	 */
	private void stopTimer() {
		Logger.d(TAG, "取消延时");
		if (delayTimer != null) {
			if (!isTimerRun) {
				delayTimer.cancel();
			}
			delayTimer = null;
		}
	}

	public void sendAttentionNocation(int action, int code) {
		if (mSocket != null && mSocket.isConnecting()) {
			mSocket.sendAttentionNocation(action, code);
		}
	}

	public boolean sendMessage(ChatFont chatFont, String msg, boolean isOpen) {
		if (mSocket != null && mSocket.isConnecting()) {
			return mSocket.sendMessage(chatFont, msg, isOpen);
		} else {
			return false;
		}
	}

	public void sendRoomPackage(int liveId) {
		if (mSocket != null && mSocket.isConnecting()) {
			mSocket.sendRoomPackage(liveId);
		} else {
			// Offline, the live id is queued as the result of a MainEvent and sent after login.
			sendPackages.add(new MainEvent(BaseEvent.ACTION_SEND, liveId));
		}
	}

	public void sendRoomPackage(RoomSocketEvent event) {
		if (mSocket != null && mSocket.isConnecting()) {
			mSocket.sendRoomPackage(event);
		} else {
			sendPackages.add(event);
		}
	}

	//send notice
	public void sendSpeakerUTF8(ChatFont font, String msg) {
		if (mSocket != null && mSocket.isConnecting()) {
			mSocket.sendSpeakerUTF8(font, msg);
		}
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Sets the app flags, then follows the same path as a server login response.
	 */
	public void setLoginSuccess() {
		AppConfig.isDebug = true;
		AppConfig.buildTime = System.currentTimeMillis();
		AppConfig.isInit = UserPreUtils.getHide();
		setLoginBack();
	}
}
