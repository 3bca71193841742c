/*
 * Settings row for a group of permissions. It shows a title, a subtitle that may end in a tappable
 * detail link, and a status label reading 已开启 when every listed permission is held or 去设置
 * otherwise. XML attributes fill the title, subtitle and link in the constructor, and callers then
 * supply the permission names through setPermissionList or setPermissions. The subtitle builder
 * and the PermissionHelper are created lazily on first use, and child views are looked up once and
 * kept in a map. The status is recomputed when setPermissionList is called and each time the
 * window becomes visible.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.huankuai.live.R;

import app.util.PermissionHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 管理隐私权限
 *
 * @property permissions 权限列表
 * @property permissionUtils 权限工具
 * @property subTitle 详情标题
 */
public final class PermissionItem extends ConstraintLayout {
    /**
     * Lazily builds the PermissionHelper through ActivityPopupProvider on the first status check.
     */
    private final Lazy permissionUtils;
    private String[] permissions;
    /**
     * Lazily created builder that accumulates the subtitle and any link labels shown in
     * permission_info.
     */
    private final Lazy subTitle;
    /**
     * Maps view ids to found views; created on the first findCachedView call.
     */
    private HashMap viewCache;

    public PermissionItem(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs become null and defStyleAttr becomes 0.
        this(context, null, 0, 6, (DefaultConstructorMarker) null);
    }

    public PermissionItem(Context context, AttributeSet attrs) {
        // Mask 4 sets only bit 4, so attrs are kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public PermissionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Empty until a caller sets the permission names.
        this.permissions = new String[0];
        this.subTitle = LazyKt.lazy(SpannableBuilderSupplier.INSTANCE);
        this.permissionUtils = LazyKt.lazy(new ActivityPopupProvider(context));
        LayoutInflater.from(context).inflate(R.layout.view_permission_item, this);
        setBackgroundResource(R.color.white);
        TextView textView = (TextView) findCachedView(R.id.permission_info);
        // A transparent highlight keeps a tapped link from being tinted.
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        TextView textView2 = (TextView) findCachedView(R.id.permission_isOn);
        // Taps on the status label go to PermissionSettingClickListener.
        textView2.setOnClickListener(new PermissionSettingClickListener(context));

        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PermissionItem, 0, 0);
            String url = attributes.getString(R.styleable.PermissionItem_permissionUrl);
            TextView textView3 = (TextView) findCachedView(R.id.permission_title);

            textView3.setText(attributes.getString(R.styleable.PermissionItem_permissionTitle));
            getSubTitle().append(attributes.getString(R.styleable.PermissionItem_permissionSubTitle));
            // A link is appended only when the permissionUrl attribute is present, and its title
            // is passed as an empty string.
            if (url != null) {
                appendDetailLink("", url);
            }
            TextView textView4 = (TextView) findCachedView(R.id.permission_info);
            textView4.setText(getSubTitle());
            // Recycling returns the TypedArray once all attributes have been read.
            attributes.recycle();
        }
    }

    public PermissionItem(Context context, AttributeSet attributeSet, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in i swaps the matching argument for its default: i = 2 drops attrs, i = 4
        // zeroes defStyleAttr, and i = 6 does both.
        this(context, (i & 2) != 0 ? (AttributeSet) null : attributeSet, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * 添加详情链接标签
     */
    private final void appendDetailLink(String str, String str2) {
        TextView textView;
        // The length is taken before appending so the span covers only the new label. A
        // 10-character subtitle plus the 7-character label gives a span from 10 to 17.
        int length = getSubTitle().length();
        getSubTitle().append("  去详细了解");
        // With inclusive-exclusive, text inserted at the label's start joins the span and text
        // added after its end does not.
        getSubTitle().setSpan(new WebLinkSpan(this, str2, str), length, getSubTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView = (TextView) findCachedView(R.id.permission_info);
        // LinkMovementMethod lets the clickable span receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (TextView) findCachedView(R.id.permission_info);
        textView.setText(getSubTitle());
    }

    /**
     * 刷新是否开启提示
     */
    private final void refreshStatus() {
        TextView textView;
        String str;
        // The helper receives a copy of the permission array rather than the field itself.
        if (getPermissionUtils().hasAllPermissions(Arrays.copyOf(this.permissions, this.permissions.length))) {
            textView = (TextView) findCachedView(R.id.permission_isOn);
            str = "已开启";
        } else {
            textView = (TextView) findCachedView(R.id.permission_isOn);
            str = "去设置";
        }
        textView.setText(str);
    }

    private final PermissionHelper getPermissionUtils() {
        return (PermissionHelper) this.permissionUtils.getValue();
    }

    /**
     * Each call appends another link label, so repeated calls leave several links in the subtitle.
     */
    public final void setInfo(String infoTitle, String url) {
        appendDetailLink(infoTitle, url);
    }

    /**
     * Stores the names and updates the status label at once.
     */
    public final void setPermissionList(String... permissionList) {
        this.permissions = permissionList;
        refreshStatus();
    }

    /**
     * A missing id stores null, so the next call looks it up again.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    public final String[] getPermissions() {
        return this.permissions;
    }

    public final SpannableStringBuilder getSubTitle() {
        return (SpannableStringBuilder) this.subTitle.getValue();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rechecks permissions whenever the window turns visible, so grants made while it was
        // hidden show up on return.
        if (visibility == VISIBLE) {
            refreshStatus();
        }
    }

    /**
     * Unlike setPermissionList, this does not refresh the status; the label changes at the next
     * visibility refresh.
     */
    public final void setPermissions(String[] strArr) {
        this.permissions = strArr;
    }
}
