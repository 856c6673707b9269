/*
 * Stand-in for Amplify's developer menu "file issue" screen (com.amplifyframework:devmenu is not
 * served from Maven Central). The app's shared click listener (ClickRouter kind 21) calls its
 * button handler e(fragment, view), FragmentClickListener kind 2 its other button d(fragment, context,
 * view); here both leave the screen, as the dev menu is not carried.
 */
package com.amplifyframework.devmenu;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class DevMenuFileIssueFragment extends Fragment {
    public static void e(DevMenuFileIssueFragment fragment, View view) {
        NavHostFragment.findNavController(fragment).navigateUp();
    }

    public static void d(DevMenuFileIssueFragment fragment, Context context, View view) {
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
