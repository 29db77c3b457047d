package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;

/**
 * Grid of the evaluation's ranges. The placeholder entries the screen inserts (id "0", no name)
 * show as empty cells.
 */
public class EvaluationRangeAdapter extends PracticeRangeAdapter2 {

    public EvaluationRangeAdapter(Context context) {
        super(context);
    }
}
