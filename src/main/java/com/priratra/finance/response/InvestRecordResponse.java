/*
 * Base for replies that hold investment records: subclasses supply the list and the user's join
 * count, and getAll and size here are built on that list.
 */
package com.priratra.finance.response;

import java.util.List;

public abstract class InvestRecordResponse extends BaseResponse implements LiteList{

    private static final long serialVersionUID = 725066544528532900L;

    public abstract static class InvestRecord {
        public String type;
        public String nickName;
        public double amount;

        public int index;

        /**
         * Only the exact text "ME" marks the current user; null or "MY" give false.
         */
        public boolean isMe() {
            return "ME".equals(type);
        }

        public String getNickName() {
            return nickName;
        }

        public double getAmount() {
            return amount;
        }

        public int getInex() {
            return index;
        }

        public abstract String getInvestTime();

        public boolean showPoint() {
            return false;
        }

    }

    /**
     * Generic so each subclass can return its own record type; size calls it and needs a non-null
     * list.
     */
    public abstract <T extends InvestRecord> List<T> getInvestRecordList();

    public abstract int getMyJoinCount();

    @Override
    public List getAll() {
        return getInvestRecordList();
    }

    @Override
    public int size() {
        return getInvestRecordList().size();
    }
}
