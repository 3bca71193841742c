package entity;

/**
 * Guard list data.
 */
public class GuardBean {

    /**
     * One guard row: the guard level (drawable guard_level + GuardType), name, head, days left and
     * levels.
     */
    public static class VGuardBean {
        public int GuardType;
        public String myname;
        public String photo_web;
        public int Endday;
        public int mob_level;
        public int level;
    }
}
