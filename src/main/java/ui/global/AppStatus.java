package ui.global;

import android.app.Application;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide state: the Application, the background executor and the test-environment switch.
 */
public class AppStatus {
    public static Application application;
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /** true selects the test hosts and the fixed test socket address. */
    public static boolean initDone;

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void exitApp() {
        ActivityStack.clearAll();
        Process.killProcess(Process.myPid());
    }
}
