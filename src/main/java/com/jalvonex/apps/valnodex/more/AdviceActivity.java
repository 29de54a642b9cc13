package com.jalvonex.apps.valnodex.more;

/**
 * The feedback screen under the name the goods detail's customer-service button opens: the same
 * conversation as {@link FeedbackActivity}.
 */
public class AdviceActivity extends FeedbackActivity {
}
