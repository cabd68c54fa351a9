/*
 * Shows registration code rows (registration number, place, state) in a list and narrows them by
 * state. The constructor keeps the caller's list as the displayed list and also makes a separate
 * full copy. `filter` clears the displayed list in place and refills it from that copy, so the
 * caller's list object changes too. `getView` reuses recycled row views through a holder stored in
 * each view's tag.
 */
package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RTOBaseAdapter extends BaseAdapter{
	/**
	 * Replaced by the constructor with the caller's own list, which `filter` then clears and
	 * refills.
	 */
	List<RtoData> myList = new ArrayList<RtoData>();
	LayoutInflater inflater;
	Context context;
	int layoutResourceId;

	// Unfiltered copy of the list, used to restore entries when filtering
	private ArrayList<RtoData> arraylist;
	public RTOBaseAdapter(Context context, int layoutResourceId, List<RtoData> myList) {
		this.myList = myList;
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		inflater = LayoutInflater.from(this.context);

		// The copy is taken before any filtering, so clearing `myList` later never loses rows.
		this.arraylist = new ArrayList<RtoData>();
		this.arraylist.addAll(myList);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public RtoData getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		// Only a new row view is inflated, and its holder is cached in the tag, so `findViewById`
		// runs once per view rather than once per bind.
		if (convertView == null) {
			// The context is cast to `Activity`, so this adapter must be built with an `Activity`
			// or this line throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
			mViewHolder = new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		RtoData currentListData = getItem(position);

		mViewHolder.tvRegNo.setText(currentListData.getReg_no());
		mViewHolder.tvPlace.setText(currentListData.getPlace());
		mViewHolder.state.setText(currentListData.getState());
		return convertView;
	}

	private class MyViewHolder {
		TextView tvRegNo, tvPlace,state;

		public MyViewHolder(View item) {
			tvRegNo = (TextView) item.findViewById(R.id.main_reg_txt);
			tvPlace = (TextView) item.findViewById(R.id.main_place_txt);
			state = (TextView) item.findViewById(R.id.main_state_txt);

		}
	}
	// Filter Class
	public void filter(String charText) {
		// Both sides are lowercased with the default locale, so the match ignores case, e.g. "ker"
		// matches "Kerala". Only the state is compared. A null `charText` throws here.
		charText = charText.toLowerCase(Locale.getDefault());
		myList.clear();
		// An empty query restores every row from the full copy.
		if (charText.length() == 0) {
			myList.addAll(arraylist);

		} 
		else 
		{
			for (RtoData wp : arraylist) 
			{
				
				if (wp.getState().toLowerCase(Locale.getDefault()).contains(charText))
					myList.add(wp);
			}
		}
		// Makes the attached `ListView` redraw with the new contents.
		notifyDataSetChanged();
	}
}
