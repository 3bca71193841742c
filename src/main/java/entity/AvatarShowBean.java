package entity;

import java.io.Serializable;
import java.util.List;

/**
 * The avatar-effect list saved as avatarshowp.json: {item:[{index, itemname, itemType}]}.
 */
public class AvatarShowBean {
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * Serializable because UserDetailInfo keeps a list of these.
     */
    public static class ItemBean implements Serializable {
        private String index;
        private String itemname;
        private String itemType;

        public String getIndex() {
            return index;
        }

        public String getItemname() {
            return itemname;
        }

        public String getItemType() {
            return itemType;
        }
    }
}
