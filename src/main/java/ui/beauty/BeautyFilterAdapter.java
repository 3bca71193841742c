/*
 * RecyclerView adapter for a fixed list of seven filters, where names and filters are parallel
 * arrays indexed by row position. selectPosition marks the highlighted row, and lastHolder the
 * holder that shows it. A click can therefore un-highlight the old row and highlight the new one
 * without a rebind. FilterSelectCallBack receives the filter key and position on every click and
 * whenever the selected row is bound.
 */
package ui.beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

public class BeautyFilterAdapter extends RecyclerView.Adapter<BeautyFilterAdapter.ViewHolder> {
    private Context context;
    private int resId;
    private ViewHolder lastHolder;
    private int selectPosition;
    private int[] icons = {R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head};
    private String[] names = {"恢复默认", "原图", "自然", "清新", "美艳", "经典","自定义"};
    private String[] filters = {"origin", "origin", "delta", "slowlived", "tokyo", "warm","origin"};
    private FilterSelectCallBack callBack;


    public BeautyFilterAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }


    class ViewHolder extends BaseViewHolder {
        private ImageView filterIcon;
        private TextView fliterName;

        public ViewHolder(View itemView) {
            super(itemView);
            filterIcon = itemView.findViewById(R.id.filter_head);
            fliterName = itemView.findViewById(R.id.filter_name);
        }

        public void onUnSelectUI() {
            filterIcon.setImageResource(R.mipmap.beauty_head);
        }
    }

    /**
     * Swaps the row's icon to the selected image and records both the position and the holder for
     * the next click.
     */
    private void setSelect(int position, ViewHolder holder) {
        holder.filterIcon.setImageResource(R.mipmap.beauty_head_selected);
        selectPosition = position;
        lastHolder = holder;
    }


    @Override
    public int getItemCount() {
        // The count comes from filters, so names must have at least as many entries.
        return filters.length;
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Binding the selected row reports it through the callback. The first bind, and each
        // rebind after scrolling back, reports the same filter again (position 0 until changed).
        if (position == selectPosition) {
            lastHolder = holder;
            holder.filterIcon.setImageResource(R.mipmap.beauty_head_selected);
            if (callBack != null) {
                callBack.onFilterSelect(filters[position],position);
            }
        } else {
            holder.filterIcon.setImageResource(R.mipmap.beauty_head);
        }
        holder.fliterName.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the same-position check, so clicking the current row
                // still reports it.
                if (callBack != null) {
                    callBack.onFilterSelect(filters[position],position);
                }
                if (selectPosition == position) {
                    return;
                }
                if(lastHolder!=null){
                    lastHolder.onUnSelectUI();
                }
                setSelect(position, holder);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(resId, null);

        return new ViewHolder(view);
    }

    public void setCallBack(FilterSelectCallBack callBack) {
        this.callBack = callBack;
    }
    public interface FilterSelectCallBack {
        void onFilterSelect(String filterString,int pos);
    }

    /**
     * Only sets selectPosition, and the last match wins: "origin" sits at 0, 1 and 6, so it
     * selects 6. An unknown name leaves the selection unchanged. Rows already bound keep their
     * icons until they are rebound.
     */
    public void setDefaultFilter(String filter) {
        for (int i = 0;i<filters.length;i++){
            if(filters[i].equals(filter)){
                selectPosition=i;
            }
        }
    }
}
