/*
 * Drives login over the main socket: account and password login, WeChat login through ShareSDK,
 * automatic login from saved credentials, and logout. Each login path ends by sending a LoginEvent
 * with protocol AV_LOGIN_INFO to MainSocketCenter. The WeChat path is split in two:
 * loginWithWechat starts authorization with the activity as listener, and onWechatAuthComplete
 * turns the returned profile into the login event. faceUrl and mPlatInfo are instance state that
 * persists between WeChat callbacks.
 */
package app.gift2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.PreferenceStore;
import app.storage.UserInfoStore;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.huankuai.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.BaseEvent;
import event.LoginEvent;

import java.util.HashMap;
import java.util.List;

import socket.MainSocketCenter;

import store.ProtocolDef;
import store.UserPreUtils;

import ui.activity.LoginActivity;
import ui.activity.SplashActivity;
import ui.activity.teenager.TeenModeHelper;
import ui.global.ActivityStack;
import ui.global.AppConfig;
import ui.util.ToastUtils;
import ui.util.ViewUtils;

public class LoginHelper {

     /**
      * Set only from a WeChat avatar URL. It keeps its earlier value, initially null, when a later
      * callback has none.
      */
     private String faceUrl;

     
    private String mPlatInfo;
 
    /**
     * Clears stored credentials and user info and sends the exit event on the socket. Then
     * ActivityStack.finishOthers runs before LoginActivity starts and the caller finishes.
     */
    public static void logout(Activity activity) {
        UserPreUtils.clearUser();
        UserInfoStore.clearUserInfo(activity);
        MainSocketCenter.get().onEvent(activity, new LoginEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_EXIT_IM));
        ActivityStack.finishOthers(activity);
        Intent intent2 = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent2);
        ActivityStack.clear();
        activity.finish();
    }


    /**
     * LoginEvent takes its arguments in the order type, info, auth, id, name, gender, avatar,
     * which differs from this method's parameter order.
     */
    private void sendLoginEvent( Activity activity,int loginType,String platId, String platAuth, String userName, String gender, String platInfo, String faceUrl){
            LoginEvent loginEvent = new LoginEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_LOGIN_INFO, loginType, platInfo, platAuth, platId, userName, gender, faceUrl);
            MainSocketCenter.get().onEvent( activity,loginEvent);
    }


    /**
     * Writes the firstlogin flag only while it is still false, so repeated calls leave it true.
     */
    public  static void markFirstLogin(Context context){
          if (!PreferenceStore.getBoolean(context, AppConfig.dataFolder, "firstlogin", false)) {

            PreferenceStore.putBoolean(context, AppConfig.dataFolder, "firstlogin", true);
        }

    }


    public void onWechatAuthComplete( Activity activity,Platform platform, HashMap<String, Object> userInfo){
        
         String gender ;

            String fplatId = platform.getDb().getUserId();
            String fplatAuth = platform.getDb().getToken();
            String platInfo = platform.getDb().getUserName();
            String platName = platform.getName();

        try{

            if("Wechat".equals(platName)){

                if(userInfo.get("headimgurl")!=null){

                    faceUrl = userInfo.get("headimgurl")
                            .toString();

                }

                // String.valueOf turns a missing unionid into the text null.
                mPlatInfo = String.valueOf(userInfo.get("unionid"));
                
                 if(userInfo.get("sex")!=null){
                    // Sex 0 maps to the female label and any other number to male. A non-numeric
                    // value throws into the catch, so no event is sent and the listener stays set.
                    gender = Integer.parseInt(userInfo.get("sex").toString())==0 ? "女" : "男";

                }else{
                     gender = "";
                }

            }else{
                gender = "";
               
            }

            // The platform user name goes in the name slot, while mPlatInfo fills the info slot.
            sendLoginEvent(activity,LoginEvent.LOGIN_WECHAT, ""+fplatId, fplatAuth, platInfo, gender, mPlatInfo, faceUrl); 

            // Clearing the listener after the event is sent detaches the activity from this
            // platform instance.
            platform.setPlatformActionListener(null);

        }catch (Exception e){

            e.printStackTrace();
        }

    }


     public void loginWithAccount(List<View> views, ProgressBar progressBar, Activity activity,String username, String password) {

            if (!(username == null || password == null || username.length() == 0 || password.length() == 0)) {
                // A false connection check aborts before any view is disabled or any credentials
                // are stored.
                if (!MainSocketCenter.get().isSocketConnecting()) {
                    Toast.makeText(activity, R.string.server_fail1, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    return;
                }
                for (View view : views) {
                    if (view != null) {
                        view.setEnabled(false);
                    }
                }
                UserPreUtils.setAccount(username);
                UserPreUtils.setUserPws(password);
                ViewUtils.showLoading(activity);
                LoginEvent loginEvent = new LoginEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_LOGIN_INFO, LoginEvent.LOGIN_USERNAME, username.toString(), password.toString());
                MainSocketCenter.get().onEvent(activity,loginEvent);
                return;
            }
            Toast.makeText(activity, R.string.login_error1, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);

     }



      public void loginWithWechat(List<View> views, ProgressBar progressBar, TextView textView , Activity activity){
            // On a failed connection check, this shows the server text and switches server before
            // returning.
            if (!MainSocketCenter.get().isSocketConnecting()) {
                ToastUtils.showToast(R.string.server_fail1);
                textView.setText(MainSocketCenter.get().getServerIp3Text());
                progressBar.setVisibility(View.INVISIBLE);
                MainSocketCenter.get().changeServer();
                return;
            }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);    
        // Without the WeChat app installed, the API handle is detached and no view is disabled.
        if(!api.isWXAppInstalled()){    
            Toast.makeText(activity, "您未安装微信，无法进行此操作", Toast.LENGTH_SHORT).show();    
            api.detach();    
            progressBar.setVisibility(View.INVISIBLE);  
            return;
        }
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }

        Platform platform = new Wechat();
        if (platform.isAuthValid()) {
            //清除已有授权，每次重新认证
            platform.removeAccount(true);
        }

            //添加授权操作的回调  
        platform.setPlatformActionListener((PlatformActionListener) activity);  
            //优先采用sso登陆  
        platform.SSOSetting(false);  
        // showUser(null) starts authorization, and the result reaches the activity through the
        // listener set above.
        platform.showUser(null);  

    
      }


      /**
       * Runs the same connection check as WeChat login, then delegates to loginWithAccount with
       * the editable text as strings. A null views list or null field shows the error toast
       * instead.
       */
      public void loginWithInput(List<View> views, ProgressBar progressBar, TextView textView , Activity activity,Editable strEdit, Editable pwdEdit){
           if (!MainSocketCenter.get().isSocketConnecting()) {
                ToastUtils.showToast(R.string.server_fail1);
                textView.setText(MainSocketCenter.get().getServerIp3Text());
                MainSocketCenter.get().changeServer();
                progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            if (views != null && strEdit != null && pwdEdit != null) {
                
                loginWithAccount(views,progressBar,activity,strEdit.toString(),pwdEdit.toString());
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(activity, R.string.login_error1, Toast.LENGTH_SHORT).show();
            }
      }



    /**
     * With a saved account and password, this stores them again, stamps AppConfig.buildTime, loads
     * default teen-mode info and sends the login event from the splash screen. A missing account
     * or password routes to the login activity.
     */
    public void autoLogin(SplashActivity splashActivity) {
        String account = UserPreUtils.getAccount();
        if (!TextUtils.isEmpty(account) && account.length() > 0) {

            String userPwd = UserPreUtils.getUserPws();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(userPwd) || userPwd.length() == 0) {
                splashActivity.navigateTo(SplashActivity.LaunchTarget.LOGIN_ACTIVITY);
                return;
            }
            AppConfig.buildTime = System.currentTimeMillis();
            UserPreUtils.setUserId(UserPreUtils.getUserId());
            UserPreUtils.setAccount(account);
            UserPreUtils.setUserPws(userPwd);
            TeenModeHelper.Companion.loadTeenInfoDefault();
            LoginEvent loginEvent = new LoginEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_LOGIN_INFO, LoginEvent.LOGIN_USERNAME, account, userPwd);
            MainSocketCenter.get().onEvent(splashActivity,loginEvent);
        } else {
            splashActivity.navigateTo(SplashActivity.LaunchTarget.LOGIN_ACTIVITY);
        }
    }


}
