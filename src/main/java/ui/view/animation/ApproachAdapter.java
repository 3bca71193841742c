package ui.view.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.AppUtils;
import entity.ApproachInfo;

/**
 * describe 进场动画适配器
 */
public class ApproachAdapter extends BulletAdapter<ApproachInfo> {
    /**
     * The most recently inflated item view. A view can be attached to only one lane at a time, so a
     * fresh one is inflated whenever it is still attached to a lane.
     */
    private View itemView;
    private TextView nameView;
    private ImageView levelView;
    private ImageView avatarView;

    public ApproachAdapter(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        itemView = LayoutInflater.from(context).inflate(R.layout.view_approach_item, null);
        nameView = itemView.findViewById(R.id.high_consumption_user_name);
        levelView = itemView.findViewById(R.id.high_consumption_user_level);
        avatarView = itemView.findViewById(R.id.high_consumption_user_iv);
    }

    @Override
    public Animator createAnimator(View view) {
        // The sequence runs 3000ms. The view slides in from the right edge (width to 0) in 500ms.
        // The avatar moves 3/4 of the width and back in 2 × 1000ms. The view then slides out to
        // -width in 500ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", width, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(avatarView, "translationX", 0, width * 3 / 4);
        animator2.setRepeatCount(1);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationX", 0, -width);

        AnimatorSet animatorSet = new AnimatorSet();
        animator1.setDuration(500);
        animator2.setDuration(1000);
        animator3.setDuration(500);
        animatorSet.playSequentially(animator1, animator2, animator3);
        return animatorSet;
    }

    @Override
    public View createView(ApproachInfo item) {
        // A new view is inflated while the last one is still attached to a lane, because addView
        // throws if the view already has a parent.
        if (itemView.getParent() != null) {
            initViews();
        }
        nameView.setText(item.name);
        levelView.setImageBitmap(AppUtils.getLevelBitmap(context, item.level));
        return itemView;
    }

    /**
     * The exit distance stays the screen width whatever the measured item width. Only the avatar
     * animator (index 1 in playSequentially) is pointed at the avatar of the view just created.
     */
    @Override
    public void applyOffset(Animator animator, float offset) {
        if (animator instanceof AnimatorSet) {
            ((AnimatorSet) animator).getChildAnimations().get(1).setTarget(avatarView);
        }
    }

}
