/*
 * Wraps the 1v1 profile reply; the nested UserVideoDetail keeps body style, height, weight and
 * city as plain strings.
 */
package entity;

/**
 * The 1v1 profile reply: {data:UserVideoDetail}.
 */
public class UserVideoDetailResponse {
    private UserVideoDetail data;

    public UserVideoDetail getData() {
        return data;
    }

    public static class UserVideoDetail {
        public String BodyStyle;
        public String Height;
        public String Weight;
        public String City;
    }
}
