/*
 * Bottom bar of a rank list showing the signed-in user's own rank, a hidden text or a tip, with an
 * icon that asks the server to toggle whether that rank is hidden. setRankInfo decides visibility
 * and text and records the toggle parameter. A click on the icon sends that parameter, and success
 * is reported to the ToggleListener or, without one, as a toast asking for a refresh. A close icon
 * hides the bar and stores a flag that initView checks, hiding new instances while it is set.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huankuai.live.R;

import app.common.Logger;

import app.common.ServerUrls;

import app.http.ApiRequest;

import entity.RankHideInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import store.UserPreUtils;

import ui.util.ScreenUtil;

import ui.util.ToastUtils;

import ui.util.ViewUtils;

public class RankBottomView extends RelativeLayout {

    private ImageView toggleIcon;
    private TextView rankText;
    private ImageView closeTipIcon;
    private Context context;

    /**
     * 切换请求的参数:当前已隐藏为0,显示中为1
     */
    private int rankState;
    
    /**
     * Subscription for the last toggle request, disposed when the view is detached so its callback
     * is dropped.
     */
    private Disposable rankRequest;
    private ToggleListener toggleListener;

    public interface ToggleListener {
        void onToggled();
    }

    public void setListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public RankBottomView(Context context) {
        this(context, null);
    }

    public RankBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets a red background and full-width, 40dp-high layout params after inflation.
     */
    public RankBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setBackgroundResource(R.color.color_ccff4747);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40f)));
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_rank_bottom, this, true);
        toggleIcon = inflate.findViewById(R.id.iv_room_toggle);
        rankText = inflate.findViewById(R.id.tv_own_rank);
        closeTipIcon = inflate.findViewById(R.id.iv_colse_tip);
        // The stored hide flag keeps the bar gone from creation; setRankInfo can still make it
        // visible again.
        if (UserPreUtils.getRankBottomHide()) {
            //隐藏
            setVisibility(GONE);
            Logger.log("当天点击过叉叉或者时间五分钟");
        }
        bindClicks();
    }

    private void bindClicks(){
        toggleIcon.setOnClickListener(v -> {
            // Rapid repeated taps are rejected with a toast instead of sending another request.
            if (ViewUtils.isFastClick()) {
                Toast.makeText(context, "您切换频率过快,请稍后再操作", Toast.LENGTH_SHORT).show();
                return;
            }
            toggleRank();
        });
        closeTipIcon.setOnClickListener(v -> {
            ToastUtils.show(context.getString(R.string.rank_no_hint));
            setVisibility(GONE);
            // Besides hiding now, stores the flag that initView checks for new instances.
            UserPreUtils.setRankBottomHide();
        });
    }

    /**
     * @desc 请求切换是否显示自己的排名
     **/
    private void toggleRank() {
        // Sends rankState as set by the last setRankInfo (0 if none yet); it is never changed
        // here, so the shown state only updates when setRankInfo is called again.
        rankRequest = ApiRequest.get(ServerUrls.hiddenTopListUrl(rankState)).asJsonObject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 1 counts as success; other codes are ignored silently, while a
                    // request or parse error shows the failure toast.
                    int code = result.optInt("code");
                    if (code == 1) {
                        if (toggleListener != null) {
                            toggleListener.onToggled();
                        } else {
                            ToastUtils.show("切换成功,请刷新列表");
                        }
                    }
                }, e -> ToastUtils.show("切换失败"));
    }

    /**
     * @desc 隐藏了
     **/
    private void showHidden() {
        rankText.setText(R.string.rank_hide);
        toggleIcon.setImageResource(R.mipmap.ic_rank_off);
    }

    /**
     * @desc 显示排名
     **/
    private void showRank(int rank) {
        rankText.setText(context.getString(R.string.rank_me_num,rank));
        toggleIcon.setImageResource(R.mipmap.ic_rank_on);
    }

    /**
     * @desc 设置排名
     **/
    public void setRankInfo(RankHideInfo rankHideInfo) {
        // Null or isShow false hides the bar; otherwise isHide 1 shows the hidden text and sets
        // parameter 0, and any other value sets 1 and shows the rank.
        if (rankHideInfo == null) {
            setVisibility(GONE);
        } else {
            if (rankHideInfo.isShow) {
                setVisibility(VISIBLE);
                if (rankHideInfo.isHide == 1) {
                    rankState=0;
                    showHidden();
                } else {
                    rankState=1;
                    // Rank 0 shows the hideTip string resource instead, with no icon; e.g. rank 5
                    // shows the rank_me_num text formatted with 5.
                    if(rankHideInfo.rank==0){
                        showTip(context.getString(rankHideInfo.hideTip));
                    }else {
                        showRank(rankHideInfo.rank);
                    }
                }
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void showTip(String msg) {
        rankText.setText(msg);
        // Removes the toggle icon image; its click listener stays set.
        toggleIcon.setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null until the first toggle click, hence the check.
        if(rankRequest != null){
            rankRequest.dispose();
        }
    }
}
