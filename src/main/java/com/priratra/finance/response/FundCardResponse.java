/*
 * Lists a user's cards for fund use, each with a bank number, bank name and card text.
 */
package com.priratra.finance.response;

import java.util.List;

public class FundCardResponse extends BaseResponse {

    public Data data;

    public static class Data {

        public List<CardListItem> card_list;

        public static class CardListItem {

            public String bankno;
            public String bankname;
            public String card;
        }
    }
}
