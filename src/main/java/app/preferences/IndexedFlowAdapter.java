/*
 * Adapts an upstream flow by putting a mapper between it and each collector: collect picks the
 * mapper class and mode from the fixed index, wraps the caller's collector in a new mapper, and
 * collects upstream into that mapper instead of into the caller's collector. Every call goes
 * through exactly one switch branch and one upstream.collect. The value returned is either the
 * coroutine suspension marker, passed back so the caller suspends, or Unit once upstream finishes.
 */
package app.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps a flow and chooses the collector from a fixed index. Indices 0 to 28 use
 * PreferenceFlowMapper, and any other index uses the login PreferenceFlowMapper with mode 0.
 */
public final class IndexedFlowAdapter implements Flow {

    /**
     * Fixed at construction, so every collect on one adapter takes the same switch branch and
     * builds the same mapper kind and mode.
     */
    public final int index;
    /**
     * The only flow collected; this adapter emits nothing of its own and only chooses what
     * upstream emits into.
     */
    public final Flow upstream;

    /**
     * Any int is accepted here; out-of-range values are only resolved later, in collect's default
     * branch.
     */
    public IndexedFlowAdapter(Flow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        int n = index;

        // Indices from 14 on select the next mapper mode; any other index uses the login mapper.
        switch (n) {
            // Case order does not matter, since every branch returns and none falls through; index
            // 28 is the top of the handled range and builds mode 29, the largest mode any branch
            // produces.
            case 28: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 29);

                // The mapper receives upstream's values in place of the caller's collector.
                Object result = upstream.collect(preferenceFlowMapper, continuation);
                // A suspension marker is returned as is so the caller suspends and is resumed
                // later; any other result, whatever upstream returned, is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Each case declares its locals inside braces, so the same names can be reused in
            // every branch; a new case needs the same braces and its own return.
            case 27: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 28);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 26: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 27);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // For example, index 25 builds mode 26; the shift by one holds for every index from 14
            // to 28.
            case 25: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 26);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 24: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 25);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 23: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 24);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 22: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 23);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 21: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 22);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 20: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 21);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 19: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 20);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 18: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 19);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 17: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 18);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 16: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 17);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 15: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 16);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Lowest shifted index: 14 builds mode 15, so this package's mapper is never built
            // with mode 14 by any branch.
            case 14: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 15);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // From 13 down to 0 the mode equals the index, e.g. index 13 builds mode 13 and index
            // 7 builds mode 7.
            case 13: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 13);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 12: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 12);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 11: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 11);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 10: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 10);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 9: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 9);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 8: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 8);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 7: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 7);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Taken together, indices 0 to 13 map to modes 0 to 13 and indices 14 to 28 to modes
            // 15 to 29, giving 29 distinct modes for 29 indices.
            case 6: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 6);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 5: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 5);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 4: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 4);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 3);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 2);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 1);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Index 0 and the default branch both pass mode 0, but to different classes: this
            // branch to this package's mapper, the default to the login package's.
            case 0: {
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(collector, 0);

                Object result = upstream.collect(preferenceFlowMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                // Negative indices and indices above 28 all fall back to the login mapper with
                // mode 0. They never reach this package's PreferenceFlowMapper.
                app.login.data.PreferenceFlowMapper indexedCollector = new app.login.data.PreferenceFlowMapper(collector, 0);

                // Passed to upstream in place of the caller's collector, exactly as the numbered
                // branches do with their mappers.
                Object result = upstream.collect(indexedCollector, continuation);
                // Same result rule as the numbered branches: the suspension marker passes through,
                // anything else becomes Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
