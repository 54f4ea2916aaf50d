package backend;

import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: activities, the document pages (/page/...) and the images (/img/...).
 */
class MiscApi {
	static void register(BackendServer b) {
		b.api("diaosiActivity", MiscApi::diaosiActivity);
		b.page("/page", MiscApi::page);
		b.page("/img", BackendServer::img);
	}

	/** status "1" 报名中(活动时间未到), "0" 已结束 */
	static JSONObject diaosiActivity(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Store.Activity a : r.store.activities) {
			boolean open = a.time.compareTo(Store.now()) > 0;
			rows.add(row("activity_id", a.id, "activity_time", a.time, "good_count", a.goodCount, "good_enable", open ? "1" : "0",
					"image_title", a.title, "image_url", a.image, "status", open ? "1" : "0", "website", r.origin + "/page/activity?id=" + a.id));
		}
		return ok(BackendServer.page(r, rows));
	}

	/** GET /page/xieyi?flag=&id=, /page/banner?id=, /page/activity?id=, /page/recommandcash?id= */
	static Object page(Req r) {
		Store s = r.store;
		String id = r.get("id");
		switch (r.path) {
		case "/page/xieyi":
			int f = BackendServer.num(r.get("flag"), 0);
			if (f < 1 || f >= InvestApi.XIEYI.length) return null;
			String[] text = { "", "注册即表示您同意本平台的服务条款, 手机号码即为用户名。",
					"红包可在投资时抵用, 单笔可用红包不超过投资额乘以产品的红包比例; 现金红包可兑换为余额; 其他未使用的红包每元可换1枚屌丝币。",
					"投资人委托平台认购理财产品, 投资经第三方支付确认后生效, 到期还本付息。",
					"本平台: 互联网理财平台。",
					"投资满100元可获得屌丝币: 投资额的3%(定期理财为2%); 每日签到得" + Store.SIGN_COINS + "枚。屌丝币可兑换礼品。" };
			Store.Product p = s.product(id);
			return html(InvestApi.XIEYI[f], f == 3 && p != null ? "产品: " + p.name : "", text[f]);
		case "/page/banner":
			for (Store.Banner b : s.banners) if (b.id.equals(id)) return html(b.name, "<img src=\"" + b.image + "\"/>", b.name);
			return null;
		case "/page/activity":
			for (Store.Activity a : s.activities)
				if (a.id.equals(id)) return html(a.title, "<img src=\"" + a.image + "\"/>", "活动时间: " + a.time, "点赞: " + a.goodCount);
			return null;
		case "/page/recommandcash":
			for (Store.Txn t : s.txns)
				if (t.id.equals(id) && "35".equals(t.transtype)) return html("推广奖励兑换", "金额: " + Store.money(t.amount) + "元, 已转入账户余额", t.time);
			return null;
		default:
			return null;
		}
	}
}
