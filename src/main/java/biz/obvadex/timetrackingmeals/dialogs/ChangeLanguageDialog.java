/*
 * Shows a cancelable yes/no dialog built from the dialog_change_language layout, with the question
 * and both buttons set in the cg_regular font from the app assets. The constructor inflates the
 * layout, wires it through initView and then hands it to the dialog. Callers register the two
 * listeners, and a tap on the confirm or cancel text forwards to the positive or negative
 * listener.
 */
package biz.obvadex.timetrackingmeals.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.R;

public class ChangeLanguageDialog extends AlertDialog {

    /**
     * Kept so initView can reach the assets to load the font.
     */
    private Context context;
    private onPositiveButtonClickListener onPositiveButtonClickListener;
    private onNegativeButtonClickListener onNegativeButtonClickListener;

    public ChangeLanguageDialog(Context context) {
        super(context);

        this.context = context;

        setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If the system returns no inflater, no content view is set and no clicks are wired.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.dialog_change_language, null);

            initView(view);

            setView(view);
        }
    }

    private void initView(View view) {
        TextView questionTextView = view.findViewById(R.id.question_textview);
        Typeface cgRegularTypeface = Typeface.createFromAsset(context.getAssets(),"font/cg_regular.ttf");
        questionTextView.setTypeface(cgRegularTypeface);

        TextView cancelTextView = view.findViewById(R.id.cancel_textview);
        cancelTextView.setTypeface(cgRegularTypeface);

        TextView confirmTextView = view.findViewById(R.id.confirm_textview);
        confirmTextView.setTypeface(cgRegularTypeface);

        // Each listener is read at tap time, so both must be set before the user taps. A tap only
        // calls the listener and does not dismiss the dialog by itself.
        cancelTextView.setOnClickListener(v -> onNegativeButtonClickListener.onNegativeButtonClick());
        confirmTextView.setOnClickListener(v -> onPositiveButtonClickListener.onPositiveButtonClick());
    }

    public void setOnPositiveButtonClickListener(ChangeLanguageDialog.onPositiveButtonClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(ChangeLanguageDialog.onNegativeButtonClickListener onNegativeButtonClickListener) {
        this.onNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    public interface onPositiveButtonClickListener {
        void onPositiveButtonClick();
    }

    public interface onNegativeButtonClickListener {
        void onNegativeButtonClick();
    }
}
