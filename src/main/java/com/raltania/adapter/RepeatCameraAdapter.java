/*
 * Lists plain strings and marks each row whose position is a key in the checked map. setCheckedMap
 * swaps in a new map without notifying, so the caller must call notifyDataSetChanged for the marks
 * to redraw.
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

import java.util.ArrayList;
import java.util.HashMap;

public class RepeatCameraAdapter extends BaseAdapter {

	public ArrayList<String> list;
	/**
	 * Keys are row positions in list.
	 */
	public HashMap<Integer, String> checked;
	Context context;
	
	int last_position;

	public RepeatCameraAdapter(Context ctx, ArrayList<String> list,
			HashMap<Integer, String> checked) {
		this.context = ctx;
		this.list = list;
		this.checked = checked;
	}
	
	/**
	 * Swaps in the new map only; no notifyDataSetChanged is made here.
	 */
	public void setCheckedMap(HashMap<Integer, String> checkeds){
		this.checked = checkeds;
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
		// A fresh row is inflated for each call, so the mark is hidden unless the check below
		// shows it.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
				R.layout.repeat_item, null);

		TextView text = (TextView) linearLayout.findViewById(R.id.name);
		ImageView iv = (ImageView) linearLayout.findViewById(R.id.status);

		text.setText(list.get(position));
		if(checked.containsKey(position)){
			iv.setVisibility(View.VISIBLE);
		}

		return linearLayout;
	}

}
