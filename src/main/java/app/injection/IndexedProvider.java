/*
 * Resolves one object per index. When the module passed in is itself a provider, get() hands the
 * same index to a WrappedProvider built from that module. Otherwise the index alone picks M_2.a or
 * M_2.b. Each value is passed through CommonFunctions.checkProvided before it is returned. Index
 * and module are fixed at construction, so repeated get() calls take the same route.
 */
package app.injection;

import app.common.CommonFunctions;

import app.di.EmptyCallback;

import ha.M_2;

import oa.f_2;

import v9.c;

import wrappedproviders.WrappedProvider;

/**
 * Indexed provider that returns one of the two static values of {@link M_2}, chosen by index; given
 * a provider module instead of a component, it builds that index's object from it.
 */
public final class IndexedProvider implements c {

    /**
     * Selects the branch in get(). There is no range check, so any value outside 0 to 23 falls to
     * the default branch.
     */
    public final int index;

    /**
     * Only its runtime type matters to get(). If it also implements c, it becomes the source of
     * objects; otherwise it is ignored and the static M_2 values are used.
     */
    public final EmptyCallback module;

    public IndexedProvider(EmptyCallback module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * The module is checked first, so a module that implements c wins over the index table, and
     * the index then only feeds WrappedProvider.
     */
    @Override
    public final Object get() {
        // Screens pass their own provider (a view-model's dependencies, the providers map) here.
        if (module instanceof c) {
            // A new WrappedProvider is built on every call, and this class keeps no result between
            // calls.
            return new WrappedProvider((c) module, index).get();
        }
        // Indices 1, 5, 6, 9, 11 and 13 yield M_2.b, and every other index from 0 to 23 yields
        // M_2.a. For example, index 5 returns M_2.b and index 7 returns M_2.a.
        return switch (index) {
            case 0 -> {
                f_2 value = M_2.a;
                // Every branch routes its value through checkProvided before yielding it. Keep
                // that call when adding an index, so that each route is checked the same way.
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 1 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 2 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 3 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 4 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 5 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 6 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 7 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 8 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 9 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 10 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 11 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 12 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 13 -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 14 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 15 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 16 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 17 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 18 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 19 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 20 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 21 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 22 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            case 23 -> {
                f_2 value = M_2.a;
                CommonFunctions.checkProvided(value);
                yield value;
            }
            // Covers negative indices and any index above 23, returning M_2.b, the same value as
            // index 1.
            default -> {
                oa.e value = M_2.b;
                CommonFunctions.checkProvided(value);
                yield value;
            }
        };
    }
}
