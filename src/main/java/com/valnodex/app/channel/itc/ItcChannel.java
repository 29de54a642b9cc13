package com.valnodex.app.channel.itc;

/**
 * The channel the app is distributed through, as injected under "itcChannel".
 */
public interface ItcChannel {
}
