/*
 * Holds the fixed configuration of one client, assembled once from a ClientBuilder. It builds
 * tokenStore from the builder's sessionCache and httpClient from its retryPolicy. It copies the
 * client name, region, endpoint and interceptor list, and derives a token provider from the
 * session and the region. A default flag and logger and a new Metrics object are filled in. The
 * credentials provider comes from the builder, or from CredentialsProvider.DEFAULT when the
 * builder's is null.
 */
package sso;

import collections.EmptyLists;

import transport.HttpClient;

import encoding.DeeplinkEncoder;

import auth.CredentialsProvider;

import app.dispatch2.ServiceDispatcher;
import app.flags.FeatureFlag;
import app.flags.Flags;

import identity.Credentials;

import tokens.TokenProvider;

import converters.DateConverters;

import net.jalvovia.Session;

import metrics.Metrics;

import logging.ClientLogger;

import java.util.ArrayList;

public final class SsoClient implements Flags {

    public final ServiceDispatcher tokenStore;

    public final HttpClient httpClient;

    public final String clientName;

    public final String region;

    public final EmptyLists endpoint;

    public final TokenProvider tokenProvider;

    public final DateConverters lock;

    public final ArrayList interceptors2;

    public final FeatureFlag flag;

    public final ClientLogger logger;

    public final CredentialsProvider dispatcher;

    public final Metrics metrics;

    public SsoClient(ClientBuilder builder) {
        // tokenStore must be built first, because the session read below comes from its target.
        this.tokenStore = builder.sessionCache.build();
        this.httpClient = builder.retryPolicy.build();
        this.clientName = builder.clientType;
        this.region = builder.region;
        this.endpoint = builder.endpoint;
        Session session = (Session) tokenStore.target;
        // region may still be null here if the builder never set it.
        this.tokenProvider = DeeplinkEncoder.encode(new Credentials(session, region));
        this.lock = new DateConverters(25);
        // The same ArrayList as the builder's, not a copy, so later edits through the builder show
        // up here.
        this.interceptors2 = builder.interceptors;
        this.flag = FeatureFlag.DEFAULT;
        this.logger = ClientLogger.DEFAULT;
        CredentialsProvider credentialsProvider = builder.credentialsProvider;
        this.dispatcher = credentialsProvider == null ? com.bumptech.glide.c.g(CredentialsProvider.DEFAULT) : credentialsProvider;
        this.metrics = new Metrics(3);
    }
}
