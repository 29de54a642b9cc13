// Stand-in for the swipe-layout library's item manager (no registry serves it): only the open
// mode enum that the cart adapters are given.
package com.daimajia.swipe.implments;

public class SwipeItemMangerImpl {

	public enum Mode {
		Multiple
	}
}
