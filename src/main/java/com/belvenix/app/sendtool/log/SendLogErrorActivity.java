/*
 * Shows the crash screen for the crash-handling library, using the config carried in the launching
 * intent, and posts the crash details as JSON to a log endpoint. The config decides whether the
 * main button restarts or closes the app, whether a details dialog with a copy action is offered,
 * and which error image is shown. The same intent is re-read as the source of the error text for
 * the dialog, the clipboard copy and the upload. The upload is started at the end of `onCreate`,
 * after the screen has been built.
 */
package com.belvenix.app.sendtool.log;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import me.jessyan.autosize.internal.CancelAdapt;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import talex.zsw.basecore.R;
import talex.zsw.basecore.crash.caoc.CaocConfig;
import talex.zsw.basecore.crash.caoc.CustomActivityOnCrash;
import talex.zsw.basecore.util.JsonTool;
import talex.zsw.basecore.util.LogTool;
import talex.zsw.basecore.util.RegTool;

public final class SendLogErrorActivity extends AppCompatActivity implements CancelAdapt {

    /**
     * This is the endpoint that `uploadErrorLog` posts the crash report to.
     */
    private final String url = "http://api.example/logmanage/applog/add";

    /**
     * A single tag object is kept per activity instance and attached to the upload request.
     */
    private final Object tag = new Object();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fall back to an AppCompat theme if the current one lacks the AppCompat attributes
        final TypedArray styledAttributes = obtainStyledAttributes(R.styleable.AppCompatTheme);
        // The theme is checked before `setContentView` because the layout inflates with whatever
        // theme is active at that point. Swapping the theme afterwards would leave the views built
        // without the AppCompat attributes.
        if (!styledAttributes.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            setTheme(com.belvenix.app.R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        // The `TypedArray` is recycled after its single check, before the layout is set.
        styledAttributes.recycle();
        setContentView(com.belvenix.app.R.layout.customactivityoncrash_default_error_activity);

        final Button restartButton = findViewById(com.belvenix.app.R.id.customactivityoncrash_error_activity_restart_button);

        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // The restart behaviour needs both the flag and a restart activity class. If either is
        // missing, the button keeps the label from the layout and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(com.belvenix.app.R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(SendLogErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(SendLogErrorActivity.this, config);
                }
            });
        }

        final Button moreInfoButton = findViewById(com.belvenix.app.R.id.customactivityoncrash_error_activity_more_info_button);

        //We show the details button only if the error details are to be shown
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //We retrieve all the error data and show it
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SendLogErrorActivity.this)
                            .setTitle(com.belvenix.app.R.string.customactivityoncrash_error_activity_error_details_title);
                    // `show()` returns the created `AlertDialog`, and the message `TextView` only
                    // exists after the dialog has been shown, so the lookup is chained after
                    // `show()`.
                    final TextView detailsTextView = builder
                            .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(SendLogErrorActivity.this, getIntent()))
                            .setPositiveButton(com.belvenix.app.R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(com.belvenix.app.R.string.customactivityoncrash_error_activity_error_details_copy,
                                              new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      copyErrorToClipboard();
                                                      Toast.makeText(SendLogErrorActivity.this, com.belvenix.app.R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                                  }
                                              })
                            .show()
                            .findViewById(android.R.id.message);
                    // `getDimension` already returns pixels, so the size is applied in px units to
                    // avoid scaling it a second time.
                    detailsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.belvenix.app.R.dimen.sp_12));
                }
            });
        } else {
            // `GONE` also removes the button's layout space, not just its drawing.
            moreInfoButton.setVisibility(View.GONE);
        }

        // The value is nullable. When it is null the image view keeps whatever the layout
        // supplies.
        final Integer errorDrawableResourceId = config.getErrorDrawable();
        final ImageView errorImageView = findViewById(com.belvenix.app.R.id.customactivityoncrash_error_activity_image);
        if (errorDrawableResourceId != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), errorDrawableResourceId, getTheme()));
        }

        // This is called on every `onCreate`, once the buttons, dialog wiring and image are in
        // place.
        uploadErrorLog();

    }

    //Simply copying the contents of the Error Details to the clipboard:
    private void copyErrorToClipboard() {
        // The details are read from the intent again on each copy rather than cached, so they
        // match what the dialog showed.
        final String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(SendLogErrorActivity.this, getIntent());

        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(getString(com.belvenix.app.R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
        clipboard.setPrimaryClip(clip);
    }

    private void uploadErrorLog() {
        // No upload is made when the detail text is empty.
        String errorDetail = CustomActivityOnCrash.getAllErrorDetailsFromIntent(SendLogErrorActivity.this, getIntent()).toString();
        if (RegTool.isNotEmpty(errorDetail)) {
            // The report carries the full crash text along with three fixed label strings.
            SendLogInfo logInfo = new SendLogInfo(errorDetail, "boom", "程序崩溃", "error");

            try {
                // The serialized `SendLogInfo` is added as JSON fields to a POST to `url`, and the
                // request is given this activity's `tag`.
                RxHttpJsonParam jsonParam = RxHttp.postJson(url)
                                                  .addAll(JsonTool.getJsonString(logInfo)).tag(tag);
                // A successful response is logged as formatted JSON, and a failed request is
                // logged through the error callback. The surrounding try only catches exceptions
                // thrown while building or subscribing, not errors delivered later.
                jsonParam.asString()
                         .subscribe(s -> {
                             LogTool.i(LogTool.formatJson(s));
                         }, e -> {
                             LogTool.e(e.toString());
                             e.printStackTrace();
                         });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
