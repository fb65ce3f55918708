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
		/** 1 once the bank's depository account is opened (UserVo.accountStatus, LoginState.isUserMinShengAccountOpened). */
		public int accountStatus;
		/** Inner mails ({id, type, innerMailType, title, date, content, shortContent, isRead}). */
		public final List<JSONObject> mails = new ArrayList<>();
		/** Ids of the public messages this user has read. */
		public final Set<String> read = new HashSet<>();
		/** Holdings the user bought (U-plans, loans, salary plans); their fields: HoldingRoutes. */
		public final List<JSONObject> planHoldings = new ArrayList<>();
		public final List<JSONObject> loanHoldings = new ArrayList<>();
		public final List<JSONObject> salaryPlans = new ArrayList<>();
		/** Fund accounts by channel (YM opened here, QJ opened elsewhere), holdings by fund code, trades newest first. */
		public final Map<String, JSONObject> fundAccounts = new LinkedHashMap<>();
		public final Map<String, JSONObject> fundHoldings = new LinkedHashMap<>();
		public final List<JSONObject> fundTrades = new ArrayList<>();
		/** Fund risk level from the risk test (null: not tested); whether the rights-protection contract was accepted. */
		public String riskLevel;
		public boolean contractAccepted;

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
			v.put("isRiskTest", riskLevel == null ? "0" : "1");
			v.put("isOpenYM", fundAccounts.containsKey("YM") ? "1" : "0");
			v.put("isOpenQJ", fundAccounts.containsKey("QJ") ? "1" : "0");
			v.put("financeStatus", "0");
			v.put("accountStatus", accountStatus);
			v.put("isLogin", true);
			v.put("avatar", avatar);
			v.put("gender", gender);
			v.put("birth", birth);
			v.put("userBankCount", cards.size());
			return v;
		}

		public boolean allPassed() {
			return "1".equals(flag(nickName)) && "1".equals(flag(idCard)) && "1".equals(flag(cashPassword));
		}

		/** My account: avatar path, real-name data. */
		public String avatar, gender, birth;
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
			if (u.containsKey("bankAccount")) {
				bankAccounts.put(user.id, u.getJSONObject("bankAccount"));
			}
			copy(u, "planHoldings", user.planHoldings);
			copy(u, "loanHoldings", user.loanHoldings);
			copy(u, "salaryPlans", user.salaryPlans);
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

	/**
	 * Keeps what an operation will do until the bank confirms it; returns the order id to send the bank.
	 * The id goes to the client as {@code data.context} of the reply that starts MinShengAgentActivity
	 * (MinShengBaseResponse, CipherResponse, MessageCipherResponse): the agent hands it to the bank SDK,
	 * whose step 1 posts it as {@code context}; the bank stand-in (BankRoutes) keeps it as its orderId and
	 * confirms it when step 2 succeeds. The order belongs to the user of the request being served;
	 * {@code shown} are key, value pairs the bank's page shows (e.g. "amt", "100.00", "prdName", name).
	 */
	public String order(Runnable onConfirm, Object... shown) {
		return order(caller, onConfirm, shown);
	}

	public String order(User user, Runnable onConfirm, Object... shown) {
		String id = "O" + System.currentTimeMillis() + nextOrder++;
		orders.put(id, onConfirm);
		orderUsers.put(id, user);
		orderShown.put(id, StubServer.obj(shown));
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

	/** The user of the request being served (StubServer sets it), owner of the orders it makes. */
	public User caller;
	public final Map<String, User> orderUsers = new HashMap<>();
	public final Map<String, JSONObject> orderShown = new HashMap<>();
	/** The bank stand-in's records: depository accounts by user id, operations in progress by order id. */
	public final Map<String, JSONObject> bankAccounts = new HashMap<>();
	public final Map<String, JSONObject> bankOrders = new HashMap<>();
	/** Finance-plan joins ({planId, user, amount, cashType, type, joinTime}; each is the user's holding) and reservations ({planId, user, amount, deposit, reserveTime}), oldest first. */
	public final List<JSONObject> planJoins = new ArrayList<>();
	public final List<JSONObject> planReserves = new ArrayList<>();

	/** Whether the user has joined a plan: the novice products are closed to them then (financeStatus "1"). */
	public boolean invested(User u) {
		return planJoins.stream().anyMatch(j -> j.get("user") == u);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String flag(String s) {
		return s == null || s.isEmpty() ? "0" : "1";
	}

	/** Adds the records of a seeded list, if any, to a live one. */
	static void copy(JSONObject from, String name, List<JSONObject> to) {
		JSONArray a = from.getJSONArray(name);
		for (int i = 0; a != null && i < a.size(); i++) {
			to.add(a.getJSONObject(i));
		}
	}

	/** Keeps head and tail characters, stars the rest. */
	static String mask(String s, int head, int tail) {
		if (s.length() <= head + tail) {
			return s;
		}
		return s.substring(0, head) + "****" + s.substring(s.length() - tail);
	}

	/** Each user's coupons by user id; a user's list starts as the seed's coupons of that mobile. */
	public final Map<String, List<JSONObject>> coupons = new HashMap<>();
	/** Coupon exchange codes already redeemed. */
	public final Set<String> usedCouponCodes = new HashSet<>();

	public List<JSONObject> coupons(User u) {
		return coupons.computeIfAbsent(u.id, id -> {
			List<JSONObject> own = new ArrayList<>();
			for (JSONObject c : list("coupons")) {
				if (u.mobile.equals(c.getString("mobile"))) {
					JSONObject copy = (JSONObject) c.clone();
					copy.put("status", "UNUSED");
					own.add(copy);
				}
			}
			return own;
		});
	}

	/**
	 * Uses up the user's unused coupon of that id (an investment that carried its couponId calls
	 * this in its order's effect); returns the coupon, or null when the user holds no such unused one.
	 */
	public JSONObject useCoupon(User u, String couponId) {
		for (JSONObject c : coupons(u)) {
			if (c.getString("couponId").equals(couponId) && "UNUSED".equals(c.getString("status"))) {
				c.put("status", "USED");
				c.put("consumeTime", now());
				return c;
			}
		}
		return null;
	}

	/** Feedback the users sent ({suggest, contact, platform, clientVersion, user, date}). */
	public final List<JSONObject> feedbacks = new ArrayList<>();

	/** Exchange: each user's risk level (1-3) and bound card, by user id; SMS orders by order no. */
	public final Map<String, String> exchangeRisk = new HashMap<>();
	public final Map<String, JSONObject> exchangeCards = new HashMap<>();
	public final Map<String, JSONObject> exchangeOrders = new LinkedHashMap<>();
	/** Purchases of each exchange product, by product no, oldest first. */
	public final Map<String, List<JSONObject>> exchangeRecords = new HashMap<>();

	public List<JSONObject> exchangeRecords(String productNo) {
		return exchangeRecords.computeIfAbsent(productNo, k -> new ArrayList<>());
	}

	/** Quick-pay (99bill) purchases by external reference: status "0" paid. */
	public final Map<String, String> quickPays = new HashMap<>();
	/** Card bindings at quick-pay banks awaiting their code ({user, pan, phoneNo, bankId, token}), by external reference. */
	public final Map<String, JSONObject> cardAuths = new HashMap<>();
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
