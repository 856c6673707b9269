/*
 * Holds a fixed map from remote-config keys to default values: a count of 25, a limit of 100, a
 * download address and a terms page path. The map's values mix integers and strings.
 */
package unnamed;

import app.util.Pair2;

import collections.MapUtils;

import remote.RemoteKeys;

import java.util.Map;

public abstract class EndpointConfig {
    public static final Map ENDPOINTS = MapUtils.mapOf(
            new Pair2((String) RemoteKeys.COUNT.key, 25),
            new Pair2((String) RemoteKeys.LIMIT.key, 100),
            new Pair2((String) RemoteKeys.DOWNLOAD_URL.key, "https://app.example/download"),
            new Pair2((String) RemoteKeys.TERMS_PATH.key, "/__widgets__/reporter-terms-and-conditions"));
}
