/*
 * Runs one of fifteen jobs chosen by kind, 0 to 13 plus a default for every other value, and each
 * job casts receiver and argument to its own types, so pairing a kind with the wrong objects fails
 * with ClassCastException inside call(). The jobs build a consent Bundle, read stored values and
 * an instance id, handle cached report files, and run Room inserts, deletes and queries on several
 * DAOs. Writing cases open a transaction, mark it successful only after the statement returns and
 * end it in finally.
 */
package app.wiring;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import G6.A0_2;
import G6.C1_2;
import G6.G1_2;
import G6.J1_2;
import G6.S_2;
import G6.c0_2;
import G6.i_2;
import G6.k;
import G6.o_2;
import G6.p0_2;
import G6.z0_2;
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity;
import com.valbeto.libraries.appcoredatabase.notification.NotificationEntity;
import com.valbeto.libraries.appcoredatabase.stringkeyvalue.StringKeyValuePair;
import com.valbeto.notification.model.NotificationInfo;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.tasks.Task;
import cursortracker.CodeDao_Impl;
import media.MediaDao_Impl;
import notificationentity.NotificationEntityDao_Impl;
import notificationinfo.NotificationDao_Impl;
import stringkeyvalue.StringKeyValueDao_Impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Callable whose work is selected by {@code kind}; {@code receiver} and {@code argument}
 * are interpreted differently by each case.
 */
public final class TaskDispatcher implements Callable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public TaskDispatcher(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.receiver = receiver;
    }

    @Override
    public final Object call() {
        // Every case returns directly, so none falls through into the next.
        switch (this.kind) {
            case 0:
                // Case 0 returns an i_2 wrapping a Bundle of consent states for the app id held in
                // the J1_2 argument, or wrapping null when consentStorage.W gives null for that
                // id.
                p0_2 baseMediaViewHolder = (p0_2) this.receiver;
                baseMediaViewHolder.c.S();
                String str = ((J1_2) this.argument).v;
                C1_2 analyticsCoreBuild = baseMediaViewHolder.c;
                analyticsCoreBuild.h().H();
                analyticsCoreBuild.T();
                D3_2.a();
                c0_2 consentStorage = analyticsCoreBuild.v;
                C1_2.n(consentStorage);
                Bundle bundle;
                if (consentStorage.W(str) != null) {
                    bundle = new Bundle();
                    A0_2 consentSettings = analyticsCoreBuild.D(str);
                    Bundle bundle2 = new Bundle();
                    // Stored settings come first: each entry with a non-null Boolean becomes key
                    // zze mapped to "granted" or "denied", and null entries add no key at all.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) consentSettings.a).entrySet()) {
                        Boolean boolValue = (Boolean) entry.getValue();
                        if (boolValue != null) {
                            bundle2.putString(((z0_2) entry.getKey()).zze, boolValue ? "granted" : "denied");
                        }
                    }
                    bundle.putAll(bundle2);
                    Bundle bundle3 = new Bundle();
                    // The computed outcome is added after the stored settings, so
                    // bundle.putAll(bundle3) overwrites any key both share; stored "denied" and
                    // computed "granted" for one type leaves "granted".
                    o_2 consentOutcomeComputeConsent = analyticsCoreBuild.c(str, analyticsCoreBuild.K(str), consentSettings, new w8.c(8));
                    for (Map.Entry<?, ?> entry2 : ((Map<?, ?>) consentOutcomeComputeConsent.e).entrySet()) {
                        Boolean boolValue2 = (Boolean) entry2.getValue();
                        if (boolValue2 != null) {
                            bundle3.putString(((z0_2) entry2.getKey()).zze, boolValue2.booleanValue() ? "granted" : "denied");
                        }
                    }
                    Boolean dmaRegion = consentOutcomeComputeConsent.c;
                    if (dmaRegion != null) {
                        bundle3.putString("is_dma_region", dmaRegion.toString());
                    }
                    String cpsDisplayStr = consentOutcomeComputeConsent.d;
                    if (cpsDisplayStr != null) {
                        bundle3.putString("cps_display_str", cpsDisplayStr);
                    }
                    bundle.putAll(bundle3);
                    // ad_personalization starts as denied and can only turn granted when v0
                    // returns false; then a stored "_npa" property decides it, or, with no such
                    // property, X reporting AD_PERSONALIZATION makes it granted.
                    boolean noPersonalization = true;
                    S_2 consentCache = analyticsCoreBuild.B;
                    C1_2.n(consentCache);
                    if (!consentCache.v0(str)) {
                        k preferences = analyticsCoreBuild.x;
                        C1_2.n(preferences);
                        G1_2 userProperty = preferences.w0(str, "_npa");
                        if (userProperty != null) {
                            // equals(1L) compares with a boxed Long: _npa 1L gives denied, 0L
                            // gives granted, and X is not consulted once the property exists.
                            noPersonalization = userProperty.e.equals(1L);
                        } else if (consentStorage.X(str, z0_2.AD_PERSONALIZATION)) {
                            noPersonalization = false;
                        }
                    }
                    bundle.putString("ad_personalization", !noPersonalization ? "granted" : "denied");
                } else {
                    bundle = null;
                }
                return new i_2(bundle);
            case 1:
                // Case 1 calls S() on c, then returns whatever preferences.A0 gives for the String
                // argument.
                p0_2 baseMediaViewHolder2 = (p0_2) this.receiver;
                baseMediaViewHolder2.c.S();
                k preferences2 = baseMediaViewHolder2.c.x;
                C1_2.n(preferences2);
                return preferences2.A0((String) this.argument);
            case 2:
                J1_2 appKey = (J1_2) this.argument;
                String str2 = appKey.v;
                m6.B_2.h(str2);
                C1_2 analyticsCoreBuild3 = (C1_2) this.receiver;
                // Both the stored settings from D and those built by A0_2.b(100, Q) from the J1_2
                // must allow ANALYTICS_STORAGE; if either refuses, the id is not read and null is
                // returned after a log line.
                if (analyticsCoreBuild3.D(str2).e(z0_2.ANALYTICS_STORAGE) && A0_2.b(100, appKey.Q).e(z0_2.ANALYTICS_STORAGE)) {
                    return analyticsCoreBuild3.d(appKey).N();
                }
                analyticsCoreBuild3.i().I.g("Analytics storage consent denied. Returning null app instance id");
                return null;
            case 3:
                // Case 3 inserts one NotificationInfo; J9.z_2.a is the result of cases 3, 4, 8 and
                // the default, which have no value of their own.
                NotificationDao_Impl notificationDao_Impl = (NotificationDao_Impl) this.receiver;
                RoomDatabase roomDatabase = notificationDao_Impl.database;
                roomDatabase.beginTransaction();
                try {
                    notificationDao_Impl.insertAdapter.insert((NotificationInfo) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    // Returning inside try still runs finally, so endTransaction always follows;
                    // if insert throws, the transaction ends unmarked and is rolled back.
                    return J9.z_2.a;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 4:
                NotificationDao_Impl notificationDao_Impl2 = (NotificationDao_Impl) this.receiver;
                SharedSQLiteStatement sharedSQLiteStatement = notificationDao_Impl2.deleteByIdStatement;
                RoomDatabase roomDatabase2 = notificationDao_Impl2.database;
                // The shared statement is acquired before the transaction and bound at index 1; a
                // null id binds SQL NULL instead of a string.
                SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
                String str3 = (String) this.argument;
                if (str3 == null) {
                    supportSQLiteStatementAcquire.bindNull(1);
                } else {
                    supportSQLiteStatementAcquire.bindString(1, str3);
                }
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        supportSQLiteStatementAcquire.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally so the statement goes back to the
                    // SharedSQLiteStatement even when the delete or the transaction throws.
                    sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
                }
                return J9.z_2.a;
            case 5:
                P7.c configSink = (P7.c) this.receiver;
                Task pendingResultK;
                // The argument is unboxed to choose between sending and deleting cached reports; a
                // null argument throws NullPointerException here.
                boolean sendReports = (Boolean) this.argument;
                if (sendReports) {
                    // Level 3 is Log.DEBUG; the message appears only when that level is enabled
                    // for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    A0.g_2 dataCollectionToken = ((T7.q) configSink.x).b;
                    if (!sendReports) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((K6.h_2) dataCollectionToken.h).d(null);
                    Executor executor = (Executor) ((T7.q) configSink.x).e_2.w;
                    // The P7.c built with code 10 holds this callable and the executor; the Task
                    // that k returns on configSink.w with them is case 5's result.
                    P7.c configSink2 = new P7.c(this, executor, 10, false);
                    pendingResultK = ((Task) configSink.w).k(executor, configSink2);
                } else {
                    // Level 2 is Log.VERBOSE.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    T7.q crashReportController = (T7.q) configSink.x;
                    // Files matching T7.q.r are deleted one by one, ignoring each delete's boolean
                    // result; then the three directories in payoutItemBinding are listed
                    // unfiltered and passed to Y7.a_2.a.
                    for (File file : (List<File>) Y7.b_2.L(((File) crashReportController.g.x).listFiles(T7.q.r))) {
                        file.delete();
                    }
                    T7.q controller = (T7.q) configSink.x;
                    Y7.b_2 payoutItemBinding = ((Y7.a_2) controller.m.x).b;
                    Y7.a_2.a(Y7.b_2.L(((File) payoutItemBinding.z).listFiles()));
                    Y7.a_2.a(Y7.b_2.L(((File) payoutItemBinding.A_3).listFiles()));
                    Y7.a_2.a(Y7.b_2.L(((File) payoutItemBinding.B).listFiles()));
                    controller.q.d(null);
                    // This branch returns the Task from H0.K_2.i(null) rather than a chained one.
                    pendingResultK = H0.K_2.i(null);
                }
                return pendingResultK;
            case 6:
                // Case 6 calls T7.q.a with the String argument and Boolean.FALSE and returns null.
                T7.q.a((T7.q) this.receiver, (String) this.argument, Boolean.FALSE);
                return null;
            case 7:
                // Case 7 returns the result of T7.t_2.a unchanged.
                return T7.t_2.a((T7.t_2) this.receiver, (H0.A_2) this.argument);
            case 8:
                CodeDao_Impl codeDao_Impl = (CodeDao_Impl) this.receiver;
                RoomDatabase roomDatabase3 = codeDao_Impl.database;
                roomDatabase3.beginTransaction();
                try {
                    codeDao_Impl.insertAdapter.insert((CursorInfoEntity) this.argument);
                    roomDatabase3.setTransactionSuccessful();
                    return J9.z_2.a;
                } finally {
                    roomDatabase3.endTransaction();
                }
            case 9:
                CodeDao_Impl codeDao_Impl2 = (CodeDao_Impl) this.receiver;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.argument;
                // Case 9 maps only the first row, if any, into a CursorInfoEntity; an empty result
                // returns null.
                Cursor cursorQuery = DBUtil.query(codeDao_Impl2.database, roomSQLiteQuery, false, null);
                try {
                    // Each column index is looked up by name and throws if the query's result
                    // lacks that column.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "feedId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "previousCursor");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "nextCursor");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isEndReached");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isStartReached");
                    CursorInfoEntity cursorInfoEntity = null;
                    String nextCursor = null;
                    if (cursorQuery.moveToFirst()) {
                        long feedId = cursorQuery.getLong(columnIndexOrThrow);
                        String previousCursor = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        if (!cursorQuery.isNull(columnIndexOrThrow3)) {
                            nextCursor = cursorQuery.getString(columnIndexOrThrow3);
                        }
                        // isEndReached and isStartReached are stored as integers, so any non-zero
                        // value reads as true; previousCursor and nextCursor become null for SQL
                        // NULL.
                        cursorInfoEntity = new CursorInfoEntity(feedId, previousCursor, nextCursor, cursorQuery.getInt(columnIndexOrThrow4) != 0, cursorQuery.getInt(columnIndexOrThrow5) != 0);
                    }
                    return cursorInfoEntity;
                } finally {
                    cursorQuery.close();
                    // The cursor is closed and the query released in finally, so the
                    // RoomSQLiteQuery passed in must not be used again after this call.
                    roomSQLiteQuery.release();
                }
            case 10:
                MediaDao_Impl mediaDao_Impl = (MediaDao_Impl) this.receiver;
                RoomSQLiteQuery roomSQLiteQuery2 = (RoomSQLiteQuery) this.argument;
                Cursor cursorQuery2 = DBUtil.query(mediaDao_Impl.database, roomSQLiteQuery2, false, null);
                try {
                    // Case 10 returns null both for no row and for SQL NULL in column 0; a row
                    // holding 0 returns Integer 0, so the two cases stay apart.
                    return (!cursorQuery2.moveToFirst() || cursorQuery2.isNull(0)) ? null : Integer.valueOf(cursorQuery2.getInt(0));
                } finally {
                    cursorQuery2.close();
                    roomSQLiteQuery2.release();
                }
            case 11:
                MediaDao_Impl mediaDao_Impl2 = (MediaDao_Impl) this.receiver;
                RoomDatabase roomDatabase4 = mediaDao_Impl2.database;
                roomDatabase4.beginTransaction();
                try {
                    // Case 11 inserts the whole list inside one transaction and returns the row
                    // ids the adapter reports for it.
                    List ids = mediaDao_Impl2.insertAdapter.insertAndReturnIdsList((List) this.argument);
                    roomDatabase4.setTransactionSuccessful();
                    return ids;
                } finally {
                    roomDatabase4.endTransaction();
                }
            case 12:
                MediaDao_Impl mediaDao_Impl3 = (MediaDao_Impl) this.receiver;
                SharedSQLiteStatement sharedSQLiteStatement2 = mediaDao_Impl3.deleteStatement;
                RoomDatabase roomDatabase5 = mediaDao_Impl3.database;
                SupportSQLiteStatement supportSQLiteStatementAcquire2 = sharedSQLiteStatement2.acquire();
                String str4 = (String) this.argument;
                if (str4 == null) {
                    supportSQLiteStatementAcquire2.bindNull(1);
                } else {
                    supportSQLiteStatementAcquire2.bindString(1, str4);
                }
                try {
                    roomDatabase5.beginTransaction();
                    try {
                        // Case 12 returns the affected row count, 0 when nothing matched.
                        int updatedRows = supportSQLiteStatementAcquire2.executeUpdateDelete();
                        roomDatabase5.setTransactionSuccessful();
                        return Integer.valueOf(updatedRows);
                    } finally {
                        roomDatabase5.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(supportSQLiteStatementAcquire2);
                }
            case 13:
                NotificationEntityDao_Impl notificationEntityDao = (NotificationEntityDao_Impl) this.receiver;
                Cursor cursorQuery3 = DBUtil.query(notificationEntityDao.database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "type");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "clear");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "autoId");
                    // Case 13 maps every row into a list presized to the cursor's row count, so an
                    // empty result gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursorQuery3.getCount());
                    while (cursorQuery3.moveToNext()) {
                        NotificationEntity notificationEntity = new NotificationEntity(cursorQuery3.isNull(columnIndexOrThrow6) ? null : cursorQuery3.getString(columnIndexOrThrow6), cursorQuery3.isNull(columnIndexOrThrow7) ? null : cursorQuery3.getString(columnIndexOrThrow7), cursorQuery3.getLong(columnIndexOrThrow8), cursorQuery3.getInt(columnIndexOrThrow9) != 0);
                        // autoId is set after construction because the constructor takes only
                        // type, description, id and clear.
                        notificationEntity.autoId = cursorQuery3.getLong(columnIndexOrThrow10);
                        arrayList.add(notificationEntity);
                    }
                    return arrayList;
                } finally {
                    cursorQuery3.close();
                }
            default:
                // Every kind below 0 or above 13 lands here and inserts a StringKeyValuePair.
                StringKeyValueDao_Impl keyValueDao = (StringKeyValueDao_Impl) this.receiver;
                RoomDatabase roomDatabase6 = keyValueDao.database;
                roomDatabase6.beginTransaction();
                try {
                    keyValueDao.insertAdapter.insert((StringKeyValuePair) this.argument);
                    roomDatabase6.setTransactionSuccessful();
                    return J9.z_2.a;
                } finally {
                    roomDatabase6.endTransaction();
                }
        }
    }

    // The query used by case 13 is released only when this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Only kind 13 releases its query here; every other kind defers to Object's finalize.
        switch (this.kind) {
            case 13:
                ((RoomSQLiteQuery) this.argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
