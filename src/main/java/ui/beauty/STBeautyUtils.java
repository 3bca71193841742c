/*
 * Lazily caches the portrait filter list with one added entry at the front and one at the end, so
 * index 0 and index size-1 are those added entries.
 */
package ui.beauty;

import android.content.Context;

import java.util.List;

import app.effects.util.ModelPaths;
import app.effects.frame.ImageEntry;

import app.common.EmptyUtil;

public class STBeautyUtils {


    private static List<ImageEntry> filterItems;

    /**
     * Returns the url at position, or null when position lies outside the list.
     */
    public static String findByPosition(Context context, int position) {
        getFilterItems(context);
        String imgName = null;
        for (int i = 0; i < filterItems.size(); i++) {
            if (i == position) {
                imgName = filterItems.get(i).url;
                break;
            }
        }
        return imgName;
    }

    public static List<ImageEntry> getFilterItems(Context context) {
        if (EmptyUtil.isEmpty(filterItems)){
            filterItems = ModelPaths.listFilterItems(context, "filter_portrait");
            filterItems.add(0, new ImageEntry("恢复默认", null, null));
            filterItems.add(filterItems.size(), new ImageEntry("自定义", null, null));
        }
        return filterItems;
    }
}
