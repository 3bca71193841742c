/*
 * Base for broadcasting fragments: it builds the beauty settings adapter on create, pauses and
 * resumes the subclass's push with the fragment's own pause and resume, and records each beauty
 * slider choice as a level on the adapter plus a position on its beauty info. startPushStateCheck
 * runs a PushStateChecker on the shared executor, which calls the subclass's checkPushState every
 * two minutes until stopPushStateCheck clears pushStateChecking.
 */
package ui.live;

import android.os.Bundle;

import app.common.Logger;

import ui.beauty.BeautyCallBack;
import ui.beauty.SenseStickerUtils;
import ui.beauty.convert.STBeautyConvertAdapter;
import ui.global.AppStatus;

public abstract class BaseLiveFragment extends BaseVideoFragment implements BeautyCallBack {
    protected String[] beautyBundles = new String[]{"none", "miss.bundle", "huzi.bundle", "wabishi.bundle",
            "tracker_3.bundle", "ruhua.bundle", "xiongmaoyan.bundle"};
    /**
     * Loop flag shared with PushStateChecker on a worker thread: the checker sets it true when it
     * starts, and stopPushStateCheck sets it false.
     */
    boolean pushStateChecking = false;
    protected STBeautyConvertAdapter beautyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Beauty settings are built once per fragment creation, before any view or client exists;
        // LivePushFragment reads them later when it applies beauty values to its client.
        initBeauty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any job on the shared SenseStickerUtils instance when the fragment is destroyed.
        SenseStickerUtils.INSTANCE.cancelJOb();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause");
        // Lets the subclass pause its stream whenever the fragment leaves the foreground; for
        // LivePlayerFragment this is a no-op.
        pausePush();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume");
        resumePush();
    }

    //初始化美颜数据
    protected void initBeauty() {
        beautyAdapter = createBeautyAdapter();
        // createBeautyAdapter can be overridden, so a subclass that returns null fails here at
        // creation rather than at the first beauty callback.
        if (beautyAdapter == null) {
            throw new NullPointerException("请先初始化美颜 convert");
        }
        beautyAdapter.convertBeauty();
    }

    /**
     * 创建美颜控制适配器
     */
    protected STBeautyConvertAdapter createBeautyAdapter() {
        return new STBeautyConvertAdapter(context);
    }

    public void saveBeauty() {
        beautyAdapter.saveBeauty();
    }

    /**
     * Every selection callback stores the float level on the adapter and the slider position on
     * its beauty info. Push subclasses call super first, then apply the level to the live client.
     */
    @Override
    public void onColorLevelSelected(float colorLevel, int colorPos) {
        beautyAdapter.mFaceBeautyColorLevel = colorLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyColorLevel_p = colorPos;
    }

    @Override
    public void onBlurLevelSelected(float roughLevel, int roughPos) {
        beautyAdapter.mFaceBeautyBlurLevel = roughLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyBlurLevel_p = roughPos;
    }

    @Override
    public void onRedLevelSelected(float redLevel, int redPos) {
        beautyAdapter.mFaceBeautyRedLevel = redLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyRedLevel_p = redPos;
    }

    @Override
    public void onEnlargeEyeSelected(float eyeLevel, int eyePos) {
        beautyAdapter.mFaceBeautyEnlargeEye = eyeLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyEnlargeEye_p = eyePos;
    }

    @Override
    public void onCheekThinSelected(float cheekLevel, int cheekPos) {
        beautyAdapter.mFaceBeautyCheekThin = cheekLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyCheekThin_p = cheekPos;
    }

    @Override
    public void onDrynessSelected(float drynessLevel, int dryLevel_pos) {
        beautyAdapter.mFaceBeautyDrynessLevel = drynessLevel;
        beautyAdapter.getBeautyInfo().mFaceBeautyDrynessLevel_p = dryLevel_pos;
    }

    @Override
    public void onFilterSelected(String filter, int position) {
        // Only the position is kept, as a decimal string, and the filter argument is not stored.
        // LivePushFragment parses this string back with Integer.parseInt, so it must stay numeric;
        // e.g. position 3 is stored as "3".
        beautyAdapter.getBeautyInfo().mFaceFilterName = String.valueOf(position);
    }

    /**
     * 开始推流状态检查
     */
    public void startPushStateCheck() {
        // Each call submits a new PushStateChecker. A second call while one is running starts
        // another loop that shares the same flag.
        AppStatus.executor.execute(new PushStateChecker(this));
    }

    public void stopPushStateCheck() {
        // Only clears the flag. A running checker sees it after its current two-minute sleep ends
        // and exits without making another check.
        pushStateChecking = false;
    }


    /**
     * 切换前后摄像头
     */
    public void onPushStateChanged(boolean isCameraFront) {
    }

    //检查推流状态
    protected abstract void checkPushState();

    /**
     * 设置是否镜像
     */
    public abstract void setPushing(boolean isMirror);
}
