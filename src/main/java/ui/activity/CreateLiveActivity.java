/*
 * Prepares a live broadcast. It requests camera and audio permissions, shows a camera preview in a
 * LivePushFragment, and lets the streamer toggle beauty, mirror, the front camera and whether to
 * stream under their family room. It then asks the server to create the live. The family choice
 * lives in hasFamily and roomId, which stay in step: roomId is MyInfo's RoomId while hasFamily is
 * true and 0 otherwise, and requestBeginLiving sends it. Mirror and camera choices are kept in
 * static RoomConfig fields, so they outlast this screen, and the preview is removed before the
 * room is entered through CreateLiveIntentLauncher.
 */
package ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.AnchorInfo;
import entity.BeginLiving;

import happy.dialog.CommonDialogDf;

import app.common.AppUtils;
import app.common.Logger;
import app.common.NetworkStateLiveData;
import app.common.ServerUrls;
import app.http.ApiClient;
import app.util.PermissionHelper;

import store.MyInfo;
import store.RoomConfig;

import ui.base.BaseActivity;
import ui.beauty.BeautyDialogFragment;
import ui.live.LivePushFragment;
import ui.util.ScreenUtil;
import ui.util.ToastUtils;

public class CreateLiveActivity extends BaseActivity implements View.OnClickListener {
    private boolean hasFamily;
    /**
     * Null until addPreviewFragment runs and again after removePreviewFragment; every click branch
     * that uses it checks for null first.
     */
    private LivePushFragment previewFragment;
    /**
     * Room id sent to createLiveUrl; it is 0 whenever the family option is off.
     */
    private int roomId;

    private View familyLayout;
    private TextView familyText;
    private ImageView roomAgreeIcon;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setTransparentStatusBar(getWindow());
        setContentView(R.layout.activity_create_live);

        initPermissions();
        // The observation is tied to this activity's lifecycle. Each time it reports state 2, a
        // dialog warns about going live on that network.
        NetworkStateLiveData.getInstance(this).observe(this, netState -> {
            // 2: mobile data network
            if (netState.state == 2) {
                CommonDialogDf dialog = CommonDialogDf.newInstance(getString(R.string.start_live_on_mobile_tip));
                dialog.showDialog(getSupportFragmentManager());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing if the live already started, because startLiveWithInfo has cleared the
        // fragment.
        removePreviewFragment();
    }

    /**
     * Binds the buttons and sets the starting family state. A non-empty RoomName shows the row and
     * takes the room id from MyInfo; otherwise the row is hidden and roomId is 0.
     */
    final void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.start_living_btn).setOnClickListener(this);

        setupButton(R.id.video_beauty, R.mipmap.startlive_beautiful);
        setupButton(R.id.video_camera, R.mipmap.startlive_camera);
        setupButton(R.id.video_mirror, R.mipmap.startlive__mirror);
        familyLayout = findViewById(R.id.family_layout);
        familyLayout.setOnClickListener(this);
        familyText = (TextView) findViewById(R.id.family);
        roomAgreeIcon = (ImageView) findViewById(R.id.room_agree);
        String roomsketch = MyInfo.get().RoomName;
        if (!TextUtils.isEmpty(roomsketch)) {
            familyLayout.setVisibility(View.VISIBLE);
            roomId = MyInfo.get().RoomId;
            familyText.setText(roomsketch);
            hasFamily = true;
        } else {
            familyLayout.setVisibility(View.GONE);
            roomId = 0;
            hasFamily = false;
        }
    }

    /**
     * Adds a new LivePushFragment to the video_view container under the tag "video" and keeps it
     * in previewFragment for the click handlers.
     */
    final void addPreviewFragment() {
        previewFragment = new LivePushFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.video_view, previewFragment, "video");
        transaction.commit();
    }

    private void removePreviewFragment() {
        if (previewFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(previewFragment);
            // Uses commitAllowingStateLoss because this also runs from onDestroy, possibly after
            // state was saved, where a plain commit can throw IllegalStateException.
            transaction.commitAllowingStateLoss();
            // Clearing the field makes later calls do nothing and stops the click handlers from
            // reaching the removed fragment.
            previewFragment = null;
        }
    }

    private void initPermissions() {
        if (permissionHelper == null) {
            // The helper is created once with request code 12; later calls reuse it, replace the
            // callback and ask again.
            permissionHelper = new PermissionHelper(this, 12);
        }
        permissionHelper.setCallback(new CreatePermissionCallback(this));
        permissionHelper.requestPermissions(PermissionHelper.cameraAudioPermissions);
    }

    private void startLiveWithInfo(AnchorInfo beginLiveInfo) {
        removePreviewFragment();
        // The preview is removed first, then the room is entered with the server's AnchorInfo,
        // true and null.
        new CreateLiveIntentLauncher(this, this)
                .enterRoomWithList(beginLiveInfo, true, null);
    }

    /**
     * Checks run in order, and the first failure ends the attempt with a message. No network shows
     * a dialog; a missing realName1 or phone number, then a missing real ID, show toasts. The null
     * test on realName1 in the second check lets the third read it.
     */
    private void checkAndStartLive() {
        if(!AppUtils.isNetworkAvailable(this)){
            CommonDialogDf dialog = CommonDialogDf
                    .newInstance(getString(R.string.notNetworking));
            dialog.showDialog(getSupportFragmentManager());
            return;
        }
        if(MyInfo.get().realName1 == null||TextUtils.isEmpty(MyInfo.get().realName1.phoneNum)){
            ToastUtils.show(R.string.open_live_no_phone);
            return;
        }

        if(TextUtils.isEmpty(MyInfo.get().realName1.realID)){
            ToastUtils.show(R.string.open_live_no_realname);
            return;
        }
        requestBeginLiving();
    }

    private void requestBeginLiving(){
        // A failed request and a failed parse show the same offline toast as a non-"1" code.
        ApiClient.getJson(ServerUrls.createLiveUrl(roomId)).subscribe(response -> {
            try {
                Logger.info(tag, "开播数据====>" + response);
                Gson gson = new Gson();
                BeginLiving beginLiveInfo = gson.fromJson(response.toString(), BeginLiving.class);
                // Only code "1" starts the live. A parse exception is printed and the user is told
                // the live could not start.
                if (beginLiveInfo.code.equals("1")) {
                    startLiveWithInfo(beginLiveInfo.data);
                } else {
                    ToastUtils.show(R.string.android_live_offline);

                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.show(R.string.android_live_offline);
            }
        }, throwable -> ToastUtils.show(R.string.android_live_offline));
    }


    //permissions for camera

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the helper only if it exists; the super method is not called.
        if(permissionHelper!=null){
            permissionHelper.onRequestResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Puts iconId left of the label as a square matching the text size in pixels, so 42px text
     * gives a 42x42 icon. setCompoundDrawables uses these bounds, so setBounds must come first;
     * the padding is 5px.
     */
    private void setupButton(int resId, int iconId) {
        TextView textView = ((TextView) findViewById(resId));
        textView.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(iconId);
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(5);
    }

    @Override
    public void onClick(View v) {
        // When canClick() is false, the click is dropped before any branch runs.
        if(!canClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.video_beauty:
                if (previewFragment != null) {
                    new BeautyDialogFragment().showDialog(getSupportFragmentManager(),
                            previewFragment);
                }
                break;
            case R.id.video_mirror:
                // Flips the shared mirror flag and passes the new value to the preview.
                RoomConfig.isMirror = !RoomConfig.isMirror;
                if (previewFragment != null) {
                    previewFragment.setPushing(RoomConfig.isMirror);
                }
                break;
            case R.id.video_camera:
                // The camera flag flips even with no preview. The mirror flag is reset only when a
                // preview exists: true for the front camera, false for the back.
                RoomConfig.isCameraFront = !RoomConfig.isCameraFront;
                if (previewFragment != null) {
                    previewFragment.onPushStateChanged(RoomConfig.isCameraFront);
                    if(RoomConfig.isCameraFront){
                        RoomConfig.isMirror = true;
                    }else {
                        RoomConfig.isMirror = false;
                    }
                }
                break;
            case R.id.start_living_btn:
                checkAndStartLive();
                break;
            case R.id.family_layout:
                // The icon and roomId change together, so roomId is 0 exactly when hasFamily
                // becomes false.
                if (hasFamily) {
                    roomAgreeIcon.setImageResource(R.mipmap.startlive_not_agree);
                    roomId = 0;
                } else {
                    roomAgreeIcon.setImageResource(R.mipmap.startlive_agree);
                    roomId = MyInfo.get().RoomId;
                }
                hasFamily = !hasFamily;
                break;
            default:
                break;
        }
    }

}
