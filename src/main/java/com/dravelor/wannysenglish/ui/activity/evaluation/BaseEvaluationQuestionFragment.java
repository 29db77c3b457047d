/*
 * Base class for question pages that need their host: onAttach keeps the context when it is an
 * EvaluationPracticeActivity, otherwise practiceActivity stays null and subclasses must check it.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.content.Context;

import com.dravelor.wannysenglish.ui.fragment.LazyLoadFragment;

public abstract class BaseEvaluationQuestionFragment extends LazyLoadFragment {

    protected EvaluationPracticeActivity practiceActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EvaluationPracticeActivity) {
            practiceActivity = (EvaluationPracticeActivity) context;
        }
    }

}
