/*
 * Keeps a queue of pending items for one BulletLayout and tells its observers each time an item is
 * added, so the layout can start playing it. Subclasses supply a view per item, one animator per
 * lane and an offset hook called after the view is measured. Items leave the queue in insertion
 * order through takeNext. width is the screen width, read once in the constructor, and subclasses
 * use it as the travel distance.
 */
package ui.view.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.common.EmptyUtil;
import ui.util.ScreenUtil;

/**
 * describe 自定义动画适配器
 */
public abstract class BulletAdapter<T> extends Observable implements BulletMarker {
    protected Context context;
    protected int width;
    private List<T> items;

    public BulletAdapter(Context context) {
        this.context = context;
        width = ScreenUtil.getScreenWidth(context);
    }

    /**
     * items is null until the first add, so the emptiness check guards both the null and the empty
     * case.
     */
    protected void clearItems() {
        if (EmptyUtil.isEmpty(items)) {
            return;
        }
        items.clear();
    }

    /**
     * 创建一个项目的动画，多个动画可以循位播放
     */
    public abstract Animator createAnimator(View view);

    /**
     * 创建需要显示的View
     */
    public abstract View createView(T item);

    public abstract void applyOffset(Animator animator, float offset);

    /**
     * 进入回收站
     */
    public void clearView(Animator animator, View view) {
        // The view is the lane container registered with the animator, and emptying it frees the
        // item view to be attached elsewhere.
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * 观察者注册
     */
    public void subscribe(Observer observer) {
        addObserver(observer);
    }

    /**
     * The head is removed, so each item is shown once; null tells the layout there is nothing to
     * play.
     */
    public T takeNext() {
        if (EmptyUtil.isEmpty(items)) {
            return null;
        }
        return items.remove(0);
    }

    /**
     * The list is created here only, and notifyChanged runs after the item is stored so that
     * playNext finds it.
     */
    public void add(T t) {
        if (EmptyUtil.isEmpty(items)) {
            items = new ArrayList<>();
        }
        items.add(t);
        notifyChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * child 对外隐藏属性
     */
    public int getHiddenVisibility() {
        return View.GONE;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }

}
