/*
 * Shows a cancelable dialog from the yes_meal_dialog layout, holding a result image and a close
 * image. Callers pick the image with setImage, and tapping the close image dismisses the dialog.
 */
package biz.obvadex.timetrackingmeals.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.obvadex.timetrackingmeals.R;

public class ConfirmDialog extends AlertDialog {

    ConstraintLayout constraintLayout;
    private final ImageView imageView;
    private final ImageView closeImageView;

    public ConfirmDialog(Context context) {
        super(context);

        setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A dialog view has no parent to inflate into, hence the null root and the suppressed lint
        // check.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.yes_meal_dialog, null);

        imageView = view.findViewById(R.id.imageView);
        closeImageView = view.findViewById(R.id.imageX);
        constraintLayout = view.findViewById(R.id.dialog_constraint);

        initView();

        setView(view);
    }

    /**
     * Only 1 shows the ok drawable; any other value, such as 0 or -1, shows the no drawable.
     */
    public void setImage(int valid) {
        if (valid == 1) {
            imageView.setImageResource(R.drawable.ok);
        } else {
            imageView.setImageResource(R.drawable.no);
        }
    }

    private void initView() {
        closeImageView.setOnClickListener(v -> dismiss());
    }
}
