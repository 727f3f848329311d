package com.renratra.pnlclass_teacher;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import teacherbackend.BackendServer;

/**
 * Robolectric, with the backend stand-in started before the app's classes load and shared with the sandbox, and
 * the classes whose native libraries can't load on the JVM instrumented, so that the engine stand-ins in
 * stubs/host (named in robolectric.properties) answer their native methods, and MApplication instrumented, so that
 * its System.loadLibrary("c++_shared") is a no-op (Robolectric's) and Tencent IM gets initialised.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("teacherbackend")
                .addInstrumentedPackage("io.agora.mediaplayer.internal")
                .addInstrumentedClass("com.renratra.pnlclass_teacher.MApplication")
                .build();
    }
}
