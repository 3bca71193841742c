package app.effects.process;

/**
 * Work that runs on a thread of its own until stop() is called, telling its listener when it
 * starts and when it has finished.
 */
public abstract class ProcessTask implements Runnable {

    public interface ProcessTaskListener {
        void onProcessStarted(ProcessTask processTask);

        void onProcessFinished(ProcessTask processTask);
    }

    private final ProcessTaskListener listener;
    protected volatile boolean running;

    protected ProcessTask(ProcessTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the thread once; later calls do nothing.
     */
    protected synchronized void start() {
        if (!running) {
            running = true;
            new Thread(this, getClass().getSimpleName()).start();
        }
    }

    /**
     * The thread leaves its loop and finishes soon after.
     */
    public void stop() {
        running = false;
    }

    @Override
    public final void run() {
        listener.onProcessStarted(this);
        try {
            process();
        } finally {
            running = false;
            listener.onProcessFinished(this);
        }
    }

    /**
     * The task's work, on its own thread; it should return once running turns false.
     */
    protected abstract void process();
}
