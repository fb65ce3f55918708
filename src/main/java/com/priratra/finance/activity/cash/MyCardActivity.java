/*
 * Lists the user's bound bank cards in a pull-to-refresh fragment and maps bank names to icon
 * drawables. The activity hosts MyCardListFragment, which queries the card-list service. Each
 * refresh response updates the cached user's bank count, the bottom tip line, and whether the
 * title bar's right button is visible; that button opens ChargeAddCardActivity. When that add-card
 * screen returns RESULT_OK, the activity asks the fragment to refresh, which closes the loop.
 * CardListAdapter draws each card row with an icon from setBankIcon and with labels chosen by the
 * card's bindFlag.
 */
package com.priratra.finance.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.charge.ChargeAddCardActivity;
import com.priratra.finance.data.MinShengCardVo;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.MyCardListParam;
import com.priratra.finance.param.ProductListParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.LiteList;
import com.priratra.finance.response.MyCardListResponse;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.PhoneUtils;
import com.priratra.finance.utils.PreferenceStore;

public class MyCardActivity extends BaseActivity {
    /**
     * Set in onCreate to either the fragment the FragmentManager restored or a newly added one, so
     * onActivityResult always has a fragment to refresh.
     */
    private MyCardListFragment listFragment;
    private boolean loaded = false;
    /**
     * Must match the tag passed to add() in onCreate, because the lookup by this tag is what finds
     * a restored fragment again.
     */
    private String fragmentTag = "listFragmentTag";

    /**
     * Tests substrings of bankName in a fixed order and stops at the first hit, so order decides
     * the icon when a name contains more than one key. A name with no matching key keeps
     * bank_default. bankName must be non-null, since contains is called on it directly.
     */
    public static void setBankIcon(ImageView icon, String bankName) {
        int resId = R.drawable.bank_default;
        if (bankName.contains("农业银行")) {
            resId = R.drawable.bank_abc;
        } else if (bankName.contains("招商银行")) {
            resId = R.drawable.bank_cmbc;
        } else if (bankName.contains("工商银行")) {
            resId = R.drawable.bank_icbc;
        } else if (bankName.contains("中国银行")) {
            resId = R.drawable.bank_boc;
        } else if (bankName.contains("建设银行")) {
            resId = R.drawable.bank_ccb;
        } else if (bankName.contains("光大银行")) {
            resId = R.drawable.bank_ceb;
        } else if (bankName.contains("平安银行")) {
            resId = R.drawable.bank_pab;
        } else if (bankName.contains("华夏银行")) {
            resId = R.drawable.bank_hxb;
        } else if (bankName.contains("中信银行")) {
            resId = R.drawable.bank_citic;
        } else if (bankName.contains("兴业银行")) {
            resId = R.drawable.bank_cib;
        } else if (bankName.contains("浦发银行")) {
            resId = R.drawable.bank_spdb;
        } else if (bankName.contains("东亚")) {
            resId = R.drawable.bank_dongya;
        } else if (bankName.contains("苏格兰皇家")) {
            resId = R.drawable.bank_sugelan;
        } else if (bankName.contains("华一")) {
            resId = R.drawable.bank_huayi;
        } else if (bankName.contains("渣打")) {
            resId = R.drawable.bank_zhada;
        } else if (bankName.contains("花旗")) {
            resId = R.drawable.bank_huaqi;
        } else if (bankName.contains("韩亚")) {
            resId = R.drawable.bank_hanya;
        } else if (bankName.contains("浙商")) {
            resId = R.drawable.bank_zheshang;
        } else if (bankName.contains("上海农商")) {
            resId = R.drawable.bank_shnongshang;
        } else if (bankName.contains("中国进出口")) {
            resId = R.drawable.bank_zgjck;
        } else if (bankName.contains("邮政储蓄")) {
            resId = R.drawable.bank_youchu;
        } else if (bankName.contains("交通")) {
            resId = R.drawable.bank_jiaotong;
        } else if (bankName.contains("恒丰")) {
            resId = R.drawable.bank_hengfeng;
        } else if (bankName.contains("广发")) {
            resId = R.drawable.bank_guangfa;
        } else if (bankName.contains("民生")) {
            resId = R.drawable.bank_minsheng;
        } else if (bankName.contains("农业发展")) {
            resId = R.drawable.bank_nongyefazhan;
        } else if (bankName.contains("信用社")) {
            resId = R.drawable.bank_xinyongshe;
        } else if (bankName.contains("农村合作")) {
            resId = R.drawable.bank_nongcunhezuo;
        } else if (bankName.contains("渤海")) {
            resId = R.drawable.bank_bohai;
        } else if (bankName.contains("徽商")) {
            resId = R.drawable.bank_huishang;
        } else if (bankName.contains("南洋商业")) {
            resId = R.drawable.bank_nanyangshangye;
        }
        icon.setImageResource(resId);
    }

    /**
     * Uses the same keys, order and fallback as setBankIcon but resolves to the drawables with the
     * _old suffix. A key added to one chain is not matched by the other.
     */
    public static void setBankIconOld(ImageView icon, String bankName) {
        int resId = R.drawable.bank_default_old;
        if (bankName.contains("农业银行")) {
            resId = R.drawable.bank_abc_old;
        } else if (bankName.contains("招商银行")) {
            resId = R.drawable.bank_cmbc_old;
        } else if (bankName.contains("工商银行")) {
            resId = R.drawable.bank_icbc_old;
        } else if (bankName.contains("中国银行")) {
            resId = R.drawable.bank_boc_old;
        } else if (bankName.contains("建设银行")) {
            resId = R.drawable.bank_ccb_old;
        } else if (bankName.contains("光大银行")) {
            resId = R.drawable.bank_ceb_old;
        } else if (bankName.contains("平安银行")) {
            resId = R.drawable.bank_pab_old;
        } else if (bankName.contains("华夏银行")) {
            resId = R.drawable.bank_hxb_old;
        } else if (bankName.contains("中信银行")) {
            resId = R.drawable.bank_citic_old;
        } else if (bankName.contains("兴业银行")) {
            resId = R.drawable.bank_cib_old;
        } else if (bankName.contains("浦发银行")) {
            resId = R.drawable.bank_spdb_old;
        } else if (bankName.contains("东亚")) {
            resId = R.drawable.bank_dongya_old;
        } else if (bankName.contains("苏格兰皇家")) {
            resId = R.drawable.bank_sugelan_old;
        } else if (bankName.contains("华一")) {
            resId = R.drawable.bank_huayi_old;
        } else if (bankName.contains("渣打")) {
            resId = R.drawable.bank_zhada_old;
        } else if (bankName.contains("花旗")) {
            resId = R.drawable.bank_huaqi_old;
        } else if (bankName.contains("韩亚")) {
            resId = R.drawable.bank_hanya_old;
        } else if (bankName.contains("浙商")) {
            resId = R.drawable.bank_zheshang_old;
        } else if (bankName.contains("上海农商")) {
            resId = R.drawable.bank_shnongshang_old;
        } else if (bankName.contains("中国进出口")) {
            resId = R.drawable.bank_zgjck_old;
        } else if (bankName.contains("邮政储蓄")) {
            resId = R.drawable.bank_youchu_old;
        } else if (bankName.contains("交通")) {
            resId = R.drawable.bank_jiaotong_old;
        } else if (bankName.contains("恒丰")) {
            resId = R.drawable.bank_hengfeng_old;
        } else if (bankName.contains("广发")) {
            resId = R.drawable.bank_guangfa_old;
        } else if (bankName.contains("民生")) {
            resId = R.drawable.bank_minsheng_old;
        } else if (bankName.contains("农业发展")) {
            resId = R.drawable.bank_nongyefazhan_old;
        } else if (bankName.contains("信用社")) {
            resId = R.drawable.bank_xinyongshe_old;
        } else if (bankName.contains("农村合作")) {
            resId = R.drawable.bank_nongcunhezuo_old;
        } else if (bankName.contains("渤海")) {
            resId = R.drawable.bank_bohai_old;
        } else if (bankName.contains("徽商")) {
            resId = R.drawable.bank_huishang_old;
        } else if (bankName.contains("南洋商业")) {
            resId = R.drawable.bank_nanyangshangye_old;
        }
        icon.setImageResource(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 520 is the request code that onRightButtonClick passes, so only the add-card screen's
        // result reaches this branch.
        case 520:
            switch (resultCode) {
            case RESULT_OK:
                // A successful add reloads the list, so the new card, the stored bank count, the
                // tips and the add button all update through clearOnRefresh.
                listFragment.refresh(false);
                break;
            default:
                break;
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        setTitleBar(R.string.my_card, true, R.string.add, -1);
        // The add button starts hidden; clearOnRefresh shows or hides it once the card list
        // arrives.
        hideRight();
        TextView title = (TextView) findViewById(R.id.title);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_p2p, 0);
        title.setCompoundDrawablePadding(20);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the fragment by itself, so
        // looking it up by tag avoids stacking a second list on top of it.
        listFragment = (MyCardListFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (listFragment == null) {
            listFragment = new MyCardListFragment();
            FragmentTransaction fTr = fragmentManager.beginTransaction();
            fTr.add(R.id.my_card_container, listFragment, fragmentTag);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved; in that case the transaction is not part of the saved state.
            fTr.commitAllowingStateLoss();
        }
        TextView tvBottomTips = (TextView)findViewById(R.id.tv_bottom_tips);
        // The listener is always attached, but clearOnRefresh sets clickability so that taps only
        // register while the status is "2".
        tvBottomTips.setOnClickListener(new MyCardCallListener(this));
    }

    @Override
    protected void onRightButtonClick() {
        // Started for result with code 520 so onActivityResult can refresh the list after a card
        // is added.
        startActivityForResult(new Intent(this, ChargeAddCardActivity.class), 520);
        AnalyticsEvents.onEvent("CMBCAddBankCard");
    }

    /**
     * List fragment whose refresh hook keeps the activity's tip line, add button and cached user
     * data in step with the server's card list.
     */
    public static class MyCardListFragment extends PullToRefreshListFragment {
        @Override
        protected boolean isPageFull(int totalSize, int pageSize) {
            return false;
        }

        /**
         * The same adapter instance that createAdapter returns to the base class.
         */
        CardListAdapter adapter2;

        @Override
        protected void clearOnRefresh(ProductListParam requestParam, BaseResponse response) {
            // The response is cast here to LiteList for the count and below to MyCardListResponse
            // for the status, so the card-list service must return an object that is both.
            int bankCount = ((LiteList) response).size();
            UserVo userVo = BaseApplication.getContext().getUserVo();
            userVo.userBankCount = bankCount;
            BaseApplication.getContext().setUserVo(userVo);
            // The count is stored in the application's UserVo and also persisted in preferences
            // under the key userVO.
            PreferenceStore.getInstance().putPreferences("userVO", userVo, true);
            // The cast to BaseActivity gives access to the tip view and to hideRight/showRight.
            // The fragment must be attached when this runs, or getActivity returns null.
            BaseActivity activity = (BaseActivity) getActivity();
            TextView tvBottomTips = (TextView) activity.findViewById(R.id.tv_bottom_tips);
            MyCardListResponse result = (MyCardListResponse)response;
            // A switch on a String throws NullPointerException when my_bank_status is null. Status
            // "1" shows a fixed tip that ignores taps. Status "2" shows a tip with the formatted
            // service phone number and accepts taps. Any other value hides the tip.
            switch(result.data.my_bank_status) {
                case "1":
                    tvBottomTips.setText(R.string.card_expired_tips);
                    tvBottomTips.setVisibility(View.VISIBLE);
                    tvBottomTips.setClickable(false);
                    break;
                case "2":
                    tvBottomTips.setText(getString(R.string.unbind_mscard_tips,
                            PhoneUtils.formatTelephoneNum(getString(R.string.tel_rrd_service_6600))));
                    tvBottomTips.setVisibility(View.VISIBLE);
                    tvBottomTips.setClickable(true);
                    break;
                default:
                    tvBottomTips.setVisibility(View.GONE);
                    break;
            }
            // Only the first card decides. The add button is hidden when that card's bindFlag is
            // "5", or when it is "4" and the status is "2"; an empty card_list always shows it.
            // Example: status "1" with a first flag of "4" leaves the button shown.
            if(("2".equals(result.data.my_bank_status) && result.data.card_list.size() > 0 &&
                    "4".equals(result.data.card_list.get(0).bindFlag)) ||
                    (result.data.card_list.size() > 0 && "5".equals(result.data.card_list.get(0).bindFlag))) {
                activity.hideRight();
            }else {
                activity.showRight();
            }
            // The base class handles the response only after the tips and the button have been
            // updated.
            super.clearOnRefresh(requestParam, response);
        }

        @Override
        protected ListAdapterBase<?> createAdapter() {
            adapter2 = new CardListAdapter(getActivity());
            return adapter2;
        }

        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest request = new ProductListRequest();
            request.productListParam = new MyCardListParam();
            // MyCardListParam is sent with no fields set; the MY_CARDLIST key is what sets this
            // request apart.
            request.serviceMap = ServiceMap.MY_CARDLIST;
            return request;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The empty view fills the list area, and tapping it runs MyCardRefreshListener with
            // this fragment.
            View emptyView = View.inflate(getContext(), R.layout.mycard_emptyview, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setOnClickListener(new MyCardRefreshListener(this));
            setEmptyView(emptyView);
            ListView actualListView = listView.getRefreshableView();
            // Transparent dividers, with a height taken from DataConverter.px2dip of 30, leave
            // gaps between card rows. The transparent selector removes the pressed highlight.
            Drawable divider = getResources().getDrawable(android.R.color.transparent);
            actualListView.setDivider(divider);
            actualListView.setDividerHeight(DataConverter.px2dip(getContext(), 30.0F));
            actualListView.setFooterDividersEnabled(true);
            actualListView.setHeaderDividersEnabled(true);
            actualListView.setSelector(android.R.color.transparent);
        }

        /**
         * Binds MinShengCardVo items to mycard_item rows.
         */
        private class CardListAdapter extends ListAdapterBase<MinShengCardVo> {
            public CardListAdapter(Activity activity) {
                super(activity);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated once and its child views are cached in a CardViewHolder
                // tag, so recycled rows skip findViewById.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mycard_item, parent, false);
                    CardViewHolder holder = new CardViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon_bank);
                    holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
                    holder.cardNum = (TextView) convertView.findViewById(R.id.card_num);
                    holder.easyPayLabel = (TextView) convertView.findViewById(R.id.easy_pay);
                    holder.withdrawableLabel = (TextView) convertView.findViewById(R.id.withdrawable);
                    convertView.setTag(holder);
                }
                MinShengCardVo obj = (MinShengCardVo) getItem(position);
                CardViewHolder holder = (CardViewHolder) convertView.getTag();
                // Expects a non-null bankName, which setBankIcon requires.
                MyCardActivity.setBankIcon(holder.icon, obj.bankName);
                holder.bankName.setText(obj.bankName);
                holder.cardNum.setText(obj.bankAcc);
                // Every branch sets both labels, so a recycled row never keeps the previous card's
                // labels. Flag "4" shows both labels, "2" or "3" shows only the withdrawable
                // label, "5" shows only the easy-pay label, and any other value or null shows
                // neither.
                if("4".equals(obj.bindFlag)) {
                    holder.easyPayLabel.setVisibility(View.VISIBLE);
                    holder.withdrawableLabel.setVisibility(View.VISIBLE);
                }else if("3".equals(obj.bindFlag) || "2".equals(obj.bindFlag)) {
                    holder.easyPayLabel.setVisibility(View.GONE);
                    holder.withdrawableLabel.setVisibility(View.VISIBLE);
                }else if("5".equals(obj.bindFlag)) {
                    holder.easyPayLabel.setVisibility(View.VISIBLE);
                    holder.withdrawableLabel.setVisibility(View.GONE);
                }else {
                    holder.easyPayLabel.setVisibility(View.GONE);
                    holder.withdrawableLabel.setVisibility(View.GONE);
                }
                return convertView;
            }

            public class CardViewHolder {
                public ImageView icon;
                public TextView bankName;
                public TextView cardNum;
                public TextView easyPayLabel;
                public TextView withdrawableLabel;
            }
        }
    }
}
