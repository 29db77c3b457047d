/*
 * Shows a swipeable gallery of VR teachers fetched from a web endpoint. When the enter button is
 * tapped, it fetches the selected teacher's details and either launches VRActivity with a locally
 * unpacked bundle, or first downloads and unpacks a zip. The list request fills vrTeacherListInfos
 * on the network thread, and a Handler post then hands it to the pager adapter on the main thread.
 * Page changes keep now_VrTeacherListInfo pointing at the shown entry. A per-teacher version saved
 * under "teacher" plus the id decides whether the local copy is current, and it is written only
 * after unpacking succeeds.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.VrTeacherListInfo;
import com.dravelor.wannysenglish.http.VRHttpClient;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.ScalePageTransformer;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.adater.MyPageradapter;
import com.dravelor.wannysenglish.utils.DownloadUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.UriUtils;
import com.dravelor.wannysenglish.utils.VRSharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ZipExtractorTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VRTeachListActivity extends BaseActivity {

    /**
     * Created during construction on the main thread, so it posts to the main looper; network
     * callbacks use it to get back to the UI thread.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.into_vr)
    Button into_vr;

    private Context context;
    private Intent intent;
    /**
     * Scene extras read in onCreate and forwarded unchanged to VRActivity; each is null when the
     * launching intent did not carry it.
     */
    private String SceneModelName;
    private String SceneAssetBundlePath;
    private String SceneAssetBundleName;

    private static final String TAG = "VRTeachListActivity";
    @BindView(R.id.viewpager)
    GalleryViewPager mViewPager;
    private SimpleAdapter mPagerAdapter;
    /**
     * Entry for the page now shown. It is set to the first entry once the list loads and updated
     * on each page selection; until then it stays null and the enter button does nothing.
     */
    private VrTeacherListInfo now_VrTeacherListInfo;
    /**
     * Written by the list response on the network thread and read on the main thread afterwards.
     * Page positions index into it, and they line up with the adapter because the adapter receives
     * these same entries in the same order.
     */
    private List<VrTeacherListInfo> vrTeacherListInfos = new ArrayList<>();

    /**
     * Download dialog; while it is showing, detail responses in getSceneDetails are dropped, so a
     * second tap cannot start a second download from there.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vrteach_list);
        ButterKnife.bind(this);

        context = this;
        intent = getIntent();
        SceneModelName = intent.getStringExtra("SceneModelName");
        SceneAssetBundlePath = intent.getStringExtra("SceneAssetBundlePath");
        SceneAssetBundleName = intent.getStringExtra("SceneAssetBundleName");

        mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);


        mPagerAdapter = new SimpleAdapter(this);

        // Keeps now_VrTeacherListInfo in step with the swiped page; the first page is set by the
        // list load instead, since onPageSelected fires on page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                now_VrTeacherListInfo = vrTeacherListInfos.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Starts the asynchronous list fetch; the pager receives its adapter only when the
        // response arrives.
        getTeacherList();
    }

    /**
     * Reached through the binding's debounced click listener; asks the server for the selected
     * teacher's details, and the answer decides between launching and downloading.
     */
    @OnClick(R.id.into_vr)
    public void onclick() {
        // nothing selected yet (list not loaded or empty)
        if (now_VrTeacherListInfo == null) {
            return;
        }
        getSceneDetails(now_VrTeacherListInfo.getId());
    }

    /**
     * GETs the teacher list, turns each JSON object into a VrTeacherListInfo and appends it to
     * vrTeacherListInfos. A failed call, a non-200 status or a JSON error shows the error toast.
     * On a JSON error the entries parsed before it are kept, because the main-thread post comes
     * after the catch and still runs.
     */
    private void getTeacherList() {
        Request request = new Request.Builder().url("https://vr.example/api/arTeacher").get().build();
        VRHttpClient.getInstance(this).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // OkHttp callbacks run off the main thread, so toasts are sent back with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(VRTeachListActivity.this, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Log.d(TAG, "onResponse = " + response.message());
                int code = response.code();
                Log.d(TAG, "code = " + code);
                // Only a 200 reads the body; every other code closes it unread and shows the
                // toast.
                if (code == HttpURLConnection.HTTP_OK) {
                    String res = response.body().string();
                    Log.d(TAG, "response = " + res);
                    try {
                        JSONArray jsonArray = new JSONArray(res);
                        // getString and getInt throw JSONException when a key is missing or has
                        // the wrong type, which ends the loop at that entry.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            VrTeacherListInfo vrTeacherListInfo = new VrTeacherListInfo();
                            vrTeacherListInfo.setBgimage(jsonObject.getString("bgimage"));
                            vrTeacherListInfo.setDepict(jsonObject.getString("depict"));
                            vrTeacherListInfo.setId(jsonObject.getInt("id"));
                            vrTeacherListInfo.setName(jsonObject.getString("name"));
                            vrTeacherListInfo.setVersion(jsonObject.getString("version"));
                            vrTeacherListInfos.add(vrTeacherListInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(VRTeachListActivity.this, "网络异常");
                            }
                        });
                    }
                    // Views may only be touched on the main thread, so the pager setup is posted
                    // there after parsing.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (vrTeacherListInfos.size() > 0){
                                now_VrTeacherListInfo = vrTeacherListInfos.get(0);
                            }
                            // Keeps up to five pages alive on each side of the current one: 3
                            // teachers give a limit of 3, 12 give 5. An empty list gives 0, which
                            // ViewPager raises to its minimum of 1.
                            mViewPager.setOffscreenPageLimit(Math.min(vrTeacherListInfos.size(), 5));
                            mViewPager.setPageTransformer(true, new ScalePageTransformer());
                            // The adapter is attached before addAll, so the notifyDataSetChanged
                            // inside addAll refreshes a pager that already owns it.
                            mViewPager.setAdapter(mPagerAdapter);

                            mPagerAdapter.addAll(vrTeacherListInfos);
                        }
                    });
                } else {
                    // Closing the unread body releases the connection.
                    response.body().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(VRTeachListActivity.this, "网络异常");
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches one teacher's details by id and parses them with Gson. On the main thread it
     * compares the server version with the saved one: equal versions launch VRActivity with the
     * local folder, and any other version removes a leftover zip if there is one and downloads
     * again. Failures and non-200 codes show the error toast.
     */
    private void getSceneDetails(final int id) {
        Request request = new Request.Builder().url("https://vr.example/api/arTeacher?uid=" + id).get().build();
        VRHttpClient.getInstance(this).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(VRTeachListActivity.this, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Log.d(TAG, "onResponse = " + response.message());
                int code = response.code();
                Log.d(TAG, "code = " + code);
                Gson gson = new Gson();
                if (code == HttpURLConnection.HTTP_OK) {
                    String res = response.body().string();
                    Log.d(TAG, "response = " + res);
                    final VrTeacherListInfo info = gson.fromJson(res, VrTeacherListInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A second tap's answer leaves the first tap's download alone.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                return;
                            }
                            // Defaults to "0" when nothing was saved for this teacher, so any
                            // server version other than "0" leads to a download.
                            String saved_Version = VRSharedPreferencesUtil.getString("teacher" + info.getId(), "0");
                            if (info.getVersion().equals(saved_Version)) {
                                // Same folder that downFile unpacks into: the external storage
                                // root plus wanny_teacher and the id, e.g. id 7 gives
                                // .../wanny_teacher7/.
                                String dirName = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + "/wanny_teacher" + id + "/";
                                File f = new File(dirName);
                                if (!f.exists()) {
                                    f.mkdir();
                                }
                                // 将文件转换成Uri
                                UriUtils.getUriForFile(context, f);

                                // Sends the scene extras this activity received, plus the
                                // teacher's model, bundle and animation names and the unpacked
                                // folder path.
                                Intent intent = new Intent(VRTeachListActivity.this, VRActivity.class);
                                intent.putExtra("SceneModelName",SceneModelName);
                                intent.putExtra("SceneAssetBundlePath",SceneAssetBundlePath);
                                intent.putExtra("SceneAssetBundleName",SceneAssetBundleName);
                                intent.putExtra("TeacherModelName",info.getModelname());
                                intent.putExtra("TeacherAssetBundlePath",f.getAbsolutePath());
                                intent.putExtra("TeacherAssetBundleName",info.getBundlename());
                                intent.putExtra("TeacherAnimatioms",info.getAnimation());
                                intent.putExtra("idleanimation",info.getIdleanimation());
                                intent.putExtra("erroranimation",info.getErroranimation());
                                startActivity(intent);
                            } else {
                                // An old zip with the same name is deleted first; after that, both
                                // branches call downFile with the same URL, id and version.
                                if (fileIsExists("wanny_teacher_vr" + id + ".zip")) {
                                    deletefile("wanny_teacher_vr" + id + ".zip", info.getAndroid(), id, info.getVersion());
                                } else {
                                    downFile(info.getAndroid(), id, info.getVersion());
                                }
                            }
                        }
                    });
                } else {
                    response.body().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(VRTeachListActivity.this, "网络异常");
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows a horizontal progress dialog on a 0–100 scale and downloads the zip into the external
     * storage root as wanny_teacher_vr<id>.zip. On success it unpacks into wanny_teacher<id>/ with
     * ZipExtractorTask. The version is saved only when the task result is non-negative, so after a
     * failed unpack the saved version stays old and the next tap downloads again.
     */
    public void downFile(String android, final int id, final String version) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // Not cancelable, so back cannot close it; a showing dialog is what getSceneDetails checks
        // before starting anything new.
        progressDialog.setCancelable(false);
        DownloadUtil.get().download(android, Environment.getExternalStorageDirectory().getAbsolutePath(), "wanny_teacher_vr" + id + ".zip", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String dirName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/wanny_teacher" + id + "/";
                // mkdir creates only the last path segment, which is enough here because the
                // parent is the external storage root.
                File f = new File(dirName);
                if (!f.exists()) {
                    f.mkdir();
                }
                ZipExtractorTask task = new ZipExtractorTask(
                        file.getAbsolutePath(), f.getAbsolutePath(),
                        VRTeachListActivity.this, true) {
                    @Override
                    protected void onPostExecute(Long result) {
                        super.onPostExecute(result);
                        // The version is kept only once the teacher is unpacked.
                        if (result >= 0) {
                            VRSharedPreferencesUtil.saveString("teacher" + id, version);
                        }
                    }
                };
                task.execute();
            }

            @Override
            public void onDownloading(int progress) {

                // The listener's progress value is applied as-is against the dialog's max of 100.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Shows the same toast as a network failure, after dismissing the dialog.
                ToastUtil.show(VRTeachListActivity.this, "网络异常");
            }
        });
    }

    /**
     * Deletes name from the external storage root; delete reports a missing file by returning
     * false, which is ignored. The download then starts whether or not the delete worked.
     */
    public void deletefile(String name, final String android, final int id, final String version) {
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), name);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        downFile(android, id, version);
    }

    /**
     * True only when the file exists in the external storage root; an exception while checking
     * counts as absent.
     */
    public boolean fileIsExists(String name) {
        try {
            File f = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), name);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {

            return false;
        }

        return true;
    }

    /**
     * Pager adapter that keeps its own list, filled only through addAll. Each getView call
     * inflates a page_item view showing the background image, a 1-based "n/total" counter and the
     * name.
     */
    public class SimpleAdapter extends MyPageradapter {

        private final List<VrTeacherListInfo> mList = new ArrayList<VrTeacherListInfo>();

        public SimpleAdapter(Context context) {
        }

        /**
         * Appends rather than replaces, so passing the same entries twice would show each one
         * twice; the activity calls it once, after the single list load.
         */
        public void addAll(List<VrTeacherListInfo> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            final VrTeacherListInfo vrTeacherListInfo = mList.get(position);
            ViewHolder viewHolder = null;
            // Inflates a fresh view on every call, so convertView plays no part.
            View view = LayoutInflater.from(VRTeachListActivity.this).inflate(R.layout.page_item, container, false);
            viewHolder = new ViewHolder();
            view.setTag(position);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.num = (TextView) view.findViewById(R.id.num);
            viewHolder.name = (TextView) view.findViewById(R.id.name);

            ImageLoader.getInstance().displayImage(vrTeacherListInfo.getBgimage(), viewHolder.img);
            // Evaluated left to right, so position + 1 is added as numbers before joining the
            // strings: position 2 of 5 shows "3/5".
            viewHolder.num.setText(position + 1 + "/" + mList.size());
            viewHolder.name.setText(vrTeacherListInfo.getName());

            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView img;
            TextView num;
            TextView name;
        }

    }

}
