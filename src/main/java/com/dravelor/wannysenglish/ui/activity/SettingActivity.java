/*
 * Hosts a settings screen whose entries are loaded from R.xml.preference into the nested
 * PrefsFragment. The fragment reads stored values from the default SharedPreferences to fill the
 * summaries. On each change to one of its four tracked entries it refreshes the summary where
 * there is one and sends the new value to the server through update, mapping each preference to a
 * server field name. Returning true from onPreferenceChange lets the framework store the value
 * locally as well.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.send.ModifyUserInfoSend;

public class SettingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The fragment manager restores the fragment itself on recreation, so it is added only on
        // first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new PrefsFragment()).commit();
        }
    }


    /**
     * Public and static so the framework can re-create it through its no-argument constructor
     * after a configuration change.
     */
    public static class PrefsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        private EditTextPreference singleEditTextPreference;
        private EditTextPreference editTextPreference;
        private ListPreference listPreference;
        private CheckBoxPreference switchPreference;

        private SharedPreferences sp;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Add preferences, defined in the XML file
            addPreferencesFromResource(R.xml.preference);

            sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The casts require the XML entries under these keys to be of these preference types;
            // a missing key leaves a null that fails at the listener registration below.
            singleEditTextPreference = (EditTextPreference) findPreference("single_edittext_preference");
            editTextPreference = (EditTextPreference) findPreference("edittext_preference");
            listPreference = (ListPreference) findPreference("list_preference");
            switchPreference = (CheckBoxPreference) findPreference("switch_preference");


            singleEditTextPreference.setOnPreferenceChangeListener(this);
            editTextPreference.setOnPreferenceChangeListener(this);
            listPreference.setOnPreferenceChangeListener(this);
            switchPreference.setOnPreferenceChangeListener(this);


            // Defaults of 10, 10 and 1 apply when nothing is stored yet; the checkbox gets no
            // summary.
            showSingleEditTextSummary(sp.getString("single_edittext_preference", "10"));
            showEditTextSummary(sp.getString("edittext_preference", "10"));
            showListSummary(sp.getString("list_preference", "1"));
        }

        private void showSingleEditTextSummary(String v) {
            singleEditTextPreference.setSummary(v);
        }

        private void showEditTextSummary(String v) {
            editTextPreference.setSummary(v);
        }

        private void showListSummary(String v) {
            // Only the value 2 shows the random label; every other value, including the default 1,
            // shows the ordered label.
            listPreference.setSummary(("2".equals(v)) ? "随机" : "有序");
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Matches by identity against the stored fields; a preference not listed here falls
            // through to false, which rejects the change.
            if (preference == editTextPreference) {
                String v = String.valueOf(newValue);
                showEditTextSummary(v);
                update("running_fire_number",v);
                return true;
            } else if (preference == singleEditTextPreference) {
                String v = String.valueOf(newValue);
                showSingleEditTextSummary(v);
                update("single_number",v);
                return true;
            } else if (preference == listPreference) {
                String v = String.valueOf(newValue);
                showListSummary(v);
                update("order",v);
                return true;
            } else if (preference == switchPreference) {
                // The checkbox delivers a Boolean, sent under the field caption as 1 when checked
                // and 0 otherwise.
                update("caption",((Boolean) newValue ? "1" : "0"));
                return true;
            }
            return false;
        }

        private void update(String field,String value) {
            ModifyUserInfoSend modifyUserInfoSend = new ModifyUserInfoSend(getActivity());
            ModifyUserInfoSend.UserSendData userSendData = new ModifyUserInfoSend.UserSendData();
            userSendData.setValue(value);
            userSendData.setField(field);
            modifyUserInfoSend.setData(userSendData);
            // No receive class and no listener are passed, so nothing here reacts to the server's
            // answer or to a failed request.
            HttpClient.getInstance(getActivity()).doRequestGet(modifyUserInfoSend, null, null);
        }


    }
}
