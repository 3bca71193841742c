/*
 * Chat-style message list inside a ConstraintLayout. It inflates a RecyclerView and keeps a list
 * of MessageCenterContent entries that the adapter shows, and it decides for each entry whether
 * its time label shows by comparing its receive time with the entry before it. Callers add entries
 * one by one or in bulk. Deleting an entry removes it from MessageDatabase and from the list,
 * recomputes every time flag, and posts the sender id on the default EventBus. Adapter item and
 * image events come back through ContentItemCallback and ContentImageCallback, and showMenu opens
 * a MessageActionPopup above or below the pressed view.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import entity.MessageCenterContent;
import entity.MessageCenterType;
import entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import app.storage.MessageDatabase;

import org.greenrobot.eventbus.EventBus;

import store.UserPreUtils;

import ui.adapter.MessageCenterContentAdapter;
import ui.callback.ObjectCallback;
import ui.util.DateTimeUtil;

public class MessageCenterContentView extends ConstraintLayout {
    /**
     * Handed to the adapter in initView; each change made here is followed by
     * notifyDataSetChanged.
     */
    List<MessageCenterContent> contents = null;
    private RecyclerView recyclerView ;
    private MessageCenterContentAdapter adapter;
    ObjectCallback imageClickListener;
    Context context;
    /**
     * Chooses where showMenu places the popup: true shows it above the pressed view, false (the
     * default) shows it below.
     */
    private boolean specialUpCenter = false;

    /**
     * Unlike the attribute constructors, this one neither stores context nor calls initView, so
     * contents, adapter and recyclerView stay null.
     */
    public MessageCenterContentView(Context context) {
        super(context);
    }

    public MessageCenterContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCenterContentView(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    void showMenu(MessageInfo.MessageContentBean msg,int index,View view) {
        MessageActionPopup popup = new MessageActionPopup(context);
        // The popup's action listener is given this view, the item index and the popup itself.
        popup.setActionListener(new MessageActionListener(this,index,popup));
        if(specialUpCenter){
            popup.showAboveView(view);
        }else{
            popup.showBelowView(view);
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout to this view, and the RecyclerView is
        // then taken from it.
        recyclerView  = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_message_list, this).findViewById(R.id.recycler_view);
        contents  = new ArrayList<>();
        adapter = new MessageCenterContentAdapter(contents,context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setContentListener(new ContentImageCallback(this));
        adapter.setItemListener(new ContentItemCallback(this));
    }

    public void addContent(MessageCenterContent content ){
        contents.add(content);
        if(contents.size()>1){
            int current = contents.size()-1;
            int before = current -1;
            // Only the newly added entry gets a flag, from DateTimeUtil.isSameDayWithin on the
            // previous and new receive times with 10 as the last argument; the very first entry
            // added keeps whatever flag it came with.
            contents.get(current).setTimeVisible(DateTimeUtil.isSameDayWithin(contents.get(before).getRecvtime(),contents.get(current).getRecvtime(),10));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Time flags of the added entries are not computed here; call refreshTimeVisible afterwards if
     * they are needed.
     */
    public void addContents(List<MessageCenterContent> content){
        contents.addAll(content);
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes every flag: index 0 always shows its time, and each later index i uses the same
     * check as addContent against index i-1. It does not notify the adapter.
     */
    public void refreshTimeVisible() {
        for(int i = 0; i< contents.size();i++ ){
            MessageCenterContent content ;
            if(i==0){
                content = contents.get(i);
                content.setTimeVisible(true);
            }else {
                content = contents.get(i);
                content.setTimeVisible(DateTimeUtil.isSameDayWithin(contents.get(i-1).getRecvtime(),contents.get(i).getRecvtime(),10));
            }
        }
    }


    public void deleteContent(int index){
        MessageCenterContent content = contents.get(index);
        // The database row is matched by sender id, the current user id parsed as an int, and the
        // receive time in milliseconds; a non-numeric user id makes parseInt throw before anything
        // is removed.
        MessageDatabase.getInstance(context).deleteContentAt(content.getFrom_id(), Integer.parseInt(UserPreUtils.getUserId()),content.getRecvtime().getTime());
        for(int i = 0; i< contents.size();i++ ){
            // Every entry whose receive time equals the deleted entry's time is dropped, not only
            // the one at index, and i-- makes the loop recheck the slot the next entry shifts
            // into. With times [5,7,7,9] and index 1, entries 1 and 2 both go, leaving [5,9].
            if(content.getRecvtime().getTime() == contents.get(i).getRecvtime().getTime()){
                contents.remove(i);
                i--;
            }
        }
        refreshTimeVisible();
        adapter.notifyDataSetChanged();
        EventBus eventBus = EventBus.getDefault();
        MessageCenterType type = new MessageCenterType();
        type.setFrom_id(content.getFrom_id());
        // Posts a MessageCenterType carrying only the sender id to EventBus subscribers.
        eventBus.post(type);
    }

    public void setRecyclerViewItemImageViewClickListener(ObjectCallback onItemClick ){
        this.imageClickListener = onItemClick;
    }

    public void setSpecialUpCenter(boolean specialUpCenter) {
        this.specialUpCenter = specialUpCenter;
    }
}
