/*
 * Runs one client's session in a live room over a binary socket protocol. Outgoing requests are
 * built as a fixed header, then a command struct, and sometimes a JSON, XML or compressed payload,
 * and are handed to the shared MainSocket. Incoming packets reach receive(), which dispatches them
 * by command ID to handlers that decode them. Decoded data updates the static roomInfo, MyInfo and
 * RoomConfig, and reaches the UI as EventBus events. Construction registers the worker on EventBus
 * and sends the enter request at once; a successful enter reply makes later events sticky, and
 * quitRoom() sends the leave packet, unregisters and replaces roomInfo.
 */
package socket;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.AppUtils;
import app.common.CryptoUtil;
import app.common.EmptyUtil;
import app.common.Logger;

import json.core.util.JsonUtil;

import app.util.CompressUtil;
import app.util.CountFormatter;

import app.XmlParser;

import entity.AvatarShowBean;
import entity.ChatFont;
import entity.ChatMessageBean;
import entity.GiftItem;
import entity.GiftItemData;
import entity.GuardBeanSocket;
import entity.LukyGiftPrize;
import entity.ObjToStringUtil;
import entity.OldGiftItemData;
import entity.RoomAnchorInfo;
import entity.RoomInfo;
import entity.SimpleUserInfo;
import entity.UserDetailInfo;

import event.AnchorEvent;
import event.EventDefine;
import event.GiftEvent;
import event.RoomEvent;
import event.RoomLayerEvent;
import event.RoomSocketEvent;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.BaseConfig;
import store.MyInfo;
import store.ProtocolDef;
import store.RoomConfig;
import store.UserPreUtils;

import ui.global.AppConfig;
import ui.global.AppStatus;

import ui.util.UiUtils;

/**
 * Inherits TAG, the nSerialNumber counter and the helpers getAVpush, showToast and
 * showQuickRecharge, which this class uses but does not define. Outgoing packets share one layout:
 * an AVHeader whose nMessageLength is the whole packet size, then one command struct (none for the
 * leave packet), all copied into one array and passed to AddWriteBuffer.
 */
public class RoomSocketWorker extends BaseSocketWorker {
    /**
     * Legacy text fields (nicknames, gift advice, temporary notices, the older gift-show packet)
     * travel as GB2312 bytes; the newer JSON packets and system messages use UTF-8.
     */
    private final String CHARSET_GB2312 = "GB2312";
    private final String CHARSET_UTF8 = "UTF-8";
    /**
     * Static, so every worker and every UI class reads the same room state. quitRoom() assigns a
     * fresh RoomInfo rather than clearing this one, so a reference captured before leaving keeps
     * the old room's users and anchors.
     */
    public static RoomInfo roomInfo = new RoomInfo();
    private Activity mActivity;
    /**
     * Also static: each constructor overwrites it, so AddWriteBuffer on any instance writes to the
     * socket given to the most recently created worker.
     */
    private static MainSocket mSocket;
    public static List<ChatMessageBean> listMsg = new ArrayList<>();
    /**
     * Set to 1 the first time a chat line marked as coming from a robot arrives; later robot lines
     * are not reported again for the life of this worker.
     */
    private int isRobot = 0;
    private boolean isAnchorListInited = false;
    /**
     * True between a successful enter reply and leaving. While true, UI events go out with
     * postSticky so a screen that subscribes later still receives them. EventBus keeps one sticky
     * event per event class, so only the latest RoomSocketEvent is replayed.
     */
    private boolean isSticky = false;
    /**
     * Only doUserLeaveRoom and doAddRoomUser synchronize on this lock, each around its own change
     * to the user list.
     */
    private final Object mapLock = new Object();

    /**
     * mSocket is assigned before connect() because AddWriteBuffer drops packets while it is null.
     * Registering on EventBus lets sendBuffer receive gift, leave and RTMP requests posted by the
     * UI; the enter reply itself comes back through receive(), not through EventBus.
     */
    public RoomSocketWorker(Activity mActivity, MainSocket socket) {
        this.mActivity = mActivity;
        mSocket = socket;
        EventBus.getDefault().register(this);
        connect();
    }

    /**
     * Sends the enter request on the caller's thread. Its answer arrives as AV_ENTER_ROOM_RES and
     * is handled by doEnterServerResponse.
     */
    public void connect() {
        isAnchorListInited = false;
        sendNewRoomKey(ProtocolDef.AV_ENTER_ROOM_NEW);
    }

    /**
     * Resends the enter request on the shared executor with the reconnect command. If the server
     * answers that request with result 255, doEnterServerResponse falls back to a fresh
     * AV_ENTER_ROOM_NEW request.
     */
    public void reconnect() {
        AppStatus.executor.execute(() -> sendNewRoomKey(ProtocolDef.AV_ENTER_CONNECTED_ROOM));
    }

    /**
     * 发送socket
     */
    private void AddWriteBuffer(byte[] pBuffer) {
        // Packets are dropped without notice when there is no socket or when the buffer is null or
        // shorter than 16 bytes; no caller here learns whether the write happened.
        if (mSocket != null) {
            if (pBuffer == null || pBuffer.length < 16) return;
            mSocket.sendBuffer(pBuffer);
        }
    }

    /**
     * 创建rtmp连接
     *
     * @param url rtmp url
     */
    private void createLivingRtmp(String url) {
        // Sends the URL of a private-mic RTMP stream. The URL is carried in the fixed szReserver
        // field of AVApplyPrivatePhoneInfoRtmp, so it is cut to that field's length. This packet
        // takes no number from nSerialNumber.
        Logger.info(TAG, "url = " + url);
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVApplyPrivatePhoneInfoRtmp.nBufferLen;
        byte[] fullBuffer = new byte[totalLen];

        Struct.AVHeader struct = new Struct.AVHeader();
        struct.nCommandID = ProtocolDef.AV_PRIVATE_PHONE_APPLY_RTMP;
        // Header time is whole seconds since the Unix epoch, narrowed to int as in every other
        // packet built here.
        struct.nTime = (int) (Calendar.getInstance().getTimeInMillis() / 1000L);
        struct.nMessageLength = totalLen;

        Struct.AVApplyPrivatePhoneInfoRtmp struct1 = new Struct.AVApplyPrivatePhoneInfoRtmp();
        struct1.nFromUserIdx = MyInfo.get().userid;

        byte[] buffer = url.getBytes(StandardCharsets.UTF_8);
        int dataLen = buffer.length;
        Logger.info(TAG, "dataLen = " + dataLen);
        Logger.info(TAG, "struct.szReserver.length = " + struct1.szReserver.length);
        // The copy length is the smaller of the URL's UTF-8 size and the field size. If the field
        // held 128 bytes, a 150-byte URL would go out as its first 128 bytes, while a 40-byte URL
        // would leave the rest of the field as it was.
        int len = dataLen > struct1.szReserver.length ? struct1.szReserver.length : dataLen;
        System.arraycopy(buffer, 0, struct1.szReserver, 0, len);
        // url1 and url2 exist only for the two log lines: they show the URL before and after it
        // was placed in the fixed field, which makes any truncation visible.
        String url1 = new String(buffer, StandardCharsets.UTF_8);
        Logger.verbose(TAG, "createLiving  url1 = " + url1);
        String url2 = new String(struct1.szReserver, StandardCharsets.UTF_8);
        Logger.verbose(TAG, "createLiving  url2 = " + url2);

        // Header first, then the struct right after it at offset AVHeader.nBufferLen, the same
        // layout that the receive handlers here parse.
        System.arraycopy(struct.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(struct1.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVApplyPrivatePhoneInfoRtmp.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
        Logger.verbose(TAG, "createLiving  sendBuffer = " + new String(fullBuffer, StandardCharsets.UTF_8));
    }

    /**
     * 发送进房间的socket包
     */
    private void sendNewRoomKey(int type) {
        // Builds the enter packet from stored login data and room config; type chooses a first
        // entry or a reconnect. Each string is copied into a fixed byte field, so each value must
        // fit its field, or arraycopy throws an IndexOutOfBoundsException and nothing is sent.
        Logger.info(TAG, "sendNewRoomKey");
        String strVersion = AppConfig.versionName;
        String strUserid = UserPreUtils.getUserId();
        String strRoomID = String.valueOf(RoomConfig.roomId);
        String strPassword = UserPreUtils.getUserPws();
        Calendar calendar = Calendar.getInstance();
        Struct.AVHeader header = new Struct.AVHeader();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVEnterRoomKeyNew.nBufferLen;
        Struct.AVEnterRoomKeyNew avEnterRoomKeyNew = new Struct.AVEnterRoomKeyNew();
        header.nMessageLength = totalLen;
        // Post-increment: this packet carries the current counter value and the next packet gets
        // the following one.
        header.nSerialNumber = nSerialNumber++;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nCommandID = type;

        byte[] fullBuffer = new byte[header.nMessageLength];

        System.arraycopy(strUserid.getBytes(), 0, avEnterRoomKeyNew.szUserIdx, 0, strUserid.length());
        System.arraycopy(strPassword.getBytes(), 0, avEnterRoomKeyNew.szPassword, 0, strPassword.length());
        System.arraycopy(strRoomID.getBytes(), 0, avEnterRoomKeyNew.szRoomID, 0, strRoomID.length());
        System.arraycopy(strVersion.getBytes(), 0, avEnterRoomKeyNew.szVersion, 0, strVersion.length());
        avEnterRoomKeyNew.nDeviceType = 7;

        avEnterRoomKeyNew.nToUserIdx = RoomConfig.anchorId;
        avEnterRoomKeyNew.networkType = AppConfig.pageIndex;
        avEnterRoomKeyNew.nHaveCam = 1;
        avEnterRoomKeyNew.nReserve[0] = AppConfig.pageSize;
        // parseInt throws NumberFormatException when channelId is not a decimal integer, and the
        // enter packet is then never sent.
        avEnterRoomKeyNew.nReserve[1] = Integer.parseInt(AppConfig.channelId);
        avEnterRoomKeyNew.bHide = RoomConfig.isSecret ? 1 : 0;
        avEnterRoomKeyNew.nLoginPlatID = 3;
        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(avEnterRoomKeyNew.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVEnterRoomKeyNew.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * Entry point for every packet of this room. The header is passed in separately, but pBuffer
     * still holds the whole packet with the header included, which is why each handler reads its
     * struct at offset AVHeader.nBufferLen. Command IDs not listed fall to default and are
     * ignored.
     */
    public void receive(CBuffer pBuffer, Struct.AVHeader pHeader) {
        switch (pHeader.nCommandID) {
            // The first entry and the reconnect share one handler; the command ID is passed on so
            // that result 255 can be handled differently for each.
            case ProtocolDef.AV_ENTER_ROOM_RES://进入房间
            case ProtocolDef.AV_ENTER_CONNECTED_ROOM_RES:
                Logger.info(TAG, "登陆房间结果返回包");
                doEnterServerResponse(pBuffer, pHeader.nCommandID);
                break;
            case ProtocolDef.AV_ADD_ROOM_USER:
                doAddRoomUser(pBuffer);
                break;
            case ProtocolDef.AV_DEL_ROOM_USER:
                Logger.info(TAG, "用户离开房间");
                doUserLeaveRoom(pBuffer);
                break;
            case ProtocolDef.AV_INIT_ROOM_USER_COMPASS:
                Logger.info(TAG, "------work收到用户列表压缩包，啦啦啦~~~~");
                doInitRoomUserCompass(pBuffer);
                break;
            case ProtocolDef.AV_TEXT_TALK_JSON:
                Logger.info(TAG, "----收到加密聊天消息");
                doShowChatContentUTF8(pBuffer);
                break;
            case ProtocolDef.AV_MULTI_USERBROADCAST_JSON:
                Logger.info(TAG, "***小喇叭 新 （昵称和聊天base64加密）");
                doShowBroadCastContentUTF8(pBuffer);
                break;
            case ProtocolDef.AV_MULTIROOM_GIFT_ITEM:
                Logger.info(TAG, "收到大型道具收发(原子弹，卫星，泰坦尼克号) 的发送结果");
                doConferItemMultiRoomItem(pBuffer);
                break;
            case ProtocolDef.AV_MULTIROOM_GIFT_SHOW_UTF8:
                Logger.info(TAG, "大型道具收发推送信息");
                doOnMultiRoomItemShow(pBuffer);
                break;
            case ProtocolDef.AV_MULTIROOM_SENDDISPLY_ITEM_UTF8:
                Logger.info(TAG, "json 格式的刷花");
                doOnMultiRoomItemShowNew(pBuffer);
                break;
            case ProtocolDef.AV_DO_BAG_INFO:
                Logger.info(TAG, "包裹礼物赠送下发包");
                doMultiRoomItemBag(pBuffer);
                break;
            case ProtocolDef.AV_SEND_MESSAGE_UTF:
                Logger.info(TAG, "系统消息");
                doDisplayMessage(pBuffer);
                break;
            case ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW:
                Logger.info(TAG, "收到普通道具");
                doConferItemMultiNew(pBuffer);
                break;
            case ProtocolDef.AV_REFRESH_CASH_BEAN_SCORE:
                Logger.info(TAG, "刷新币");
                doRefresCash(pBuffer);
                break;
            case ProtocolDef.AV_MULTIROOM_CONFER_UNIQUEITEM:
                Logger.info(TAG, "收到大型道具");
                doConferItemMultiLuxurious(pBuffer);
                break;
            case ProtocolDef.AV_REFRESH_TODAY_LOVELINESS:
                Logger.info(TAG, "主播日亲密度更新");
                doUpdateDayOnline(pBuffer);
                break;
            case ProtocolDef.AV_ODDS_ADDMONEY_UTF8:
                Logger.info(TAG, "幸运道具中奖 utf8----");
                doRecWinLuckyUTF8(pBuffer);
                break;
            case ProtocolDef.AV_SEND_MOB_ENDTERROOM_MSG_UTF8:
                Logger.info(TAG, "发送手机进房间官方消息 utf-8 编码");
                doOnSendMobileEnterRoomMsgUTF8(pBuffer);
                break;
            case ProtocolDef.AV_ODDS_ADDMONEY_SHOW_UTF8:
                Logger.info(TAG, "全平台中奖消息");
                doOnPrizeBulletMsgUTF8(pBuffer);
                break;
            case ProtocolDef.AV_ADD_ROOM_USER_HIDE:
                // For hidden-user notices the header's serial number is compared with the current
                // anchor ID, and the header time is passed in both numeric slots; notices for any
                // other anchor are dropped.
                if (pHeader.nSerialNumber == RoomConfig.anchorId) {
                    if (isSticky) {
                        EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_ADD_HIDDEN_USER, 0, pHeader.nTime, pHeader.nTime));
                    } else {
                        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ADD_HIDDEN_USER, 0, pHeader.nTime, pHeader.nTime));
                    }
                }
                break;
            case ProtocolDef.AV_MULTIROOM_SENDDISPLY_ITEM_UTF8_POS:
                Logger.info(TAG, "收到手绘礼物");
                doDrawGift(pBuffer);
                break;
            case ProtocolDef.AV_ROOM_STOPTEXTTALK:
                Logger.info(TAG, "禁言用户");
                doOnStopTextTalk(pBuffer);
                break;
            case ProtocolDef.AV_MULTI_TEMPORARYPOST:
                doSendTempMessage(pBuffer);
                break;
            case ProtocolDef.AV_FOLLOW_COMPERE_INFO:
                Logger.info(TAG, "收到关注主播并转发主播的提醒");
                doGetAttentionHostTip(pBuffer);
                break;
            case ProtocolDef.AV_DISPLAY_RUNWAY_MOB:
                Logger.info(TAG, "礼物跑道包");
                doGiftRunWayReceive(pBuffer);
                break;
            case ProtocolDef.AV_PRIVATE_PHONE_LEAVE_RTMP:
                Logger.info(TAG, "RTMP私麦下麦");
                receiveLeaveLivingRtmp(pBuffer);
                break;
            case ProtocolDef.AV_PRIVATE_PHONE_INFO_RTMP:
                Logger.info(TAG, "RTMP私麦列表");
                doPrivatePhoneListRTMP(pBuffer);
                break;
            case ProtocolDef.AV_PRIVATE_PHONE_APPLY_RTMP_JSON:
                Logger.verbose(TAG, "RTMP私麦返回包");
                doPrivatePhoneInfoRTMP(pBuffer);
                break;
            case ProtocolDef.AV_PK_GUARD_COMPERE_INFO:
                Logger.info(TAG + " 守护", "守护用户");
                doGuardUserList(pBuffer);
                break;
            default:
                break;
        }
    }

    /**
     * Maps result codes -11 through -15 to level-requirement tips. Any other code gives null, and
     * callers then show nothing. For example -13 gives the third tip and -16 gives null.
     */
    private String judgeGuardSendFail(int errorCode) {
        String tip = null;
        switch (errorCode) {
            case -11:
                tip = "只有男爵以上的才可以赠送哦";
                break;
            case -12:
                tip = "只有子爵以上的才可以赠送哦";
                break;
            case -13:
                tip = "只有伯爵以上的才可以赠送哦";
                break;
            case -14:
                tip = "只有候爵以上的才可以赠送哦";
                break;
            case -15:
                tip = "只有公爵以上的才可以赠送哦";
                break;
        }
        return tip;
    }

    /**
     * Checks that length bytes starting at offset lie inside the backing array. Comparing length
     * with available - offset avoids the int overflow that offset + length could hit, and offset
     * <= available is tested first so the difference is never negative. Example: with a 120-byte
     * array and offset 40, length 80 passes, 81 fails, and so does a negative length. It measures
     * m_buffer.length, the array capacity, not GetBufferLen().
     */
    private boolean hasPayload(CBuffer pBuffer, int offset, int length) {
        int available = pBuffer.m_buffer.length;
        return length >= 0 && offset <= available && length <= available - offset;
    }

    /**
     * Replaces RoomInfo.guardList, a static on RoomInfo, with the list parsed from the JSON
     * payload. A packet no longer than header plus AVPush means an empty list, and the list is
     * cleared. Either way GUARD_USERS follows, except when the declared payload length does not
     * fit the packet: that case returns and leaves the list untouched.
     */
    private void doGuardUserList(CBuffer pBuffer) {
        Struct.AVPush struct = new Struct.AVPush();
        if (pBuffer.m_nBufferLen > Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen) {
            struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
            if (!hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, struct.nMessageLength)) {
                return;
            }
            // One byte larger than the payload, so a zero byte always follows the copied JSON;
            // Java zero-fills the new array.
            byte[] info = new byte[struct.nMessageLength + 1];
            System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, info, 0, struct.nMessageLength);
            String json = new String(info, StandardCharsets.UTF_8);
            json = Util.interceptChar0Before(json);
            Log.e("守护json", json);
            // Gson builds a fresh List<GuardBeanSocket> through the TypeToken; malformed JSON
            // throws from here, outside any catch in this method.
            RoomInfo.guardList = new Gson().fromJson(json, new TypeToken<List<GuardBeanSocket>>() {
            }.getType());
        } else {
            RoomInfo.guardList.clear();
        }
        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.GUARD_USERS));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.GUARD_USERS));
        }
    }

    /**
     * The packet must be exactly header plus AVFollowCompere; any other size is ignored. The
     * follower and followed IDs are forwarded unchanged. sendAttentionNocation sends the same
     * struct under the same command.
     */
    private void doGetAttentionHostTip(CBuffer pBuffer) {
        Struct.AVFollowCompere struct = new Struct.AVFollowCompere();
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVFollowCompere.nBufferLen) {
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);

        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_ROOM_ATTENTION_TIP, struct.nFUserIdx, struct.nTUserIdx));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ROOM_ATTENTION_TIP, struct.nFUserIdx, struct.nTUserIdx));
        }
    }

    //礼物跑道receive
    private void doGiftRunWayReceive(CBuffer pBuffer) {
        // getAVpush yields the AVPush struct with its payload available as json. Gson and EventBus
        // failures are caught and printed, and the payload is logged whether or not it was shown.
        Struct.AVPush struct = getAVpush(pBuffer);
        try {
            if (!TextUtils.isEmpty(struct.json)) {
                OldGiftItemData giftItemData = new Gson().fromJson(struct.json, OldGiftItemData.class);
                EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_TOP_RUN, giftItemData));
            }
            Logger.info(TAG, "礼物跑道展示" + struct.json + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the struct without checking the packet length. Only the current room's anchor updates
     * RoomConfig.dayOnlineCount; pushes for other hosts are dropped.
     */
    private void doUpdateDayOnline(CBuffer pBuffer) {
        Struct.AVTodayHostLoveLiness avTodayHostLL = new Struct.AVTodayHostLoveLiness();
        avTodayHostLL.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (avTodayHostLL.dwHostID == RoomConfig.anchorId) {
            RoomConfig.dayOnlineCount = avTodayHostLL.dwTodayIntegralCnt;
            EventBus.getDefault().post(new AnchorEvent(EventDefine.INTIMACY_UPDATE));
        }
    }

    /**
     * Turns the bag-gift result into a JSON string for GiftEvent, with every value stored as a
     * string. nReserver[0] and [1] come back as index and bageType, the same slots
     * sendConferBagItem fills with item type and bag type.
     */
    private void doMultiRoomItemBag(CBuffer pBuffer) {
        Struct.AVMultiRoomItemBag struct = new Struct.AVMultiRoomItemBag();
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemBag.nBufferLen) {
            Logger.debug("kai___包裹礼物赠送下发包", "包体长度出现问题");
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        JSONObject jsonObject = new JSONObject();
        try {
            // type is put twice. putOpt replaces the earlier value, so the posted JSON always
            // carries type sendRet and the struct's nType does not reach the listener.
            jsonObject.putOpt("ret", String.valueOf(struct.nRet))
                    .putOpt("bagid", String.valueOf(struct.nItemIndex))
                    .putOpt("num", String.valueOf(struct.nSendNum))
                    .putOpt("fromid", String.valueOf(struct.nFromUserID))
                    .putOpt("toid", String.valueOf(struct.nToUserID))
                    .putOpt("type", String.valueOf(struct.nType))
                    .putOpt("index", String.valueOf(struct.nReserver[0]))
                    .putOpt("bageType", String.valueOf(struct.nReserver[1]))
                    .putOpt("type", "sendRet");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even when building the JSON failed; the listener then gets whatever keys were
        // added before the exception.
        EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_SEND_BAG_SUCCESS, jsonObject.toString()));
    }

    /**
     * Lucky-gift prize result. The payload must be 1 to 100000 bytes and fit the packet. Each JSON
     * field is read as a string and parsed to int. A missing key throws JSONException, which is
     * caught below, but a non-numeric value throws NumberFormatException, which this method does
     * not catch.
     */
    private void doRecWinLuckyUTF8(CBuffer pBuffer) {
        Struct.AVPush pHead = new Struct.AVPush();
        pHead.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if ((pHead.nMessageLength > 100000) || (pHead.nMessageLength <= 0)
                || !hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, pHead.nMessageLength)) {
            return;
        }
        byte[] pContent = new byte[pHead.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, pContent, 0, pHead.nMessageLength);
        Struct.AVOddsRes oddsRes = new Struct.AVOddsRes();
        try {
            String json = new String(pContent, StandardCharsets.UTF_8);
            json = Util.interceptChar0Before(json);
            Logger.info("lee====", "道具抽奖信息 json --" + json);
            JSONObject jsonObject = new JSONObject(json);
            oddsRes.nResult = Integer.parseInt(jsonObject.getString("nResult"));
            oddsRes.nCash = Integer.parseInt(jsonObject.getString("nCash"));
            oddsRes.nFromUseridx = Integer.parseInt(jsonObject.getString("nFromUseridx"));
            oddsRes.nToUseridx = Integer.parseInt(jsonObject.getString("nToUserIdx"));
            oddsRes.szReserve = CryptoUtil.decodeString(jsonObject.getString("username"));
            oddsRes.nLevel = Integer.parseInt(jsonObject.getString("nLevel"));
            oddsRes.nMobLevel = Integer.parseInt(jsonObject.getString("nMobLevel"));
            oddsRes.nindex = Integer.parseInt(jsonObject.getString("nItemindex"));
            oddsRes.nPlantidx = Integer.parseInt(jsonObject.getString("nPlantidx"));
            oddsRes.nRoomidx = Integer.parseInt(jsonObject.getString("nRoomIdx"));
            oddsRes.nOdds10 = Integer.parseInt(jsonObject.getString("nOdds10"));
            oddsRes.nOdds50 = Integer.parseInt(jsonObject.getString("nOdds50"));
            oddsRes.nOdds100 = Integer.parseInt(jsonObject.getString("nOdds100"));
            oddsRes.nOdds500 = Integer.parseInt(jsonObject.getString("nOdds500"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also posted after a JSONException, with oddsRes holding the fields set before the
        // failure and defaults for the rest.
        EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_LUCKY_MESSAGE, oddsRes));
    }

    /**
     * 全平台中奖消息
     */
    private void doOnPrizeBulletMsgUTF8(CBuffer pBuffer) {
        // Platform-wide lucky prize broadcast. Only prizes above 2,500,000 are shown, and only
        // when BaseConfig knows the gift ID: a prize of 3,000,000 shows as a bullet line, while
        // one of exactly 2,500,000 does not. The line text combines the receiver name, the gift
        // name and the formatted amount.
        Struct.AVPush pHead = getAVpush(pBuffer);
        Logger.debug(TAG, "收到全平台的幸运道具中奖 " + pHead.json);
        if (!TextUtils.isEmpty(pHead.json)) {
            LukyGiftPrize prize = new LukyGiftPrize(pHead.json);
            if (prize.getnCash() > 2500000L) {
                GiftItem giftItem = BaseConfig.getGiftItemById(prize.getItemidx());
                if (giftItem != null) {
                    ChatFont chatFont = new ChatFont();
                    chatFont.sFacePath = prize.getSzFHead();
                    chatFont.sFromUser = prize.getFUserName();
                    chatFont.currentHostID = prize.getZbIdx();
                    chatFont.setColorFromUser(prize.getnFIdx());
                    chatFont.setColorToUser(prize.getnTIdx());
                    chatFont.isHidden = prize.getnHide();
                    chatFont.setsChatContent("给" + prize.getTUserName() + "送出" + giftItem.itemname + "中得" + CountFormatter.formatCount(prize.getnCash()) + "金币");
                    // Sets nIsMobileLittleHorn to 4 for this bullet; the broadcast handler fills
                    // the same field from the LH key instead.
                    chatFont.nIsMobileLittleHorn = 4;
                    EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_BULLET, chatFont));
                }
            }
        }
    }

    /**
     * Reply to sendEffectProps, which uses the same command. The packet must be exactly header
     * plus AVMultiRoomItem. nRet 1 means success and does nothing here; -1 shows a balance toast
     * and the quick-recharge prompt; any other value shows a generic failure toast.
     */
    private void doConferItemMultiRoomItem(CBuffer pBuffer) {
        Struct.AVMultiRoomItem struct = new Struct.AVMultiRoomItem();
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItem.nBufferLen) {
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (struct.nRet != 1) {
            if (struct.nRet == -1) {
                showToast("币值不足");
                showQuickRecharge();
                return;
            } else {
                showToast("赠送道具失败!");
                return;
            }
        }
    }

    /**
     * 刷新用户列表
     */
    private void doInitRoomUser(CBuffer pBuffer) {
        Struct.AVInitRoomUser struct = new Struct.AVInitRoomUser();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (!hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen, struct.nMessageLength)) {
            Logger.error(TAG, "User nMessageLength out of range");
            return;
        }

        // The +1 keeps a zero byte after the XML text, as in the other payload copies here.
        byte[] szContent = new byte[struct.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen, szContent, 0, struct.nMessageLength);
        //解析xml
        XmlParser xmlParse = new XmlParser();
        if (!xmlParse.loadXml(szContent)) {
            Logger.error(TAG, "xml.loadXML(szContent) Failed");
            return;
        }
        Logger.info(TAG, "User 用户列表===" + new String(szContent));
        // A failed selection is only logged; the loop below still runs and ends at the first null
        // node.
        if (!xmlParse.selectNodes("//RU/UI")) {
            Logger.error(TAG, "User SelectNodeToList(//RU/UI) Failed");
        }
        UserDetailInfo userInfo = null;
        boolean isUserChanged = false;
        try {
            while (true) {
                // When the nodes run out, an empty list gets the current user added so it is not
                // left empty on this exit.
                if (xmlParse.nextNode(false) == null) {
                    if (roomInfo.getUserListSize() == 0) {
                        roomInfo.AddRoomUser(MyInfo.get());
                    }
                    break;
                }
                // 每处理一个节点都算作列表有变化
                isUserChanged = true;

                Logger.info(TAG, "User 开始构造用户列表");
                UserDetailInfo info = structureUserInfo(xmlParse);
                // The current user's own entry triggers the user-effect event. If that entry has
                // an empty nickname, the whole loop stops here: later nodes are not read and the
                // entry itself is not added.
                if (info.getUserid() == UserPreUtils.getMyId()) {
                    Logger.debug(TAG, "是否是自己 " + info.getUserid());
                    EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_USER_EFFECT, info));
                    if ("".equals(info.getNickName())) {
                        break;
                    }
                }
                if (info.userid == RoomConfig.anchorId) {
                    hasStarEffect(info);
                }
                // Entries with neither a head image nor a nickname are skipped, and processing
                // continues with the next node.
                if (TextUtils.isEmpty(info.getHeadImg()) && TextUtils.isEmpty(info.getNickName())) {
                    Logger.info(TAG, "有问题的用户，不加了");
                    continue;
                }
                userInfo = info;
                // Permission 50 or more also puts the user in the admin list, before and
                // regardless of whether AddRoomUser succeeds.
                if (userInfo.permission >= 50) {
                    roomInfo.AddAdmin(userInfo);
                }
                if (!roomInfo.AddRoomUser(userInfo)) {
                    Logger.info(TAG, "用户列表添加用户出错");
                } else if (userInfo.userid == RoomConfig.anchorId) {
                    Logger.info(TAG, "用户列表 主播 " + userInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logger.verbose(TAG, "User 发送自己进房间的刷新包 刷新用户列表" + isUserChanged);
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_REFRESH_MULTI_ROOM_USER_INFO, 0, 0, userInfo));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_REFRESH_MULTI_ROOM_USER_INFO, 0, 0, userInfo));
            }
            EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_AVATOR_STAR));
        }
    }

    private void hasStarEffect(UserDetailInfo userInfo) {
    }

    /**
     * Sends the header-only leave packet, whose nMessageLength equals AVHeader.nBufferLen.
     * Stickiness is switched off and old sticky events are removed first, so nothing posted after
     * leaving is replayed to screens of the next room.
     */
    private void sendLeaveRoom() {
        isSticky = false;
        EventBus.getDefault().removeAllStickyEvents();
        Logger.debug(TAG, "User 主动离开房间");
        Calendar calendar = Calendar.getInstance();
        Struct.AVHeader header = new Struct.AVHeader();
        header.nMessageLength = Struct.AVHeader.nBufferLen;
        header.nCommandID = ProtocolDef.AV_LEAVE_ROOM;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nSerialNumber = nSerialNumber++;
        byte[] fullBuffer = new byte[Struct.AVHeader.nBufferLen];
        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * System message. The packet must be at least header plus AVSendMessage; longer packets are
     * accepted, and only the struct's szContent is read, decoded as UTF-8.
     */
    private void doDisplayMessage(CBuffer pBuffer) {
        Struct.AVSendMessage struct = new Struct.AVSendMessage();
        if (pBuffer.GetBufferLen() < Struct.AVHeader.nBufferLen + Struct.AVSendMessage.nBufferLen) {
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (struct.szContent != null) {
            String message = ObjToStringUtil.byteToString(struct.szContent, CHARSET_UTF8);
            Logger.verbose(TAG + " 系统消息", message);
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_SYSINFO_MESSGAE, message));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_SYSINFO_MESSGAE, message));
            }
        }
    }

    /**
     * Result of a normal gift sent with sendNormalGift. The packet must be exactly header plus
     * AVMultiRoomItemMultiNew. On nRetVal 1, a sender who is the current user gets
     * ACTION_SEND_GIFT_SUCCESS, and a receiver who is the current user has the crystal set to
     * nToUserScore, but only for item indices 10000 through 20000: index 9999 or 20001 leaves it
     * unchanged.
     */
    private void doConferItemMultiNew(CBuffer pBuffer) {
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemMultiNew.nBufferLen) {
            return;
        }
        Struct.AVMultiRoomItemMultiNew struct = new Struct.AVMultiRoomItemMultiNew();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nItemIndex = struct.nItemIndex;
        int nRetVal = struct.nRetVal;
        Logger.info(TAG, "nItemIndex::" + nItemIndex);
        Logger.info(TAG, "nRetVal==" + struct.nRetVal);
        if (nRetVal == 1) {
            if (struct.nFromUserID == MyInfo.get().getUserid()) {
                Logger.info(TAG, "自己发送的礼物,返回币：" + struct.nUserCash + struct.nToUserScore);
                int giftcount = struct.nBoxNum;
                EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_SEND_GIFT_SUCCESS));
            }
            if (struct.nToUserID == MyInfo.get().getUserid()) {
                Logger.info(TAG, "收金币:" + struct.nToUserScore + ", " + struct.nToUserScore);
                if (nItemIndex >= 10000 && nItemIndex <= 20000) {
                    MyInfo.get().setCrystal(struct.nToUserScore);
                }
            }
        } else {
            // Failure codes: -1 shows the top-up toast and posts RoomLayerEvent(2); -2, -3 and -4
            // show their own toasts; anything else goes through judgeGuardSendFail and stays
            // silent when that returns null.
            if (nRetVal == -1) {
                showToast("您的币不足，请充值!");
                EventBus.getDefault().post(new RoomLayerEvent(2));
                return;
            } else if (nRetVal == -2) {
                showToast("赠送道具失败!");
                return;
            } else if (nRetVal == -3) {
                showToast("赠送失败，你的赠与对象离开了聊天室!");
                return;
            } else if (nRetVal == -4) {
                showToast("不能赠送道具给游客!");
                return;
            } else {
                String failTip = judgeGuardSendFail(nRetVal);
                if (TextUtils.isEmpty(failTip)) {
                    return;
                } else {
                    showToast(failTip);
                }
            }
        }
    }

    /**
     * Hand-drawn gift. Every byte of the backing array after the header and
     * AVMultiRoomDisplayItemMob is taken as compressed JSON and decompressed. The gift is shown
     * only when the current user or the current anchor is the sender or the receiver.
     */
    private void doDrawGift(CBuffer pBuffer) {
        Struct.AVMultiRoomDisplayItemMob struct = new Struct.AVMultiRoomDisplayItemMob();
        struct.GetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        byte[] szJJson = new byte[pBuffer.m_buffer.length - Struct.AVHeader.nBufferLen - Struct.AVMultiRoomDisplayItemMob.nBufferLen];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVMultiRoomDisplayItemMob.nBufferLen, szJJson, 0, szJJson.length);
        szJJson = CompressUtil.decompress(szJJson);
        GiftItemData giftItemData = new GiftItemData(struct, szJJson);
        int myUserid = MyInfo.get().getUserid();
        if (giftItemData.getFromUserId() == myUserid
                || giftItemData.getToUserId() == myUserid
                || giftItemData.getFromUserId() == RoomConfig.anchorId
                || giftItemData.getToUserId() == RoomConfig.anchorId) {
            EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_GIFT_DRAW, giftItemData));
        }
    }

    /**
     * Older gift-show push with a GB2312 payload of 1 to 100000 bytes. The text is passed through
     * Util.interceptChar0Before and forwarded as is. An empty result posts nothing, and an
     * unsupported charset is only printed.
     */
    private void doOnMultiRoomItemShow(CBuffer pBuffer) {
        Struct.AVPush struct1 = new Struct.AVPush();
        struct1.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (struct1.nMessageLength > 100000 || struct1.nMessageLength <= 0
                || !hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, struct1.nMessageLength)) {
            return;
        }
        byte[] content = new byte[struct1.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, content, 0, struct1.nMessageLength);
        try {
            String result = new String(content, "GB2312");
            result = Util.interceptChar0Before(result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ADD_MULTIROOM_GIFT_SHOW, 0, 0, result));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * json 格式的刷花
     */
    private void doOnMultiRoomItemShowNew(CBuffer pBuffer) {
        // JSON gift display. getAVpush supplies both the declared length and the json text; the
        // length must be 1 to 100000 and the text non-empty. As with drawn gifts, only gifts
        // involving the current user or the current anchor are posted, here compared with
        // UserPreUtils.getMyId().
        Struct.AVPush struct = getAVpush(pBuffer);
        int nMessageLength = struct.nMessageLength;
        if (nMessageLength <= 100000 && nMessageLength > 0 && EmptyUtil.isNotEmpty(struct.json)) {
            GiftItemData giftItemData = JsonUtil.fromJson(struct.json, GiftItemData.class);
            int myUserid = UserPreUtils.getMyId();
            if (giftItemData.getFromUserId() == myUserid
                    || giftItemData.getToUserId() == myUserid
                    || giftItemData.getFromUserId() == RoomConfig.anchorId
                    || giftItemData.getToUserId() == RoomConfig.anchorId) {
                EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_SEND_GIFT_LEFT, giftItemData));
            }
        }
    }

    /**
     * Receives outgoing requests from the UI on the main thread, so every packet built below is
     * created and written on that thread. event.objects is positional and cast without checks: a
     * wrong type or a short array throws ClassCastException or ArrayIndexOutOfBoundsException
     * inside the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBuffer(RoomSocketEvent event) {
        int type = event.action;
        switch (type) {
            // quitRoom() unregisters this object from EventBus from inside its own subscriber, so
            // no further requests reach it.
            case ProtocolDef.AV_LEAVE_ROOM:
                quitRoom();
                break;
            // objects: item index, receiver ID, count, and a Boolean that decides the nRetVal
            // value in sendNormalGift.
            case ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW:
                //普通道具
                int nIndex = (Integer) event.objects[0];
                int iUserID = (Integer) event.objects[1];
                int nNum = (Integer) event.objects[2];
                boolean huohuanUserLevel = (Boolean) event.objects[3];
                sendNormalGift(nIndex, iUserID, nNum, huohuanUserLevel);
                break;
            // objects: item index, receiver ID, receiver name, advice text.
            case RoomSocketEvent.ACTION_SEND_WORLD_GIFT:
                //全局道具
                nIndex = (Integer) event.objects[0];
                iUserID = (Integer) event.objects[1];
                String UserName = (String) event.objects[2];
                String advice = (String) event.objects[3];
                sendWorldProps(nIndex, iUserID, UserName, advice);
                break;
            // objects: item index, receiver ID, count. The reply arrives under the same command
            // and goes to doConferItemMultiRoomItem.
            case ProtocolDef.AV_MULTIROOM_GIFT_ITEM:
                //特效道具
                int nItemIndex = (Integer) event.objects[0];
                iUserID = (Integer) event.objects[1];
                nNum = (Integer) event.objects[2];
                sendEffectProps(nItemIndex, iUserID, nNum);
                break;
            // objects: item index, receiver ID, and a name string that sendLuxuriousProps stores
            // as the receiver name.
            case RoomSocketEvent.ACTION_SEND_BIG_GIFT:
                //大型道具
                nIndex = (Integer) event.objects[0];
                iUserID = (Integer) event.objects[1];
                UserName = (String) event.objects[2];
                sendLuxuriousProps(nIndex, iUserID, UserName);
                break;
            // objects: item type, item index, bag type, receiver ID, count.
            case ProtocolDef.AV_DO_BAG_INFO:
                int itemType = (Integer) event.objects[0];
                nIndex = (Integer) event.objects[1];
                int bagType = (Integer) event.objects[2];
                int touserid = (Integer) event.objects[3];
                int sendNum = (Integer) event.objects[4];
                sendConferBagItem(itemType, nIndex, bagType, touserid, sendNum);
                break;
            //私麦上麦发送rtmp包给服务器
            case ProtocolDef.AV_PRIVATE_PHONE_APPLY_RTMP:
                String rtmp = (String) event.objects[0];
                createLivingRtmp(rtmp);
                break;
            // objects: item index, receiver ID, count, and the raw drawing bytes, which
            // sendDrawGift compresses.
            case ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW_JSON:
                nIndex = (Integer) event.objects[0];
                iUserID = (Integer) event.objects[1];
                nNum = (Integer) event.objects[2];
                byte[] args3 = (byte[]) event.objects[3];
                sendDrawGift(nIndex, iUserID, nNum, args3);
                break;
            default:
                break;
        }
    }

    /**
     * 背包礼物
     */
    public void sendConferBagItem(int itemType, int nitemindex, int bagType,
                                  int touserid, int totalNum) {

        // Sends a bag gift. nType is fixed to 1 and the sender is the stored user ID. Item type
        // and bag type travel in nReserver[0] and [1], which doMultiRoomItemBag reads back from
        // packets of the same command.
        Logger.debug(TAG, "发送背包礼物");
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemBag.nBufferLen;
        Struct.AVHeader header = new Struct.AVHeader();
        header.nCommandID = ProtocolDef.AV_DO_BAG_INFO;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nMessageLength = totalLen;
        header.nSerialNumber = nSerialNumber++;
        Struct.AVMultiRoomItemBag packet = new Struct.AVMultiRoomItemBag();
        packet.nItemIndex = nitemindex;
        packet.nToUserID = touserid;
        packet.nSendNum = totalNum;
        packet.nFromUserID = UserPreUtils.getMyId();
        packet.nType = 1;

        packet.nReserver[0] = itemType;
        packet.nReserver[1] = bagType;

        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(packet.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVMultiRoomItemBag.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * RTMP mic-off notice; IDs of zero or less are ignored. Another anchor is removed from
     * roomInfo's anchor list and a list refresh is posted. When it is the room's own anchor, the
     * live-ended event is posted instead and the list is left as it is.
     */
    private void receiveLeaveLivingRtmp(CBuffer buffer) {
        Struct.AVPrivatePhoneLeaveRtmp struct1 = new Struct.AVPrivatePhoneLeaveRtmp();
        struct1.SetBuffer(buffer.m_buffer, Struct.AVHeader.nBufferLen);
        Logger.info(TAG, "RTMP主播开播下麦包返回 nUserIdx: " + struct1.nUserIdx);
        if (struct1.nUserIdx <= 0) {
            return;
        }
        if (struct1.nUserIdx != RoomConfig.anchorId) {
            roomInfo.deleteAnchor(struct1.nUserIdx);
            Logger.debug(TAG, "-RTMP主播还剩：" + RoomInfo.anchorList.size());
            EventBus.getDefault().post(new AnchorEvent(EventDefine.WM_ANCHORS_UPDATE));
        } else {
            EventBus.getDefault().post(new RoomEvent(EventDefine.WM_ANCHOR_END_LIVE));
        }
    }

    /**
     * 收到大型道具
     */
    private void doConferItemMultiLuxurious(CBuffer pBuffer) {
        // Large-item result, for the command sent by sendWorldProps and sendLuxuriousProps. The
        // packet must be exactly header plus AVMultiRoomItemUnique. The header is parsed again
        // only to log its serial number.
        Logger.info(TAG, "收到大型道具");
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemUnique.nBufferLen) {
            return;
        }
        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.SetBuffer(pBuffer.m_buffer);
        Struct.AVMultiRoomItemUnique struct = new Struct.AVMultiRoomItemUnique();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (struct.nRetVal == 1) {
            String userName1, szRecUserName1, sAdvice1;
            userName1 = null;
            szRecUserName1 = null;
            sAdvice1 = "";
            int nMultiRoomID1 = avHeader.nSerialNumber;
            int nItemIndex1 = struct.nItemIndex;
            int nFromUserID1 = struct.nFromUserID;
            int nToUserID1 = struct.nToUserID;
            int sendNum1 = struct.nSerialNum;
            int userCash1 = struct.nUserCash;
            int nFromPlantFormID = struct.nToPlantFormID;
            byte itemType = struct.szItemType;
            Logger.info(TAG, "nMultiRoomID,nItemIndex==" + nMultiRoomID1 + "; " + nItemIndex1);
            int currentID = MyInfo.get().getUserid();
            // When nReserver[3] holds the current user's ID, the current user is taken as the
            // sender, overriding nFromUserID.
            if (struct.nReserver[3] == currentID) {
                struct.nFromUserID = struct.nReserver[3];
                nFromUserID1 = struct.nFromUserID;
            }
            // Names are decoded with CryptoUtil and then read as GB2312, mirroring how
            // sendWorldProps encodes them. A failure leaves the names null and the advice empty,
            // and the gift is still posted.
            try {
                userName1 = new String(CryptoUtil.decode(struct.szUserName), "GB2312");
                szRecUserName1 = new String(CryptoUtil.decode(struct.szRecUserName), "GB2312");
                sAdvice1 = new String(struct.szAdvice, "GB2312").trim();
                Logger.info(TAG, "赠言内容==" + sAdvice1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both the sender side and the receiver side use nUserCash as the new crystal value;
            // if the current user is both, it is set twice to the same number.
            if (nFromUserID1 == Integer.valueOf(currentID)) {
                MyInfo.get().setCrystal(userCash1);
                String boxNum = String.valueOf(nItemIndex1);
                int setID = struct.nReserver[0];
            }
            if (nToUserID1 == Integer.valueOf(currentID)) {
                MyInfo.get().setCrystal(userCash1);
            }

            // The posted bean always has count 1. m_nFromPlatID is filled from the struct's
            // szItemType byte and m_nToPlantFormID from nToPlantFormID.
            GiftItemData bean = new GiftItemData();
            bean.setGiftIdx(nItemIndex1);
            bean.setGiftNum(1);
            bean.setFromUserId(nFromUserID1);
            bean.setToUserId(nToUserID1);
            bean.setFromUserName(userName1);
            bean.setToUserName(szRecUserName1);
            bean.m_nToPlantFormID = nFromPlantFormID;
            bean.m_nFromPlatID = itemType;
            bean.m_sMemo = sAdvice1;
            EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_LUXURIOUS, bean));
        } else if (struct.nRetVal == -1) {
            showQuickRecharge();
            showToast("您的币不足，请充值!");
        } else if (struct.nRetVal == -2) {
            showToast("赠送道具失败!");
        } else if (struct.nRetVal == -3) {
            showToast("赠送失败，你的赠与对象离开了聊天室!");
        } else if (struct.nRetVal == -4) {
            showToast("不能赠送道具给游客!");
        } else {
            String failTip = judgeGuardSendFail(struct.nRetVal);
            if (TextUtils.isEmpty(failTip)) {
                return;
            } else {
                showToast(failTip);
            }
        }
    }

    /**
     * 普通礼物
     */
    public void sendNormalGift(int iItemIndex, int toUserId, int iItemNum, boolean huohuanUserLevel) {
        // Sends a normal gift under AV_MULTIROOM_CONFERITEM_NEW; the result comes back through
        // doConferItemMultiNew. When huohuanUserLevel is false, nRetVal carries 10000 in the
        // request; otherwise it keeps the struct's default. nCharge 0 and bMsg 1 are fixed.
        Logger.info(TAG, "进入送道具_conferItem");
        Logger.info(TAG, "nIndex,nUserID,nNum==" + iItemIndex + ", " + toUserId + ", " + iItemNum);
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemMultiNew.nBufferLen;
        Struct.AVHeader header = new Struct.AVHeader();
        header.nCommandID = ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nMessageLength = totalLen;
        header.nSerialNumber = nSerialNumber++;

        Struct.AVMultiRoomItemMultiNew packet = new Struct.AVMultiRoomItemMultiNew();
        if (!huohuanUserLevel) {
            packet.nRetVal = 10000;
        }
        packet.nItemIndex = iItemIndex;
        packet.nToUserID = toUserId;
        packet.nSendNum = iItemNum;
        packet.nCharge = 0;
        packet.bMsg = 1;
        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(packet.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVMultiRoomItemMultiNew.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * 全局道具
     */
    public void sendWorldProps(int giftId, int toUserId, String toUserName, String santMessage) {
        // Sends a global item. Both names are cut to 20 characters, turned into GB2312 bytes and
        // encoded with CryptoUtil; if either encoded form is longer than 49 characters, the method
        // returns and nothing is sent. If GB2312 is unsupported, the raw names are used.
        // toUserName must not be null.
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemUnique.nBufferLen;
        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.nCommandID = ProtocolDef.AV_MULTIROOM_CONFER_UNIQUEITEM;
        avHeader.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        avHeader.nMessageLength = totalLen;
        avHeader.nSerialNumber = nSerialNumber++;

        String szFromUserName = MyInfo.get().getNickName();
        if (szFromUserName.length() > 20) {
            szFromUserName = szFromUserName.substring(0, 20);
        }
        if (toUserName.length() > 20) {
            toUserName = toUserName.substring(0, 20);
        }
        try {
            szFromUserName = new String(CryptoUtil.encode(szFromUserName.getBytes(CHARSET_GB2312)));
            toUserName = new String(CryptoUtil.encode(toUserName.getBytes(CHARSET_GB2312)));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        //编码后长度不能超过49
        if ((szFromUserName.length() > 49) || (toUserName.length() > 49)) {
            return;
        }

        // Date label month.day hour:minute. MONTH is incremented because Calendar months start at
        // 0, so 5 March 14:07 gives 03.05 14:07.
        String strTMP = String.format("%02d.%02d %02d:%02d",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        Logger.info(TAG, "strTMP==" + strTMP);
        Struct.AVMultiRoomItemUnique packet = new Struct.AVMultiRoomItemUnique();
        packet.nItemIndex = giftId;
        packet.nToUserID = toUserId;
        packet.nFromUserID = MyInfo.get().getUserid();
        packet.szUserName = szFromUserName.getBytes();
        packet.szRecUserName = toUserName.getBytes();
        packet.szDate = strTMP.getBytes();
        packet.nSendNum = 1;
        packet.nSerialNum = 0;

        packet.nToPlantFormID = 3;
        // nReserver is replaced by a new 20-slot array, so only slots 1, 2 and 18 are non-zero in
        // the request. nToPlantFormID, these slots and szItemType are fixed values.
        packet.nReserver = new int[20];
        packet.nReserver[1] = 3;
        packet.nReserver[2] = 3;
        packet.nReserver[18] = 1;
        packet.szItemType = 3;
        // Advice is sent as raw GB2312 bytes, not encoded with CryptoUtil, and is left unset when
        // null; doConferItemMultiLuxurious reads it back the same way and trims it.
        if (santMessage != null) {
            try {
                packet.szAdvice = santMessage.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(avHeader.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(packet.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVMultiRoomItemUnique.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * 大型道具
     */
    public void sendLuxuriousProps(int effectID, int touserid, String santMessage) {
        // Sends a large item with the same packet and length limits as sendWorldProps. Here the
        // third argument is cut to 20 characters, encoded and stored as szRecUserName, and no
        // advice, platform or reserved slots are set. A null santMessage throws at the length
        // check.
        Logger.info(TAG, "进入_conferItemLuxurious");
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemUnique.nBufferLen;

        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.nCommandID = ProtocolDef.AV_MULTIROOM_CONFER_UNIQUEITEM;
        avHeader.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        avHeader.nMessageLength = totalLen;
        avHeader.nSerialNumber = nSerialNumber++;

        String szFromUserName = MyInfo.get().getNickName();
        if (szFromUserName.length() > 20) {
            szFromUserName = szFromUserName.substring(0, 20);
        }
        if (santMessage.length() > 20) {
            santMessage = santMessage.substring(0, 20);
        }
        try {
            szFromUserName = new String(CryptoUtil.encode(szFromUserName.getBytes(CHARSET_GB2312)));
            santMessage = new String(CryptoUtil.encode(santMessage.getBytes(CHARSET_GB2312)));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        //编码后长度不能超过49
        if ((szFromUserName.length() > 49) || (santMessage.length() > 49)) {
            return;
        }

        // Same label as in sendWorldProps, formatted with the default locale.
        String strTMP = String.format(Locale.getDefault(), "%02d.%02d %02d:%02d",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        Logger.info(TAG, "strTMP==" + strTMP);
        Struct.AVMultiRoomItemUnique packet = new Struct.AVMultiRoomItemUnique();
        packet.nItemIndex = effectID;
        packet.nToUserID = touserid;
        packet.nFromUserID = MyInfo.get().getUserid();
        packet.szUserName = szFromUserName.getBytes();
        packet.szRecUserName = santMessage.getBytes();
        packet.szDate = strTMP.getBytes();
        packet.nSendNum = 1;
        packet.nSerialNum = 0;

        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(avHeader.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(
                packet.GetBuffer(),
                0,
                fullBuffer,
                Struct.AVHeader.nBufferLen,
                Struct.AVMultiRoomItemUnique.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * 特效道具
     */
    public void sendEffectProps(int nItemIndex, int nToUserID, int nNum) {
        // Sends an effect item with count nNum; doConferItemMultiRoomItem handles the result,
        // which shares this command.
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItem.nBufferLen;

        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.nCommandID = ProtocolDef.AV_MULTIROOM_GIFT_ITEM;
        avHeader.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        avHeader.nMessageLength = totalLen;
        avHeader.nSerialNumber = nSerialNumber++;
        Struct.AVMultiRoomItem packet = new Struct.AVMultiRoomItem();

        packet.nItemIndex = nItemIndex;
        packet.nToUserID = nToUserID;
        packet.nFromUserID = MyInfo.get().getUserid();
        packet.nNum = nNum;

        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(avHeader.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(packet.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVMultiRoomItem.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * 手绘礼物
     */
    public void sendDrawGift(int nIndex, int nUserID, int nNum, byte[] content) {
        // The drawing bytes are compressed and appended after the struct, while nJsonLen records
        // their uncompressed size. Example: 1000 bytes that compress to 300 give nJsonLen 1000 and
        // a packet of header size plus struct size plus 300 bytes.
        byte[] compressContent = CompressUtil.compress(content);
        Calendar calendar = Calendar.getInstance();
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVMultiRoomItemMultiNewJson.nBufferLen + compressContent.length;
        Struct.AVHeader header = new Struct.AVHeader();
        header.nCommandID = ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW_JSON;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nMessageLength = totalLen;
        header.nSerialNumber = nSerialNumber++;

        Struct.AVMultiRoomItemMultiNewJson packet = new Struct.AVMultiRoomItemMultiNewJson();

        packet.nRetVal = 0;
        packet.nItemIndex = nIndex;
        packet.nToUserID = nUserID;
        packet.nSendNum = nNum;
        packet.nCharge = 0;
        packet.bMsg = 1;
        packet.nJsonLen = content.length;
        byte[] fullBuffer = new byte[totalLen];
        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        // The copy takes the struct size plus compressContent.length bytes from
        // GetBuffer(compressContent), so that call has to return at least that many bytes.
        System.arraycopy(packet.GetBuffer(compressContent),
                0,
                fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVMultiRoomItemMultiNewJson.nBufferLen + compressContent.length);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * Sends a chat line as JSON under AV_TEXT_TALK_JSON. Names and text are UTF-8 bytes encoded
     * with CryptoUtil, and isSecret sets nType to 1. pSend.colorFromUser is overwritten with the
     * current user's ID, so the caller's ChatFont changes. The method returns true whenever it
     * finishes; send failures are not reported.
     */
    public boolean sendMessage(ChatFont pSend, String Content, boolean isSecret) {
        pSend.colorFromUser = UserPreUtils.getMyId();

        // Short JSON keys; keys[i] pairs with the i-th put call below.
        String[] keys = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Tp", "To", "CF", "CT", "Ft", "Fs", "Rp", "Type"};
        Logger.verbose("原始文字内容---", Content);
        byte[] bytes = Content.getBytes(StandardCharsets.UTF_8);
        String encodeConent = new String(CryptoUtil.encode(bytes));
        Logger.verbose("加密后---", encodeConent);
        String fromUser = null;
        String toUser = null;
        try {
            byte[] srcFromName = pSend.sFromUser.getBytes(StandardCharsets.UTF_8);
            String encodeFromName = new String(CryptoUtil.encode(srcFromName), StandardCharsets.UTF_8);
            fromUser = encodeFromName;
            byte[] srcToName = pSend.sToUser.getBytes(StandardCharsets.UTF_8);
            String encodeToNmae = new String(CryptoUtil.encode(srcToName), StandardCharsets.UTF_8);
            toUser = encodeToNmae;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sTime must parse as an int, or this throws before anything is sent. Tp carries sTime
        // only when it equals 10; otherwise it carries an empty string.
        int type = Integer.parseInt(pSend.sTime);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(keys[0], fromUser);
            jsonObject.put(keys[1], pSend.sFacePath);
            jsonObject.put(keys[2], pSend.bIsBold ? "1" : "0");
            jsonObject.put(keys[3], pSend.bIsItalics ? "1" : "0");
            jsonObject.put(keys[4], pSend.bIsUnderLine ? "1" : "0");
            jsonObject.put(keys[5], String.valueOf(pSend.color));
            jsonObject.put(keys[6], encodeConent);
            jsonObject.put(keys[7], type == 10 ? pSend.sTime : "");
            jsonObject.put(keys[8], toUser);
            jsonObject.put(keys[9], String.valueOf(pSend.colorFromUser));
            jsonObject.put(keys[10], String.valueOf(pSend.colorToUser));
            jsonObject.put(keys[11], pSend.sFontType);
            jsonObject.put(keys[12], String.valueOf(pSend.nFontSize));
            jsonObject.put(keys[13], pSend.managerReply ? "1" : "0");
            jsonObject.put(keys[14], String.valueOf(pSend.nMessageType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sSendContent = jsonObject.toString();
        Calendar calendar = Calendar.getInstance();
        byte[] szContent = sSendContent.getBytes(StandardCharsets.UTF_8);
        int contentLen = szContent.length;
        // Size is header, then AVTextTalk, then the JSON bytes. AVTextTalk.nMessageLength holds
        // only the JSON size, while the header holds the total.
        int bufferLen = Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen + contentLen;
        byte[] fullBuffer = new byte[bufferLen];
        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.nCommandID = ProtocolDef.AV_TEXT_TALK_JSON;
        avHeader.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        avHeader.nMessageLength = bufferLen;

        Struct.AVTextTalk textTalk = new Struct.AVTextTalk();
        if (isSecret) {
            textTalk.nType = 1;
        } else {
            textTalk.nType = 0;
        }
        textTalk.nMessageLength = szContent.length;
        // 注意设置消息接收用户
        String szToUserID = String.valueOf(pSend.colorToUser);
        // The decimal form of an int has at most 11 characters, so this test always passes and
        // szToUserID always holds the receiver ID.
        if (szToUserID.length() < 20) {
            textTalk.szToUserID = szToUserID.getBytes();
        }
        System.arraycopy(avHeader.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(textTalk.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVTextTalk.nBufferLen);
        System.arraycopy(sSendContent.getBytes(StandardCharsets.UTF_8), 0, fullBuffer,
                Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, contentLen);
        this.AddWriteBuffer(fullBuffer);
        return true;
    }

    /**
     * 把聊天内容包装成ChatMessageBean后发送
     */
    private void postChatFontEvent(ChatFont font, int type) {
        // Used for thank-you messages: wraps a ChatFont in a ChatMessageBean. The sender's ID and
        // nickname are left unset when isHidden is 1 or the face path equals the fixed marker
        // string; levels and the hidden flag are copied in every case. A receiver is attached
        // unless colorToUser is -1.
        SimpleUserInfo sender = new SimpleUserInfo();
        sender.userLevel = font.fromUserLevel;
        sender.spendLevel = font.nLevel;
        sender.isHide = font.isHidden;
        if (sender.isHide != 1 && !"神秘人".equals(font.sFacePath)) {
            sender.userId = font.colorFromUser;
            sender.nickName = font.sFromUser;
        }
        ChatMessageBean bean;
        if (font.colorToUser != -1) {
            SimpleUserInfo receiver = new SimpleUserInfo();
            // The receiver's spend level and user level are both set to receiverLevel.
            receiver.spendLevel = receiver.userLevel = font.receiverLevel;
            receiver.userId = font.colorToUser;
            receiver.nickName = font.sToUser;
            bean = new ChatMessageBean(font.sChatContent, type, sender, receiver);
        } else {
            bean = new ChatMessageBean(font.sChatContent, type, sender);
        }
        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.ACTION_ADD_MESSAGE, bean));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_ADD_MESSAGE, bean));
        }
    }

    /**
     * 发送小喇叭
     *
     * @param pSend   发送信息
     * @param Content 内容
     */
    public void sendSpeakerUTF8(ChatFont pSend, String Content) {
        // Sends a small-horn broadcast as JSON under AV_MULTI_USERBROADCAST_JSON with nType 1.
        // Names, text and livehome are encoded with CryptoUtil; livehome is encoded in place on
        // pSend, so sending the same ChatFont twice encodes it twice. doShowBroadCastContentUTF8
        // reads the same keys back and shows the line only when Mo is 1.
        String[] keys = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Rd",
                "To", "CF", "CT", "Ft", "Fs", "Rt", "PFID", "FID", "ER", "Mo", "LH", "LJ", "NH", "PW"};
        // An exception in the block below leaves the remaining names and Content unchanged. A null
        // left in fromUser or toUser removes that key when put, because JSONObject.put drops null
        // values.
        String fromUser = null;
        String toUser = null;
        try {
            byte[] srcFromName = pSend.sFromUser.getBytes(StandardCharsets.UTF_8);
            String encodeFromName = new String(CryptoUtil.encode(srcFromName));
            fromUser = encodeFromName;
            byte[] srcToName = pSend.sToUser.getBytes(StandardCharsets.UTF_8);
            String encodeToNmae = new String(CryptoUtil.encode(srcToName));
            toUser = encodeToNmae;
            byte[] baJump = pSend.livehome.getBytes(StandardCharsets.UTF_8);
            pSend.livehome = new String(CryptoUtil.encode(baJump));
            byte[] srcName = Content.getBytes(StandardCharsets.UTF_8);
            Content = new String(CryptoUtil.encode(srcName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(keys[0], fromUser);//发送人昵称
            jsonObject.put(keys[1], pSend.sFacePath);//发送人头像
            jsonObject.put(keys[2], pSend.bIsBold ? "1" : "0");//是否使用粗体
            jsonObject.put(keys[3], pSend.bIsItalics ? "1" : "0");//是否使用斜体
            jsonObject.put(keys[4], pSend.bIsUnderLine ? "1" : "0");//是否使用下划线
            jsonObject.put(keys[5], String.valueOf(pSend.color));//字体颜色
            jsonObject.put(keys[6], Content);//聊天内容
            jsonObject.put(keys[7], pSend.sTime);
            jsonObject.put(keys[8], toUser);//接收人昵称
            jsonObject.put(keys[9], String.valueOf(pSend.colorFromUser));//发送人id
            jsonObject.put(keys[10], String.valueOf(pSend.colorToUser));//接收人id
            jsonObject.put(keys[11], pSend.sFontType);//字体类型
            jsonObject.put(keys[12], String.valueOf(pSend.nFontSize));//字体大小
            jsonObject.put(keys[13], pSend.managerReply ? "1" : "0");
            // PFID, ER and Mo are fixed values; FID repeats the sender ID.
            jsonObject.put(keys[14], String.valueOf("1"));
            jsonObject.put(keys[15], String.valueOf(pSend.colorFromUser));
            jsonObject.put(keys[16], "0");
            jsonObject.put(keys[17], "1");
            jsonObject.put(keys[18], String.valueOf(pSend.nIsMobileLittleHorn));
            jsonObject.put(keys[19], String.valueOf(pSend.currentHostID));
            jsonObject.put(keys[20], pSend.livehome);
            // PW carries the current user's head image; the receiving handler prefers it over Fa.
            jsonObject.put(keys[21], MyInfo.get().getHeadImg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sSendContent = jsonObject.toString();
        Logger.info("lee---发送喇叭", sSendContent);
        Calendar calendar = Calendar.getInstance();
        byte[] szContent = sSendContent.getBytes(StandardCharsets.UTF_8);
        int contentLen = szContent.length;
        int bufferLen = Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen + contentLen;
        byte[] fullBuffer = new byte[bufferLen];

        Struct.AVHeader avHeader = new Struct.AVHeader();
        avHeader.nCommandID = ProtocolDef.AV_MULTI_USERBROADCAST_JSON;
        avHeader.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        avHeader.nMessageLength = bufferLen;

        Struct.AVTextTalk textTalk = new Struct.AVTextTalk();

        // Broadcasts always go out with nType 1, the case the receiving handler displays.
        textTalk.nType = 1;
        textTalk.nMessageLength = szContent.length;

        // 注意设置消息接收用户
        String szToUserID = String.valueOf(pSend.colorToUser);
        if (szToUserID.length() < 20) {
            textTalk.szToUserID = szToUserID.getBytes();
        }
        System.arraycopy(avHeader.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(textTalk.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVTextTalk.nBufferLen);
        System.arraycopy(sSendContent.getBytes(StandardCharsets.UTF_8), 0, fullBuffer,
                Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, contentLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * Builds one UserDetailInfo from the attributes of the current XML node. Any exception in the
     * main block is caught and logged, so the returned object may be partly filled: fields parsed
     * before the failure keep their values and later ones stay at their defaults.
     */
    private UserDetailInfo structureUserInfo(XmlParser xmlParse) {
        UserDetailInfo userInfo = new UserDetailInfo();
        int userId;
        try {
            String UserId = xmlParse.getAttribute("ID");

            // A missing or empty ID gives user ID 0; a non-numeric ID throws and ends parsing
            // here.
            userId = EmptyUtil.isNotEmpty(UserId) ? Integer.parseInt(UserId) : 0;
            userInfo.setUserid(userId);
            String sUserPhoto = xmlParse.getAttribute("PW");
            Logger.info(TAG, "sUserPhoto: " + sUserPhoto);
            userInfo.setHeadImg(sUserPhoto);
            String sName = xmlParse.getAttribute("UN");
            if (!TextUtils.isEmpty(sName)) {
                sName = new String(CryptoUtil.decodeString(sName), CHARSET_GB2312);
                userInfo.setNickName(sName);
            }

            // UNUTF8, when present, replaces the GB2312 nickname taken from UN.
            String sBase64Temp = xmlParse.getAttribute("UNUTF8");
            Logger.info(TAG, "sBase64Temp: " + sBase64Temp);
            if (!TextUtils.isEmpty(sBase64Temp)) {
                sName = new String(CryptoUtil.decodeString(sBase64Temp), StandardCharsets.UTF_8);
                userInfo.setNickName(sName);
            }

            sName = xmlParse.getAttribute("RN");

            if (!TextUtils.isEmpty(sName)) {
                sBase64Temp = new String(CryptoUtil.decodeString(sName), CHARSET_GB2312);
                userInfo.getRealName1().setRealName_(sBase64Temp);
            }
            sBase64Temp = xmlParse.getAttribute("ML");
            if (TextUtils.isEmpty(sBase64Temp)) {
                userInfo.SpendLevel = 0;
            } else {
                userInfo.SpendLevel = Integer.parseInt(sBase64Temp);
            }

            Logger.info(TAG, "sependLevel: " + sBase64Temp);
            // Any non-empty RO value marks a robot; when RO is absent, the user is not a robot.
            String sIsRobot = xmlParse.getAttribute("RO");
            if (TextUtils.isEmpty(sIsRobot)) {
                userInfo.isRobot = 0;
            } else {
                userInfo.isRobot = 1;
            }

            String sSex = xmlParse.getAttribute("SX");
            // SX is compared with the male marker: a match gives sex 1, and anything else,
            // including a missing value, gives 0.
            if ("男".equals(sSex)) {
                userInfo.setUserSex(1);
            } else {
                userInfo.setUserSex(0);
            }
            Logger.info(TAG, "---------------------------" + sSex);

            try {
                String strLevel = xmlParse.getAttribute("LVS");
                Logger.info(TAG, "User sLevlS==" + strLevel);
                // An LVS string containing ;9999; marks the special rank 5/9999, which
                // doShowChatContentUTF8 later uses to set cityOwner.
                boolean bTemp = EmptyUtil.isNotEmpty(strLevel) && (strLevel.indexOf(";9999;") != -1);
                if (bTemp) {
                    userInfo.rankType = 5;
                    userInfo.rankLevel = 9999;
                }
            } catch (Exception e) {
                Logger.info(TAG, "构造用户信息 称谓获取失败");
            }
            try {
                String sLevlS = xmlParse.getAttribute("CL");
                Logger.verbose(TAG, "User 身份标识 " + sLevlS);
                if (!TextUtils.isEmpty(sLevlS)) {
                    // identity is the second ;-separated field. A value without a ; yields one
                    // element, so aLevl[1] throws; the catch leaves identity unset and parsing
                    // continues.
                    String[] aLevl = sLevlS.split(";");
                    if (aLevl.length > 0) {
                        if (!TextUtils.isEmpty(aLevl[1])) {
                            Logger.verbose(TAG, "User 构造用户信息 身份卡=====>" + aLevl[1]);
                            userInfo.identity = aLevl[1];
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, "构造用户信息 CL获取失败");
            }
            String sInfo = xmlParse.getAttribute("INFO");
            // INFO is #-separated with fixed positions: 0 permission, 1 level, 2 isVip, 4
            // forbidTextTalk when 1, 5 specialType, 6 sealIndex, 7 sealTime, 9 isOnline, 10
            // userSpecial, 14 userIsGuest when 1, and the last field hostIdx. A missing INFO, or
            // one with fewer than 15 fields, throws, and LVSM is then never read.
            String[] aInfo = sInfo.split("#");
            userInfo.permission = Integer.parseInt(aInfo[0]);
            userInfo.level = Integer.parseInt(aInfo[1]);
            UserDetailInfo myInfo = MyInfo.get();
            // The current user's own level in MyInfo is refreshed from this entry.
            if (userInfo.getUserid() == myInfo.getUserid()) {
                myInfo.level = userInfo.level;
            }
            userInfo.isVip = Integer.parseInt(aInfo[2]);
            userInfo.forbidTextTalk = aInfo[4].equals("1") ? true : false;
            userInfo.specialType = aInfo[5];
            userInfo.sealIndex = aInfo[6];
            userInfo.sealTime = aInfo[7];
            userInfo.isOnline = aInfo[9];
            userInfo.userSpecial = Integer.parseInt(aInfo[10]);
            userInfo.userIsGuest = aInfo[14].equals("1") ? true : false;
            userInfo.hostIdx = Integer.parseInt(aInfo[aInfo.length - 1]);

            String userEffect = xmlParse.getAttribute("LVSM");
            Log.i(TAG, "构造用户信息: " + userEffect + " " + UserId);
            if (!TextUtils.isEmpty(userEffect)) {
                // LVSM loses its last character, and then one more trailing ; if there is one,
                // before splitting. For example 12;34;; becomes 12;34; and then 12;34, giving
                // items 12 and 34. IDs that BaseConfig does not know are skipped.
                userEffect = userEffect.substring(0, userEffect.length() - 1);
                Logger.verbose(TAG, "User 用户进入房间 effect ======>" + userEffect);
                if (userEffect.endsWith(";")) {
                    userEffect = userEffect.substring(0, userEffect.length() - 1);
                }
                String[] aUserEffect = userEffect.split(";");
                for (String avatarItemId : aUserEffect) {
                    AvatarShowBean.ItemBean avatarStar = BaseConfig.getAvatarStarById(avatarItemId);
                    if (avatarStar != null) {
                        Logger.debug(TAG, "实体 userEffect=>" + avatarStar.getIndex() + " " + avatarStar.getItemname() + "type" + avatarStar.getItemType());
                        userInfo.userEffectList.add(avatarStar);

                    }
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, "解析用户属性出异常" + e.getMessage());
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * A user left. The ID arrives as fixed-size text and is trimmed before the lookup; lookup and
     * removal happen under mapLock. A positive ID is also removed from the anchor list if present.
     * The leave event, carrying the removed user or null if none was found, is posted for anyone
     * except the current user.
     */
    private void doUserLeaveRoom(CBuffer pBuffer) {
        UserDetailInfo user = null;
        Logger.info(TAG, "User 用户离开房间 userLeaveRoom");
        Struct.AVDelRoomUser struct = new Struct.AVDelRoomUser();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        String szUserID = (new String(struct.szUserID)).trim();
        synchronized (mapLock) {
            user = roomInfo.getUser(szUserID);
            roomInfo.DeleteUser(user);
        }
        int nUserID = UiUtils.parseInt(szUserID);
        if (nUserID > 0) {
            try {
                if (roomInfo.hasAnchor(nUserID)) {
                    roomInfo.deleteAnchor(nUserID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, "User 用户离开房间时，管理员MAP表或主播MAP表、主持人数组删除出异常!");
            }
        }
        if (nUserID != UserPreUtils.getMyId()) {
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_USER_LEAVE_ROOM, 0, 0, user));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_USER_LEAVE_ROOM, 0, 0, user));
            }
        }
    }

    /**
     * Balance refresh. The packet must be exactly header plus AVCashScoreBeanInfo. nType 1, 4, 5
     * and 7 all set the crystal value from n64Cash, and other types are ignored. The cast to int
     * keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap.
     */
    private void doRefresCash(CBuffer pBuffer) {
        Struct.AVCashScoreBeanInfo struct = new Struct.AVCashScoreBeanInfo();
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVCashScoreBeanInfo.nBufferLen) {
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        Logger.info(TAG, "刷新币cash:" + struct.n64Cash + ", " + struct.n64Score + ", " + struct.nType);
        long type = struct.nType;
        if (type == 1 || type == 5) {
            MyInfo.get().setCrystal((int) struct.n64Cash);
        } else if ((type == 4) || (type == 7)) {
            MyInfo.get().setCrystal((int) struct.n64Cash);
        }
    }

    /**
     * A user entered. The header is read again only for logging, and only the first //UI node of
     * the XML payload is parsed. Admins are recorded before the list insert. WM_ADD_USER is posted
     * only when the user's hostIdx, the last INFO field, equals the current anchor ID; a failed
     * insert returns without an event.
     */
    private void doAddRoomUser(CBuffer pBuffer) {
        Struct.AVHeader packet = new Struct.AVHeader();
        packet.SetBuffer(pBuffer.m_buffer);
        int nLength = packet.nMessageLength;
        Logger.info(TAG, "User 用户进入_addRoomUser nLength: " + nLength);
        Struct.AVAddRoomUser packet1 = new Struct.AVAddRoomUser();

        packet1.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (!hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVAddRoomUser.nBufferLen, packet1.nMessageLength)) {
            return;
        }
        byte[] aContent = new byte[packet1.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVAddRoomUser.nBufferLen, aContent, 0, packet1.nMessageLength);
        int nContLength = packet1.nMessageLength;
        Logger.info(TAG, "User 用户进入_addRoomUser nContlength: " + nContLength);

        //解析xml
        XmlParser xmlParse = new XmlParser();
        if (!xmlParse.loadXml(aContent)) {
            return;
        }
        if (!xmlParse.selectNodes("//UI")) {
            return;
        }
        try {
            if (xmlParse.nextNode(false) != null) {
                UserDetailInfo userInfo = structureUserInfo(xmlParse);
                if (userInfo.permission >= 50) {
                    roomInfo.AddAdmin(userInfo);
                }
                synchronized (mapLock) {
                    if (!roomInfo.AddRoomUser(userInfo)) {
                        Logger.info(TAG, "addRoomUser()用户列表添加用户出错");
                        return;
                    }
                }
                if (RoomConfig.anchorId == userInfo.hostIdx) {
                    Logger.info(TAG, "User 用户进入房间 userInfo name: " + userInfo.nickName);

                    if (isSticky) {
                        EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_ADD_USER, userInfo));
                    } else {
                        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ADD_USER, userInfo));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "解析新进入房间用户异常");
        }
    }

    /**
     * Enter or reconnect reply. The size checks in the first block only log; the packet is then
     * read as AVEnterVIPRoomRes whatever its size. The result is masked to 0..255, so a stored -1
     * becomes 255.
     */
    private void doEnterServerResponse(CBuffer pBuffer, int Command) {
        String strHintMessage = null;
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVEnterVIPRoomRes.nBufferLen) {
            Logger.info(TAG, "普通登入...");
            if (pBuffer.GetBufferLen() == Struct.AVHeader.nBufferLen + Struct.AVCommonRes.nBufferLen) {
                Logger.info(TAG, "登入...");
                Struct.AVCommonRes struct = new Struct.AVCommonRes();
                struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
                if (struct.nResult == 0x0a) {
                    Logger.info(TAG, "在别处登入");
                }
            }
        }
        Struct.AVEnterVIPRoomRes struct = new Struct.AVEnterVIPRoomRes();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nLoginResult = struct.nResult & 0xFF;
        Logger.info(TAG, "登入结果值nLoginResult==" + nLoginResult);

        // 0 and 1 are success, and 255 may trigger a fresh enter. Every other value ends in
        // WM_ENTER_ROOM_FAIL with a hint; codes not listed get the default text.
        switch (nLoginResult) {
            case 0:
            case 1:
                // Stickiness is turned on and older sticky events are dropped first, so the
                // success event below and later room events replay only this room's state.
                isSticky = true;
                EventBus.getDefault().removeAllStickyEvents();
                Logger.info(TAG, "登入成功");
                // Each szReserver flag is true when its byte is anything other than 0x30.
                boolean m_bAutoGetPhone = struct.szReserver[0] != 0x30 ? true : false; /*自动获取手机*/
                boolean m_bBlockSysInfo = struct.szReserver[1] != 0x30 ? true : false; /*屏蔽系统消息*/
                boolean m_bCloseRoom = struct.szReserver[2] != 0x30 ? true : false; /*房间已经关闭*/
                boolean m_bAllowVirtualCamera = struct.szReserver[3] != 0x30 ? true : false; /*允许虚拟摄像头*/
                roomInfo.m_bAutoGetPhone = m_bAutoGetPhone;
                roomInfo.m_bBlockSysInfo = m_bBlockSysInfo;
                roomInfo.m_bCloseRoom = m_bCloseRoom;
                roomInfo.m_bAllowVirtualCamera = m_bAllowVirtualCamera;

                //进入信息
                roomInfo.m_bBlockEnterRoomInfo = ((struct.szReserver[4] == 0x31)
                        || (struct.szReserver[4] == 0x33));
                //退出信息
                roomInfo.m_bBlockLeaveRoomInfo = ((struct.szReserver[4] == 0x31)
                        || (struct.szReserver[4] == 0x32));
                // Just above, one byte, szReserver[4], sets two flags: 0x31 blocks both enter and
                // leave notices, 0x33 blocks only enter notices, 0x32 only leave notices, and any
                // other value blocks neither.
                roomInfo.m_bAutoGetPrivatePhone = struct.szReserver[5] == 0x31 ? true : false;
                roomInfo.m_nIsVipRoom = struct.szReserver[15];
                roomInfo.m_bIsDice = struct.nParam[0] == 1 ? true : false;
                roomInfo.m_nRoomDiceNum = struct.nParam[1];
                roomInfo.m_nRoomDiceByte = struct.nParam[2];
                roomInfo.m_nRoomChatGroupSetUp = struct.nParam[4];
                roomInfo.m_nMirrorRoomIdx = struct.nParam[5];
                roomInfo.m_nClientID = struct.nParam[6];
                roomInfo.m_nDepMasterId = struct.nParam[7];
                roomInfo.m_nDepMasterId2 = struct.nParam[8];
                roomInfo.m_bAllowColorWord = struct.nParam[9] == 1;
                roomInfo.m_nActRoom = struct.nParam[10];
                roomInfo.m_nVideoType = struct.nParam[11];
                roomInfo.m_nSysBroadcast = struct.nParam[15];
                roomInfo.m_nVisitorPrivate = struct.nParam[16] == 1;
                // m_active_room is true only when nParam[10], also stored as m_nActRoom, equals
                // 50.
                roomInfo.m_active_room = struct.nParam[10] == 50;
                roomInfo.m_bIsNew = Integer.valueOf(struct.szAVIP[0]);//是否新用户
                EventBus.getDefault().post(new RoomEvent(EventDefine.WM_ENTER_ROOM_SUCCESS));
                // isSticky was set to true a few lines above, so this branch posts sticky.
                if (isSticky) {
                    EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_ENTER_ROOM_SUCCESS));
                } else {
                    EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ENTER_ROOM_SUCCESS));
                }
                return;
            case 2:
                Logger.info(TAG, "房间密码错误");
                strHintMessage = "房间密码错误";
                break;
            case 5:
                strHintMessage = "该房间只有VIP可以进入";
                Logger.info(TAG, "该房间只有VIP可以进入");
                break;
            case 16:
                strHintMessage = "该房间只有大亨，主持以上级别可以进入";
                Logger.info(TAG, "该房间只有大亨，主持以上级别可以进入");
                break;
            case 15:
                strHintMessage = "该房间只有VIP可以进入";
                Logger.info(TAG, "该房间只有VIP可以进入");
                break;
            case 6:
                Logger.info(TAG, "被列入房间黑名单，不能进入");
                strHintMessage = "被列入房间黑名单，不能进入";
                break;
            case 9:
                Logger.info(TAG, "房间关闭不能进房间");
                strHintMessage = "房间关闭不能进房间";
                break;
            case 8:
                Logger.info(TAG, "房间人满，不能进入");
                strHintMessage = "房间人满，不能进入";
                break;
            case 100:
                Logger.info(TAG, "账号密码错误");
                strHintMessage = "账号密码错误";
                break;
            case 11:
                Logger.info(TAG, "被踢出房，还差N分钟才能进入，N的值为nParam[3]");
                strHintMessage = "您被踢出房间，还差" + struct.nParam[3] + "分钟才能进入！";
                break;
            case 20:
                Logger.info(TAG, "房间人数已达到上限，稍后再进");
                strHintMessage = "房间人数已达到上限，稍后再进";
                break;
            case 21:
                strHintMessage = "等级不够，努力升级，2级以后自由进出高级区";
                Logger.info(TAG, "等级不够，努力升级，2级以后自由进出高级区");
                break;
            case 22:
                strHintMessage = "客户端版本太低";
                Logger.info(TAG, "客户端版本太低");
                break;
            case 10:
                strHintMessage = "账号在另一地点重复登录";
                Logger.info(TAG, "账号在另一地点重复登录");
                break;
            case 255:
                // 255 on a reconnect reply falls back to a full enter request; on a first-entry
                // reply nothing happens. In both cases no failure event is posted.
                if (Command == ProtocolDef.AV_ENTER_CONNECTED_ROOM_RES) {
                    sendNewRoomKey(ProtocolDef.AV_ENTER_ROOM_NEW);
                }
                return;
            default:
                strHintMessage = "登录房间失败！";
                break;
        }
        EventBus.getDefault().post(new RoomEvent(EventDefine.WM_ENTER_ROOM_FAIL, new Object[]{strHintMessage}));
    }

    /**
     * 初始化房间用户（压缩包）
     */
    private void doInitRoomUserCompass(CBuffer pBuffer) {
        // Compressed initial user list. The compressed bytes are whatever the packet holds after
        // the header and AVInitRoomUser, and the struct's nMessageLength is the expected
        // uncompressed size. A result of any other size is dropped without a message. A matching
        // result is placed after a copy of the original header and struct, so doInitRoomUser reads
        // it at the usual offsets.
        Struct.AVInitRoomUser struct = new Struct.AVInitRoomUser();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nLength = struct.nMessageLength;
        int nHandleSize = pBuffer.GetBufferLen() - Struct.AVHeader.nBufferLen - Struct.AVInitRoomUser.nBufferLen;

        if (nHandleSize > 0 && hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen, nHandleSize)) {
            byte[] pCompress = new byte[nHandleSize];
            System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen, pCompress, 0, nHandleSize);
            byte[] pUnCompress = CompressUtil.decompress(pCompress);
            if (pUnCompress.length == nLength) {
                Logger.info(TAG, "---------解压成功 len = " + nLength);
                int nBufferSize = Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen + pUnCompress.length;
                CBuffer buff = new CBuffer(nBufferSize);
                // Example: a 500-byte compressed list that inflates to 2000 bytes, with
                // nMessageLength 2000, gives a buffer of header size plus struct size plus 2000.
                System.arraycopy(pBuffer.m_buffer, 0, buff.m_buffer, 0, Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen);
                System.arraycopy(pUnCompress, 0, buff.m_buffer,
                        Struct.AVHeader.nBufferLen + Struct.AVInitRoomUser.nBufferLen,
                        pUnCompress.length);
                doInitRoomUser(buff);
            }
        } else {
            Logger.error(TAG, "-------nHandleSize<0");
        }
    }

    /**
     * 临时公告
     */
    private void doSendTempMessage(CBuffer pBuffer) {
        // Temporary notice. The packet must be exactly header plus AVTempPost. The notice is the
        // Tx attribute of the //TempLog node in szContent, decoded with CryptoUtil and read as
        // GB2312. An empty Tx posts nothing, a missing node posts the notice with a null message,
        // and a decoding failure posts the still-encoded text.
        Struct.AVTempPost struct = new Struct.AVTempPost();
        if (pBuffer.GetBufferLen() != Struct.AVHeader.nBufferLen + Struct.AVTempPost.nBufferLen) {
            return;
        }
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nFromUserID = struct.nFromUserIdx;
        String szMSG = null;
        //解析xml
        XmlParser xmlParse = new XmlParser();
        if (!xmlParse.loadXml(struct.szContent)) {
            return;
        }
        if (!xmlParse.selectNodes("//TempLog")) {
            return;
        }
        try {
            if (xmlParse.nextNode(false) != null) {
                szMSG = xmlParse.getAttribute("Tx");
                if (TextUtils.isEmpty(szMSG)) {
                    return;
                }
                try {
                    byte[] aTx = CryptoUtil.decodeString(szMSG);
                    szMSG = new String(aTx, CHARSET_GB2312);
                    Logger.info(TAG, "临时公告内容:" + szMSG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "解析临时公告XML异常");
        }
        TempMSG message = new TempMSG();
        message.m_nFromUserID = nFromUserID;
        message.m_sMessage = szMSG;
        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_TEMP_POST, message));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_TEMP_POST, message));
        }
    }

    /**
     * 禁言用户
     */
    private void doOnStopTextTalk(CBuffer pBuffer) {
        // Mute notice: forwards nUserIdx and nRes from the struct without checking the packet
        // size.
        Struct.AVMultiStopUserTextTalk struct = new Struct.AVMultiStopUserTextTalk();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.STOP_TEXT_TALK, struct.nUserIdx, struct.nRes));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.STOP_TEXT_TALK, struct.nUserIdx, struct.nRes));
        }
    }

    /**
     * 用户发消息
     */
    private void doShowChatContentUTF8(CBuffer pBuffer) {
        // Incoming chat line. The payload must be 1 to 100000 bytes and fit the packet. nType 20,
        // nType 10, and nType 1 with szFree equal to 1 are refusal notices that end the method
        // with WM_BLOCK_TEXTTALK codes 0, 1 and 2. Every other packet is decoded from JSON and
        // routed below.
        ChatFont font;
        Struct.AVTextTalk struct = new Struct.AVTextTalk();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if ((struct.nMessageLength > 100000) || (struct.nMessageLength <= 0)
                || !hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, struct.nMessageLength)) {
            return;
        }
        byte[] pContent = new byte[struct.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, pContent, 0, struct.nMessageLength);
        String sNoSay = new String(struct.szFree).trim();
        if (struct.nType == 20) {
            Logger.warn(TAG, "游客发言受限，请升级");
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 0, 0, "游客发言受限，请升级！"));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 0, 0, "游客发言受限，请升级！"));
            }
            return;
        }
        if (struct.nType == 10) {
            Logger.warn(TAG, "被管理员禁言");
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 1, 0, "您已被管理员禁言！"));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 1, 0, "您已被管理员禁言！"));
            }
            return;
        }

        if ((struct.nType == 1) && (sNoSay.equals("1"))) {
            Logger.warn(TAG, "当前房间不允许公聊");
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 2, 0, "当前房间不允许公聊。"));

            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 2, 0, "当前房间不允许公聊。"));

            }
            return;
        }
        font = new ChatFont();
        try {
            String szContent = new String(pContent, StandardCharsets.UTF_8);
            Logger.info(TAG, "szContent:" + new String(pContent, StandardCharsets.UTF_8));
            JSONObject jsonObject = new JSONObject(szContent);
            // optInt and optString return 0 and an empty string for missing keys, so absent fields
            // do not stop parsing.
            font.colorFromUser = jsonObject.optInt("CF");
            font.sFromUser = AppUtils.decodeBase64Utf8(jsonObject.optString("Fr"));
            font.fromUserLevel = jsonObject.optInt("myuselevel");
            font.nLevel = jsonObject.optInt("myLevel");
            font.isHidden = jsonObject.optInt("nHide");
            font.sToUser = AppUtils.decodeBase64Utf8(jsonObject.optString("toname"));
            font.colorToUser = jsonObject.optInt("CT");
            font.nMessageType = jsonObject.optInt("Type");
            // A line addressed to the current user, unless it is message type 1, shows the
            // receiver as the second-person pronoun. parseInt on the stored user ID throws for a
            // non-numeric ID, and the outer catch then stops decoding.
            if (font.colorToUser == Integer.parseInt(UserPreUtils.getUserId()) && font.nMessageType != 1) {
                font.sToUser = "您";
            }
            // A sender found in roomInfo overrides the level from the packet. A sender with rank
            // 5/9999 gets cityOwner 1 when sex is 1, and 2 otherwise.
            UserDetailInfo info = roomInfo.getUser(font.colorFromUser + "");
            if (info != null) {
                font.fromUserLevel = info.level;
                if (info.rankType == 5 && info.rankLevel == 9999) {
                    font.cityOwner = info.getUserSex() == 1 ? 1 : 2;
                }
            }
            font.sChatContent = AppUtils.decodeBase64Utf8(jsonObject.optString("Tx"));

            Logger.info(TAG, "收到消息解密内容：" + font.sChatContent);

            try {
                font.sFacePath = jsonObject.optString("Fa");
                String rr = (jsonObject.optString("Rr"));
                // Only the first robot line per worker is reported; nothing in this class resets
                // isRobot.
                if (!TextUtils.isEmpty(rr) && rr.trim().equals("robot")) {
                    if (isRobot == 0) {
                        RobotInfo robotInfo = new RobotInfo();
                        robotInfo.m_sIdx = font.colorFromUser;
                        robotInfo.m_sName = font.sFromUser;
                        isRobot = 1;
                        if (isSticky) {
                            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_ROBOT_MESSAGE, 0, 0, robotInfo));
                        } else {
                            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_ROBOT_MESSAGE, 0, 0, robotInfo));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        String sTo = new String(struct.szToUserID).trim();
        // Routing: message type 1 gets the thanks prefix and goes through postChatFontEvent as
        // type 10. Packets matching the next condition go out as a private message when nType is
        // 1, or else as a display message with nType + 1. nType 4 and 5 produce the too-fast and
        // private-blocked notices, and anything else becomes a public message with arg 1. If JSON
        // decoding failed, the empty font still goes through this routing.
        if (font.nMessageType == 1) {
            font.sChatContent = "感谢" + font.sToUser + font.sChatContent;
            postChatFontEvent(font, 10);
        } else if (struct.nType == 1 || (sTo.equals(UserPreUtils.getMyId()) || String.valueOf(font.colorFromUser).equals(UserPreUtils.getMyId()))) {
            Logger.verbose(TAG, "私聊或悄悄话nType,UserID==" + struct.nType + "; " + sTo);
            if (struct.nType == 1) {
                if (isSticky) {
                    EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_PRIVATE_MESSAGE, struct.nType + 1, 0, font));
                } else {
                    EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_PRIVATE_MESSAGE, struct.nType + 1, 0, font));
                }
            } else {
                if (isSticky) {
                    EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_MESSAGE, struct.nType + 1, 1, font));
                } else {
                    EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_MESSAGE, struct.nType + 1, 1, font));
                }
            }
        } else if (struct.nType == 4) {
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 10, 0, "发言太快了，休息一下吧！"));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 10, 0, "发言太快了，休息一下吧！"));
            }
        } else if (struct.nType == 5) {
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 11, 0, "对方已经屏蔽私聊。"));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_BLOCK_TEXTTALK, 11, 0, "对方已经屏蔽私聊。"));
            }
        } else {
            if (isSticky) {
                EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_MESSAGE, 1, 0, font));
            } else {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.WM_DISPLAY_MESSAGE, 1, 0, font));
            }
        }
    }

    /**
     * Only the leave-room and RTMP mic-off commands are sent through this entry; other IDs are
     * ignored.
     */
    public void send(int msgId) {
        switch (msgId) {
            case ProtocolDef.AV_LEAVE_ROOM:
                quitRoom();
                break;
            case ProtocolDef.AV_PRIVATE_PHONE_LEAVE_RTMP:
                privatePhoneLeave();
                break;
            default:
                break;
        }
    }

    /**
     * 私麦列表（RTMP）
     */
    private void doPrivatePhoneListRTMP(CBuffer pBuffer) {
        // RTMP anchor list, a JSON object whose data array holds one anchor per element. Anchors
        // with userIdx above 0 are added, and the room's own anchor also triggers
        // WM_INIT_OUTPUT_CTRL. After the loop, a non-empty list posts WM_ANCHORS_UPDATE. No extra
        // zero byte is added to this copy; the text is trimmed instead.
        Struct.AVPush struct = new Struct.AVPush();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nMessageLength = struct.nMessageLength;
        if (nMessageLength <= 0) {
            Logger.debug(TAG, "RTMP主播列表 nMessageLength <= 0");
            return;
        }
        if (!hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, nMessageLength)) {
            return;
        }
        byte[] content = new byte[nMessageLength];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, content, 0, nMessageLength);
        try {
            String json = new String(content, StandardCharsets.UTF_8).trim();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Logger.info(TAG, "RTMP主播列表 json=" + json);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.optJSONObject(i);
                RoomAnchorInfo anchor = new RoomAnchorInfo(json_data);
                if (anchor.userIdx > 0) {
                    roomInfo.addAnchor(anchor);
                    if (anchor.userIdx == RoomConfig.anchorId) {
                        EventBus.getDefault().post(new RoomEvent(EventDefine.WM_INIT_OUTPUT_CTRL));
                    }
                }
            }
            if (RoomInfo.anchorList.size() > 0) {
                EventBus.getDefault().post(new AnchorEvent(EventDefine.WM_ANCHORS_UPDATE));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 私麦详细信息（RTMP）
     */
    private void doPrivatePhoneInfoRTMP(CBuffer pBuffer) {
        // One anchor started an RTMP stream. It is added only when its ID is positive and not
        // already listed, so repeated packets for the same anchor post the update only once.
        Struct.AVPush struct = new Struct.AVPush();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        int nMessageLength = struct.nMessageLength;
        if (nMessageLength <= 0) {
            Logger.debug(TAG, "RTMP主播开播包 nMessageLength <= 0");
            return;
        }
        if (!hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, nMessageLength)) {
            return;
        }
        byte[] content = new byte[nMessageLength];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, content, 0, nMessageLength);
        try {
            String json = new String(content, StandardCharsets.UTF_8).trim();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Logger.info(TAG, "Rtmp主播开播包 json=" + json);
            JSONObject jsonObject = new JSONObject(json);
            RoomAnchorInfo anchor = new RoomAnchorInfo(jsonObject);
            if (anchor.userIdx > 0 && !roomInfo.hasAnchor(anchor.userIdx)) {
                roomInfo.addAnchor(anchor);
                if (RoomInfo.anchorList.size() > 0) {
                    EventBus.getDefault().post(new AnchorEvent(EventDefine.WM_ANCHORS_UPDATE));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Incoming small-horn broadcast. If the JSON does not parse, jsonObject stays null, case 1
     * fails inside its own catch, and nothing is shown. nType 1 shows a bullet, 2 is ignored, 3
     * and 4 are failure notices shown only to the addressed user, and 5 shows the closed notice to
     * everyone.
     */
    private void doShowBroadCastContentUTF8(CBuffer pBuffer) {
        ChatFont font;
        Struct.AVTextTalk struct = new Struct.AVTextTalk();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if ((struct.nMessageLength > 100000) || (struct.nMessageLength <= 0)
                || !hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, struct.nMessageLength)) {
            return;
        }
        byte[] pContent = new byte[struct.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen, pContent, 0, struct.nMessageLength);
        JSONObject jsonObject = null;
        String toUserId = "";
        try {
            String str = new String(pContent, StandardCharsets.UTF_8).trim();
            str = Util.interceptChar0Before(str);
            Logger.info(TAG, "***小喇叭内容：：" + str);
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        toUserId = new String(struct.szToUserID);
        Logger.info(TAG, "***小喇叭类型：：" + struct.nType);
        switch (struct.nType) {
            case 1: {
                try {
                    font = new ChatFont();

                    // getString throws JSONException for a missing key, so Fr, CF, Tx, LJ, NH and
                    // Mo are required. Rd and Pk are optional, and PW takes precedence over Fa for
                    // the face path.
                    String sFromUser = jsonObject.getString("Fr");
                    if (TextUtils.isEmpty(sFromUser)) {
                        font.sFromUser = "";
                    } else {
                        byte[] aFromUser = CryptoUtil.decodeString(sFromUser);
                        font.sFromUser = new String(aFromUser, StandardCharsets.UTF_8);
                    }
                    font.colorFromUser = Integer.valueOf(jsonObject.getString("CF"));
                    if (!jsonObject.has("PW")) {
                        font.sFacePath = jsonObject.getString("Fa");
                    } else {
                        font.sFacePath = jsonObject.getString("PW");
                    }
                    if (jsonObject.has("Rd")) {
                        font.sTime = jsonObject.getString("Rd");
                    }
                    if (jsonObject.has("Pk")) {
                        font.Pk = jsonObject.getString("Pk");
                    }
                    String sTx = jsonObject.getString("Tx");
                    byte[] baTx = CryptoUtil.decodeString(sTx);

                    font.sChatContent = new String(baTx, StandardCharsets.UTF_8);
                    font.currentHostID = Integer.valueOf(jsonObject.getString("LJ"));
                    String baJump = jsonObject.getString("NH");
                    byte[] bJump = CryptoUtil.decodeString(baJump);
                    font.livehome = new String(bJump, StandardCharsets.UTF_8);
                    font.bulletType = 0;

                    Logger.verbose(TAG, "***小喇叭内容：：" + font.sChatContent);
                    // The bullet is posted only when Mo equals 1; sendSpeakerUTF8 always sends Mo
                    // as 1 and LH as the font's nIsMobileLittleHorn.
                    if ((jsonObject.getString("Mo") != null) && (jsonObject.getString("Mo").equals("1"))
                            && (jsonObject.getString("LH") != null)) {
                        font.nIsMobileLittleHorn = Integer.valueOf(jsonObject.getString("LH"));

                        EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_BULLET, font));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2:
                return;
            case 3:
                if (!toUserId.equals(UserPreUtils.getUserId())) {
                    return;
                }
                //自己没钱 小喇叭发送失败
                showToast("您的币不足,小喇叭发送失败,请充值!");
                break;
            case 4:
                if (!toUserId.equals(UserPreUtils.getUserId())) {
                    return;
                }
                showToast("您的小喇叭被禁言,请联系客服!");
                break;
            case 5:
                showToast("小喇叭被暂时关闭");
                break;
        }
    }

    /**
     * 手机进房间官方消息
     */
    private void doOnSendMobileEnterRoomMsgUTF8(CBuffer pBuffer) {
        // Official message shown when a mobile user enters. The payload must be 1 to 100000 bytes;
        // its UTF-8 text is passed through Util.interceptChar0Before and forwarded.
        Struct.AVPush struct = new Struct.AVPush();
        struct.SetBuffer(pBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        if (struct.nMessageLength > 100000 || struct.nMessageLength <= 0
                || !hasPayload(pBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, struct.nMessageLength)) {
            return;
        }
        byte[] content = new byte[struct.nMessageLength + 1];
        System.arraycopy(pBuffer.m_buffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, content, 0, struct.nMessageLength);
        String message = Util.interceptChar0Before(new String(content, StandardCharsets.UTF_8));
        Logger.debug(TAG, "官方消息 " + message);
        if (isSticky) {
            EventBus.getDefault().postSticky(new RoomSocketEvent(RoomSocketEvent.SEND_MOB_ENDTERROOM_MSG, 0, 0, message));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.SEND_MOB_ENDTERROOM_MSG, 0, 0, message));
        }
    }

    /**
     * Asks the server to take the current anchor's RTMP mic down; receiveLeaveLivingRtmp handles
     * packets of the same command that come back. No serial number is taken from the counter.
     */
    private void privatePhoneLeave() {
        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVPrivatePhoneLeaveRtmp.nBufferLen;
        byte[] fullBuffer = new byte[totalLen];

        Struct.AVHeader struct = new Struct.AVHeader();
        struct.nCommandID = ProtocolDef.AV_PRIVATE_PHONE_LEAVE_RTMP;
        struct.nTime = (int) (Calendar.getInstance().getTimeInMillis() / 1000L);
        struct.nMessageLength = totalLen;

        Struct.AVPrivatePhoneLeaveRtmp struct1 = new Struct.AVPrivatePhoneLeaveRtmp();
        struct1.nUserIdx = RoomConfig.anchorId;
        System.arraycopy(struct.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(struct1.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVPrivatePhoneLeaveRtmp.nBufferLen);
        this.AddWriteBuffer(fullBuffer);
    }

    /**
     * Leaves the room: clears sticky state, sends the leave packet, stops receiving EventBus
     * requests and replaces roomInfo. The isRegistered check lets quitRoom run a second time, for
     * example once from send() and once from the EventBus path, without unregistering an object
     * that is no longer registered.
     */
    public void quitRoom() {
        EventBus.getDefault().removeAllStickyEvents();
        isSticky = false;
        Logger.debug(TAG, "quitRoom");
        sendLeaveRoom();
        isAnchorListInited = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        roomInfo = new RoomInfo();
    }

    /**
     * Tells the server that the first user followed the second. The serial number is fixed at 1
     * rather than taken from nSerialNumber. Incoming packets of this command are handled by
     * doGetAttentionHostTip.
     */
    public void sendAttentionNocation(int nFUserIdx, int nTUserIdx) {

        Calendar calendar = Calendar.getInstance();
        Struct.AVHeader header = new Struct.AVHeader();
        Struct.AVFollowCompere packet = new Struct.AVFollowCompere();

        int totalLen = Struct.AVHeader.nBufferLen + Struct.AVFollowCompere.nBufferLen;
        byte[] fullBuffer = new byte[totalLen];

        header.nMessageLength = Struct.AVHeader.nBufferLen + Struct.AVFollowCompere.nBufferLen;
        header.nCommandID = ProtocolDef.AV_FOLLOW_COMPERE_INFO;
        header.nTime = (int) (calendar.getTimeInMillis() / 1000L);
        header.nSerialNumber = 1;
        packet.nFUserIdx = nFUserIdx;
        packet.nTUserIdx = nTUserIdx;

        System.arraycopy(header.GetBuffer(), 0, fullBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(packet.GetBuffer(), 0, fullBuffer, Struct.AVHeader.nBufferLen, Struct.AVFollowCompere.nBufferLen);
        AddWriteBuffer(fullBuffer);
    }
}
