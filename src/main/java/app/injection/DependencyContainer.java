/*
 * Groups public, mutable references to providers, holders and bindings that other code assigns and
 * reads directly. The class has no constructor body or methods, so each field stays null until
 * something outside it assigns one.
 */
package app.injection;

import app.createpost.ui.ViewModelFactory;

import wallet.referral.ReferralBinding;

import B4.b_2;

import F2.a_2;

import v9.c;

/**
 * Holds the providers and bindings of the dependency graph.
 */
public final class DependencyContainer {

    public c firstProvider;

    public c secondProvider;

    public c thirdProvider;

    public c fourthProvider;

    public IndexedProvider firstLazy;

    public IndexedProvider secondLazy;

    public b_2 firstHolder;

    public b_2 secondHolder;

    public a_2 cacheHolder;

    public c fifthProvider;

    public b_2 thirdHolder;

    public b_2 fourthHolder;

    public b_2 fifthHolder;

    public ViewModelFactory networkClient;

    public ReferralBinding serviceClient;

    public b_2 sixthHolder;

    public c sixthProvider;

    public c seventhProvider;
}
