/*
 * Stand-in for Amplify's developer menu logs screen (com.amplifyframework:devmenu is not served
 * from Maven Central). The app's shared click listener (ClickRouter kind 22) calls its button
 * handler d(fragment, view); here that leaves the screen, as the dev menu is not carried.
 */
package com.amplifyframework.devmenu;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class DevMenuLogsFragment extends Fragment {
    public static void d(DevMenuLogsFragment fragment, View view) {
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
