/*
 * Renders one message, given as a JSON array string, as a chain of TextViews and rounded Fresco
 * images inside a ConstraintLayout. setMessages clears the layout and sends each object to addText
 * (type 1) or addImage (any other type). Both build a view with a generated id and pass it to
 * addContentView, which places it beside or below the previously added child. Text with a link URL
 * is routed through onLinkClick, and image clicks and text long presses go to the
 * ObjectViewCallback.
 */
package ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import entity.MessageInfo.MessageContentBean;

import app.common.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.MyInfo;
import store.UserPreUtils;

import ui.activity.ReChargeDetailActivity;
import ui.activity.RealNameActivity;
import ui.activity.WebActivity;
import ui.callback.ObjectViewCallback;
import ui.global.AppConfig;
import ui.util.ImageLoader;
import ui.util.ScreenUtil;

public class MessageCenterContentCustomView extends ConstraintLayout {
    /**
     * Set through setRecyclerViewItemLongClickListener. It receives image clicks and text long
     * presses, and may be null.
     */
    ObjectViewCallback contentListener;

    public MessageCenterContentCustomView(Context context) {
        super(context);
    }

    public MessageCenterContentCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCenterContentCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounds rather than truncates, so 14 dp at density 2.625 gives 37 px (36.75 rounded).
     */
    private int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }

    private void addContentView(View view, MessageContentBean bean) {
        // Width 0 lets the constraints decide the width, and -2 is WRAP_CONTENT for the height.
        LayoutParams layoutParams = new LayoutParams(0, -2);
        int childCount = getChildCount();

        // The first child is pinned to this layout's left, top and right edges. Each later child
        // is placed relative to the last child added.
        if (childCount == 0) {
            layoutParams.leftToLeft = getId();
            layoutParams.topToTop = getId();
            layoutParams.rightToRight = getId();
            layoutParams.leftMargin = dpToPx(14);
        } else {
            View childAt = getChildAt(childCount - 1);
            // A new-line item goes under the previous child and lines up with its left edge.
            // Otherwise it sits to the previous child's right, top-aligned, 14 dp apart.
            if (bean.isNewLine()) {
                layoutParams.topToBottom = childAt.getId();
                layoutParams.leftToLeft = childAt.getId();
            } else {
                layoutParams.leftToRight = childAt.getId();
                layoutParams.topToTop = childAt.getId();
                layoutParams.leftMargin = dpToPx(14);
            }
        }
        if (bean.getType() == 2) {

            // Before this layout is measured, getMeasuredWidth is 0, so any non-zero image width
            // takes the scaling branch.
            if (bean.getWidth() > getMeasuredWidth()) {
                // On a 1080 px screen with no padding at density 3, 120 dp is 360 px, so
                // imageWidth is 720. A 1440x900 image then scales by 0.5 to 720x450.
                int imageWidth = screenWidth - getPaddingStart() - getPaddingEnd() - dpToPx(120);
                float scale = imageWidth / (float) bean.getWidth();
                /**
                 * 宽度占满,高度自适应
                 */
                layoutParams.width = imageWidth;
                layoutParams.height = (int) (bean.getHeight() * scale);
            } else {
                layoutParams.width = bean.getWidth();
                layoutParams.height = bean.getHeight();
            }

            // A missing dimension makes the image a square as wide as the screen, overriding
            // either branch above.
            if (bean.getWidth() == 0 || bean.getHeight() == 0) {
                layoutParams.width = layoutParams.height = screenWidth;
            }
        }
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    public void addImage(MessageContentBean bean) {
        if (TextUtils.isEmpty(bean.getContent())) return;
        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(9f);
        hierarchyBuilder.setRoundingParams(roundingParams);
        hierarchyBuilder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setHierarchy(hierarchy);
        imageView.setMaxWidth(getMeasuredWidth());
        imageView.setId(ImageView.generateViewId());
        ImageLoader.loadImage(imageView, bean.getContent());
        if (!TextUtils.isEmpty(bean.getContent())) {
            imageView.setOnClickListener(v -> {
                if (contentListener != null) {
                    contentListener.onClick(bean, imageView);
                }
            });
        }
        addContentView(imageView, bean);
    }

    /**
     * Refreshed at the start of every setMessages call and read by addContentView when sizing
     * images.
     */
    private int screenWidth = 0;

    public void setMessages(String messages) {
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        // Children are removed before parsing, so a string that is not a JSON array leaves the
        // view empty.
        removeAllViews();
        try {
            JSONArray jsonArray = new JSONArray(messages);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not JSON objects are skipped.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    MessageContentBean bean = new MessageContentBean(jsonObject);
                    if (bean.getType() == 1) {
                        addText(bean);
                    } else {
                        addImage(bean);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addText(MessageContentBean bean) {
        TextView textView = new TextView(getContext());
        textView.setId(TextView.generateViewId());
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bean
        // color must be in a form it accepts, such as #RRGGBB.
        String color = "#333333";
        if (!TextUtils.isEmpty(bean.getColor())) {
            color = bean.getColor();
        }
        textView.setTextColor(Color.parseColor(color));
        if (!TextUtils.isEmpty(bean.getContent())) {
            textView.setText(bean.getContent());
        }
        if (!TextUtils.isEmpty(bean.getContent()) && bean.getContent().equals("http://")) {
            textView.setTextColor(Color.parseColor("#00ccff"));
        }
        if (!TextUtils.isEmpty(bean.getLinkUrl())) {
            textView.setOnClickListener(v -> {
                onLinkClick(bean);
            });
        }
        // Returning false leaves the long press unconsumed.
        textView.setOnLongClickListener(v -> {
            if (contentListener != null) {
                contentListener.onLongClick(bean, textView);
            }
            return false;
        });
        addContentView(textView, bean);
    }

    public void onLinkClick(MessageContentBean bean) {
        String linkUrl = bean.getLinkUrl();
        // The IM token and channel are added as query parameters, joined with & if the URL already
        // has a query and with ? otherwise. For example, page?a=1 becomes
        // page?a=1&token=…&channel=….
        if (linkUrl.contains("?")) {
            linkUrl += ("&token=" + UserPreUtils.getIMToken() + "&channel=" + AppConfig.channelId);
        } else {
            linkUrl += ("?token=" + UserPreUtils.getIMToken() + "&channel=" + AppConfig.channelId);
        }
        Intent intent = null;
        // Only this web branch uses the extended URL. The keyword checks below compare the bean's
        // original link text.
        if (linkUrl.contains("http") || bean.getLinkUrl().equals("Update")) {
            WebActivity.start(getContext(), linkUrl);
            return;
        }
        //充值
        if (bean.getLinkUrl().equals("Recharge")) {
            intent = new Intent(getContext(), ReChargeDetailActivity.class);
        } else if (bean.getLinkUrl().equals("BindID")) {
            if (!TextUtils.isEmpty(MyInfo.get().getRealName1().getRealID())) {
                Toast.makeText(getContext(), "已认证", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(MyInfo.get().getRealName1().getPhoneNum())) {
                intent = new Intent(getContext(), RealNameActivity.class);
            } else {
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("webType", "phone");
                intent.putExtra("webUrl", ServerUrls.userPhoneUrl());
                intent.putExtra("webTitle", "手机绑定");
            }
        } else if (bean.getLinkUrl().equals("BindPhone")) {
            if (!TextUtils.isEmpty(MyInfo.get().getRealName1().getPhoneNum())) {
                Toast.makeText(getContext(), "手机号已绑定", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("webType", "phone");
            intent.putExtra("webUrl", ServerUrls.userPhoneUrl());
            intent.putExtra("webTitle", "手机绑定");
        }


        // Link text that matches none of the keywords leaves intent null, so nothing starts.
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    public void setRecyclerViewItemLongClickListener(ObjectViewCallback listener) {
        contentListener = listener;
    }
}
