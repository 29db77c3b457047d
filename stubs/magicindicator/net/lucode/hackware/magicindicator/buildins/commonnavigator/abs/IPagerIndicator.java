/*
 * Stand-in of MagicIndicator's IPagerIndicator: the mark under the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, in page order, whose places the mark moves between. */
    void onTitlesLaidOut(List<View> titles);

    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);
}
