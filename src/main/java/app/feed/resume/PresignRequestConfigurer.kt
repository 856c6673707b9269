/*
 * Fills a builder passed to invoke from the fields of request; the URL case reuses this class with
 * kind 0 for path segments, so the null check on the key runs before any segment is produced.
 */
package app.feed.resume

/**
 * Configures request builders from [request]; [kind] selects the builder:
 * 0 = encoded path segments, 1 = URL, otherwise headers.
 */
class PresignRequestConfigurer(
    val request: e0.r_2,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val segments = p1 as MutableList<String>
                // Example: a key "a/b" yields two segments, each passed through h1.g_2.p.a before
                // it is appended.
                for (segment in request.c.toString().split("/")) {
                    segments.add(h1.g_2.p.a(segment))
                }
            }

            1 -> {
                val url = p1 as P0.j_2
                if (request.c == null) throw IllegalArgumentException("key is bound to the URI and must not be null")
                url.y.a(PresignRequestConfigurer(request, 0))
                url.z.g(QueryParametersConfigurer.INSTANCE)
            }

            else -> {
                val headers = p1 as z0.m_2
                request.a?.let {
                    headers.f(it.a(), "x-amz-acl")
                }
                request.e?.takeIf { it.isNotEmpty() }?.let {
                    headers.f(it, "x-amz-tagging")
                }
                // Each metadata entry becomes its own header, with its name prefixed by
                // x-amz-meta-.
                request.d?.forEach { (name, value) ->
                    headers.f(value, "x-amz-meta-$name")
                }
            }
        }
    }
}
