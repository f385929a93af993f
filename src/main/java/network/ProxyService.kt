package network

/** The service bound to the proxy endpoint; the app calls none of its methods yet. */
interface ProxyService
