package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import backend.Store.Investment;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: referral rewards. A user's referrals are the users whose agent he was at
 * registration; for a type-2 user they are his customers, else his friends. Each investment of a referral
 * is one reward of Store.REWARD_RATE of its amount, counted once the payment provider confirmed it.
 */
class RecommendApi {
	static void register(BackendServer b) {
		b.api("getAllRecommandsCash", RecommendApi::cash);
		b.api("getAllRecommandsPeople", RecommendApi::people);
		b.api("getAllRecommands", RecommendApi::records);
		b.api("exchangeRecommandCash", RecommendApi::exchange);
	}

	/** sumablehqlbro 可兑换奖励, sumablehqlbro2 好友带来的奖励, sumablehqlbro3 客户带来的奖励 */
	static JSONObject cash(Req r) {
		Store s = r.store;
		String id = r.get("id");
		if (s.user(id) == null) return err("2", "该用户不存在");
		double earned = s.rewardEarned(id);
		boolean cust = s.customers(id);
		return ok(row("sumablehqlbro", Store.money(s.rewardAvailable(id)), "sumablehqlbro2", Store.money(cust ? 0 : earned),
				"sumablehqlbro3", Store.money(cust ? earned : 0)));
	}

	/** type 1 好友, 2 客户 (推荐人类型不符时为空) */
	static List<User> referred(Store s, String id, String type) {
		return "2".equals(type) == s.customers(id) ? s.referred(id) : new ArrayList<>();
	}

	/** type 1 好友 / 2 客户; sort 1 按注册时间, 2 按投资额 */
	static JSONObject people(Req r) {
		Store s = r.store;
		String id = r.get("id");
		if (s.user(id) == null) return err("2", "该用户不存在");
		List<User> l = referred(s, id, r.get("type"));
		l.sort("2".equals(r.get("sort")) ? Comparator.comparingDouble(u -> -s.invested(u.id)) : Comparator.comparing((User u) -> u.regTime).reversed());
		List<JSONObject> rows = new ArrayList<>();
		for (User u : l) {
			double inv = s.invested(u.id), reward = 0;
			for (Investment i : s.investments) if (i.uid.equals(u.id)) reward += Store.reward(i);
			rows.add(row("username", u.phone, "phone", u.phone, "realName", "", "headpic", "", "transAmt", inv > 0 ? Store.money(inv) : "",
					"sumablehqlbro", Store.money(reward), "createTime", u.regTime, "ucreateTime", u.regTime, "updateTime", u.lastLogin,
					"type", u.type, "sort", r.get("sort")));
		}
		JSONObject o = ok(BackendServer.page(r, rows));
		o.put("sumablehqlbro", Store.money(s.rewardEarned(id)));
		return o;
	}

	/** type 3 奖励明细(全部); 1 好友 / 2 客户 的奖励记录, 含各自的注册行(name 为空) */
	static JSONObject records(Req r) {
		Store s = r.store;
		String id = r.get("id"), type = r.get("type");
		if (s.user(id) == null) return err("2", "该用户不存在");
		List<JSONObject> rows = new ArrayList<>();
		List<User> l = "3".equals(type) ? s.referred(id) : referred(s, id, type);
		for (Investment i : s.investments) {
			User u = s.user(i.uid);
			if (!l.contains(u)) continue;
			rows.add(0, row("username", u.phone, "realName", u.phone, "phone", u.phone, "headpic", "", "name", s.product(i.pid).name,
					"transAmt", Store.money(i.amount), "invest", Store.money(i.amount), "commission", (int) (Store.REWARD_RATE * 100) + "%",
					"brokerage", Store.money(i.amount * Store.REWARD_RATE), "status", i.confirmTime.isEmpty() ? "0" : "1", "createTime", i.confirmTime,
					"ucreateTime", u.regTime));
		}
		if (!"3".equals(type))
			for (User u : l)
				rows.add(row("username", u.phone, "realName", u.phone, "phone", u.phone, "headpic", "", "name", "", "transAmt", "0", "invest", "0",
						"commission", "0", "brokerage", "0", "status", "1", "createTime", u.regTime, "ucreateTime", u.regTime));
		return ok(BackendServer.page(r, rows));
	}

	/** 奖励兑换为余额(交易类型35): 整数金额, 不超过可兑换奖励, 否则 errcode 5 */
	static JSONObject exchange(Req r) {
		Store s = r.store;
		String id = r.get("id");
		if (s.user(id) == null) return err("2", "该用户不存在");
		int amt = BackendServer.num(r.get("brokerage"), 0);
		if (amt <= 0 || amt > s.rewardAvailable(id) + 1e-9) return err("5", "兑换失败");
		Store.Txn t = s.txn(id, "35", amt, "推广奖励兑换");
		return ok(row("url", r.origin + "/page/recommandcash?id=" + t.id));
	}
}
