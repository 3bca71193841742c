package entity;

import java.util.List;

/**
 * Reply to an offline gift: {code, data:[DataBean]}; code "1" is a success. The DataBean values
 * are numbers sent as strings.
 */
public class OfflineGiftRst {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The sender's new balance and how many times each lucky multiplier (10, 50, 100, 500) hit.
     */
    public static class DataBean {
        private String owncashvar;
        private String oddsTotalCount;
        private String odds10Count;
        private String odds50Count;
        private String odds100Count;
        private String odds500Count;

        public String getOwncashvar() {
            return owncashvar;
        }

        public String getOddsTotalCount() {
            return oddsTotalCount;
        }

        public String getOdds10Count() {
            return odds10Count;
        }

        public String getOdds50Count() {
            return odds50Count;
        }

        public String getOdds100Count() {
            return odds100Count;
        }

        public String getOdds500Count() {
            return odds500Count;
        }
    }
}
