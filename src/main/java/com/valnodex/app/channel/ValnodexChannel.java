package com.valnodex.app.channel;

import com.valnodex.app.channel.itc.ItcChannel;

/**
 * The app's own distribution channel.
 */
public class ValnodexChannel implements ItcChannel {
}
