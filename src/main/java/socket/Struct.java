/*
 * Encodes and decodes fixed-layout binary messages. Each struct lists its fields once in
 * fields(Cursor), and that single walk does three jobs: counting bytes (length), writing into a
 * zero-filled array (GetBuffer) and reading from a received array at an offset (SetBuffer). The
 * Cursor carries the array, the running offset and the direction. Its typed methods return the
 * field's value, so each assignment in fields() leaves the field unchanged when writing and loads
 * it when reading. AVOddsRes stands outside this scheme, since it has no fields method.
 */
package socket;

import app.common.AppUtils;

/**
 * Fixed-size wire structs. Fields go in declaration order without padding: ints little-endian,
 * longs as low then high int, byte arrays of fixed size, zero-filled. String arrays are read up to
 * their first NUL. Each struct's nBufferLen equals the bytes its fields take.
 */
public class Struct {

    /**
     * Walks a struct's fields in order: writes them into buf (or only counts bytes when buf is
     * null), or reads them from buf. Reads past the end of buf give zeros.
     */
    static final class Cursor {
        /**
         * Null only in counting mode, which length() uses; then every method just advances pos.
         */
        final byte[] buf;
        /**
         * Absolute offset into buf; it starts at the caller's offset, so after a full walk pos
         * minus that start is the struct size.
         */
        int pos;
        final boolean write;

        Cursor(byte[] buf, int pos, boolean write) {
            this.buf = buf;
            this.pos = pos;
            this.write = write;
        }

        /**
         * Always advances by 4, even when buf is null; on write and in counting mode it returns v
         * unchanged, so the caller's assignment keeps the value.
         */
        int i(int v) {
            if (buf != null) {
                if (write) {
                    AppUtils.intToBytes(v, buf, pos);
                } else {
                    v = AppUtils.bytesToLittleEndianInt(buf, pos);
                }
            }
            pos += 4;
            return v;
        }

        /**
         * Writes the low 32 bits and then the high 32 bits as two ints; for example,
         * 0x0000000100000002 goes out as 2 then 1, taking 8 bytes.
         */
        long l(long v) {
            int low = i((int) v);
            int high = i((int) (v >>> 32));
            // The mask stops a negative low word from sign-extending: a low word of -1
            // (0xFFFFFFFF) with a high word of 0 reads back as 4294967295, not -1.
            return write ? v : ((long) high << 32) | (low & 0xFFFFFFFFL);
        }

        /**
         * The pos < buf.length test means a read past the array returns the value passed in rather
         * than throwing, and a write there is dropped; pos still advances.
         */
        byte b(byte v) {
            if (buf != null && pos < buf.length) {
                if (write) {
                    buf[pos] = v;
                } else {
                    v = buf[pos];
                }
            }
            pos++;
            return v;
        }

        /**
         * When writing, this emits count ints from v, using 0 for indices past v.length, and
         * returns v itself. When reading, it fills and returns a fresh array of exactly count
         * ints.
         */
        int[] ints(int[] v, int count) {
            int[] out = write ? v : new int[count];
            for (int k = 0; k < count; k++) {
                int x = i(write && k < v.length ? v[k] : 0);
                if (!write) {
                    out[k] = x;
                }
            }
            return out;
        }

        /** size bytes; a longer array is cut, a shorter one zero-padded. */
        byte[] raw(byte[] v, int size) {
            byte[] out = v;
            if (buf != null) {
                if (write) {
                    // Only min(v.length, size) bytes are copied; the zero padding comes from
                    // GetBuffer's freshly allocated array, since nothing here clears the rest of
                    // the slot.
                    System.arraycopy(v, 0, buf, pos, Math.min(v.length, size));
                } else {
                    out = new byte[size];
                    // n is the number of bytes left in buf; when pos is at or past the end, n <= 0
                    // and the result stays all zeros.
                    int n = Math.min(size, buf.length - pos);
                    if (n > 0) {
                        System.arraycopy(buf, pos, out, 0, n);
                    }
                }
            }
            // pos moves by the declared size in every mode, so later fields keep their offsets
            // whatever v's length.
            pos += size;
            return out;
        }

        /** Like raw, but a read array ends at the first NUL. */
        byte[] str(byte[] v, int size) {
            byte[] out = raw(v, size);
            if (!write) {
                int len = 0;
                // For example, a 20-byte slot holding "abc" followed by zeros reads back as a
                // 3-byte array; a slot with no zero byte keeps all 20 bytes. Writing adds no
                // terminator, so a value that fills the slot goes out without one.
                while (len < out.length && out[len] != 0) {
                    len++;
                }
                out = java.util.Arrays.copyOf(out, len);
            }
            return out;
        }
    }

    /**
     * Subclasses only describe their layout in fields(); one definition serves length, GetBuffer
     * and SetBuffer.
     */
    public abstract static class AVBase {
        abstract void fields(Cursor c);

        public int length() {
            // A null buffer in write mode touches nothing, so pos just sums the field sizes, for
            // example 20 for AVHeader.
            Cursor c = new Cursor(null, 0, true);
            fields(c);
            return c.pos;
        }

        public byte[] GetBuffer() {
            // Walks the fields twice, once to size the array and once to write into it. The new
            // array starts zero-filled, which supplies the padding for short strings and the
            // reserved words.
            Cursor c = new Cursor(new byte[length()], 0, true);
            fields(c);
            return c.buf;
        }

        /**
         * Reads from pos onward and replaces every field. Array fields become new arrays, and
         * string fields may come back shorter than their slot.
         */
        public void SetBuffer(byte[] buf, int pos) {
            fields(new Cursor(buf, pos, false));
        }
    }

    /** Frame header (20): total frame length incl. header, command, unix seconds, serial, 4 reserved. */
    public static class AVHeader extends AVBase {
        public static final int nBufferLen = 20;
        public int nMessageLength;
        public int nCommandID;
        public int nTime;
        public int nSerialNumber;

        /**
         * Reads the header from offset 0 of buf.
         */
        public void SetBuffer(byte[] buf) {
            SetBuffer(buf, 0);
        }

        void fields(Cursor c) {
            nMessageLength = c.i(nMessageLength);
            nCommandID = c.i(nCommandID);
            nTime = c.i(nTime);
            nSerialNumber = c.i(nSerialNumber);
            // Reserved word: written as 0 and skipped on read.
            c.i(0);
        }
    }

    /** IM header (20), same layout as AVHeader; JSON follows directly. */
    public static class AVHeaderNew extends AVHeader {
        /**
         * Redeclares the same 20, hiding AVHeader.nBufferLen; fields() is inherited, so the layout
         * is identical.
         */
        public static final int nBufferLen = 20;
    }

    /** Length of the payload after it (8): payload byte count, 4 reserved. */
    public static class AVPush extends AVBase {
        public static final int nBufferLen = 8;
        public int nMessageLength;
        /** The decoded payload; not on the wire. */
        public String json;

        void fields(Cursor c) {
            nMessageLength = c.i(nMessageLength);
            // Reserved word, written as 0; the json field is not part of the walk and is never
            // written or read here.
            c.i(0);
        }
    }

    /** Socket verify key (32): lowercase md5 hex. */
    public static class AVVerify extends AVBase {
        public static final int nBufferLen = 32;
        public byte[] sz = new byte[32];

        void fields(Cursor c) {
            // Reading keeps bytes only up to the first zero, so a full 32-character key with no
            // terminator keeps all 32 bytes.
            sz = c.str(sz, 32);
        }
    }

    /** Room enter request (164). */
    public static class AVEnterRoomKeyNew extends AVBase {
        public static final int nBufferLen = 164;
        public byte[] szUserIdx = new byte[20];
        public byte[] szPassword = new byte[64];
        public byte[] szRoomID = new byte[20];
        public byte[] szVersion = new byte[20];
        public int nDeviceType;
        public int nToUserIdx;
        public int networkType;
        public int nHaveCam;
        public int[] nReserve = new int[4];
        public int bHide;
        public int nLoginPlatID;

        /**
         * Four 20/64/20/20 string slots (124 bytes), four ints (16), four reserved ints (16) and
         * two more ints (8) make the 164.
         */
        void fields(Cursor c) {
            szUserIdx = c.str(szUserIdx, 20);
            szPassword = c.str(szPassword, 64);
            szRoomID = c.str(szRoomID, 20);
            szVersion = c.str(szVersion, 20);
            nDeviceType = c.i(nDeviceType);
            nToUserIdx = c.i(nToUserIdx);
            networkType = c.i(networkType);
            nHaveCam = c.i(nHaveCam);
            nReserve = c.ints(nReserve, 4);
            bHide = c.i(bHide);
            nLoginPlatID = c.i(nLoginPlatID);
        }
    }

    /** Room enter result (132): result, 32 flag bytes ('0'/'1'), 20 params, 16 bytes szAVIP. */
    public static class AVEnterVIPRoomRes extends AVBase {
        public static final int nBufferLen = 132;
        public int nResult;
        public byte[] szReserver = new byte[32];
        public int[] nParam = new int[20];
        public byte[] szAVIP = new byte[16];

        void fields(Cursor c) {
            nResult = c.i(nResult);
            // Uses raw, not str, so all 32 bytes are kept even past a zero byte.
            szReserver = c.raw(szReserver, 32);
            nParam = c.ints(nParam, 20);
            // Also raw, so the read array is always 16 bytes and may carry trailing zeros after
            // the text.
            szAVIP = c.raw(szAVIP, 16);
        }
    }

    /** Plain result (4). */
    public static class AVCommonRes extends AVBase {
        public static final int nBufferLen = 4;
        public int nResult;

        void fields(Cursor c) {
            nResult = c.i(nResult);
        }
    }

    /** User joined (4): byte count of the XML that follows. */
    public static class AVAddRoomUser extends AVBase {
        public static final int nBufferLen = 4;
        public int nMessageLength;

        void fields(Cursor c) {
            nMessageLength = c.i(nMessageLength);
        }
    }

    /** User list (4): uncompressed byte count of the zlib XML that follows. */
    public static class AVInitRoomUser extends AVBase {
        public static final int nBufferLen = 4;
        public int nMessageLength;

        void fields(Cursor c) {
            nMessageLength = c.i(nMessageLength);
        }
    }

    /** User left (20): decimal user id. */
    public static class AVDelRoomUser extends AVBase {
        public static final int nBufferLen = 20;
        public byte[] szUserID = new byte[20];

        void fields(Cursor c) {
            szUserID = c.str(szUserID, 20);
        }
    }

    /** Chat / horn (48): type, JSON byte count, decimal receiver id, free text; JSON follows. */
    public static class AVTextTalk extends AVBase {
        public static final int nBufferLen = 48;
        public int nType;
        public int nMessageLength;
        public byte[] szToUserID = new byte[20];
        public byte[] szFree = new byte[20];

        void fields(Cursor c) {
            nType = c.i(nType);
            nMessageLength = c.i(nMessageLength);
            // The receiver id travels as decimal text in a 20-byte slot, not as an int.
            szToUserID = c.str(szToUserID, 20);
            szFree = c.str(szFree, 20);
        }
    }

    /** Normal gift request and result (40). */
    public static class AVMultiRoomItemMultiNew extends AVBase {
        public static final int nBufferLen = 40;
        public int nRetVal;
        public int nItemIndex;
        public int nFromUserID;
        public int nToUserID;
        public int nSendNum;
        public int nCharge;
        public int bMsg;
        public int nUserCash;
        public int nToUserScore;
        public int nBoxNum;

        /**
         * Ten ints in this order make the 40 bytes; the same layout serves both request and
         * result.
         */
        void fields(Cursor c) {
            nRetVal = c.i(nRetVal);
            nItemIndex = c.i(nItemIndex);
            nFromUserID = c.i(nFromUserID);
            nToUserID = c.i(nToUserID);
            nSendNum = c.i(nSendNum);
            nCharge = c.i(nCharge);
            bMsg = c.i(bMsg);
            nUserCash = c.i(nUserCash);
            nToUserScore = c.i(nToUserScore);
            nBoxNum = c.i(nBoxNum);
        }
    }

    /** Hand-drawn gift request (28); nJsonLen = uncompressed length of the zlib JSON that follows. */
    public static class AVMultiRoomItemMultiNewJson extends AVBase {
        public static final int nBufferLen = 28;
        public int nRetVal;
        public int nItemIndex;
        public int nToUserID;
        public int nSendNum;
        public int nCharge;
        public int bMsg;
        public int nJsonLen;

        /** The struct followed by the given bytes. */
        public byte[] GetBuffer(byte[] content) {
            // Sized with the constant 28, which equals this struct's walk of seven ints.
            byte[] out = new byte[nBufferLen + content.length];
            // The no-argument GetBuffer is the inherited serializer; its nBufferLen bytes come
            // first, then content.
            System.arraycopy(GetBuffer(), 0, out, 0, nBufferLen);
            System.arraycopy(content, 0, out, nBufferLen, content.length);
            return out;
        }

        void fields(Cursor c) {
            nRetVal = c.i(nRetVal);
            nItemIndex = c.i(nItemIndex);
            nToUserID = c.i(nToUserID);
            nSendNum = c.i(nSendNum);
            nCharge = c.i(nCharge);
            bMsg = c.i(bMsg);
            nJsonLen = c.i(nJsonLen);
        }
    }

    /** Hand-drawn gift shown (668); names Base64 UTF-8, heads URLs; zlib JSON of nJsonLen follows. */
    public static class AVMultiRoomDisplayItemMob extends AVBase {
        public static final int nBufferLen = 668;
        public int nItemIndex;
        public int nFromID;
        public int nFromLevel;
        public byte[] szFromName = new byte[64];
        public byte[] szFHead = new byte[256];
        public int nToID;
        public int nToLevel;
        public byte[] szToName = new byte[64];
        public byte[] szTHead = new byte[256];
        public int nSendNum;
        public int nJsonLen;

        /** Reads the struct from buf at pos. */
        public void GetBuffer(byte[] buf, int pos) {
            // Forwards to SetBuffer, so the whole 668-byte layout is decoded from pos; the bytes
            // after it are left to the caller.
            SetBuffer(buf, pos);
        }

        /**
         * Three ints (12), two 64/256 slots (320), two ints (8), two more slots (320) and two ints
         * (8) make 668.
         */
        void fields(Cursor c) {
            nItemIndex = c.i(nItemIndex);
            nFromID = c.i(nFromID);
            nFromLevel = c.i(nFromLevel);
            szFromName = c.str(szFromName, 64);
            szFHead = c.str(szFHead, 256);
            nToID = c.i(nToID);
            nToLevel = c.i(nToLevel);
            szToName = c.str(szToName, 64);
            szTHead = c.str(szTHead, 256);
            nSendNum = c.i(nSendNum);
            nJsonLen = c.i(nJsonLen);
        }
    }

    /** Effect gift request and result (20). */
    public static class AVMultiRoomItem extends AVBase {
        public static final int nBufferLen = 20;
        public int nItemIndex;
        public int nFromUserID;
        public int nToUserID;
        public int nNum;
        public int nRet;

        void fields(Cursor c) {
            nItemIndex = c.i(nItemIndex);
            nFromUserID = c.i(nFromUserID);
            nToUserID = c.i(nToUserID);
            nNum = c.i(nNum);
            nRet = c.i(nRet);
        }
    }

    /**
     * Luxury / world gift request and result (357); names Base64 GB2312 (at most 49 chars), date
     * "MM.dd HH:mm", advice GB2312.
     */
    public static class AVMultiRoomItemUnique extends AVBase {
        public static final int nBufferLen = 357;
        public int nRetVal;
        public int nItemIndex;
        public int nFromUserID;
        public int nToUserID;
        public int nSendNum;
        public int nSerialNum;
        public int nUserCash;
        public int nToPlantFormID;
        public int[] nReserver = new int[20];
        /**
         * A single byte with no alignment padding, so the string slots after it start at odd
         * offset 113.
         */
        public byte szItemType;
        public byte[] szUserName = new byte[50];
        public byte[] szRecUserName = new byte[50];
        public byte[] szDate = new byte[16];
        public byte[] szAdvice = new byte[128];

        /**
         * Eight ints (32), twenty reserved ints (80), one byte, then 50 + 50 + 16 + 128 bytes make
         * 357.
         */
        void fields(Cursor c) {
            nRetVal = c.i(nRetVal);
            nItemIndex = c.i(nItemIndex);
            nFromUserID = c.i(nFromUserID);
            nToUserID = c.i(nToUserID);
            nSendNum = c.i(nSendNum);
            nSerialNum = c.i(nSerialNum);
            nUserCash = c.i(nUserCash);
            nToPlantFormID = c.i(nToPlantFormID);
            nReserver = c.ints(nReserver, 20);
            szItemType = c.b(szItemType);
            szUserName = c.str(szUserName, 50);
            szRecUserName = c.str(szRecUserName, 50);
            szDate = c.str(szDate, 16);
            szAdvice = c.str(szAdvice, 128);
        }
    }

    /** Backpack gift request and result (40): nReserver[0] item type, [1] bag type. */
    public static class AVMultiRoomItemBag extends AVBase {
        public static final int nBufferLen = 40;
        public int nRet;
        public int nItemIndex;
        public int nFromUserID;
        public int nToUserID;
        public int nSendNum;
        public int nType;
        public int[] nReserver = new int[4];

        void fields(Cursor c) {
            nRet = c.i(nRet);
            nItemIndex = c.i(nItemIndex);
            nFromUserID = c.i(nFromUserID);
            nToUserID = c.i(nToUserID);
            nSendNum = c.i(nSendNum);
            nType = c.i(nType);
            // Reading always yields exactly four ints; writing a shorter array pads with zeros.
            nReserver = c.ints(nReserver, 4);
        }
    }

    /** Balance refresh (20). */
    public static class AVCashScoreBeanInfo extends AVBase {
        public static final int nBufferLen = 20;
        public long n64Cash;
        public long n64Score;
        public int nType;

        void fields(Cursor c) {
            // Each 64-bit value takes two ints, low then high (see Cursor.l), so 8 + 8 + 4 = 20.
            n64Cash = c.l(n64Cash);
            n64Score = c.l(n64Score);
            nType = c.i(nType);
        }
    }

    /** Anchor's intimacy of the day (8). */
    public static class AVTodayHostLoveLiness extends AVBase {
        public static final int nBufferLen = 8;
        public int dwHostID;
        public int dwTodayIntegralCnt;

        void fields(Cursor c) {
            dwHostID = c.i(dwHostID);
            dwTodayIntegralCnt = c.i(dwTodayIntegralCnt);
        }
    }

    /** System message (1024): UTF-8 text. */
    public static class AVSendMessage extends AVBase {
        public static final int nBufferLen = 1024;
        public byte[] szContent = new byte[1024];

        void fields(Cursor c) {
            // Reading stops at the first zero byte; a message that fills all 1024 bytes keeps
            // every byte.
            szContent = c.str(szContent, 1024);
        }
    }

    /** Temporary broadcast (1028): sender, XML text. */
    public static class AVTempPost extends AVBase {
        public static final int nBufferLen = 1028;
        public int nFromUserIdx;
        public byte[] szContent = new byte[1024];

        void fields(Cursor c) {
            nFromUserIdx = c.i(nFromUserIdx);
            // Four bytes of sender id followed by a 1024-byte text slot make the 1028.
            szContent = c.str(szContent, 1024);
        }
    }

    /** User muted (8). */
    public static class AVMultiStopUserTextTalk extends AVBase {
        public static final int nBufferLen = 8;
        public int nUserIdx;
        public int nRes;

        void fields(Cursor c) {
            nUserIdx = c.i(nUserIdx);
            nRes = c.i(nRes);
        }
    }

    /** "Followed the anchor" tip (8). */
    public static class AVFollowCompere extends AVBase {
        public static final int nBufferLen = 8;
        public int nFUserIdx;
        public int nTUserIdx;

        void fields(Cursor c) {
            nFUserIdx = c.i(nFUserIdx);
            nTUserIdx = c.i(nTUserIdx);
        }
    }

    /** Anchor announces its push URL (516): UTF-8 URL in szReserver. */
    public static class AVApplyPrivatePhoneInfoRtmp extends AVBase {
        public static final int nBufferLen = 516;
        public int nFromUserIdx;
        public byte[] szReserver = new byte[512];

        void fields(Cursor c) {
            nFromUserIdx = c.i(nFromUserIdx);
            // The URL slot is 512 bytes; reading cuts it at the first zero byte.
            szReserver = c.str(szReserver, 512);
        }
    }

    /** Anchor leaves the mic (4). */
    public static class AVPrivatePhoneLeaveRtmp extends AVBase {
        public static final int nBufferLen = 4;
        public int nUserIdx;

        void fields(Cursor c) {
            nUserIdx = c.i(nUserIdx);
        }
    }

    /** Lucky gift win, filled from the 1057367 JSON; not a wire struct. */
    public static class AVOddsRes {
        /**
         * Has no fields() and no buffer methods, so Cursor can neither read nor write it; each
         * field is assigned directly.
         */
        public int nResult;
        public int nCash;
        public int nFromUseridx;
        public int nToUseridx;
        /**
         * Starts as an empty array, not a fixed-size slot like the wire structs.
         */
        public byte[] szReserve = new byte[0];
        public int nLevel;
        public int nMobLevel;
        public int nindex;
        public int nPlantidx;
        public int nRoomidx;
        public int nOdds10;
        public int nOdds50;
        public int nOdds100;
        public int nOdds500;
    }
}
