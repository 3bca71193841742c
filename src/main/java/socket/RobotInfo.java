/*
 * Plain holder for a robot's name and index.
 */
package socket;

public class RobotInfo {
    public String m_sName;
    public int m_sIdx;
}
