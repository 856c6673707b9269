/*
 * Hands out database objects and two component instances from an AppComponent, selected by an
 * integer caseId fixed at construction. Cases 1 to 3 each fetch the TransientDatabase and return
 * one of its DAOs after passing it through ObjectsKt.requireNonNullProvides. Case 5 returns the
 * database itself, and the rest return defaultInstance or alternateInstance. Nothing is cached
 * here, so each get() call asks the component again.
 */
package app.di2;

import component.AppComponent;
import app.dao.EntityDao;
import newsfeed.NewsFeedDao;
import storage.DatabaseModule;
import app.support.ObjectsKt;
import wallet.WalletDao;

import com.valbeto.libraries.appcoredatabase.TransientDatabase;

import supply.Supplier;

public final class ModuleProvider implements Supplier {
    public final int caseId;
    public final AppComponent source;

    public ModuleProvider(AppComponent component, int caseId) {
        this.caseId = caseId;
        this.source = component;
    }

    @Override // supply.Supplier
    public final Object get() {
        // defaultInstance comes from 0, 4, 6, 8, 10, 12 and every unlisted value such as 14 or -1,
        // while alternateInstance comes from 7, 9, 11 and 13.
        switch (this.caseId) {
            case 0:
                return this.source.defaultInstance();
            case 1:
                AppComponent component = this.source;
                TransientDatabase transientDatabase = component.transientDatabase();
                // The cast throws ClassCastException unless databaseModule holds a DatabaseModule,
                // and getClass() throws NullPointerException if it is null; the module is not
                // otherwise used to obtain the DAO.
                DatabaseModule module = (DatabaseModule) component.databaseModule;
                module.getClass();
                EntityDao cursorDao = transientDatabase.getCursorDao();
                ObjectsKt.requireNonNullProvides(cursorDao);
                return cursorDao;
            case 2:
                AppComponent component2 = this.source;
                TransientDatabase transientDatabase2 = component2.transientDatabase();
                DatabaseModule module2 = (DatabaseModule) component2.databaseModule;
                module2.getClass();
                NewsFeedDao newsFeedDao = transientDatabase2.getNewsFeedDao();
                ObjectsKt.requireNonNullProvides(newsFeedDao);
                return newsFeedDao;
            case 3:
                AppComponent component3 = this.source;
                TransientDatabase transientDatabase3 = component3.transientDatabase();
                DatabaseModule module3 = (DatabaseModule) component3.databaseModule;
                // The same cast and null checks as in case 1 apply to the module before the
                // WalletDao is read.
                module3.getClass();
                WalletDao walletDao = transientDatabase3.getWalletDao();
                ObjectsKt.requireNonNullProvides(walletDao);
                return walletDao;
            case 4:
                return this.source.defaultInstance();
            case 5:
                return this.source.transientDatabase();
            case 6:
                return this.source.defaultInstance();
            case 7:
                return this.source.alternateInstance();
            case 8:
                return this.source.defaultInstance();
            case 9:
                return this.source.alternateInstance();
            case 10:
                return this.source.defaultInstance();
            case 11:
                return this.source.alternateInstance();
            case 12:
                return this.source.defaultInstance();
            case 13:
                return this.source.alternateInstance();
            default:
                return this.source.defaultInstance();
        }
    }
}
