package com.zalrinex.core.network;

import java.util.function.Consumer;

/**
 * isConnected answers at once, while monitor reports connectivity later through the consumer.
 */
public interface INetworkMonitor {

    void register();

    void unregister();

    /**
     * Asynchronously respond to a network connectivity query.
     */
    void monitor(Consumer<Boolean> monitor);

    boolean isConnected();
}
