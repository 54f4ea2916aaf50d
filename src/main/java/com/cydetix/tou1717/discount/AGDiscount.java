/*
 * Shows the user's coupons in three swipeable pages, each a VKListView fed by its own data source,
 * under a row of tab labels and a sliding indicator. initNavigationView creates the three data
 * sources first. Then addText builds the indicator, sized to a third of the screen width, and init
 * inflates the pages, attaches the sources and wires up the ViewPager. Tapping a tab or swiping
 * changes the page, and the page-change listener then moves and relabels the indicator. Tapping a
 * coupon row opens AGDiscountItem.
 */
package com.cydetix.tou1717.discount;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.discount.item.AGDiscountItem;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGDiscount extends AGNavigationListActivity implements View.OnClickListener {

	/**
	 * Page views in tab order; the adapter serves them by position, so indexes 0, 1 and 2 must
	 * match the tabs v1, v2 and v3.
	 */
	private List<View> listViews = new ArrayList<View>();
	MyPagerAdapter adapter;
	private TextView v1,v2,v3;
	private ViewPager pager;
	private AGDiscountDatasource datasource;
	private AGDiscountExpiredDatast expiredDatast;
	private AGDiscountUseDatasut useDatasut;
	private VKListView lv; 
	private VKListView lv2;
	private VKListView lv3;
	private WindowManager manager;
	/**
	 * A third of the screen width in pixels, set in addText; it is both the indicator's width and
	 * the distance of each slide step.
	 */
	private int sanfen = 0;
	private TextView textView ;
	public RelativeLayout layout;
	private int screen = 0;
	private int isfloat = 0;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_discount);
		// The data sources are created before init so that each list has a non-null source when it
		// is attached.
		this.datasource = new AGDiscountDatasource(this);
		this.expiredDatast = new AGDiscountExpiredDatast(this);
		this.useDatasut = new AGDiscountUseDatasut(this);
		this.v1 = (TextView) this.findViewById(R.id.android_v1);
		this.v2 = (TextView) this.findViewById(R.id.android_v2);
		this.v3 = (TextView) this.findViewById(R.id.android_v3);
		this.v1.setOnClickListener(this);
		this.v2.setOnClickListener(this);
		this.v3.setOnClickListener(this);
		// addText runs before init so that textView exists before the page listener, which uses
		// it, is installed.
		this.addText();
		this.init();
		this.setNormalBackEnable(true);
        this.setTitle("优惠券");
	}
     
	@Override
	public void onClick(View v) {
		// Each tab reattaches its page's data source and switches to that page; the pager then
		// calls onPageSelected if the page actually changed, which moves the indicator.
		switch (v.getId()) {
		case R.id.android_v1:
			pager.setCurrentItem(0);
			 this.lv.setListDatasource(this.datasource);
			break;
		case R.id.android_v2:
			this.lv2.setListDatasource(this.expiredDatast);
			pager.setCurrentItem(1);
			break;
		case R.id.android_v3:
			this.lv3.setListDatasource(this.useDatasut);
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	// 创建三个分页的列表并设置分页控件
	private void init() {
		View view1 = View.inflate(this, R.layout.transaction_one, null);
		View view2 = View.inflate(this, R.layout.transaction_two, null);
		View view3 = View.inflate(this, R.layout.transaction_threee, null);
		
		this.lv = (VKListView) view1.findViewById(R.id.vklistview);
		this.lv.setListDatasource(this.datasource);
		// Divider height 0 removes the gaps between coupon rows.
		this.lv.getRefreshableView().setDividerHeight(0);
		this.lv2 = (VKListView) view2.findViewById(R.id.vklistview);
		this.lv2.setListDatasource(this.expiredDatast);
		this.lv2.getRefreshableView().setDividerHeight(0);
		this.lv3 = (VKListView) view3.findViewById(R.id.vklistview);
		this.lv3.setListDatasource(this.useDatasut);
		this.lv3.getRefreshableView().setDividerHeight(0);
		// 加入到类变量，viewpaper里面
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		// 给分页控件添加监听事件
		pager = (ViewPager) this.findViewById(R.id.myviewpager);
		adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		// The listener is set after the initial setCurrentItem(0), so onPageSelected does not run
		// at startup and the indicator stays at its start position, matching old = 0.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(changeListener);
	}
	
	//监听器
	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		
		// Position of the last selected page, which is where the next slide starts.
		int old = 0;
		
		public void onPageSelected(int position) {
			String[] data = {"未使用","已使用","已过期"};
			// Slides from the previous page's slot to the new one. With a 1080-pixel-wide screen
			// sanfen is 360, so going from page 0 to page 2 moves x from 0 to 720 over 400 ms, and
			// setFillAfter keeps the view at 720 once the animation ends.
			Animation animation = new TranslateAnimation(old*sanfen, sanfen*position, 0, 0);
			animation.setDuration(400);
			animation.setFillAfter(true);
			// Labels are indexed by page position, which stays within 0 to 2 because the adapter
			// reports three pages.
			textView.setText(data[position]);
			System.out.println(AGDiscount.this.textView.toString());
			
			textView.startAnimation(animation);
			// Storing the new position lets the next slide start where this one ended.
			old=position;
		}
		
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * Serves the three prebuilt page views. Each view is also its own page key, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {
		public int getCount() {
			return listViews.size();
		}
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager; it stays in listViews, so instantiateItem
			// later adds back the same view with its list and state.
			container.removeView(listViews.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listViews.get(position));
			return listViews.get(position);
		}
	}
	
	/**
	 * Measures the display width and derives sanfen from it; for example, 1080 pixels gives 360.
	 * It then adds an inflated indicator view of that width and 80 pixels high to the main
	 * RelativeLayout.
	 */
	private void addText(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen = dm.widthPixels;
		sanfen = screen/3;
		View view =LayoutInflater.from(this).inflate(R.layout.activity_view, null);
		textView = (TextView)view.findViewById(R.id.winder);
		textView.setWidth(sanfen);
		textView.setHeight(80);
		RelativeLayout relat = (RelativeLayout)findViewById(R.id.main);
		relat.addView(view);
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item, int i) {
		// isAssignableFrom is true here when the item's runtime class is AGDiscountModel or one of
		// its superclasses; only then does it start the detail screen, with no extras.
		if(item.getClass().isAssignableFrom(AGDiscountModel.class)) {
			Intent intent = new Intent(this, AGDiscountItem.class);
			this.startActivity(intent);
		} 
	}

}
