/*
 * Root Guice module that installs the activity, interface and picture modules together.
 */
package com.module;

import com.google.inject.AbstractModule;

public class AppModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new ActivityModule());
        install(new InterfaceModule());
        install(new PictureModule());
    }

}
