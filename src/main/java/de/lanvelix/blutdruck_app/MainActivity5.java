/*
 * Backs up and restores the blutdruck.csv data file and a set of settings files, first as plain
 * copies between folders under the app's external files path and then, if the user agrees, through
 * a zip archive picked with the system document picker. Each of the first two buttons runs two
 * folder-copy methods at once and then asks about the zip step, whose result comes back in
 * onActivityResult. The copy methods share static path fields and the dst field, so later steps
 * read values the earlier ones set. The four settings file names are read from MainActivity1 in
 * onCreate and must be set there before either button is used.
 */
package de.lanvelix.blutdruck_app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Screen with three buttons: local backup plus optional zip export, local restore plus optional
 * zip import, and closing the task.
 */
public class MainActivity5 extends AppCompatActivity {
    /**
     * Settings file names copied from MainActivity1 in onCreate; the two settings-copy methods
     * append them to their folder paths, so each one names a single file inside the Settings or
     * Backup-System folder.
     */
    public static String fileName1, fileName2, fileName3, fileName5;
    /**
     * Scratch paths that each copy method overwrites at its start; they carry no value from one
     * call to the next that the code depends on.
     */
    public static String quelle, ziel, systemQuell, systemDest, destFilePath, sourceFilePath;
    public static String sourceFileOrt = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files";
    public static String  sourceFilePfad = "/Blutdruck", sourceFileName = "/blutdruck.csv", destFileName = "/blutdruck.csv";
    /**
     * Source and target of the CSV copy; dst is also read by infoSpeichern and infoRestore for the
     * dialog title, so it must be set first by checkFileDirBackup or checkFileDirRestore.
     */
    public File src; //Quelle
    public File dst;
    /**
     * Request codes that onActivityResult uses to tell the create-document result apart from the
     * open-document result; they must stay distinct.
     */
    private static final int REQUEST_CREATE_BACKUP = 1;
    private static final int REQUEST_RESTORE_BACKUP = 2;
    private static final int DIRECTORY_REQUEST_CODE = 1001;
    private byte[] fileBytes;
    public File src1, dst1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceUtil.setOrientation(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main5);
        // EdgeToEdge lets the layout draw behind the system bars, so the root view is padded by
        // their insets; the title texts and font are set inside this listener as well, so they are
        // applied again each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            // TextView - Anwendung und jeweilige Activity
            final TextView texttitel = findViewById(R.id.texttitel);
            final TextView textversion = findViewById(R.id.textversion);
            texttitel.setText("B L U T D R U C K - APP");
            textversion.setText(MainActivity.version);
            Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");
            texttitel.setTypeface(customFont);
            // Overrides the plain typeface set on the line before with the bold style of the same
            // font.
            texttitel.setTypeface(customFont, Typeface.BOLD);
            texttitel.setText("B L U T D R U C K - APP");
            textversion.setTypeface(customFont);
            textversion.setText(MainActivity.version);
            return insets;
        });

        // Datei-Namen von MainActivity1 aufrufen
        fileName1 = MainActivity1.fileName1;
        fileName2 = MainActivity1.fileName2;
        fileName3 = MainActivity1.fileName3;
        fileName5 = MainActivity1.fileName5;

        // Button - Namen
        final Button button = findViewById(R.id.button1);
        final Button button2 = findViewById(R.id.button2);
        final Button button3 = findViewById(R.id.button3);

        // Backup button: the local folder copies run right away, before the dialog, so they happen
        // even when the user answers NEIN.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The CSV copy must run before the settings copy, because it sets dst, which
                // infoSpeichern, called at the end of checkSystemDirBackup, puts into its dialog
                // title.
                checkFileDirBackup();
                checkSystemDirBackup();
                new AlertDialog.Builder(MainActivity5.this)
                        .setTitle("Daten auch nach Extern exportieren?")
                        .setMessage("betrifft `blutdruck.csv`")
                        .setPositiveButton("JA", (dialog, which) -> {
                            // Backup-Datei erstellen (.zip)
                            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                            intent.setType("application/zip");
                            intent.putExtra(Intent.EXTRA_TITLE, "backup_blutdruck.zip");
                            // The chosen target URI comes back in onActivityResult under
                            // REQUEST_CREATE_BACKUP, where the zip is written.
                            startActivityForResult(intent, REQUEST_CREATE_BACKUP);
                        })
                        .setNegativeButton("NEIN", null)
                        .show();
            }
        });

        // Restore button: the local folder copies run at once; the zip import happens only if the
        // user picks JA and then selects a file.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same order as for backup, so that dst is set before infoRestore reads it.
                checkFileDirRestore();
                checkSystemDirRestore();
                new AlertDialog.Builder(MainActivity5.this)
                        .setTitle("Daten auch von Extern importieren?")
                        .setMessage("betrifft `blutdruck.csv`")
                        .setPositiveButton("JA", (dialog, which) -> {
                            // Backup-Datei auswählen (.zip)
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("application/zip");
                            startActivityForResult(intent, REQUEST_RESTORE_BACKUP);
                        })
                        .setNegativeButton("NEIN", null)
                        .show();
            }
        });

        // Ends the activity and removes its task from the recents list.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finishAndRemoveTask();
            }
        });
    }

    // Hilfsmethode zum Hinzufügen einer Datei zum ZIP-Archiv
    private void addFileToZip(File file, String parentPath, ZipOutputStream zos) throws IOException {
        // Streams one file into the archive in 4096-byte chunks; parentPath is the entry name
        // stored in the zip, which the restore branch matches against, so it is unrelated to where
        // the file lies on disk.
        try (FileInputStream fis = new FileInputStream(file)) {
            ZipEntry zipEntry = new ZipEntry(parentPath);
            zos.putNextEntry(zipEntry);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            // Closes only this entry, so the same stream can take further entries; the caller owns
            // the stream and closes it.
            zos.closeEntry();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result ends here without a message.
        if (resultCode != RESULT_OK || data == null) return;

        Uri uri = data.getData();
        if (uri == null) return;

        // BACKUP erstellen
        if (requestCode == REQUEST_CREATE_BACKUP) {
            // Resources close in reverse order, so the ZipOutputStream finishes the archive before
            // the underlying output stream is closed.
            try (OutputStream os = getContentResolver().openOutputStream(uri);
                 ZipOutputStream zos = new ZipOutputStream(os)) {
                // The CSV is stored at the archive root as blutdruck.csv, the exact name the
                // restore branch looks for.
                File databaseFile = new File(getExternalFilesDir(null), "Blutdruck/blutdruck.csv"); // Datenbank
                if (databaseFile.exists()) addFileToZip(databaseFile, "blutdruck.csv", zos);
                File settingsDir = new File(getExternalFilesDir(null), "Settings"); // Einstellungen
                // Only names starting with user and ending with .txt are taken, e.g. user1.txt is
                // included while config.txt is not; listFiles gives null when the folder is
                // missing, and then no settings entries are written.
                File[] settingsFiles = settingsDir.listFiles((dir, name) -> name.startsWith("user") && name.endsWith(".txt"));
                if (settingsFiles != null) {
                    for (File file : settingsFiles) {
                        addFileToZip(file, "Settings/" + file.getName(), zos);
                    }
                }
                // Shown whenever no exception was thrown, even if neither the CSV nor any settings
                // file existed and the zip is empty.
                Toast.makeText(this, "Backup erfolgreich erstellt!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Fehler beim Backup: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // BACKUP wiederherstellen
        if (requestCode == REQUEST_RESTORE_BACKUP) {
            // Entries are read one after another; each read call returns -1 at the end of the
            // current entry, not of the whole archive.
            try (InputStream is = getContentResolver().openInputStream(uri);
                 ZipInputStream zis = new ZipInputStream(is)) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File targetFile;
                    // The root entry blutdruck.csv is written back to Blutdruck/blutdruck.csv, the
                    // reverse of the mapping used when the zip was created.
                    if (entry.getName().equals("blutdruck.csv")) {
                        targetFile = new File(getExternalFilesDir(null), "Blutdruck/blutdruck.csv");
                    } else if (entry.getName().startsWith("Settings/")) {
                        targetFile = new File(getExternalFilesDir(null), entry.getName());
                        // Einträge, die aus dem Settings-Verzeichnis herausführen, überspringen
                        String settingsPath = new File(getExternalFilesDir(null), "Settings").getCanonicalPath() + File.separator;
                        // Entries whose resolved path does not lie inside the Settings folder are
                        // skipped, and nothing is written for them.
                        if (!targetFile.getCanonicalPath().startsWith(settingsPath)) {
                            zis.closeEntry();
                            continue;
                        }
                    } else {
                        // Any entry other than the CSV or a Settings/ entry is ignored, so
                        // unrelated files in the archive have no effect.
                        zis.closeEntry();
                        continue;
                    }
                    // Creates Blutdruck or Settings and any subfolders of the entry before
                    // writing; an existing file is overwritten.
                    targetFile.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                    zis.closeEntry();
                }
                // Reported as success whenever the archive could be read without an exception,
                // even if it held no matching entries.
                Toast.makeText(this, "Backup erfolgreich wiederhergestellt!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Fehler beim Restore: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Restores the CSV by copying Backup/blutdruck.csv into Blutdruck/blutdruck.csv, creating the
     * Blutdruck folder first if needed; src and dst are set before any early return, so
     * infoRestore can still read dst.
     */
    public void checkFileDirRestore() { // RESTORE DATA
        sourceFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup";
        File sourceLocation = new File(sourceFilePath);
        destFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Blutdruck";
        File destLocation = new File(destFilePath);
        quelle = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup/blutdruck.csv";
        ziel = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Blutdruck/blutdruck.csv";
        src = new File(quelle);
        dst = new File(ziel);

        // !!gewünschtes Verzeichnis wird anschließend gelöscht und neugestalltet!!
        if (destLocation.exists()) {
            sourceLocation.delete();
            Log.d("FileCopy", "Verzeichnis wurde gelöscht" + destLocation.getAbsolutePath());
        }

        // Makes sure the target folder exists so that the copy can create the file inside it.
        if (!destLocation.exists()) {
            boolean created = destLocation.mkdirs();
            Log.d("FileCopy", "Datei-Verzeichnis erstellt: " + created + " - " + destLocation.getAbsolutePath());
        }
        // Without a backup copy nothing is changed and only a log line is written; no toast is
        // shown.
        if (!src.exists()) {
            Log.e("FileCopy", "Quelle existiert nicht: " + src.getAbsolutePath());
            return;
        } else {
            Log.d("FileCopy", "Quelle existiert: " + src.getAbsolutePath());
        }
        // The old file is removed first; if that removal fails, dst still exists and the copy in
        // the next block is skipped without a message.
        if (dst.exists()) {
            dst.delete();
            Log.d("FileCopy", "Datei wurde gelöscht" + dst.getAbsolutePath());
        }
        if (!dst.exists()) {
            Log.e("FileCopy", "Ziel existiert nicht: " + dst.getAbsolutePath());
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src.getAbsolutePath() + " nach " + dst.getAbsolutePath());
                // A failed copy is caught here and only reported by a toast; the method does not
                // throw.
                copy(src, dst);
                Log.d("FileCopy", "Datei erfolgreich kopiert nach: " + dst.getAbsolutePath());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Restore der Datei erfolgreich!", duration);
                toast.show();
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren!", duration);
                toast.show();
            }
        }
    }

    /**
     * Restores the four settings files from Backup-System into Settings, but only replaces the
     * Settings folder when all four backup files are present.
     */
    public void checkSystemDirRestore() {
        sourceFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup-System";
        destFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Settings";
        File destLocation = new File(destFilePath);
        systemQuell = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup-System/";
        systemDest = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Settings/";

        // Verzeichnis prüfen !!gewünschtes Verzeichnis wird anschließend gelöscht und neugestalltet!!
        // Only when Backup-System holds all four files; otherwise the settings stay as they are.
        if (destLocation.exists() && new File(systemQuell + fileName1).exists() && new File(systemQuell + fileName2).exists()
                && new File(systemQuell + fileName3).exists() && new File(systemQuell + fileName5).exists()) {
            // Settings is deleted as a whole so that it holds only the restored files afterwards.
            Log.d("FileCopy", "Verzeichnis exisitiert" + destLocation.getAbsolutePath());
            // If the deletion fails, Settings still exists and the copy block below is skipped,
            // including the infoRestore dialog.
            boolean deleted = deleteDirectoryRecursively(destLocation);
            if (deleted) {
                Log.d("DeleteDir", "Verzeichnis erfolgreich gelöscht");
            } else {
                Log.e("DeleteDir", "Löschen fehlgeschlagen");
            }
        }

        // Entered when Settings was deleted above or never existed; in the second case the copies
        // run even if some backup files are missing, and each missing one gives its own error
        // toast.
        if (!destLocation.exists()) {
            boolean created = destLocation.mkdirs();
            Log.d("FileCopy", "System-Verzeichnis erstellt: " + created + " - " + destLocation.getAbsolutePath());

            // Datei zum Kopieren
            File src1 = new File(systemQuell + fileName1);
            File dst1 = new File(systemDest + fileName1);
            // Each file is copied in its own try block, so a failure on one file still lets the
            // others be copied.
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src1.getAbsolutePath() + " nach " + dst1.getAbsolutePath());
                copy(src1, dst1);
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren Nr.1: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren System-Nr.1 !", duration);
                toast.show();
            }
            File src2 = new File(systemQuell + fileName2);
            File dst2 = new File(systemDest + fileName2);
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src2.getAbsolutePath() + " nach " + dst2.getAbsolutePath());
                copy(src2, dst2);
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren Nr.2: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren System-Nr.2!", duration);
                toast.show();
            }
            File src3 = new File(systemQuell + fileName3);
            File dst3 = new File(systemDest + fileName3);
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src3.getAbsolutePath() + " nach " + dst3.getAbsolutePath());
                copy(src3, dst3);
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren Nr.3: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren System-Nr.3!", duration);
                toast.show();
            }
            File src5 = new File(systemQuell + fileName5);
            File dst5 = new File(systemDest + fileName5);
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src5.getAbsolutePath() + " nach " + dst5.getAbsolutePath());
                copy(src5, dst5);
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren Nr.5: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren System-Nr.5!", duration);
                toast.show();
            }
            // Shown after all four attempts, whatever their outcome; the title shows dst, the CSV
            // target set by checkFileDirRestore, not a settings path.
            infoRestore();
        }
    }

    /**
     * Backs up the CSV by copying Blutdruck/blutdruck.csv to Backup/blutdruck.csv, with the same
     * checks and messages as the restore path but in the opposite direction.
     */
    public void checkFileDirBackup() { // BACKUP DATA
        systemDest = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Blutdruck";
        sourceFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Blutdruck";
        File sourceLocation = new File(sourceFilePath);
        systemDest = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup";
        destFilePath = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup";
        File destLocation = new File(destFilePath);
        quelle = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Blutdruck/blutdruck.csv";
        src = new File(quelle);
        ziel = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup/blutdruck.csv";
        dst = new File(ziel);

        // !!gewünschtes Verzeichnis wird anschließend gelöscht und neugestalltet!!
        if (destLocation.exists()) {
            sourceLocation.delete();
            Log.d("FileCopy", "Verzeichnis wurde gelöscht" + destLocation.getAbsolutePath());
        }
        // Creates the Backup folder so the copy has somewhere to write.
        if (!destLocation.exists()) {
            boolean created = destLocation.mkdirs();
            Log.d("FileCopy", "Datei-Verzeichnis erstellt: " + created + " - " + destLocation.getAbsolutePath());
        }
        // If there is no CSV yet, nothing is copied and no toast appears, although dst has already
        // been set for infoSpeichern.
        if (!src.exists()) {
            Log.e("FileCopy", "Quelle existiert nicht: " + src.getAbsolutePath());
            return;
        } else {
            Log.d("FileCopy", "Quelle existiert: " + src.getAbsolutePath());
        }
        // An older backup file is removed first; if removal fails, the following block is skipped
        // and no copy is made.
        if (dst.exists()) {
            dst.delete();
            Log.d("FileCopy", "Datei wurde gelöscht" + dst.getAbsolutePath());
        }
        if (!dst.exists()) {
            Log.e("FileCopy", "Ziel existiert nicht: " + dst.getAbsolutePath());
            try {
                Log.d("FileCopy", "Starte Kopiervorgang von: " + src.getAbsolutePath() + " nach " + dst.getAbsolutePath());
                copy(src, dst);
                Log.d("FileCopy", "Datei erfolgreich kopiert nach: " + dst.getAbsolutePath());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Backup der Datei erfolgreich!", duration);
                toast.show();
            } catch (IOException e) {
                Log.e("FileCopy", "Fehler beim Kopieren: " + e.getMessage());
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "Fehler beim Kopieren!", duration);
                toast.show();
            }
        }
    }

    /**
     * Copies the four settings files from Settings into a fresh Backup-System folder, which is
     * deleted as a whole first so it holds no leftover files.
     */
    public void checkSystemDirBackup() {
        systemQuell = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Settings/";
        systemDest = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files/Backup-System/";
       // systemDest ends with a separator, so appending a file name yields a path inside the
       // folder, e.g. .../Backup-System/ plus fileName1.
       File destLocation = new File(systemDest);

       // Verzeichnis prüfen !!gewünschtes Verzeichnis wird anschließend gelöscht und neugestalltet!!
       if (destLocation.exists()) {
           Log.d("FileCopy", "Verzeichnis exisitiert" + destLocation.getAbsolutePath());
           // If the deletion fails, the folder still exists and the copy block below, including
           // the dialog, is skipped.
           boolean deleted = deleteDirectoryRecursively(destLocation);
           if (deleted) {
               Log.d("DeleteDir", "Verzeichnis erfolgreich gelöscht");
           } else {
               Log.e("DeleteDir", "Löschen fehlgeschlagen");
           }
       }
       if (!destLocation.exists()) {
           boolean created = destLocation.mkdirs();
           Log.d("FileCopy", "Verzeichnis wurde erstellt: " + created + " - " + destLocation.getAbsolutePath());

           // Datei zum Kopieren
           File src1 = new File(systemQuell + fileName1);
           File dst1 = new File(systemDest + fileName1);
           // Each file has its own try block; a missing source file raises an exception in copy,
           // which gives a toast for that file and then moves on to the next.
           try {
               Log.d("FileCopy", "Starte Kopiervorgang von: " + src1.getAbsolutePath() + " nach " + dst1.getAbsolutePath());
               copy(src1, dst1);
           } catch (IOException e) {
               Log.e("FileCopy", "Fehler beim Kopieren Nr.1: " + e.getMessage());
               Context context = getApplicationContext();
               int duration = Toast.LENGTH_SHORT;
               Toast toast = Toast.makeText(context, "Fehler beim Kopieren Nr.1:", duration);
               toast.show();
           }

           File src2 = new File(systemQuell + fileName2);
           File dst2 = new File(systemDest + fileName2);
           try {
               Log.d("FileCopy", "Starte Kopiervorgang von: " + src2.getAbsolutePath() + " nach " + dst2.getAbsolutePath());
               copy(src2, dst2);
           } catch (IOException e) {
               Log.e("FileCopy", "Fehler beim Kopieren Nr.2: " + e.getMessage());
               Context context = getApplicationContext();
               int duration = Toast.LENGTH_SHORT;
               Toast toast = Toast.makeText(context, "Fehler beim Kopieren Nr.2:", duration);
               toast.show();
           }
           File src3 = new File(systemQuell + fileName3);
           File dst3 = new File(systemDest + fileName3);
           try {
               Log.d("FileCopy", "Starte Kopiervorgang von: " + src3.getAbsolutePath() + " nach " + dst3.getAbsolutePath());
               copy(src3, dst3);
           } catch (IOException e) {
               Log.e("FileCopy", "Fehler beim Kopieren Nr.3: " + e.getMessage());
               Context context = getApplicationContext();
               int duration = Toast.LENGTH_SHORT;
               Toast toast = Toast.makeText(context, "Fehler beim Kopieren Nr.3:", duration);
               toast.show();
           }
           File src5 = new File(systemQuell + fileName5);
           File dst5 = new File(systemDest + fileName5);
           try {
               Log.d("FileCopy", "Starte Kopiervorgang von: " + src5.getAbsolutePath() + " nach " + dst5.getAbsolutePath());
               copy(src5, dst5);
           } catch (IOException e) {
               Log.e("FileCopy", "Fehler beim Kopieren Nr.5: " + e.getMessage());
               Context context = getApplicationContext();
               int duration = Toast.LENGTH_SHORT;
               Toast toast = Toast.makeText(context, "Fehler beim Kopieren Nr.5:", duration);
               toast.show();
           }
           // Reached after all four attempts whatever their outcome; the dialog title uses dst
           // from checkFileDirBackup.
           infoSpeichern(); // Abfrage und Info zum Backup
       }
    }

    // Kopieren mittels FileChannel
    public void copy(File src, File dst) throws IOException {
        // Opening the output stream creates dst or truncates it to zero length; a missing src
        // throws before dst is opened, so dst is then left untouched.
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies from byte 0 up to the source size through a single transferTo call; both
            // channels close with their streams when the try block ends.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    //SystemSettings kopieren
    public void copySystem(File src1, File dst1) throws IOException {
        FileInputStream inStream1 = new FileInputStream(src1);
        FileOutputStream outStream1 = new FileOutputStream(dst1);
        FileChannel inChannel1 = inStream1.getChannel();
        FileChannel outChannel1 = outStream1.getChannel();
        inChannel1.transferTo(0, inChannel1.size(), outChannel1);
        inStream1.close();
        outStream1.close();
    }

    // neue Dialog-Box
    public void infoSpeichern() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
        // The title shows dst, so it names the CSV backup path even though this dialog is opened
        // at the end of the settings backup.
        a_builder.setTitle("Das Backup wurde erfolgreich in den Zielpfad kopiert!\n" + dst.getAbsolutePath());
        a_builder.setNeutralButton("Weiter mit Klick oder Taste ... ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity5.this, "Backup erledigt", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alert = a_builder.create();
        alert.show();
    }
    public void infoRestore() { //INFO RESTORE
        AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
        // Like infoSpeichern, this reads dst, which checkFileDirRestore sets before
        // checkSystemDirRestore calls this method.
        a_builder.setTitle("Das Backup wurde erfolgreich wieder hergestellt!\n" + dst.getAbsolutePath());
        a_builder.setNeutralButton("Weiter mit Klick oder Taste ... ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity5.this, "Restore erledigt", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alert = a_builder.create();
        alert.show();
        }

    //Verzeichnis rekursiv entfernen, files und dir
    public static boolean deleteDirectoryRecursively(File dir) {
        // Deletes depth first, because File.delete removes a folder only when it is empty; a plain
        // file skips this block and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Stops at the first child that cannot be deleted and returns false, so the
                    // folder and any children not yet reached remain.
                    if (!deleteDirectoryRecursively(file)) {
                        return false;
                    }
                }
            }
        }
        // Deletes the now-empty folder, or the single file, and returns whether that worked.
        return dir.delete();
    }
}
