/*
 * Holds the pre-purchase check result and turns its string codes into yes/no answers about card
 * binding and risk assessment.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class ExchangeBuyValidateResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {

        // 是否已开通民生一账通
        public String bankCardCheck;
        public String bindCardType;

        public String bankCode;

        public String branchBank;
        public String cardNo;
        public String cardNoMask;
        public String openBank;
        public String city;
        public String idNo;
        public String idNoMask;
        public String isAdult;

        public String isRisk;
        public String riskCheck;
        public String productRiskLevel;
        public String userRiskLevel;

        public String provice;
        public String telephone;
        public String userName;

        /**
         * Only "2" counts, so "1" gives false here but true from hasCard.
         */
        public boolean hasCardInfo() {

            return "2".equals(bankCardCheck);

        }

        public boolean isRiskOk() {

            // riskCheck matters only when isRisk is "1"; then riskCheck "1" fails and anything
            // else passes.
            if ("1".equals(isRisk)) {
                return !"1".equals(riskCheck);

            }

            return true;

        }

        public boolean hasCard() {
            // Anything but "0", including null, counts as having a card.
            return !"0".equals(bankCardCheck);
        }

        public boolean bindCmbcCard() {
            return "2".equals(bindCardType);
        }

    }
}
