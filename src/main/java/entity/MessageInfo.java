/*
 * Parses one chat message from a compact JSON object with short keys. The sender nickname and each
 * content piece's text are decoded through CryptoUtil, while the id and photo are copied as they
 * are and the raw content array is kept without parsing. Callers turn each array element into a
 * MessageContentBean, which reads type, text, colour, size, link and a line-break flag.
 */
package entity;

import app.common.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageInfo{
    String nickname;
    int idx;
    String photo;
    long timestamp;
    JSONArray contentBeans;

    public MessageInfo() {
    }
    public MessageInfo(JSONObject jsonObject) {
        // The decoded bytes are turned into text with the platform default charset.
        this.nickname = new String(CryptoUtil.decodeString(jsonObject.optString("n")));
        this.idx = jsonObject.optInt("id");
        this.photo = jsonObject.optString("p");
        // Scaled by 1000, so a value of 1700 becomes 1700000; a missing key gives 0.
        this.timestamp = jsonObject.optLong("ti")*1000;
        // optJSONArray gives null when "c" is missing or not an array, so getContentBeans can
        // return null.
        this.contentBeans = jsonObject.optJSONArray("c");
    }

    public JSONArray getContentBeans() {
        return contentBeans;
    }

    public int getIdx() {
        return idx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "nickname='" + nickname + '\'' +
                ", idx=" + idx +
                ", photo='" + photo + '\'' +
                ", timestamp=" + timestamp +
                ", contentBeans=" + contentBeans +
                '}';
    }

    public static class MessageContentBean {
        int type;
        String content;
        String color;
        int width;
        int height;
        String linkUrl;
        boolean isNewLine;

        public MessageContentBean(JSONObject jsonObject) {
            // A null object leaves every field at its default: type, width and height 0, strings
            // null, isNewLine false.
            if(jsonObject == null){
                return;
            }
            this.type = jsonObject.optInt("t");
            // A missing "v" makes optString return the empty string, which is still passed through
            // decodeString.
            this.content = new String(CryptoUtil.decodeString(jsonObject.optString("v")));
            this.color = jsonObject.optString("c");
            this.width = jsonObject.optInt("w");
            this.height = jsonObject.optInt("h");
            this.linkUrl = jsonObject.optString("a");
            // Any positive "nl" marks a line break. A missing key falls back to 0, so it reads
            // false, and negative values are false too.
            this.isNewLine = jsonObject.optInt("nl",0)>0;
        }

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public boolean isNewLine() {
            return isNewLine;
        }

        @Override
        public String toString() {
            return "MessageContentBean{" +
                    "type=" + type +
                    ", content='" + content + '\'' +
                    ", color=" + color +
                    ", width=" + width +
                    ", height=" + height +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", isNewLine=" + isNewLine +
                    '}';
        }
    }

}
