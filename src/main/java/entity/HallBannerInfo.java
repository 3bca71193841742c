package entity;

/**
 * One hall banner: image, link and title of the page it opens, and, when isJump is 1, what the
 * page shares.
 */
public class HallBannerInfo {
    public String Opimageurl;
    public String Oplink;
    public String Optitle;
    public int isJump;
    public String JumpLink;
    public String ShareTitle;
    public String ShareDescription;
}
