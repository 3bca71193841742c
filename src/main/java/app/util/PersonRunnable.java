/*
 * Runnable that GoPerson posts to the UI thread; keeps the bridge as owner.
 */
package app.util;

class PersonRunnable implements Runnable
{

    final  JsBridge owner;

    PersonRunnable(JsBridge owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    }
}
