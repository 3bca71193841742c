/*
 * Holds a reply with code, msg, a data payload and activity data. The nested DataBean and
 * ActivityDataBean are Serializable, but the outer class is not.
 */
package entity;

import java.io.Serializable;

public class BeginLiving {

    public String code;
    public String msg;
    public DataBean data;
    public ActivityDataBean activityDataBean;

    /**
     * Inherits the AnchorInfo fields and adds bitrate, resolution, address, type and quality, all
     * held as strings.
     */
    public static class DataBean extends AnchorInfo implements Serializable {
        public String AdjustBitrate;
        public String AdjustResolution;
        public String AnchorLivingAddress;
        public String AnchorLivingType;
        public String LivingQuality;
        public String NicknameBase64;
    }

    public static class ActivityDataBean implements Serializable {

        /**
         * Int field, so it reads 0 when never set.
         */
        public int eventanchor;
        public String changkong;
        public String number;
    }
}
