package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import backend.Store.Investment;
import backend.Store.Packet;
import backend.Store.Product;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in: investing (home, products, buying, opening the payment account, agreements,
 * the product pages).
 */
class InvestApi {
	static void register(BackendServer b) {
		b.api("homeIndex", InvestApi::homeIndex);
		b.api("productlist", InvestApi::productlist);
		b.api("addtouzi", InvestApi::addtouzi);
		b.api("hfpay", InvestApi::hfpay);
		b.api("xieyi", InvestApi::xieyi);
		b.page("/product", InvestApi::productPage);
		b.page("/myproduct", InvestApi::myproductPage);
		PayPage.register(b);
	}

	/** 产品行: AGInvestmentEntit 读的字段 */
	static JSONObject product(Store s, Product p) {
		return row("pid", p.pid, "name", p.name, "p_title", p.name, "type", p.type, "icon", "/img/product.png", "repay_type", p.repay_type,
				"summary", p.summary, "total_money", Store.money(p.total), "now_money", Store.money(s.raised(p)), "rate", p.rate,
				"time_limit", p.time_limit, "delay_time_limit", p.delay_time_limit, "delay_time_unit", p.delay_time_unit,
				"state", s.state(p), "db_name", p.db_name, "comname", p.comname, "lowest_money", p.lowest_money,
				"highest_money", p.highest_money, "self_highest_money", p.self_highest_money, "hongbaorate", p.hongbaorate,
				"end_time", p.end_time, "server_time", Store.now(), "newer", p.newer);
	}

	/** newer=1: 含新手标; 否则只有普通产品 */
	static JSONObject productlist(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Product p : r.store.products)
			if ("1".equals(r.get("newer")) || !"1".equals(p.newer)) rows.add(product(r.store, p));
		return ok(BackendServer.page(r, rows));
	}

	static JSONObject homeIndex(Req r) {
		Store s = r.store;
		JSONObject d = new JSONObject();
		JSONArray banner = new JSONArray();
		for (Store.Banner b : s.banners)
			banner.add(row("imgUrl", r.origin + b.image, "name", b.name, "href", r.origin + "/page/banner?id=" + b.id, "type", "1"));
		d.put("banner", banner);
		// 收益: 全站昨日收益与人均, 登录用户自己的昨日收益与超越的用户比例
		double all = 0, mine = s.dailyIncome(r.get("id"));
		int investors = 0, below = 0;
		for (User u : s.users) {
			double x = s.dailyIncome(u.id);
			all += x;
			if (x > 0) investors++;
			if (x < mine) below++;
		}
		d.put("income", Arrays.asList(row("all_income", Store.money(all), "all_aver", Store.money(investors == 0 ? 0 : all / investors),
				"my_income", Store.money(mine), "my_percent", (s.users.isEmpty() ? 0 : below * 100 / s.users.size()) + "%")));
		JSONArray news = new JSONArray();
		for (String n : s.news) news.add(row("nName", n));
		d.put("news", news);
		JSONArray newer = new JSONArray(), older = new JSONArray();
		for (Product p : s.products)
			if (s.open(p)) ("1".equals(p.newer) ? newer : older).add(product(s, p));
		JSONObject rec = new JSONObject();
		rec.put("newer", newer);
		rec.put("older", older);
		d.put("recommand", Arrays.asList(rec));
		return ok(d);
	}

	static JSONObject hfpay(Req r) {
		User u = r.store.user(r.get("id"));
		if (u == null) return err("2", "该用户不存在");
		if (!u.huifu.isEmpty()) return err("3", "已开通第三方支付");
		return ok(row("url", PayPage.url(r, r.store.addOrder("hfpay", u.id, 0, 0, ""))));
	}

	/** 投资: 检查后记一笔待确认的投资, 回复支付页; 支付方确认(Store.confirmInvestment)后才生效 */
	static JSONObject addtouzi(Req r) {
		Store s = r.store;
		User u = s.user(r.get("uid"));
		Product p = s.product(r.get("id"));
		if (u == null) return err("2", "该用户不存在");
		if (u.huifu.isEmpty()) return err("6", "请先开通第三方支付");
		if (p == null || !s.open(p)) return err("3", "该产品当前不可投资");
		double amt;
		try {
			amt = Double.parseDouble(r.get("transAmt"));
		} catch (NumberFormatException e) {
			return err("4", "投资金额不正确");
		}
		double max = Math.min(Double.parseDouble(p.highest_money), p.total - s.raised(p));
		if (amt < Double.parseDouble(p.lowest_money) || amt > max) return err("4", "投资金额须在" + p.lowest_money + "~" + Store.money(max) + "之间");
		Packet k = null;
		if (!r.get("luckyId").isEmpty()) {
			k = s.packet(r.get("luckyId"));
			boolean x = k != null && Arrays.asList(k.type.split(",")).contains("x");
			if (k == null || !k.uid.equals(u.id) || !"0".equals(s.state(k)) || amt < Math.max(100, k.investLimit)
					|| !(x || Arrays.asList(k.type.split(",")).contains(p.type) && k.money <= Double.parseDouble(p.hongbaorate) * amt / 100))
				return err("7", "该红包不可用");
		}
		if (amt - (k == null ? 0 : k.money) > s.balance(u.id)) return err("5", "余额不足");
		Investment i = new Investment();
		i.id = s.next("investment");
		i.uid = u.id; i.pid = p.pid; i.amount = amt; i.time = Store.now();
		if (k != null) {
			i.packetId = k.id;
			k.state = "1";
		}
		s.investments.add(i);
		return ok(row("url", PayPage.url(r, s.addOrder("addtouzi", u.id, amt, 0, i.id))));
	}

	static final String[] XIEYI = { "", "注册协议", "红包介绍", "投资协议", "关于我们", "屌丝币介绍" };

	static JSONObject xieyi(Req r) {
		int f;
		try {
			f = Integer.parseInt(r.get("flag"));
		} catch (NumberFormatException e) {
			f = 0;
		}
		if (f < 1 || f >= XIEYI.length) return err("3", "没有该文档");
		return ok(row("url", r.origin + "/page/xieyi?flag=" + f + (r.get("id").isEmpty() ? "" : "&id=" + r.get("id"))));
	}

	static String stateText(Store s, Product p) {
		if (s.open(p)) return "募集中";
		if (p.end_time.compareTo(Store.now()) < 0) return "募集期已到";
		switch (s.state(p)) {
		case "1": return "还款中";
		case "2": return "已成功退出";
		case "3": case "5": return "募集已满,成立中";
		default: return "产品已结束";
		}
	}

	/** GET /product?id=&uid=: 产品详情页 */
	static Object productPage(Req r) {
		Store s = r.store;
		Product p = s.product(r.get("id"));
		if (p == null) return null;
		double raised = s.raised(p), mine = 0;
		for (Investment i : s.confirmed(r.get("uid"))) if (i.pid.equals(p.pid)) mine += i.amount;
		String term = p.time_limit + "个月" + ("0".equals(p.delay_time_limit) ? "" : "+" + p.delay_time_limit + p.delay_time_unit);
		return html(p.name, "年化收益: " + p.rate + "%", "期限: " + term, "项目总额: " + Store.money(p.total) + "元",
				"已募集: " + Store.money(raised) + "元 (" + (int) (raised / p.total * 100) + "%)",
				"投资限额: " + p.lowest_money + "~" + p.highest_money + "元", "募集截止: " + p.end_time, "状态: " + stateText(s, p),
				"还款方式: " + p.repay_type, "担保机构: " + p.db_name, "发行机构: " + p.comname, p.summary,
				mine > 0 ? "您已投资: " + Store.money(mine) + "元" : "");
	}

	/** GET /myproduct?id=&uid=: 该用户在此产品的投资 */
	static Object myproductPage(Req r) {
		Store s = r.store;
		Product p = s.product(r.get("id"));
		if (p == null) return null;
		List<String> l = new ArrayList<>(List.of("年化收益: " + p.rate + "%", "状态: " + stateText(s, p)));
		for (Investment i : s.investments)
			if (i.pid.equals(p.pid) && i.uid.equals(r.get("uid")))
				l.add("投资 " + Store.money(i.amount) + "元, " + i.time + ", " + (i.confirmTime.isEmpty() ? "待支付确认" : "已确认, 到期本息 " + Store.money(s.repay(i)) + "元"));
		return html(p.name, l.toArray(new String[0]));
	}
}
