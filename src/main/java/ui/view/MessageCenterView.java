package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import entity.MessageCenterType;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.MessageCenterAdapter;
import ui.callback.ObjectViewIndexCallback;

/**
 * Conversation list, one MessageCenterType per sender. The adapter shares the types list.
 */
public class MessageCenterView extends ConstraintLayout {
    List<MessageCenterType> types = null;
    ObjectViewIndexCallback itemClickListener;
    private RecyclerView recyclerView ;
    private MessageCenterAdapter adapter;
    private Context context;
    /**
     * This constructor skips initView, so types and adapter stay null.
     */
    public MessageCenterView(Context context) {
        super(context);
    }

    public MessageCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCenterView(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        recyclerView  = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_message_list, this).findViewById(R.id.recycler_view);
        types  = new ArrayList<>();
        adapter = new MessageCenterAdapter(types);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        adapter.setOnItemLongClickListener(new MessageItemLongClickListener(this));

    }

    public void removeByFromId(MessageCenterType messageCenterType){
        for(int i = 0 ; i<types.size();i++){
            if(types.get(i).getFrom_id() == messageCenterType.getFrom_id()){
                types.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null list is ignored. Entries are appended without merging by from_id, unlike addOrUpdate.
     */
    public void addAll(List<MessageCenterType> types){
        if(types == null){
            return;
        }
        this.types.addAll(types);
        adapter.notifyDataSetChanged();
    }

    public void clearAll(){
        this.types.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * For an existing from_id, the unread count (the stored total), recvtime and content are
     * replaced. The passed object itself is not stored. A new sender is appended at the end, and
     * the order is never changed.
     */
    public void addOrUpdate(MessageCenterType messageCenterType){
        boolean add = true;
        for(int i = 0; i< this.types.size();i++ ){
            if(messageCenterType.getFrom_id() == this.types.get(i).getFrom_id()){
                add = false;
                this.types.get(i).setUnread(messageCenterType.getUnread());
                this.types.get(i).setRecvtime(messageCenterType.getRecvtime());
                this.types.get(i).setContent(messageCenterType.getContent());
                break;
            }
        }
        if(add){
            this.types.add(messageCenterType);
        }
        adapter.notifyDataSetChanged();
    }

    public void clearAllUnread(){
        for(int i = 0; i< this.types.size();i++ ){
            this.types.get(i).setUnread(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only indexes past the end are rejected. A negative index reaches ArrayList.get, which
     * throws.
     */
    public void clearUnreadAt(int index){
        if(index>= types.size()){
            return;
        }
        if(types.get(index) == null){
            return;
        }
       this.types.get(index).setUnread(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same bounds rule as clearUnreadAt: a negative index is not checked.
     */
    public void removeAt(int index){
        if(index>= types.size()){
            return;
        }
        if(types.get(index) == null){
            return;
        }
        this.types.remove(index);
        adapter.notifyDataSetChanged();
    }

    public void setRecyclerViewItemClickListener (ObjectViewIndexCallback onItemClick ){
        this.itemClickListener = onItemClick;
    }

}
