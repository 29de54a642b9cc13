/*
 * Checks that the Guice injector of the running AppContext serves the named screen classes and the
 * page-type map that the manifest's modules bind.
 */
package com.module;

import static org.junit.Assert.assertEquals;

import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.jalvonex.apps.valnodex.MainActivity;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {

	// The manifest names AppModule; the older screens' @Named fields are served the built screens.
	@Test
	public void namedScreensComeFromTheManifestsModules() {
		Injector injector = AppContext.getInstance().getInjector();
		assertEquals(ProductDetailActivity.class,
				injector.getInstance(Key.get(Class.class, Names.named("productDetailActivity"))));
		assertEquals(MainActivity.class,
				injector.getInstance(Key.get(Class.class, Names.named("toobottomActivity"))));
		// The anonymous TypeLiteral keeps the generic type, so the key matches a binding of
		// Map<Integer, Class> named activityPageType; Map.class alone would be a different key.
		Map<Integer, Class> pageTypes = injector.getInstance(
				Key.get(new TypeLiteral<Map<Integer, Class>>() {}, Names.named("activityPageType")));
		// Page type 5006 maps to the product detail screen and 9000 to MainActivity.
		assertEquals(ProductDetailActivity.class, pageTypes.get(5006));
		assertEquals(MainActivity.class, pageTypes.get(9000));
	}
}
