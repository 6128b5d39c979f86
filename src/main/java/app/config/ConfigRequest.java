/*
 * Carries the callback that ConfigFetchTask notifies once a fetched config has been stored.
 */
package app.config;

public class ConfigRequest {

    public final AdConfig.ConfigCallback callback;

    public ConfigRequest(AdConfig.ConfigCallback callback) {
        this.callback = callback;
    }
}
