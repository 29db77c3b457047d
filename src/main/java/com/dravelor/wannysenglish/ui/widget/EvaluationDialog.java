/*
 * Shows a prompt that can't be cancelled and has no title, with the user's avatar, a close icon
 * and a start button. The start button closes the dialog and then notifies an
 * EvaluationDialogUser. One shared listener handles both buttons by view id, and the views exist
 * only after onCreate.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.ImageShow;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

public class EvaluationDialog extends Dialog {

    private ImageView close_evaluation, head_img;
    private Button start_evaluation;

    private EvaluationDialogUser user;

    Context context;

    /**
     * Both buttons dismiss first. Only the start button calls back, and a null user simply skips
     * the callback.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.close_evaluation:
                    EvaluationDialog.this.dismiss();
                    break;
                case R.id.start_evaluation:
                    EvaluationDialog.this.dismiss();
                    if (user!=null){
                        user.onResult();
                    }
                    break;
            }
        }
    };

    /**
     * Neither the back key nor outside taps close it, so only the two buttons can.
     */
    public EvaluationDialog(Context context, EvaluationDialogUser user, int style) {
        super(context, style);
        this.user = user;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.evaluation_dialog_layout);
        close_evaluation = (ImageView)findViewById(R.id.close_evaluation);
        head_img = (ImageView)findViewById(R.id.head_img);
        start_evaluation = (Button)findViewById(R.id.start_evaluation);

        close_evaluation.setOnClickListener(listener);
        start_evaluation.setOnClickListener(listener);

        // The avatar source is whatever is stored under userHead. ImageShow loads it into head_img
        // using the context kept by the constructor.
        ImageShow.showImg(SharedPreferencesUtil.getString("userHead",""),context,head_img);
    }

    public interface EvaluationDialogUser {
        void onResult();// 开始测评
    }
}
