package com.cydetix.tou1717;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import backend.Store;
import com.cydetix.tou1717.loser.AGLoser;
import com.cydetix.tou1717.recommend.*;
import com.cydetix.tou1717.recommend_cl.*;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkShotTmp extends AppTestCase {
	void shot(Activity a, String name) throws Exception {
		long t = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > t);
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test public void shots() throws Exception {
		Store.User u = backend.store.addUser("13900000002", "pwd", "2", "");
		Store.User c = backend.store.addUser("13800000002", "pwd", "1", u.id);
		backend.store.addCoins(u.id, 150, "投资奖励");
		backend.store.addCoins(u.id, -20, "兑换礼品");
		backend.store.addPacket(u.id, 20, "0", 100, 10);
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		SharePreferenceUtil.getSharePreferenceUtil().setType("2");
		shot(start(AGLoser.class, null), "loser");
		AGLoser l = start(AGLoser.class, null); l.findViewById(R.id.yizhi).performClick(); shot(l, "ledger");
		shot(start(AGEarnCornActivity.class, null), "earn");
		shot(start(AGGiftChangeCornActivity.class, null), "packets");
		shot(start(AGRecommendActivity.class, null), "overview");
		shot(start(AGRecommendCustomerActivity.class, new Intent().putExtra("sumablehqlbro","1.00")), "customers");
		shot(start(AGMyRecommend.class, null), "scratch");
		shot(start(AGRequestSuccessOrFailActivity.class, new Intent().putExtra("title","成功").putExtra("result","亲,您已兑换成功")), "result");
	}
}
