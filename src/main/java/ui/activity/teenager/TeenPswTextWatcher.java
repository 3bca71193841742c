/*
 * Keeps the next button of TeenPswActivity in step with the password input. When the
 * SeparatedEditText reports that it is filled, the keyboard is hidden and the button enabled; when
 * it reports that it is cleared, the button is disabled.
 */
package ui.activity.teenager;

import android.widget.Button;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import ui.util.ViewUtils;
import ui.view.SeparatedEditText;

public final class TeenPswTextWatcher implements SeparatedEditText.TextChangedListener {
    final TeenPswActivity activity;

    @Override
    public void onTextFilled(CharSequence text) {
        ViewUtils.hideKeyboard((SeparatedEditText)this.activity.findCachedView(R.id.etPwd));
        Button nextButton = (Button)this.activity.findCachedView(R.id.btn_next);
        Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
        nextButton.setEnabled(true);
    }

    @Override
    public void onTextCleared(CharSequence text) {
        Button nextButton = (Button)this.activity.findCachedView(R.id.btn_next);
        Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
        nextButton.setEnabled(false);
    }

    TeenPswTextWatcher(TeenPswActivity activity) {
        this.activity = activity;
    }
}
