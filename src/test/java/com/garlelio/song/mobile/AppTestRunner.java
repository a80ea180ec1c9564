/*
 * Replaces Robolectric's class-loading configuration with a copy whose shouldAcquire also accepts
 * classes under com.sun.fragment. and com.sun.pake., so the sandbox class loader loads them like
 * the other app classes.
 */
package com.garlelio.song.mobile;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads "com.sun." classes in its sandbox, but the app has its own classes there
 * (com.sun.fragment.ui) and so has the ad SDK stand-in (com.sun.pake): this runner loads them too.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder copies every setting of the default configuration; they go unchanged to the
		// anonymous subclass, and only shouldAcquire differs.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// The app prefixes are tested first, so they are acquired even though the default
				// rules reject com.sun. names; every other name keeps the default answer.
				return name.startsWith("com.sun.fragment.") || name.startsWith("com.sun.pake.") || super.shouldAcquire(name);
			}
		};
	}
}
