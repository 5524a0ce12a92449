/*
 * Shows the five-page tutorial in a ViewPager with a circle indicator. The saltar button either
 * closes the tutorial, when it was opened with the "ajustes" extra set to true, or records the
 * tutorial as seen and opens the welcome screen. The button's label switches to the start text on
 * the last page.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.PagerAdapter;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.PagerFragment;
import com.welmelio.womenalia.util.Common;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends AbstractActivity implements ViewPager.OnPageChangeListener {

	private PagerAdapter mPagerAdapter;
	private ViewPager mPager = null;
	private Button mButton;

	/**
	 * False unless the launching intent carries "ajustes" = true; with no extras at all it stays
	 * false.
	 */
	private boolean mAjustes = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);

		if (getIntent().getExtras() != null)
			mAjustes = getIntent().getExtras().getBoolean("ajustes", false);

		mButton = (Button) findViewById(R.id.saltar);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mPagerAdapter.addFragment(PagerFragment.newInstance(R.drawable.tuto1, getString(R.string.tuto_page1)));
		mPagerAdapter.addFragment(PagerFragment.newInstance(R.drawable.tuto2, getString(R.string.tuto_page2)));
		mPagerAdapter.addFragment(PagerFragment.newInstance(R.drawable.tuto3, getString(R.string.tuto_page3)));
		mPagerAdapter.addFragment(PagerFragment.newInstance(R.drawable.tuto4, getString(R.string.tuto_page4)));
		mPagerAdapter.addFragment(PagerFragment.newInstance(R.drawable.tuto5, getString(R.string.tuto_page5)));
		mPager.setAdapter(mPagerAdapter);
		CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		circleIndicator.setViewPager(mPager);
		// The listener is set on the indicator instead of the pager because setViewPager makes the
		// indicator the pager's listener, and the indicator forwards page events on.
		circleIndicator.setOnPageChangeListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saltar:
				if (mAjustes) {
					finish();
				} else {
					// Writing false makes SplashActivity.startMainActivity skip the tutorial on
					// later launches when no user is stored.
					Common.getStorage().putBoolean("tutorial", false);
					FlowController.startActivity(this, FlowController.Activities.welcome, true, null, false);
				}
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// With five pages getCount() is 5, so selecting index 4 shows tuto_start; moving back to
		// index 3 restores tuto_saltar.
		if (arg0 == mPagerAdapter.getCount()-1)
			mButton.setText(getString(R.string.tuto_start));
		else
			mButton.setText(getString(R.string.tuto_saltar));
	}

}
