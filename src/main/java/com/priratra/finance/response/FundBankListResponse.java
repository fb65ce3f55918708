/*
 * Lists banks for fund payment; each entry returns its bankname through HasBankName, so code
 * written against that interface can read it.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.HasBankName;

import java.util.ArrayList;

public class FundBankListResponse extends BaseResponse {
    public Data data;

    public static class FundBankVo implements HasBankName {

        /**
         * All five fields are text, the daily and per-payment limits included.
         */
        public String bankabbrev, bankname, bankno, quota_daily, quota_per;

        @Override
        public String getBankName() {
            return bankname;
        }
    }


    public static class Data {

        public ArrayList<FundBankVo> bank_list;
    }

}
