package entity;

/**
 * The PayBack reply: user id, coin balance and level.
 */
public class UserCrashInfo {
    public int Idx;
    public long Cash;
    public int level;
}
