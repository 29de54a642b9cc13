// Stand-in for the banner library's holder factory (no registry serves it): makes one Holder per
// banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
