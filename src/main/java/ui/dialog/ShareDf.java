/*
 * Bottom-sheet style share fragment. Arguments are read into four fields with fallbacks, and a
 * click on a WeChat button builds ShareSDK params and starts sharing with this fragment as the
 * result listener. Each ShareSDK outcome (success, cancel, error) is handed to the main dispatcher
 * in the fragment's lifecycle scope to show a toast. Views are looked up through an id-keyed
 * cache, which is cleared when the view is destroyed.
 */
package ui.dialog;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huankuai.live.R;

import app.common.CommonExtKt;
import app.common.ServerUrls;

import java.util.HashMap;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import store.BaseConfig;

public final class ShareDf extends BaseDialogFragment implements View.OnClickListener, PlatformActionListener {

    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;

    /**
     * Single factory instance; the Factory constructor is private, so this is the only way to
     * reach newInstance.
     */
    public static final Factory Companion = new Factory();

    /**
     * Maps boxed view ids to looked-up views for the current view hierarchy only.
     */
    private HashMap viewCache;

    /**
     * The share URL goes through toHttpsUrl for both the title link and the main link. A null
     * title falls back to a fixed name. A null or empty image URL sends the bundled launch image
     * as bitmap data instead of a URL.
     */
    private final void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(4);
        params.setTitleUrl(CommonExtKt.toHttpsUrl(this.shareUrl));
        params.setText(this.shareContent);
        String title = this.shareTitle;
        if (title == null) {
            title = "星河秀场";
        }

        params.setTitle(title);
        CharSequence imageUrl = this.shareImageUrl;
        if ((imageUrl == null) || imageUrl.length() == 0) {
            params.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.launch));
        } else {
            params.setImageUrl(this.shareImageUrl);
        }

        params.setUrl(CommonExtKt.toHttpsUrl(this.shareUrl));
        // Registering this fragment routes onComplete, onCancel and onError back here.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    /**
     * On a cache miss the view is found under getView and stored. Before the view exists, or after
     * it is destroyed, it returns null without caching. A null result is looked up again next
     * time, because null counts as a miss.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // Bundle.getString with a default also returns the default for an explicitly stored null,
        // so newInstance() with all nulls still gets these fallbacks.
        this.shareTitle = bundle.getString("shareTitle", this.getString(com.huankuai.live.R.string.app_name));
        this.shareContent = bundle.getString("shareContent", BaseConfig.getShareText());
        this.shareUrl = bundle.getString("shareUrl", ServerUrls.shareInfoUrl(90150));
        // No fallback here: a missing image stays null and share uses the launch image.
        this.shareImageUrl = bundle.getString("shareImg");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.df_share;
    }

    /**
     * Wires all four buttons to onClick, although onClick acts only on the two WeChat ids.
     */
    @Override
    protected void initView(View view) {
        TextView textView = (TextView) this.findCachedView(R.id.share_wx);
        textView.setOnClickListener(this);
        textView = (TextView) this.findCachedView(R.id.share_pyq);
        textView.setOnClickListener(this);
        textView = (TextView) this.findCachedView(R.id.share_qq);
        textView.setOnClickListener(this);
        textView = (TextView) this.findCachedView(R.id.share_wb);
        textView.setOnClickListener(this);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Switching to the main dispatcher keeps the toast on the UI thread, and using
        // lifecycleScope cancels it once the fragment's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ShareCancelToast().show();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onClick(View view) {
        String platformName;

        // Only WeChat friends and Moments map to a platform; any other id returns without sharing.
        switch (view.getId()) {
            case R.id.share_pyq:
                platformName = WechatMoments.NAME;
                break;
            case R.id.share_wx:
                platformName = Wechat.NAME;
                break;
            default:
                return;
        }

        this.share(platformName);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ShareSuccessToast().show();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views prevents a recreated view hierarchy from getting stale views from
        // the destroyed one.
        this.clearViewCache();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ShareFailToast().show();
            return Unit.INSTANCE;
        });
    }
    public static final class Factory {
        private Factory() {
        }
        /**
         * Leaves every argument null so onReadArguments applies all its defaults.
         */
        public final ShareDf newInstance() {
            return newInstance(null, null, null, null);
        }
        /**
         * These keys must match the ones read in onReadArguments.
         */
        public final ShareDf newInstance(String shareTitle, String shareContent, String shareUrl, String imgUrl) {

            Bundle bundle = new Bundle();
            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareUrl", shareUrl);
            bundle.putString("shareImg", imgUrl);
            ShareDf dialog = new ShareDf();
            dialog.setArguments(bundle);

            return dialog;
        }
    }
}
