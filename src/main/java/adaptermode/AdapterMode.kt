package adaptermode

/** How InterceptorAdapter wraps a plugin's interceptors. */
enum class AdapterMode { DEFAULT }
