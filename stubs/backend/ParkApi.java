package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Coin;
import backend.Store.Gift;
import backend.Store.GiftOrder;
import backend.Store.Packet;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: the 乐园 tab (coins, coin ledger, sign-in, gifts, addresses, red packets for coins).
 */
class ParkApi {
	static final String SIGN = "每日签到";

	static void register(BackendServer b) {
		b.api("diaosiIndex", ParkApi::diaosiIndex);
		b.api("diaosicoinlist", ParkApi::diaosicoinlist);
		b.api("diaosiExchangeList", ParkApi::diaosiExchangeList);
		b.api("usersign", ParkApi::usersign);
		b.api("exchangeHongbao", ParkApi::exchangeHongbao);
		b.api("myAddressList", ParkApi::myAddressList);
		b.api("exchangeDiaosibi", ParkApi::exchangeDiaosibi);
	}

	static JSONObject diaosiIndex(Req r) {
		if (r.store.user(r.get("id")) == null) return err("2", "该用户不存在");
		JSONArray banner = new JSONArray();
		for (Store.Banner b : r.store.banners)
			banner.add(row("state", "1", "website", r.origin + "/page/banner?id=" + b.id, "image_url", b.image, "image_title", b.name));
		JSONObject d = row("score", r.store.coins(r.get("id")));
		d.put("banner", banner);
		return ok(d);
	}

	static JSONObject diaosicoinlist(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Coin c : r.store.coins)
			if (c.uid.equals(r.get("id"))) rows.add(0, row("summary", c.summary, "type", c.type, "updateTime", c.time, "money", c.money));
		return ok(BackendServer.page(r, rows));
	}

	static int left(Store s, Gift g) {
		int n = g.stock;
		for (GiftOrder o : s.giftOrders) if (o.giftId.equals(g.id)) n -= o.num;
		return n;
	}

	static boolean begun(Gift g) {
		return g.begintime.compareTo(Store.now()) <= 0;
	}

	static JSONObject diaosiExchangeList(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Gift g : r.store.gifts)
			rows.add(row("gift_id", g.id, "image_url", g.image, "image_title", g.title, "leave_count", left(r.store, g), "need_coin", g.needCoin,
					"begintime", g.begintime, "is_begin", begun(g) ? "1" : "0", "endtime", g.endtime, "gift_type", g.type));
		return ok(BackendServer.page(r, rows));
	}

	/** 每天一次, 得 Store.SIGN_COINS 枚屌丝币; 当天再签为 errcode 3 */
	static JSONObject usersign(Req r) {
		User u = r.store.user(r.get("id"));
		if (u == null) return err("2", "该用户不存在");
		String today = Store.now().substring(0, 10);
		for (Coin c : r.store.coins)
			if (c.uid.equals(u.id) && SIGN.equals(c.summary) && c.time.startsWith(today)) return err("3", "您今天已经签到过了");
		r.store.addCoins(u.id, Store.SIGN_COINS, SIGN);
		return ok(row("score", r.store.coins(u.id)));
	}

	/** 未使用的红包(现金红包除外)换屌丝币: 每元1枚 */
	static JSONObject exchangeHongbao(Req r) {
		Store s = r.store;
		List<Packet> l = new ArrayList<>();
		for (String id : r.get("ids").split(",")) {
			Packet k = s.packet(id.trim());
			if (k == null || !k.uid.equals(r.get("uid")) || !"0".equals(s.state(k)) || "9".equals(k.type)) return err("3", "所选红包不可兑换");
			l.add(k);
		}
		for (Packet k : l) {
			k.state = "5";
			s.addCoins(k.uid, (int) k.money, "红包兑换屌丝币");
		}
		return ok(row("score", s.coins(r.get("uid"))));
	}

	/** type 0 列表, 1 添加, 3 删除 */
	static JSONObject myAddressList(Req r) {
		Store s = r.store;
		String uid = r.get("uid");
		switch (r.get("type")) {
		case "1":
			if (s.user(uid) == null) return err("2", "该用户不存在");
			if (r.get("username").isEmpty() || r.get("telephone").isEmpty() || r.get("address").isEmpty()) return err("3", "收件人、手机号码和地址不能为空");
			Address a = new Address();
			a.id = s.next("address");
			a.uid = uid; a.username = r.get("username"); a.phone = r.get("telephone"); a.address = r.get("address");
			s.addresses.add(a);
			return ok(row("placeid", a.id));
		case "3":
			for (Address x : s.addresses)
				if (x.id.equals(r.get("id")) && x.uid.equals(uid)) {
					s.addresses.remove(x);
					return ok(row("placeid", x.id));
				}
			return err("3", "该地址不存在");
		default:
			List<JSONObject> rows = new ArrayList<>();
			for (Address x : s.addresses)
				if (x.uid.equals(uid)) rows.add(row("placeid", x.id, "username", x.username, "phone", x.phone, "address", x.address));
			return ok(BackendServer.page(r, rows));
		}
	}

	/** 兑换礼品: 已开始未结束, 有库存, 地址属于该用户, 屌丝币够 need_coin x num */
	static JSONObject exchangeDiaosibi(Req r) {
		Store s = r.store;
		Gift g = s.gift(r.get("pid"));
		String uid = r.get("uid");
		int num = Math.max(1, BackendServer.num(r.get("num"), 1));
		if (s.user(uid) == null) return err("2", "该用户不存在");
		if (g == null || !begun(g) || g.endtime.compareTo(Store.now()) <= 0) return err("5", "该礼品当前不可兑换");
		if (left(s, g) < num) return err("5", "该礼品已兑完");
		Address a = null;
		for (Address x : s.addresses) if (x.id.equals(r.get("uaid")) && x.uid.equals(uid)) a = x;
		if (a == null) return err("4", "请选择收货地址");
		if (s.coins(uid) < g.needCoin * num) return err("3", "亲,屌丝币不足");
		GiftOrder o = new GiftOrder();
		o.uid = uid; o.giftId = g.id; o.addressId = a.id; o.num = num; o.time = Store.now();
		s.giftOrders.add(o);
		s.addCoins(uid, -g.needCoin * num, "兑换礼品 " + g.title);
		return ok(row("score", s.coins(uid)));
	}
}
