package n6;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Base of the parcels written field by field (see V9.a_2). */
public abstract class a_2 extends AbstractSafeParcelable {
}
