/*
 * Stand-in for the toast library's shared toast (com.mic.etoast2.b), which no registry serves:
 * a plain android.widget.Toast whose text can be replaced before each show.
 */
package com.mic.etoast2;

import android.content.Context;
import android.widget.Toast;

public class b {
    private final Toast toast;

    private b(Toast toast) {
        this.toast = toast;
    }

    /** Makes the toast with its first text and duration. */
    public static b a(Context context, String text, int duration) {
        return new b(Toast.makeText(context, text, duration));
    }

    /** Sets the text. */
    public void a(String text) {
        toast.setText(text);
    }

    /** Shows the toast. */
    public void a() {
        toast.show();
    }
}
