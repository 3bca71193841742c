/*
 * Translates TXLivePlayer events for a LivePlayerFragment: event 2004 marks playback as running
 * and reapplies a pending mute, while events 3005 and -2301 go to the fragment's error listener if
 * one is set. Network status reports are ignored.
 */
package ui.live;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;

import app.common.Logger;

class PlayerEventListener implements ITXLivePlayListener {
    final LivePlayerFragment owner;

    PlayerEventListener(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        Logger.debug(owner.tag, "event: " + event);
        if (event == 2004) {
            owner.playing = true;
            Logger.debug(owner.tag, "onPlayEvent bMute = " + owner.muted);
            if (owner.muted) {
                // setMute now reaches the player, because playing has just been set.
                owner.setMute(owner.muted);
            }
        } else if (event == 3005 || event == -2301) {
            if (null != owner.playErrorListener) {
                owner.playErrorListener.onPlayError();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
