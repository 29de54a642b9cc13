/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvonex.apps.valnodex.user;

public class UserModule {
}
