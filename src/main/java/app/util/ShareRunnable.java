/*
 * Runnable that share posts to the UI thread; keeps the bridge as owner.
 */
package app.util;

class ShareRunnable implements Runnable
{

    final  JsBridge owner;

    ShareRunnable(JsBridge owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    }
}
