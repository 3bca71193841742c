/*
 * Runnable that goRecharge posts to the UI thread; keeps the bridge as owner.
 */
package app.util;

class RechargeRunnable
    implements Runnable
{

    final JsBridge owner;

    RechargeRunnable(JsBridge owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    }
}
