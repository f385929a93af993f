package network

/** The service bound to the proxy endpoint: the gym session calls (check-in status, finishing an open workout). */
typealias ProxyService = BrideVanApi
