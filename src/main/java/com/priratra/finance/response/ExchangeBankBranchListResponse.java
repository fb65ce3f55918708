/*
 * Turns the server's plain list of branch names into BankBranchVO objects that satisfy
 * IBankBranchVo.
 */
package com.priratra.finance.response;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.priratra.finance.data.IBankBranchVo;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBankBranchListResponse extends BaseResponse {

    public ArrayList<BankBranchVO> bankBranchList;

    /**
     * fastjson builds the object through this constructor, passing the JSON data field; a null
     * list leaves bankBranchList null, an empty one gives an empty list.
     */
    @JSONCreator
    ExchangeBankBranchListResponse(@JSONField(name = "data") List<String> bankBranchList) {
        if (bankBranchList != null) {
            this.bankBranchList = new ArrayList<BankBranchVO>();
            for (String branchName : bankBranchList) {
                this.bankBranchList.add(new BankBranchVO(branchName));
            }
        }
    }

    /**
     * Wraps one branch name.
     */
    public static class BankBranchVO implements IBankBranchVo {

        private String mBankBranchName;

        public BankBranchVO(String name) {
            this.mBankBranchName = name;
        }

        @Override
        public String getBankBranchName() {
            return mBankBranchName;
        }

    }

}
