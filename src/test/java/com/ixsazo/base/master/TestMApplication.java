/*
 * Robolectric's application for these tests: it puts Fresco's SoLoader into test mode and then
 * runs the app's normal start-up unchanged.
 */
package com.ixsazo.base.master;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses "Test" + the manifest's application class from the same package. Fresco's
 * SoLoader cannot load native code here (ApplicationInfo.nativeLibraryDir is null), so test mode
 * makes it a no-op before MApplication.onCreate initialises Fresco.
 */
public class TestMApplication extends MApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
