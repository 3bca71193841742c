package entity;

import java.util.List;

/**
 * Follow or fans list page: {code, data:[AttentionBean]}. Only code "1" is a success.
 */
public class AttentionListBean {
    private String code;
    private List<AttentionBean> data;

    public String getCode() {
        return code;
    }

    public List<AttentionBean> getData() {
        return data;
    }

    /**
     * One followed user or fan. A positive fid means the current user follows this user.
     */
    public static class AttentionBean {
        private int userid;
        private String nickname;
        private String headimg;
        private int usersex;
        private int baselevel;
        private String usertruename;
        private int fid;
        /**
         * 1 when the row is pinned to the top of the follow list.
         */
        private int IsTop;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getUsersex() {
            return usersex;
        }

        public int getBaselevel() {
            return baselevel;
        }

        public String getUsertruename() {
            return usertruename;
        }

        public int getFid() {
            return fid;
        }

        public boolean getIsTop() {
            return IsTop == 1;
        }

        /**
         * The follow state is fid alone: the list flips it locally after a follow or unfollow.
         */
        public boolean isAttention() {
            return fid > 0;
        }

        public void setAttention(boolean attention) {
            fid = attention ? userid : 0;
        }
    }
}
