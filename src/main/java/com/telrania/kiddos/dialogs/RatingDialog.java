/*
 * Wires each button of the rating dialog to one outcome: it opens the store or a mail app, records
 * in the owner activity's private preferences that a rating was given, or only closes the dialog.
 */
package com.telrania.kiddos.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telrania.kiddos.R;

/**
 * The rating prompt (layout rating_dialog): the stars and "rate" open the app's store page,
 * "suggestions" writes a mail, "already given" stops the prompt in the owner activity's preferences
 * (key "Given"), the two close buttons just dismiss.
 */
public class RatingDialog extends Dialog {

    public RatingDialog(Context context) {
        super(context);
        setContentView(R.layout.rating_dialog);

        View.OnClickListener rate = view -> {
            String store = "details?id=" + getContext().getPackageName();
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + store)));
            } catch (ActivityNotFoundException e) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + store)));
            }
            dismiss();
        };
        findViewById(R.id.btRating).setOnClickListener(rate);
        findViewById(R.id.rl_star).setOnClickListener(rate);

        findViewById(R.id.btSuggestions).setOnClickListener(view -> {
            // ACTION_SEND with the text/plain type lets any app that sends text take the intent,
            // and EXTRA_EMAIL expects the address as a one-element array.
            Intent mail = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"})
                    .putExtra(Intent.EXTRA_SUBJECT, "Kiddos Suggestions");
            getContext().startActivity(mail);
            dismiss();
        });

        findViewById(R.id.btAlreadyGiven).setOnClickListener(view -> {
            // getOwnerActivity is null unless the dialog was built from an Activity context or
            // given an owner. In that case the flag is not stored, but the dialog still closes.
            if (getOwnerActivity() != null) {
                getOwnerActivity().getPreferences(Context.MODE_PRIVATE).edit().putBoolean("Given", true).apply();
            }
            dismiss();
        });
        findViewById(R.id.bt_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.bt_ok).setOnClickListener(view -> dismiss());
    }
}
