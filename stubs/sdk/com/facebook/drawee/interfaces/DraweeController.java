// Stand-in for Fresco's controller interface (the served library cannot run under Robolectric):
// a controller loads one image into the view it is attached to.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {

	/** Starts loading; the image is shown in the view on the main thread. */
	void onAttach(ImageView view);

	/** Stops showing results in the view this controller was attached to. */
	void onDetach();
}
