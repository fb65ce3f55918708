/*
 * Pairs a contract name with its URL; the no-argument constructor leaves both null.
 */
package com.priratra.finance.response;

public class ContractItem {
    public String contractName;
    public String contractUrl;

    public ContractItem() {

    }

    public ContractItem(String contractName, String contractUrl) {
        super();
        this.contractName = contractName;
        this.contractUrl = contractUrl;
    }
}
