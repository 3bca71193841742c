/*
 * Holds one fixed-size byte array plus start and end offsets that mark the valid slice; the
 * positions are set from outside with SetPos.
 */
package socket;

import java.util.Arrays;

/**
 * A frame buffer of fixed size m_nBufferLen; the bytes m_nStartPos..m_nEndPos are the part filled
 * so far.
 */
public class CBuffer {
    public byte[] m_buffer;
    public int m_nBufferLen;
    public int m_nStartPos;
    public int m_nEndPos;

    public CBuffer(int nBufferLen) {
        m_buffer = new byte[nBufferLen];
        m_nBufferLen = nBufferLen;
    }

    public CBuffer(CBuffer other) {
        // Clones the array, so the copy and the original no longer share bytes.
        m_buffer = other.m_buffer.clone();
        m_nBufferLen = other.m_nBufferLen;
        m_nStartPos = other.m_nStartPos;
        m_nEndPos = other.m_nEndPos;
    }

    public int GetBufferLen() {
        return m_nBufferLen;
    }

    public int GetRealLen() {
        return m_nEndPos - m_nStartPos;
    }

    public byte[] GetRealBuffer() {
        // Returns a new array of end minus start bytes; for example, start 4 and end 24 give 20
        // bytes.
        return Arrays.copyOfRange(m_buffer, m_nStartPos, m_nEndPos);
    }

    public void SetPos(int nStartPos, int nEndPos) {
        m_nStartPos = nStartPos;
        m_nEndPos = nEndPos;
    }
}
