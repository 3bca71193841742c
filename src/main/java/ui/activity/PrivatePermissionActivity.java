/*
 * Permission settings screen listing five permission items. onCreate sets the title and a back
 * listener, then gives each PermissionItem the Android permission names it covers and a title with
 * a policy URL from ServerUrls. Views are found through getCachedView, which remembers each
 * findViewById result by id so repeated lookups of the same item skip the search.
 */
package ui.activity;

import android.os.Bundle;
import android.view.View;

import com.huankuai.live.R;

import java.util.HashMap;

import app.common.ServerUrls;

import ui.base.BaseTitleActivity;
import ui.view.PermissionItem;

public final class PrivatePermissionActivity extends BaseTitleActivity {
    /**
     * Raw map from boxed view id to View, created on first use.
     */
    private HashMap viewCache;

    /**
     * Checks the map first; a missing or null entry triggers findViewById and stores the result,
     * so an id absent from the layout is searched again on every call.
     */
    public View getCachedView(int cachedId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view;
        if ((View) this.viewCache.get(cachedId) == null) {
            view = this.findViewById(cachedId);
            this.viewCache.put(cachedId, view);
        } else {
            view = (View) this.viewCache.get(cachedId);
        }

        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_private_permission);
        this.setTitleText("权限设置");
        this.setBackClickListener(new PrivatePermissionClickListener(this));
        ((PermissionItem) this.getCachedView(R.id.ps_location)).setPermissionList(new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
        // Each item is fetched twice, once to set its permissions and once to set its info, and
        // the second lookup is served from the cache.
        PermissionItem locationItem = (PermissionItem) this.getCachedView(R.id.ps_location);
        String locationPolicy = ServerUrls.locationPolicyUrl();
        locationItem.setInfo("地理位置权限", locationPolicy);
        ((PermissionItem) this.getCachedView(R.id.ps_camera)).setPermissionList(new String[]{"android.permission.CAMERA"});
        PermissionItem cameraItem = (PermissionItem) this.getCachedView(R.id.ps_camera);
        String cameraPolicy = ServerUrls.cameraPolicyUrl();
        cameraItem.setInfo("相机权限", cameraPolicy);
        ((PermissionItem) this.getCachedView(R.id.ps_voice)).setPermissionList(new String[]{"android.permission.RECORD_AUDIO"});
        PermissionItem voiceItem = (PermissionItem) this.getCachedView(R.id.ps_voice);
        String microPolicy = ServerUrls.microPolicyUrl();
        voiceItem.setInfo("麦克风权限", microPolicy);
        ((PermissionItem) this.getCachedView(R.id.ps_storge)).setPermissionList(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        PermissionItem storageItem = (PermissionItem) this.getCachedView(R.id.ps_storge);
        String photoPolicy = ServerUrls.photoPolicyUrl();
        storageItem.setInfo("相册权限", photoPolicy);
        ((PermissionItem) this.getCachedView(R.id.ps_phone)).setPermissionList(new String[]{"android.permission.READ_PHONE_STATE"});
        PermissionItem phoneItem = (PermissionItem) this.getCachedView(R.id.ps_phone);
        String phonePolicy = ServerUrls.phonePolicyUrl();
        phoneItem.setInfo("电话权限", phonePolicy);
    }
}
