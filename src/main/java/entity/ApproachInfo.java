package entity;

/**
 * One entry of the room's entrance animation: the user's name and level.
 */
public class ApproachInfo {
    public String name;
    public int level;

    public ApproachInfo(String name, int level) {
        this.name = name;
        this.level = level;
    }
}
