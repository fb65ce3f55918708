/*
 * Hosts a pull-to-refresh message list whose read marks are kept on the device. The fragment loads
 * the cached list from PreferenceStore when its view is made and refreshes on every resume. When a
 * MESSAGE_LIST response arrives, it copies isRead from cached entries with the same id and type
 * before passing the response on to the base class. Tapping a row marks plain messages read, saves
 * the adapter's list as the new cache and opens MessageDetailActivity with that row's fields. The
 * title bar's right button asks the server to mark all as read; on success every row is flagged
 * and the cache is saved.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.MessageAllReadParam;
import com.priratra.finance.param.MessageListParam;
import com.priratra.finance.response.MessageListResponse;
import com.priratra.finance.response.MessageListResponse.Data;
import com.priratra.finance.response.MessageListResponse.Data.MessageListItem;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends PullToRefreshListActivity {

	/**
	 * Set by createListFragment, or after a restore by looking up the existing fragment.
	 */
	MessageListFragment fragment;

	@Override
	protected PullToRefreshListFragment createListFragment() {
		fragment = new MessageListFragment();
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore no new fragment is made, so the restored one is kept.
		if (fragment == null) {
			fragment = (MessageListFragment) findListFragment();
		}

		setTitleBar(R.string.message_center, true, R.string.mark_read, -1, this.getResources().getColor(R.color.white), 15);
	}

	@Override
	protected void onRightButtonClick() {

		AnalyticsEvents.onEvent("MessageAllReaded"); // '全部已读'点击次数

		// Rows are flagged only once the server answers, through markAllRead in the fragment's
		// onRequestSuccess.
		fragment.requestMarkAllRead();
	}

	// 消息列表
	public static final class MessageListFragment extends ClickablePullToRefreshListFragment {

		// 消息模块
		MessageListResponse.Data messageData;

		/**
		 * Built once in createAdapter and reused; markAllRead, setRead and onItemClick all read
		 * rows from it.
		 */
		private MessageListAdapter adapter10;

		// 清除标识
		private void markAllRead() {

			// Points the cache at the adapter's own list, so one pass flags both the shown rows
			// and the data to be saved.
			this.messageData.information_list = adapter10.getData();
			int count = this.messageData.information_list.size();
			for (int i = 0; i < count; i++) {
				this.messageData.information_list.get(i).isRead = "true";
			}

			// Redraws the rows so each read mask appears, then persists the flags.
			adapter10.notifyDataSetChanged();
			saveMarkReadCache();
		}

		// 全部标记为已读
		private void requestMarkAllRead() {

			ServiceRequest.ProductListRequest request = new ServiceRequest.ProductListRequest();
			request.productListParam = new MessageAllReadParam();
			request.serviceMap = ServiceMap.MESSAGE_ALL_READ;
			// The reply is handled in onRequestSuccess under MESSAGE_ALL_READ.
			RequestSender.startRequest(request.productListParam, request.serviceMap, this, new int[] { 18 });
		}

		/**
		 * Matches each new item against the cache with nested loops: 20 new and 50 cached items
		 * cost up to 1000 comparisons. The first cached entry with the same id and type wins. Only
		 * new items with an empty innerMailType take the cached flag; all others keep the server's
		 * value.
		 */
		void restoreReadState(List<MessageListItem> data) {

			// messageData stays null until loadMarkReadCache has run in onViewCreated; before
			// then, no flags are restored.
			if (this.messageData != null) {

				int newCount = data.size();
				int oldCount = this.messageData.information_list.size();
				for (int i = 0; i < newCount; i++) {
					for (int j = 0; j < oldCount; j++) {
						// The id and type of each new item are dereferenced, so the server must
						// send both.
						if (data.get(i).id.equals(this.messageData.information_list.get(j).id) && data.get(i).type.equals(this.messageData.information_list.get(j).type)
								&& TextUtils.isEmpty(data.get(i).innerMailType)) {
							data.get(i).isRead = this.messageData.information_list.get(j).isRead;
							break;
						}
					}
				}
			}
		}

		// 点击item跳转详情页
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Adapter indexes are one less than list positions: position 0 (a header row) is
			// ignored, and position 3 opens adapter item 2. Positions past the last item are also
			// dropped.
			if (adapter10.getCount() > 0 && position - 1 >= 0 && position - 1 < adapter10.getCount()) {

				// Marks the row before leaving, so the mask is already shown and cached when the
				// user comes back.
				setRead(position - 1); // 更新已读

				String InnerMailType = ((MessageListItem) adapter10.getItem(position - 1)).innerMailType;
				String title = ((MessageListItem) adapter10.getItem(position - 1)).title;
				String content = ((MessageListItem) adapter10.getItem(position - 1)).content;
				String date = ((MessageListItem) adapter10.getItem(position - 1)).date;

				Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("date", date);
				// A null or empty value here makes the detail screen show the passed content
				// instead of requesting it.
				intent.putExtra("innerMailType", InnerMailType);
				this.startActivity(intent);
			}
		}

		@Override
		public void onRequestSuccess(NetworkTask task) {

			// MESSAGE_LIST has no break: after the flags are restored, it falls into default so
			// the base class also handles the list. MESSAGE_ALL_READ never reaches the base class.
			switch (task.key) {
				case MESSAGE_LIST:
					MessageListResponse rsp = (MessageListResponse) task.response;
					restoreReadState(rsp.data.information_list);
				default:
					super.onRequestSuccess(task);
					break;
				case MESSAGE_ALL_READ:
					markAllRead();
					break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reloads on every return, for example from the detail screen; restoreReadState then
			// reapplies the cached read marks.
			refresh(false);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			this.listView.setDivider(null);

			// 初始化已读缓存标识
			loadMarkReadCache();
		}

		@Override
		protected ListAdapterBase<? extends MessageListResponse.Data.MessageListItem> createAdapter() {
			// Reusing the instance keeps adapter10 pointing at the adapter the list actually
			// shows.
			if (adapter10 == null) {
				adapter10 = new MessageListAdapter(getActivity());
			}
			return adapter10;
		}

		void saveMarkReadCache() {

			// Stores the whole messageData, which after setRead or markAllRead is the adapter's
			// current list.
			PreferenceStore.putMarkReadCache(this.messageData);
		}

		@Override
		public ServiceRequest.ProductListRequest getQueryParam() {

			// Tells the base list what to query; its replies come back keyed MESSAGE_LIST.
			ProductListRequest request = new ServiceRequest.ProductListRequest();
			request.productListParam = new MessageListParam();
			request.serviceMap = ServiceMap.MESSAGE_LIST;
			return request;
		}

		void loadMarkReadCache() {

			// Keeps any copy already in memory, for example when the view is rebuilt.
			if (this.messageData == null) {
				this.messageData = PreferenceStore.getMarkReadCache();
			}

			// Falls back to an empty list, so restoreReadState can call size() on first run with
			// no cache.
			if (this.messageData == null) {
				this.messageData = new Data();
				List<MessageListItem> message = new ArrayList<MessageListItem>();
				this.messageData.information_list = message;
			}
		}

		// 每条信息点击后状态标识
		public void setRead(int id) {

			// The argument is an adapter index, not a message id. Rows with an innerMailType are
			// not flagged, and nothing is saved for them.
			this.messageData.information_list = adapter10.getData();
			// innerMailType为空时为普通消息，已读去掉icon
			if (TextUtils.isEmpty(this.messageData.information_list.get(id).innerMailType)) {
				this.messageData.information_list.get(id).isRead = "true";

				adapter10.notifyDataSetChanged();
				saveMarkReadCache();
			}
		}

		// 消息列表的适配器
		public class MessageListAdapter extends ListAdapterBase<MessageListItem> {

			public MessageListAdapter(Context context) {

				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				MessageListItem msgItem = (MessageListItem) getItem(position);
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_message_list, parent, false);
				}

				View mask = convertView.findViewById(R.id.mask);

				// isRead is a string compared without case, so "TRUE" also counts as read. Null or
				// any other value hides the mask.
				if ("true".equalsIgnoreCase(msgItem.isRead)) {
					mask.setVisibility(View.VISIBLE);
				} else {
					mask.setVisibility(View.GONE);

				}

				TextView title = (TextView) convertView.findViewById(R.id.title);
				TextView subTitle = (TextView) convertView.findViewById(R.id.content);
				TextView subDate = (TextView) convertView.findViewById(R.id.time);

				title.setText(msgItem.title); // 设置消息标题
				subTitle.setText(msgItem.shortContent); // 预览部分
				subDate.setText(msgItem.date); // 设置短日期

				return convertView;
			}
		}
	}
}
