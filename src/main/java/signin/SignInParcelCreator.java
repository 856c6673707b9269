/*
 * Rebuilds three Google sign-in types from a Parcel, with kind choosing the type: 0 gives
 * GoogleSignInAccount, 1 GoogleSignInOptions, and any other value SignInAccount. Each branch reads
 * a header marking where the object ends, then loops over tagged fields, storing known ids in
 * locals and skipping the rest, and finally passes the locals to the type's constructor. newArray
 * uses the same kind mapping, so one instance yields objects and arrays of a single type.
 */
package signin;

import parcel.ParcelReader;

import extensions.SignInOptionsExtension;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class SignInParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor; it fixes which of the three types both methods produce.
     */
    public final int kind;

    public SignInParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // end is the data position just past this object's fields. The loop stops there
                // rather than at the end of the whole parcel, which may hold further data.
                int end = ParcelReader.readHeader(parcel);
                String str = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                Uri uri = null;
                String str5 = null;
                String str6 = null;
                String str7 = null;
                String str8 = null;
                ArrayList grantedScopes = null;
                // Ids missing from the parcel leave their locals at these defaults: null for
                // objects and 0 for the int and long.
                long j = 0;
                int i = 0;
                while (parcel.dataPosition() < end) {
                    // The char cast keeps only the low 16 bits as the field id, so a header of
                    // 0x00080002 selects id 2. The full header is still passed to the reader call.
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            i = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            str = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            str2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 4:
                            str3 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            str4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 6:
                            uri = (Uri) ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                            break;
                        case 7:
                            str5 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 8:
                            j = ParcelReader.readLong(parcel, readInt);
                            break;
                        case '\t':
                            str6 = ParcelReader.readString(parcel, readInt);
                            break;
                        case '\n':
                            grantedScopes = ParcelReader.readTypedList(parcel, readInt, Scope.CREATOR);
                            break;
                        case 11:
                            str7 = ParcelReader.readString(parcel, readInt);
                            break;
                        case '\f':
                            str8 = ParcelReader.readString(parcel, readInt);
                            break;
                        // Unknown ids are skipped, so a parcel with extra fields still decodes.
                        // Fields may arrive in any order, and if an id appears twice the later
                        // value wins.
                        default:
                            ParcelReader.skipField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field ids 1 through 12 in order.
                return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, grantedScopes, str7, str8);
            case 1:
                int end2 = ParcelReader.readHeader(parcel);
                ArrayList arrayList = null;
                Account account = null;
                String str10 = null;
                String str11 = null;
                String str12 = null;
                ArrayList arrayList2 = null;
                int i2 = 0;
                boolean z = false;
                boolean z2 = false;
                boolean z3 = false;
                while (parcel.dataPosition() < end2) {
                    int readInt2 = parcel.readInt();
                    switch ((char) readInt2) {
                        case 1:
                            i2 = ParcelReader.readInt(parcel, readInt2);
                            break;
                        case 2:
                            arrayList = ParcelReader.readTypedList(parcel, readInt2, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) ParcelReader.readParcelable(parcel, readInt2, Account.CREATOR);
                            break;
                        case 4:
                            z = ParcelReader.readBoolean(parcel, readInt2);
                            break;
                        case 5:
                            z2 = ParcelReader.readBoolean(parcel, readInt2);
                            break;
                        case 6:
                            z3 = ParcelReader.readBoolean(parcel, readInt2);
                            break;
                        case 7:
                            str10 = ParcelReader.readString(parcel, readInt2);
                            break;
                        case '\b':
                            str11 = ParcelReader.readString(parcel, readInt2);
                            break;
                        case '\t':
                            arrayList2 = ParcelReader.readTypedList(parcel, readInt2, SignInOptionsExtension.CREATOR);
                            break;
                        case '\n':
                            str12 = ParcelReader.readString(parcel, readInt2);
                            break;
                        default:
                            ParcelReader.skipField(parcel, readInt2);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end2);
                // Arguments follow ids 1 through 10 in order, with the id 9 extension list passed
                // through GoogleSignInOptions.d first.
                return new GoogleSignInOptions(i2, arrayList, account, z, z2, z3, str10, str11, GoogleSignInOptions.d(arrayList2), str12);
            default:
                int end3 = ParcelReader.readHeader(parcel);
                // Ids 4 and 8 default to the empty string rather than null. The account from id 7
                // stays null when that id is absent.
                String str13 = "";
                String str14 = str13;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end3) {
                    int readInt3 = parcel.readInt();
                    char c = (char) readInt3;
                    // Only ids 4, 7 and 8 are read here; id 7 is a nested GoogleSignInAccount
                    // decoded through that type's own CREATOR.
                    if (c == 4) {
                        str13 = ParcelReader.readString(parcel, readInt3);
                    } else if (c != 7) {
                        if (c != '\b') {
                            ParcelReader.skipField(parcel, readInt3);
                        } else {
                            str14 = ParcelReader.readString(parcel, readInt3);
                        }
                    } else {
                        googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, readInt3, GoogleSignInAccount.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end3);
                // Arguments are passed as id 4, then id 7, then id 8.
                return new SignInAccount(str13, googleSignInAccount, str14);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // The mapping must match createFromParcel for each kind. Any kind other than 0 or 1 gives
        // SignInAccount arrays.
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[i];
            case 1:
                return new GoogleSignInOptions[i];
            default:
                return new SignInAccount[i];
        }
    }
}
