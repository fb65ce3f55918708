/*
 * Holds the data block of a finance plan detail reply: a lock period in days, a list of plan
 * details, the server's current time as text, a Y/N role flag and two pairs of contract title and
 * address.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.FinancePlanDetail;

import java.util.List;

public class FinancePlanDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 7957738336585355138L;

    /**
     * Null by default; every plan detail field is reached through it.
     */
    public Data data;

    public class Data {
        /**
         * 锁定期（天）
         */
        public int lockDay;
        /**
         * 无序列表
         */
        public List<FinancePlanDetail> financePlan_list;

        /**
         * 当前时间
         */
        public String currentTime;

        /**
         * tab显示角色选择 Y: 通过 N: 未申请或申请不通过
         */
        public String isRolePassed;

        /**
         * 原来债权的债务合同协议标题
         */
        public String contractName;

        /**
         * 原来债权的债务合同协议地址
         */
        public String contractUrl;

        /**
         * 一客一券质押合同的合同名称
         */
        public String principalBalanceContractName;

        /**
         * 一客一券质押合同的合同地址
         */
        public String principalBalanceContractNameUrl;
    }
}
