package entity;

/**
 * The current user's line under a ranking: isShow when the server sent a hidden flag at all,
 * isHide 1 when hidden, the user's rank (0 for none), and the string resource shown instead of a
 * rank of 0.
 */
public class RankHideInfo {
    public boolean isShow;
    public int isHide;
    public int rank;
    public int hideTip;
}
