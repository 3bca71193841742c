/*
 * Full-height dialog where the user places copies of a gift image on a canvas and sends the
 * arrangement to a room. The gift image loads through Glide into a CustomView, whose count
 * callback drives the progress text and enables sending at 50 pieces. Tapping a template fills the
 * view with points: three presets come from gift_position.json as fractions scaled to the view
 * size, and two user slots come from per-user JSON files and can be overwritten with the current
 * drawing. Arguments from newInstance are read in onCreate, and initView then loads the image and
 * the saved points. Sending serialises the points and view size to JSON and posts a
 * RoomSocketEvent on EventBus.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huankuai.live.R;

import app.FileUtils;

import entity.GiftArrayIndex;
import entity.GiftItem;
import entity.GiftPosition;

import event.DialogEvent;
import event.RoomSocketEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import store.BaseConfig;
import store.ProtocolDef;
import store.UserPreUtils;

import tools.glide.GlideHelper;

import ui.util.ScreenUtil;
import ui.util.ToastUtils;
import ui.view.CustomView;

public class GiftDrawDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Number of pieces needed before sending is enabled; also the target shown in the progress
     * text.
     */
    private static int maxGiftCount = 50;
    /**
     * Drawing surface; GiftBitmapTarget also reaches it to set the gift image.
     */
    CustomView customView;
    /**
     * Written by GiftBitmapTarget once Glide delivers the image.
     */
    Bitmap giftBitmap;
    private TextView clearText;
    private TextView sendText;
    private TextView saveText;

    private ImageView backButton;

    private TextView numberText;
    private ImageView hintView;
    private ImageView luckView;
    private ImageView loveView;
    private ImageView diamondView;

    /**
     * Filled in initView in the order luck, love, diamond, user 1, user 2; highlightChoice clears
     * every entry before marking one.
     */
    private List<View> choiceViews;
    private ImageView ivUser1,ivUser2;

    /**
     * Filled from the arguments in onCreate, except giftRootUrl, which comes from BaseConfig and
     * is prefixed to giftImg to form the image URL.
     */
    private String giftId, giftName, giftImg, toName, giftType,giftRootUrl;
    private int toIndex,itemValue;

    //预设位置集合
    private List<GiftPosition> giftPositions;

    /**
     * Preset templates built from gift_position.json, held as fractions of the view size and
     * scaled by scalePoints before use.
     */
    private ArrayList<PointF> luckPoints = new ArrayList<>();
    private ArrayList<PointF> lovePoints = new ArrayList<>();
    private ArrayList<PointF> diamondPoints = new ArrayList<>();

    /**
     * User templates loaded from and saved to per-user files; they go to the view as stored,
     * without scaling.
     */
    private ArrayList<PointF> user1Points = new ArrayList<>();
    private ArrayList<PointF> user2Points = new ArrayList<>();
    /**
     * Output buffer reused by scalePoints; each call clears and refills it, so a list returned
     * earlier changes too.
     */
    private ArrayList<PointF> drawPoints = new ArrayList<>();

    //当前点击的是?
    private int selectedIndex=0;

    /**
     * Packs the gift's fields and the recipient into the arguments bundle that onCreate reads
     * back.
     */
    public static GiftDrawDF newInstance(GiftItem item, int toIndex, String toName) {
        GiftDrawDF giftDrawDialog = new GiftDrawDF();
        Bundle bundle = new Bundle();
        bundle.putString("gift_type", item.TypeDB);
        bundle.putString("gift_id", item.index);
        bundle.putString("gift_img", item.mobilepicname);
        bundle.putString("gift_name", item.itemname);
        bundle.putInt("to_idx", toIndex);
        bundle.putString("to_name", toName);
        // itemvalue is parsed here, so a non-numeric value throws NumberFormatException before the
        // dialog exists.
        bundle.putInt("item_value",Integer.parseInt(item.itemvalue));
        giftDrawDialog.setArguments(bundle);
        return giftDrawDialog;
    }

    /**
     * setImageResource(0) removes the selection mark from every template view; afterwards only the
     * tapped view gets the mark.
     */
    private void highlightChoice(View view) {
        for (int i = 0; i < choiceViews.size(); i++) {
            if (choiceViews.get(i) != null)
                ((ImageView) choiceViews.get(i)).setImageResource(0);
        }
        ((ImageView) view).setImageResource(R.mipmap.ic_choose_template);
    }

    /**
     * Starts the asynchronous image load and installs the count callback that keeps the hint, the
     * send button and the progress text in step with the drawing.
     */
    private void initGift(String giftUrl) {
        Log.i("MDY","initGift="+giftUrl);
        GlideHelper.with(context).asBitmap().load(giftUrl).into(new GiftBitmapTarget(this));

        hintView.setVisibility(View.VISIBLE);
        // Shows the starting text with a count of 0 before any pieces are placed.
        numberText.setText(getString(R.string.app_string_draw_gift_number, 0, giftName, maxGiftCount));

        customView.setDrawNumberCallBack(count -> {
            // The hint image is visible only while the canvas is empty.
            hintView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            setSendEnabled(count >= maxGiftCount);
            // For the user slots (4 and 5) with nothing drawn, a hint about saving a custom
            // template replaces the count text; every other case shows progress.
            if ((selectedIndex!=4&&selectedIndex!=5)||count != 0) {
                // Below the limit the text shows count against the maximum, for example 12 of 50.
                if (count < maxGiftCount) {
                    numberText.setText(getString(R.string.app_string_draw_gift_number, count, giftName, maxGiftCount));
                } else {
                    // At the limit the text shows the total value, itemValue times count; for
                    // example itemValue 10 with 50 pieces gives 500.
                    numberText.setText(getString(R.string.app_string_draw_gift_end, count, giftName, itemValue*count));
                }
            } else
            {
                numberText.setText("此为自定义礼物模板，可保存下次使用");
            }

        });
    }

    /**
     * Shows a toast only for preset templates (isLock true) whose list is empty, which is what
     * happens when gift_position.json was missing or could not be parsed.
     */
    private void checkPoints(List<PointF> list, boolean isLock) {
        if (list.size() == 0 && isLock)
            ToastUtils.show("获取礼物信息异常");
    }

    /**
     * Toggles the send button and swaps its background to match.
     */
    private void setSendEnabled(boolean enabled) {
        sendText.setEnabled(enabled);
        sendText.setBackgroundResource(enabled ? R.drawable.shape_draw_gift_textview_send : R.drawable.shape_draw_gift_textview_enable);
    }

    /**
     * Toggles the save button and swaps its background to match.
     */
    private void setClearEnabled(boolean enabled) {
        saveText.setEnabled(enabled);
        saveText.setBackgroundResource(enabled ? R.drawable.shape_draw_gift_textview_clear : R.drawable.shape_draw_gift_textview_enable);
    }

    /**
     * Returns the canvas to empty: hint shown, send disabled, view reset.
     */
    private void resetDraw() {
        hintView.setVisibility(View.VISIBLE);
        setSendEnabled(false);
        customView.reset();
    }

    /**
     * Every list here is appended to rather than replaced, so a second call would duplicate
     * points; the user files are keyed by user id, so each account keeps its own two slots.
     */
    private void loadSavedPoints() {
        String raw = FileUtils.readFile(context, UserPreUtils.getUserId() + "userpoints1.json");
        // An empty or missing file leaves that slot empty.
        if (!TextUtils.isEmpty(raw)) {
            List<PointF> point = new Gson().fromJson(raw, new UserPointsTypeToken(this).getType());
            user1Points.addAll(point);
        }

        raw = FileUtils.readFile(context, UserPreUtils.getUserId() + "userpoints2.json");
        if (!TextUtils.isEmpty(raw)) {
            List<PointF> point = new Gson().fromJson(raw, new UserPointsTypeToken2(this).getType());
            user2Points.addAll(point);
        }

        // Without the positions file the presets stay empty, and tapping one shows the checkPoints
        // toast.
        raw = FileUtils.readFile(context, "gift_position.json");
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        try {

            // If "point" is absent, optJSONArray returns null and the resulting exception is
            // caught below, leaving all presets empty.
            JSONArray jsonArray = new JSONObject(raw).optJSONArray("point");
            GiftPosition[] list = new Gson().fromJson(jsonArray.toString(), GiftPosition[].class);
            giftPositions = Arrays.asList(list);

            List<GiftPosition.LocationBean> luckPointBean = new ArrayList<>();
            List<GiftPosition.LocationBean> lovePointBean = new ArrayList<>();
            List<GiftPosition.LocationBean> diamondPointBean = new ArrayList<>();

            // Entries are matched by exact name; several entries with the same name have their
            // locations concatenated into one template.
            for (int i = 0; i < giftPositions.size(); i++) {
                if (giftPositions.get(i).getName().equals("666"))
                    luckPointBean.addAll(giftPositions.get(i).getLocation());
                if (giftPositions.get(i).getName().equals("一箭穿心"))
                    lovePointBean.addAll(giftPositions.get(i).getLocation());

                if(giftPositions.get(i).getName().equals("钻石"))
                    diamondPointBean.addAll(giftPositions.get(i).getLocation());
            }

            for (int i = 0; i < luckPointBean.size(); i++) {
                // Coordinates arrive as doubles and are narrowed to float for PointF.
                float x = (float) luckPointBean.get(i).getX();
                float y = (float) luckPointBean.get(i).getY();
                PointF pointF = new PointF(x, y);
                luckPoints.add(pointF);
            }

            for (int i = 0; i < lovePointBean.size(); i++) {
                float x = (float) lovePointBean.get(i).getX();
                float y = (float) lovePointBean.get(i).getY();
                PointF pointF = new PointF(x, y);
                lovePoints.add(pointF);
            }

            for(int i=0;i<diamondPointBean.size();i++)
            {
                float x = (float) diamondPointBean.get(i).getX();
                float y = (float) diamondPointBean.get(i).getY();
                PointF pointF = new PointF(x, y);
                diamondPoints.add(pointF);
            }

        } catch (Exception e) {
            // Parse failures are only printed, so the dialog still opens.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the fragment is detached or the canvas is empty.
     */
    private void sendGift() {
        if (getActivity() == null)
            return;
        List<PointF> points = customView.getGiftPointF();
        if (points == null || points.isEmpty()) {
            return;
        }
        // Packs the points with the canvas width and height, both written as decimal strings.
        GiftArrayIndex arrayIndex = new GiftArrayIndex();
        arrayIndex.setLocation(points);

        arrayIndex.setDrawWidth(String.valueOf(customView.getMeasuredWidth()));
        arrayIndex.setDrawHeight(String.valueOf(customView.getMeasuredHeight()));

        Gson gson = new Gson();
        String str = gson.toJson(arrayIndex);
        try {
            // giftId is parsed here; a non-numeric id, or any other failure while building or
            // posting the event, ends in the failure toast. The JSON is encoded with the platform
            // default charset.
            EventBus.getDefault().post(new RoomSocketEvent(ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW_JSON, Integer.parseInt(giftId), toIndex, customView.getGiftSize(), str.getBytes()));
        } catch (Exception e) {
            ToastUtils.show("赠送失败");
        }
    }

    /**
     * Maps fractional template coordinates to pixels by multiplying by the measured view size; for
     * example, (0.5, 0.25) on a 1080 by 1920 view becomes (540, 480). Before layout the measured
     * size is 0, so every point lands at the origin.
     */
    public List<PointF> scalePoints(List<PointF> list) {
        drawPoints.clear();
        for (int i = 0; i < list.size(); i++) {
            PointF pointF = new PointF();
            float pox = list.get(i).x * customView.getMeasuredWidth();
            float poy = list.get(i).y * customView.getMeasuredHeight();
            pointF.x = pox;
            pointF.y = poy;
            drawPoints.add(pointF);
        }
        return drawPoints;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_gift_draw_layout;
    }

    @Override
    protected void initView(View rootView) {
        customView = rootView.findViewById(R.id.custom_view);
        clearText = rootView.findViewById(R.id.tv_clear);
        sendText = rootView.findViewById(R.id.tv_send);
        saveText = rootView.findViewById(R.id.tv_save);
        backButton = rootView.findViewById(R.id.btn_back);
        numberText = rootView.findViewById(R.id.tv_number);
        hintView = rootView.findViewById(R.id.iv_hint);
        luckView = rootView.findViewById(R.id.iv_luck);
        loveView = rootView.findViewById(R.id.iv_love);
        diamondView = rootView.findViewById(R.id.iv_diamond);
        ivUser1 = rootView.findViewById(R.id.iv_user1);
        ivUser2 = rootView.findViewById(R.id.iv_user2);
        clearText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        luckView.setOnClickListener(this);
        loveView.setOnClickListener(this);
        diamondView.setOnClickListener(this);
        ivUser1.setOnClickListener(this);
        ivUser2.setOnClickListener(this);

        choiceViews=new ArrayList<>();
        choiceViews.add(luckView);
        choiceViews.add(loveView);
        choiceViews.add(diamondView);
        choiceViews.add(ivUser1);
        choiceViews.add(ivUser2);

        initGift(giftRootUrl + giftImg);
        loadSavedPoints();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                resetDraw();
                break;
            case R.id.tv_send:
                // There is no break here: after posting DialogEvent(1) the send case falls through
                // to the back case and dismisses.
                sendGift();
                EventBus.getDefault().post(new DialogEvent(1));
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.tv_save:
                // Nothing is saved from an empty canvas.
                if(customView.getGiftPointF().size()==0)
                    return;
                // Only the user slots 4 and 5 are written; setClearEnabled(true) is called only
                // when one of them is chosen.
                if (selectedIndex==4)
                {
                    // The in-memory slot is replaced before the file is written, so choosing the
                    // slot again in this session shows the new drawing.
                    user1Points.clear();
                    user1Points.addAll(customView.getGiftPointF());
                    FileUtils.writeFile(context, UserPreUtils.getUserId() + "userpoints1.json", new Gson().toJson(user1Points));
                } else if (selectedIndex==5)
                {
                    user2Points.clear();
                    user2Points.addAll(customView.getGiftPointF());
                    FileUtils.writeFile(context, UserPreUtils.getUserId() + "userpoints2.json", new Gson().toJson(user2Points));
                }
                ToastUtils.show("保存成功");
                break;
            case R.id.iv_luck:
                // Preset selection indexes are 2 for luck, 1 for love and 3 for diamond; save is
                // disabled because it only writes user slots.
                checkPoints(luckPoints, true);
                highlightChoice(v);
                setClearEnabled(false);
                selectedIndex=2;
                customView.setPoints(scalePoints(luckPoints));
                break;
            case R.id.iv_love:
                checkPoints(lovePoints, true);
                highlightChoice(v);
                setClearEnabled(false);
                selectedIndex=1;
                customView.setPoints(scalePoints(lovePoints));
                break;
            case R.id.iv_diamond:
                checkPoints(diamondPoints, true);
                highlightChoice(v);
                setClearEnabled(false);
                selectedIndex=3;
                customView.setPoints(scalePoints(diamondPoints));
                break;
            case R.id.iv_user1:
                checkPoints(user1Points, false);
                highlightChoice(v);
                // User slots clear the canvas first and then load the stored points without
                // scaling.
                resetDraw();
                setClearEnabled(true);
                selectedIndex=4;
                customView.setPoints(user1Points);
                break;
            case R.id.iv_user2:
                checkPoints(user2Points, false);
                highlightChoice(v);
                resetDraw();
                setClearEnabled(true);
                selectedIndex=5;
                customView.setPoints(user2Points);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests full height for the window and reads the arguments written by newInstance; with
        // no arguments the gift fields stay null and toIndex and itemValue stay 0.
        super.onCreate(savedInstanceState);
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        giftRootUrl = BaseConfig.getGiftRootUrl();
        if (getArguments() != null) {
            toIndex = getArguments().getInt("to_idx");
            toName = getArguments().getString("to_name");
            giftType = getArguments().getString("gift_type");
            giftId = getArguments().getString("gift_id");
            giftImg = getArguments().getString("gift_img");
            giftName = getArguments().getString("gift_name");
            itemValue= getArguments().getInt("item_value");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Frees the drawing view through recycle after the base dismissal handling runs.
        super.onDismiss(dialog);
        customView.recycle();
    }

    @Override
    public void setWindowAttr(int width, int height, int gravity) {
        // Makes the status bar transparent after the base class applies width, height and gravity.
        super.setWindowAttr(width, height, gravity);
        ScreenUtil.setTransparentStatusBar(getDialog().getWindow());
    }
}
