/*
 * Search screen for goods. It shows a keyword history below a search header. On init the history
 * is loaded from LocalMarksStore under key_search, and onDestroy writes it back, so changes
 * persist only when the activity is destroyed. Searching or tapping a history row opens
 * GoodsTypeSecondActivity with a GoodsCateTreeInfo and finishes this screen. A long press asks for
 * confirmation and hands deletion to SearchGoodsDeleteListener.
 */
package com.ixsazo.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_type.GoodsTypeSecondActivity;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.LocalMarksStore;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private ListView listView;
	private View headerView;

	EditText searchEdit;
	SearchHistoryAdapter historyAdapter;
	ArrayList<GoodsCateTreeInfo> history = new ArrayList<GoodsCateTreeInfo>();
	private String keyword = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		initView();
	}

	protected void initView()
	{
		// Replaces history with the stored list. The adapter below wraps this same list, so edits
		// to history appear after notifyDataSetChanged.
		history = (ArrayList<GoodsCateTreeInfo>) LocalMarksStore.getInstance().getList("key_search", GoodsCateTreeInfo.class);
		// Pull-to-refresh is disabled because the history list is local only.
		findViewById(R.id.refreshLayout).setEnabled(false);
		headerView = View.inflate(this, R.layout.head_search_goodslist, null);
		searchEdit = (EditText) headerView.findViewById(R.id.edt_search);
		findViewById(R.id.top_bar).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The header is added as not selectable, so item clicks come only from history rows.
		listView.addHeaderView(headerView, null, false);
		historyAdapter = new SearchHistoryAdapter(history);
		listView.setAdapter(historyAdapter);
		CommonUtils.setClickListenersByIds(headerView, this, new int[]{R.id.top_back, R.id.bt_search});

		searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(new SearchGoodsLayoutListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_back:
			finish();
			break;
		case R.id.bt_search:
			// Surrounding spaces are trimmed, so input of only spaces counts as empty.
			keyword = searchEdit.getText().toString().trim();

			if (StringUtils.isEmpty(keyword))
			{
				ToastUtils.show("关键字不能为空");

			} else
			{
				GoodsCateTreeInfo cateInfo = new GoodsCateTreeInfo();
				cateInfo.setKeyWord(keyword);
				// Finds the index of an earlier identical keyword. Searching "b" on [a, b, c]
				// removes index 1 and then inserts at the front, giving [b, a, c].
				int fixIndex = -1;
				for (int i = 0; i < history.size(); i++)
				{
					if (history.get(i).getKeyWord().equals(keyword))
					{
						fixIndex = i;
					}
				}

				if (fixIndex != -1)
				{
					history.remove(fixIndex);
				}

				// The newest keyword always goes first.
				history.add(0, cateInfo);
				historyAdapter.notifyDataSetChanged();

				Intent intent = new Intent(this, GoodsTypeSecondActivity.class);
				intent.putExtra("PUT_GOODS_TYPE_MODEL", cateInfo);

				startActivity(intent);
				// Finishing means Back from the results does not return to this screen.
				finish();
			}
			break;
		default:
			break;
		}
	}

	class SearchHistoryAdapter extends ListBaseAdapter
	{
		public SearchHistoryAdapter(List list)
		{
			super(list);
		}

		@Override
		public ItemHolder getHolder()
		{
			return new SearchKeywordHolder();
		}
	}

	private class SearchKeywordHolder extends ItemHolder<GoodsCateTreeInfo>
	{
		TextView keywordView;

		@Override
		public void refresh()
		{
			keywordView.setText(getData().getKeyWord());
		}

		@Override
		public View createView()
		{
			View view = View.inflate(MApplication.getAppContext(), R.layout.item_search_str, null);
			keywordView = (TextView) view.findViewById(R.id.tv_search);
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The ListView's adapter is used because positions count the header row, and that adapter
		// maps them to history entries.
		GoodsCateTreeInfo info = (GoodsCateTreeInfo) parent.getAdapter().getItem(position);

		Intent intent = new Intent(this, GoodsTypeSecondActivity.class);
		intent.putExtra("PUT_GOODS_TYPE_MODEL", info);

		startActivity(intent);
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// The raw list position, which counts the header row, is passed to
		// SearchGoodsDeleteListener and is also shown as the dialog message.
		DialogUtils.showConfirmDialog(this, "", "" + position, new SearchGoodsDeleteListener(this, position));
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The history, including any additions and deletions, is saved under the same key it was
		// loaded from.
		LocalMarksStore.getInstance().saveList(history, "key_search");
	}
}
