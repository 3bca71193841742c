/*
 * Bottom-anchored chat input dialog. onCreate inflates the layout, stretches the window to display
 * width, then runs initViews (which ends in initMode) and bindListeners. That order matters
 * because initMode and setMode use editText, indicatorView and titleAdapter. Tab selection drives
 * setMode, which sets the hint and focuses input. Speech results gather in resultMap and are sent
 * through SendCallback by SpeechListener. dismiss clears the container, recognizer state, tab
 * selection and the Y bounds.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.common.EmptyUtil;

import app.ResultParser;
import app.util.PermissionHelper;

import com.huankuai.live.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import entity.RedPacketInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import store.RoomConfig;

import ui.adapter.ChatTypeAdapter;
import ui.util.ViewUtils;
import ui.view.RecordVoiceView;
import ui.view.SoftKeyboardListenEditText;
import ui.view.TitleContainer;

public class LiveSendDialog extends Dialog {

    Context context;

    private TitleContainer indicatorView;
    private FrameLayout flContainer;
    SoftKeyboardListenEditText editText;
    private LinearLayout containerEdit;
    private AppCompatButton sendButton;

    RecordVoiceView recordView;
    TextView recordStateText;
    private ChatTypeAdapter titleAdapter;

    private boolean isHorn;
    SendCallback callback;
    private SpeechRecognizer recognizer = null;
    /**
     * LinkedHashMap keeps segments in arrival order, and a repeated sn replaces its earlier
     * segment in place instead of appending.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    String resultText = "";
    private RecognizerListener recognizerListener = new SpeechListener(this);
    private PermissionHelper permissionHelper;

    private RedPacketInfo redPacketInfo;

    /**
     * Both bounds are zeroed on every dismiss.
     */
    int maxY;
    int minY;
    /**
     * Passed as the type argument to SendCallback.onSend when speech recognition finishes.
     */
    int sendMode;
    /**
     * Written by PermissionGrantListener after the audio permission request returns.
     */
    boolean permissionGranted;
    String tipText;
    int tipTag;

    @Override
    public void dismiss() {
        ViewUtils.reset(flContainer);
        ViewUtils.setVisible(flContainer, false);
        resetRecognizer();
        // indicatorView and titleAdapter are only assigned in initViews, so this is null if the
        // dialog was never created.
        if (indicatorView != null)
            indicatorView.onSelected(0, -1, titleAdapter.getViewTypeCount());
        super.dismiss();
        maxY = 0;
        minY = 0;
    }

    /**
     * Clears accumulated text first, so a later session never concatenates onto old segments; the
     * recognizer itself is stopped only if listening, then cancelled and destroyed.
     */
    private void resetRecognizer() {
        resultText = "";
        resultMap.clear();
        if(null != recognizer){
            if (recognizer.isListening()) {
                recognizer.stopListening();
            }
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    public LiveSendDialog(Context context, String tipText, int tipTag,SendCallback callback) {
        this(context, tipText, tipTag,false, callback);
    }

    public LiveSendDialog(Context context, String tipText, int tipTag, boolean isHorn, SendCallback callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.isHorn = isHorn;
        this.callback = callback;
        this.tipText = tipText;
        this.tipTag = tipTag;
    }
    /**
     * Passing an empty tipText makes applyHint fall back to the string-resource hints.
     */
    public LiveSendDialog(Context context, boolean isHorn, SendCallback callback) {
        this(context, "", 0, isHorn, callback);
    }
    /**
     * Public and private modes prefer the caller's tipText and store tipTag as the edit text's
     * tag, otherwise they use the default hint and clear the tag. Horn modes change only the hint
     * and leave the tag untouched. Unknown indexes change nothing, and the call is a no-op before
     * initViews.
     */
    private void applyHint(int index) {

        if (editText == null) return;
        if (index == ChatTypeAdapter.PUBLIC_TYPE) {
            if (!TextUtils.isEmpty(tipText)) {
                editText.setHint(tipText);
                editText.setTag(tipTag);
                return;
            }
            editText.setHint(context.getString(R.string.live_sendmsg_public));
            editText.setTag(null);
            return;
        }
        if (index == ChatTypeAdapter.PRIVATE_TYPE) {
            if (!TextUtils.isEmpty(tipText)) {
                editText.setHint(tipText);
                editText.setTag(tipTag);
                return;
            }
            editText.setHint(context.getString(R.string.live_sendmsg_private));
            editText.setTag(null);
            return;
        }
        if (index == ChatTypeAdapter.SMALL_CHAT_TYPE) {
            editText.setHint(context.getString(R.string.live_sendmsghorn_small));
            return;
        }
        if (index == ChatTypeAdapter.BIG_CHAT_TYPE) {
            editText.setHint(context.getString(R.string.live_sendmsghorn_big));
            return;
        }

    }

    /**
     * The text comes from ResultParser while the key is the raw JSON "sn". If parsing fails, sn
     * stays null and the segment is stored under the null key. The whole string is rebuilt each
     * time, e.g. segments "ab" then "cd" give resultText "abcd".
     */
    void appendResult(RecognizerResult results) {
        String result = ResultParser.parse(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, result);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        resultText = resultBuffer.toString();
    }

    void matchTip(String s) {
        if (EmptyUtil.isEmpty(redPacketInfo)) {
            return;
        }
        s.equals(redPacketInfo.nTip);
    }


    /**
     * The horn flag wins over red-packet info. The red-packet branch returns early so its own
     * hint, set after setMode, is not overwritten and setMode runs only once.
     */
    private void initMode() {
        int mode = 0;

        if (isHorn) {
            mode = ChatTypeAdapter.SMALL_CHAT_TYPE;
        } else if (EmptyUtil.isNotEmpty(redPacketInfo)) {
            mode = ChatTypeAdapter.PUBLIC_TYPE;
            setMode(mode);
            editText.setHint(R.string.red_hint);
            editText.setTag(null);
            return;
        }
        setMode(mode);
    }

    /**
     * Negative modes are ignored. Input is focused and flContainer hidden for anchors or any mode
     * except NONE_TYPE.
     */
    final void setMode(int mode) {
        if (mode < 0) return;
        applyHint(mode);
        indicatorView.onSelected(mode, -1, titleAdapter.getViewTypeCount());
        if (RoomConfig.isAnchor || mode != ChatTypeAdapter.NONE_TYPE) {
            focusInput();
            ViewUtils.setVisible(flContainer, false);
        }
    }

    private void initViews() {

        flContainer = findViewById(R.id.fl_container);

        editText = findViewById(R.id.chat_txt_editTxt);
        indicatorView = findViewById(R.id.indicatorView);
        recordView = findViewById(R.id.view_record);
        // The voice recorder starts hidden, so the text input is what shows first.
        recordView.setVisibility(View.GONE);
        recordStateText = findViewById(R.id.tv_record_state);
        containerEdit = findViewById(R.id.container_edit);
        sendButton = findViewById(R.id.btn_send);

        recordStateText.setText("按下说话");
        titleAdapter = new ChatTypeAdapter(context);
        indicatorView.setTitleView(titleAdapter);
        // The adapter must exist before initMode runs, because setMode reads its view type count.
        titleAdapter.setOnTabSelectListener(new AdapterItemSelectListener(this));

        initMode();
    }

    /**
     * The helper is created lazily with request code 17 and needs the dialog's context to be an
     * Activity, otherwise the cast throws. The callback is replaced on every request.
     */
    final void showPermissionDialog() {
        if (EmptyUtil.isEmpty(permissionHelper)) {
            permissionHelper = new PermissionHelper((Activity) context, 17);
        }
        permissionHelper.setCallback(new PermissionGrantListener(this));
        permissionHelper.requestPermissions(PermissionHelper.audioPermissions);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // bindListeners dereferences views found in initViews, so it must run after it.
        findViewById(R.id.layout_edit_container).addOnLayoutChangeListener(new LayoutChangeListener(this));

        editText.setListener(new SoftKeyboardStateListener(this));

        editText.setOnEditorActionListener(new EditorActionListener(this));

        sendButton.setOnClickListener(new SendClickListener(this));


        recordView.setOnTouchListener(new LiveSendTouchListener(this));
    }

    private void focusInput() {
        if (editText == null) return;
        ViewUtils.setVisible(containerEdit, true);
        editText.requestFocus();
        // Posting defers showing the keyboard until after the focus request is processed on the
        // view's message queue.
        editText.post(new ShowKeyboardRunnable(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_chat);
        getWindow().getAttributes().width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initViews();
        bindListeners();
    }

    public interface SendCallback {
        boolean onSend(String text, int type, String noticeText, int amount);
    }
}
