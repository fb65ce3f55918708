/*
 * Adapts an exchange product's investor list to the InvestRecordResponse contract, so records are
 * read through getInvestRecordList and each ExchangeRecord answers the InvestRecord getters from
 * its string fields.
 */
package com.priratra.finance.response;

import android.text.TextUtils;

import com.priratra.finance.utils.DateUtils;

import java.util.List;

public class ExchangeLendersResponse extends InvestRecordResponse {
    
    public Data data;


    @Override
    public List<Data.ExchangeRecord> getInvestRecordList() {
        return data.list;
    }
    
    /**
     * Counts the entries in list rather than reading the count field; list must be non-null.
     */
    @Override
    public int getMyJoinCount() {
        return data.list.size();
    }


    public class Data {
        
        /*
         * 总投资次数
         */
        public String count;
        /*
         * 总投资金额
         */
        public String totalAmount;
        public List<ExchangeRecord> list;
        
        class ExchangeRecord extends InvestRecord{
            
            
            public String userId;
            public String userName;

            /**
             * 投资金额
             */
            public String investAmount;

            /**
             * 投资来源
             */
            public String investSource;

            public String investTime;
            
            

            @Override
            public String getNickName() {
                return userName;
            }

            /**
             * Parses the amount on each call; a null or non-numeric string makes parseDouble
             * throw.
             */
            @Override
            public double getAmount() {
                return Double.parseDouble(investAmount);
            }
            
            @Override
            public boolean showPoint(){
                return true;
            }

            /**
             * investTime holds milliseconds as text and is formatted with yyyy-MM-dd HH:mm:ss; a
             * null or empty value is returned unchanged, and a non-numeric one makes parseLong
             * throw.
             */
            @Override
            public String getInvestTime() {
                if(!TextUtils.isEmpty(investTime)) {
                    return DateUtils.formatMillisTimeByPattern(Long.parseLong(investTime), "yyyy-MM-dd HH:mm:ss");
                }else{
                    return investTime;
                }
            }
            
        }
        
        
    }
}
