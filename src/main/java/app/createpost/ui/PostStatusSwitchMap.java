/*
 * Builds, once at class load, a table from ArticleStatus ordinal to a small branch number, so that
 * a switch over an ArticleStatus can jump on an int.
 */
package app.createpost.ui;

import article.ArticleStatus;

/**
 * Maps each ArticleStatus ordinal to a dense switch label from 1 to 8; unlisted ordinals stay 0.
 */
public abstract /* synthetic */ class PostStatusSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        // One slot per constant, so any ordinal indexes safely; constants not listed read 0.
        int[] iArr = new int[ArticleStatus.values().length];
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // that is swallowed and leaves only that entry at 0.
        try {
            iArr[ArticleStatus.DRAFT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ArticleStatus.NEED_MORE_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ArticleStatus.UNDER_REVIEW.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ArticleStatus.REJECTED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ArticleStatus.PUBLISH_NEED_REVIEW.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ArticleStatus.PUBLISH_UNDER_REVIEW.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[ArticleStatus.PUBLISH_REVIEW_CLOSE.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[ArticleStatus.ACCEPTED.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        // The numbering differs from LocalStatusSwitchMap's; DRAFT is 1 here and 3 there, so the
        // two tables are not interchangeable.
        $EnumSwitchMapping$0 = iArr;
    }
}
