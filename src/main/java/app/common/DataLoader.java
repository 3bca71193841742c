package app.common;

/**
 * URLs of the hall, rank, banner, week-star and activity screens, built on ServerUrls.
 */
public class DataLoader {

    /** Anchor list page of one hall tab; act is the tab's "act" value. */
    public static String getAnchorListUrl(int page, String act) {
        return ServerUrls.liveListUrl(page, act);
    }

    public static String getAnchorList(int page, String act) {
        return getAnchorListUrl(page, act);
    }

    /** "You may like" anchors shown under a short follow list. */
    public static String getRandomAnchors() {
        return ServerUrls.loveListUrl();
    }

    public static String getHallTabTitle() {
        return ServerUrls.liveTitleUrl();
    }

    public static String getHallBanner() {
        return ServerUrls.operatingPositionUrl();
    }

    public static String getPayOpt() {
        return ServerUrls.payConfigUrl();
    }

    /** One page of the rank of type rankType (61, 65, 69... or a week-star gift id). */
    public static String topListUrl(int rankType, int page) {
        return ServerUrls.topListUrl(rankType, page);
    }

    /** The unpaged rank of type rankType. */
    public static String top2Url(int rankType) {
        return ServerUrls.top2Url(rankType);
    }

    /** Week-star gifts with their anchors; index 0 is the current week. */
    public static String getWeekStar(int index) {
        return ServerUrls.appendDefaultCheckParams(ServerUrls.liveBaseUrl + "/Live/top_list.aspx?act=WeekStar&index=" + index);
    }

    /** The H5 page of the activity tab. */
    public static String getActivityHallH5() {
        return ServerUrls.talkEventsUrl();
    }
}
