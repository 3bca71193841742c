/*
 * Dialog with six beauty sliders and a horizontal filter list, all wired to the live fragment
 * passed to showDialog. initView hands that fragment to every slider. setDefaultData then builds
 * the filter adapter and pushes the stored BeautyInfo values into the sliders, whose listeners
 * forward them to the fragment. Picking a filter forwards its url and shows or hides the slider
 * groups. Position 0 also resets BeautyInfo. Dismissing asks the fragment to save.
 */
package ui.beauty;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import app.effects.frame.ImageEntry;
import ui.base.BaseDialogFragment;
import ui.beauty.convert.DefaultBeautyConvertAdapter;
import ui.beauty.convert.STBeautyConvertAdapter;
import ui.beauty.filterAdapter.BaseFilterAdapter;
import ui.beauty.filterAdapter.StBeautyFilterAdapter;
import ui.live.BaseLiveFragment;

public class BeautyDialogFragment extends BaseDialogFragment implements BaseFilterAdapter.OnFilterSelect<ImageEntry> {

    private static final String TAG = "BeautyDialogFragment";
    private DefaultBeautyConvertAdapter convertAdapter;
    private BeautyItem blur, white, dryness, red, eye, face;
    private RecyclerView beautyFilter;
    private BaseLiveFragment fragmentBeautyCallBack;
    private Group groupPart1, groupPart2;

    /**
     * Builds the converter and filter adapter once, then copies BeautyInfo into the sliders and
     * the filter selection. beautyFilter must already be assigned, so this runs only after
     * initView looks it up. With canNext, BeautyInfo is reset first and the filter index points at
     * the last entry of STBeautyUtils.getFilterItems.
     */
    private void setDefaultData(boolean canNext) {
        try {
            if (convertAdapter == null) {
                convertAdapter = new STBeautyConvertAdapter(getContext());
                convertAdapter.convertBeauty();
                final StBeautyFilterAdapter StBeautyFilterAdapter = (StBeautyFilterAdapter) convertAdapter.filterAdapter;
                StBeautyFilterAdapter.setFilterSelect(this);
                StBeautyFilterAdapter.setOnItemClickListener((adapter, view, position) -> StBeautyFilterAdapter.setSelection(position));
                beautyFilter.setAdapter(StBeautyFilterAdapter);
            }
            if (canNext) {
                convertAdapter.getBeautyInfo().reset();
                convertAdapter.getBeautyInfo().mFaceFilterName = String.valueOf(STBeautyUtils.getFilterItems(getContext()).size() - 1);
            }
            // Each setCurrentBeauty moves a SeekBar; when the value changes, that slider's
            // listener forwards the new level to the live fragment.
            blur.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyBlurLevel_p);
            white.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyColorLevel_p);
            dryness.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyDrynessLevel_p);
            red.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyRedLevel_p);
            eye.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyEnlargeEye_p);
            face.setCurrentBeauty(convertAdapter.getBeautyInfo().mFaceBeautyCheekThin_p);

            final StBeautyFilterAdapter obj = (StBeautyFilterAdapter) convertAdapter.filterAdapter;
            // mFaceFilterName holds a list index as text; a non-numeric value throws here, and the
            // scroll below is skipped.
            obj.setSelection(Integer.parseInt(convertAdapter.getBeautyInfo().mFaceFilterName));
            beautyFilter.scrollToPosition(obj.getSelectPosition());
        } catch (Exception e) {
            Log.i(TAG, "setDefaultData: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_beauty;
    }

    @Override
    protected void initView(View view) {
        blur = (BeautyItem) view.findViewById(R.id.beauty_skin);
        blur.setBeautyCallBack(fragmentBeautyCallBack);

        white = (BeautyItem) view.findViewById(R.id.beauty_white);
        white.setBeautyCallBack(fragmentBeautyCallBack);

        dryness = (BeautyItem) view.findViewById(R.id.beauty_dryness);
        dryness.setBeautyCallBack(fragmentBeautyCallBack);

        red = (BeautyItem) view.findViewById(R.id.beauty_red);
        red.setBeautyCallBack(fragmentBeautyCallBack);

        eye = (BeautyItem) view.findViewById(R.id.beauty_eye);
        eye.setBeautyCallBack(fragmentBeautyCallBack);

        face = (BeautyItem) view.findViewById(R.id.beauty_face);
        face.setBeautyCallBack(fragmentBeautyCallBack);

        beautyFilter = (RecyclerView) view.findViewById(R.id.beauty_effect);
        groupPart1 = (Group) view.findViewById(R.id.group_part1);
        groupPart2 = (Group) view.findViewById(R.id.group_part2);

        // Returning true consumes each touch on the container, so it is not passed on to parent
        // views.
        view.findViewById(R.id.beauty_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // dismissAllowingStateLoss does not throw when the host has already saved its state.
        view.findViewById(R.id.beauty_container_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        beautyFilter.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Runs last, after the list has its layout manager and each slider has its callback.
        setDefaultData(false);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saves the current beauty settings through the live fragment before the base dismissal
        // runs.
        if (fragmentBeautyCallBack != null) {
            fragmentBeautyCallBack.saveBeauty();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onFilterSelect(ImageEntry filterString, int pos) {
        Log.e("===", filterString + "   ");
        if (fragmentBeautyCallBack != null) {
            fragmentBeautyCallBack.onFilterSelected(filterString.url, pos);
        }
        // Position 0 hides both groups and resets to defaults; position 4 shows both groups; any
        // other position shows only the second.
        if (pos == 0) {
            groupPart1.setVisibility(View.GONE);
            groupPart2.setVisibility(View.GONE);
            setDefaultData(true);
        } else {
            if (pos == 4) {
                groupPart1.setVisibility(View.VISIBLE);
            } else {
                groupPart1.setVisibility(View.GONE);
            }
            groupPart2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored before showing, so initView can pass it to the sliders.
     */
    public void showDialog(FragmentManager fragmentManager, BaseLiveFragment baseLiveFragment) {
        fragmentBeautyCallBack = baseLiveFragment;
        super.showDialog(fragmentManager);
    }
}
