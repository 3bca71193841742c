// Stands in for the Cocos2d-x game engine's Cocos2dxUtils (animation player): an empty frame that plays nothing
package org.cocos2dx.utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * addListener keeps nothing, so no CocosPlay callback ever fires, unlike the engine's player.
 */
public class Cocos2dxUtils {
    public interface CocosPlay {
        void playWebp(String path);
    }

    private static final Cocos2dxUtils instance = new Cocos2dxUtils();
    private static Context context;
    private FrameLayout frameOut;

    public static Cocos2dxUtils getInstance() { return instance; }

    public static Context getContext() { return context; }

    public void initCocos2dxView(Context ctx) {
        context = ctx;
        frameOut = new FrameLayout(ctx);
    }

    public FrameLayout getFrameOut() { return frameOut; }

    public void addListener(CocosPlay listener) {}

    public void play(int type, int level, String s1, String s2, String s3, String s4, String s5, String s6,
                     int times, int mode, boolean sound) {}

    public void playAnchorAction(int type, int level, String s1, String s2, String s3, int times) {}

    public void clear() {}
}
