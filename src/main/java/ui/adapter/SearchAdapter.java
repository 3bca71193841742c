/*
 * Binds anchor search results: each row loads the head image and shows the level badges, the
 * nickname and a sign line.
 */
package ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import app.common.CommonExtKt;
import entity.SearchAnchorInfo;

import java.util.List;

import tools.glide.GlideHelper;
import ui.view.UserLevelView;

/**
 * <pre>
 *     desc   :搜索结果adapter
 * </pre>
 */
public final class SearchAdapter extends BaseQuickAdapter<SearchAnchorInfo, BaseViewHolder> {
    
    public SearchAdapter(List<SearchAnchorInfo> mData) {
        super(R.layout.item_search, mData);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, SearchAnchorInfo item) {
        // The head image URL goes through toHttpsUrl before GlideHelper loads it into the row's
        // image view.
        GlideHelper.with(getContext()).load(CommonExtKt.toHttpsUrl(item.Headimg)).into((ImageView) holder.getView(R.id.head_image));
        ((UserLevelView) holder.getView(R.id.userLevel)).setLevels(item.mob_level, item.Baselevel);
        holder.setText(R.id.tv_name, item.Nickname);
        // A null or empty Usertruename falls back to the no_sign string resource; for example, ""
        // shows that placeholder while "hi" is shown as is.
        holder.setText(R.id.tv_sign, item.Usertruename == null || item.Usertruename.length() == 0 ? getContext().getString(R.string.no_sign) : item.Usertruename);
    }
}
