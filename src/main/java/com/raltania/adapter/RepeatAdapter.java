/*
 * Lists Weekk items by name and shows a status mark on each item whose index is a key in the
 * checked map. The list and the map are the caller's own objects, so changing the map and
 * notifying the adapter refreshes the marks.
 */
package com.raltania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltania.Hummingbird.R;
import com.raltania.model.Weekk;

import java.util.ArrayList;
import java.util.HashMap;

public class RepeatAdapter extends BaseAdapter {

	public ArrayList<Weekk> list;
	/**
	 * Keys are Weekk indexes, not row positions.
	 */
	public HashMap<Integer, Weekk> checked;
	Context context;
	
	int last_position;

	public RepeatAdapter(Context ctx, ArrayList<Weekk> list,
			HashMap<Integer, Weekk> checked) {
		this.context = ctx;
		this.list = list;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView,
			ViewGroup paramViewGroup) {
		// A new row is inflated for each call, so the mark keeps the layout's default visibility
		// unless the check below shows it.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
				R.layout.repeat_item, null);

		TextView text = (TextView) linearLayout.findViewById(R.id.name);
		ImageView iv = (ImageView) linearLayout.findViewById(R.id.status);

		text.setText(list.get(position).getName());
		if(checked.containsKey(list.get(position).getIndex())){
			iv.setVisibility(View.VISIBLE);
		}

		return linearLayout;
	}

}
