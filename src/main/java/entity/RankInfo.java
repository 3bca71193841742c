package entity;

/**
 * One ranking row, read with fastjson by field name.
 */
public class RankInfo {
    public int indexid;
    public int useridx;
    public String myname;
    public String myphoto;
    public int mob_level;
    public int level;
    /**
     * The ranked value, e.g. intimacy.
     */
    public long num;
}
