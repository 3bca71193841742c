/*
 * Polls a live fragment's push health on a worker thread: it raises the fragment's checking flag,
 * then every two minutes calls checkPushState while the flag stays set.
 */
package ui.live;

import app.common.Logger;

class PushStateChecker implements Runnable {
    final BaseLiveFragment owner;

    PushStateChecker(BaseLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pushStateChecking = true;
        while (owner.pushStateChecking) {
            try {
                // 2 * 60 * 1000 = 120000 ms. An interrupt only cuts the sleep short, and the loop
                // continues.
                Thread.sleep(2 * 60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.debug(owner.tag, "======isCheckPushState: " + owner.pushStateChecking);
            if (owner.pushStateChecking) {
                owner.checkPushState();
            }

        }
    }
}
