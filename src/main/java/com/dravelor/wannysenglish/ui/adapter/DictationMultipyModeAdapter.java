/*
 * Pages through dictation questions with one DictationMultipyModeFragment each, and passes the
 * constructor's interval time to every page. setData supplies the question set. getItem hands the
 * preloaded info only to the page at current minus one and flags the page at count minus one as
 * the last.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.ui.fragment.DictationMultipyModeFragment;

public class DictationMultipyModeAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private int intervalTime;
    private GetWordQuestionReceive.GetWordQuestionReceiveData data;

    public void setData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        this.data = data;
    }

    public DictationMultipyModeAdapter(FragmentManager fm,int interval_time) {
        super(fm);
        this.fm = fm;
        this.intervalTime = interval_time;
    }
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for pages whose fragment is not yet in the
        // FragmentManager. A count of 0 while data is null keeps it from being called before
        // setData.
        if(position == this.data.getCurrent() - 1){//默认加载
            return DictationMultipyModeFragment.getInstance(data.getRid(),data.getInfo(),position,(position == getCount() - 1) ? true:false,intervalTime);
        }
        return DictationMultipyModeFragment.getInstance(data.getRid(),position,(position == getCount() - 1) ? true:false,intervalTime);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getCount();
    }

    public int getQuestionCount() {
        return data == null ? 0 : data.getCount();
    }

    public String getRid(){
        return data == null ? "" : data.getRid();
    }

}
