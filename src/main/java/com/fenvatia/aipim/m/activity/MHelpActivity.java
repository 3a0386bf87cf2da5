/*
 * Five-page swipeable walkthrough with skip, login and register buttons. initViews inflates five
 * copies of one page layout into listViews, and the inner adapter serves them by position with a
 * page-specific background. The activity listens for page changes and moves the selected dot among
 * five indicator images. It hides the buttons on the fourth page and shows them again on the last.
 * Each button logs an analytics event, starts its target screen and finishes, so the walkthrough
 * is not left on the back stack.
 */
package com.fenvatia.aipim.m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DRegisterActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.m.base.BaseActivity;

import mellerel.doc.reader.R;

import java.util.ArrayList;
import java.util.List;

public class MHelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private final String mPageName = "MHelpActivity";
	
	private ViewPager viewPager;
	/**
	 * Pages in display order. The adapter's count and position lookups all read this list, so it
	 * must be filled before setAdapter is called.
	 */
	private List<View> listViews;
	private TextView loginButton;
	private TextView registerButton;
	private TextView skipButton;
	
	
	/**
	 * Page indicator dots: point1 to point5 match pages 0 to 4, and onPageSelected gives exactly
	 * one of them the selected drawable.
	 */
	private ImageView point1;
	private ImageView point2;
	private ImageView point3;
	private ImageView point4;
	private ImageView point5;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_help);
		initViews();
    }

	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Must run after setContentView, because every findViewById here looks in the m_help layout.
	 */
	private void initViews(){
		listViews = new ArrayList<View>();
		
		for(int i = 0; i < 5; i++){
			getLayoutInflater();
			// Inflated with no parent, so each page is a detached view that the adapter attaches
			// to the pager later. Five separate inflations give five distinct view objects even
			// though the layout is the same.
			View view = LayoutInflater.from(this).inflate(R.layout.d_load_image_item, null);
			listViews.add(view);
		}
		
		viewPager = (ViewPager)findViewById(R.id.load_viewPager);	
		skipButton = (TextView)findViewById(R.id.skip_btn);
		loginButton = (TextView)findViewById(R.id.login_btn);
		registerButton = (TextView)findViewById(R.id.register_btn);
		
		point1 = (ImageView)findViewById(R.id.d_point_1);
		point2 = (ImageView)findViewById(R.id.d_point_2);
		point3 = (ImageView)findViewById(R.id.d_point_3);
		point4 = (ImageView)findViewById(R.id.d_point_4);
		point5 = (ImageView)findViewById(R.id.d_point_5);
		
		skipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MHelpActivity.this, "skip_btn");
				Intent intent = new Intent(MHelpActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing after startActivity means that pressing back from MainActivity exits
				// instead of returning to the walkthrough.
				finish();
			}
		});
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MHelpActivity.this, "login_btn");
				Intent intent = new Intent(MHelpActivity.this, DLoginActivity.class);
				// Keep this extra in step with the register button, which sends the same key and
				// the same value 1.
				intent.putExtra("fromWhereActivity", 1);
				startActivity(intent);
				finish();
			}
		});
			
		registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MHelpActivity.this, "register_btn");
				Intent intent = new Intent(MHelpActivity.this, DRegisterActivity.class);
				intent.putExtra("fromWhereActivity", 1);
				startActivity(intent);
				finish();
			}
		});
			
		viewPager.setAdapter(new MyPagerAdapter());
		
		// The activity is its own listener, so page changes arrive in onPageSelected below.
		viewPager.setOnPageChangeListener(this);
	}
	
	
	/**
	 * Adapter over the prebuilt listViews. The object it returns for each position is the page
	 * view itself, which is why isViewFromObject can compare by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return listViews.size();
		}

		/**
		 * Detaches the page at this position from the pager. The view stays in listViews, so
		 * instantiateItem can add the same object again when the user swipes back.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView(listViews.get(position));
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		/**
		 * Looks up the cached view and sets its background by position: 0 to 4 map to m_load_1 to
		 * m_load_5, and any other position keeps the background it already had. It then attaches
		 * the view to the container and returns it as the page key.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = listViews.get(position);
			RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.d_load_layout);
			switch (position) {
			case 0:
				relativeLayout.setBackgroundResource(R.drawable.m_load_1);
				break;
				
			case 1:
				relativeLayout.setBackgroundResource(R.drawable.m_load_2);
				break;
				
			case 2:
				relativeLayout.setBackgroundResource(R.drawable.m_load_3);
				break;
				
			case 3:
				relativeLayout.setBackgroundResource(R.drawable.m_load_4);
				break;
				
			case 4:
				relativeLayout.setBackgroundResource(R.drawable.m_load_5);
				break;

			default:
				break;
			}
			((ViewPager)container).addView(view);
			return listViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	/**
	 * Scroll progress and scroll-state changes are ignored; only the settled page in
	 * onPageSelected drives the UI.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Pages 0 to 2 change only the dots, so the buttons keep the visibility that page 3 or 4
		// last set. After the user reaches page 3 and swipes back, the buttons stay hidden until
		// page 4 is selected.
		switch (arg0) {
		case 0:
			point1.setImageResource(R.drawable.point_select);
			point2.setImageResource(R.drawable.point_not_selected);
			point3.setImageResource(R.drawable.point_not_selected);
			point4.setImageResource(R.drawable.point_not_selected);
			point5.setImageResource(R.drawable.point_not_selected);
			
			break;
			
		case 1:
			point1.setImageResource(R.drawable.point_not_selected);
			point2.setImageResource(R.drawable.point_select);
			point3.setImageResource(R.drawable.point_not_selected);
			point4.setImageResource(R.drawable.point_not_selected);
			point5.setImageResource(R.drawable.point_not_selected);
			
			break;
		
		case 2:
			point1.setImageResource(R.drawable.point_not_selected);
			point2.setImageResource(R.drawable.point_not_selected);
			point3.setImageResource(R.drawable.point_select);
			point4.setImageResource(R.drawable.point_not_selected);
			point5.setImageResource(R.drawable.point_not_selected);
			
			break;
			
		case 3:
			point1.setImageResource(R.drawable.point_not_selected);
			point2.setImageResource(R.drawable.point_not_selected);
			point3.setImageResource(R.drawable.point_not_selected);
			point4.setImageResource(R.drawable.point_select);
			point5.setImageResource(R.drawable.point_not_selected);
			
			skipButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			registerButton.setVisibility(View.GONE);
			
			break;
			
		case 4:
			point1.setImageResource(R.drawable.point_not_selected);
			point2.setImageResource(R.drawable.point_not_selected);
			point3.setImageResource(R.drawable.point_not_selected);
			point4.setImageResource(R.drawable.point_not_selected);
			point5.setImageResource(R.drawable.point_select);
			
			skipButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);
			
			break;

		default:
			break;
		}
	}

}
