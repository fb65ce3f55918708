package stubserver;

/** Exchange products (node host): list, detail, records, buying through the exchange, the user's holdings. */
final class ExchangeRoutes {

	static void register(StubServer s) {
		StubState st = s.state;
	}
}
