/*
 * Converts between byte arrays and standard Base64 text, using '+' and '/' for values 62 and 63
 * and '=' as padding. Two lookup tables are filled once in the static block and shared by both
 * directions. encode turns each 3 input bytes into 4 table characters and pads a final 1 or 2
 * bytes. decode strips whitespace, checks that the length is a multiple of 4, decodes all but the
 * last quad strictly, and then trims the output to match the padding of the final quad. Both
 * methods return null for null input, and decode also returns null for any malformed text.
 */
package app.net;

public final class Base64Codec
{
    /**
     * encode appends this character as padding, and isPadChar compares against it when decode
     * reads the last quad.
     */
    private static char padChar    = '=';

    // 解码映射表
    private static byte decodeTable[] = new byte[128];

    // 编码映射表
    private static char encodeTable[] = new char[64];

    /**
     * Fills both tables before any call runs. decodeTable maps an ASCII code to its 6-bit value,
     * and encodeTable is its inverse, so encodeTable[decodeTable[c]] == c for each of the 64
     * alphabet characters.
     */
    static
    {
        int i;
        for (i = 0; i < 128; i++)
        {
            // -1 marks every code outside the alphabet. isBase64Char depends on this value, and
            // '=' keeps it, so padding is never read as data.
            decodeTable[i] = -1;
        }

        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; for example, 'T' gives
        // 'T' - 'A' = 19.
        for (i = 'Z'; i >= 'A'; i--)
        {
            decodeTable[i] = (byte)(i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--)
        {
            decodeTable[i] = (byte)(i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--)
        {
            decodeTable[i] = (byte)(i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        int j = 0;
        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char)('A' + i);

        for (i = 26, j = 0; i <= 51; i++, j++)
        {
            encodeTable[i] = (char)('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++)
        {
            encodeTable[i] = (char)('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /***
     * 把char数组里的空白字符去掉
     *  
     */
    private static int removeWhitespace(char[] chars)
    {
        // A null array counts as zero characters rather than throwing.
        if (chars == null)
        {
            return 0;
        }

        // 遍历所有字符，碰到空白就后面的往前移

        int index = 0;
        int length = chars.length;
        int count = 0;

        // Compacts the array in place by moving each kept character down to index count. Slots
        // from count onward keep stale characters, so callers must read only the first count
        // entries.
        for (index = 0; index < length; index++)
        {
            if (!isWhitespace(chars[index]))
            {
                chars[count++] = chars[index];
            }
        }
        return count;
    }

    public static String encode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }

        int dataBits = data.length * 8;

        if (dataBits == 0)
        {
            return "";
        }

        int fillChar = 0;
        // Input is cut into 24-bit groups, and leftOver can only be 0, 8 or 16. For example, 4
        // bytes give 32 bits, so tripleCount is 1, leftOver is 8 and the output has (1 + 1) * 4 =
        // 8 characters.
        int tripleCount = dataBits / 24;
        int index = 0;
        char[] out = null;
        int leftOver = dataBits % 24;
        int i = 0;
        byte d1 = 0;
        byte d2 = 0;
        byte d3 = 0;

        // The output length is always a multiple of 4, because a partial group still takes a full
        // quad with padding.
        if (leftOver != 0)
        {
            out = new char[(tripleCount + 1) * 4];
        }
        else
        {
            out = new char[tripleCount * 4];
        }

        for (i = 0; i < tripleCount; i++)
        {
            // 取出3字节数据
            d1 = data[index++];
            d2 = data[index++];
            d3 = data[index++];
            // Splits the 24 bits into four 6-bit indexes. For "Man" (77, 97, 110), d1Head = 19
            // gives 'T', (1 << 4) | 6 = 22 gives 'W', (1 << 2) | 1 = 5 gives 'F' and 110 & 0x3f =
            // 46 gives 'u'.
            byte d2Tail = (byte)(d2 & 0x0f);
            byte d1Tail = (byte)(d1 & 0x03);
            // The >> on a negative byte copies the sign bit into the top bits, and the XOR clears
            // those copied bits so each index stays in range. For example, d1 = -1 (0xFF) gives
            // d1Head 63, d2Head 15 and d3Tail 3.
            byte d1Head = (byte)(((d1 & 0x80) == 0) ? (d1 >> 2) : ((d1 >> 2) ^ 0xc0));
            byte d2Head = (byte)(((d2 & 0x80) == 0) ? (d2 >> 4) : ((d2 >> 4) ^ 0xf0));
            byte d3Tail = (byte)(((d3 & 0x80) == 0) ? (d3 >> 6) : ((d3 >> 6) ^ 0xfc));

            // 重新组装出4字节数据
            out[fillChar++] = encodeTable[d1Head];
            // d2Tail and d3Tail take up only the bits left free by the shifts, so the OR never
            // goes above 63.
            out[fillChar++] = encodeTable[(d1Tail << 4) | d2Head];
            out[fillChar++] = encodeTable[(d2Tail << 2) | d3Tail];
            out[fillChar++] = encodeTable[d3 & 0x3f];
        }

        // 处理剩余的1个字节
        if (leftOver == 8)
        {
            // One leftover byte gives two data characters and two pads. The second index is d1Tail
            // << 4, so its low four bits are zero, and that is exactly the condition decode checks
            // for case ii.
            d1 = data[index++];
            byte d1Tail = (byte)(d1 & 0x03);
            byte d1Head = (byte)(((d1 & 0x80) == 0) ? (d1 >> 2) : ((d1 >> 2) ^ 0xc0));

            // 编码之后是4个字节，其中后2字节是填充padChar
            out[fillChar++] = encodeTable[d1Head];
            out[fillChar++] = encodeTable[d1Tail << 4];
            // Java evaluates both index expressions from left to right, so this writes padChar
            // into two consecutive slots and advances fillChar by 2.
            out[fillChar++] = out[fillChar++] = padChar;
        }
        else if (leftOver == 16)
        {
            // 处理剩余的2个字节

            d1 = data[index++];
            d2 = data[index++];
            // Two leftover bytes give three data characters and one pad. The third index is d2Tail
            // << 2, whose low two bits are zero, and decode checks for this in case iii.
            byte d2Tail = (byte)(d2 & 0x0f);
            byte d1Tail = (byte)(d1 & 0x03);
            byte d1Head = (byte)(((d1 & 0x80) == 0) ? (d1 >> 2) : ((d1 >> 2) ^ 0xc0));
            byte d2Head = (byte)(((d2 & 0x80) == 0) ? (d2 >> 4) : ((d2 >> 4) ^ 0xf0));

            // 编码之后是4个字节，其中后1字节是填充padChar
            out[fillChar++] = encodeTable[d1Head];
            out[fillChar++] = encodeTable[(d1Tail << 4) | d2Head];
            out[fillChar++] = encodeTable[d2Tail << 2];
            out[fillChar++] = padChar;
        }
        String s = new String(out);

        return s;
    }

    private static boolean isBase64Char(char ch)
    {
        // Codes of 128 or more are rejected before the 128-entry table is indexed, so no lookup
        // can go out of bounds.
        if (ch >= 128)
        {
            return false;
        }
        if (decodeTable[ch] != -1)
        { // 是一个Base64合法字符
            return true;
        }
        else
        {
            return false;
        }
    }

    /***
     * 对Base64字符串解码
     *  
     * @return 解码后的二进制数据
     */
    public static byte[] decode(String data)
    {
        if (data == null)
        {
            return null;
        }

        // 移掉空白字符
        char out[] = data.toCharArray();
        // Whitespace is removed from the copy that toCharArray returns, so the caller's String is
        // not changed.
        int count = removeWhitespace(out);

        // 检查Base64字符长度合法性
        if ((count % 4) != 0)
        {
            // Returns null when the non-whitespace length is not a multiple of 4; for example,
            // "TWF" has length 3.
            return null;
        }
        int length = count / 4;
        byte[] bin = null;

        if (length == 0)
        {
            // An empty or all-whitespace string decodes to an empty array, not null.
            return new byte[0];
        }

        int index = 0;
        int outIndex = 0;

        // Allocated at full size, 3 bytes per quad. The padding branches below copy it into a
        // shorter array.
        bin = new byte[length * 3];

        int i = 0;
        // Every quad except the last must hold four data characters. An '=' found here fails
        // isBase64Char, so the method returns null.
        for (i = 0; i < length - 1; i++)
        {

            // 处理连续4个base64字符

            char c1 = out[index++];
            if (!isBase64Char(c1))
            {
                return null;
            }

            char c2 = out[index++];
            if (!isBase64Char(c2))
            {
                return null;
            }

            char c3 = out[index++];
            if (!isBase64Char(c3))
            {
                return null;
            }

            char c4 = out[index++];
            if (!isBase64Char(c4))
            {
                return null;
            }
            // The (byte) cast does not change the index, because each character was already
            // checked to be below 128.
            byte v1 = decodeTable[(byte)c1];
            byte v2 = decodeTable[(byte)c2];
            byte v3 = decodeTable[(byte)c3];
            byte v4 = decodeTable[(byte)c4];

            // 把4个6位重新组装成3个字节
            bin[outIndex++] = (byte)((v1 << 2) | (v2 >> 4));
            // Rebuilds three bytes from four 6-bit values: v1 plus the top 2 bits of v2, then the
            // low 4 bits of v2 plus the top 4 bits of v3, then the low 2 bits of v3 plus v4.
            bin[outIndex++] = (byte)(((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
            bin[outIndex++] = (byte)((v3 << 6) | v4);
        }

        {
            // 处理最后4个base64字符，可能是以下3种情况之一
            // i. 4 数据 0 个 '='
            // ii. 2 数据 2 个 '='
            // iii. 3 数据 1 个 '='

            char c1 = out[index++];
            if (!isBase64Char(c1))
            {
                return null;
            }

            char c2 = out[index++];
            if (!isBase64Char(c2))
            {
                return null;
            }
            byte v1 = decodeTable[(byte)c1];
            byte v2 = decodeTable[(byte)c2];

            // c3 and c4 are not checked at this point, because they may be padding. The branches
            // below work out which of the three allowed shapes applies.
            char c3 = out[index++];
            char c4 = out[index++];

            if (isBase64Char(c3) && isBase64Char(c4))
            {
                // case i
                byte v3 = decodeTable[(byte)c3];
                byte v4 = decodeTable[(byte)c4];

                bin[outIndex++] = (byte)((v1 << 2) | (v2 >> 4));
                bin[outIndex++] = (byte)(((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
                bin[outIndex++] = (byte)((v3 << 6) | v4);
            }
            else if (isPadChar(c3) && isPadChar(c4))
            {
                // case ii

                // 前边一个字节后半部被填充，因此v2最低4bit都应为0
                if ((v2 & 0xf) != 0)
                {
                    // 非法的padding字符
                    return null;
                }

                // Here i equals length - 1 and outIndex equals i * 3, so one byte is kept after
                // the full quads. For example, "TQ==" gives v1 = 19 and v2 = 16, and (19 << 2) |
                // (16 >> 4) = 77.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(bin, 0, tmp, 0, i * 3);

                tmp[outIndex] = (byte)((v1 << 2) | (v2) >> 4);
                bin = tmp;
            }
            else if (isBase64Char(c3) && isPadChar(c4))
            {
                // case iii

                byte v3 = decodeTable[c3];
                // 第二个字节后半部被填充，因此v3最低2bit都应为0
                if ((v3 & 3) != 0)
                {
                    // 非法的padding字符
                    return null;
                }
                // Two bytes are kept after the full quads. For example, "TWE=" gives v1 = 19, v2 =
                // 22 and v3 = 4, with 4 & 3 == 0, which produces 77 and (6 << 4) | 1 = 97.
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(bin, 0, tmp, 0, i * 3);

                tmp[outIndex] = (byte)((v1 << 2) | (v2 >> 4));
                tmp[outIndex + 1] = (byte)(((v2 & 0xf) << 4) | ((v3 >> 2) & 0xf));
                bin = tmp;
            }
            else
            {
                // 非法的padding字符
                return null;
            }
        }
        return bin;

      }
    /**
     * Only space, CR, LF and tab are removed. Any other character outside the alphabet remains and
     * makes decode return null.
     */
    private static boolean isWhitespace(char ch) { return ch == 32 || ch == 13 || ch == 10 || ch == 9; }

    private static boolean isPadChar(char ch) { return ch == padChar; }
}
