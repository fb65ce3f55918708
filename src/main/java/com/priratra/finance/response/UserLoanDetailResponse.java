/*
 * Carries one held loan claim with its contract, amounts, repayment schedule and transfer figures.
 * Amounts arrive as strings, while months and leftPhases are ints. Two helpers turn status codes
 * into booleans.
 */
package com.priratra.finance.response;

import java.util.List;

public class UserLoanDetailResponse extends BaseResponse{
    public Data data;
    
    public class Data{
        public Loan myLoan;
    
        public class Loan{
            
            public String contractName;
            
            public String contractUrl;
            
            public String originalAmount;
            
            public String lendAmount;
            
            public String discountRatio;
            
            public String monthlyRepay;
            
            public String loanId;
            
            public String interest;
            
            public String loanLenderId;
            
            /**
             * Entries keep the order of the payload; nothing here sorts them.
             */
            public List<RepayInfo> repayList;
            
            public int months;
            
            //债权状态
            public String status;
            
            //自动投标登陆用户本期待收总额
            public String expectedRevenue;
            
            public String loanTitle;
            
            //还款方式
            public String type;
            
            public int leftPhases;
            
            public String transId;
            
            public String transferShare;
            //逾期费
            public String overdueAmount;
            //参与金额
            public String amountPershare;
            //已还金额份数
            public String repaidAmount;
            //每月还款日期
            public String monthlyRepayDay;
            //回收金额
            public String recoveryAmount;
            //转让份数
            public String share;
            //手续费
            public String transferFee;
            //标的转让后的实际到账金额
            public String resultPrice ;
            //当前份数总价值
            public String currentValuePerShare ;
            //是否可以转让
            public String isTransferable;
            
            public String borrowAmount;
            
            /**
             * Shares its name with the String field. The parentheses decide which one is meant:
             * loan.isTransferable() returns the boolean, while loan.isTransferable reads the raw
             * code. Any value but "0", including null, gives false.
             */
            public boolean isTransferable(){
                return "0".equals(isTransferable);//0表示可以转让
            }
            
            /**
             * One schedule entry, with repaid and unpaid principal and fee kept as separate
             * strings.
             */
            public class RepayInfo{
                public String id;
                
                public String repayTime;
                
                public String repaidAmount;
                
                public String unRepaidAmount;
                
                public String unRepaidFee;
                
                public String repaidFee;
                
                public String repayType;
                
                public String status;
                
                public String actualRepayTime;
                
                /**
                 * Matches "REPAID" ignoring case, so "repaid" also counts. A null or any other
                 * status returns false.
                 */
                public boolean isRepaid(){
                    return "REPAID".equalsIgnoreCase(status);
                }
            }
        }
    }
}
