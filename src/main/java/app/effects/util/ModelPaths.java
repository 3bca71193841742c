package app.effects.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.effects.frame.ImageEntry;
import ui.beauty.SenseFileUtils;

/**
 * Where the effects models are. The face-tracking model is read straight from the assets; filter
 * models are copied out of their asset folder so the filter engine can open them by path.
 */
public final class ModelPaths {

    private static final String TAG = "ModelPaths";
    private static final String MODEL_DIR = "models";

    private static String humanActionModel;

    /**
     * Remembers the first .model file in assets/models as the face-tracking model. Must run before
     * humanActionModelPath is read; without such a file that path stays null.
     */
    public static void init(Context context) {
        try {
            for (String name : context.getAssets().list(MODEL_DIR)) {
                if (name.endsWith(".model")) {
                    humanActionModel = MODEL_DIR + "/" + name;
                    return;
                }
            }
        } catch (IOException e) {
            Log2.error(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * An asset path, for createInstanceFromAssetFile.
     */
    public static String humanActionModelPath() {
        return humanActionModel;
    }

    /**
     * One entry per filter model of assets/folder, sorted by file name so list positions stay the
     * same between runs. The title is the file name without its extension, the url the copied
     * file's path; there is no icon. The list is mutable.
     */
    public static List<ImageEntry> listFilterItems(Context context, String folder) {
        List<ImageEntry> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : new TreeMap<>(SenseFileUtils.copyStickerZipFiles(context, folder)).entrySet()) {
            String name = entry.getKey();
            items.add(new ImageEntry(name.substring(0, name.lastIndexOf('.')), null, entry.getValue()));
        }
        return items;
    }
}
