/*
 * Provides one shared failure response whose status is -1 and whose message is the localized
 * server-error text.
 */
package com.priratra.finance.response;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;

public class ServerErrorResponse extends BaseResponse {
    private static final long serialVersionUID = 7439716004376298946L;

    public static final ServerErrorResponse INSTANCE = new ServerErrorResponse();

    /**
     * Private, so INSTANCE is the only object. It reads the application context when the class
     * loads, so BaseApplication must already hold its context.
     */
    private ServerErrorResponse() {
        super();
        this.status = -1;
        this.message = BaseApplication.getContext().getString(R.string.server_error);
    }

}
