/*
 * Adapter that feeds an ExpandableListView from parallel string arrays: groupParents holds the
 * group titles, groupChilds the rows under each group, and childIcons a flag code for each row
 * outside group zero. Group zero is treated as a country list whose entries encode both the flag
 * and the label in the string itself, while other groups take the flag from childIcons. Both view
 * methods reuse recycled rows through a ListRowHolder stored in the view's tag, so each call
 * resets every property it varies. The whichLang value fixed at construction picks the English or
 * German child layout.
 */
package com.brimemex.diabetes_risk_calculator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Tools extends BaseExpandableListAdapter 
{
	private Context ctx;

	private String[] groupParents;
	/**
	 * Indexed as [groupPosition][childPosition]. A null inner array for a group counts as zero
	 * children, and childIcons must line up with groupChilds for every group except zero.
	 */
	private String[][] groupChilds;
	private String[][] childIcons;

	private String country;
	/**
	 * A value of 1 selects the English child layout and 2 the German one. The constructor always
	 * overwrites this default.
	 */
	private int whichLang=2;

	public Tools(Context ctx, String[] groupParents,
			String[][] groupChilds, String[][] childIcons, int whichLang) 
	{
		this.ctx = ctx;
		this.groupParents = groupParents;
		this.groupChilds = groupChilds;
		this.childIcons = childIcons;
		this.whichLang = whichLang;
	}

	public Object getChild(int groupPosition, int childPosition) 
	{
		return groupChilds[groupPosition][childPosition];
	}

	public long getChildId(int groupPosition, int childPosition) 
	{
		return 0;
	}

	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) 
	{
		ListRowHolder listRowHolder;

		LayoutInflater layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{
			// set appropriate layout file based on language either English or German
			
			switch(whichLang)
			{
				case 1:
					convertView = layoutInflater.inflate(
							R.layout.tools_child_list_item_en, parent, false);
					break;
				case 2:
					convertView = layoutInflater.inflate(
							R.layout.tools_child_list_item_de, parent, false);
					break;
			}

			listRowHolder = new ListRowHolder();
			
			// layout association
			listRowHolder.txtMainlabel = convertView
					.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator = convertView
					.findViewById(R.id.imgNavigator);
			listRowHolder.imgCountryicon = convertView
					.findViewById(R.id.imgCountryIcon);

			convertView.setTag(listRowHolder);
		} 
		
		else 
		{
			listRowHolder = (ListRowHolder) convertView.getTag();
		}
		
		// check first group and change its size
		// case of group zero which consists of all the countries
		
		if (groupPosition == 0) 
		{
			listRowHolder.imgNavigator.setVisibility(ImageView.GONE);
			// An entry here is a flag letter, one separator character, then the label up to the
			// last '#'. For example, "E#USA#" shows the US flag, and substring(2, 5) yields USA.
			country = getChild(groupPosition, childPosition).toString();
			if (country.startsWith("E")) 
			{
				listRowHolder.imgCountryicon
						.setImageResource(R.drawable.united_states_of_america_usa);
			} 
			else if (country.startsWith("G")) 
			{
				listRowHolder.imgCountryicon.setImageResource(R.drawable.germany);
			}
			country = country.substring(2, country.lastIndexOf("#"));
			listRowHolder.txtMainlabel.setText(country);
			// Padding and navigator visibility are set in both branches because a recycled row may
			// come from the other kind of group.
			convertView.setPadding(0, 30, 0, 30);
			
		} 
		else 
		{
			listRowHolder.imgNavigator.setVisibility(ImageView.VISIBLE);

			// set icons with according to which appropriate series is populated
			if (childIcons[groupPosition][childPosition].equals("E")) 
			{
				listRowHolder.imgCountryicon
						.setImageResource(R.drawable.united_states_of_america_usa);
			} 
			else 
			{
				listRowHolder.imgCountryicon.setImageResource(R.drawable.germany);
			}
			listRowHolder.txtMainlabel.setText(getChild(
					groupPosition, childPosition).toString());
			convertView.setPadding(0, 5, 0, 5);
		}

		return convertView;
	}

	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgCountryicon;
	}

	public int getChildrenCount(int groupPosition) {
		return (groupChilds[groupPosition] != null ? groupChilds[groupPosition].length
				: 0);
	}

	public Object getGroup(int groupPosition) 
	{
		return groupParents[groupPosition];
	}

	public int getGroupCount() 
	{
		return groupParents.length;
	}

	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) 
	{
		ListRowHolder listRowHolder;

		LayoutInflater layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) 
		{
			
			// The group layout has no country icon, so imgCountryicon stays null in holders
			// created here.
			convertView = layoutInflater.inflate(
					R.layout.tools_parent_list_item, parent, false);

			listRowHolder = new ListRowHolder();
			listRowHolder.txtMainlabel = convertView.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator = convertView.findViewById(R.id.imgNavigator);

			convertView.setTag(listRowHolder);
		} 
		
		else 
		{
			listRowHolder = (ListRowHolder) convertView.getTag();
		}
			
		listRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		// A group without children gets a right arrow instead of the plus or minus that shows its
		// expanded state.
		if (getChildrenCount(groupPosition) == 0) 
		{
			listRowHolder.imgNavigator.setImageResource(R.drawable.right_black);
		} 
		
		else 
		{
			if (!isExpanded) 
			{
				listRowHolder.imgNavigator.setImageResource(R.drawable.plus_black);
			} 
			else 
			{
				listRowHolder.imgNavigator.setImageResource(R.drawable.minus_black);
			}
		}
		
		// Group zero, the country list, is drawn in red. Other groups are set back to black
		// because header views are recycled.
		if (groupPosition == 0) 
		{
			listRowHolder.txtMainlabel.setTextColor(Color.RED);
		}
		else 
		{
			listRowHolder.txtMainlabel.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
