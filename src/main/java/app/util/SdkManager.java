/*
 * Starts the app's analytics and other SDKs in two phases, based on a consent flag stored in
 * PermissionStore. start sets up StatService and Fresco every time. It turns on device MAC
 * collection, MobSDK and SpeechUtility only when the flag is set. initOnLaunch initializes those
 * SDKs and sets the flag, so later calls to start take the enabled branch.
 */
package app.util;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;

import app.storage.PermissionStore;
import ui.global.AppConfig;
import ui.global.AppStatus;

public class SdkManager {
   public static SdkManager instance=null;
    /**
     * Lazy singleton. The second null check, inside the lock, stops two threads from each creating
     * an instance.
     */
    public static SdkManager getInstance(){
        if (instance==null){
            synchronized (SdkManager.class){
                if (instance==null){
                    instance=new SdkManager();
                }
            }
        }
        return instance;
    }

    public void start(){
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setAppChannel(AppStatus.application, String.valueOf(AppConfig.channelId), true);
        Fresco.initialize(AppStatus.application);
        if (PermissionStore.isMacPermitted()){
            // Setting isFirstRun here makes a later initOnLaunch in this process return early, so
            // the SDKs are not initialized twice.
            AppConfig.isFirstRun=true;
            MobSDK.init(AppStatus.application);
            //讯飞语音
            SpeechUtility.createUtility(AppStatus.application, "appid=YOUR_IFLYTEK_APP_ID");
            //百度统计
            StatService.enableDeviceMac(AppStatus.application, true);
            StatService.setAuthorizedState(AppStatus.application,true);
            StatService.setOn(AppStatus.application, 1);
        }else{
            StatService.enableDeviceMac(AppStatus.application, false);
            StatService.setAuthorizedState(AppStatus.application,false);
        }
        // start runs after the authorized state has been set in either branch, so it always starts
        // with that setting already applied.
        StatService.start(AppStatus.application);
    }

    private void initSdks() {
        MobSDK.init(AppStatus.application);
        //讯飞语音
        SpeechUtility.createUtility(AppStatus.application, "appid=YOUR_IFLYTEK_APP_ID");
        //百度统计
        StatService.onEvent(AppStatus.application,"start",String.valueOf(AppConfig.channelId));
        StatService.enableDeviceMac(AppStatus.application, true);
        StatService.setAuthorizedState(AppStatus.application,true);
        PermissionStore.setMacPermitted();
    }


    public void initOnLaunch() {
        // initSdks runs at most once: only while the flag is unset and isFirstRun is false.
        // setMacPermitted at the end of initSdks makes later calls return here.
        if (PermissionStore.isMacPermitted()) return;
        if (AppConfig.isFirstRun) return;
        initSdks();
    }
}
