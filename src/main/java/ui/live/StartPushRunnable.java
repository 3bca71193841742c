/*
 * Runs 200 ms after startPushing: hands the URL stored in RTMPDeliver.defaultUrl to the fragment's
 * client and sets pushing, or does nothing if close already dropped the client.
 */
package ui.live;

import com.zalveren.deliver.RTMPDeliver;

import app.common.Logger;

class StartPushRunnable implements Runnable {
    final LivePushFragment owner;

    StartPushRunnable(LivePushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info(owner.tag, "startLive 开始推流 url：" + RTMPDeliver.defaultUrl);
        if (owner.pusher != null) {
            owner.pusher.setServerUrl(RTMPDeliver.defaultUrl);
            owner.pushing = true;
        }
    }
}
