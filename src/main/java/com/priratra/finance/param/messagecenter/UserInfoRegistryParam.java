/*
 * Sends only the common message-center parameters to the push registry endpoint.
 */
package com.priratra.finance.param.messagecenter;

public class UserInfoRegistryParam extends MessageCenterParam {

    private static final String URL = "/message-center/push/registry";

    @Override
    protected String url() {
        return URL;
    }
}
