/*
 * Builds a short-lived Snackbar on the activity's content view and restyles it with the app's
 * colors and dimensions before showing it. All styling happens on the same Snackbar view before
 * show() is called, so later settings don't override anything already on screen.
 */
package de.lanvelix.blutdruck_app;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class SnackHelper {

    // Zeigt eine formatierte Snackbar mit Seitenrändern an
    public static void show(Activity activity, String message) {
        Snackbar snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_SHORT
        );

        // Text konfigurieren
        TextView snackTextView = snackbar.getView().findViewById(
                com.google.android.material.R.id.snackbar_text);
        snackTextView.setTextColor(activity.getColor(R.color.white));
        // Pixel units are used because getDimension already returns pixels; a scaled unit would
        // enlarge the size a second time.
        snackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.snackbar_text_size));
        snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Text longer than three lines is cut off.
        snackTextView.setMaxLines(3);  // Für längere Texte

        // Hintergrund
        View snackbarView = snackbar.getView();
        float cornerRadius = activity.getResources().getDimension(R.dimen.snackbar_corner_radius);

        // A fresh drawable replaces the default background so the fill color and the rounded
        // corners both apply.
        GradientDrawable background = new GradientDrawable();
        background.setColor(activity.getColor(R.color.Sienna));
        background.setCornerRadius(cornerRadius);
        snackbarView.setBackground(background);

        // Position und Breite anpassen
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        // These margins are raw pixels, not dp, so their visible width shrinks on denser screens.
        params.setMargins(16, 16, 16, 16);  // Seitenränder
        snackbar.getView().setLayoutParams(params);

        // Elevation für Schatten
        snackbar.getView().setElevation(6f);

        snackbar.show();
    }
}
