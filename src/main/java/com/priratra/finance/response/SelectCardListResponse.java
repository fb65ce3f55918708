/*
 * Exposes through LiteList only the bank cards whose isEasypay flag equals "1"; every other card
 * in card_list is hidden.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.UserBankVo;

import java.util.ArrayList;
import java.util.List;

public class SelectCardListResponse extends BaseResponse implements LiteList{

    private static final long serialVersionUID = 7859405316643005348L;

    public Data data;
    
    /**
     * Builds a new filtered list on each call, so callers can change it without touching
     * card_list. A null isEasypay is skipped, because the literal is the receiver of equals.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List getAll() {
        ArrayList<UserBankVo> temp = new ArrayList<UserBankVo>();
        for(UserBankVo vo : data.card_list){
            if("1".equals(vo.isEasypay)){
                temp.add(vo);
            }
        }
        return temp;
    }

    /**
     * Repeats the same filter rather than counting card_list, so it matches getAll. For example,
     * three cards with one marked "1" gives 1.
     */
    @Override
    public int size() {
        ArrayList<UserBankVo> temp = new ArrayList<UserBankVo>();
        for(UserBankVo vo : data.card_list){
            if("1".equals(vo.isEasypay)){
                temp.add(vo);
            }
        }
        return temp.size();
    }

    public class Data {
        public ArrayList<UserBankVo> card_list;

    }
}
