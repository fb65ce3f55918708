/*
 * Exposes the user's fund holdings through LiteList. Each Fund carries its totals and a list of
 * in-progress Orders, and Order defines integer codes for status and operation type.
 */
package com.priratra.finance.response;

import java.util.List;

public class UserFundListResponse extends BaseResponse implements LiteList{

    public Data data;

    @SuppressWarnings("rawtypes")
    @Override
    public List getAll() {
        return data.fundList;
    }

    @Override
    public int size() {
        return data.fundList.size();
    }

    public class Data {
        public List<Fund> fundList;

        public class Fund{

            public String sum;
            public String fundName;
            public String fundCode;
            public String fundChannel;
            public String profitYesterday;
            public List<Order> inprogressFunds;

            /**
             * status is an int, so it compares directly with the STATUS_ codes. opType is a
             * String, so it must be converted before comparing with the OPTYPE_ values.
             */
            public class Order{
                //1:在途购买 2:在途赎回 -1:确认中
                public static final int STATUS_PURCHASING = 1;
                public static final int STATUS_RANSOMING = 2;
                public static final int STATUS_CONFIRM = -1;
                //对应查询类型：1:在途购买 2:在途赎回
                public static final int OPTYPE_PURCHASING = 1;
                public static final int OPTYPE_RANSOMING = 2;
                /**
                 * A third operation code, beyond the two query types named in the comment above.
                 */
                public static final int OPTYPE_SUBSCRIBE = 4;
                
                public String fundcode;
                public String fundName;
                public String sum;
                public String reckonArriveTime;
                public String reckonConfirmTime;
                public int status;
                public String shares;
                public String opType;
            }
        }

    }
}
