/*
 * Declares a public class that has no fields, methods or superclass beyond Object.
 */
package com.jalvonex.apps.valnodex.ui;

public class BaomaActivity {
}
