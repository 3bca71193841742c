/*
 * Base list-choice dialog: initViews builds one clickable TextView per configured item below the
 * title, and a click reports either cancel or the chosen index to the subclass before dismissing.
 * The config is read once, during onCreate.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

public abstract class BaseItemsDialog extends AlertDialog implements View.OnClickListener {
    ItemsConfig config;
    TextView titleView, cancelView;
    Context context;
    LinearLayout itemContainer;
    public TextView[] itemViews;

    public BaseItemsDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;

    }

    /**
     * 设置配置参数
     *
     * @return config
     */
    public abstract ItemsConfig createConfig();


    public abstract void onItemSelected(int position);

    public void onCancelClicked() {
    }

    void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.cancelView = (TextView) findViewById(R.id.tv_cancle);
        this.cancelView.setOnClickListener(this);
        this.config = createConfig();
        if (this.config != null) {
            if (!TextUtils.isEmpty(config.title))
                this.titleView.setText(config.title);
            String[] sources = this.config.items;
            // With a null or empty items array no rows are built and itemViews stays null.
            if (sources != null && sources.length > 0) {
                int count = sources.length;
                this.itemContainer = (LinearLayout) findViewById(R.id.ly_content);
                this.itemViews = new TextView[count];
                for (int i = 0; i < count; i += 1) {
                    TextView tv = new TextView(this.context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Ten dip converted to pixels for the current screen density.
                    lp.topMargin = util.DimenUnit.dip.toPx(10.0F);
                    tv.setTextColor(0xfff25454);
                    tv.setTextSize(14f);
                    tv.setText(this.config.items[i]);
                    this.itemContainer.addView(tv, lp);
                    // The tag holds the row index, e.g. the third item gets tag 2, which onClick
                    // unboxes for onItemSelected.
                    tv.setTag(i);
                    tv.setOnClickListener(this);
                    this.itemViews[i] = tv;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.cancelView) {
            onCancelClicked();
        } else {
            // Only item rows and the cancel view get this listener, so any other view is a row; it
            // turns green just before the dialog closes.
            TextView tv = (TextView) v;
            tv.setTextColor(0xff02c874);
            onItemSelected((int) tv.getTag());
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_items);
        initViews();
    }

    public class ItemsConfig {
        public String title;
        public String[] items;
    }
}
