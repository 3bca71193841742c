/*
 * Abstract video fragment whose subclasses supply the stream URL, pause and resume handling, and
 * close; close runs every time the view is destroyed.
 */
package ui.live;

import ui.base.BaseFragment;

/**
 * 视频播放基础类
 */
public abstract class BaseVideoFragment extends BaseFragment {

    public abstract void setPushUrl(String url);

    public abstract void close();

    public abstract void pausePush();

    public abstract void resumePush();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        close();
    }
}
