package backend;

import backend.BackendServer.Req;

/**
 * Stand-in for the payment provider HuiFu (汇付天下): hfpay, recharge, applycash, userbindcard and addtouzi
 * answer a url of a plain page GET /pay/<endpoint>?order=<id>&... that says what was asked and that it is
 * not paid / not confirmed. Nothing on this page pays: only a test's own call of Store.confirm(orderId)
 * (or openPaymentAccount, credit, debit, bindCard, confirmInvestment) makes it take effect.
 */
class PayPage {
	static final String[][] WHAT = { { "hfpay", "开通第三方支付账户" }, { "recharge", "充值" }, { "applycash", "提现" },
			{ "userbindcard", "绑定银行卡" }, { "addtouzi", "投资支付" } };

	static void register(BackendServer b) {
		b.page("/pay", PayPage::page);
	}

	/** 给一笔订单的支付页地址 */
	static String url(Req r, Store.Order o) {
		String u = r.origin + "/pay/" + o.kind + "?order=" + o.id + "&uid=" + o.uid;
		if (o.amount > 0) u += "&amount=" + Store.money(o.amount);
		return u + (o.ref.isEmpty() ? "" : "&ref=" + o.ref);
	}

	static Object page(Req r) {
		Store.Order o = r.store.order(r.get("order"));
		if (o == null || !r.path.equals("/pay/" + o.kind)) return null;
		String what = o.kind;
		for (String[] w : WHAT) if (w[0].equals(o.kind)) what = w[1];
		Store.User u = r.store.user(o.uid);
		return BackendServer.html("汇付天下(支付服务替身)", "业务: " + what, "用户: " + (u == null ? o.uid : u.phone),
				o.amount > 0 ? "金额: " + Store.money(o.amount) + "元" + (o.fee > 0 ? ", 服务费: " + Store.money(o.fee) + "元" : "") : "",
				"订单号: " + o.id, o.done.isEmpty() ? "状态: 未支付, 未确认" : "状态: 已确认 " + o.done);
	}
}
