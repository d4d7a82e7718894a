package com.i2c.mcp.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.i2c.mcp.achievecard.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Joins several adapters into one list, putting a header row before each section's items. A flat
 * position is walked section by section: offset 0 within a section is its header and offsets 1..n
 * are its items. Headers live in an ArrayAdapter filled in the same order as the insertion-ordered
 * map, so the nth section always matches header n. View types are numbered with 0 for headers and
 * a separate block for each section.
 */
public class SectionedAdapter extends BaseAdapter {

	/**
	 * Insertion order decides the order of sections on screen and must match the order of headers.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headers;

	public SectionedAdapter(Context context) {
		headers = new ArrayAdapter<String>(context,
				R.layout.item_list_header);
	}

	/**
	 * Sections should be added before the list is shown; nothing here tells observers that the
	 * data changed.
	 */
	public void addSection(String section, Adapter adapter) {
		this.headers.add(section);
		this.sections.put(section, adapter);
	}

	/**
	 * Counts one header row per section plus its items. For example, sections of 2 and 3 items
	 * give 3 + 4 = 7 rows.
	 */
	public int getCount() {
		int total = 0;
		for (Adapter adapter : this.sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	/**
	 * With sections A (2 items) and B (3 items), position 3 goes past A's 3 rows, becomes 0 and
	 * returns "B". Position 4 becomes 1 and returns B's item 0. Positions past the end return
	 * null.
	 */
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				return section;
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}

			position -= size;
		}
		return null;
	}

	/**
	 * Each section's types are shifted by 1 plus the type counts of earlier sections. If A has 1
	 * type and B has 2, B's type 1 maps to 1 + 1 + 1 = 3. Positions past the end return -1.
	 */
	public int getItemViewType(int position) {
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				return 0; // position ->header ->view type=0
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}

			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Counts the sections passed so the header adapter is asked for the matching header index.
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				return this.headers.getView(sectionnum, convertView, parent); // header
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}

			position -= size;
			sectionnum++;
		}
		return null;
	}

	/**
	 * One shared type for all headers plus the sum of each section's types, matching the numbering
	 * in getItemViewType.
	 */
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : this.sections.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows, type 0, cannot be clicked.
		return (getItemViewType(position) != 0);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the flattened position.
		return position;
	}
}
