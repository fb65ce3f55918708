/*
 * Holds a push payload parsed by JSON.parseObject, with public field names matching the JSON keys,
 * and is passed between components as a serializable extra.
 */
package com.priratra.finance.utils;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String title;
    public String message;
    public NavigatorCmd params;

    public class NavigatorCmd implements Serializable {
        public String type;
        public String page;
        public ExtraParams extras;
        /**
         * Identifies the message in the received, shown and clicked log requests.
         */
        public String message_uuid;

        public class ExtraParams implements Serializable {
            public String url;
            public String title;
            public String code;
            public String fund_type;
            public String fund_channel;
            public String for_novice;
        }
    }
}
