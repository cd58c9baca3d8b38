/*
 * RecyclerView adapter base that wraps a list of items with an optional single header and footer
 * view. Positions run header at 0, then data, then footer last; getItemViewType returns 0 for the
 * header, 1 for the footer and 2 for data, and getItemCount adds one slot for each extra present.
 * Subclasses create and bind only data rows, while header and footer holders simply wrap the
 * stored views. Bound rows get click listeners that report the data index, and grid layouts give
 * the extras a whole row.
 */
package com.ixsazo.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends Adapter<ViewHolder> {

	protected ArrayList<T> data;
	public OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	
	public BaseRecyclerAdapter(List<T> data) {
		// The list is cast, not copied, so the caller must pass an ArrayList (other List types
		// throw ClassCastException), and later changes to that list reach the adapter once a
		// notify call is made.
		this.data = (ArrayList<T>) data;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	/*添加头部*/
	private View headerView;
	public void addHeaderView(View headerView) {
		this.headerView = headerView;
		// The header always occupies adapter position 0.
		notifyItemInserted(0);
	}
	
	/*添加底部*/
	private View footerView;
	public void addFooterView(View footerView) {
		// Only the first footer is taken; later calls are ignored until removeFooterView clears
		// it.
		if (this.footerView == null)  {
			this.footerView = footerView;
			// A footer without layout params gets full width and wrapped height so RecyclerView
			// can measure it.
			if (footerView.getLayoutParams() == null)
				footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The footer is stored first, so getItemCount already counts it and getItemCount() - 1
			// is its position; e.g. 5 items and no header put it at position 5.
			notifyItemInserted(getItemCount() - 1);
		}
	}
	
	public void removeFooterView() {
		if (footerView != null)  {
			footerView = null;
			// A full refresh is used instead of a single removal, so no removal animation runs.
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Worked case: with header, footer and 3 items the count is 5, so position 0 is the
		// header, 4 the footer and 1 to 3 are data (type 2).
		if(headerView == null && footerView == null)
			return 2;
		else if(position == 0 && headerView != null)
			return 0;
		else if(position == getItemCount() - 1 && footerView != null)
			return 1;
		return 2;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and footer holders wrap the stored views directly; any other type is created by
		// the subclass.
		if(headerView != null && viewType == 0)
			return new SimpleViewHolder(headerView);
		else if(footerView != null && viewType == 1)
			return new SimpleViewHolder(footerView);
		return onCreateItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Header and footer rows need no binding.
		if(getItemViewType(position) == 0 || getItemViewType(position) == 1)
			return;
		int dataPosition = getDataPosition(holder);
		// The data index captured here is fixed into the listeners below and stays as of this bind
		// until the row is rebound.
		final T item = data.get(dataPosition);
		onBindItemViewHolder(holder, dataPosition, item);
		
		// A click listener is attached even when no item listener is registered; ItemClickListener
		// checks for null at click time.
		holder.itemView.setOnClickListener(new ItemClickListener(this, dataPosition, item));
		// The long-click listener is attached only when one is registered, because
		// ItemLongClickListener calls it without a null check.
		if (onItemLongClickListener != null) {
			holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, dataPosition));
        }
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		LayoutManager layoutManager = recyclerView.getLayoutManager();

		// Only GridLayoutManager is adjusted here: the span lookup makes header and footer fill a
		// whole row.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			final GridSpanSizeLookup sizeLookup = new GridSpanSizeLookup(this, gridLayoutManager);

			gridLayoutManager.setSpanSizeLookup(sizeLookup);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Staggered grids set span per item through layout params, so the item at layout position
		// 0 is made full span and every other attached item is reset to a single span as holders
		// are reused.
		if (lp != null
				&& lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;

			p.setFullSpan(holder.getLayoutPosition() == 0);
		}
	}

	/**
	 * Maps a holder's layout position to an index in data by subtracting one when a header exists;
	 * e.g. layout position 3 with a header is data index 2.
	 */
	public int getDataPosition(ViewHolder holder) {
		int dataPosition = holder.getLayoutPosition();
		if(headerView != null)
			dataPosition = dataPosition - 1;
		return dataPosition;
	}

	@Override
	public int getItemCount() {
		// One extra slot is added for each of header and footer; e.g. 4 items with only a footer
		// gives 5.
		if(headerView == null && footerView == null)
			return data.size();
		else if(headerView == null && footerView != null)
			return data.size() + 1;
		else if(headerView != null && footerView == null)
			return data.size() + 1;
		return data.size() + 2;
	}
	
	/**
	 * Creates holders for data rows, whose view type from getItemViewType is 2.
	 */
	public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

	/**
	 * position is the index into data, not the adapter position.
	 */
	public abstract void onBindItemViewHolder(ViewHolder holder, int position, T item);
	
	public class SimpleViewHolder extends ViewHolder {

		public SimpleViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	/**
	 * The adapter's listener field uses this interface without a type argument, so the item is
	 * passed unchecked.
	 */
	public interface OnItemClickListener<T>{
		void onItemClick(int position, T item);
	}
}
