/*
 * Exposes the user's loan claims through LiteList. Each Loan mixes double amounts, int period
 * counts and string codes, and isTransferable turns the transferable code into a boolean.
 */
package com.priratra.finance.response;

import java.util.ArrayList;
import java.util.List;

public class UserLoanListResponse extends BaseResponse implements LiteList{

    private static final long serialVersionUID = 2979755851896755426L;

    public Data data;

    @SuppressWarnings("rawtypes")
    @Override
    public List getAll() {
        return data.loan_List;
    }

    @Override
    public int size() {
        return data.loan_List.size();
    }

    public class Data {
        /**
         * Starts empty, so size() returns 0 while no other list has been assigned.
         */
        public List<Loan> loan_List = new ArrayList<Loan>();

        public class Loan {

            //标的编号
            public String loanId;
            //债权编号
            public String transId;
            //贷款类型（还款方式）
            public String loanType;
            //标的标题
            public String loanTitle;
            //借款金额
            public double amount;
            //已完成比例
            public double progress;
            //期限（共xx期）（保障）
            public int termsintotal;
            //剩余还款期数
            public int termsLeft;
            //待还金额
            public double toRepay;
            //年化收益率
            public String interest;
            //是否可转让
            public String transferable;
            //总份数
            public int share;
            /**
             * Kept as a string, unlike the int share field, so it must be parsed before any
             * arithmetic with share.
             */
            public String initShare;
            //总价值
            public String loanPice;
            //结果金额
            public String resultPice ;
            //折价率
            public double discountRatio;
            //已还款金额
            public String repaid;
            //标的当前状态
            public String status;
            //贷款借款人信用等级，用来控制图标
            public String creditLevel;

            /**
             * Only the exact string "0" means transferable. "1", an empty string or null all
             * return false.
             */
            public boolean isTransferable(){
                return "0".equals(transferable);
            }
            
        }

    }
}
