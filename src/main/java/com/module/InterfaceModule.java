/*
 * Binds the named ItcChannel and IntentInterface keys to ValnodexChannel and IntentPageBean;
 * AppModule installs this module.
 */
package com.module;

import com.jalvonex.apps.valnodex.utils.ioc.IntentInterface;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Named;
import com.valnodex.app.channel.ValnodexChannel;
import com.valnodex.app.channel.itc.ItcChannel;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;

/**
 * Providers are unscoped, so each injection gets a new ValnodexChannel or IntentPageBean instance.
 */
public class InterfaceModule extends AbstractModule {
	@Override
	protected void configure() {
	}

	@Provides
	@Named("itcChannel")
	ItcChannel itcChannel() {
		return new ValnodexChannel();
	}

    /**
     * The name "IntentInterface" is case-sensitive and must match the injection point exactly.
     */
    @Provides
    @Named("IntentInterface")
    IntentInterface intentInterface() {
        return new IntentPageBean();
    }
}
