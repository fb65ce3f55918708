package com.priratra.finance.constants;

/**
 * The servers of each environment. The image server is the API host and the message centre the
 * node host. CUSTOM's hosts are typed in url.UrlActivity and stored by url.UrlStorage, so its
 * message centre follows the custom node host.
 */
public enum Env {
    TEMP("api.finance.example/3.0", "api.finance.example", null, null),
    PRODUCT("api.service.example/3.0", "api.service.example", "FC22065B799D0FC3AE9E831B5F95264A1C7A292B", "api.service.example"),
    PREPRODUCT("api.service.example/3.0", "api.service.example", "FC22065B799D0FC3AE9E831B5F95264A1C7A292B", "api.service.example"),
    INTRANET("api.finance.example/3.0", "api.finance.example", null, null),
    ALI("api.finance.example/3.0", "api.finance.example", null, null),
    CUSTOM(null, null, null, null) {
        @Override
        public String messageCenterHost() {
            return ServerUrls.apiNodeServerHost;
        }
    };

    private final String apiHost;
    private final String nodeHost;
    private final String sslPinning;
    private final String hostName;

    Env(String apiHost, String nodeHost, String sslPinning, String hostName) {
        this.apiHost = apiHost;
        this.nodeHost = nodeHost;
        this.sslPinning = sslPinning;
        this.hostName = hostName;
    }

    public String apiServerHost() {
        return apiHost;
    }

    public String apiNodeServerHost() {
        return nodeHost;
    }

    public String imageServerHost() {
        return apiHost;
    }

    public String messageCenterHost() {
        return nodeHost;
    }

    public String serverSslPinning() {
        return sslPinning;
    }

    public String serverHostName() {
        return hostName;
    }

    /**
     * Throws IllegalArgumentException for a name that is no constant.
     */
    public static Env getInstanceFromName(String name) {
        return valueOf(name);
    }
}
