/*
 * Profile page body: it inflates view_mine_content, binds the header views, builds a menu list in
 * a RecyclerView and fills the header from the MyInfo singleton. Construction runs in a fixed
 * order (inflate, then bindViews, then setupList) because setupList uses the bound RecyclerView
 * and ends by calling refreshUserInfo, which writes into the bound header views. Header taps land
 * in onClick and are forwarded to a single OnMineListener, while list selection and item clicks go
 * to MineItemSelectListener and MineItemClickListener built around this view. refreshUserInfo is
 * public so the header can be redrawn after MyInfo changes.
 */
package ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import entity.MineFraAdapterBean;

import java.util.ArrayList;
import java.util.List;

import store.MyInfo;

import ui.adapter.MineFraAdapter;
import ui.util.ImageLoader;

/**
 * 我的页面二级容器
 */

public class MineBodyView extends RelativeLayout implements View.OnClickListener {
    private SimpleDraweeView headImageView;
    private ImageView sexIcon;
    private TextView signView;
    private TextView attentionView;    //关注
    private TextView fansView;         //粉丝
    private TextView idView;         //ID
    private RecyclerView recyclerView;  //列表
    private MarqueeTextView nameView;   //昵称
    private SimpleDraweeView headBgView;  //背景图

    /**
     * Inclusive base-level window for the anchor console entry: only users at levels 21 to 26 see
     * it.
     */
    private final int maxLevel = 26;
    private final int minLevel = 21;

    /**
     * 操作监听
     */
    public interface OnMineListener {

        // 列表项点击
        void onMineItemClick(String name, int position);

        // 账户
        void onNameClick();

        // 关注
        void onAttentionClick();

        // 粉丝
        void onFansClick();

        // 消息
        void onMessageClick();

        // 二维码
        void onQrCodeClick();

        // 复制id
        void onCopyClick();

        // 设置
        void onSettingClick();
    }

    /**
     * Null until setOnMineListener is called; header taps made before then are dropped.
     */
    OnMineListener listener;

    public MineBodyView(Context context) {
        this(context, null);
    }

    public MineBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = View.inflate(context, R.layout.view_mine_content, this);
        bindViews(rootView);
        setupList(context);
    }

    @SuppressLint("SetTextI18n")
    private void setupList(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MineFraAdapter mineFraAdapter = new MineFraAdapter();
        recyclerView.setAdapter(mineFraAdapter);
        mineFraAdapter.setOnItemSelectListener(new MineItemSelectListener(this));

        //item
        List<MineFraAdapterBean> data = new ArrayList<>();
        // Entries with icon 0 and no name are placed between the three named groups; how they are
        // drawn is up to MineFraAdapter.
        data.add(new MineFraAdapterBean(0, null));
        // At base level 23 the console entry is added and every later entry moves down one
        // position. At 20 or 27 it is left out, so list positions depend on the user's level.
        if (MyInfo.get().getBaseLevel() <= maxLevel && MyInfo.get().getBaseLevel() >= minLevel) {
            data.add(new MineFraAdapterBean(R.mipmap.mine_fra_anchor_console, "主播后台"));
        }
        data.add(new MineFraAdapterBean(R.mipmap.mine_fra_anchor_rank, "我的排行"));
        data.add(new MineFraAdapterBean(R.mipmap.mine_level, "我的等级"));

        data.add(new MineFraAdapterBean(0, null));

        data.add(new MineFraAdapterBean(R.mipmap.mine_balance, "账户余额"));
        data.add(new MineFraAdapterBean(R.mipmap.mine_income, "我的收入"));
        data.add(new MineFraAdapterBean(R.mipmap.mine_safe_box, "我的保险箱"));

        data.add(new MineFraAdapterBean(0, null));

        data.add(new MineFraAdapterBean(R.mipmap.mine_call_us, "联系我们"));
        data.add(new MineFraAdapterBean(R.mipmap.mine_about, "关于"));
        // replaceData installs the whole list at once; the item click listener is attached after
        // it.
        mineFraAdapter.replaceData(data);
        //item 点击
        mineFraAdapter.setOnItemClickListener(new MineItemClickListener(this));
        //刷新
        refreshUserInfo();
    }

    /**
     * 初始化控件
     */
    private void bindViews(View rootView) {
        //背景图
        headBgView = rootView.findViewById(R.id.iv_head_bg_mine_fra);

        //二维码 消息 设置
        ImageView qrCodeView = rootView.findViewById(R.id.iv_mine_fra_zxing);
        ImageView settingView = rootView.findViewById(R.id.iv_mine_fra_setting);
        ImageView messageView = rootView.findViewById(R.id.iv_mine_fra_message);
        //用户头像
        headImageView = rootView.findViewById(R.id.sdv_head_mine_fra);
        //复制
        View copyView = rootView.findViewById(R.id.sdv_head_mine_fra_copy);
        //名字
        nameView = rootView.findViewById(R.id.tv_name_mine_fra);
        //id
        idView = rootView.findViewById(R.id.tv_id_mine_fra);
        //性别
        sexIcon = rootView.findViewById(R.id.tv_sex_mine_fra);
        //签名
        signView = rootView.findViewById(R.id.tv_sign_mine_fra);
        //关注
        attentionView = rootView.findViewById(R.id.tv_attention_mine_fra);
        fansView = rootView.findViewById(R.id.tv_fans_mine_fra);
        //recyclerView
        recyclerView = rootView.findViewById(R.id.rv_item_mine_fra);
        //关注
        LinearLayout attentionlayout = rootView.findViewById(R.id.ll_attention_mine_fra);
        //粉丝
        LinearLayout fanslayout = rootView.findViewById(R.id.ll_fans_mine_fra);

        //事件
        qrCodeView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        sexIcon.setOnClickListener(this);
        signView.setOnClickListener(this);
        attentionlayout.setOnClickListener(this);
        // Only these nine views route taps into onClick; the avatar and the ID text get no
        // listener here.
        fanslayout.setOnClickListener(this);
    }

    /**
     * 刷新信息
     */
    @SuppressLint("SetTextI18n")
    public void refreshUserInfo() {
        //背景图
        ImageLoader.loadHeadBackground(headBgView, MyInfo.get().getHeadImg());
        //用户头像
        ImageLoader.loadAvatar(headImageView, MyInfo.get().getHeadImg());
        //用户名字
        if (MyInfo.get().getNickName() != null && MyInfo.get().getNickName().length() > 0)
            nameView.setText(MyInfo.get().getNickName());
        //性别的设置
        sexIcon.setBackgroundResource((MyInfo.get().getUserSex() == 1) ? R.mipmap.profile_male : R.mipmap.profile_female);
        //签名
        if (MyInfo.get().getUserTrueName() != null && MyInfo.get().getUserTrueName().length() != 0)
            signView.setText(MyInfo.get().getUserTrueName());
        //关注
        attentionView.setText(MyInfo.get().getFollow() == null || MyInfo.get().getFollow().length() == 0 ? "0" : MyInfo.get().getFollow());
        //粉丝
        fansView.setText(String.valueOf(MyInfo.get().getFans()));
        //id
        if (MyInfo.get().getUserid() != 0) {
            // The ID is written only when the user id is non-zero, just as name and signature
            // above are written only when non-empty, so those fields keep their earlier text
            // otherwise. The sex icon falls to female for any value other than 1, and an empty
            // follow count shows 0.
            idView.setText("ID:" + MyInfo.get().getUserid());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every header tap is ignored.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.iv_mine_fra_zxing:
                listener.onQrCodeClick();
                break;
            case R.id.iv_mine_fra_message:
                listener.onMessageClick();
                break;
            case R.id.iv_mine_fra_setting:
                listener.onSettingClick();
                break;
            case R.id.sdv_head_mine_fra_copy:
                listener.onCopyClick();
                break;
            // Signature, name and sex icon all lead to the same account action.
            case R.id.tv_sign_mine_fra:
            case R.id.tv_name_mine_fra:
            case R.id.tv_sex_mine_fra:
                listener.onNameClick();
                break;
            case R.id.ll_attention_mine_fra:
                listener.onAttentionClick();
                break;
            case R.id.ll_fans_mine_fra:
                listener.onFansClick();
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }

    /**
     * 设置监听
     *
     * @param listener OnMineListener
     */
    public void setOnMineListener(OnMineListener listener) {
        // Holds one listener; a new call replaces the old one, and null turns header taps off.
        this.listener = listener;
    }
}
