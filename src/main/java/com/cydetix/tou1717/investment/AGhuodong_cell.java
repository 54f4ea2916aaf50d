/*
 * Renders one activity row. resetCell looks up the child views and loads a slide animation,
 * setModel fills those views from the row's AGhuodong_Entit, and layoutSubviews sizes the image
 * button to the window. setModel reads the views that resetCell stored, so resetCell must run
 * first. Tapping the image opens AGProjectDetailActivity with that activity's website.
 */
package com.cydetix.tou1717.investment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.httpclient.VKHttpConfig;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.HashMap;

public class AGhuodong_cell extends VKListViewCell {
	public Context context;
	public ImageView huo;
	public	TextView good_count;
	public TextView xuezhuan;
	private  Animation mAnimationRight ;
	public TextView activity_baoming;
	public 	AGImageButton imageButton;
	AGhuodong_mode aGhuodong_mode;
	public AGhuodong_cell(Context context) {
		super(context);
		this.context =context;
	}
   boolean faly=false;
	
	@Override
	public void resetCell() {
		mAnimationRight= AnimationUtils.loadAnimation(context, R.anim.translat);
		imageButton=(AGImageButton)findViewById(R.id.activity_Agimagebutton);
		xuezhuan=(TextView)findViewById(R.id.xuezhuan);
		// Fill-after keeps the date label at the animation's final position instead of letting it
		// snap back.
		mAnimationRight.setFillAfter(true);
		huo=(ImageView)findViewById(R.id.huo);
		good_count =(TextView)findViewById(R.id.good_count);
		activity_baoming=(TextView)findViewById(R.id.activity_baoming);
	}
	
	private void initpost(){
		new HashMap<String, String>();
	}
	
	@Override
	public void setModel(VKListViewCellModel model) {
		
		aGhuodong_mode=(AGhuodong_mode)model;
		
		good_count.setText(aGhuodong_mode.aGhuodong_Entit.good_count);
		
	 // Joins VKHttpConfig.urlqianduan, HTTP_DOMAIN, a colon, HTTP_PORT and the entity's image_url
	 // path; with port 8080 and path /img/a.png the URL ends in :8080/img/a.png.
	 String url=VKHttpConfig.urlqianduan+VKHttpConfig.HTTP_DOMAIN+":"+VKHttpConfig.HTTP_PORT+aGhuodong_mode.aGhuodong_Entit.image_url;
	  // Copied to a final local so the click listener keeps this row's link.
	  final String website=aGhuodong_mode.aGhuodong_Entit.website;
	   // Shows characters 5 to 9 of activity_time; a value shorter than ten characters throws
	   // StringIndexOutOfBoundsException.
	   xuezhuan.setText(aGhuodong_mode.aGhuodong_Entit.activity_time.substring(5,10));
	   xuezhuan.setAnimation(mAnimationRight);
		imageButton.setImageUrl(url, false, R.drawable.ic_launcher);
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AGProjectDetailActivity.class);
				intent.putExtra("title", "活动详情");
			
				intent.putExtra("url", website);
				context.startActivity(intent);
				
			}
		} );
		// Only the exact string 1 counts as open; any other status shows the ended text, and a
		// null status throws.
		if (aGhuodong_mode.aGhuodong_Entit.status.equals("1")) {
			activity_baoming.setText("活动报名中");
		}else {
			activity_baoming.setText("活动报名结束");
		}
	}

	

	@Override
	public void layoutSubviews() {
		Rect frame = VKViewManager.getWindowRect();
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageButton
				.getLayoutParams();
		param.width = frame.width();
		// Height is half the window width, so a window 1080 pixels wide gives a 1080×540 button.
		param.height = frame.width() / 2;
		imageButton.setLayoutParams(param);
		
	}
}
