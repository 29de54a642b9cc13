package com.valnodex.app.core.frame.taskStack;

/**
 * A task module that is shown again, with the fragment it already built, when the back stack
 * returns to it.
 */
public abstract class NeedShowAgainModule extends TaskModule {
}
