/*
 * Implements one Parcel creator that serves many parcelable types, chosen by an integer kind fixed
 * at construction. newArray allocates a typed array, and createFromParcel decodes one object for
 * that same kind. Kinds 0 and 1 unwrap Android Bundles, and kinds 2 through 17 walk a field-tagged
 * record bounded by an end position. Any other kind hands the parcel to ParcelRecord.
 * writeGetServiceRequest encodes the same field ids that kind 16 decodes, so the writer and that
 * reader change together.
 */
package app.mixpanel;

import parcel.RemoveAction;
import encoding.DeeplinkEncoder;
import text.StringBuilderExt;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

// One creator shared by several parcelable types; kind selects the type that is read or allocated.
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Values 0 through 17 pick a specific type; any other value, negative included, falls through
     * to ParcelRecord in both methods.
     */
    public final int kind;

    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Element types follow the same numbering as createFromParcel, and a kind outside 0 to 17
     * yields a ParcelRecord array, matching the default branch there.
     */
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0: return new DisplayState[size];
            case 1: return new MediaCallback[size];
            case 2: return new auth.BundleResponse[size];
            case 3: return new SignInConfiguration[size];
            case 4: return new common.ConnectionResult[size];
            case 5: return new common.Feature[size];
            case 6: return new common.StatusRecord[size];
            case 7: return new Scope[size];
            case 8: return new Status[size];
            case 9: return new service.TelemetryData[size];
            case 10: return new service.MethodInvocation[size];
            case 11: return new service.ResolveAccountRequest[size];
            case 12: return new service.ResolveAccountResponse[size];
            case 13: return new service.RootTelemetryConfiguration[size];
            case 14: return new service.ConnectionInfo[size];
            case 15: return new service.ConnectionTelemetryConfiguration[size];
            case 16: return new service.GetServiceRequest[size];
            case 17: return new messaging.BundleData[size];
        }
        return new payload.ParcelRecord[size];
    }

    /**
     * Kinds 2 to 17 share one pattern: validateHeader yields the end position, and each loop pass
     * reads a header int whose low 16 bits, from the char cast, pick the field; the matching
     * reader then consumes its value. Fields may arrive in any order, a repeated id overwrites the
     * earlier value, unknown ids are skipped, and absent fields keep the local defaults.
     * ensureAtEnd is checked against the same end before the object is built.
     */
    public final Object createFromParcel(Parcel p) {
        switch (kind) {
            case 0: {
                // The outer bundle carries a type name plus an inner bundle, and the class loader
                // lets Bundle resolve this app's classes when it unmarshals nested values.
                Bundle wrapper = new Bundle(DisplayState.class.getClassLoader());
                wrapper.readFromParcel(p);
                String stateType = wrapper.getString("com.mixpanel.android.mpmetrics.UpdateDisplayState.DisplayState.STATE_TYPE_KEY");
                Bundle bundle = wrapper.getBundle("com.mixpanel.android.mpmetrics.UpdateDisplayState.DisplayState.STATE_IMPL_KEY");
                // Only the in-app notification type is recognised; it becomes a MediaCallback from
                // the inner bundle, which is null if that key was never written.
                if ("InAppNotificationState".equals(stateType)) {
                    return new MediaCallback(bundle);
                }

                // Any other type name, including a missing one, aborts the read with an unchecked
                // exception rather than returning null.
                throw new RuntimeException(StringBuilderExt.concat("Unrecognized display state type ", stateType));
            }
            case 1: {
                // Kind 1 reads the bundle directly, without the type-name wrapper that kind 0
                // requires, so the two layouts are not interchangeable.
                Bundle bundle = new Bundle(MediaCallback.class.getClassLoader());
                bundle.readFromParcel(p);
                return new MediaCallback(bundle);
            }
            case 2: {
                int end = RemoveAction.validateHeader(p);
                int version = 0;
                Bundle extras = null;
                int code = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Field 1 is the version, 2 the code and 3 an extras bundle; the constructor
                    // takes them as version, code, extras, and extras stays null if field 3 never
                    // appears.
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        code = RemoveAction.readInt(p, header);
                    } else if (field != 3) {
                        RemoveAction.skipField(p, header);
                    } else {
                        extras = RemoveAction.createBundle(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new auth.BundleResponse(version, code, extras);
            }
            case 3: {
                int end = RemoveAction.validateHeader(p);
                GoogleSignInOptions googleSignInOptions = null;
                String consumerPackage = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Only field 2, the consumer package, and field 5, the sign-in options, are
                    // decoded; ids 1, 3 and 4 are skipped like unknown ones, and either value
                    // stays null if absent.
                    if (field == 2) {
                        consumerPackage = RemoveAction.createString(p, header);
                    } else if (field != 5) {
                        RemoveAction.skipField(p, header);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) RemoveAction.createParcelable(p, header, GoogleSignInOptions.CREATOR);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new SignInConfiguration(consumerPackage, googleSignInOptions);
            }
            case 4: {
                int end = RemoveAction.validateHeader(p);
                int version = 0;
                PendingIntent pendingIntent = null;
                int statusCode = 0;
                String message = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Fields 1 to 4 map to version, status code, pending intent and message, which
                    // is also the constructor order; each starts as 0 or null.
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        statusCode = RemoveAction.readInt(p, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) RemoveAction.createParcelable(p, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        RemoveAction.skipField(p, header);
                    } else {
                        message = RemoveAction.createString(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new common.ConnectionResult(version, statusCode, pendingIntent, message);
            }
            case 5: {
                int end = RemoveAction.validateHeader(p);
                String name = null;
                // Starts at -1 rather than 0, so a record without field 3 passes -1 to Feature.
                long longVersion = -1;
                int version = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        name = RemoveAction.createString(p, header);
                    } else if (field == 2) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field != 3) {
                        RemoveAction.skipField(p, header);
                    } else {
                        longVersion = RemoveAction.readLong(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new common.Feature(name, version, longVersion);
            }
            case 6: {
                int end = RemoveAction.validateHeader(p);
                int secondaryCode = 0;
                String text = null;
                int primaryCode = 0;
                boolean flag = false;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Field ids and argument order differ: field 3 becomes the first argument, 4
                    // the second, 2 the text and 1 the flag. For example, fields 1 = true and 3 =
                    // 7 give StatusRecord(7, 0, null, true).
                    if (field == 1) {
                        flag = RemoveAction.readBoolean(p, header);
                    } else if (field == 2) {
                        text = RemoveAction.createString(p, header);
                    } else if (field == 3) {
                        primaryCode = RemoveAction.readInt(p, header);
                    } else if (field != 4) {
                        RemoveAction.skipField(p, header);
                    } else {
                        secondaryCode = RemoveAction.readInt(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new common.StatusRecord(primaryCode, secondaryCode, text, flag);
            }
            case 7: {
                int end = RemoveAction.validateHeader(p);
                String scopeUri = null;
                int version = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Field 1 is the version and 2 the scope URI, passed in that order, with null
                    // if the URI is missing.
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field != 2) {
                        RemoveAction.skipField(p, header);
                    } else {
                        scopeUri = RemoveAction.createString(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new Scope(version, scopeUri);
            }
            case 8: {
                int end = RemoveAction.validateHeader(p);
                String statusMessage = null;
                common.ConnectionResult connectionResult = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Status takes fields 1 to 4 in id order: code, message, pending intent, and a
                    // nested ConnectionResult decoded through that type's own CREATOR; both
                    // parcelables stay null when absent.
                    if (field == 1) {
                        statusCode = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        statusMessage = RemoveAction.createString(p, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) RemoveAction.createParcelable(p, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        RemoveAction.skipField(p, header);
                    } else {
                        connectionResult = (common.ConnectionResult) RemoveAction.createParcelable(p, header, common.ConnectionResult.CREATOR);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
            }
            case 9: {
                int end = RemoveAction.validateHeader(p);
                int version = 0;
                ArrayList invocations = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field != 2) {
                        RemoveAction.skipField(p, header);
                    } else {
                        // Each element is decoded by MethodInvocation's CREATOR, and the list
                        // stays null, not empty, when field 2 is missing.
                        invocations = RemoveAction.createTypedList(p, header, service.MethodInvocation.CREATOR);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new service.TelemetryData(version, invocations);
            }
            case 10: {
                int end = RemoveAction.validateHeader(p);
                int methodKey = 0;
                int resultCode = 0;
                int connectionCode = 0;
                int serviceId = 0;
                String moduleId = null;
                String entryPoint = null;
                // Latency starts at -1 while every other int starts at 0, so an invocation without
                // field 9 carries -1.
                int latency = -1;
                long startMillis = 0;
                long endMillis = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1: {
                            methodKey = RemoveAction.readInt(p, header);
                        } break;
                        case 2: {
                            resultCode = RemoveAction.readInt(p, header);
                        } break;
                        case 3: {
                            connectionCode = RemoveAction.readInt(p, header);
                        } break;
                        case 4: {
                            startMillis = RemoveAction.readLong(p, header);
                        } break;
                        case 5: {
                            endMillis = RemoveAction.readLong(p, header);
                        } break;
                        case 6: {
                            moduleId = RemoveAction.createString(p, header);
                        } break;
                        case 7: {
                            entryPoint = RemoveAction.createString(p, header);
                        } break;
                        case 8: {
                            serviceId = RemoveAction.readInt(p, header);
                        } break;
                        case 9: {
                            latency = RemoveAction.readInt(p, header);
                        } break;
                        default: {
                            RemoveAction.skipField(p, header);
                        } break;
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                // Arguments follow field ids 1 through 9 exactly, so any new field has to line up
                // with the MethodInvocation constructor.
                return new service.MethodInvocation(methodKey, resultCode, connectionCode, startMillis, endMillis, moduleId, entryPoint, serviceId, latency);
            }
            case 11: {
                int end = RemoveAction.validateHeader(p);
                int version = 0;
                int sessionId = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Fields are 1 version, 2 account, 3 sessionId and 4 signed-in account; the
                    // two parcelables use their own creators and stay null if absent.
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        account = (Account) RemoveAction.createParcelable(p, header, Account.CREATOR);
                    } else if (field == 3) {
                        sessionId = RemoveAction.readInt(p, header);
                    } else if (field != 4) {
                        RemoveAction.skipField(p, header);
                    } else {
                        googleSignInAccount = (GoogleSignInAccount) RemoveAction.createParcelable(p, header, GoogleSignInAccount.CREATOR);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new service.ResolveAccountRequest(version, account, sessionId, googleSignInAccount);
            }
            case 12: {
                int end = RemoveAction.validateHeader(p);
                int version = 0;
                boolean saveDefaultAccount = false;
                boolean crossClientAuth = false;
                IBinder accountAccessor = null;
                common.ConnectionResult connectionResult = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        // Field 2 is taken as a raw binder, not a parcelable; the booleans at 4
                        // and 5 default to false and the nested result at 3 to null.
                        accountAccessor = RemoveAction.readBinder(p, header);
                    } else if (field == 3) {
                        connectionResult = (common.ConnectionResult) RemoveAction.createParcelable(p, header, common.ConnectionResult.CREATOR);
                    } else if (field == 4) {
                        saveDefaultAccount = RemoveAction.readBoolean(p, header);
                    } else if (field != 5) {
                        RemoveAction.skipField(p, header);
                    } else {
                        crossClientAuth = RemoveAction.readBoolean(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new service.ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, crossClientAuth);
            }
            case 13: {
                int end = RemoveAction.validateHeader(p);
                boolean invocationTelemetryEnabled = false;
                boolean timingTelemetryEnabled = false;
                int batchPeriod = 0;
                int maxInvocations = 0;
                int version = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    // All five fields are scalars passed in id order; a missing one passes false
                    // or 0, so a record holding only field 1 = 2 gives (2, false, false, 0, 0).
                    if (field == 1) {
                        version = RemoveAction.readInt(p, header);
                    } else if (field == 2) {
                        invocationTelemetryEnabled = RemoveAction.readBoolean(p, header);
                    } else if (field == 3) {
                        timingTelemetryEnabled = RemoveAction.readBoolean(p, header);
                    } else if (field == 4) {
                        batchPeriod = RemoveAction.readInt(p, header);
                    } else if (field != 5) {
                        RemoveAction.skipField(p, header);
                    } else {
                        maxInvocations = RemoveAction.readInt(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new service.RootTelemetryConfiguration(version, invocationTelemetryEnabled, timingTelemetryEnabled, batchPeriod, maxInvocations);
            }
            case 14: {
                int end = RemoveAction.validateHeader(p);
                Bundle extras = null;
                int status = 0;
                service.ConnectionTelemetryConfiguration telemetryConfiguration = null;
                common.Feature[] features = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        extras = RemoveAction.createBundle(p, header);
                    } else if (field == 2) {
                        // The Feature array is decoded with Feature's CREATOR and stays null when
                        // field 2 is missing.
                        features = (common.Feature[]) RemoveAction.createTypedArray(p, header, common.Feature.CREATOR);
                    } else if (field == 3) {
                        status = RemoveAction.readInt(p, header);
                    } else if (field != 4) {
                        RemoveAction.skipField(p, header);
                    } else {
                        telemetryConfiguration = (service.ConnectionTelemetryConfiguration) RemoveAction.createParcelable(p, header, service.ConnectionTelemetryConfiguration.CREATOR);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                // ConnectionInfo is built with its no-argument constructor and then filled field
                // by field, unlike the other kinds, which pass values to a constructor.
                service.ConnectionInfo info = new service.ConnectionInfo();
                info.extras = extras;
                info.features = features;
                info.status = status;
                info.telemetryConfiguration = telemetryConfiguration;
                return info;
            }
            case 15: {
                int end = RemoveAction.validateHeader(p);
                boolean invocationTelemetry = false;
                boolean timingTelemetry = false;
                service.RootTelemetryConfiguration rootConfiguration = null;
                int maxInvocations = 0;
                int[] includedMethods = null;
                int[] excludedMethods = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case 1: {
                            // Field 1 nests a whole RootTelemetryConfiguration, decoded through
                            // that type's CREATOR.
                            rootConfiguration = (service.RootTelemetryConfiguration) RemoveAction.createParcelable(p, header, service.RootTelemetryConfiguration.CREATOR);
                        } break;
                        case 2: {
                            invocationTelemetry = RemoveAction.readBoolean(p, header);
                        } break;
                        case 3: {
                            timingTelemetry = RemoveAction.readBoolean(p, header);
                        } break;
                        case 4: {
                            // Int arrays are read inline: readSize gives the field's byte length,
                            // and the start position is saved before the array is read.
                            int size = RemoveAction.readSize(p, header);
                            int dataPosition = p.dataPosition();
                            // A zero-length field yields null rather than an empty array.
                            if (size == 0) {
                                includedMethods = null;
                            } else {
                                includedMethods = p.createIntArray();
                            }
                            // Jumping to start plus size puts the next header read at the field's
                            // end, whatever createIntArray consumed; size 12 at position 100
                            // resumes at 112.
                            p.setDataPosition(dataPosition + size);
                        } break;
                        case 5: {
                            maxInvocations = RemoveAction.readInt(p, header);
                        } break;
                        case 6: {
                            // Handled the same way as field 4, for the excluded list.
                            int size = RemoveAction.readSize(p, header);
                            int dataPosition = p.dataPosition();
                            if (size == 0) {
                                excludedMethods = null;
                            } else {
                                excludedMethods = p.createIntArray();
                            }
                            p.setDataPosition(dataPosition + size);
                        } break;
                        default: {
                            RemoveAction.skipField(p, header);
                        } break;
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                // The int arrays sit around maxInvocations: the included list is the fourth
                // argument, the max the fifth and the excluded list the sixth.
                return new service.ConnectionTelemetryConfiguration(rootConfiguration, invocationTelemetry, timingTelemetry, includedMethods, maxInvocations, excludedMethods);
            }
            case 16: {
                int end = RemoveAction.validateHeader(p);
                // Scopes, extras and both feature arrays start as empty values instead of null, so
                // a request missing those fields still builds with empty arrays and a fresh
                // Bundle.
                Scope[] scopes = service.GetServiceRequest.EMPTY_SCOPES;
                Bundle extras = new Bundle();
                common.Feature[] apiFeatures = service.GetServiceRequest.EMPTY_FEATURES;
                boolean attributed = false;
                String callingPackage = null;
                IBinder accountAccessor = null;
                // Starts as the same EMPTY_FEATURES array as apiFeatures; the two diverge only
                // once field 10 or 11 is read.
                common.Feature[] defaultFeatures = apiFeatures;
                Account account = null;
                String attributionTag = null;
                boolean connectionInfoSupported = false;
                int requestCode = 0;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // Id 9 has no case and goes through default, matching the writer, which never
                    // emits it.
                    switch ((char) header) {
                        case 1: {
                            version = RemoveAction.readInt(p, header);
                        } break;
                        case 2: {
                            serviceId = RemoveAction.readInt(p, header);
                        } break;
                        case 3: {
                            clientVersion = RemoveAction.readInt(p, header);
                        } break;
                        case 4: {
                            callingPackage = RemoveAction.createString(p, header);
                        } break;
                        case 5: {
                            accountAccessor = RemoveAction.readBinder(p, header);
                        } break;
                        case 6: {
                            scopes = (Scope[]) RemoveAction.createTypedArray(p, header, Scope.CREATOR);
                        } break;
                        case 7: {
                            extras = RemoveAction.createBundle(p, header);
                        } break;
                        case 8: {
                            account = (Account) RemoveAction.createParcelable(p, header, Account.CREATOR);
                        } break;
                        case 10: {
                            defaultFeatures = (common.Feature[]) RemoveAction.createTypedArray(p, header, common.Feature.CREATOR);
                        } break;
                        case 11: {
                            apiFeatures = (common.Feature[]) RemoveAction.createTypedArray(p, header, common.Feature.CREATOR);
                        } break;
                        case 12: {
                            connectionInfoSupported = RemoveAction.readBoolean(p, header);
                        } break;
                        case 13: {
                            requestCode = RemoveAction.readInt(p, header);
                        } break;
                        case 14: {
                            attributed = RemoveAction.readBoolean(p, header);
                        } break;
                        case 15: {
                            attributionTag = RemoveAction.createString(p, header);
                        } break;
                        default: {
                            RemoveAction.skipField(p, header);
                        } break;
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new service.GetServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extras, account, defaultFeatures, apiFeatures, connectionInfoSupported, requestCode, attributed, attributionTag);
            }
            case 17: {
                int end = RemoveAction.validateHeader(p);
                Bundle extras = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    // Only field 2 carries data; field 1 and every other id are skipped, and
                    // extras stays null if field 2 never appears.
                    if (((char) header) != 2) {
                        RemoveAction.skipField(p, header);
                    } else {
                        extras = RemoveAction.createBundle(p, header);
                    }
                }
                RemoveAction.ensureAtEnd(p, end);
                return new messaging.BundleData(extras);
            }
            default:
                // Any kind outside 0 to 17 lets ParcelRecord read the parcel itself, with no
                // header or end check here.
                return new payload.ParcelRecord(p);
        }
    }

    /**
     * Writes the field ids that kind 16 of createFromParcel decodes, with 9 left out on both
     * sides; an id changed here must change there too.
     */
    public static void writeGetServiceRequest(service.GetServiceRequest request, Parcel parcel, int flags) {
        // The returned start is handed to finishObject after the last field, so every field is
        // written between those two calls.
        int start = DeeplinkEncoder.beginObject(parcel, 20293);
        int version = request.version;
        // Scalar fields are written as a header followed directly by the int value.
        DeeplinkEncoder.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        DeeplinkEncoder.writeHeader(parcel, 2, 4);
        parcel.writeInt(request.serviceId);
        DeeplinkEncoder.writeHeader(parcel, 3, 4);
        parcel.writeInt(request.clientVersion);
        // Strings, the binder, arrays, the bundle and the parcelable go through helpers that take
        // the field id and write their own headers.
        DeeplinkEncoder.writeString(parcel, 4, request.callingPackage);
        DeeplinkEncoder.writeBinder(parcel, 5, request.accountAccessor);
        DeeplinkEncoder.writeTypedArray(parcel, 6, request.scopes, flags);
        DeeplinkEncoder.writeBundle(parcel, 7, request.extras);
        DeeplinkEncoder.writeParcelable(parcel, 8, request.account, flags);
        DeeplinkEncoder.writeTypedArray(parcel, 10, request.defaultFeatures, flags);
        DeeplinkEncoder.writeTypedArray(parcel, 11, request.apiFeatures, flags);
        boolean connectionInfoSupported = request.connectionInfoSupported;
        DeeplinkEncoder.writeHeader(parcel, 12, 4);
        // Booleans are written as int 1 or 0, since there is no separate boolean write here.
        parcel.writeInt(connectionInfoSupported ? 1 : 0);
        int requestCode = request.requestCode;
        DeeplinkEncoder.writeHeader(parcel, 13, 4);
        parcel.writeInt(requestCode);
        boolean attributed = request.attributed;
        DeeplinkEncoder.writeHeader(parcel, 14, 4);
        parcel.writeInt(attributed ? 1 : 0);
        DeeplinkEncoder.writeString(parcel, 15, request.attributionTag);
        DeeplinkEncoder.finishObject(parcel, start);
    }
}
