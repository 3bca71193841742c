package entity;

/**
 * One entry of the gift config's "ghead" list. The list is kept in GiftConfig.heads; nothing
 * reads the entries yet.
 */
public class GiftHeadItem {
}
