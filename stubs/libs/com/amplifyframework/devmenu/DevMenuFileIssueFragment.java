/*
 * Stand-in for Amplify's developer menu "file issue" screen (com.amplifyframework:devmenu is not
 * served from Maven Central). The app's shared click listener (ClickRouter kind 21) calls its
 * button handler e(fragment, view); here that leaves the screen, as the dev menu is not carried.
 */
package com.amplifyframework.devmenu;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class DevMenuFileIssueFragment extends Fragment {
    public static void e(DevMenuFileIssueFragment fragment, View view) {
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
