// Stand-in for Fresco's decoded-image info (the served library cannot run under Robolectric).
package com.facebook.imagepipeline.image;

public interface ImageInfo {

	int getWidth();

	int getHeight();
}
