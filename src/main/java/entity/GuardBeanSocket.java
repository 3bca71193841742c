package entity;

/**
 * One guard of the room, from the JSON list of socket message 35754760: the user id and the
 * guard type.
 */
public class GuardBeanSocket {
    public int nIdx;
    public int nGuardType;
}
