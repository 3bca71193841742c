package support;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric turns System.loadLibrary into a no-op in the classes it instruments: RTMPDeliver stays
 * uninstrumented, so it loads librtmp and liblive (target/native) for real.
 */
public class NativeRunner extends RobolectricTestRunner {
    public NativeRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("com.zalveren.deliver.RTMPDeliver").build();
    }
}
