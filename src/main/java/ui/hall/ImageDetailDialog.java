/*
 * Full-screen dialog that shows one image scaled to fit the screen with its aspect ratio kept.
 * newInstance stores the URL and pixel size as arguments, onCreate reads them back, initView sizes
 * and loads the image, and onStart stretches the window. A tap dismisses the dialog, and a long
 * press opens a bottom popup with a save entry and a cancel entry.
 */
package ui.hall;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DisplayUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import ui.base.BaseDialogFragment;
import ui.util.ImageLoader;

public class ImageDetailDialog extends BaseDialogFragment {

	private static Context appContext;
	/**
	 * Created lazily on the first long press and then reused; the save and dismiss listeners reach
	 * it through this field to close it.
	 */
	PopupWindow popupWindow;
	private ConstraintLayout container;
	String url;
	private int width;
	private int height;
	private SimpleDraweeView imageView;

	public static ImageDetailDialog newInstance(String url, int width, int height) {

		ImageDetailDialog fragment = new ImageDetailDialog();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("width", width);
		args.putInt("height", height);
		fragment.setArguments(args);
		return fragment;
	}

	private void initPopupWindow() {
		// Reuses the message-operation popup layout, hiding its first entry and relabelling the
		// second as the save action.
		popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		View view = View.inflate(getActivity(), R.layout.pop_message_operation, null);

		TextView tvAllRead = (TextView) view.findViewById(R.id.tv_allread);
		TextView tvDelAll = (TextView) view.findViewById(R.id.tv_delall);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
		tvAllRead.setVisibility(View.GONE);
		tvDelAll.setText("保存图片");
		tvDelAll.setOnClickListener(new SaveImageClickListener(this));
		tvCancel.setOnClickListener(new DismissClickListener(this));
		popupWindow.setContentView(view);

		// Setting a background drawable together with focusable lets a touch outside the popup, or
		// the back key, close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
	}


	/**
	 * 显示弹窗列表界面
	 */
	public void showPopup(View v) {
		//加载弹出框的布局
		if (popupWindow == null) {
			initPopupWindow();

		}
		// A popup that is already showing is closed first, so it reopens anchored at the bottom of
		// v's window.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_image_detail;
	}

	@Override
	protected void initView(View view) {
		container = (ConstraintLayout) view.findViewById(R.id.bg);
		imageView = (SimpleDraweeView) view.findViewById(R.id.iv_content);
		container.setOnClickListener(v -> dismiss());
		container.setOnLongClickListener(v -> {
			showPopup(v);
			// Returning true consumes the long press, so no click follows it.
			return true;
		});
		// Scaling uses the smaller screen-to-image ratio so the whole image fits. For example, a
		// 2160x1080 image on a 1080x1920 screen gives ratios 0.5 and about 1.78, so 0.5 is used
		// and the view becomes 1080x540.
		float wRatio = (float) DisplayUtil.getScreenWidth(getActivity()) / width;
		float hRatio = (float) DisplayUtil.getScreenHeight(getActivity()) / height;
		float ratio = wRatio < hRatio ? wRatio : hRatio;
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
		params.width = (int) (width * ratio);
		params.height = (int) (height * ratio);
		imageView.setLayoutParams(params);
		ImageLoader.loadInto(imageView, url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments() != null ? getArguments().getString("url") : null;
		width = getArguments() != null ? getArguments().getInt("width") : DisplayUtil.getScreenWidth(getActivity());
		height = getArguments() != null ? getArguments().getInt("height") : DisplayUtil.getScreenWidth(getActivity());
		appContext = getActivity().getApplicationContext();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Widening the window to match the parent here, once the dialog exists, makes it cover the
		// whole screen.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(
				params);
	}

}
