package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import backend.Store.Investment;
import backend.Store.Packet;
import backend.Store.Product;
import backend.Store.Txn;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: the 我的 tab (recharge, withdrawal, bank card, my projects, transactions,
 * red packets; luckmoney also serves the buy screen).
 */
class MineApi {
	static void register(BackendServer b) {
		b.api("recharge", MineApi::recharge);
		b.api("enterprisecash", MineApi::enterprisecash);
		b.api("applycash", MineApi::applycash);
		b.api("userbindcard", MineApi::userbindcard);
		b.api("recordlist", MineApi::recordlist);
		b.api("translist", MineApi::translist);
		b.api("luckmoney", MineApi::luckmoney);
		b.api("exchangeHongbaoToMoney", MineApi::exchangeHongbaoToMoney);
	}

	/** 用户存在且已开通第三方支付, 否则为错误回复 */
	static JSONObject check(User u) {
		if (u == null) return err("2", "该用户不存在");
		return u.huifu.isEmpty() ? err("6", "请先开通第三方支付") : null;
	}

	static JSONObject recharge(Req r) {
		User u = r.store.user(r.get("uid"));
		JSONObject e = check(u);
		if (e != null) return e;
		int amt;
		try {
			amt = Integer.parseInt(r.get("amount"));
		} catch (NumberFormatException x) {
			amt = 0;
		}
		if (amt <= 0 || amt > 100000000) return err("4", "充值金额不对");
		return ok(row("url", PayPage.url(r, r.store.addOrder("recharge", u.id, amt, 0, ""))));
	}

	/** 提现配置: 余额, 免手续费额度(超出部分收0.25%), 预计到账日期(次日) */
	static JSONObject enterprisecash(Req r) {
		User u = r.store.user(r.get("id"));
		if (u == null) return err("2", "该用户不存在");
		String free = Store.money(r.store.freeCash(u.id));
		return ok(row("AvlBal", Store.money(r.store.balance(u.id)), "AlltransAmt", free, "txfffy", "0.25%",
				"txfy", "免费额度" + free + "元, 超出部分收取0.25%", "yjdzrq", Store.days(1).substring(0, 10)));
	}

	static JSONObject applycash(Req r) {
		User u = r.store.user(r.get("uid"));
		JSONObject e = check(u);
		if (e != null) return e;
		if (!u.card) return err("5", "请先绑定银行卡");
		double amt, fee;
		try {
			amt = Double.parseDouble(r.get("transAmt"));
			fee = r.get("servFee").isEmpty() ? 0 : Double.parseDouble(r.get("servFee"));
		} catch (NumberFormatException x) {
			return err("4", "提现金额不正确");
		}
		if (amt <= 0 || amt > r.store.balance(u.id)) return err("4", "当前可取现金额不足");
		return ok(row("url", PayPage.url(r, r.store.addOrder("applycash", u.id, amt, fee, ""))));
	}

	static JSONObject userbindcard(Req r) {
		User u = r.store.user(r.get("id"));
		JSONObject e = check(u);
		if (e != null) return e;
		if (u.card) return err("3", "已绑定银行卡");
		return ok(row("url", PayPage.url(r, r.store.addOrder("userbindcard", u.id, 0, 0, ""))));
	}

	/** 已确认的投资; state 1 回款中, 99 投标中, 2 已完成, 4 未成立 (旧页面: type 0 回款中, 1 投标中, 2 已完成); 已完成的产品已还本息 */
	static JSONObject recordlist(Req r) {
		Store s = r.store;
		String f = r.get("state"), t = r.get("type");
		if (f.isEmpty() && List.of("0", "1", "2").contains(t)) f = new String[] { "1", "99", "2" }[Integer.parseInt(t)];
		List<JSONObject> rows = new ArrayList<>();
		List<Investment> l = s.confirmed(r.get("uid"));
		for (int n = l.size() - 1; n >= 0; n--) {
			Investment i = l.get(n);
			Product p = s.product(i.pid);
			String st = s.state(p);
			if (!f.isEmpty() && !("99".equals(f) ? List.of("0", "3", "5").contains(st) : "4".equals(f) ? List.of("4", "6").contains(st) : f.equals(st)))
				continue;
			JSONObject o = InvestApi.product(s, p);
			o.putAll(row("pname", p.name, "transAmt", Store.money(i.amount), "repayMoney", Store.money("2".equals(p.state) ? s.repay(i) : 0), "istender", "1",
					"pendTime", p.end_time, "rateTime", i.confirmTime));
			rows.add(o);
		}
		return ok(BackendServer.page(r, rows));
	}

	static JSONObject translist(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Txn t : r.store.txns)
			if (t.uid.equals(r.get("uid")))
				rows.add(0, row("transtype", t.transtype, "transAmt", Store.money(t.amount), "summary", t.summary, "createTime", t.time,
						"ordId", t.id, "avlBal", Store.money(t.avlBal)));
		return ok(BackendServer.page(r, rows));
	}

	/** state 0 + flag 0(或无flag) 未使用, state 0 + flag 2 已过期, state 1 冻结, state 99 已使用(3/5) */
	static JSONObject luckmoney(Req r) {
		Store s = r.store;
		String want = "0".equals(r.get("state")) && "2".equals(r.get("flag")) ? "4" : r.get("state");
		List<JSONObject> rows = new ArrayList<>();
		for (Packet k : s.packets) {
			String st = s.state(k);
			if (k.uid.equals(r.get("uid")) && ("99".equals(want) ? "3".equals(st) || "5".equals(st) : st.equals(want)))
				rows.add(row("id", k.id, "money", Store.money(k.money), "type", k.type, "investLimit", Store.money(k.investLimit),
						"start_time", k.start_time, "end_time", k.end_time, "state", st, "flag", "4".equals(st) ? "2" : "0"));
		}
		return ok(BackendServer.page(r, rows));
	}

	/** 现金红包(type 9)兑换为余额(交易类型70) */
	static JSONObject exchangeHongbaoToMoney(Req r) {
		Store s = r.store;
		List<Packet> l = new ArrayList<>();
		for (String id : r.get("ids").split(",")) {
			Packet k = s.packet(id.trim());
			if (k == null || !k.uid.equals(r.get("uid")) || !"0".equals(s.state(k)) || !"9".equals(k.type)) return err("3", "该红包不能兑换现金");
			l.add(k);
		}
		for (Packet k : l) {
			k.state = "5";
			s.txn(k.uid, "70", k.money, "现金红包兑换");
		}
		return ok(row("balance", Store.money(s.balance(r.get("uid")))));
	}
}
