package entity;

/**
 * One hall tab: its title, the list "act" it loads, and List, the column count less one.
 */
public class HallTabInfo {
    public String title;
    public String act;
    public int List;
}
