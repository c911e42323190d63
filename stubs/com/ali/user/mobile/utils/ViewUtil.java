// Stand-in helper of the maker's login SDK (com.ali.user.mobile.utils): finds the views of a host layout by id name.
package com.ali.user.mobile.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtil {
    public static int id(View root, String name) {
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    public static <T extends View> T find(View root, String name) {
        int id = id(root, name);
        return id == 0 ? null : root.findViewById(id);
    }

    /** The trimmed text of a field, empty when the layout has no such field. */
    public static String text(TextView field) {
        return field == null ? "" : field.getText().toString().trim();
    }
}
