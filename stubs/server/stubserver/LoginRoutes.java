package stubserver;

import static stubserver.StubServer.FAIL;

import java.security.SecureRandom;

/** Login password retrieval (SMS code, check, reset) and the password check before the gesture pattern is changed. */
final class LoginRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer s) {
		StubState st = s.state;

		// No SMS is sent: the code goes to the server's log and is kept per mobile.
		s.route("/account/get_mobile_code", r -> {
			String mobile = r.need("mobile");
			if (!st.users.containsKey(mobile)) {
				throw new StubServer.Fail(FAIL, "该手机号未注册");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(mobile, code);
			System.out.println("[stub] SMS code for " + mobile + " (RESET_PASSWORD): " + code);
			return null;
		});

		s.route("/account/verify_mobile_code", r -> {
			checkCode(st, r);
			return null;
		});

		// The passwords arrive RSA-encrypted (a new cipher text each time), so they can't be
		// compared with each other: the new one is stored as sent.
		s.route("/account/reset_password", r -> {
			String mobile = checkCode(st, r);
			String password = r.need("password");
			r.need("password2");
			st.smsCodes.remove(mobile);
			st.users.get(mobile).password = password;
			return null;
		});

		// Likewise the password can't be compared with the stored one: a logged-in user and a password are asked for.
		s.login("/login/authentication.action", r -> {
			r.need("password");
			return null;
		});
	}

	/** The mobile, when validCode is the last code sent to it. */
	private static String checkCode(StubState st, StubServer.Req r) {
		String mobile = r.need("mobile");
		if (!r.need("validCode").equals(st.smsCodes.get(mobile))) {
			throw new StubServer.Fail(FAIL, "验证码错误");
		}
		return mobile;
	}
}
