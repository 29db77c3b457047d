/*
 * Wires the views of MyQuestionActivity's layout into the activity's fields and sends clicks on
 * ten of them to the one handler target.onViewClicked. unbind undoes this by clearing those fields
 * and removing the listeners. Both constructors must run on the UI thread. A view missing from the
 * layout, or of the wrong class, makes construction fail at once. A second call to unbind is
 * rejected rather than ignored. The numbered View fields hold the clickable views so that unbind
 * can still reach them, even the one the activity keeps no field for.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class MyQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here as its sign
   * that bindings were already cleared.
   */
  private MyQuestionActivity target;

  /**
   * This and the other numbered fields each keep one clickable view, stored right after it is
   * found, so unbind can detach its listener without searching the layout again.
   */
  private View view2131296727;

  private View view2131296725;

  private View view2131296697;

  private View view2131296699;

  private View view2131296534;

  private View view2131296535;

  private View view2131296787;

  private View view2131296463;

  private View view2131296364;

  private View view2131296395;

  @UiThread
  public MyQuestionActivity_ViewBinding(MyQuestionActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's view tree; call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionActivity_ViewBinding(final MyQuestionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each is stored in its own numbered field before the
    // variable is overwritten.
    View view;
    // A missing id or a view of another class throws here, and the quoted text names the field in
    // the error; non-clickable views are assigned straight to the activity.
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.tvListenCount = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'tvListenCount'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.tvAskCount = Utils.findRequiredViewAsType(source, R.id.tv_ask_count, "field 'tvAskCount'", TextView.class);
    target.fill_word_count = Utils.findRequiredViewAsType(source, R.id.fill_word_count, "field 'fill_word_count'", TextView.class);
    target.fill_word_count2 = Utils.findRequiredViewAsType(source, R.id.fill_word_count2, "field 'fill_word_count2'", TextView.class);
    target.make_word_count = Utils.findRequiredViewAsType(source, R.id.make_word_count, "field 'make_word_count'", TextView.class);
    target.d_word_count = Utils.findRequiredViewAsType(source, R.id.d_word_count, "field 'd_word_count'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Clickable views take four steps: find without a type check, cast for the activity's field,
    // keep the raw view for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'llLook' and method 'onViewClicked'");
    target.llLook = Utils.castView(view, R.id.ll_look, "field 'llLook'", LinearLayout.class);
    view2131296727 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked must tell
        // the sources apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_listen, "field 'llListen' and method 'onViewClicked'");
    target.llListen = Utils.castView(view, R.id.ll_listen, "field 'llListen'", LinearLayout.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer, "field 'llAnswer' and method 'onViewClicked'");
    target.llAnswer = Utils.castView(view, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask, "field 'llAsk' and method 'onViewClicked'");
    target.llAsk = Utils.castView(view, R.id.ll_ask, "field 'llAsk'", LinearLayout.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_word_layout, "field 'fill_word_layout' and method 'onViewClicked'");
    target.fill_word_layout = Utils.castView(view, R.id.fill_word_layout, "field 'fill_word_layout'", LinearLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_word_layout2, "field 'fill_word_layout2' and method 'onViewClicked'");
    target.fill_word_layout2 = Utils.castView(view, R.id.fill_word_layout2, "field 'fill_word_layout2'", LinearLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_word_layout, "field 'make_word_layout' and method 'onViewClicked'");
    target.make_word_layout = Utils.castView(view, R.id.make_word_layout, "field 'make_word_layout'", LinearLayout.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_word_layout, "field 'd_word_layout' and method 'onViewClicked'");
    target.d_word_layout = Utils.castView(view, R.id.d_word_layout, "field 'd_word_layout'", LinearLayout.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear button is bound like the row layouts: it gets a typed field and also sends its
    // clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow images are only looked up and assigned; they get no listener, so unbind nulls them
    // but has nothing to detach.
    target.arrowLook = Utils.findRequiredViewAsType(source, R.id.arrow_look, "field 'arrowLook'", ImageView.class);
    target.arrowListen = Utils.findRequiredViewAsType(source, R.id.arrow_listen, "field 'arrowListen'", ImageView.class);
    target.arrowAnswer = Utils.findRequiredViewAsType(source, R.id.arrow_answer, "field 'arrowAnswer'", ImageView.class);
    target.arrowAsk = Utils.findRequiredViewAsType(source, R.id.arrow_ask, "field 'arrowAsk'", ImageView.class);
    target.arrow_fill_word = Utils.findRequiredViewAsType(source, R.id.arrow_fill_word, "field 'arrow_fill_word'", ImageView.class);
    target.arrow_fill_word2 = Utils.findRequiredViewAsType(source, R.id.arrow_fill_word2, "field 'arrow_fill_word2'", ImageView.class);
    target.arrow_make_word = Utils.findRequiredViewAsType(source, R.id.arrow_make_word, "field 'arrow_make_word'", ImageView.class);
    target.arrow_d_word = Utils.findRequiredViewAsType(source, R.id.arrow_d_word, "field 'arrow_d_word'", ImageView.class);
    // This button gets no field in the activity; view2131296395 is the only reference to it, and
    // the text passed here names only the method.
    view = Utils.findRequiredView(source, R.id.btn_to_practice, "method 'onViewClicked'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything else, so a second unbind throws at
    // once and nothing is cleared twice.
    MyQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; any activity code that touches them after
    // unbind gets null.
    target.tvQuestionCount = null;
    target.tvLookCount = null;
    target.tvListenCount = null;
    target.tvAnswerCount = null;
    target.tvAskCount = null;
    target.fill_word_count = null;
    target.fill_word_count2 = null;
    target.make_word_count = null;
    target.d_word_count = null;
    target.tvAll = null;
    target.tvTip = null;
    target.llLook = null;
    target.llListen = null;
    target.llAnswer = null;
    target.llAsk = null;
    target.fill_word_layout = null;
    target.fill_word_layout2 = null;
    target.make_word_layout = null;
    target.d_word_layout = null;
    target.btnClear = null;
    target.arrowLook = null;
    target.arrowListen = null;
    target.arrowAnswer = null;
    target.arrowAsk = null;
    target.arrow_fill_word = null;
    target.arrow_fill_word2 = null;
    target.arrow_make_word = null;
    target.arrow_d_word = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // class. None of these fields can be null here, because the constructor either set all ten or
    // threw.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
