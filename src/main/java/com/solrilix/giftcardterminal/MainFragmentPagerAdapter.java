/*
 * Supplies the main screen's tabs to a pager. The constructor reads the tab titles from resources
 * and builds four tab fragments up front, all sharing one args Bundle. The pager then reads the
 * count, the pages and the titles from these fixed collections.
 */
package com.solrilix.giftcardterminal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	private String[] tabTitles;
	private List<GCTTabFragment> mFragments;

	public MainFragmentPagerAdapter(FragmentManager fm, Context context, Bundle args)
	{
		super(fm);
		this.context = context;
		ArrayList<String> list;
		list = new ArrayList<String>(Arrays.asList(
				context.getResources().getStringArray( R.array.tab_titles )
		));
		// Tab titles are matched to fragments by position, so the resource array needs at least as
		// many entries as there are fragments, or getPageTitle goes out of bounds.
		tabTitles = (String [])list.toArray(new String [list.size()]);
		mFragments = new ArrayList<GCTTabFragment>();
		mFragments.add(GiftFragment.newInstance(args));
		mFragments.add(LoyaltyFragment.newInstance(args));
		mFragments.add(VoidFragment.newInstance(args));
		mFragments.add(PromotionFragment.newInstance(args));
	}

	@Override
	public int getCount()
	{
		// The count comes from the fragment list, not the title array, so adding a fragment also
		// needs a new title.
		return mFragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return mFragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return tabTitles[position];
	}
}
