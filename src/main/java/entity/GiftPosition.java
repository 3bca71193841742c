package entity;

import java.util.List;

/**
 * One preset drawing from gift_position.json ("point" array): its name and its points, each a
 * fraction of the canvas width and height.
 */
public class GiftPosition {
    private String name;
    private List<LocationBean> location;

    public String getName() {
        return name;
    }

    public List<LocationBean> getLocation() {
        return location;
    }

    public static class LocationBean {
        private double x;
        private double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
