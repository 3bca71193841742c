/*
 * Full-screen report dialog listing fixed reasons, each row with a selected or unselected icon.
 * onCreate fills the reason list, inflates the layout, wires the list and submit button, then
 * builds the title bar, whose left button gets a DismissClickListener. Tapping a row stores its
 * position in selectedIndex and redraws the list; submit needs a selection, sends the report
 * through ApiClient with a ReportCallback and closes the dialog, so the OnReportListener hears the
 * outcome after dismissal.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

import store.UserPreUtils;

import ui.view.TitleBarHolder;

public class ReportDialog extends Dialog implements View.OnClickListener {
    OnReportListener listener;
    private TitleBarHolder titleBar = null;
    private View contentView = null;
    private ListView listView = null;
    private Button submitButton = null;
    private List<String> reasons = new ArrayList<>();
    /**
     * -1 means no reason picked; otherwise it indexes reasons and is set by
     * ReportItemClickListener.
     */
    int selectedIndex = -1;
    private Context context;
    private int reportType;

    public ReportDialog(Context context, int reportType) {
        super(context, R.style.Dialog_Tip);
        this.context = context;
        this.reportType = reportType;
    }

    private void setupContent() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dlg_report, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions match the parent, so the dialog covers the whole window area.
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.animatedialog);
        this.listView = (ListView) contentView.findViewById(R.id.report_lv);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.report_color)));
        this.listView.setDividerHeight(AppUtils.dpToPx(context, 1.0F));
        // The same adapter goes to the list and the click listener, so a tap refreshes the rows it
        // changed.
        ReasonAdapter adapter = new ReasonAdapter(context);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ReportItemClickListener(this, adapter));
        this.submitButton = (Button) contentView.findViewById(R.id.report_btn);
        this.submitButton.setOnClickListener(this);
    }

    // 发送数据
    private void submitReport(int reportType, long targetId, String reason) {
        // ServerUrls builds the request URL from type, id and reason; the callback keeps this
        // dialog to reach its listener.
        String urls = ServerUrls.userReportUrl(reportType, targetId, reason);
        ApiClient.requestWithListener(urls, new ReportCallback(this));
    }

    /**
     * Appends to the list; onCreate, which a Dialog runs once per instance, is its only caller.
     */
    private void loadReasons() {
        reasons.add("色情暴力");
        reasons.add("政治敏感");
        reasons.add("侵犯版权");
        reasons.add("广告营销");
        reasons.add("冒充官方");
        reasons.add("涉及邪教、非法气功、侮辱诽谤内容");
        reasons.add("其他");
    }

    private void setupTitleBar() {
        this.titleBar = new TitleBarHolder((FrameLayout) contentView.findViewById(R.id.title_layout), "举报", true);
        this.titleBar.getLeftButton().setOnClickListener(new DismissClickListener(this));
    }

    public void setOnReportListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.report_btn) {
            // With no selection only a toast appears and the dialog stays open.
            if (selectedIndex == -1) {
                Toast.makeText(context, "请选择举报原因", Toast.LENGTH_SHORT).show();
                return;
            }
            // The id passed as target is UserPreUtils.getMyId(); dismissal follows at once,
            // without waiting for the response.
            submitReport(reportType, UserPreUtils.getMyId(), reasons.get(selectedIndex));
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter built in setupContent reads reasons, and setupTitleBar looks
        // up views in the content view setupContent inflates.
        loadReasons();
        setupContent();
        setupTitleBar();
    }


    /**
     * Being an inner class, it reads the dialog's reasons and selectedIndex directly, so list
     * content and selection always come from the dialog.
     */
    class ReasonAdapter extends BaseAdapter {
        private Context context;
        private Bitmap selectedIcon = null;
        private Bitmap unselectedIcon = null;

        public ReasonAdapter(Context context) {
            this.context = context;
            // Both icons are decoded once per adapter and shared by every row.
            selectedIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.report_on);
            unselectedIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.report_off);
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int i) {
            return reasons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ReasonViewHolder holder;
            // Rows are recycled: a new row keeps its holder in the view tag, so reuse skips
            // findViewById.
            if (view == null) {
                view = View.inflate(this.context, R.layout.report_lv_item, null);
                holder = new ReasonViewHolder();
                holder.message = (TextView) view
                        .findViewById(R.id.report_item_msg);
                holder.checkIcon = (ImageView) view
                        .findViewById(R.id.report_item_select);

                view.setTag(holder);
            } else {
                holder = (ReasonViewHolder) view.getTag();
            }

            holder.message.setText(reasons.get(i));
            // The icon is re-derived on every bind, e.g. with selectedIndex 2 only row 2 shows
            // report_on, so a recycled row never keeps a stale icon.
            holder.checkIcon.setImageBitmap(i == selectedIndex ? selectedIcon : unselectedIcon);
            return view;
        }
    }

    private class ReasonViewHolder {
        private TextView message;
        private ImageView checkIcon;
    }

    public interface OnReportListener {
        void onResult(JSONObject result);
    }
}
