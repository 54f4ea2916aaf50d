/*
 * Shows the user's invested projects as three swipeable pages, each a VKListView fed by its own
 * datasource. Each datasource posts to recordlist with the stored user id and a type of "0", "1"
 * or "2". Tapping a header label jumps the ViewPager to that page, and each page change slides a
 * one-third-width indicator label and sets its text. initNavigationView builds the datasources,
 * then addText creates the indicator and its width, then init inflates the pages and wires the
 * pager.
 */
package com.cydetix.tou1717.transaction;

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
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGTransaction extends AGNavigationListActivity  implements View.OnClickListener{
    private WindowManager manager;
    private ViewPager pager;
    /**
     * Page views are kept in pager order: index 0 is the type "0" list, 1 is type "1" and 2 is
     * type "2". MyPagerAdapter serves views straight from this list.
     */
    private  List<View> listViews=new ArrayList<>();
    private TextView v1,v2,v3;
    private MyPagerAdapter adapter;
    VKListView listView,listView2,listView3;
    /**
     * screen is the display width in pixels, and sanfen is one third of it, which is both the
     * indicator's width and its step per page.
     */
    private  int sanfen,screen;
    private TextView textView;
    public RelativeLayout layout;

    private AGTransactionBackDatasourt backDatasourt;
    private  AGTransactionBidDatasource bidDatasource;
    private AGTransactionCompletedDatasource completedDatasource;


    @Override
    protected void initNavigationView() {
        setContentView(R.layout.activity_transaction);
        v1= (TextView) findViewById(R.id.android_v1);
        v2= (TextView) findViewById(R.id.android_v2);
        v3=(TextView)findViewById(R.id.android_v3);

        v1.setOnClickListener(this);
        v2.setOnClickListener(this);
        v3.setOnClickListener(this);
        setNormalBackEnable(true);
        setTitle("已投项目");
        // The three datasources differ only in the type value they send with the same recordlist
        // request.
        backDatasourt = new AGTransactionBackDatasourt(this);
        backDatasourt.setBaseUrl("recordlist");
        backDatasourt.addRequestValue("uid", SharePreferenceUtil.getSharePreferenceUtil().getUserId());
        backDatasourt.addRequestValue("type", "0");

        bidDatasource=new AGTransactionBidDatasource(this);
        bidDatasource.setBaseUrl("recordlist");
        bidDatasource.addRequestValue("uid",SharePreferenceUtil.getSharePreferenceUtil().getUserId());
        bidDatasource.addRequestValue("type", "1");

        completedDatasource=new AGTransactionCompletedDatasource(this);
        completedDatasource.setBaseUrl("recordlist");
        completedDatasource.addRequestValue("uid", SharePreferenceUtil.getSharePreferenceUtil().getUserId());
        completedDatasource.addRequestValue("type", "2");


        // addText must run before init so that sanfen and textView exist before any page change is
        // reported.
        addText();
        init();



    }

    @Override
    public void startLoadModel(boolean ishead, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listView, VKListViewCellModel model, int pos) {

    }

    /**
     * Header taps only change the pager's page; the indicator follows through onPageSelected,
     * which ViewPager calls when the current item changes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.android_v1:
                pager.setCurrentItem(0);


                break;
            case R.id.android_v2:
                pager.setCurrentItem(1);

                break;
            case R.id.android_v3:
                pager.setCurrentItem(2);

                break;
        }
    }

    private void init() {
    //去掉分割线
        View view=View.inflate(this,R.layout.transaction_one,null);
        listView=(VKListView)view.findViewById(R.id.vklistview);
        listView.setListDatasource(backDatasourt);
        listView.getRefreshableView().setDividerHeight(0);


        View view2=View.inflate(this,R.layout.transaction_two,null);
        listView2=(VKListView)view2.findViewById(R.id.vklistview);
        listView2.setListDatasource(bidDatasource);
        listView2.getRefreshableView().setDividerHeight(0);

        View view3=View.inflate(this,R.layout.transaction_threee,null);
        listView3=(VKListView)view3.findViewById(R.id.vklistview);
        listView3.setListDatasource(completedDatasource);
        listView3.getRefreshableView().setDividerHeight(0);


        listViews.add(view);
        listViews.add(view2);
        listViews.add(view3);

        pager=(ViewPager)findViewById(R.id.myviewpager);
        adapter=new MyPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(changeListener);


    }


    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        // old holds the last selected page and starts at 0; it is the animation's start point, so
        // it must be updated after every move.
        int old=0;
        @Override

        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("23424");
            // The labels are indexed by position, which stays within 0..2 because the adapter has
            // three pages.
            String[] titles={"回款中","投标中","已完成"};
            // The label slides from the old page's slot to the new one. For example, a 1080-pixel
            // screen gives a sanfen of 360, so going from page 0 to page 2 moves it from offset 0
            // to 720. setFillAfter keeps the label at its end position, which is why the next move
            // starts from old*sanfen.
            Animation  animation= new TranslateAnimation(old*sanfen,sanfen*position,0,0);
            animation.setDuration(400);
            animation.setFillAfter(true);
            textView.setText(titles[position]);
            System.out.println(textView.toString());
            textView.startAnimation(animation);
            old=position;
            System.out.println(old);




        }

    };

    /**
     * Each page object is the view itself, which is why isViewFromObject compares by identity.
     */
    class  MyPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed views stay in listViews, and instantiateItem adds them back when the page
            // returns.
            container.removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position));
            return listViews.get(position);
        }

    }
    /**
     * Stores the display width and its third, then adds the inflated indicator to the main
     * RelativeLayout at sanfen by 80 pixels. The integer division drops any remainder, so 1081
     * gives 360.
     */
    private  void addText(){
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screen=  metrics.widthPixels;
        sanfen=screen/3;
        View view=LayoutInflater.from(this).inflate(R.layout.view,null);
        textView=(TextView)view.findViewById(R.id.winder);
        textView.setWidth(sanfen);
        textView.setHeight(80);
        RelativeLayout  relat=(RelativeLayout)findViewById(R.id.main);
        relat.addView(view);
    }
}
