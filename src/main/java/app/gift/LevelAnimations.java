/*
 * Looks up level animation info in BaseConfig by id, treating an entry with an empty path as
 * absent (null).
 */
package app.gift;

import android.text.TextUtils;

import entity.SVGInfo;

import store.BaseConfig;

public class LevelAnimations {
    public static SVGInfo getHostLevelSvg(int level) {
        String svg="hostlevel"+level;
        return getSvgById(svg);
    }

    public static SVGInfo getSvgById(String id) {
        SVGInfo plugInInfo = BaseConfig.getAnimationInfoById(id);
        if (plugInInfo != null && TextUtils.isEmpty(plugInInfo.path)){
            plugInInfo=null;
        }
        return plugInInfo;
    }

    public static SVGInfo getMobLevelSvg(int level) {
        // Integer division floors to hundreds: level 257 becomes moblevel200, and 99 becomes
        // moblevel0.
        String svg="moblevel"+(level/100)*100;
        return getSvgById(svg);
    }


}
