package com.jalvonex.apps.valnodex.ui;

import android.app.Activity;

/**
 * The guide screen that the activity module names under "guideActivity"; nothing starts it.
 */
public class GuideActivity extends Activity {
}
