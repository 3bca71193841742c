/*
 * Orders users for UserDetailAdapter's SortedList and decides identity: two items are the same
 * user when userid matches, and have the same contents when equals() holds.
 */
package ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import entity.UserDetailInfo;

/**
 * 排序回调
 */
class UserSortCallback extends SortedListAdapterCallback<UserDetailInfo> {

    final UserDetailAdapter adapter;

    UserSortCallback(UserDetailAdapter adapter, RecyclerView.Adapter adapter1) {
        // adapter1 is the adapter that is told of each insert, removal, move and change.
        super(adapter1);
        this.adapter = adapter;
    }

    @Override
    public boolean areContentsTheSame(UserDetailInfo oldItem, UserDetailInfo newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(UserDetailInfo item1, UserDetailInfo item2) {
        return item1.userid == item2.userid;
    }

    @Override
    public int compare(UserDetailInfo o1, UserDetailInfo o2) {
        // 排行等级为9999者按排行等级比较
        int rankCompare = o2.m_nRankLv != 9999 && o1.m_nRankLv != 9999 ? 0 : o2.m_nRankLv - o1.m_nRankLv;
        if (rankCompare != 0) return rankCompare;

        // 等级为36者放前面
        int level = o1.level == o2.level ? 0 : o2.level == 36 ? 1 : o1.level == 36 ? -1 : 0;
        if (level != 0) return level;

        // 按照消费等级比较, 大的放前面
        int superBigLevelCompare = Integer.valueOf(o2.SpendLevel).compareTo(o1.SpendLevel);
        if (superBigLevelCompare != 0) return superBigLevelCompare;

        // 按照等级比较, 大的放前面
        int StarComparte = o2.level - o1.level;
        if (StarComparte != 0) return StarComparte;

        // 按照用户id
        int comparableCompare = Integer.valueOf(o2.userid).compareTo(o1.userid);
        if (comparableCompare != 0) return comparableCompare;
        return 0;
    }
}
