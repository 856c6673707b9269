/*
 * Builds, once when the class loads, a table indexed by MediaSource ordinal so that a switch can
 * branch on a MediaSource value through a plain int.
 */
package app.createpost.ui;

import app.media.model.MediaSource;

/**
 * Maps each MediaSource ordinal to a switch label from 1 to 8; unlisted ordinals stay 0.
 */
public abstract /* synthetic */ class LocalStatusSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's constant count at run time, so every ordinal is a valid index and
        // any ordinal not listed reads 0.
        int[] iArr = new int[MediaSource.values().length];
        // Each entry has its own try, so a constant missing from MediaSource at run time raises
        // NoSuchFieldError that skips only that entry while the rest are still filled.
        try {
            iArr[MediaSource.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaSource.NEED_MORE_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MediaSource.DRAFT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MediaSource.UNDER_REVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[MediaSource.ACCEPTED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[MediaSource.PUBLISH_NEED_REVIEW.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[MediaSource.PUBLISH_UNDER_REVIEW.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[MediaSource.REJECTED.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        // Published only after every entry has been attempted.
        $EnumSwitchMapping$0 = iArr;
    }
}
