package entity;

/**
 * One row of the mine page list: icon resource and title. An icon of 0 makes a divider row.
 */
public class MineFraAdapterBean {
    private int img;
    private String title;

    public MineFraAdapterBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
