/*
 * Adapts a list of group names and a name-to-children map for an ExpandableListView. Every child
 * lookup goes through the group's name, so each group needs a key in collection, or get returns
 * null and the call throws. Rows are inflated fresh on each call from platform layouts whose root
 * is a TextView, and convertView is not reused.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The profile screen's expandable list: each group name with its children from the collection.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private final Activity context;
	/**
	 * Sets the group order and positions; duplicate names would share one child list in
	 * collection.
	 */
	private final List<String> groups;
	private final Map<String, List<String>> collection;

	public ExpandableListAdapter(Activity context, List<String> groups, Map<String, List<String>> collection) {
		this.context = context;
		this.groups = groups;
		this.collection = collection;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return collection.get(groups.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, so child ids repeat across groups; with hasStableIds true, they stay
		// valid only while the lists keep their order.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The cast holds because the map's child lists hold Strings.
		return row(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), parent);
	}

	public int getChildrenCount(int groupPosition) {
		return collection.get(groups.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition), parent);
	}

	private View row(int layout, String text, ViewGroup parent) {
		// attachToRoot false applies the parent's layout params without adding the view; the list
		// view adds it itself.
		TextView view = (TextView) context.getLayoutInflater().inflate(layout, parent, false);
		view.setText(text);
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
