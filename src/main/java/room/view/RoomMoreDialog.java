/*
 * Shows a 'more' menu as a four-column grid of entries fetched from the server config URL.
 * initView sets up the grid and starts loadItems, which parses the reply's data array with Gson
 * into RoomMoreItem objects and installs a fresh adapter. Tapping an entry calls onItemClick,
 * which opens the free-coin web dialog or the share dialog on the kept FragmentManager and then
 * closes this one. A missing network, a reply judged empty or a failed request closes the dialog
 * with a toast.
 */
package room.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;
import util.DimenUnit;

import org.json.JSONArray;

import tools.glide.ImageLoader;

import ui.base.BaseDialogFragment;
import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.BaseItemViewHolder;
import ui.dialog.ShareDf;
import ui.util.ToastUtils;
import ui.view.CustomGridLayoutManager;
import ui.view.SpacingItemDecoration;

public class RoomMoreDialog extends BaseDialogFragment {
    TextView vTitle;
    RecyclerView mRecyclerView;

    Unbinder unbinder;
    RoomMoreAdapter adapter;
    FragmentManager mFragmentManager;
    List<RoomMoreItem> items = new ArrayList<>();
    /**
     * Server ids of the only two entries that act on tap; as compile-time constants they can label
     * switch cases.
     */
    private final int freeCoinId = 12;
    private final int shareId = 14;

    public RoomMoreDialog() {
    }

    /**
     * Follow-up dialogs open on this manager; the no-arg form falls back to getFragmentManager in
     * initView.
     */
    public RoomMoreDialog(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    private void onItemClick(RoomMoreItem item) {
        if (!canClicked()) {
            return;
        }

        // Ids of zero or below, and any id other than 12 or 14, do nothing and leave the dialog
        // open.
        if (item == null || item.id <= 0) {
            return;
        }

        switch (item.id) {
            case freeCoinId:
                new FreeCoinDialog(item.url).showDialog(mFragmentManager);
                dismiss();
                break;
            case shareId:
                ShareDf.Companion.newInstance().showDialog(mFragmentManager);
                dismiss();
                break;
        }
    }

    private void loadItems() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(R.string.notNetworking);
            this.dismiss();
            return;
        }

        ApiClient.getJson(ServerUrls.moreConfigUrl())
                .subscribe(object -> {
                    if (EmptyUtil.isNotEmpty(object)) {
                        JSONArray array = object.optJSONArray("data");
                        // A null or empty data array returns without a toast, leaving the dialog
                        // open with no entries.
                        if (array == null || array.length() <= 0) {
                            return;
                        }

                        String json = array.toString();
                        List<RoomMoreItem> freeCoins = new Gson().fromJson(json, new TypeToken<ArrayList<RoomMoreItem>>(){}.getType());
                        if (freeCoins != null && freeCoins.size() > 0) {
                            // The list is replaced only when Gson yields at least one item, and a
                            // new adapter is set each time instead of the old one being notified.
                            items.clear();
                            items.addAll(freeCoins);
                            adapter = new RoomMoreAdapter(items);
                            mRecyclerView.setAdapter(adapter);
                        }
                    } else {
                        ToastUtils.show(R.string.load_fail);
                        this.dismiss();
                    }
                }, ex -> {
                    ToastUtils.show(R.string.load_fail);
                    this.dismiss();
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_set;
    }

    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        dHeight = DimenUnit.dip.toPx(240);
        vTitle.setText(R.string.more);

        // adapter is still null on the first show, so no adapter is installed here; loadItems sets
        // the real one when data arrives.
        mRecyclerView.setAdapter(adapter);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpacingItemDecoration divider = new SpacingItemDecoration(DimenUnit.dip.toPx(5), 4);
        mRecyclerView.addItemDecoration(divider);

        loadItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    class RoomMoreAdapter extends BaseRecyclerAdapter<RoomMoreItem> {
        public RoomMoreAdapter(List<RoomMoreItem> data) {
            super(RoomMoreDialog.this.getContext(), data, R.layout.item_room_set);
        }

        @Override
        public BaseItemViewHolder getHolder(View itemView, int viewType) {
            return new RoomMoreHolder(itemView);
        }

        class RoomMoreHolder extends BaseItemViewHolder<RoomMoreItem> {
            ImageView vIcon;
            TextView vName;

            public RoomMoreHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void setData(RoomMoreItem item, int position) {
                this.data = item;
                this.position = position;

                ViewGroup.LayoutParams params = vIcon.getLayoutParams();
                // The icon is forced to a 45dp square whatever the layout declares, and then the
                // image URL is loaded into it.
                params.width = DimenUnit.dip.toPx(45);
                params.height = params.width;
                vIcon.setLayoutParams(params);
                ImageLoader.loadAvatar(RoomMoreAdapter.this.mContext, item.imgaddress, vIcon);

                vName.setText(item.name);

                // The listener captures this item, so a reused holder acts on whatever item it was
                // last bound to.
                itemView.setOnClickListener(v -> RoomMoreDialog.this.onItemClick(item));
            }
        }
    }

    /**
     * Gson fills these fields by name from each JSON object in data, so the server keys must match
     * them; absent keys stay 0 or null, and an id of 0 is ignored on tap.
     */
    class RoomMoreItem {
        int id;
        String name;
        int type;
        String url;
        String imgaddress;
    }
}
