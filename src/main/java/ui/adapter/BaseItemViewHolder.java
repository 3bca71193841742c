/*
 * Base RecyclerView row holder that binds the subclass's ButterKnife-annotated views at
 * construction and carries public data, position and type fields alongside an abstract setData
 * that subclasses implement.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    public T data;
    public int position;
    public int type;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public BaseItemViewHolder(View itemView, int type) {
        this(itemView);
        this.type = type;
    }

    public abstract void setData(T data, int position);

}
