package com.renledor.evc;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric with the stand-in server: the app's test-server settings point at it before the
 * Application starts (the config classes read them once). Robolectric makes a new Application for
 * each test while library singletons live on; ARouter, set up once, is pointed at the new one.
 */
public class StandInTestRunner extends RobolectricTestRunner {

    public StandInTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(StandIn.class).getDeclaredMethod("pointAppAtServer").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(StandIn.class).getDeclaredMethod("rebindRouter").invoke(null);
    }
}
