/*
 * Stand-in for a click target inside Material's date picker that the served material 1.13.0 does
 * not expose under this name: the app's shared click listener (app.callbacks.ClickRouter kind 23)
 * calls its d() on a click. Whatever the picker registers implements it.
 */
package com.google.android.material.datepicker;

public interface r_2 {
    void d();
}
