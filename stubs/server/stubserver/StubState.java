package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The stand-in backend's in-memory state, seeded from a plain JSON file. */
public class StubState {

	public static final String SESSION_COOKIE = "sid";
	public static final String UID_COOKIE = "uid";

	/** A registered user. */
	public static class User {
		public String id, mobile, nickName, password, email, realName, idCard, cashPassword;
		public double balance;
		/** Inner mails ({id, type, innerMailType, title, date, content, shortContent, isRead}). */
		public final List<JSONObject> mails = new ArrayList<>();
		/** Ids of the public messages this user has read. */
		public final Set<String> read = new HashSet<>();

		/** The UserVo the client keeps after login or register. */
		public JSONObject vo() {
			JSONObject v = new JSONObject(true);
			v.put("username", "u" + id);
			v.put("nickName", nickName);
			v.put("mobile", mobile);
			v.put("encryptMobile", mask(mobile, 3, 4));
			v.put("encryptEmail", email == null ? null : mask(email, 2, email.length() - email.indexOf('@')));
			v.put("encryptRealName", realName == null ? null : mask(realName, 0, 1));
			v.put("encryptIdCard", idCard == null ? null : mask(idCard, 4, 4));
			v.put("assets", balance);
			v.put("availablePoint", balance);
			v.put("isMobilePassed", "1");
			v.put("isNickNamePassed", flag(nickName));
			v.put("isIdPassed", flag(idCard));
			v.put("isCashPasswordPassed", flag(cashPassword));
			v.put("isAllPassed", allPassed() ? "1" : "0");
			v.put("isRiskTest", "0");
			v.put("financeStatus", "0");
			v.put("isLogin", true);
			v.put("accountStatus", accountStatus);
			v.put("avatar", avatar);
			v.put("gender", gender);
			v.put("birth", birth);
			v.put("userBankCount", cards.size());
			return v;
		}

		public boolean allPassed() {
			return "1".equals(flag(nickName)) && "1".equals(flag(idCard)) && "1".equals(flag(cashPassword));
		}

		/** My account: avatar path, real-name data, depository account status (1 opened). */
		public String avatar, gender, birth;
		public int accountStatus;
		/** Balance movements ({time, notes, amount, balance, operation, isPlus}), newest first. */
		public final List<JSONObject> pointLog = new ArrayList<>();
		/** Repayments to collect ({type, detail, amount, date, loanId}) and daily earnings ({date, month_earned_amount}). */
		public final List<JSONObject> backAccounts = new ArrayList<>();
		public final List<JSONObject> earnings = new ArrayList<>();
		/** Bound bank cards ({userBankId, bankId, cardNo, bindFlag}): bindFlag 5 quick charge, 2 cash, 4 both. */
		public final List<JSONObject> cards = new ArrayList<>();

		/** Moves the balance by amount (negative takes) and logs it under the operation's name. */
		public void move(double amount, String operation) {
			balance += amount;
			JSONObject log = new JSONObject(true);
			log.put("time", System.currentTimeMillis());
			log.put("notes", operation);
			log.put("amount", Math.abs(amount));
			log.put("balance", String.format("%.2f", balance));
			log.put("operation", operation);
			log.put("isPlus", amount >= 0 ? "1" : "0");
			pointLog.add(0, log);
		}

		/** The bound card the user charges and cashes with, or null. */
		public JSONObject boundCard() {
			return cards.isEmpty() ? null : cards.get(0);
		}
	}

	public final JSONObject seed;
	/** Users by mobile. */
	public final Map<String, User> users = new LinkedHashMap<>();
	/** Session id to user. */
	public final Map<String, User> sessions = new HashMap<>();
	/** Last SMS code sent, by mobile. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Message-centre registrations by device_uuid, and the push log. */
	public final Map<String, JSONObject> pushRegistry = new HashMap<>();
	public final List<JSONObject> pushLog = new ArrayList<>();
	/** What the app's server prepared for the bank, by order id: it lands when the bank confirms the order. */
	public final Map<String, Runnable> orders = new HashMap<>();
	private int nextId = 100001;
	private int nextOrder = 1;

	public StubState(JSONObject seed) {
		this.seed = seed;
		for (JSONObject u : list("users")) {
			User user = addUser(u.getString("mobile"), u.getString("nickName"), u.getString("password"));
			user.email = u.getString("email");
			user.balance = u.getDoubleValue("balance");
			user.accountStatus = u.getIntValue("accountStatus");
			addAll(user.pointLog, u.getJSONArray("pointLog"));
			addAll(user.backAccounts, u.getJSONArray("backAccounts"));
			addAll(user.earnings, u.getJSONArray("earnings"));
			addAll(user.cards, u.getJSONArray("cards"));
		}
	}

	/** Loads the file named by -Dstubserver.seed, default stubs/data/seed.json. */
	public static StubState load() throws IOException {
		String file = System.getProperty("stubserver.seed", "stubs/data/seed.json");
		return new StubState(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
	}

	/** A list of the seed, as live records. */
	public List<JSONObject> list(String name) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = seed.getJSONArray(name);
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	public User addUser(String mobile, String nickName, String password) {
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.mobile = mobile;
		u.nickName = nickName;
		u.password = password;
		users.put(mobile, u);
		return u;
	}

	/** The user whose mobile, email or username this is. */
	public User find(String name) {
		for (User u : users.values()) {
			if (name.equals(u.mobile) || name.equalsIgnoreCase(u.email) || name.equals("u" + u.id)) {
				return u;
			}
		}
		return null;
	}

	/** Keeps what an operation will do until the bank confirms it; returns the order id to send the bank. */
	public String order(Runnable onConfirm) {
		String id = "O" + System.currentTimeMillis() + nextOrder++;
		orders.put(id, onConfirm);
		return id;
	}

	/** The bank confirmed the order: what it was prepared to do lands now (once). */
	public void confirm(String orderId) {
		Runnable r = orders.remove(orderId);
		if (r != null) {
			r.run();
		}
	}

	/** Starts a session: the session id and the user id go out as cookies. */
	public void login(StubServer.Req r, User u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, u);
		r.setCookie(UID_COOKIE, u.id);
		r.setCookie(SESSION_COOKIE, sid);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String flag(String s) {
		return s == null || s.isEmpty() ? "0" : "1";
	}

	/** Keeps head and tail characters, stars the rest. */
	static String mask(String s, int head, int tail) {
		if (s.length() <= head + tail) {
			return s;
		}
		return s.substring(0, head) + "****" + s.substring(s.length() - tail);
	}

	/** Quick-pay (99bill) purchases by external reference: status "0" paid. */
	public final Map<String, String> quickPays = new HashMap<>();
	/** Uploaded files (avatars) by their image path. */
	public final Map<String, byte[]> files = new HashMap<>();
	private int nextCard = 1;

	/** A new card id for the user's cards. */
	public int cardId() {
		return nextCard++;
	}

	private static void addAll(List<JSONObject> to, JSONArray from) {
		for (int i = 0; from != null && i < from.size(); i++) {
			to.add(from.getJSONObject(i));
		}
	}
}
