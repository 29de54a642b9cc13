/*
 * Turns a category list into an expandable list: group rows show each category's sale name in a
 * stock one-line layout, and child rows show a fixed "all" string or a child's name. getChild and
 * getChildView both shift child positions by one to skip the "all" slot. The flag array starts
 * zeroed and is only handed out, and the adapter itself never reads or changes it.
 */
package com.app.tootoo.faster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.MyActivity;

import java.util.List;

/**
 * Top-level categories as groups; a group's children are the group itself ("all", child 0)
 * followed by its child categories, as ProductAllKindFragment reads them. getTags() holds one flag
 * per group: 1 expanded, 0 collapsed.
 */
public class CateListAdapter extends BaseExpandableListAdapter {

	private final MyActivity myActivity;
	private final List<Category> categories;
	private final int[] tags;

	public CateListAdapter(MyActivity myActivity, List<Category> categories) {
		this.myActivity = myActivity;
		this.categories = categories;
		// Sized once at construction, so categories added to the list later have no flag slot.
		this.tags = new int[categories.size()];
	}

	public int[] getTags() {
		return tags;
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Category> children = categories.get(groupPosition).getChildCates();
		// Adds one for the "all" row, so a category with null or no children still shows one
		// child; three children give four rows.
		return (children == null ? 0 : children.size()) + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child 0 returns the group's own category; child 2 maps to getChildCates().get(1).
		return childPosition == 0 ? categories.get(groupPosition)
				: categories.get(groupPosition).getChildCates().get(childPosition - 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, not category ids, so they are not stable when the list changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a platform layout only when no recycled view is given; the text is set on
			// every call, so a recycled view never keeps an old name.
			convertView = LayoutInflater.from(myActivity.getThisActivity()).inflate(
					android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(categories.get(groupPosition).getSaleCatName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(myActivity.getThisActivity()).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		if (childPosition == 0) {
			name.setText(R.string.product_kind_all);
		} else {
			name.setText(categories.get(groupPosition).getChildCates().get(childPosition - 1).getSaleCatName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
