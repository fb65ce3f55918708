/*
 * Models the finance index payload: product briefs, loan and fund lists, information items and
 * per-product summaries. A static default instance, filled with six brief entries tagged by the
 * TAG_ constants, is built when the class loads and is returned by getDefaultFinanceIndexResponse.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.utils.JsonParseable;

import java.util.ArrayList;

public class FinanceIndexResponse extends BaseResponse {

    private static final long serialVersionUID = 4540588640350765271L;

    /**
     * Tag values stored in BriefListItem.abbreviations to identify which product a brief entry
     * describes.
     */
    public static final String TAG_FINANCE_PLAN = "financePlan";

    public static final String TAG_EXCHANGE = "exchange";

    public static final String TAG_AUTOINVEST = "autoInvest";

    public static final String TAG_LOANTRANSFER = "loanTransfer";

    public static final String TAG_FUND = "fund";

    public static final String TAG_LOAN = "loan";

    public Data data;

    /**
     * Created before the static blocks run; Java runs static initializers in source order, so this
     * field exists when the first block gives it a Data.
     */
    private static FinanceIndexResponse defaultFinanceIndexResponse = new FinanceIndexResponse();

    static {
        defaultFinanceIndexResponse.data = new Data();
    }

    static {
        // Must follow the block above, which creates data; the six entries are added in this
        // order, financial plan first and fund last, so that is their order in the list.
        defaultFinanceIndexResponse.data.brief_list = new ArrayList<Data.BriefListItem>();
        Data.BriefListItem u = new Data.BriefListItem();
        u.abbreviations = TAG_FINANCE_PLAN;
        u.title = "U计划";
        u.text = "灵活的定期理财";
        defaultFinanceIndexResponse.data.brief_list.add(u);
        Data.BriefListItem exchange = new Data.BriefListItem();
        exchange.abbreviations = TAG_EXCHANGE;
        exchange.title = "定期理财";
        exchange.text = "期限灵活 收益稳定";
        defaultFinanceIndexResponse.data.brief_list.add(exchange);
        Data.BriefListItem index = new Data.BriefListItem();
        index.abbreviations = TAG_AUTOINVEST;
        index.title = "薪计划";
        index.text = "每月攒钱神器";
        defaultFinanceIndexResponse.data.brief_list.add(index);
        Data.BriefListItem transfer = new Data.BriefListItem();
        transfer.abbreviations = TAG_LOANTRANSFER;
        transfer.title = "债权转让";
        transfer.text = "流动性高";
        defaultFinanceIndexResponse.data.brief_list.add(transfer);
        Data.BriefListItem loan = new Data.BriefListItem();
        loan.abbreviations = TAG_LOAN;
        loan.title = "散标投资";
        loan.text = "期限灵活门槛低";
        defaultFinanceIndexResponse.data.brief_list.add(loan);
        Data.BriefListItem fund = new Data.BriefListItem();
        fund.abbreviations = TAG_FUND;
        fund.title = "基金投资";
        fund.text = "超低风险 长期投资";
        defaultFinanceIndexResponse.data.brief_list.add(fund);
    }

    /**
     * Static nested, so it and its members can be created without a response instance, as the
     * static blocks do.
     */
    public static class Data implements JsonParseable {

        public IndexList index_list;

        public ArrayList<BriefListItem> brief_list;

        public ArrayList<InfoListItem> information_list;

        /**
         * The headline and the four products of the former home page, kept by FinanceIndexForCache.
         */
        public String headline;

        /**
         * autoInvest, loan, financePlan and loanTransfer each hold an id and three text fields;
         * FinancePlan calls its first one name instead of title.
         */
        public SalaryPlan autoInvest;

        public Loan loan;

        public FinancePlan financePlan;

        public LoanTransfer loanTransfer;

        public static class SalaryPlan implements JsonParseable {
            public int id;
            public String title, desc1, desc2;
        }

        public static class Loan implements JsonParseable {
            public int id;
            public String title, desc1, desc2;
        }

        public static class FinancePlan implements JsonParseable {
            public int id;
            public String name, desc1, desc2;
        }

        public static class LoanTransfer implements JsonParseable {
            public int id;
            public String title, desc1, desc2;
        }

        /**
         * Holds two loan lists and a fund list; FundBase comes from this same package.
         */
        public static class IndexList implements JsonParseable {

            public ArrayList<LoanBrief> loan_list;
            public ArrayList<LoanBrief> noob_list;
            public ArrayList<FundBase> fund_list;

        }

        public static class InfoListItem implements JsonParseable {

            public String id;
            public String type;
            public String title;
            public String content;

        }

        public static class ImgListItem implements JsonParseable {

            public String title;
            public String imgAddress;
            public String url;
            public String linkMode;

        }

        /**
         * Only abbreviations, title and text are set for the default entries; isNew, isSelling and
         * id stay null there.
         */
        public static class BriefListItem implements JsonParseable {

            // 取值为 TAG_ 常量之一
            public String abbreviations;

            public String title;

            public String text;

            public String isNew;

            public String isSelling;

            public String id;

        }

    }

    /**
     * Returns the same shared instance on every call, so changes a caller makes to it are seen by
     * all later callers.
     */
    public static FinanceIndexResponse getDefaultFinanceIndexResponse() {
        return defaultFinanceIndexResponse;
    }

}
