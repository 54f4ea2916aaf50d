package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's data: the state behind every reply of BackendServer. Every figure that
 * an endpoint answers (balances, totals, coins, rewards, stock) is computed here from these records.
 * The methods under "测试调用" stand for the payment provider (HuiFu) and are called by tests only.
 */
public class Store {
	public static final int PAGE_SIZE = 5;
	/** 推广奖励: 被推荐用户每笔已确认投资的1% */
	public static final double REWARD_RATE = 0.01;
	/** 每日签到所得屌丝币(签到行的文字: 可获得屌丝币 10枚) */
	public static final int SIGN_COINS = 10;
	/** 交易类型中的支出(其余为收入) */
	static final List<String> OUT = List.of("31", "34", "55", "56");

	public static class User { public String id, phone, pwd, type = "1", agent = "", huifu = "", regTime, lastLogin = ""; public boolean card; }
	public static class Product {
		public String pid, name, type, rate, time_limit, delay_time_limit = "0", delay_time_unit = "月", lowest_money, highest_money,
				self_highest_money, hongbaorate, state, end_time, newer = "0", db_name, comname, repay_type, summary;
		public double total, raised; // raised: 上线前已募集的金额
	}
	/** confirmTime 为空 = 支付方尚未确认(待确认) */
	public static class Investment { public String id, uid, pid, packetId = "", time, confirmTime = ""; public double amount; }
	/** state: 0 未使用, 1 冻结(待确认投资占用), 3 投资已使用, 5 已兑换; 未使用且过期的显示为 4 */
	public static class Packet { public String id, uid, type, start_time, end_time, state = "0"; public double money, investLimit; }
	public static class Txn { public String id, uid, transtype, summary, time; public double amount, avlBal; }
	/** type: "1" 收入, "0" 支出 */
	public static class Coin { public String uid, type, summary, time; public int money; }
	public static class Address { public String id, uid, username, phone, address; }
	public static class Gift { public String id, title, image, type, begintime, endtime; public int needCoin, stock; }
	public static class GiftOrder { public String uid, giftId, addressId, time; public int num; }
	/** 支付方的待办: kind = hfpay/recharge/applycash/userbindcard/addtouzi; done 为空 = 未支付/未确认 */
	public static class Order { public String id, kind, uid, ref = "", time, done = ""; public double amount, fee; }
	public static class Code { public String phone, code, flag, time; }
	public static class Banner { public String id, name, image; }
	public static class Activity { public String id, title, image, time; public int goodCount; }

	public final List<User> users = new ArrayList<>();
	public final List<Product> products = new ArrayList<>();
	public final List<Investment> investments = new ArrayList<>();
	public final List<Packet> packets = new ArrayList<>();
	public final List<Txn> txns = new ArrayList<>();
	public final List<Coin> coins = new ArrayList<>();
	public final List<Address> addresses = new ArrayList<>();
	public final List<Gift> gifts = new ArrayList<>();
	public final List<GiftOrder> giftOrders = new ArrayList<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<Code> codes = new ArrayList<>();
	public final List<Banner> banners = new ArrayList<>();
	public final List<String> news = new ArrayList<>();
	public final List<Activity> activities = new ArrayList<>();
	/** 最新版本(softupdate): 与应用相同则无需更新 */
	public String version = "1.0", versionMsg = "", shareTitle = "投资理财", shareText = "投资理财: 注册即可投资理财, 快来投资吧!";
	private final Map<String, Integer> seq = new HashMap<>();

	public Store() {
		seed();
	}

	String next(String kind) {
		int n = seq.getOrDefault(kind, 0) + 1;
		seq.put(kind, n);
		return "" + n;
	}

	public static String time(long offsetMs) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMs));
	}

	public static String now() {
		return time(0);
	}

	static String days(int n) {
		return time(n * 86400000L);
	}

	public static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	// ---------- 种子数据(内容记录, 无用户) ----------
	private void seed() {
		product("新手专享标", "0", "1", "12", "1", "0", 100000, 20000, "100", "10000", "1", "0", 30);
		product("稳健理财A", "1", "0", "10", "3", "0", 500000, 120000, "1000", "100000", "2", "0", 20);
		product("锁定理财", "2", "0", "11", "6", "1", 300000, 90000, "1000", "50000", "2", "0", 25);
		product("定期理财", "3", "0", "9", "1", "0", 50000, 5000, "100", "20000", "1", "0", 15);
		product("稳健理财B", "1", "0", "10", "3", "0", 200000, 200000, "1000", "100000", "2", "3", 5);
		product("稳健理财C", "1", "0", "10.5", "12", "0", 400000, 400000, "1000", "100000", "2", "1", -30);
		product("国企理财", "2", "0", "9.5", "6", "0", 300000, 300000, "1000", "100000", "2", "2", -200);
		banner("新手指南");
		banner("安全保障");
		news.add("平台公告: 新手专享标年化收益12%, 100元起投");
		news.add("平台公告: 每日签到可获得屌丝币");
		gift("充电宝", "1", 100, 10, -10, 60);
		gift("U盘", "1", 500, 5, -10, 60);
		gift("蓝牙耳机", "2", 2000, 3, 10, 90);
		activity("理财沙龙", 12, 15);
		activity("年终答谢会", 40, -20);
	}

	Product product(String name, String type, String newer, String rate, String limit, String delay, double total, double raised,
			String lowest, String highest, String hbrate, String state, int endDays) {
		Product p = new Product();
		p.pid = next("product");
		p.name = name; p.type = type; p.newer = newer; p.rate = rate; p.time_limit = limit; p.delay_time_limit = delay;
		p.total = total; p.raised = raised; p.lowest_money = lowest; p.highest_money = highest; p.self_highest_money = highest;
		p.hongbaorate = hbrate; p.state = state; p.end_time = days(endDays);
		p.db_name = "示例融资担保"; p.comname = "示例资产管理有限公司"; p.repay_type = "到期还本付息";
		p.summary = name + ": 年化" + rate + "%, 期限" + limit + "个月, " + lowest + "元起投";
		products.add(p);
		return p;
	}

	void banner(String name) {
		Banner b = new Banner();
		b.id = next("banner");
		b.name = name;
		b.image = "/img/banner" + b.id + ".png";
		banners.add(b);
	}

	void gift(String title, String type, int need, int stock, int beginDays, int endDays) {
		Gift g = new Gift();
		g.id = next("gift");
		g.title = title; g.type = type; g.needCoin = need; g.stock = stock;
		g.begintime = days(beginDays); g.endtime = days(endDays);
		g.image = "/img/gift" + g.id + ".png";
		gifts.add(g);
	}

	void activity(String title, int goodCount, int days) {
		Activity a = new Activity();
		a.id = next("activity");
		a.title = title; a.goodCount = goodCount; a.time = days(days);
		a.image = "/img/activity" + a.id + ".png";
		activities.add(a);
	}

	// ---------- 查找 ----------
	public synchronized User user(String id) {
		for (User u : users) if (u.id.equals(id)) return u;
		return null;
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users) if (u.phone.equals(phone)) return u;
		return null;
	}

	public synchronized Product product(String pid) {
		for (Product p : products) if (p.pid.equals(pid)) return p;
		return null;
	}

	public synchronized Investment investment(String id) {
		for (Investment i : investments) if (i.id.equals(id)) return i;
		return null;
	}

	public synchronized Packet packet(String id) {
		for (Packet p : packets) if (p.id.equals(id)) return p;
		return null;
	}

	public synchronized Order order(String id) {
		for (Order o : orders) if (o.id.equals(id)) return o;
		return null;
	}

	public synchronized Gift gift(String id) {
		for (Gift g : gifts) if (g.id.equals(id)) return g;
		return null;
	}

	/** 最近一次发给该手机号的验证码(短信不发送) */
	public synchronized String lastCode(String phone) {
		String c = null;
		for (Code k : codes) if (k.phone.equals(phone)) c = k.code;
		return c;
	}

	// ---------- 由记录得出的数字 ----------
	public synchronized double balance(String uid) {
		double b = 0;
		for (Txn t : txns) if (t.uid.equals(uid)) b += OUT.contains(t.transtype) ? -t.amount : t.amount;
		return b;
	}

	public synchronized int coins(String uid) {
		int c = 0;
		for (Coin k : coins) if (k.uid.equals(uid)) c += "1".equals(k.type) ? k.money : -k.money;
		return c;
	}

	public synchronized List<Investment> confirmed(String uid) {
		List<Investment> r = new ArrayList<>();
		for (Investment i : investments) if (!i.confirmTime.isEmpty() && (uid == null || i.uid.equals(uid))) r.add(i);
		return r;
	}

	public synchronized double invested(String uid) {
		double s = 0;
		for (Investment i : confirmed(uid)) s += i.amount;
		return s;
	}

	public synchronized double raised(Product p) {
		double s = p.raised;
		for (Investment i : confirmed(null)) if (i.pid.equals(p.pid)) s += i.amount;
		return s;
	}

	/** 募集中的产品募满后为"3"(募集已满,成立中) */
	public synchronized String state(Product p) {
		return "0".equals(p.state) && raised(p) >= p.total ? "3" : p.state;
	}

	public synchronized boolean open(Product p) {
		return "0".equals(state(p)) && p.end_time.compareTo(now()) > 0;
	}

	/** 昨日收益: 未结束产品中已确认投资的日息 */
	public synchronized double dailyIncome(String uid) {
		double s = 0;
		for (Investment i : confirmed(uid)) {
			Product p = product(i.pid);
			if (!"2".equals(p.state)) s += i.amount * Double.parseDouble(p.rate) / 100 / 365;
		}
		return s;
	}

	/** 到期本息 = 本金 x (1 + 年化 x 月数 / 12) */
	public synchronized double repay(Investment i) {
		Product p = product(i.pid);
		double months = Double.parseDouble(p.time_limit) + Double.parseDouble(p.delay_time_limit);
		return i.amount * (1 + Double.parseDouble(p.rate) / 100 * months / 12);
	}

	/** 显示状态: 未使用且已过期为"4" */
	public synchronized String state(Packet k) {
		return "0".equals(k.state) && k.end_time.compareTo(now()) < 0 ? "4" : k.state;
	}

	/** uid 推荐的用户 */
	public synchronized List<User> referred(String uid) {
		List<User> r = new ArrayList<>();
		for (User u : users) if (u.agent.equals(uid)) r.add(u);
		return r;
	}

	/** 推荐人为"2"类用户时, 其推荐的用户是"客户", 否则是"好友" */
	public synchronized boolean customers(String uid) {
		User u = user(uid);
		return u != null && "2".equals(u.type);
	}

	/** 被推荐用户的投资(含待确认), 每笔一条奖励 */
	public synchronized List<Investment> rewardInvestments(String uid) {
		List<Investment> r = new ArrayList<>();
		for (User u : referred(uid)) for (Investment i : investments) if (i.uid.equals(u.id)) r.add(i);
		return r;
	}

	public static double reward(Investment i) {
		return i.confirmTime.isEmpty() ? 0 : i.amount * REWARD_RATE;
	}

	public synchronized double rewardEarned(String uid) {
		double s = 0;
		for (Investment i : rewardInvestments(uid)) s += reward(i);
		return s;
	}

	/** 可兑换奖励 = 已得奖励 - 已兑换(交易类型35) */
	public synchronized double rewardAvailable(String uid) {
		double s = rewardEarned(uid);
		for (Txn t : txns) if (t.uid.equals(uid) && "35".equals(t.transtype)) s -= t.amount;
		return s;
	}

	/** 免手续费提现额度: 来自平台的收入(还本/付息/转账/红包兑换等, 非充值)减去已提现, 不超过余额 */
	public synchronized double freeCash(String uid) {
		double s = 0;
		for (Txn t : txns)
			if (t.uid.equals(uid)) {
				if ("34".equals(t.transtype)) s -= t.amount;
				else if (!OUT.contains(t.transtype) && !"33".equals(t.transtype)) s += t.amount;
			}
		return Math.max(0, Math.min(s, balance(uid)));
	}

	// ---------- 写入 ----------
	public synchronized User addUser(String phone, String pwd) {
		return addUser(phone, pwd, "1", "");
	}

	/** agentUid: 推荐人的用户id, 无则"" */
	public synchronized User addUser(String phone, String pwd, String type, String agentUid) {
		User u = new User();
		u.id = next("user");
		u.phone = phone; u.pwd = pwd; u.type = type; u.agent = agentUid == null ? "" : agentUid;
		u.regTime = now();
		users.add(u);
		return u;
	}

	public synchronized Txn txn(String uid, String type, double amount, String summary) {
		Txn t = new Txn();
		t.id = next("txn");
		t.uid = uid; t.transtype = type; t.amount = amount; t.summary = summary; t.time = now();
		txns.add(t);
		t.avlBal = balance(uid);
		return t;
	}

	public synchronized Coin addCoins(String uid, int n, String summary) {
		Coin c = new Coin();
		c.uid = uid; c.money = Math.abs(n); c.type = n >= 0 ? "1" : "0"; c.summary = summary; c.time = now();
		coins.add(c);
		return c;
	}

	/** 给用户一个红包; type: 逗号分隔的产品类型"0"-"3", "9"(现金红包) 或 "x"(超级红包); days<0 为已过期 */
	public synchronized Packet addPacket(String uid, double money, String type, double investLimit, int days) {
		Packet k = new Packet();
		k.id = next("packet");
		k.uid = uid; k.money = money; k.type = type; k.investLimit = investLimit;
		k.start_time = days(Math.min(days, 0) - 1);
		k.end_time = days(days);
		packets.add(k);
		return k;
	}

	public synchronized Order addOrder(String kind, String uid, double amount, double fee, String ref) {
		Order o = new Order();
		o.id = next("order");
		o.kind = kind; o.uid = uid; o.amount = amount; o.fee = fee; o.ref = ref; o.time = now();
		orders.add(o);
		return o;
	}

	/** 最新版本; 低于它的应用会收到更新提示 */
	public synchronized void release(String version, String msg) {
		this.version = version;
		this.versionMsg = msg;
	}

	// ---------- 测试调用: 支付方(汇付)的确认 ----------
	/** 开通第三方支付账户, 返回账户号 */
	public synchronized String openPaymentAccount(String uid) {
		User u = user(uid);
		if (u.huifu.isEmpty()) u.huifu = "HF" + u.phone;
		return u.huifu;
	}

	/** 充值到账(交易类型33) */
	public synchronized Txn credit(String uid, double amount) {
		return txn(uid, "33", amount, "充值");
	}

	/** 提现出账(交易类型34); 余额不足返回null */
	public synchronized Txn debit(String uid, double amount) {
		return amount > balance(uid) ? null : txn(uid, "34", amount, "提现");
	}

	public synchronized void bindCard(String uid) {
		user(uid).card = true;
	}

	/** 支付方确认投资: 扣除(投资额-红包)并记交易55, 红包已使用, 奖励屌丝币; 余额不足或已确认返回false */
	public synchronized boolean confirmInvestment(String invId) {
		Investment i = investment(invId);
		if (i == null || !i.confirmTime.isEmpty()) return false;
		Packet k = i.packetId.isEmpty() ? null : packet(i.packetId);
		double pay = i.amount - (k == null ? 0 : k.money);
		if (pay > balance(i.uid)) return false;
		i.confirmTime = now();
		txn(i.uid, "55", pay, "申请投资 " + product(i.pid).name);
		if (k != null) k.state = "3";
		int coinsGot = i.amount < 100 ? 0 : (int) (i.amount * ("3".equals(product(i.pid).type) ? 0.02 : 0.03));
		if (coinsGot > 0) addCoins(i.uid, coinsGot, "投资奖励");
		return true;
	}

	/** 确认支付方的一笔订单(按其种类生效); 已确认或失败返回false */
	public synchronized boolean confirm(String orderId) {
		Order o = order(orderId);
		if (o == null || !o.done.isEmpty()) return false;
		boolean ok = true;
		switch (o.kind) {
		case "hfpay": openPaymentAccount(o.uid); break;
		case "recharge": credit(o.uid, o.amount); break;
		case "applycash": ok = debit(o.uid, o.amount) != null; break;
		case "userbindcard": bindCard(o.uid); break;
		case "addtouzi": ok = confirmInvestment(o.ref); break;
		default: ok = false;
		}
		if (ok) o.done = now();
		return ok;
	}
}
