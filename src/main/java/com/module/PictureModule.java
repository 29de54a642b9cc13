package com.module;

import android.graphics.drawable.Drawable;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Named;
import com.jalvonex.apps.valnodex.shopping.view.BuyCarDrawble;

/**
 * Drawables injected into screens. Unscoped: each screen's cart menu icon is a drawable of its
 * own.
 */
public class PictureModule extends AbstractModule {
	@Override
	protected void configure() {
	}

	@Provides
	@Named("buyCarDrawble")
	Drawable buyCarDrawble() {
		return new BuyCarDrawble();
	}
}
