package entity;

/**
 * One week-star gift: its rank id, name and picture.
 */
public class WeekStarInfo {
    public int id;
    public String name;
    public String photo;
}
