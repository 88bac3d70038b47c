package com.pellaro.generictemplate.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The template texts of one template page: each row binds the map values under "from" to the text views "to" of the row layout.
 */
public class MBSMSTempleAdapterNew extends SimpleAdapter {

	public MBSMSTempleAdapterNew(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
