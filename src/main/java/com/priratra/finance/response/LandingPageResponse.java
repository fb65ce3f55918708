/*
 * Subclasses supply a discount amount as text, plus int title and greeting values.
 */
package com.priratra.finance.response;

public abstract class LandingPageResponse extends BaseResponse {

    /**
     * 投资最低金额
     */
    public abstract String getDiscountAmount();

    public abstract int getLandingPageTitle();

    public abstract int getGreetings();

}
