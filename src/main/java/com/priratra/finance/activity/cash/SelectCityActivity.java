/*
 * Loads the province-city list once on create and shows it in an indexable list grouped by initial
 * letter, with a text field for filtering. showCities sorts the groups, flattens their cities into
 * one list, flags each group's first and last city, and records in the adapter the flat position
 * where each initial begins. The adapter uses that map both to jump from an index letter to a
 * position and to find the letter for a position when drawing section headers. filterCities
 * removes entries from the same list the adapter shows, which is also the cities field.
 */
package com.priratra.finance.activity.cash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.data.IndexableCity;
import com.priratra.finance.data.IndexableProvinceCity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ProvinceCityParam;
import com.priratra.finance.response.ProvinceCityResponse;
import com.priratra.finance.ui.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择地点
 * 
 */
public class SelectCityActivity extends BlankIfRequestFailActivity {
	List<IndexableCity> cities = new ArrayList<IndexableCity>();
	private CityAdapter adapter;
	IndexableListView cityList;
	/**
	 * The 26 index letters; a letter's position in this array is the section number the
	 * SectionIndexer methods use.
	 */
	static String[] sectionLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private void initViews() {
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		cityList = (IndexableListView) findViewById(R.id.list_city);
		final EditText cityText = (EditText) findViewById(R.id.edt_key4suggestion);
		final View clearBtn = findViewById(R.id.iv_clear);
		clearBtn.setOnClickListener(new ClearTextOnClickListener(this, cityText));
		cityText.addTextChangedListener(new CitySearchTextWatcher(this, clearBtn));
		cityList.setDividerHeight(0);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_select_city);
		initViews();
		RequestSender.startRequest(new ProvinceCityParam(), ServiceMap.PROVINCE_CITY, this, new int[] { 18, 4 });
	}

	private void showCities(ProvinceCityResponse response) {
		ArrayList<IndexableProvinceCity> provinceCities = response.data.province_city;
		if (provinceCities != null) {
			// Cleared so that a repeated success does not append the cities twice.
			cities.clear();
			// Sorting must happen before flattening, because each section's start position is
			// taken from the sorted order.
			Collections.sort(provinceCities, new CityInitialsComparator(this));
			adapter = new CityAdapter();
			for (IndexableProvinceCity p : provinceCities) {
				ArrayList<IndexableCity> sectionCities = p.citys;
				// An empty group adds no cities and gets no index entry, so its letter maps to -1
				// in getPositionForSection.
				if (sectionCities.size() > 0) {
					sectionCities.get(0).isFirstInSection = true;
					sectionCities.get(sectionCities.size() - 1).isLastInSection = true;
					// cities.size() before addAll is the flat position of this group's first city;
					// for example, if group A holds 3 cities and B follows, B maps to 3.
					adapter.sectionIndex.put(p.initials, cities.size());
				}
				cities.addAll(sectionCities);
			}
			adapter.cities = cities;
			cityList.setAdapter(adapter);
		}
	}

	/**
	 * A city stays when its name starts with key, its jp equals key ignoring case, or its qp
	 * starts with key ignoring case; for example, a qp of "Abc" stays for key "ab". All other
	 * cities are removed in place through the iterator from adapter.cities. With no adapter yet,
	 * nothing happens.
	 */
	void filterCities(String key) {
		if (adapter != null) {
			for (Iterator<IndexableCity> it = adapter.cities.iterator(); it.hasNext();) {
				final IndexableCity cur = it.next();
				if (!cur.name.startsWith(key) && !cur.jp.equalsIgnoreCase(key)
						&& !cur.qp.toLowerCase().startsWith(key.toLowerCase())) {
					it.remove();
				}
			}
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		super.onRequestSuccess(task);
		switch (task.key) {
		case PROVINCE_CITY:
			// The blank cover is hidden before the list is filled.
			hideBlankCover();
			showCities((ProvinceCityResponse) task.response);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		}
	}

	class CityAdapter extends BaseAdapter implements SectionIndexer {

		/**
		 * Replaced in showCities by the activity's cities list, so both refer to the same list.
		 */
		public List<IndexableCity> cities = new ArrayList<IndexableCity>();
		/**
		 * Maps an initial letter to the flat position of that letter's first city.
		 */
		public Map<String, Integer> sectionIndex = new HashMap<String, Integer>();

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getPositionForSection(int section) {
			// Returns -1 for a letter that has no cities.
			Integer index = sectionIndex.get(sectionLetters[section]);
			return index != null ? index : -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Scans the letters from Z down and returns the last letter whose start position is at
			// or before position; for example, with A at 0 and C at 5, position 4 gives 0 (A) and
			// position 7 gives 2 (C). If no letter qualifies, Z's index is returned.
			for (int i = sectionLetters.length - 1; i >= 0; i--) {
				final Integer index = sectionIndex.get(sectionLetters[i]);
				if (index != null && position >= index) {
					return i;

				}
			}
			return sectionLetters.length - 1;
		}

		@Override
		public Object[] getSections() {
			return sectionLetters;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is built on every call but stored only when a view is inflated;
			// recycled views keep their tagged holder, which is what is read below.
			final CityViewHolder holder = new CityViewHolder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_city, parent, false);
				holder.sectionLayout = convertView.findViewById(R.id.ll_section);
				holder.sectionText = (TextView) convertView.findViewById(R.id.tv_section);
				holder.cityText = (TextView) convertView.findViewById(R.id.tv_city);
				holder.underline = convertView.findViewById(R.id.underline);
				convertView.setTag(holder);
			}
			CityViewHolder cur = (CityViewHolder) convertView.getTag();
			IndexableCity city = (IndexableCity) getItem(position);
			// Section headers and hidden last underlines apply only in indexable mode; otherwise
			// every row shows its underline and no header.
			if (cityList.getIndexable()) {
				if (city.isFirstInSection) {
					cur.sectionLayout.setVisibility(View.VISIBLE);
					// The header letter is derived from the row's position through the section
					// map, not from the city itself.
					cur.sectionText.setText(sectionLetters[getSectionForPosition(position)]);
				} else {
					cur.sectionLayout.setVisibility(View.GONE);
				}
				if (city.isLastInSection) {
					cur.underline.setVisibility(View.GONE);
				} else {
					cur.underline.setVisibility(View.VISIBLE);
				}
			} else {
				cur.sectionLayout.setVisibility(View.GONE);
				cur.underline.setVisibility(View.VISIBLE);
			}
			cur.cityText.setText(city.name);
			return convertView;
		}

		/**
		 * The child views of one row, cached as that row view's tag.
		 */
		class CityViewHolder {
			View sectionLayout;
			TextView sectionText;
			TextView cityText;
			View underline;
		}
	}

}
