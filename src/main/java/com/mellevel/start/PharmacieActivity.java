/*
 * Sets up a toolbar with an up arrow and two tabs over a ViewPager, reusing SuggestionActivity's
 * pager adapter to hold the all-pharmacies fragment and the on-duty fragment.
 */
package com.mellevel.start;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mellevel.fragment.PharmacieGardeFragment;
import com.mellevel.fragment.ToutePharmacieFragment;


/**
 * The pharmacies, opened from the directory's category grid and from the search results: one tab
 * with every pharmacy (by town or zone), one with those on duty.
 */
public class PharmacieActivity extends AppCompatActivity {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pharmacie);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Pharmacies");

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		SuggestionActivity.ViewPagerAdapter adapter = new SuggestionActivity.ViewPagerAdapter(getSupportFragmentManager());
		// Added in this order: the full list, then the pharmacies on duty.
		adapter.addFragment(new ToutePharmacieFragment(), "Toutes les pharmacies");
		adapter.addFragment(new PharmacieGardeFragment(), "Pharmacies de garde");
		viewPager.setAdapter(adapter);

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// Called after setAdapter so the tabs are built from the pages the pager already has.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow just closes this screen, returning to whichever screen opened it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
