/*
 * Lets the user pick a bank branch from the list passed in the BANK_BRANCHES_LIST extra, narrowing
 * it by what is typed into the filter box. The adapter starts on the full list. Each filter run
 * builds a new list of branches whose names contain the typed text, swaps it in on publish, and
 * then shows either the list or the empty view. Text changes, the clear button, row clicks and
 * scrolling are handled by separate listener classes that receive this activity. The adapter and
 * the filter input are public fields.
 */
package com.priratra.finance.activity.cash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BankBranchItemClickListener;
import com.priratra.finance.activity.BankSearchTextWatcher;
import com.priratra.finance.activity.ClearTextListener;
import com.priratra.finance.data.IBankBranchVo;
import com.priratra.finance.utils.BaseActivity;

import java.util.ArrayList;

public class SelectOpeningBankActivity extends BaseActivity {
	private ListView bankListView;
	// 从之前activity传过来的
	private ArrayList<IBankBranchVo> branches;
	public EditText filterInput;

	public BankBranchAdapter adapter;

	private View emptyView;

	public class BankBranchAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater inflater;
		/**
		 * Holds whatever list the last filter run published. It starts as the same list object as
		 * branches, not a copy.
		 */
		public ArrayList<IBankBranchVo> filteredBranches;
		public BranchFilter branchFilter;

		public BankBranchAdapter(Context context, ArrayList<IBankBranchVo> objects) {
			filteredBranches = objects;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (filteredBranches != null) {
				count = filteredBranches.size();
			}
			return count;
		}

		@Override
		public Filter getFilter() {
			// The filter is created lazily and reused, so later queries go through one instance.
			if (branchFilter == null) {
				branchFilter = new BranchFilter();
			}
			return branchFilter;
		}

		@Override
		public Object getItem(int position) {
			return filteredBranches.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions in the filtered list, so the same branch gets a different id after
			// the text changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.openning_bank_item, parent,
						false);
			}
			IBankBranchVo bankBranchVo = (IBankBranchVo) getItem(position);
			TextView bankNameView = (TextView) convertView
					.findViewById(R.id.tv_bankname);
			bankNameView.setText(bankBranchVo.getBankBranchName());
			return convertView;
		}
		public class BranchFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Runs on the Filter's worker thread. Matching is a case-sensitive substring test
				// on the branch name, e.g. "Road" keeps "North Road Branch" but not "north road
				// branch". A null or empty query publishes the original branches list itself.
				if (constraint != null && constraint.length() != 0) {
					ArrayList<IBankBranchVo> list = new ArrayList<IBankBranchVo>();
					for (IBankBranchVo vo : branches) {
						if (vo.getBankBranchName().contains(constraint)) {
							list.add(vo);
						}
					}
					results.values = list;
						results.count = list.size();
				} else {
					results.values = branches;
					results.count = branches.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread. The cast is unchecked, but both paths of performFiltering
				// store an ArrayList of IBankBranchVo.
				filteredBranches = (ArrayList<IBankBranchVo>) results.values;
				notifyDataSetChanged();
				notifyLayoutChange();
			}

		}
		public void notifyLayoutChange(){
			// Toggles the empty view and the list so that exactly one is visible. This happens
			// only after a filter result is published.
			if (filteredBranches.size() > 0) {
				emptyView.setVisibility(View.GONE);
				bankListView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				bankListView.setVisibility(View.GONE);
			}
		}

	}

	private void initViews() {
		emptyView = findViewById(R.id.empty);
		bankListView = (ListView) findViewById(R.id.openingbank_picker);
		filterInput = (EditText) findViewById(R.id.bank_filter);
		final View btnClear = findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(new ClearTextListener(this));
		filterInput.addTextChangedListener(new BankSearchTextWatcher(this, btnClear));
		// branches must be set before this call; onCreate does this by reading the extra before
		// calling initViews.
		adapter = new BankBranchAdapter(this, branches);
		bankListView.setAdapter(adapter);
		bankListView.setOnItemClickListener(new BankBranchItemClickListener(this));
		bankListView.setOnScrollListener(new BranchScrollListener(this));
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_select_opening_bank);
		branches = (ArrayList<IBankBranchVo>) getIntent().getSerializableExtra(
				"BANK_BRANCHES_LIST");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clear:
			filterInput.setText("");
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
}
