/*
 * Plain holder pairing a sender user ID with message text.
 */
package socket;

public class TempMSG {
    public int m_nFromUserID;
    public String m_sMessage;
}
