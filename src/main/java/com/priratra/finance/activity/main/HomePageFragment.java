/*
 * Builds a finance home screen: a pull-to-refresh scroll view holding a looping image banner, a
 * flipping message board, six index tiles and a list of chosen products. onCreateView inflates the
 * layout through initView, which wires each section and fires the banner request; onResume fires
 * the finance index request. Replies return through onRequestSuccess, keyed by service, and go to
 * showAdvertisements, handleFinanceResponse or handJinPackImg. Index data falls back from the
 * in-memory field to PreferenceStore to a built-in default. Banner rotation is a delayed
 * MSG_AUTO_SCROLL message on WeakHandler that advanceBanner turns into a one-page step.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.ImgItemData;
import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AppImgListParam;
import com.priratra.finance.param.FinanceIndexParam;
import com.priratra.finance.response.AppImgListResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.response.FundBase;
import com.priratra.finance.response.JinPackImgResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.ImageOptions;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Message code for banner auto-scroll; it is the only code WeakHandler acts on, and every post
     * and removal in this class uses it.
     */
    private static final int MSG_AUTO_SCROLL = 35;

    private ImageView jinPackTopImage;

    private ImageView jinPackBottomImage;

    private ListView chosenList;

    private PullToRefreshScrollView refreshScrollView;

    private MyViewPager bannerPager;

    private LinearLayout indicatorLayout;

    private BannerPagerAdapter bannerAdapter;

    private WeakHandler handler;

    // 常用理财
    private List<FinanceIndexView> indexViews;

    private View noviceImage;

    ListChosenAdapter chosenAdapter;

    private ViewFlipper messageFlipper;

    /**
     * In-memory first tier of the fallback in getFinanceIndexOrDefault; set by saveFinanceIndex
     * and by that fallback itself.
     */
    private FinanceIndexResponse financeIndexResponse;

    /**
     * Marks one indicator child as selected by reducing the pager position modulo the child count,
     * e.g. position 3002 with 3 dots selects dot 2. The child count must be non-zero; showBanners
     * adds at least one dot before calling, and onPageSelected checks first.
     */
    private void selectIndicator(int selIdx) {
        int count = indicatorLayout.getChildCount();
        int selected = selIdx % count;

        for (int i = 0; i < count; i++) {
            indicatorLayout.getChildAt(i).setSelected(i == selected);
        }
    }

    /**
     * Inflates the root without a parent, then collects the tiles in a fixed order that
     * updateIndexViews relies on: slot 0 fund through slot 5 loan. getActivity is used by the init
     * steps, so the fragment must be attached.
     */
    private void initView(LayoutInflater inflater) {
        refreshScrollView = (PullToRefreshScrollView) inflater.inflate(R.layout.home_page_layout, null);
        refreshScrollView.setOnRefreshListener(this);

        indexViews = new ArrayList<FinanceIndexView>();
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.fund_index));
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.exchange_index));
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.u_plan_index));
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.xin_plan_index));
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.loan_transfer_index));
        indexViews.add((FinanceIndexView) refreshScrollView.findViewById(R.id.loan_index));

        initAdvertisement();
        initMessageBoard();
        initChosenList();
    }

    /**
     * 打开广告中的链接网址
     * 
     * @param info
     *            轮播图片数据对象
     */
    void openAdvertisement(ImgItemData info) {
        // Ads without a URL do nothing on click; the title becomes the web page title.
        if (!TextUtils.isEmpty(info.url)) {
            IntentNavigator.gotoWebActivity(getActivity(), info.title, info.url);
        }
    }

    /**
     * Removing first makes this call replace any tick it queued earlier; a long delay waits 5000
     * ms, otherwise the tick runs on the next pass of the message loop.
     */
    private void scheduleAutoScroll(boolean long_delay) {
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, (long_delay ? 5000 : 0));
    }

    private void showBanners(List<ImgItemData> banners) {
        // An empty list hides both the pager and the dots; showAdvertisements passes only non-null
        // lists.
        if (banners.size() == 0) {
            indicatorLayout.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.VISIBLE);
            // The adapter is attached again after its data changes so the pager rebuilds its pages
            // from the new list.
            bannerAdapter.setImgInfos(banners);
            bannerPager.setAdapter(bannerAdapter);
            // The adapter reports Integer.MAX_VALUE pages, so starting far in lets the user swipe
            // backward too; a multiple of the size lands on the first banner, e.g. 4 banners give
            // item 4000, and 4000 % 4 = 0.
            bannerPager.setCurrentItem(banners.size() * 1000);
            // 启动轮播
            scheduleAutoScroll(true);

            // 显示新的指示灯
            indicatorLayout.removeAllViews();
            // 当指示灯只有一个时关闭灯光显示
            if (banners.size() == 1) {
                // With one banner, swiping is off and the dot is hidden; advanceBanner also
                // cancels rotation because fewer than two dots exist.
                bannerPager.setSlidable(false);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                bannerPager.setSlidable(true);
                indicatorLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < banners.size(); i++) {
                View indicatorView = getActivity().getLayoutInflater().inflate(R.layout.advertisement_index_indicator,
                        null);
                // Each dot's id equals its banner index.
                indicatorView.setId(i);
                indicatorLayout.addView(indicatorView, i);
            }
            // Dots are rebuilt before this, so the selection matches the new list; item 4000 with
            // 4 banners selects dot 0.
            selectIndicator(bannerPager.getCurrentItem());
        }
    }

    /**
     * Casts the reply, loads each banner image into its own ImageView with a click listener and
     * stores that view on the item, then hands the list to showBanners. The pager builds separate
     * page views in instantiateItem. A null list leaves the banner area as it was.
     */
    private void showAdvertisements(NetworkTask task) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AppImgListResponse response = (AppImgListResponse) task.response;
        List<ImgItemData> banners = response.data.img_list;

        if (banners != null) {
            for (ImgItemData info : banners) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.advertisement_item_layout, null);
                ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(info.imgAddress), imageView,
                        ImageOptions.getProductDefaultOptionsBuilder()
                                .showImageOnFail(R.drawable.blank_advertisement)
                                .showImageForEmptyUri(R.drawable.blank_advertisement).build());
                imageView.setOnClickListener(new HomeFocusPicClickListener(this,info));
                info.image = imageView;
            }
            showBanners(banners);
        }
    }

    /**
     * Runs only when index_list is present; the merged items replace the adapter data, then the
     * list height is recomputed so the list shows fully inside the scroll view.
     */
    private void showIndexList(final FinanceIndexResponse financeIndexResponse) {
        if (financeIndexResponse.data.index_list != null) {
            // 展示精选份额
            chosenAdapter.setData(collectChosenItems(financeIndexResponse));
            chosenList.setAdapter(chosenAdapter);
            updateListHeight();
        }
    }

    // 常用理财中的数据结构（控件）
    private void updateIndexViews(List<FinanceIndexResponse.Data.BriefListItem> indices) {
        // Maps each item's abbreviation to its fixed tile slot. Unknown abbreviations leave view
        // null and the item is skipped; a repeated abbreviation updates the same tile again, so
        // the last one wins.
        for (int i = 0; i < indices.size(); i++) {
            FinanceIndexView view = null;
            String abbr = indices.get(i).abbreviations;

            if ("fund".equals(abbr)) {
                view = indexViews.get(0);
            } else if ("exchange".equals(abbr)) {
                view = indexViews.get(1);
            } else if ("financePlan".equals(abbr)) {
                view = indexViews.get(2);
            } else if ("autoInvest".equals(abbr)) {
                view = indexViews.get(3);
            } else if ("loanTransfer".equals(abbr)) {
                view = indexViews.get(4);
            } else if ("loan".equals(abbr)) {
                view = indexViews.get(5);
            }

            FinanceIndexResponse.Data.BriefListItem briefItem = indices.get(i);

            if (briefItem != null && view != null) {
                view.update(briefItem);
            }
        }
    }

    /**
     * Returns true when the tiles were updated from a non-empty brief list. A null reply, or one
     * with null data, is replaced by the fallback from getFinanceIndexOrDefault. Fallback data
     * updates only the tiles, never the chosen list or message board. For example, onViewCreated
     * passes null, so the tiles show cached or default data before any reply.
     */
    private boolean applyFinanceIndex(FinanceIndexResponse indexResponse) {
        boolean refresh = true;
        boolean default_response = false;

        if (indexResponse == null || indexResponse.data == null) {
            indexResponse = getFinanceIndexOrDefault();
            default_response = true;
        }

        if (indexResponse == null || indexResponse.data == null) {
            refresh = false;
        } else {
            if (!default_response) {
                showIndexList(indexResponse);
                showMessageBoard(indexResponse);
            }

            if (indexResponse.data.brief_list != null && indexResponse.data.brief_list.size() > 0) {
                updateIndexViews(indexResponse.data.brief_list);
            } else {
                refresh = false;
            }
        }

        return refresh;
    }

    private void initMessageBoard() {
        View messageBoard = refreshScrollView.findViewById(R.id.message_board);
        messageFlipper = (ViewFlipper) messageBoard.findViewById(R.id.flipper);
        // One click listener covers the whole flipper rather than each message.
        messageFlipper.setOnClickListener(new MessageEntryClickListener(this));
    }

    /**
     * Rebuilds the flipper with one TextView per information title. Flipping and the slide
     * animations start only with more than one entry; an empty list leaves previous messages in
     * place.
     */
    private void showMessageBoard(FinanceIndexResponse indexResponse) {
        if (indexResponse.data.information_list != null) {
            int count = indexResponse.data.information_list.size();

            if (indexResponse.data.information_list != null && count > 0) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // 清除上次加载的消息，避免重复显示
                messageFlipper.removeAllViews();
                for (int i = 0; i < count; i++) {
                    TextView textView = (TextView) inflater.inflate(R.layout.item_message_board, null);
                    textView.setText(indexResponse.data.information_list.get(i).title);
                    messageFlipper.addView(textView);
                }

                if (count > 1) {
                    messageFlipper.startFlipping();
                    messageFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
                    messageFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));
                }

            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the tiles at once from memory, cache or default so they are not blank while the
        // network request from onResume is pending.
        applyFinanceIndex((FinanceIndexResponse) null);
    }

    /**
     * Writes both memory and PreferenceStore, so the fallback still finds this data after the
     * process restarts.
     */
    private void saveFinanceIndex(FinanceIndexResponse indexResponse) {
        this.financeIndexResponse = indexResponse;
        PreferenceStore.putFinanceIndex(indexResponse);
    }

    private void initChosenList() {
        chosenList = (ListView) refreshScrollView.findViewById(R.id.listChosen);
        // Keeps the nested list from taking focus inside the surrounding scroll view.
        chosenList.setFocusable(false);
        chosenList.setFocusableInTouchMode(false);
        chosenAdapter = new ListChosenAdapter(getActivity());
        chosenList.setOnItemClickListener(new HomeItemClickListener(this));
    }

    /**
     * Concatenates funds, then novice loans, then loans into one Object list; this order is the
     * display order. Null or empty sublists are skipped; index_list must be non-null, as
     * showIndexList checks.
     */
    private ArrayList<Object> collectChosenItems(FinanceIndexResponse financeIndexResponse) {
        ArrayList<Object> items = new ArrayList<Object>();
        ArrayList<FundBase> fundBases = financeIndexResponse.data.index_list.fund_list;
        ArrayList<LoanBrief> noobBases = financeIndexResponse.data.index_list.noob_list;
        ArrayList<LoanBrief> loanBases = financeIndexResponse.data.index_list.loan_list;

        if (fundBases != null && fundBases.size() > 0) {
            items.addAll(fundBases);
        }
        if (noobBases != null && noobBases.size() > 0) {
            items.addAll(noobBases);
        }
        if (loanBases != null && loanBases.size() > 0) {
            items.addAll(loanBases);
        }

        return items;
    }

    /**
     * Sizes the list to all its rows because it sits inside a scroll view. Each row is measured
     * unconstrained (measure(0, 0) is UNSPECIFIED for both axes) and summed, plus one divider
     * between each pair: 3 rows of 120 px with a 2 px divider give 360 + 4 = 364. An empty adapter
     * gives height 0.
     */
    private void updateListHeight() {
        int totalHeight = 0;
        View itemView;

        for (int i = 0; i < chosenAdapter.getCount(); i++) {
            itemView = chosenAdapter.getView(i, null, chosenList);
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = chosenList.getLayoutParams();
        params.height = totalHeight + chosenList.getDividerHeight() * Math.max(0, chosenAdapter.getCount() - 1);
        chosenList.setLayoutParams(params);
    }

    // 初始化广告轮播区域
    private void initAdvertisement() {
        View advertisement = refreshScrollView.findViewById(R.id.advertisement);
        bannerPager = (MyViewPager) advertisement.findViewById(R.id.advertise_pager);
        ViewGroup.LayoutParams params = advertisement.getLayoutParams();
        // Banner height is 0.58 of screen width, truncated by the cast: 1080 px wide gives 626 px.
        params.height = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.58);
        advertisement.setLayoutParams(params);

        bannerAdapter = new BannerPagerAdapter(getActivity());
        bannerPager.setOnPageChangeListener(this);
        indicatorLayout = (LinearLayout) advertisement.findViewById(R.id.cur_advertise_indicator);

        ImageView logo = (ImageView) advertisement.findViewById(R.id.logo);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 定义logo距离顶部距离
        if (Build.VERSION.SDK_INT >= 19) {
            logoParams.setMargins(0, DataConverter.dp2px(31.0F), 0, 0);
        } else {
            logoParams.setMargins(0, DataConverter.dp2px(11.0F), 0, 0);
        }

        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(logoParams);
        // Sent while the view is still being built; the reply arrives in onRequestSuccess under
        // APP_IMG_LIST.
        requestBanners();
    }

    private void cancelAutoScroll() {
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    /**
     * 首页标题精选中网络轮播区域请求网络
     */
    private void requestBanners() {
        // Sends the same device fields as requestFinanceIndex, differing only in adType, service
        // key and the trailing int array; this fragment receives the callbacks.
        AppImgListParam param = new AppImgListParam();
        param.platform = "ANDROID";
        param.screenWidth = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        param.screenHeight = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getHeight());
        param.modelNumber = AppConfig.getInstance().modelNumber;
        param.sysVersion = AppConfig.getInstance().sysVersion;
        param.adType = "INDEX_BANNER";
        RequestSender.startRequest(param, ServiceMap.APP_IMG_LIST, this, "", new int[0]);
    }

    private void requestFinanceIndex() {
        FinanceIndexParam param = new FinanceIndexParam();
        param.platform = "ANDROID";
        param.screenWidth = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        param.screenHeight = Integer.toString(getActivity().getWindowManager().getDefaultDisplay().getHeight());
        param.modelNumber = AppConfig.getInstance().modelNumber;
        param.sysVersion = AppConfig.getInstance().sysVersion;
        param.adType = "PRODUCT_CARD";
        RequestSender.startRequest(param, ServiceMap.FINANCE_INDEX, this, "", new int[]{16});
    }

    /**
     * Tries memory, then PreferenceStore, then the built-in default, and stores whichever it used
     * in the field so later calls skip the preference read.
     */
    private FinanceIndexResponse getFinanceIndexOrDefault() {
        FinanceIndexResponse response = financeIndexResponse;

        if (response == null || response.data == null) {
            response = PreferenceStore.getFinanceIndex();
            if (response == null || response.data == null) {
                response = FinanceIndexResponse.getDefaultFinanceIndexResponse();
            }
        }

        financeIndexResponse = response;
        return response;
    }

    /**
     * With fewer than two dots, or before init, rotation stops. Otherwise it steps one page
     * forward without posting a new tick: the smooth scroll enters SETTLING, and
     * onPageScrollStateChanged posts the next tick 5 s later, which keeps the loop going.
     */
    private void advanceBanner() {
        if (indicatorLayout == null || indicatorLayout.getChildCount() < 2) {
            cancelAutoScroll();
        } else {
            int current = bannerPager.getCurrentItem();
            bannerPager.setCurrentItem(current + 1);
        }
    }

    /**
     * Pull-to-refresh restarts rotation with the long delay and re-requests both the index and the
     * banners; onRequestEnd stops the spinner.
     */
    private void refreshAll() {
        scheduleAutoScroll(true);
        requestFinanceIndex();
        requestBanners();
    }

    @Override
    public View getView() {
        return refreshScrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, so it exists before any view code posts to it.
        handler = new WeakHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // From HONEYCOMB on, the inflated root is kept in the field and reused when the view is
        // recreated; onDestroyView detaches it so it can be re-added. Older versions inflate a new
        // root every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (refreshScrollView == null) {
                initView(inflater);
            }
        } else {
            this.initView(inflater);
        }

        return refreshScrollView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the reused root from its old container so it can be attached to a new parent;
        // the root must have a parent here.
        ViewGroup parent = (ViewGroup) refreshScrollView.getParent();
        parent.removeView(refreshScrollView);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Dragging drops any pending tick; settling posts a new one 5 s out, so rotation resumes
        // after both user swipes and automatic steps.
        switch (arg0) {
        case ViewPager.SCROLL_STATE_DRAGGING:
            handler.removeMessages(MSG_AUTO_SCROLL);
            break;
        case ViewPager.SCROLL_STATE_SETTLING:
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 5000);
            break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The check avoids a modulo by zero before any banners have arrived.
        if (indicatorLayout.getChildCount() != 0) {
            selectIndicator(pos % indicatorLayout.getChildCount());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while the fragment is paused; onResume does not restart it, but a later
        // pull-to-refresh or banner reply does.
        cancelAutoScroll();
        chosenAdapter.saveGalleryState();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshAll();
    }

    @Override
    public void onRequestEnd(NetworkTask task) {
        // Runs at the end of every request, so the pull spinner stops whether or not the request
        // succeeded.
        refreshScrollView.onRefreshComplete();
        super.onRequestEnd(task);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        // Dispatches by service key; the banner reply also completes the pull refresh straight
        // away.
        switch (task.key) {
        case APP_IMG_LIST:
            refreshScrollView.onRefreshComplete();
            showAdvertisements(task);
            break;

        case FINANCE_INDEX:
            CipherUtil.onFinanceIndexLoaded();
            handleFinanceResponse(task.response);
            break;
        case JIN_PACK_IMG:
            handJinPackImg(task);
            break;
        }
        super.onRequestSuccess(task);
    }
    
    /**
     * 显示网络图片
     */
    public void handJinPackImg(NetworkTask task) {
        // Uses the first two entries for the top and bottom images, so the reply must hold at
        // least two; both click listeners get the whole list.
        JinPackImgResponse response = (JinPackImgResponse) task.response;
        List<JinPackImgResponse.Data> data = response.data;
        ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(data.get(0).imgUrl), jinPackTopImage,
                ImageOptions.getProductDefaultOptionsBuilder()
                        .showImageOnFail(R.drawable.blank_advertisement)
                        .showImageForEmptyUri(R.drawable.blank_advertisement).build());
        ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(data.get(1).imgUrl), jinPackBottomImage,
                ImageOptions.getProductDefaultOptionsBuilder()
                        .showImageOnFail(R.drawable.blank_advertisement)
                        .showImageForEmptyUri(R.drawable.blank_advertisement).build());
        jinPackTopImage.setOnClickListener(new WebBannerOneClickListener(this,data));
        jinPackBottomImage.setOnClickListener(new WebBannerTwoClickListener(this,data));
    }

    /**
     * Persists the reply only when applyFinanceIndex reports that the tiles were updated from a
     * non-empty brief list.
     */
    private void handleFinanceResponse(BaseResponse resp) {
        FinanceIndexResponse indexResponse = (FinanceIndexResponse) resp;
        if (applyFinanceIndex(indexResponse)) {
            saveFinanceIndex(indexResponse);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches fresh index data and checks the novice entry again, so it matches
        // the login state at that moment.
        requestFinanceIndex();
        updateNoviceEntry();
    }

    // 根据登录状态显示新手专享入口
    private void updateNoviceEntry() {
        RelativeLayout shadowGray = (RelativeLayout) refreshScrollView
                .findViewById(R.id.rl_shadw_gray);
        noviceImage = refreshScrollView.findViewById(R.id.novice_image);
        // Hides the novice image and gray shadow only for a logged-in user whose financeStatus is
        // not "0"; in every other case both are shown and the click listener is attached again.
        if (LoginState.isUserLogin()
                && !"0".equals(BaseApplication.getContext().getUserVo().financeStatus)) {
            noviceImage.setVisibility(View.GONE);
            shadowGray.setVisibility(View.GONE);
        } else {
            shadowGray.setVisibility(View.VISIBLE);
            noviceImage.setVisibility(View.VISIBLE);
            noviceImage.setOnClickListener(new NoviceAreaClickListener(this));
        }
    }

    /**
     * Gives the pager a looping look: getCount reports Integer.MAX_VALUE and each position maps to
     * a banner modulo the list size. The list must be non-empty before pages are created;
     * showBanners attaches the adapter only when it is.
     */
    class BannerPagerAdapter extends PagerAdapter {

        final HomePageFragment fragment = HomePageFragment.this;
        private List<ImgItemData> banners = new ArrayList<ImgItemData>();

        private LayoutInflater inflater;

        public BannerPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual position to a real banner, e.g. position 4001 with 4 banners gives
            // banner 1.
            final int pos = position % banners.size();
            ImageView imageView = (ImageView) inflater.inflate(R.layout.advertisement_item_layout, container, false);
            final ImgItemData info = banners.get(pos);
            ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(info.imgAddress), imageView,
                    ImageOptions.getProductDefaultOptionsBuilder()
                            .showImageOnFail(R.drawable.blank_advertisement)
                            .showImageForEmptyUri(R.drawable.blank_advertisement).build());
            imageView.setOnClickListener(new FocusPicAdapterClickListener(this,info));
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object cobject) {
            // Pages are compared by identity, since instantiateItem returns the ImageView itself
            // as the key.
            return (View) cobject == view;
        }

        public void setImgInfos(List<ImgItemData> banners) {
            // Stores the caller's list without copying it, then tells the pager the data changed.
            this.banners = banners;
            notifyDataSetChanged();
        }
    }

    /**
     * Static and holding the fragment only weakly, so delayed ticks left in the queue do not keep
     * the fragment alive; a tick that arrives after the fragment is collected is dropped.
     */
    private static class WeakHandler extends Handler {

        private WeakReference<HomePageFragment> fragmentRef;

        public WeakHandler(HomePageFragment fragment) {
            fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_AUTO_SCROLL:
                if (fragmentRef.get() != null) {
                    fragmentRef.get().advanceBanner();
                }
                break;
            }
        }
    }

}
