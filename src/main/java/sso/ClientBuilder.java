/*
 * Mutable settings for an SsoClient. The constructor fills in defaults, region and
 * credentialsProvider are left for callers to set, and build passes this builder to the SsoClient
 * constructor, which reads its fields.
 */
package sso;

import collections.EmptyLists;

import auth.CredentialsProvider;

import app.injection.ActivityWebViewBinding;
import app.reporter.Logger2;

import client.Builder;

import java.util.ArrayList;

public final class ClientBuilder implements Builder {

    public final ActivityWebViewBinding sessionCache;

    public final Logger2 retryPolicy;

    public final String clientType = "SSO OIDC";

    public final EmptyLists endpoint;

    /**
     * Null until a caller sets it; SsoClient copies it as it is and uses it to build its token
     * provider.
     */
    public String region;

    /**
     * SsoClient keeps this same list, so entries added before build are seen by the client.
     */
    public final ArrayList interceptors;

    /**
     * When left null, SsoClient derives its provider from CredentialsProvider.DEFAULT.
     */
    public CredentialsProvider credentialsProvider;

    public ClientBuilder() {
        this.sessionCache = new ActivityWebViewBinding(3);
        this.retryPolicy = new Logger2(28);
        this.endpoint = EmptyLists.EMPTY;
        this.interceptors = new ArrayList();
    }

    @Override
    public final Object build() {
        return new SsoClient(this);
    }
}
