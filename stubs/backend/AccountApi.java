package backend;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.BackendServer.row;

import backend.BackendServer.Req;
import backend.Store.Investment;
import backend.Store.Packet;
import backend.Store.Txn;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Part of the backend stand-in: accounts (login, codes, registration, passwords, the account data, update).
 * The SMS that would carry a code is not sent (stand-in): getcode makes the code and keeps it in Store.codes;
 * findpassword and regist take the code that the user typed (vercode) and refuse a wrong one (errcode 5).
 */
class AccountApi {
	static void register(BackendServer b) {
		b.api("login", AccountApi::login);
		b.api("getcode", AccountApi::getcode);
		b.api("uservalidate", AccountApi::uservalidate);
		b.api("regist", AccountApi::regist);
		b.api("findpassword", AccountApi::findpassword);
		b.api("updatepassword", AccountApi::updatepassword);
		b.api("mybaseinfor", AccountApi::mybaseinfor);
		b.api("softupdate", AccountApi::softupdate);
		b.api("shareContent", r -> ok(row("title", r.store.shareTitle, "content", r.store.shareText)));
		b.page("/download", AccountApi::download);
	}

	static JSONObject login(Req r) {
		User u = r.store.userByPhone(r.get("username"));
		if (u == null) return err("3", "该用户不存在");
		if (!u.pwd.equals(r.get("pwd"))) return err("2", "用户名或密码错误");
		u.lastLogin = Store.now();
		return ok(row("id", u.id, "huifuID", u.huifu));
	}

	/** flag 1 注册(已注册的手机号拒绝), 2 找回密码(未注册的拒绝); 验证码由这里生成(短信不发送) */
	static JSONObject getcode(Req r) {
		String phone = r.get("phone"), flag = r.get("flag");
		boolean used = r.store.userByPhone(phone) != null;
		if (phone.isEmpty()) return err("4", "手机号码不能为空");
		if ("1".equals(flag) && used) return err("3", "该手机号码已经使用");
		if ("2".equals(flag) && !used) return err("3", "该手机号码不存在");
		Store.Code c = new Store.Code();
		c.phone = phone; c.flag = flag; c.time = Store.now();
		c.code = String.format("%06d", new SecureRandom().nextInt(1000000));
		r.store.codes.add(c);
		return ok(row("phone", phone));
	}

	static JSONObject uservalidate(Req r) {
		return r.store.userByPhone(r.get("username")) != null ? err("2", "推荐人存在") : err("3", "推荐人不存在");
	}

	static JSONObject regist(Req r) {
		Store s = r.store;
		String phone = r.get("phone").isEmpty() ? r.get("username") : r.get("phone");
		if (phone.isEmpty() || r.get("pwd").isEmpty()) return err("4", "手机号码和密码不能为空");
		if (!r.get("vercode").equals(s.lastCode(phone))) return err("5", "验证码输入错误");
		if (s.userByPhone(phone) != null) return err("3", "该手机号码已经使用");
		if (s.userByPhone(r.get("username")) != null) return err("2", "用户名存在");
		User agent = r.get("agent").isEmpty() ? null : s.userByPhone(r.get("agent"));
		if (!r.get("agent").isEmpty() && agent == null) return err("6", "推荐人不存在");
		User u = s.addUser(phone, r.get("pwd"), "1", agent == null ? "" : agent.id);
		return ok(row("id", u.id));
	}

	static JSONObject findpassword(Req r) {
		User u = r.store.userByPhone(r.get("phone"));
		if (u == null) return err("3", "该手机号码不存在");
		if (!r.get("vercode").equals(r.store.lastCode(u.phone))) return err("5", "验证码输入不正确");
		if (r.get("pwd").isEmpty()) return err("4", "密码不能为空");
		u.pwd = r.get("pwd");
		return ok(row("id", u.id));
	}

	static JSONObject updatepassword(Req r) {
		User u = r.store.user(r.get("id"));
		if (u == null) return err("2", "该用户不存在");
		if (!u.pwd.equals(r.get("oldpwd"))) return err("3", "原密码不正确");
		if (r.get("pwd").isEmpty()) return err("4", "密码不能为空");
		u.pwd = r.get("pwd");
		return ok(row("id", u.id));
	}

	/** 账户数据, 都由记录得出; 未知用户为 errcode 3 */
	static JSONObject mybaseinfor(Req r) {
		Store s = r.store;
		User u = s.user(r.get("id"));
		if (u == null) return err("3", "该用户不存在");
		double bal = s.balance(u.id), active = 0, pbd = 0;
		int[] byType = new int[4];
		for (Investment i : s.confirmed(u.id)) {
			Store.Product p = s.product(i.pid);
			if (!"2".equals(p.state)) active += i.amount;
			byType[Integer.parseInt(p.type) & 3]++;
		}
		for (Txn t : s.txns) if (t.uid.equals(u.id) && "58".equals(t.transtype)) pbd += t.amount;
		int hb = 0;
		for (Packet k : s.packets) if (k.uid.equals(u.id) && "0".equals(s.state(k))) hb++;
		int n = s.confirmed(u.id).size();
		return ok(row("isnew", n > 0 ? "0" : "1", "phone_num", u.phone, "username", u.phone, "realNameAuthent", u.huifu.isEmpty() ? "0" : "1",
				"phone", u.phone, "question", "0", "ulevel", "1", "huifuAccount", u.huifu, "hbnum", hb, "score", s.coins(u.id),
				"totalAmt", Store.money(bal + active), "AvlBal", Store.money(bal), "pbd", Store.money(pbd), "procount", n,
				"zizhangprocount", byType[1], "xmprocount", byType[0], "jdprocount", byType[2], "dsprocount", byType[3],
				"pureplan", Store.money(active), "type", u.type, "realname", ""));
	}

	static String apk(Store s) {
		return "update-" + s.version + ".apk";
	}

	/** 版本号按段比较: "1.0" < "1.1" < "1.10" */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d;
			try {
				d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			} catch (NumberFormatException e) {
				d = (i < x.length ? x[i] : "").compareTo(i < y.length ? y[i] : "");
			}
			if (d != 0) return d;
		}
		return 0;
	}

	static JSONObject softupdate(Req r) {
		Store s = r.store;
		boolean need = compare(r.get("version"), s.version) < 0;
		return ok(row("name", s.shareTitle, "content", s.shareText, "isneed", need ? "1" : "0",
				"msg", need ? "新版本 " + s.version + ": " + s.versionMsg : "当前已是最新版本", "filepath", r.origin + "/download/" + apk(s)));
	}

	/** GET /download/<最新版本的apk>: 替身安装包(几KB的文本), 带 Content-Length */
	static Object download(Req r) {
		if (!r.path.equals("/download/" + apk(r.store))) return null;
		return ("stand-in package " + apk(r.store) + "\n").repeat(200).getBytes(StandardCharsets.UTF_8);
	}
}
