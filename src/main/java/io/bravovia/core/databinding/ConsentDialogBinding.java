package io.bravovia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivan.app.R;

/** The view binding of layout consent_dialog. */
public final class ConsentDialogBinding {
    private final LinearLayout rootView;
    public final Button allowButton;
    public final Button denyButton;
    public final TextView messageText;

    private ConsentDialogBinding(LinearLayout rootView, Button allowButton, Button denyButton, TextView messageText) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.denyButton = denyButton;
        this.messageText = messageText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConsentDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.consent_dialog, null, false));
    }

    public static ConsentDialogBinding bind(View root) {
        return new ConsentDialogBinding((LinearLayout) root, root.findViewById(R.id.allow_button),
                root.findViewById(R.id.deny_button), root.findViewById(R.id.message_text));
    }
}
