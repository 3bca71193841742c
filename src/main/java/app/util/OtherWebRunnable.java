/*
 * Runnable that goOtherWeb posts to the UI thread; keeps the bridge as owner.
 */
package app.util;

class OtherWebRunnable implements Runnable
{

    final  JsBridge owner;

    OtherWebRunnable(JsBridge owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    }
}
