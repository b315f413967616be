package de.lanvelix.blutdruck_app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/*
 * MainActivity6 zeigt je nach übergebenem Intent-Extra ("zeige_infos", "zeige_impressum"
 * oder "zeige_versionsinfo") die App-Infos, das Impressum oder die Versions-Infos an.
 */
public class MainActivity6 extends AppCompatActivity {
    /**
     * Log tag for the debug output in onCreate.
     */
    private static final String TAG1 = "MAIN";
    /**
     * Set to 1 when the first-run flag is true and never reset to 0. It is read by zeige_infos to
     * pick the heading, so it has to be set before that call.
     */
    private int ersterStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so it takes effect before the layout is inflated.
        DeviceUtil.setOrientation(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main6);

        // Tablets: Ausrichtung frei, Smartphones: fest im Hochformat
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Everything in this listener runs on every insets dispatch, not only once.
            // Orientation, texts and the WebView content are set again each time insets change.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            if (MainActivity.isTablet(this)) {
                MainActivity.geraet = "Tablet\n";
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                MainActivity.geraet = "Smartphone\n";
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // This must stay above the zeige_* calls below, because zeige_infos reads ersterStart.
            if (Prefs.isFirstRun(this)) {
                ersterStart = 1;
            }

            TextView textViewTitel = findViewById(R.id.texttitel);
            TextView textViewVersion = findViewById(R.id.textversion);

            String originalText = "B L U T D R U C K - APP";
            textViewTitel.setText(originalText);

            String fontPath = "fonts/century_gothic.ttf";
            // Erstellen eines Typefaces aus der Font-Datei
            Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
            textViewTitel.setTypeface(typeface);
            // hier wird Schrift-Attribute "fett" ( Typeface.BOLD) gesetzt
            textViewTitel.setTypeface(typeface, Typeface.BOLD);
            textViewTitel.setText(originalText);
            textViewVersion.setTypeface(typeface);
            textViewVersion.setText(MainActivity.version);

            // The extras are checked independently. If several are true, all of them run in this
            // order and the last one wins, since they share the title view and the WebView. For
            // example, zeige_infos and zeige_impressum both true shows the Impressum.
            if (getIntent().getBooleanExtra("zeige_infos", false)) {
                zeige_infos();
            }
            if (getIntent().getBooleanExtra("zeige_impressum", false)) {
                zeige_impressum();
            }
            if (getIntent().getBooleanExtra("zeige_versionsinfo", false)) {
                zeige_versionsinfo();
            }
            return insets;
        });

        Button closeButton = findViewById(R.id.button2);
        TextView textView = findViewById(R.id.textView);
        WebView infoWebView = findViewById(R.id.infoWebView);

// Debug-Ausgabe der Preferences
        Log.d(TAG1, "onCreate - isFirstRun = " + Prefs.isFirstRun(this));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time. As long as it is still true, closing leads on to
                // MainActivity1 instead of back to the caller.
                if (Prefs.isFirstRun(MainActivity6.this)) {
                    Intent intent = new Intent(MainActivity6.this, MainActivity1.class);
                    startActivity(intent);
                    finish(); // Aktivität 6 beenden
                } else {
                    finish(); // Aktivität 6 beenden
                }
            }
        });
    }

    /**
     * Shows the app info text plus device data from MainActivity's static fields.
     * MainActivity.geraet is filled by the insets listener, which calls this method afterwards.
     */
    public void zeige_infos() {
        String zusatzInfos = "\nTyp: " + MainActivity.geraet + "Name: " + MainActivity.geraeteName + "\n" +
                "Android-OS: " + MainActivity.androidOS + "\n" + MainActivity.aufloesung + "\n" +
                MainActivity.displaydp + "\n" + MainActivity.dpi + "\n" +
                "Minimum" + " screenWidthDP: " + MainActivity.screenWidthDp + "\n" + "folgendes Layout wird angewandt: " + MainActivity.layout_2 + "\n\n\n";
        // The text is inserted into the HTML without escaping, so markup inside the string
        // resource is rendered.
        String infoText = getString(R.string.appinfo_text) + zusatzInfos;
        WebView infoWebView = findViewById(R.id.infoWebView);
        // Deaktiviere Fokus und Berührung für WebView
        infoWebView.setFocusable(false);
        infoWebView.setFocusableInTouchMode(false);
        infoWebView.setClickable(false);
        infoWebView.setLongClickable(false);

        // Setze Text und Metadaten
        TextView textView = findViewById(R.id.textView);
        infoWebView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        // The heading is the only thing that differs on the first start.
        if (ersterStart == 1) {
            textView.setText("INFORMATIONEN zum Ersten Start der Blutdruck-App");
        } else {
            textView.setText("Informationen zur Blutdruck-App");
        }

        // Holen die Hintergrundfarbe aus dem Theme ('colorTertiary')
        TypedValue backgroundTypedValue = new TypedValue();
        // The return value is not checked. data holds the color only if the theme defines the
        // attribute as a color.
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorTertiary, backgroundTypedValue, true);
        int backgroundColor = backgroundTypedValue.data;

        // Holen die Textfarbe aus dem Theme ('colorOnTertiary')
        TypedValue textTypedValue = new TypedValue();
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnTertiary, textTypedValue, true);
        int textColor = textTypedValue.data;

        // Konvertiere die Farben in Hex-Strings, um sie in HTML einzubinden
        String hexBackgroundColor = String.format("#%06X", (0xFFFFFF & backgroundColor));
        String hexTextColor = String.format("#%06X", (0xFFFFFF & textColor));

        // HTML-Formatierung: Ersetze \n durch <br> für Zeilenumbrüche
        String htmlText = "<html><body style='background-color:" + hexBackgroundColor + ";color:" + hexTextColor + ";font-family:sans-serif; font-size:3.0vw; line-height:1.5;'>" +
                infoText.replace("\n", "<br>") +
                "</body></html>";

        // WebView-Einstellungen für Zoom
        WebSettings webSettings = infoWebView.getSettings();
        webSettings.setSupportZoom(true);    // Ermöglicht das Zoomen
        webSettings.setTextZoom(90);         // Setzt die Text-Zoom-Stufe
        webSettings.setBuiltInZoomControls(true);   // Ermöglicht das Zoomen per Pinch-Geste
        webSettings.setDisplayZoomControls(false);  // Blendet die Zoom-Controls aus

        // Hintergrundfarbe der WebView und Inhalt setzen
        infoWebView.setBackgroundColor(Color.TRANSPARENT);
        // The page is passed as raw data with no base URL. The '#' in the color values is
        // therefore not parsed as a URL fragment.
        infoWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }

    /**
     * Same rendering as zeige_infos, but the text and heading are fixed and there is no device
     * data.
     */
    public void zeige_impressum() {
        String infoText = getString(R.string.impressum_text);
        WebView infoWebView = findViewById(R.id.infoWebView);
        // Deaktiviere Fokus und Berührung für WebView
        infoWebView.setFocusable(false);
        infoWebView.setFocusableInTouchMode(false);
        infoWebView.setClickable(false);
        infoWebView.setLongClickable(false);

        // Setze Text und Metadaten
        TextView textView = findViewById(R.id.textView);
        textView.setText("Impressum");
        infoWebView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        // Holen die Hintergrundfarbe aus dem Theme ('colorTertiary')
        TypedValue backgroundTypedValue = new TypedValue();
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorTertiary, backgroundTypedValue, true);
        int backgroundColor = backgroundTypedValue.data;

        // Holen die Textfarbe aus dem Theme ('colorOnTertiary')
        TypedValue textTypedValue = new TypedValue();
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnTertiary, textTypedValue, true);
        int textColor = textTypedValue.data;

        // Konvertiere die Farben in Hex-Strings, um sie in HTML einzubinden
        String hexBackgroundColor = String.format("#%06X", (0xFFFFFF & backgroundColor));
        String hexTextColor = String.format("#%06X", (0xFFFFFF & textColor));

        // HTML-Formatierung: Ersetze \n durch <br> für Zeilenumbrüche
        String htmlText = "<html><body style='background-color:" + hexBackgroundColor + ";color:" + hexTextColor + ";font-family:sans-serif; font-size:3.0vw; line-height:1.5;'>" +
                infoText.replace("\n", "<br>") +
                "</body></html>";

        // WebView-Einstellungen für Zoom
        WebSettings webSettings = infoWebView.getSettings();
        webSettings.setSupportZoom(true);    // Ermöglicht das Zoomen
        webSettings.setTextZoom(90);         // Setzt die Text-Zoom-Stufe
        webSettings.setBuiltInZoomControls(true);   // Ermöglicht das Zoomen per Pinch-Geste
        webSettings.setDisplayZoomControls(false);  // Blendet die Zoom-Controls aus

        // Hintergrundfarbe der WebView und Inhalt setzen
        infoWebView.setBackgroundColor(Color.TRANSPARENT);
        infoWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }

    /**
     * Same rendering as zeige_impressum, but with the version text and heading.
     */
    public void zeige_versionsinfo() {
        String infoText = getString(R.string.versioninfos_text);
        WebView infoWebView = findViewById(R.id.infoWebView);
        // Deaktiviere Fokus und Berührung für WebView
        infoWebView.setFocusable(false);
        infoWebView.setFocusableInTouchMode(false);
        infoWebView.setClickable(false);
        infoWebView.setLongClickable(false);

        // Setze Text und Metadaten
        TextView textView = findViewById(R.id.textView);
        textView.setText("Versions-Infos");
        infoWebView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        // Holen die Hintergrundfarbe aus dem Theme ('colorTertiary')
        TypedValue backgroundTypedValue = new TypedValue();
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorTertiary, backgroundTypedValue, true);
        int backgroundColor = backgroundTypedValue.data;

        // Holen die Textfarbe aus dem Theme ('colorOnTertiary')
        TypedValue textTypedValue = new TypedValue();
        getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnTertiary, textTypedValue, true);
        int textColor = textTypedValue.data;

        // Konvertiere die Farben in Hex-Strings, um sie in HTML einzubinden
        String hexBackgroundColor = String.format("#%06X", (0xFFFFFF & backgroundColor));
        String hexTextColor = String.format("#%06X", (0xFFFFFF & textColor));

        // HTML-Formatierung: Ersetze \n durch <br> für Zeilenumbrüche
        String htmlText = "<html><body style='background-color:" + hexBackgroundColor + ";color:" + hexTextColor + ";font-family:sans-serif; font-size:3.0vw; line-height:1.5;'>" +
                infoText.replace("\n", "<br>") +
                "</body></html>";

        // WebView-Einstellungen für Zoom
        WebSettings webSettings = infoWebView.getSettings();
        webSettings.setSupportZoom(true);    // Ermöglicht das Zoomen
        webSettings.setTextZoom(90);         // Setzt die Text-Zoom-Stufe
        webSettings.setBuiltInZoomControls(true);   // Ermöglicht das Zoomen per Pinch-Geste
        webSettings.setDisplayZoomControls(false);  // Blendet die Zoom-Controls aus

        // Hintergrundfarbe der WebView und Inhalt setzen
        infoWebView.setBackgroundColor(Color.TRANSPARENT);
        infoWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }
}
