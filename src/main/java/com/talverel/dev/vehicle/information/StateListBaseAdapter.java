/*
 * Shows the name of each `ImageItem` in rows inflated from a fixed layout, reusing recycled views
 * through a holder kept in the tag. Exceptions in the constructor and in `getView` are printed and
 * not rethrown.
 */
package com.talverel.dev.vehicle.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StateListBaseAdapter extends BaseAdapter {
	
	private Context context;
	
	public LayoutInflater mInflater;
	ArrayList<ImageItem> array_thumb = new ArrayList<ImageItem>();
	int imgResId;
	int index;
	String text,text1,selected_state,selected_state2;
	
	public StateListBaseAdapter(Context ctx, int viewResourceId,ArrayList<ImageItem> arrayThumb) {
        try {         
		context = ctx;
		array_thumb = arrayThumb;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}catch (Exception e) {

 			e.printStackTrace();
 		}
		
	}

	@Override
	public int getCount() {
		// A null list throws here, outside any catch.
		return array_thumb.size();
	}

	@Override
	public ImageItem getItem(int index) {
		return array_thumb.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		try{
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			// With a null parent, layout parameters from the row's root element are not applied.
			convertView = mInflater.inflate(R.layout.layout_list_state_item, null);
			holder.state_name = (TextView) convertView.findViewById(R.id.myState_txt);
           
		}
		else
		{
		  holder = (ViewHolder) convertView.getTag();
		}
		
			// The tag is set on every call. For a recycled view, this just stores the same holder
			// again.
			convertView.setTag(holder);
     		ImageItem currentListData = getItem(position);
     		
     		
		
     		holder.state_name.setText(currentListData.getimage_name());
		
		}catch (Exception e) {

 			e.printStackTrace();
	}
		return convertView;
	}
	
	public class ViewHolder {
	TextView state_name;
	}
}
