/*
 * Builds outgoing packets and parses incoming ones for the socket worker subclasses. For sending,
 * getAVHeader or getAVHeaderNew stamps a header with the command, the current time in seconds and
 * the next value of the shared serial counter. The copy methods then write the total packet size
 * into the header and lay out the header, an optional body struct and the JSON bytes back to back.
 * For receiving, getAVpush and getJsonContent pull the JSON that follows the header out of a
 * CBuffer. UI reactions are posted as RoomLayerEvent on the default EventBus.
 */
package socket;

import app.common.AppUtils;
import app.common.Logger;

import event.RoomLayerEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseSocketWorker {

    /**
     * Per-worker counter shared by both header builders; each header takes the current value and
     * bumps it, so the first header gets 0.
     */
    protected int nSerialNumber;

    protected String TAG = getClass().getSimpleName();


    /**
     * Encodes with the platform default charset, then delegates to the byte overload.
     */
    protected byte[] copyHeader2ndJson(Struct.AVHeader header, Struct.AVBase base, String sJson){
        return copyHeader2ndJson(header, base, sJson.getBytes());
    }

    /**
     * Layout is [header][base][json]. For example, a 20-byte header, 8-byte base and 30 JSON bytes
     * give nLen 58, and the JSON starts at offset 28 (58 - 30).
     */
    protected byte[] copyHeader2ndJson(Struct.AVHeader header, Struct.AVBase base, byte[] jsonBytes){
        int nJsonLen = jsonBytes.length;
        int nLen = Struct.AVHeader.nBufferLen + base.length() + nJsonLen;
        // Must be set before GetBuffer below so the serialized header carries the whole packet
        // length, not just its own.
        header.nMessageLength = nLen;
        byte []sendBuffer = new byte[nLen];
        System.arraycopy(header.GetBuffer(), 0, sendBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(base.GetBuffer(), 0, sendBuffer, Struct.AVHeader.nBufferLen, base.length());
        System.arraycopy(jsonBytes, 0, sendBuffer, nLen - nJsonLen, nJsonLen);
        return sendBuffer;
    }

    /**
     * Same scheme without a body struct: the JSON sits directly after the header. getBytes runs
     * twice, but with the same charset both results have the same length.
     */
    protected byte[] copyHeaderNewOnlyJson(String json, Struct.AVHeaderNew header) {
        byte[] jsonBytes = json.getBytes();
        int nJsonLen = jsonBytes.length;
        int nLen = Struct.AVHeaderNew.nBufferLen + nJsonLen;
        header.nMessageLength = nLen;
        byte[] sendBuffer = new byte[nLen];
        System.arraycopy(header.GetBuffer(), 0, sendBuffer, 0, Struct.AVHeaderNew.nBufferLen);
        System.arraycopy(json.getBytes(), 0, sendBuffer, Struct.AVHeaderNew.nBufferLen, nJsonLen);
        return sendBuffer;
    }

    /**
     * Two length fields are filled: avPush.nMessageLength counts only the JSON, while the header
     * counts everything. For 50 JSON bytes, the header length is header size + push size + 50.
     */
    public byte[] copyJsonToByteArray(Struct.AVHeader header, Struct.AVPush avPush, String strJson) {
        Logger.info("avPush json ", strJson);
        byte[] jsonBytes = strJson.getBytes();
        /** set value */
        int nJsonLen = jsonBytes.length;
        avPush.nMessageLength = nJsonLen;

        header.nMessageLength = Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen + nJsonLen;

        /** copy value to byte array*/
        byte[] sendBuffer = new byte[Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen + nJsonLen];
        System.arraycopy(header.GetBuffer(), 0, sendBuffer, 0, Struct.AVHeader.nBufferLen);
        System.arraycopy(avPush.GetBuffer(), 0, sendBuffer, Struct.AVHeader.nBufferLen, Struct.AVPush.nBufferLen);
        System.arraycopy(jsonBytes, 0, sendBuffer, Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen, nJsonLen);

        return sendBuffer;
    }

    /**
     * Header-only packet whose declared length equals the header size.
     */
    protected byte[] copySendBuffer(Struct.AVHeaderNew header) {
        header.nMessageLength = Struct.AVHeaderNew.nBufferLen;
        byte []sendBuffer = new byte[header.nMessageLength];
        System.arraycopy(header.GetBuffer(), 0, sendBuffer, 0, Struct.AVHeaderNew.nBufferLen);
        return sendBuffer;
    }


    /**
     * Order matters: literal backslash-n pairs go first so no stray n is left once backslashes are
     * stripped. Quoted nested objects are then unwrapped, e.g. {"a":"{\"b\":1}"} becomes
     * {"a":{"b":1}}.
     */
    protected String escapeString(String sJson){
        sJson = sJson.replace("\\n", "");
        sJson = sJson.replace("\\", "");
        sJson = sJson.replace("\"{", "{");
        sJson = sJson.replace("}\"", "}");
        return sJson;
    }

    protected Struct.AVHeader getAVHeader(int nCommandId){
        Struct.AVHeader header = new Struct.AVHeader();
        header.nCommandID = nCommandId;
        Calendar cal = Calendar.getInstance();
        // Seconds since the epoch, truncated to int.
        header.nTime = (int) (cal.getTimeInMillis() / 1000);
        header.nSerialNumber = nSerialNumber ++;
        return header;
    }

    protected Struct.AVHeaderNew getAVHeaderNew(int nCommandId) {
        Struct.AVHeaderNew header = new Struct.AVHeaderNew();
        header.nCommandID = nCommandId;
        Calendar cal = Calendar.getInstance();
        header.nTime = (int) (cal.getTimeInMillis() / 1000);
        header.nSerialNumber = nSerialNumber ++;
        return header;
    }

    protected Struct.AVPush getAVpush(CBuffer cBuffer) {
        Struct.AVPush avPush = new Struct.AVPush();
        // The AVPush struct is read from the bytes right after the AVHeader.
        avPush.SetBuffer(cBuffer.m_buffer, Struct.AVHeader.nBufferLen);
        //有效内容
        int nContentPos = Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen;
        // Any length that is not positive, exceeds 100000, or overruns the received bytes yields
        // an empty json. For example, with a 100-byte buffer and the content at 28, a length of 80
        // exceeds the 72 available bytes.
        if (avPush.nMessageLength > 100000 || avPush.nMessageLength <= 0
                || avPush.nMessageLength > cBuffer.m_buffer.length - nContentPos) {
            avPush.json = "";
        } else {
            // One byte longer than the content, so the array ends with a zero byte.
            byte[] contentBytes = new byte[avPush.nMessageLength + 1];
            System.arraycopy(cBuffer.m_buffer, nContentPos, contentBytes, 0, avPush.nMessageLength);
            avPush.json = AppUtils.bytesToString(contentBytes);
        }
        return avPush;
    }

    /**
     * nPos is the offset where the JSON starts; everything up to GetRealLen is parsed. Returns
     * null when parsing fails, so callers must check.
     */
    protected JSONObject getJsonContent(CBuffer cBuffer, int nPos) {
        //有效内容
        byte[] contentBytes = new byte[cBuffer.GetRealLen() - nPos];
        System.arraycopy(cBuffer.m_buffer, nPos, contentBytes, 0, contentBytes.length);
        String sJson = AppUtils.bytesToString(contentBytes);
        try {
            Logger.debug(TAG,"sJson: " + sJson);
            return new JSONObject(sJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showQuickRecharge(){
        // Event type 2; the toasts below use type 1.
        EventBus.getDefault().post(new RoomLayerEvent(2));
    }

    /**
     * The boolean tells the receiver that this form carries a resource id, while the String
     * overload passes false with literal text.
     */
    protected void showToast(int strId){
        EventBus.getDefault().post(new RoomLayerEvent(1, true, strId));
    }

    protected void showToast(String sTips){
        EventBus.getDefault().post(new RoomLayerEvent(1, false, sTips));
    }
}
