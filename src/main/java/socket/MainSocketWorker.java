/*
 * Builds outgoing packets for the main server connection and handles the packets it returns. send
 * turns a MainEvent with ACTION_SEND into bytes for user login, IM login or IM exit. receive
 * dispatches incoming packets by command code to handlers that decode them and post the results on
 * the default EventBus. User login travels RSA-encrypted behind an AVHeader plus AVPush, using a
 * public key read from the app asset "sun"; IM login, IM exit and IM messages use an AVHeaderNew
 * with plain JSON. A successful user login or IM login each call MainSocketCenter's
 * setLoginSuccess, and socketVerify builds the verification packet outside the send switch.
 */
package socket;

import android.os.Build;

import com.huankuai.live.R;

import entity.MessageInfo;
import event.BaseEvent;
import event.LoginEvent;
import event.MainEvent;

import java.io.InputStream;
import java.security.interfaces.RSAPublicKey;

import app.common.CryptoUtil;
import app.common.LanguageHelper;
import app.common.Logger;
import app.storage.MessageDatabase;
import app.util.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import store.ProtocolDef;
import store.UserPreUtils;

import ui.global.AppConfig;
import ui.global.AppStatus;

public class MainSocketWorker extends BaseSocketWorker {

    /**
     * Reads the JSON body that follows an AVHeaderNew. Only a ret of 1 counts as success. Any
     * other value is passed on unchanged as the event result, including 0 when the key is absent.
     * The LoginEvent is posted in both cases.
     */
    private void doLoginIM(CBuffer cBuffer) {
        JSONObject json = getJsonContent(cBuffer, Struct.AVHeaderNew.nBufferLen);
        LoginEvent loginEvent = new LoginEvent(ProtocolDef.AV_LOGIN_INFO_IM_RET);
        Logger.debug(TAG, "json: " + json);
        int ret = json.optInt("ret");
        if (ret == 1) {
            loginEvent.result = 1;
            MainSocketCenter.get().setLoginSuccess();
            Logger.debug(TAG, "登录成功");
        } else {
            loginEvent.result = ret;
            AppConfig.isDebug = false;
            Logger.debug(TAG, "登录失败");
        }
        EventBus.getDefault().post(loginEvent);
    }


    private void doLoginUser(CBuffer buffer) {
        String sDecryptLength = "";
        byte[] bSrc = buffer.m_buffer;
        // The encrypted body is whatever follows the AVHeader and AVPush headers. For example,
        // with a 100-byte packet and headers of 20 and 8 bytes, nDataLength is 72 and copying
        // starts at offset 28.
        int nDataLength = bSrc.length - Struct.AVHeader.nBufferLen - Struct.AVPush.nBufferLen;
        byte[] contentBytes = new byte[nDataLength];
        int nBufferOffset = bSrc.length - nDataLength;
        System.arraycopy(bSrc, nBufferOffset, contentBytes, 0, nDataLength);
        try {
            // Decrypts with the same key asset that loginUser encrypts with. Any failure posts a
            // LoginEvent with result -1 and leaves sDecryptLength empty.
            InputStream in = AppStatus.application.getAssets().open("sun");
            RSAPublicKey publicKey = CryptoUtil.readRsaPublicKey(in);
            String string = CryptoUtil.rsaDecryptString(contentBytes, publicKey);
            sDecryptLength = escapeString(string);
        } catch (Exception ex) {
            LoginEvent loginEvent = new LoginEvent(ProtocolDef.AV_LOGIN_INFO_RES);
            loginEvent.result = -1;
            EventBus.getDefault().post(loginEvent);
            ex.printStackTrace();
        }
        // Runs after the try block whether or not decryption succeeded.
        parseLoginInfo(sDecryptLength);
    }

    private byte[] exitIM() {
        // Exit IM is header-only: an AVHeaderNew with the AV_EXIT_IM command and no body.
        Struct.AVHeaderNew header = getAVHeaderNew(ProtocolDef.AV_EXIT_IM);
        return copySendBuffer(header);
    }

    private byte[] loginIM() {
        // Sends the user id and IM token as JSON. If a put throws, the remaining key is skipped
        // and whatever was already added is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("Idx", UserPreUtils.getMyId());
            json.put("Token", UserPreUtils.getIMToken());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String content = json.toString().trim();

        Struct.AVHeaderNew header = getAVHeaderNew(ProtocolDef.AV_LOGIN_INFO_IM);
        return copyHeaderNewOnlyJson(content, header);
    }


    //加密方式
    private byte[] loginUser(LoginEvent loginEvent) {
        //登录方式
        int accType = (int) loginEvent.objects[0];
        // loginEvent.objects holds the account type at 0, the account at 1 and the password at 2.
        // Indexes 3 to 6 (open id, nickname, sex, picture) are read only when the type is above 0,
        // so a type-0 event may carry just three entries.
        String account = (String) loginEvent.objects[1];
        String pwd = (String) loginEvent.objects[2];
        //登录用户信息
        String OpenID = "";
        String NickName = "";
        String Sex = "";
        String Pic = "";
        if (accType > 0) {
            OpenID = (String) loginEvent.objects[3];
            NickName = (String) loginEvent.objects[4];
            Sex = (String) loginEvent.objects[5];
            Pic = (String) loginEvent.objects[6];
        }
        JSONObject json = new JSONObject();
        try {
            json.put("UserName", account);
            // Type 0 sends the MD5 of the password; any other type sends the password as given.
            json.put("PassWord", accType == 0 ? Md5Util.md5(pwd) : pwd);
            json.put("OpenID", OpenID);
            json.put("NickName", new String(CryptoUtil.encodeString(NickName)));//昵称
            json.put("Sex", Sex);//性别
            json.put("Pic", Pic);//头像
            json.put("Language", LanguageHelper.getLanguageCode());
            json.put("DeviceType", 7);
            json.put("AccountType", accType);
            json.put("AppVer", AppConfig.versionCode);
            json.put("SocketVer", AppConfig.pageSize);
            json.put("MainChannel", AppConfig.channelId);
            json.put("ChildChannel", AppConfig.channelId);
            json.put("AppID", "android_" + AppConfig.packageName);
            json.put("InviteKey", "");
            // GMT carries the device clock in milliseconds since the epoch.
            json.put("GMT", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = json.toString();
        byte[] sendData = "".getBytes();
        try {
            InputStream in = AppStatus.application.getAssets().open("sun");
            RSAPublicKey publicKey = CryptoUtil.readRsaPublicKey(in);
            // The whole JSON text, as bytes in the platform default charset, is encrypted with the
            // public key from the asset.
            sendData = CryptoUtil.rsaEncryptString(content.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "sendData = " + new String(sendData));
        Struct.AVHeader header = getAVHeader(ProtocolDef.AV_LOGIN_INFO);
        Struct.AVPush push = new Struct.AVPush();
        // The AVPush length must equal the byte count of sendData, because it tells the reader how
        // much data follows the two headers.
        push.nMessageLength = sendData.length;
        return copyHeader2ndJson(header, push, sendData);
    }


    private void receiveMessageIM(CBuffer cBuffer) {
        JSONObject json = getJsonContent(cBuffer, Struct.AVHeaderNew.nBufferLen);
        // A body that getJsonContent cannot turn into JSON drops the message without posting
        // anything.
        if (json == null) return;
        MessageInfo info = new MessageInfo(json);
        // Stored first: the message centre reads the stored conversation when the event arrives.
        MessageDatabase.getInstance(AppStatus.application).insertMessage(info, Integer.parseInt(UserPreUtils.getUserId()), AppConfig.loginCount == info.getIdx());
        EventBus.getDefault().post(info);
    }


    /**
     * A ret of zero or above is success, so a reply without ret, which is read as 0, also
     * succeeds. On success the user id, token data and hide flag are stored before
     * setLoginSuccess, and the event result is 1. On failure the stored user is cleared and the
     * raw ret becomes the result. JSON that does not parse is only printed, and no event is
     * posted.
     */
    public void parseLoginInfo(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int ret = json.optInt("ret");
            LoginEvent loginEvent = new LoginEvent(ProtocolDef.AV_LOGIN_INFO_RES);
            if (ret >= 0) {
                loginEvent.result = 1;
                AppConfig.isDebug = true;
                UserPreUtils.setUserId(json.optString("Idx"));
                JSONObject AllData = json.optJSONObject("AllData");
                int AcctT = AllData.optInt("AcctT", 0);
                String Token = AllData.optString("Token");
                // AcctT 0 stores only the token. Any other account type stores id, password and
                // token together through saveLoginInfo.
                if (AcctT == 0) {
                    UserPreUtils.setToken(Token);
                } else {
                    UserPreUtils.saveLoginInfo(AllData.optString("id"), AllData.optString("pwd"), Token);
                }
                int hide = AllData.optInt("Hide");
                // Any positive Hide value turns hiding on; zero, a negative value or a missing
                // value turns it off.
                UserPreUtils.setHide(hide > 0);
                MainSocketCenter.get().setLoginSuccess();
            } else {
                loginEvent.result = ret;
                Logger.debug(TAG, "登录失败");
                UserPreUtils.clearUser();
                // Codes -1 to -4 map to string resources. Any other negative code shows the
                // server's BlockReason text instead, which is empty if the key is missing.
                switch (ret) {
                    case -1:
                        loginEvent.errorReasonStringIds = R.string.login_error1;
                        break;
                    case -2:
                        loginEvent.errorReasonStringIds = R.string.login_error2;
                        break;
                    case -3:
                        loginEvent.errorReasonStringIds = R.string.login_error3;
                        break;
                    case -4:
                        loginEvent.errorReasonStringIds = R.string.login_error4;
                        break;
                    default:
                        loginEvent.errorReason = json.optString("BlockReason");
                        break;
                }
            }
            EventBus.getDefault().post(loginEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void receive(CBuffer reBuf, int nCommand) {
        // Command codes not listed below are only logged, in hex, and otherwise ignored.
        Logger.info(TAG, "receive event.result = " + Integer.toHexString(nCommand));
        switch (nCommand) {
            case ProtocolDef.AV_PROXY_VERIFY_RES:
                Logger.info(TAG, "socket验证返回包");
                // The verify reply is not parsed. Only a MainEvent with the same code is posted.
                EventBus.getDefault().post(new MainEvent(ProtocolDef.AV_PROXY_VERIFY_RES));
                break;
            case ProtocolDef.AV_LOGIN_INFO_RES:
                Logger.info(TAG, "用户登录结果返回包");
                doLoginUser(reBuf);
                break;
            case ProtocolDef.AV_LOGIN_INFO_IM_RET:
                Logger.info(TAG, "登录IM返回包");
                doLoginIM(reBuf);
                break;

            case ProtocolDef.AV_IM_MSG:
                Logger.info(TAG, "收到IM一条消息");
                receiveMessageIM(reBuf);
                break;
        }
    }

    protected byte[] send(MainEvent event) {
        // Only ACTION_SEND events with one of the three command codes below produce bytes.
        // Anything else, including a null event, returns null.
        if (event == null) return null;
        byte[] sendBuffer = null;
        switch (event.action) {
            case BaseEvent.ACTION_SEND:
                Logger.debug(TAG, "send event.result = " + Integer.toHexString(event.result));
                switch (event.result) {
                    case ProtocolDef.AV_LOGIN_INFO:
                        // The cast requires an AV_LOGIN_INFO event to actually be a LoginEvent,
                        // otherwise it throws ClassCastException.
                        LoginEvent loginEvent = (LoginEvent) event;
                        sendBuffer = loginUser(loginEvent);
                        break;
                    case ProtocolDef.AV_LOGIN_INFO_IM:
                        sendBuffer = loginIM();
                        break;
                    case ProtocolDef.AV_EXIT_IM:
                        sendBuffer = exitIM();
                        break;
                }
                break;
        }
        return sendBuffer;
    }

    /**
     * Device and app details go as JSON. The AVVerify field holds the lowercase MD5 hex of the
     * nonce, then "_VERIFY_SALT_", then the header's nTime. For nonce "abc" and nTime 1000, the
     * hashed input is "abc_VERIFY_SALT_1000".
     */
    public byte[] socketVerify(String nonce) {
        JSONObject json = new JSONObject();
        try {
            json.put("DeviceType", 7);
            json.put("AppVer", AppConfig.versionCode);
            json.put("SocketVer", AppConfig.pageSize);
            json.put("PhoneModel", Build.MODEL);
            json.put("SysVer", Build.VERSION.RELEASE);
            json.put("AppID", "android_" + AppConfig.packageName);
            json.put("MainChannel", AppConfig.channelId);
            json.put("ChildChannel", AppConfig.channelId);//渠道
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = json.toString().trim();
        Logger.debug(TAG, "content: " + content);
        Struct.AVHeader header = getAVHeader(ProtocolDef.AV_PROXY_VERIFY);
        Struct.AVVerify avVerify = new Struct.AVVerify();
        String mHash = "_VERIFY_SALT_";
        String time = nonce + mHash + header.nTime;
        time = Md5Util.md5(time).toLowerCase();
        Logger.debug(TAG, "time: " + time);

        byte[] bytes = time.getBytes();
        // Copies exactly avVerify.sz.length bytes of the digest. The digest must be at least that
        // long or arraycopy throws IndexOutOfBoundsException; any extra characters are dropped.
        System.arraycopy(bytes, 0, avVerify.sz, 0, avVerify.sz.length);
        return copyHeader2ndJson(header, avVerify, content);
    }
}
