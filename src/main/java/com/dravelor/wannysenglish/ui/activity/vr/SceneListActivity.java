/*
 * Lists VR scenes from a web service and, on a tap, opens a scene or first downloads and unpacks
 * it. onCreate asks the permissions dispatcher to run initView once audio recording and external
 * storage are allowed; initView attaches the adapter and loads the list. A tap fetches that
 * scene's details. If their version equals the one stored under "Scene" plus the id,
 * VRTeachListActivity opens; otherwise downFile fetches the zip, unpacks it into a wanny<id>
 * folder and stores the new version. OkHttp replies arrive off the main thread, so UI work is
 * posted back.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.VrSceneListInfo;
import com.dravelor.wannysenglish.http.VRHttpClient;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.SceneListAdapter;
import com.dravelor.wannysenglish.utils.DownloadUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.VRSharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ZipExtractorTask;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SceneListActivity extends BaseActivity {

    private static final String TAG = "SceneListActivity";
    @BindView(R.id.scene_list)
    ListView listView;
    private SceneListAdapter adapter;
    /**
     * Holds this activity so the anonymous callbacks can pass it to ToastUtil.
     */
    private Context context;
    /**
     * Each getSceneList reply appends to this list, and nothing clears it; it is then handed whole
     * to the adapter.
     */
    private List<VrSceneListInfo> vrSceneListInfos = new ArrayList<>();
    /**
     * Set by downFile and showing only while a download runs; the posted runnable in
     * getSceneDetails reads it on the main thread.
     */
    ProgressDialog progressDialog;
    /**
     * Created along with the activity on the main thread, so runnables posted through it run
     * there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);

        ButterKnife.bind(this);

        context = this;
        // initView runs now when both permissions are already granted, otherwise only after the
        // user answers the system prompt.
        SceneListActivityPermissionsDispatcher.initViewWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initView() {
        adapter = new SceneListAdapter(this);
        // A transparent selector keeps rows from showing the default pressed highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(adapter);

        getSceneList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The download overlay in the tapped row is hidden before the details request
                // starts.
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.down_load_ll);
                relativeLayout.setVisibility(View.GONE);
                // The position indexes vrSceneListInfos directly, so the adapter must show the
                // same entries in the same order.
                getSceneDetails(vrSceneListInfos.get(position).getId(), vrSceneListInfos.get(position).getVersion());
            }
        });
    }

    private void getSceneList() {

        Request request = new Request.Builder()
                .url("https://scenes.example/api/arScene")
                .get()
                .build();

        VRHttpClient.getInstance(this).getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(context, "网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Log.d(TAG, "onResponse = " + response.message());
                        int code = response.code();
                        Log.d(TAG, "code = " + code);
                        // Any status other than 200 closes the body unread and shows the network
                        // toast.
                        if (code == 200) {
                            final String res = response.body().string();
                            Log.d(TAG, "response = " + res);
                            JSONArray jsonArray = null;
                            // Each array element must have bgimage, depict, id, name and version;
                            // getString or getInt throws on a missing key, which ends the loop at
                            // that element.
                            try {
                                jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VrSceneListInfo vrSceneListInfo = new VrSceneListInfo();
                                    vrSceneListInfo.setBgimage(object.getString("bgimage"));
                                    vrSceneListInfo.setDepict(object.getString("depict"));
                                    vrSceneListInfo.setId(object.getInt("id"));
                                    vrSceneListInfo.setName(object.getString("name"));
                                    vrSceneListInfo.setVersion(object.getString("version"));
                                    vrSceneListInfos.add(vrSceneListInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(context, "网络异常");
                                    }
                                });
                            }
                            // setData runs on the main thread; an empty reply array hands the
                            // adapter an empty list.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(vrSceneListInfos);
                                }
                            });
                        } else {
                            response.body().close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(context, "网络异常");
                                }
                            });
                        }
                    }
                });
    }

    private void getSceneDetails(final int id, final String version) {

        // The tapped scene's id goes in the uid query parameter, so id 7 asks for uid=7.
        Request request = new Request.Builder()
                .url("https://scenes.example/api/arScene?uid=" + id)
                .get()
                .build();

        VRHttpClient.getInstance(this).getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(context, "网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Log.d(TAG, "onResponse = " + response.message());
                        int code = response.code();
                        Log.d(TAG, "code = " + code);
                        Gson gson = new Gson();
                        if (code == 200) {
                            final String res = response.body().string();
                            Log.d(TAG, "response = " + res);
                            // Gson maps the body onto the same VrSceneListInfo type as the list
                            // entries, which here also carries modelname, bundlename and the
                            // download URL read through getAndroid.
                            final VrSceneListInfo info = gson.fromJson(res, VrSceneListInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A second tap's answer leaves the first tap's download alone.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        return;
                                    }
                                    // A scene never stored reads "0". Worked example: a stored "1"
                                    // against a reply version "2" takes the download branch, while
                                    // "2" against "2" opens the scene.
                                    String saved_Version = VRSharedPreferencesUtil.getString("Scene" + info.getId(), "0");
                                    if (info.getVersion().equals(saved_Version)) {
                                        // The folder is created when missing, so the path passed
                                        // on names an existing directory.
                                        String dirName = Environment.getExternalStorageDirectory() + "/wanny" + id + "/";
                                        File f = new File(dirName);
                                        if (!f.exists()) {
                                            f.mkdir();
                                        }
                                        // VRTeachListActivity receives the model name, the unpack
                                        // folder and the bundle name from the details reply.
                                        Intent intent = new Intent(SceneListActivity.this, VRTeachListActivity.class);
                                        intent.putExtra("SceneModelName", info.getModelname());
                                        intent.putExtra("SceneAssetBundlePath", f.getAbsolutePath());
                                        intent.putExtra("SceneAssetBundleName", info.getBundlename());
                                        startActivity(intent);
                                    } else {
                                        // A leftover zip with the same name is removed first, so
                                        // each download starts without a file of that name.
                                        if (fileIsExists("wanny_vr" + id + ".zip")) {
                                            deletefile("wanny_vr" + id + ".zip", info.getAndroid(), id, info.getVersion());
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
                                    ToastUtil.show(context, "网络异常");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Downloads downUrl to wanny_vr<id>.zip at the external storage root, shows its progress in a
     * dialog, then unpacks it. It creates and shows a dialog, so it must be called on the main
     * thread, as the posted runnable and deletefile do.
     */
    public void downFile(String downUrl, final int id, final String version) {
        //进度条，在下载的时候实时更新进度，提高用户友好度
        progressDialog = new ProgressDialog(this); // 这里的this是所在的activity
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);

        // A maximum of 100 means each onDownloading value is read as a percentage, e.g. 45 fills
        // the bar to 45%.
        progressDialog.setMax(100);

        progressDialog.show();
        // Not cancelable, so Back cannot close the dialog while the download runs.
        progressDialog.setCancelable(false);
        DownloadUtil.get().download(downUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), "wanny_vr" + id + ".zip", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //下载完成进度显示
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The unpacked files go to wanny<id>/, while the zip itself stays at the storage
                // root.
                String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wanny" + id + "/";
                    File f = new File(dirName);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                // The subclass keeps ZipExtractorTask's own onPostExecute and then records the
                // version. A negative result leaves the stored version unchanged, so the next tap
                // on that scene downloads it again.
                ZipExtractorTask task = new ZipExtractorTask(file.getAbsolutePath(), f.getAbsolutePath(), SceneListActivity.this, true) {
                    @Override
                    protected void onPostExecute(Long result) {
                        super.onPostExecute(result);
                        // The version is kept only once the scene is unpacked.
                        if (result >= 0) {
                            VRSharedPreferencesUtil.saveString("Scene" + id, version);
                        }
                    }
                };
                task.execute();
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // The dialog is closed before the toast so a failed download does not leave the
                // screen blocked.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(context, "网络异常");
                    }
                });
            }
        });
    }

    /**
     * 删除旧的压缩文件，然后重新下载。
     *
     * @param fileName 文件名
     */
    public void deletefile(String fileName, String downUrl, int id, String version) {
        // A failed delete is only printed; the download below runs either way.
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
          下载更新新版本
         */
        downFile(downUrl, id, version);
    }

    /**
     * Returns true only when the name exists under the external storage root; any exception while
     * checking counts as absent.
     */
    public boolean fileIsExists(String getPath) {
        try {
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getPath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Shows the record-permission message and closes the screen; the loop in
     * onRequestPermissionsResult calls it for a denied RECORD_AUDIO.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }

    /**
     * Shows the storage-permission message and closes the screen; the same loop calls it for a
     * denied WRITE_EXTERNAL_STORAGE.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void noExternalStoragePermission() {
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs initView only for its own request code and for results it accepts;
        // the loop below then handles each denied permission on its own.
        SceneListActivityPermissionsDispatcher.onRequestPermissionsResult(SceneListActivity.this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // Each denied entry shows a toast and calls finish, so denying both permissions shows
            // two messages.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }
}
