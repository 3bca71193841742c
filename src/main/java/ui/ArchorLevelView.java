/*
 * Compound view that inflates a layout into itself and shows two level indicators: a text child
 * with a numeric consumption level and an image child with a level icon. Every constructor ends in
 * the three-argument one, which stores the context and looks up both children, so all setters rely
 * on construction having finished. Each setter fills both children or only one, and makes whatever
 * it fills VISIBLE; setAllVisible shows or hides the pair together.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.AppUtils;

// 主播等级，用户等级等显示
public class ArchorLevelView extends RelativeLayout {
    private Context context;
    // 消费等级显示
    TextView vDtConsumeLevel;
    // 用户等级显示
    ImageView vDtBaseLevel;

    public ArchorLevelView(Context context) {
        // Chains down to the three-argument constructor with null attributes and style 0, so
        // initViews runs exactly once on every path.
        this(context, null);
    }

    public ArchorLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchorLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become direct content of this
        // RelativeLayout and findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.include_archor_level, this, true);
        vDtConsumeLevel = (TextView) findViewById(R.id.v_dt_consume_level);
        vDtBaseLevel = (ImageView) findViewById(R.id.v_dt_base_level);
    }
    /**
     * 显示等级信息
     *
     * @param consume       消费等级
     * @param anchorLevelId 等级图标对应的等级
     */
    public void showLevel(int consume, int anchorLevelId) {
        vDtBaseLevel.setVisibility(View.VISIBLE);
        vDtConsumeLevel.setVisibility(View.VISIBLE);
        // String.valueOf is required because setText(int) would treat the number as a string
        // resource id, e.g. consume 12 would look up resource 12.
        vDtConsumeLevel.setText(String.valueOf(consume));
        vDtBaseLevel.setImageBitmap(AppUtils.getLevelBitmap(context, anchorLevelId));
    }

    public TextView getConsumeLeveView() {
        return vDtConsumeLevel;
    }

    public ImageView getUserLeveView() {
        return vDtBaseLevel;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies the same one to
     * both children.
     */
    public void setAllVisible(int visible) {
        vDtBaseLevel.setVisibility(visible);
        vDtConsumeLevel.setVisibility(visible);
    }

    public void setUserConsumeLevelIcon(int level) {
        vDtConsumeLevel.setVisibility(View.VISIBLE);
        vDtConsumeLevel.setText(String.valueOf(level));
    }

    public void setUserLevelCity(boolean isUserCity) {
        vDtBaseLevel.setVisibility(View.VISIBLE);
        Resources res = context.getResources();
        // true selects the cityman image and false the citywoman image; a new bitmap is decoded
        // from resources on every call.
        Bitmap bmp = isUserCity ? BitmapFactory.decodeResource(res, R.mipmap.dialog_cityowner_cityman) :
                BitmapFactory.decodeResource(res, R.mipmap.dialog_cityowner_citywoman);
        vDtBaseLevel.setImageBitmap(bmp);
    }

    public void setUserLevelIcon(int level) {
        vDtBaseLevel.setVisibility(View.VISIBLE);
        vDtBaseLevel.setImageBitmap(AppUtils.getLevelBitmap(context, level));
    }
}
