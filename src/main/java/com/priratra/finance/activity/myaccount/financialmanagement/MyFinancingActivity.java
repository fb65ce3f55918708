/*
 * Tabbed screen of the user's own investments, with three tabs for U plan, salary plan and loans,
 * each backed by a fragment class. Callers build the launching intent with getIntentToUserProduct,
 * which stores the product's tab position and, if given, a default tab tag. The starting tab comes
 * from getDefaultPosition: a logged-in user lands on the first product they hold, checked in the
 * order U plan, salary plan, loan, and any other case uses the switcher's own default. The right
 * text button toggles loan mode only while the loans fragment is current.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.BaseFragmentSwitcher;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

public class MyFinancingActivity extends BaseFragmentSwitcher {
    /**
     * Same as the three-argument form with no default tab tag.
     */
    public static final Intent getIntentToUserProduct(Context context, ProductEnum pe) {
        return getIntentToUserProduct(context, pe, null);
    }

    public static final Intent getIntentToUserProduct(Context context, ProductEnum pe, String defaultTag) {
        Intent i = new Intent(context, MyFinancingActivity.class);
        i.putExtra("PRODUCT_POSITION", pe.getPosition());
        // The tag extra is added only when the tag is non-empty, so a null or empty tag leaves it
        // out.
        if (!TextUtils.isEmpty(defaultTag)) {
            i.putExtra("default_tab_tag", defaultTag);
        }
        return i;
    }

    public static enum ProductEnum {
        // 用户有投资的产品,则默认选中
        UPlan(0), SalaryPlan(1), Loan(2);

        /**
         * Index of this product's tab in the list returned by getMenuItems.
         */
        private final int position;

        private ProductEnum(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

    }

    /**
     * Cached tab list; getMenuItems fills it on its first call and returns the same list on later
     * calls.
     */
    private List<MenuItem> tabs = new ArrayList<MenuItem>();

    public MyFinancingActivity() {
    }

    @Override
    protected void onRightTextClick() {
        // Only the loans tab fragment reacts; on the other tabs the click does nothing.
        Fragment cur = getCurrentFragment();
        if (cur instanceof UserLoanListTabs) {
            ((UserLoanListTabs) cur).toggleLoanMode();
        }
    }

    @Override
    protected List<MenuItem> getMenuItems() {
        // Filled once. Its order must match the ProductEnum positions 0, 1 and 2, since
        // getDefaultPosition returns those positions.
        if (tabs.size() == 0) {
            tabs.add(new UPlanTab());
            tabs.add(new SalaryPlanTab());
            tabs.add(new LoanTab());
        }
        return tabs;
    }

    @Override
    protected int getDefaultPosition() {
        int position = 0;
        if (LoginState.isUserLogin()) {
            // Assumes the application holds a non-null UserVo whenever the user is logged in.
            // Example: uPlanNum 0, autoPlanNum 2 and loanNum 5 select SalaryPlan, position 1; all
            // three at 0 fall back to UPlan, position 0.
            UserVo user = BaseApplication.getContext().getUserVo();
            if (user.uPlanNum > 0) {
                // 购买过U计划
                position = ProductEnum.UPlan.getPosition();
            } else if (user.autoPlanNum > 0) {
                // 购买过工资宝
                position = ProductEnum.SalaryPlan.getPosition();
            } else if (user.loanNum > 0) {
                // 投资过借款
                position = ProductEnum.Loan.getPosition();
            } else {
                // 都没有购买过
                position = ProductEnum.UPlan.getPosition();
            }
        } else {
            // 处理另外的情况
            position = super.getDefaultPosition();
        }
        return position;
    }

    /**
     * U计划Tab
     */
    private static final class UPlanTab extends MenuItem {
        @Override
        public Class<? extends Fragment> getEntryClass() {
            return UserFinancePlanListTabs.class;
        }

        @Override
        public int getTitleResId() {
            return R.string.u_plan;
        }
    }

    /**
     * 工资宝Tab
     */
    private static final class SalaryPlanTab extends MenuItem {
        @Override
        public Class<? extends Fragment> getEntryClass() {
            return UserSalaryPlanListFragment.class;
        }

        @Override
        public int getTitleResId() {
            return R.string.xin_plan_title;
        }
    }

    /**
     * 个人借款Tab{@link UserLoanListTabs}
     */
    private static final class LoanTab extends MenuItem {
        @Override
        public Class<? extends Fragment> getEntryClass() {
            return UserLoanListTabs.class;
        }

        @Override
        public int getTitleResId() {
            return R.string.loan;
        }
    }
}
