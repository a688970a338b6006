/*
 * Downloads a URL into a file on a background thread while a progress dialog that cannot be
 * cancelled is showing, then opens the package installer. onPreExecute builds the dialog,
 * doInBackground streams the bytes and publishes a percentage, onProgressUpdate draws it, and
 * onPostExecute closes the dialog. On error, onPostExecute calls the context's
 * InternetStatus.noNetwork; on success, it launches installation of SideLoad/sample.apk. During
 * the transfer, a Timer checks hasInternetConnection every 2 seconds and closes the streams when
 * the probe fails.
 */
package com.obmetra.dunamis.busapp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obmetra.dunamis.busapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
    TextView tvPercent;
    ProgressBar progress;
    File apkFile;
    /**
     * An empty value means success. doInBackground, or the watchdog when closing fails, sets it to
     * "noNetwork", and onPostExecute branches on that value.
     */
    String fileURL, error = "";
    Context context;
    Timer timer;
    Dialog download;
    InternetStatus internetStatus;

    public DownloadTask(String fileURL, File apkFile, Context context) {
        this.fileURL = fileURL;
        this.apkFile = apkFile;
        this.context = context;
        // The context must implement InternetStatus, or this cast throws ClassCastException.
        internetStatus = (InternetStatus) context;
        timer = new Timer();
        dismissDialog();
    }

    private void dismissDialog() {
        if (download != null) {
            download.dismiss();
        }
    }

    @Override
    protected Void doInBackground(String... strings) {

        // The output file is opened before connecting, so it is created or truncated even when the
        // request then fails.
        try (FileOutputStream outputStream = new FileOutputStream(apkFile)) {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            long total = 0;
            // This is -1 when the server sends no length; in that case no progress is published
            // and the bar stays at 0.
            int fileLength = urlConnection.getContentLength();
            int byteCount;

            // closes the streams when the connection drops so the read loop stops
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CommonFunctions.hasInternetConnection().subscribe(result -> {
                        // The result arrives on the main thread. If closing the streams throws,
                        // the error is recorded and the listener is told directly from here.
                        if (!result) {
                            timer.cancel();
                            try {
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                                urlConnection.disconnect();
                            } catch (Exception e) {
                                error = "noNetwork";
                                dismissDialog();
                                internetStatus.noNetwork();
                            }

                        }
                    });
                }
            }, 0, 2000);

            while ((byteCount = inputStream.read(buffer)) > 0) {

                outputStream.write(buffer, 0, byteCount);
                total += byteCount;
                if (fileLength > 0) {
                    // Long arithmetic keeps total*100 from overflowing; for example, 3,000,000 of
                    // 6,000,000 bytes gives 50.
                    int percent = (int) ((total * 100) / fileLength);
                    publishProgress(percent);
                }
            }

            outputStream.close();
            inputStream.close();
            // Makes the file readable by all users, not only this app.
            apkFile.setReadable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
            error = "noNetwork";
        }
        // Stops the watchdog after both success and failure.
        timer.cancel();
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        download = new Dialog(context);
        download.setContentView(R.layout.downloading_animation);
        download.setCancelable(false);
        download.getWindow().setLayout((CommonFunctions.getWidth(context) / 100) * 90,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        download.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        download.getWindow().getAttributes().dimAmount = 0.76f;
        download.show();

        progress = download.findViewById(R.id.progress);
        tvPercent = download.findViewById(R.id.tvPercent);

        progress.setProgress(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Keeps the bar's range at 0–100 to match the published percent.
        progress.setMax(100);
        progress.setProgress(values[0]);
        tvPercent.setText(values[0] + " %");

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        dismissDialog();

        // On success, today's GMT date is stored as the install date and the installer opens the
        // fixed SideLoad/sample.apk path rather than apkFile. apkFile therefore has to be that
        // same file.
        if (error.equals("noNetwork")) {
            internetStatus.noNetwork();

        } else {
            SharedPref sharedPref = new SharedPref(context);
            sharedPref.setSideLoadInstallDate(CommonFunctions.gettingCurrentDate());
            File cacheDir = context.getExternalFilesDir("SideLoad");
            File outputFile = new File(cacheDir, "sample.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7 onward, the file is exposed through the FileProvider authority as a
            // content URI, and the read-permission flag lets the installer open it. Older versions
            // receive a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri path = FileProvider.getUriForFile(context, "com.obmetra.dunamis.busapp.provider", outputFile);
                intent.setDataAndType(path, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
        }

    }

    /**
     * Implemented by the Context passed to the constructor; noNetwork is called when the download
     * fails.
     */
    public interface InternetStatus {
        void noNetwork();
    }


}
