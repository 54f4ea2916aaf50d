/*
 * Drives a filter screen with a price slider and three groups of tappable options: districts,
 * property types and room counts. Each group writes its current choice into its own summary text
 * view. inti looks up every view and registers this activity as the click and seek-bar listener,
 * so it runs only after initNavigationView has set the layout. onClick keeps one highlighted
 * option per group by swapping backgrounds, and onProgressChanged maps the slider position to a
 * price label. The list hooks required by the base activity take no action here.
 */
package com.cydetix.tou1717.city;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCity extends AGNavigationListActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    /**
     * District options; onClick highlights the tapped one and writes its district name into
     * textview_quyu.
     */
    TextView t1, t2, t3, t4, t5;
    /**
     * Property type options (no limit, apartment, villa), whose chosen label goes into
     * textview_xianzhi.
     */
    TextView fang1, fang2, fang3;
    /**
     * Room count options (no limit, then one room up to four or more), whose chosen label goes
     * into textview_huxing.
     */
    TextView h1, h2, h3, h4, h5;
    /**
     * Price slider whose progress onProgressChanged buckets into price labels.
     */
    SeekBar android_seebar;
    /**
     * Together with textview_seebar this shows the same price label, because every branch of
     * onProgressChanged writes both views.
     */
    TextView textview_zongjia;
    TextView textview_seebar;
    /**
     * One summary view per option group, each holding the label of the option last tapped in that
     * group.
     */
    TextView textview_quyu, textview_huxing, textview_xianzhi;

    @Override
    protected void initNavigationView() {
        // The layout must be set before inti, because findViewById searches the content view and
        // would return null otherwise, and the listener registration that follows would then
        // throw.
        setContentView(R.layout.activity_city);

        inti();

    }

    /**
     * Binds the fields to views in activity_city and sends every option tap to onClick and every
     * slider change to onProgressChanged.
     */
    private void inti() {
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        t5 = (TextView) findViewById(R.id.t5);
        textview_seebar = (TextView) findViewById(R.id.textview_seebar);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        t5.setOnClickListener(this);

        fang1 = (TextView) findViewById(R.id.fang1);
        fang2 = (TextView) findViewById(R.id.fang2);
        fang3 = (TextView) findViewById(R.id.fang3);
        fang1.setOnClickListener(this);
        fang2.setOnClickListener(this);
        fang3.setOnClickListener(this);

        h1 = (TextView) findViewById(R.id.h1);
        h2 = (TextView) findViewById(R.id.h2);
        h3 = (TextView) findViewById(R.id.h3);
        h4 = (TextView) findViewById(R.id.h4);
        h5 = (TextView) findViewById(R.id.h5);
        h1.setOnClickListener(this);
        h2.setOnClickListener(this);
        h3.setOnClickListener(this);
        h4.setOnClickListener(this);
        h5.setOnClickListener(this);

        // Until the slider first moves, the price labels keep whatever text the layout gives them.
        android_seebar = (SeekBar) findViewById(R.id.android_seebar);
        textview_zongjia = (TextView) findViewById(R.id.textview_zongjia);
        textview_xianzhi = (TextView) findViewById(R.id.textview_xianzhi);
        textview_quyu = (TextView) findViewById(R.id.textview_quyu);
        textview_huxing = (TextView) findViewById(R.id.textview_huxing);

        android_seebar.setOnSeekBarChangeListener(this);

    }

    /**
     * Buckets progress in steps of ten. Values up to 10 show 100万, and each further ten adds 100万,
     * reaching 900万 at 81 to 90; values from 91 to 100 show 无限 (unlimited). For example, progress
     * 35 takes the 31 to 40 branch and shows 400万. Progress above 100 matches no branch, so both
     * labels keep their previous text. fromUser is not checked, so changes made in code update the
     * labels too.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if(progress<=10){
            textview_zongjia.setText("100万");
            textview_seebar.setText("100万");
        }else if(progress>10 && progress<=20){
            textview_zongjia.setText("200万");
            textview_seebar.setText("200万");
        }else if(progress>20 && progress<=30){
            textview_zongjia.setText("300万");
            textview_seebar.setText("300万");
        }else if(progress>30 && progress<=40){
            textview_zongjia.setText("400万");
            textview_seebar.setText("400万");
        }else if(progress>40 && progress<=50){
            textview_zongjia.setText("500万");
            textview_seebar.setText("500万");
        }else if(progress>50 && progress<=60){
            textview_zongjia.setText("600万");
            textview_seebar.setText("600万");
        }else if(progress>60 && progress<=70){
            textview_zongjia.setText("700万");
            textview_seebar.setText("700万");
        }else if(progress>70 && progress<=80){
            textview_zongjia.setText("800万");
            textview_seebar.setText("800万");
        }else if(progress>80 && progress<=90){
            textview_zongjia.setText("900万");
            textview_seebar.setText("900万");
        }else if(progress>90 && progress<=100){
            textview_zongjia.setText("无限");
            textview_seebar.setText("无限");
        }

    }

    /**
     * Touch start and stop need no handling, because the labels follow the progress through
     * onProgressChanged alone.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each case handles one option. It gives the tapped view the selected background
     * city_shap_item, resets the other views of its own group to city_shap_item_back, and writes
     * the option's label into that group's summary view. The groups are independent, so tapping a
     * district leaves the type and room selections as they are. A new option needs its own case
     * and a reset line in every sibling case, or an old highlight stays visible.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.t1:
                t1.setBackgroundResource(R.drawable.city_shap_item);
                t2.setBackgroundResource(R.drawable.city_shap_item_back);
                t3.setBackgroundResource(R.drawable.city_shap_item_back);
                t4.setBackgroundResource(R.drawable.city_shap_item_back);
                t5.setBackgroundResource(R.drawable.city_shap_item_back);
                // 全城 means the whole city, the district choice with no restriction.
                textview_quyu.setText("全城");
                break;
            case R.id.t2:
                t2.setBackgroundResource(R.drawable.city_shap_item);
                t1.setBackgroundResource(R.drawable.city_shap_item_back);
                t3.setBackgroundResource(R.drawable.city_shap_item_back);
                t4.setBackgroundResource(R.drawable.city_shap_item_back);
                t5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_quyu.setText("朝阳");
                break;
            case R.id.t3:
                t3.setBackgroundResource(R.drawable.city_shap_item);
                t1.setBackgroundResource(R.drawable.city_shap_item_back);
                t2.setBackgroundResource(R.drawable.city_shap_item_back);
                t4.setBackgroundResource(R.drawable.city_shap_item_back);
                t5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_quyu.setText("海淀");
                break;
            case R.id.t4:
                t4.setBackgroundResource(R.drawable.city_shap_item);
                t1.setBackgroundResource(R.drawable.city_shap_item_back);
                t2.setBackgroundResource(R.drawable.city_shap_item_back);
                t3.setBackgroundResource(R.drawable.city_shap_item_back);
                t5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_quyu.setText("西城");
                break;
            case R.id.t5:
                t5.setBackgroundResource(R.drawable.city_shap_item);
                t1.setBackgroundResource(R.drawable.city_shap_item_back);
                t2.setBackgroundResource(R.drawable.city_shap_item_back);
                t3.setBackgroundResource(R.drawable.city_shap_item_back);
                t4.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_quyu.setText("通州");
                break;
            case R.id.fang1:
                fang1.setBackgroundResource(R.drawable.city_shap_item);
                fang2.setBackgroundResource(R.drawable.city_shap_item_back);
                fang3.setBackgroundResource(R.drawable.city_shap_item_back);
                // 不限 means no limit, so the property type filter is cleared.
                textview_xianzhi.setText("不限");
                break;
            case R.id.fang2:
                fang2.setBackgroundResource(R.drawable.city_shap_item);
                fang1.setBackgroundResource(R.drawable.city_shap_item_back);
                fang3.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_xianzhi.setText("公寓");
                break;
            case R.id.fang3:
                fang3.setBackgroundResource(R.drawable.city_shap_item);
                fang2.setBackgroundResource(R.drawable.city_shap_item_back);
                fang1.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_xianzhi.setText("别墅");
                break;
            case R.id.h1:
                h1.setBackgroundResource(R.drawable.city_shap_item);
                h2.setBackgroundResource(R.drawable.city_shap_item_back);
                h3.setBackgroundResource(R.drawable.city_shap_item_back);
                h4.setBackgroundResource(R.drawable.city_shap_item_back);
                h5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_huxing.setText("不限");
                break;
            case R.id.h2:
                h2.setBackgroundResource(R.drawable.city_shap_item);
                h1.setBackgroundResource(R.drawable.city_shap_item_back);
                h3.setBackgroundResource(R.drawable.city_shap_item_back);
                h4.setBackgroundResource(R.drawable.city_shap_item_back);
                h5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_huxing.setText("一室");
                break;
            case R.id.h3:
                h3.setBackgroundResource(R.drawable.city_shap_item);
                h2.setBackgroundResource(R.drawable.city_shap_item_back);
                h1.setBackgroundResource(R.drawable.city_shap_item_back);
                h4.setBackgroundResource(R.drawable.city_shap_item_back);
                h5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_huxing.setText("二室");
                break;
            case R.id.h4:
                h4.setBackgroundResource(R.drawable.city_shap_item);
                h2.setBackgroundResource(R.drawable.city_shap_item_back);
                h3.setBackgroundResource(R.drawable.city_shap_item_back);
                h1.setBackgroundResource(R.drawable.city_shap_item_back);
                h5.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_huxing.setText("三室");
                break;
            case R.id.h5:
                h5.setBackgroundResource(R.drawable.city_shap_item);
                h2.setBackgroundResource(R.drawable.city_shap_item_back);
                h3.setBackgroundResource(R.drawable.city_shap_item_back);
                h4.setBackgroundResource(R.drawable.city_shap_item_back);
                h1.setBackgroundResource(R.drawable.city_shap_item_back);
                textview_huxing.setText("四室以及以上");
                break;
        }
    }

    /**
     * The base activity's list loading and item click hooks do nothing on this screen.
     */
    @Override
    public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listview, VKListViewCellModel item, int index) {

    }
}
