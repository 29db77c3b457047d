/*
 * Provides an on-screen letter keyboard: the constructor inflates a layout of 26 letter keys plus
 * shift and delete, and points every key at one shared click listener. A letter click sends that
 * letter, upper or lower case depending on size_switch, through setkeyValue to the static
 * CallBack. The shift key flips size_switch and relabels the keys to match, and the delete key
 * sends the string DELETE. The callback and the background layout are static, so all instances
 * report to one receiver and setKeyboardBg colours the most recently built keyboard. setCallBack
 * must be called before keys are pressed, or clicks are dropped.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;

public class Mykeyboard extends RelativeLayout {

    /**
     * Static and reassigned by every constructor, so it refers to the last keyboard created and
     * stays null until one exists; setKeyboardBg depends on it.
     */
    public static RelativeLayout layout;

    /**
     * Letter keys in QWERTY rows. Each one is labelled by setBigKeyVaue or setSmallKeyVaue, and
     * its id picks the letter in clickListener.
     */
    private TextView key_q, key_w, key_e, key_r, key_t, key_y, key_u, key_i, key_o, key_p, key_a, key_s, key_d,
            key_f, key_g, key_h, key_j, key_k, key_l, key_z, key_x, key_c, key_v, key_b, key_n, key_m;

    /**
     * Image keys with no text: key_up toggles case and key_delete emits DELETE.
     */
    private ImageView key_up, key_delete;

    /**
     * One receiver is shared across all instances. A later setCallBack replaces the earlier one,
     * and while it is null, key presses have no effect.
     */
    private static CallBack mCallBack;

    //记录大小写的开关
    private boolean size_switch = false;

    /**
     * This is the only constructor, with Context and AttributeSet, which is the one layout
     * inflation calls when the keyboard is declared in XML.
     */
    public Mykeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this RelativeLayout, so the
        // findViewById calls below search them. Every id must be present in keyboard_layout, or
        // the later setOnClickListener call fails with a NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this);
        // key_layout is the root of the inflated layout; keeping it in a static field lets
        // setKeyboardBg reach it without an instance.
        layout = (RelativeLayout) findViewById(R.id.key_layout);
        // Each result is cast to TextView, so an id in keyboard_layout bound to another view type
        // throws ClassCastException here.
        key_q = (TextView) findViewById(R.id.key_q);
        key_w = (TextView) findViewById(R.id.key_w);
        key_e = (TextView) findViewById(R.id.key_e);
        key_r = (TextView) findViewById(R.id.key_r);
        key_t = (TextView) findViewById(R.id.key_t);
        key_y = (TextView) findViewById(R.id.key_y);
        key_u = (TextView) findViewById(R.id.key_u);
        key_i = (TextView) findViewById(R.id.key_i);
        key_o = (TextView) findViewById(R.id.key_o);
        key_p = (TextView) findViewById(R.id.key_p);
        key_a = (TextView) findViewById(R.id.key_a);
        key_s = (TextView) findViewById(R.id.key_s);
        key_d = (TextView) findViewById(R.id.key_d);
        key_f = (TextView) findViewById(R.id.key_f);
        key_g = (TextView) findViewById(R.id.key_g);
        key_h = (TextView) findViewById(R.id.key_h);
        key_j = (TextView) findViewById(R.id.key_j);
        key_k = (TextView) findViewById(R.id.key_k);
        key_l = (TextView) findViewById(R.id.key_l);
        key_z = (TextView) findViewById(R.id.key_z);
        key_x = (TextView) findViewById(R.id.key_x);
        key_c = (TextView) findViewById(R.id.key_c);
        key_v = (TextView) findViewById(R.id.key_v);
        key_b = (TextView) findViewById(R.id.key_b);
        key_n = (TextView) findViewById(R.id.key_n);
        key_m = (TextView) findViewById(R.id.key_m);
        // Shift and delete are ImageViews, so the relabelling methods leave them out.
        key_up = (ImageView) findViewById(R.id.key_up);
        key_delete = (ImageView) findViewById(R.id.key_delete);

        // clickListener is set by an instance field initialiser, which Java runs before this
        // constructor body, so it is already non-null here. All 28 keys share it and branch on the
        // view id.
        key_q.setOnClickListener(clickListener);
        key_w.setOnClickListener(clickListener);
        key_e.setOnClickListener(clickListener);
        key_r.setOnClickListener(clickListener);
        key_t.setOnClickListener(clickListener);
        key_y.setOnClickListener(clickListener);
        key_u.setOnClickListener(clickListener);
        key_i.setOnClickListener(clickListener);
        key_o.setOnClickListener(clickListener);
        key_p.setOnClickListener(clickListener);
        key_a.setOnClickListener(clickListener);
        key_s.setOnClickListener(clickListener);
        key_d.setOnClickListener(clickListener);
        key_f.setOnClickListener(clickListener);
        key_g.setOnClickListener(clickListener);
        key_h.setOnClickListener(clickListener);
        key_j.setOnClickListener(clickListener);
        key_k.setOnClickListener(clickListener);
        key_l.setOnClickListener(clickListener);
        key_z.setOnClickListener(clickListener);
        key_x.setOnClickListener(clickListener);
        key_c.setOnClickListener(clickListener);
        key_v.setOnClickListener(clickListener);
        key_b.setOnClickListener(clickListener);
        key_n.setOnClickListener(clickListener);
        key_m.setOnClickListener(clickListener);
        key_up.setOnClickListener(clickListener);
        // Delete fires once per click; nothing here repeats it on a long press.
        key_delete.setOnClickListener(clickListener);
    }

    /**
     * 设置键盘按键为大写
     */
    public void setBigKeyVaue() {
        // Changes only the labels. The case actually sent still follows size_switch, which only
        // the shift branch updates, together with these labels.
        key_q.setText("Q");
        key_w.setText("W");
        key_e.setText("E");
        key_r.setText("R");
        key_t.setText("T");
        key_y.setText("Y");
        key_u.setText("U");
        key_i.setText("I");
        key_o.setText("O");
        key_p.setText("P");
        key_a.setText("A");
        key_s.setText("S");
        key_d.setText("D");
        key_f.setText("F");
        key_g.setText("G");
        key_h.setText("H");
        key_j.setText("J");
        key_k.setText("K");
        key_l.setText("L");
        key_z.setText("Z");
        key_x.setText("X");
        key_c.setText("C");
        key_v.setText("V");
        key_b.setText("B");
        key_n.setText("N");
        key_m.setText("M");
    }

    /**
     * 设置键盘按键为小写
     */
    public void setSmallKeyVaue() {
        // Lowercase counterpart of setBigKeyVaue, called when shift turns size_switch back to
        // false.
        key_q.setText("q");
        key_w.setText("w");
        key_e.setText("e");
        key_r.setText("r");
        key_t.setText("t");
        key_y.setText("y");
        key_u.setText("u");
        key_i.setText("i");
        key_o.setText("o");
        key_p.setText("p");
        key_a.setText("a");
        key_s.setText("s");
        key_d.setText("d");
        key_f.setText("f");
        key_g.setText("g");
        key_h.setText("h");
        key_j.setText("j");
        key_k.setText("k");
        key_l.setText("l");
        key_z.setText("z");
        key_x.setText("x");
        key_c.setText("c");
        key_v.setText("v");
        key_b.setText("b");
        key_n.setText("n");
        key_m.setText("m");
    }

    /**
     * 设置键盘点击事件的值回调
     */
    public static void setCallBack(CallBack callBack) {
        // Static, so it can be set before any keyboard is inflated, and it stays in effect for
        // every instance created later.
        mCallBack = callBack;
    }

    /**
     * 键盘点击事件键值对应
     */
    public static void setkeyValue(String key_value) {
        // With no callback registered, the value is silently discarded. Because it is public and
        // static, other code can also feed a value to the receiver as if a key had been pressed.
        if (mCallBack != null) {
            mCallBack.keyValue(key_value);
        }
    }

    /**
     * Each letter case sends one character chosen by size_switch at the moment of the click. For
     * example, key_a gives "a" normally and "A" after one shift press.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.key_q:
                    if (size_switch) {
                        setkeyValue("Q");
                    } else {
                        setkeyValue("q");
                    }
                    break;
                case R.id.key_w:
                    if (size_switch) {
                        setkeyValue("W");
                    } else {
                        setkeyValue("w");
                    }
                    break;
                case R.id.key_e:
                    if (size_switch) {
                        setkeyValue("E");
                    } else {
                        setkeyValue("e");
                    }
                    break;
                case R.id.key_r:
                    if (size_switch) {
                        setkeyValue("R");
                    } else {
                        setkeyValue("r");
                    }
                    break;
                case R.id.key_t:
                    if (size_switch) {
                        setkeyValue("T");
                    } else {
                        setkeyValue("t");
                    }
                    break;
                case R.id.key_y:
                    if (size_switch) {
                        setkeyValue("Y");
                    } else {
                        setkeyValue("y");
                    }
                    break;
                case R.id.key_u:
                    if (size_switch) {
                        setkeyValue("U");
                    } else {
                        setkeyValue("u");
                    }
                    break;
                case R.id.key_i:
                    if (size_switch) {
                        setkeyValue("I");
                    } else {
                        setkeyValue("i");
                    }
                    break;
                case R.id.key_o:
                    if (size_switch) {
                        setkeyValue("O");
                    } else {
                        setkeyValue("o");
                    }
                    break;
                case R.id.key_p:
                    if (size_switch) {
                        setkeyValue("P");
                    } else {
                        setkeyValue("p");
                    }
                    break;
                case R.id.key_a:
                    if (size_switch) {
                        setkeyValue("A");
                    } else {
                        setkeyValue("a");
                    }
                    break;
                case R.id.key_s:
                    if (size_switch) {
                        setkeyValue("S");
                    } else {
                        setkeyValue("s");
                    }
                    break;
                case R.id.key_d:
                    if (size_switch) {
                        setkeyValue("D");
                    } else {
                        setkeyValue("d");
                    }
                    break;
                case R.id.key_f:
                    if (size_switch) {
                        setkeyValue("F");
                    } else {
                        setkeyValue("f");
                    }
                    break;
                case R.id.key_g:
                    if (size_switch) {
                        setkeyValue("G");
                    } else {
                        setkeyValue("g");
                    }
                    break;
                case R.id.key_h:
                    if (size_switch) {
                        setkeyValue("H");
                    } else {
                        setkeyValue("h");
                    }
                    break;
                case R.id.key_j:
                    if (size_switch) {
                        setkeyValue("J");
                    } else {
                        setkeyValue("j");
                    }
                    break;
                case R.id.key_k:
                    if (size_switch) {
                        setkeyValue("K");
                    } else {
                        setkeyValue("k");
                    }
                    break;
                case R.id.key_l:
                    if (size_switch) {
                        setkeyValue("L");
                    } else {
                        setkeyValue("l");
                    }
                    break;
                case R.id.key_z:
                    if (size_switch) {
                        setkeyValue("Z");
                    } else {
                        setkeyValue("z");
                    }
                    break;
                case R.id.key_x:
                    if (size_switch) {
                        setkeyValue("X");
                    } else {
                        setkeyValue("x");
                    }
                    break;
                case R.id.key_c:
                    if (size_switch) {
                        setkeyValue("C");
                    } else {
                        setkeyValue("c");
                    }
                    break;
                case R.id.key_v:
                    if (size_switch) {
                        setkeyValue("V");
                    } else {
                        setkeyValue("v");
                    }
                    break;
                case R.id.key_b:
                    if (size_switch) {
                        setkeyValue("B");
                    } else {
                        setkeyValue("b");
                    }
                    break;
                case R.id.key_n:
                    if (size_switch) {
                        setkeyValue("N");
                    } else {
                        setkeyValue("n");
                    }
                    break;
                case R.id.key_m:
                    if (size_switch) {
                        setkeyValue("M");
                    } else {
                        setkeyValue("m");
                    }
                    break;
                // Shift is a toggle, not one-shot: after one press every letter stays uppercase
                // until shift is pressed again. The flag and the labels change together, so the
                // key faces match what is sent.
                case R.id.key_up:
                    if (size_switch) {
                        size_switch = false;
                        setSmallKeyVaue();
                    } else {
                        size_switch = true;
                        setBigKeyVaue();
                    }
                    break;
                // This is the only multi-character value; receivers can tell it from a letter
                // because every letter value is one character long.
                case R.id.key_delete:
                    setkeyValue("DELETE");
                    break;
                // Ids not listed here do nothing; every key wired in the constructor has its own
                // case.
                default:
                    break;
            }
        }
    };

    /**
     * Called synchronously from the click listener with either a single letter or DELETE.
     */
    public interface CallBack {
        void keyValue(String key_value);
    }

    /**
     * 设置键盘布局的颜色
     */
    public static void setKeyboardBg(int color) {
        // Needs a constructed keyboard first, since layout is null until then; only the background
        // of the last created keyboard changes.
        layout.setBackgroundColor(color);
    }
}
