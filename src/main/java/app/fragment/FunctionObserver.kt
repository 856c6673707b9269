/*
 * Adapts a Kotlin function to LiveData's Observer: each onChanged passes the new value to the
 * wrapped function and discards whatever it returns. Because it implements FunctionAdapter, the
 * wrapped function is exposed, and equals and hashCode are based on that function rather than on
 * the wrapper, so two wrappers around the same function count as the same observer. The kind field
 * is stored and switched on in every method, but each branch, else included, does the same thing,
 * so kind never changes behaviour.
 */
package app.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Any Int works as kind; values outside 0 to 18 reach else, which behaves exactly like the listed
 * branches.
 */
class FunctionObserver(
    val kind: Int,
    delegate: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {
    // The feed's observers return a value (one of them maps errors); an observer drops it.
    @Suppress("UNCHECKED_CAST")
    val delegate = delegate as (Any?) -> Unit

    /**
     * Equality ignores both kind and wrapper identity: another object is equal when it is an
     * Observer and a FunctionAdapter whose getFunctionDelegate() equals this delegate. For
     * example, a kind 3 and a kind 7 FunctionObserver wrapping the same lambda instance compare
     * equal, while an Observer that is not a FunctionAdapter never does.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // The delegate comparison uses the function object's own equals, so whether two
            // wrappers match depends on how that function type defines equality.
            0 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            1 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            2 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            3 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            4 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            5 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            6 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            7 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            8 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            9 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            10 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            11 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            12 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            13 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            14 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            15 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            16 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            17 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            18 -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
            else -> (other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate())
        }
    }

    /**
     * Returns the wrapped function for every kind; equals on another FunctionObserver reads this
     * method, so both sides compare the same delegate field.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> delegate
            1 -> delegate
            2 -> delegate
            3 -> delegate
            4 -> delegate
            5 -> delegate
            6 -> delegate
            7 -> delegate
            8 -> delegate
            9 -> delegate
            10 -> delegate
            11 -> delegate
            12 -> delegate
            13 -> delegate
            14 -> delegate
            15 -> delegate
            16 -> delegate
            17 -> delegate
            18 -> delegate
            else -> delegate
        }
    }

    /**
     * Hashes only the delegate, so hashCode agrees with equals: wrappers that are equal through a
     * shared delegate also share a hash, whatever their kind.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> delegate.hashCode()
            1 -> delegate.hashCode()
            2 -> delegate.hashCode()
            3 -> delegate.hashCode()
            4 -> delegate.hashCode()
            5 -> delegate.hashCode()
            6 -> delegate.hashCode()
            7 -> delegate.hashCode()
            8 -> delegate.hashCode()
            9 -> delegate.hashCode()
            10 -> delegate.hashCode()
            11 -> delegate.hashCode()
            12 -> delegate.hashCode()
            13 -> delegate.hashCode()
            14 -> delegate.hashCode()
            15 -> delegate.hashCode()
            16 -> delegate.hashCode()
            17 -> delegate.hashCode()
            18 -> delegate.hashCode()
            else -> delegate.hashCode()
        }
    }

    /**
     * The value arrives as Any?, so it may be null; it is passed unchanged to delegate in every
     * branch.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> return delegate.invoke(value)
            1 -> return delegate.invoke(value)
            2 -> return delegate.invoke(value)
            3 -> return delegate.invoke(value)
            4 -> return delegate.invoke(value)
            5 -> return delegate.invoke(value)
            6 -> return delegate.invoke(value)
            7 -> return delegate.invoke(value)
            8 -> return delegate.invoke(value)
            9 -> return delegate.invoke(value)
            10 -> return delegate.invoke(value)
            11 -> return delegate.invoke(value)
            12 -> return delegate.invoke(value)
            13 -> return delegate.invoke(value)
            14 -> return delegate.invoke(value)
            15 -> return delegate.invoke(value)
            16 -> return delegate.invoke(value)
            17 -> return delegate.invoke(value)
            18 -> return delegate.invoke(value)
            else -> return delegate.invoke(value)
        }
    }
}
