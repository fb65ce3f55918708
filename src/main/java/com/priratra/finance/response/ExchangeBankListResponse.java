/*
 * The data field is itself the list of banks; each BankVO exposes its name through HasBankName and
 * also carries a bank code.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.HasBankName;

import java.util.List;

public class ExchangeBankListResponse extends BaseResponse {

    public List<BankVO> data;

    public static class BankVO implements HasBankName {

        public String bankName;
        public String bankCode;

        @Override
        public String getBankName() {
            return bankName;
        }

        
    }

}
