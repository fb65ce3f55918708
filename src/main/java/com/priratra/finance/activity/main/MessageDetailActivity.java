/*
 * Shows one message's text in a list, under a header that holds the title from the launching
 * intent. When the intent carries a non-empty innerMailType, the detail items are requested from
 * the server and loaded into the adapter on success. Otherwise a single item is built from the
 * intent's content and date. The innerMail flag is set before the request, and the adapter reads
 * it to style every row.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.MessageDetailParam;
import com.priratra.finance.response.MessageDetailResponse;
import com.priratra.finance.response.MessageDetailResponse.Data.MessageDetailItem;
import com.priratra.finance.utils.BaseActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MessageDetailActivity extends BaseActivity {

	MessageDetailAdapter adapter;
	/**
	 * True only when the detail is fetched from the server. When false, each row hides its divider
	 * and uses 1.5x line spacing.
	 */
	boolean innerMail = false;

	void initViews() {

		String title = getIntent().getStringExtra("title");

		// If the title extra is absent, the header shows empty text.
		TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.header_message_detail, null);
		header.setText(title);

		ListView list = (ListView) this.findViewById(R.id.list);
		// Removes the list's own gaps between rows; any separation comes from each row's divider
		// view.
		list.setDividerHeight(0);
		list.addHeaderView(header);

		adapter = new MessageDetailAdapter(this);
		list.setAdapter(adapter);

		String innerMailType = getIntent().getStringExtra("innerMailType");
		String date = getIntent().getStringExtra("date");
		String content = getIntent().getStringExtra("content");

		// A null or empty innerMailType marks a plain notice whose full text came with the intent.
		// An extra of "" therefore also takes the local branch.
		if (!TextUtils.isEmpty(innerMailType)) {
			this.innerMail = true;
			requestDetail(innerMailType);

		} else {

			// Wraps the passed text in a one-item list, so both branches feed the adapter the same
			// item type.
			ArrayList<MessageDetailResponse.Data.MessageDetailItem> data = new ArrayList<MessageDetailResponse.Data.MessageDetailItem>();
			MessageDetailResponse.Data.MessageDetailItem item = new MessageDetailResponse.Data.MessageDetailItem();
			item.content = content;
			item.date = date;
			data.add(item);

			adapter.setData(data);
		}

	}

	/**
	 * Reached only through onRequestSuccess for MESSAGE_DETAIL; the server's list replaces the
	 * adapter data.
	 */
	void handleResponse(NetworkTask task) {

		MessageDetailResponse rsp = (MessageDetailResponse) task.response;
		adapter.setData(rsp.data.info_detail_list);
	}

	// 请求消息详情
	void requestDetail(String id) {

		MessageDetailParam param = new MessageDetailParam();
		param.innerMailType = id;
		// The activity is passed as the callback, so the result comes back to its
		// onRequestSuccess.
		RequestSender.startRequest(param, ServiceMap.MESSAGE_DETAIL, this, "", new int[] { 16 });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		setTitleBar(R.string.message_detail, true);

		initViews();
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {

		// Only MESSAGE_DETAIL is handled here; every task is then also passed to the base class.
		switch (task.key) {
			case MESSAGE_DETAIL:
				handleResponse(task);
				break;
		}
		super.onRequestSuccess(task);
	}

	// 消息详情的适配器
	public class MessageDetailAdapter extends ListAdapterBase<MessageDetailItem> {

		public MessageDetailAdapter(Context context) {
			super(context);
		}

		// 替换标签
		String formatContent(String content) {

			// Null content becomes an empty string, so Html.fromHtml always gets a string.
			if (content != null) {

				// "\r\n" is tried first, so a Windows line ending becomes one break, not two:
				// "a\r\nb" becomes "a<br/>b".
				Pattern newline = Pattern.compile("\r\n|\r|\n");
				content = newline.matcher(content).replaceAll("<br/>");

			} else {
				content = "";
			}

			return content;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MessageDetailItem item = (MessageDetailItem) getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_message_detail, parent, false);
			}

			TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView date = (TextView) convertView.findViewById(R.id.date);

			if (!innerMail) {
				convertView.findViewById(R.id.divider).setVisibility(View.GONE);
				content.setLineSpacing(1.0f, 1.5f);
			}

			// Rendering as HTML makes the inserted breaks show; raw newlines would collapse into
			// spaces.
			content.setText(Html.fromHtml(formatContent(item.content)));
			date.setText(item.date);
			return convertView;
		}
	}
}
