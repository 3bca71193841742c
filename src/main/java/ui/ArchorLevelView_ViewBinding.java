/*
 * Binds ArchorLevelView's two child fields by finding each view by id in a source view and
 * checking its type, and clears both fields again on unbind.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huankuai.live.R;

public class ArchorLevelView_ViewBinding implements Unbinder {
    private ArchorLevelView target;

    public ArchorLevelView_ViewBinding(ArchorLevelView target, View source) {
        this.target = target;

        target.vDtConsumeLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_consume_level, "field 'vDtConsumeLevel'", TextView.class);
        target.vDtBaseLevel = Utils.findRequiredViewAsType(source, R.id.v_dt_base_level, "field 'vDtBaseLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArchorLevelView target = this.target;
        // Because target is nulled just below, a second unbind call fails here rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vDtConsumeLevel = null;
        target.vDtBaseLevel = null;
    }
}
