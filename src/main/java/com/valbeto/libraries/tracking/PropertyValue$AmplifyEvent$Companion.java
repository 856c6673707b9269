/*
 * No fields; the static initializer builds one instance that nothing keeps.
 */
package com.valbeto.libraries.tracking;

public final class PropertyValue$AmplifyEvent$Companion {
    static {
        new PropertyValue$AmplifyEvent$Companion();
    }

    private PropertyValue$AmplifyEvent$Companion() {
    }
}
