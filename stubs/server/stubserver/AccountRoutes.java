package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/** Account basics: SMS code, register, login, logout, security info. */
final class AccountRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer s) {
		StubState st = s.state;

		// No SMS is sent: the code goes to the server's log and is kept per mobile.
		s.route("/login/gensmscode.action", r -> {
			String mobile = mobile(r);
			String type = r.get("type");
			if ("REGISTER".equals(type) && st.users.containsKey(mobile)) {
				throw new StubServer.Fail(FAIL, "该手机号已注册");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(mobile, code);
			System.out.println("[stub] SMS code for " + mobile + " (" + type + "): " + code);
			return null;
		});

		s.route("/login/register.action", r -> {
			String mobile = mobile(r);
			String nickName = r.need("nickName");
			String password = r.need("password");
			if (st.users.containsKey(mobile)) {
				throw new StubServer.Fail(FAIL, "该手机号已注册");
			}
			if (!r.need("smscode").equals(st.smsCodes.get(mobile))) {
				throw new StubServer.Fail(FAIL, "验证码错误");
			}
			for (StubState.User u : st.users.values()) {
				if (nickName.equals(u.nickName)) {
					throw new StubServer.Fail(FAIL, "昵称已被使用");
				}
			}
			st.smsCodes.remove(mobile);
			StubState.User u = st.addUser(mobile, nickName, password);
			u.mails.add(obj("id", "m" + u.id + "-1", "type", "MAIL", "innerMailType", "SYSTEM", "title", "注册成功",
					"date", StubState.now(), "content", "欢迎加入，" + nickName + "！", "shortContent", "欢迎加入", "isRead", "false"));
			st.login(r, u);
			return obj("loginWith", "mobile", "userVo", u.vo());
		});

		s.route("/login/login.action", r -> {
			String username = r.need("username");
			// The client RSA-encrypts the password (RsaEncoder, PKCS#1 padding: a new cipher text each
			// time) with a key whose private half is not here, so it can neither be decrypted nor
			// compared with what register stored: login asks for a known user and a non-empty password.
			r.need("password");
			StubState.User u = st.find(username);
			if (u == null) {
				throw new StubServer.Fail(FAIL, "用户名或密码错误");
			}
			st.login(r, u);
			return obj("loginWith", username.equals(u.mobile) ? "mobile" : "email", "userVo", u.vo());
		});

		s.route("/login/logout.action", r -> {
			st.sessions.remove(r.cookie(StubState.SESSION_COOKIE));
			return null;
		});

		s.login("/account/usersecurityinfo.action", r -> {
			StubState.User u = r.user;
			JSONObject vo = u.vo();
			return obj("isNickNamePassed", vo.get("isNickNamePassed"), "isMobilePassed", "1",
					"isIdPassed", vo.get("isIdPassed"), "isCashPasswordPassed", vo.get("isCashPasswordPassed"),
					"email", vo.get("encryptEmail"), "idCard", vo.get("encryptIdCard"), "mobile", vo.get("encryptMobile"),
					"nickName", u.nickName, "isAllPassed", vo.get("isAllPassed"));
		});
	}

	private static String mobile(StubServer.Req r) {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new StubServer.Fail(FAIL, "请输入正确的手机号");
		}
		return mobile;
	}
}
