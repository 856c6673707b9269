/*
 * Packs several unrelated two-argument operations into one function object, chosen by the integer
 * kind fixed at construction. Each call casts owner and both arguments to what its branch needs,
 * so a kind given a wrongly typed owner or argument fails with ClassCastException. Kinds 0, 1, 2
 * and 6 return Unit, kinds 3 and 4 return an i1.h_2, kind 5 returns an Int, and any other kind
 * returns what w0.a_2 produces.
 */
package auth

import Aa.y_2
import E1.a_2
import I0.b_2
import L0.s_2
import Y.e
import ha.h0_2
import ha.i0_2
import ha.r0_2
import la.v_2
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument function whose behaviour is selected by [kind], working on [owner].
 */
public class DispatchFunction(private val owner: Any, private val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Adds only the values that are not already present under the key
                val key = p1 as String
                val values = p2 as List<*>
                val headers = (owner as b_2).x
                // An absent key counts as empty; existing [a] with incoming [a, b] passes only [b]
                // to j, and duplicates within the incoming list are kept.
                val existing = ((headers.v as Map<*, *>)[key] as List<*>?)?.toSet() ?: emptySet()
                headers.j(key, values.filter { !existing.contains(it) })
                return Unit
            }
            1 -> {
                val p = p1 as String
                val q = p2 as List<String>

                for (r in q) {
                    // For an empty list neither e.g nor e.d is called.
                    val current = owner as y_2
                    e.g(p)
                    e.d(current, p, r)
                }
                return Unit
            }
            2 -> {
                val p = p1 as String
                val e = p2 as List<String>
                // Example: p = Accept with [a, b] gives Accept: a;b plus CRLF; an empty list still
                // yields Accept: and CRLF.
                val r = e.joinToString(";", "$p: ", "\r\n")
                (owner as s_2).e(0, r.length, r)
                return Unit
            }
            3 -> {
                // Returns the result of the first alternative that parses
                val str = p1 as String
                val pos = (p2 as Number).toInt()
                var result: i1.h_2? = null
                // Alternatives run in array order and the first that returns wins; only i1.g_2 is
                // caught, other exceptions escape.
                for (option in owner as Array<Function2<String, Int, i1.h_2>>) {
                    try {
                        val r = option(str, pos)
                        result = r
                        break
                    } catch (e: i1.g_2) {
                        // Try the next alternative
                    }
                }
                // Reached when every alternative threw or the array was empty; the error keeps the
                // starting position.
                if (result == null) {
                    throw i1.g_2(pos, str, "no alternatives matched")
                }
                return result
            }
            4 -> {
                // Falls back to an empty result when parsing fails
                val str = p1 as String
                val pos = (p2 as Number).toInt()
                val h = try {
                    (owner as Function2<String, Int, i1.h_2>).invoke(str, pos)
                } catch (e: i1.g_2) {
                    // The fallback keeps pos unchanged, with null as its second value.
                    i1.h_2(pos, null)
                }
                return h
            }
            5 -> {
                // Counts matching context elements and rejects emissions from a foreign job
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (owner as v_2).w[key]
                // Only the element under key h0_2.v gets the ancestry walk; other elements are
                // compared by identity below.
                if (key === h0_2.v) {
                    val collectJob = collectElement as i0_2?
                    var emissionParentJob: i0_2? = element as i0_2
                    // Climbs through parents read via r0_2.w, stopping at null, at the collector's
                    // element, or at the first ancestor that is not ma.s_2.
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        if (emissionParentJob === collectJob || emissionParentJob !is ma.s_2) {
                            break
                        }
                        val handle = r0_2.w.get(emissionParentJob as r0_2) as ha.j_2?
                        emissionParentJob = handle?.parent
                    }
                    // Passes only when the walk ended exactly on the collector's element, both
                    // null included; otherwise throws IllegalStateException.
                    check(emissionParentJob === collectJob) {
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParentJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    return if (collectJob != null) count + 1 else count
                }
                // A mismatch yields Int.MIN_VALUE, so later increments of that value stay far
                // below zero.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
            6 -> {
                (owner as a_2).j(p1 as String, p2 as Iterable<*>)
                return Unit
            }
            else -> {
                // Every kind outside 0 to 6 lands here, with owner used as a string lookup
                // function.
                return w0.a_2(owner as (String) -> String?, p1 as String, p2 as String, null)
            }
        }
    }
}
