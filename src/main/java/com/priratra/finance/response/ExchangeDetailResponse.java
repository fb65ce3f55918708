/*
 * Carries a product's detail and derives how much of it is sold from totalAmount and actualAmount.
 * Both are strings parsed on each call: getFinishRatio gives an integer scaled by 10000, and
 * getFinishRatioText gives the percentage formatted by NumberFormats. Parse failures fall back to
 * 0 or an empty string instead of throwing.
 */
package com.priratra.finance.response;

import com.priratra.finance.utils.NumberFormats;

public class ExchangeDetailResponse extends BaseResponse {

    public Data data;
    
    /**
     * All amounts, dates and codes are kept as the server's strings; only the ratio methods parse
     * any of them.
     */
    public class Data {
        
        /*
         * 产品编号
         */
        public String productNo;
        
        /*
         * 产品名称
         */
        public String productName;
        
        /*
         * 产品说明
         */
        public String productDesc;
        
        /*
         * 历史年化
         */
        public String annualRate;
        
        /*
         * 收益描述 
         */
        public String profitDesc;
        
        /*
         * 产品期限
         */
        public String productPeriod;
        
        /*
         * 产品总额
         */
        public String totalAmount;
        
        /*
         * 可追加金额  
         */
        public String appendAmount;
        
        /*
         * 最低投资金额  
         */
        public String minSuccessAmount;
        
        /*
         * 起投金额
         */
        public String startAmount;
        
        /*
         * 状态
         */
        public String status;
        
        /*
         * 单笔投资限额
         */
        public String oneInvestLimit;
        
        /*
         * 累计投资限额
         */
        public String totalInvestLimit;
        
        /*
         * 销售开始时间
         */
        public String startSellingTime;
        
        /*
         * 销售结束时间
         */
        public String endSellingTime;
        
        /*
         * 更新时间，现在时间
         */
        public String nowTime;
        
        /*
         * 风险等级
         */
        public String riskLevel;
        
        /*
         * 产品起息日
         */
        public String startInterestDate;
        
        /*
         * 产品落息日
         */
        public String endInterestDate;
        
        /*
         * 产品类型
         */
        public String productType;
        
        /*
         * 合同id
         */
        public String contractId;
        
        /*
         * 合同url
         */
        public String contractUrl;
        
        /*
         * 付息方式
         */
        public String repayType;
        
        /*
         * 收益类型
         */
        public String incomeType;
        
        /*
         * 收益权转让第三方名称
         */
        public String originIssuer;
        
        /*
         * 收益权转让说明
         */
        public String useTime;
        
        /*
         * 资金托管第三方名称
         */
        public String repayName;
        
        /*
         * 项目来源
         */
        public String projectSource;
        
        /**
         * Scales by 10000 and truncates: total 200000 and actual 50000 give 2500; 1 of 3 gives
         * 3333.
         */
        public int getFinishRatio() {
            int finishRatio = 0;
            // A null or non-numeric amount throws inside and yields 0; a zero total does not
            // throw, since double division gives Infinity, whose intValue is Integer.MAX_VALUE for
            // a positive actual.
            try {
                Double total = Double.parseDouble(totalAmount);
                Double actual = Double.parseDouble(actualAmount);
                Double p = actual * 10000 /total;
                finishRatio = p.intValue();
            } catch (Exception e) {
                finishRatio = 0;
            }
            return finishRatio;
        }
        
        /**
         * Uses the plain percentage, so 50000 of 200000 gives 25.0 before formatting; any
         * exception returns an empty string.
         */
        public String getFinishRatioText() {
            String ratioText = "";
            try {
                Double total = Double.parseDouble(totalAmount);
                Double actual = Double.parseDouble(actualAmount);
                Double p = actual * 100 /total;
                ratioText = NumberFormats.formatDecimalNoThousandDivider(p);
            } catch (Exception e) {
                ratioText = "";
            }
            return ratioText;
        }
        
        /**
         * Amount already raised, read by both ratio methods; declared after them but a plain
         * public field like the rest.
         */
        public String actualAmount;
    }
}
